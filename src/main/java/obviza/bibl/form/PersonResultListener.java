/*
 * Applies the person chosen in the picker that onPickPerson opens. A Person row goes to fillFrom,
 * which sets the person id, number and name. Any other row type shows an error naming its class.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Person;
import obviza.ui2.ResultListener;

class PersonResultListener implements ResultListener {
   final EntryDialog entryDialog;

   PersonResultListener(EntryDialog dialog) {
      this.entryDialog = dialog;
   }

   private void showPerson(DataRow row) {
      if (row instanceof Person) {
         Person person = (Person)row;
         this.entryDialog.fillFrom(person);
      } else {
         this.entryDialog.session.showError("CAST: " + row.getClass().toString());
      }
   }

   @Override
   public void onResult(Object result) {
      // A null result changes nothing.
      if (result != null) {
         if (result instanceof DataRow) {
            DataRow row = (DataRow)result;
            // ready is cleared around the update, so display() reports false while the fields
            // change.
            this.entryDialog.ready = false;
            this.showPerson(row);
            this.entryDialog.ready = true;
         } else if (result instanceof List) {
            for (Object item : (List)result) {
            }
         }
      }
   }
}
