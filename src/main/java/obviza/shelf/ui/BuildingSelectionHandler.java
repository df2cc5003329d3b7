package obviza.shelf.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Building;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * Callback handler used when selection in a dialog is finished
 *
 */
class BuildingSelectionHandler implements ResultListener {

    final ShelfDialog dialog;

    BuildingSelectionHandler(ShelfDialog dialog) {
        this.dialog = dialog;
    }

    private void showSelected(DataRow object) {
        if (object instanceof Building) {
            Building selectedBuilding = (Building) object;
            CommonUtil.selectOrAddItem(selectedBuilding.getBuilding(), dialog.buildingCombo);
        } else {
            dialog.app.showError("CAST: " + object.getClass().toString());
        }
    }

    /**
     * Result is singly selected element of the property panel.
     *
     * @param result the selected element or a list of elements
     */
    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof DataRow) {
            DataRow selectedElement = (DataRow) result;
            dialog.initialized = false;
            showSelected(selectedElement);
            dialog.initialized = true;
        } else if (result instanceof List) {
            List elementList = (List) result;
            for (Object element : elementList) {
                // multiple selections are ignored
            }
        }
    }

}
