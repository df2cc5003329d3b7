/*
 * Takes a chooser result for a BookEditPanel and, for a CountryOption row, passes its description
 * with landBox to CommonUtil.selectOrAddItem. Any other row type produces an error through the
 * form's session naming its class.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CountryOption;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * LandListener implementiert den ResultListener.
 */

    class LandListener implements ResultListener {
        final BookEditPanel owner; // Referenz zur Form

        LandListener(BookEditPanel owner) { this.owner = owner; }

        private void applyWidgetValue(DataRow row) {
           if (row instanceof CountryOption) {
               String country = ((CountryOption) row).getDescription();
               CommonUtil.selectOrAddItem(country, owner.landBox);
           } else {
               // On a wrong row type, landBox is not touched and only the class name is shown.
               owner.session.showError("CAST: " + row.getClass().toString());
           }
        }
        @Override
        public void onResult(Object result) {
           // Null results and results that are neither a DataRow nor a List are ignored.
           if (result != null) {
               if (result instanceof DataRow) {
                    DataRow row = (DataRow) result;
                    // initialized is held false during the update and set to true afterwards,
                    // regardless of its value on entry.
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
