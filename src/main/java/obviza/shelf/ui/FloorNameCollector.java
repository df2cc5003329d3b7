package obviza.shelf.ui;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.Room;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

/**
 * Receives the result of the floor selection dialog and writes the chosen Room's getRoom value
 * into the shared string holder that the caller reads afterwards.
 */
final class FloorNameCollector implements ResultListener {

    final StringHolder holder;

    FloorNameCollector(final StringHolder holder) {this.holder=holder;}

    /**
     * Saves name from selected floor.
     */
    private void storeFloorName(DataRow object) {
        // Non-Room rows show an error naming their class and leave the holder unchanged.
        if (object instanceof Room) {
            Room r2=(Room)object;
            holder.set(r2.getRoom());
        }
        else {AppState.getInstance().showError("CAST: "+object.getClass().toString());}
    }

    /**
     * Expects one floor item and stores its name.
     */
    @Override public void onResult(Object value) {
        // A null result leaves the holder untouched.
        if (value == null) {return;}
        if (value instanceof DataRow) {storeFloorName((DataRow)value);}
        else if (value instanceof List) {for (Object item:(List)value) {}}
    }


}
