/*
 * Takes a chooser result for a BookEditPanel and, for a CoverType row, passes its description with
 * the form's buchdeckeBox to CommonUtil.selectOrAddItem. Any other row type is reported through
 * the form's session with its class name. initialized reads false while the box is updated.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CoverType;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * CoverTypeListener implementiert den ResultListener.
 */

    class CoverTypeListener implements ResultListener {
        final BookEditPanel owner; // Referenz zur Form

        CoverTypeListener(BookEditPanel owner) { this.owner = owner; }

        private void applyWidgetValue(DataRow row) {
           if (row instanceof CoverType) {
               String cover = ((CoverType) row).getDescription();
               CommonUtil.selectOrAddItem(cover, owner.buchdeckeBox);
           } else {
               // The row's class name is the only detail in the message, and buchdeckeBox is left
               // untouched.
               owner.session.showError("CAST: " + row.getClass().toString());
           }
        }
        @Override
        public void onResult(Object result) {
           // Null results and results that are neither a DataRow nor a List are ignored.
           if (result != null) {
               if (result instanceof DataRow) {
                    DataRow row = (DataRow) result;
                    // initialized is cleared during the update and always set to true afterwards,
                    // even if it was false on entry.
                    owner.initialized = false;
                    applyWidgetValue(row);
                    owner.initialized = true;
                }
               else if (result instanceof List) {
                    List rows = (List) result;
                    for (Object item : rows) {

                    }
               }
           }
        }
    }
