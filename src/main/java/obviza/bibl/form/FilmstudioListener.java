/*
 * Takes a chooser result for a BookEditPanel and, for a FilmStudio row, passes its description
 * with filmstudioBox to CommonUtil.selectOrAddItem. Other row types are reported through the
 * form's session.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.FilmStudio;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class FilmstudioListener implements ResultListener {
    final BookEditPanel owner; // Referenz zur Form

    FilmstudioListener(BookEditPanel owner) { this.owner = owner; }

    private void applyWidgetValue(DataRow row) {
        if (row instanceof FilmStudio) {
            String studio = ((FilmStudio) row).getDescription();
            CommonUtil.selectOrAddItem(studio, owner.filmstudioBox);
        } else {
            // The message carries only the class name of the unexpected row, and filmstudioBox
            // stays as it was.
            owner.session.showError("CAST: " + row.getClass().toString());
        }
    }
    @Override
    public void onResult(Object result) {
        // A null result, or one that is neither a DataRow nor a List, is ignored.
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow row = (DataRow) result;
                // initialized is false while the box changes and is always reset to true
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
