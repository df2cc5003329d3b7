/*
 * Takes the DataRow a chooser returns, applies it as a filter to the owner's view and refocuses
 * the owner's focus component; any value that is not a DataRow fails the cast.
 */
package obviza.dictionary.gui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class FocusCallback2 implements ResultListener {

    final ShippingEditListener owner;

    FocusCallback2(ShippingEditListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object obj) {

        DataRow chosen = (DataRow) obj;

        owner.view.applyFilter(chosen);
        owner.focusComponent.requestFocus();
    }
}
