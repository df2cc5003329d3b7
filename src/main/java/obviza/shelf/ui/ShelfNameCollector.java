/*
 * Receives the result of the shelf selection dialog and writes the chosen shelf's name into the
 * shared string holder, which the caller reads after the dialog closes.
 */
package obviza.shelf.ui;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.Shelf;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class ShelfNameCollector implements ResultListener {

    final StringHolder holder;

    ShelfNameCollector(final StringHolder holder) {this.holder=holder;}

    /**
     * Saves name of selected shelf.
     */
    private void storeShelfName(DataRow object) {
        // Only Shelf rows are stored; any other row type shows an error naming its class and
        // leaves the holder unchanged.
        if (object instanceof Shelf) {
            Shelf s2=(Shelf)object;
            holder.set(s2.getShelf());
        }
        else {AppState.getInstance().showError("CAST: "+object.getClass().toString());}
    }

    /**
     * Expects one shelf item and stores its name.
     */
    @Override public void onResult(Object value) {
        // A null result leaves the holder untouched.
        if (value == null) {return;}
        if (value instanceof DataRow) {
            storeShelfName((DataRow)value);
        }
        else if (value instanceof List) {
            for (Object item:(List)value) {}
        }
    }


}
