/*
 * Receives a result and, when it is a Cabinet row, writes that row's cabinet name into the shared
 * StringHolder; any other DataRow reports its runtime class as an error through AppState.
 */
package obviza.shelf.ui;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.Cabinet;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class RoomNameCollector implements ResultListener {

    final StringHolder holder;

    RoomNameCollector(final StringHolder holder) {this.holder=holder;}

    /**
     * Saves name from selected room.
     */
    private void storeRoomName(DataRow object) {
        // The type check comes before the cast, so rows of other types never raise a
        // ClassCastException.
        if (object instanceof Cabinet) {
            Cabinet c2=(Cabinet)object;
            holder.set(c2.getCabinet());
        }
        else {AppState.getInstance().showError("CAST: "+object.getClass().toString());}
    }

    /**
     * Expects one room item and stores its name.
     */
    @Override public void onResult(Object value) {
        // A null result leaves the holder unchanged.
        if (value == null) {return;}
        if (value instanceof DataRow) {storeRoomName((DataRow)value);}
        else if (value instanceof List) {for (Object item:(List)value) {}}
    }


}
