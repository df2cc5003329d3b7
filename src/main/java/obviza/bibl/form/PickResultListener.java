/*
 * Stores whatever the person picker returns in the ObjectHolder that AddAction.pickEntry reads
 * after the picker's display() returns.
 */
package obviza.bibl.form;

import obviza.ui2.ResultListener;
import obviza.ui3.ObjectHolder;

class PickResultListener implements ResultListener {
   final ObjectHolder holder;
   final AddAction addAction;

   PickResultListener(AddAction action, ObjectHolder holder) {
      this.addAction = action;
      this.holder = holder;
   }

   @Override
   public void onResult(Object result) {
      this.holder.setValue(result);
   }
}
