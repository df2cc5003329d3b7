/*
 * Takes a chooser result for a BookEditPanel and, for a DictPublisher row, passes its description
 * with verlagBox to CommonUtil.selectOrAddItem. Other row types are reported through the form's
 * session with their class name.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.DictPublisher;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

    /**
     * VerlagListener implementiert den ResultListener.
     */

    class VerlagListener implements ResultListener {
        final BookEditPanel owner; // Referenz zur Form

        VerlagListener(BookEditPanel owner) { this.owner = owner; }

        private void applyWidgetValue(DataRow row) {
           if (row instanceof DictPublisher) {
               String value = ((DictPublisher) row).getDescription();
               CommonUtil.selectOrAddItem(value, owner.verlagBox);
           } else {
               // On a wrong row type, verlagBox stays as it was and only the class name is shown.
               owner.session.showError("CAST: " + row.getClass().toString());
           }
        }
        @Override
        public void onResult(Object result) {
           // Null results and results that are neither a DataRow nor a List are ignored.
           if (result != null) {
               if (result instanceof DataRow) {
                    DataRow row = (DataRow) result;
                    // initialized is cleared while verlagBox changes and always set to true
                    // afterwards.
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
