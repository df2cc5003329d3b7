/*
 * Receives the result of the building selection dialog and writes the chosen building's name into
 * the shared string holder, which the caller reads after the dialog closes.
 */
package obviza.shelf.ui;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.Building;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class BuildingNameCollector implements ResultListener {

    final StringHolder holder;

    BuildingNameCollector(final StringHolder holder) {this.holder=holder;}

    /**
     * Saves name from selected building.
     */
    private void storeBuildingName(DataRow object) {
        // Only Building rows are stored; any other row type shows an error naming its class and
        // leaves the holder unchanged.
        if (object instanceof Building) {
            Building b2=(Building)object;
            holder.set(b2.getBuilding());
        }
        else {AppState.getInstance().showError("CAST: "+object.getClass().toString());}
    }

    /**
     * Expects one building item and stores its name.
     */
    @Override public void onResult(Object value) {
        // A null result leaves the holder untouched.
        if (value == null) {return;}
        if (value instanceof DataRow) {storeBuildingName((DataRow)value);}
        else if (value instanceof List) {for (Object item:(List)value) {}}
    }


}
