/*
 * Takes the row chosen in a picker opened from ShelfEditDialog and puts its building into the
 * dialog's building combo box, selecting an existing entry or adding a new one. The dialog's ready
 * flag is cleared while the update runs.
 */
package obviza.shelf.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Building;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * ShelfEditDialog result handler.
 */
class ObjectResultHandler implements ResultListener {

    ShelfEditDialog owner;

    ObjectResultHandler(ShelfEditDialog owner) {
        this.owner = owner;
    }

    private void handleItem(DataRow result) {
        // Only Building rows are used; any other DataRow type is reported through the session as
        // an error naming its class.
        if (result instanceof Building) {
            Building building = (Building) result;
            CommonUtil.selectOrAddItem(building.getBuilding(), owner.buildingComboBox);
        } else {
            owner.session.showError("CAST: " + result.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        // A null result leaves the combo box and the ready flag unchanged.
        if (result != null) {
            if (result instanceof DataRow) {
                final DataRow dataRow = (DataRow) result;
                // ready is false only while this handler updates the combo box, and is true
                // again afterwards.
                owner.ready = false;
                handleItem(dataRow);
                owner.ready = true;
            }  else if (result instanceof List) {
                final List list = (List) result;
                for (final Object item : list) {
                }
            }
        }
    }
}
