/*
 * Receives the result of the building chooser opened by LocationDialog.onPickBuilding and writes
 * the chosen building name into the dialog's buildingBox through CommonUtil.selectOrAddItem. A
 * Building row is written; any other row type is reported by class name through the dialog's
 * session.
 */
package obviza.shelf.ui;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Building;
import obviza.ui3.CommonUtil;
import obviza.ui2.ResultListener;

class BuildingCallback implements ResultListener {

    final LocationDialog dialog;

    BuildingCallback(LocationDialog owner) {
        dialog = owner;
    }

    private void applyRow(DataRow row) {
        if (row instanceof Building) {
            Building values = (Building) row;
            CommonUtil.selectOrAddItem(values.getBuilding(), dialog.buildingBox);
        } else {
            dialog.session.showError("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object param) {
        // A null result changes nothing.
        if (param != null) {
            if (param instanceof DataRow) {
                DataRow row = (DataRow) param;
                // initialized is false while the box changes, so the dialog's display() reports
                // false until the write finishes.
                dialog.initialized = false;

                applyRow(row);

                dialog.initialized = true;
            } else if (param instanceof List) {
                List selection = (List) param;
                Iterator it = selection.iterator();
                while (it.hasNext()) {
                    Object object = it.next();

                }
            }
        }
    }
}
