/*
 * Takes a chooser result for an ItemFormPanel and, for a Rating row, passes its description with
 * ratingCombo to CommonUtil.selectOrAddItem. While that happens, the form's loaded flag reads
 * false.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Rating;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

    /**
     * RatingListener implementiert den ResultListener.
     */
    class RatingListener implements ResultListener {
        final ItemFormPanel owner; // Referenz zur Form

        RatingListener(ItemFormPanel owner) { this.owner = owner; }

        /**
         * Only a Rating row is applied. Any other DataRow type is reported through appState's
         * showError with its class name.
         */
        private void applyWidgetValue(DataRow row) {
           if (row instanceof Rating) {
               String value = ((Rating) row).getDescription();
               // The description, not the row itself, is what goes into the combo, so two Rating
               // rows with equal descriptions select the same entry.
               CommonUtil.selectOrAddItem(value, owner.ratingCombo);
            } else {
               owner.appState.showError("CAST: " + row.getClass().toString());
           }
        }
        @Override
        public void onResult(Object result) {
           // A null result, or one that is neither a DataRow nor a List, has no effect.
           if (result != null) {
               if (result instanceof DataRow) {
                    DataRow row = (DataRow) result;
                    // loaded is cleared around applyWidgetValue and always set to true afterwards,
                    // even if it was false before.
                    owner.loaded = false;
                    applyWidgetValue(row);
                    owner.loaded = true;
                }
               else if (result instanceof List) {
                    List rows = (List) result;
                    for (Object item : rows) {

                    }
               }
           }
        }
    }
