/*
 * Applies the role chosen in the picker that onPickRole opens. A Role row's description is
 * selected in the dialog's role box, and any other row type shows an error naming its class. The
 * person fields are left untouched.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Role;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class RoleResultListener implements ResultListener {
   final EntryDialog entryDialog;

   RoleResultListener(EntryDialog dialog) {
      this.entryDialog = dialog;
   }

   private void showRoles(DataRow row) {
      if (row instanceof Role) {
         Role role = (Role)row;
         CommonUtil.selectOrAddItem(role.getDescription(), this.entryDialog.roleBox);
      } else {
         this.entryDialog.session.showError("CAST: " + row.getClass().toString());
      }
   }

   @Override
   public void onResult(Object result) {
      // A null result leaves the role box unchanged.
      if (result != null) {
         if (result instanceof DataRow) {
            DataRow row = (DataRow)result;
            // ready is cleared around the update, so display() reports false while the role box
            // changes.
            this.entryDialog.ready = false;
            this.showRoles(row);
            this.entryDialog.ready = true;
         } else if (result instanceof List) {
            for (Object item : (List)result) {
            }
         }
      }
   }
}
