/*
 * Orders ColumnSpec entries by name using String.compareTo, so the order is case-sensitive and
 * follows character codes; EntryPickerDialog sorts its fields with it.
 */
package obviza.dictionary.ui;

import java.util.Comparator;

import obviza.app.core.table.ColumnSpec;

class EntryNameComparator implements Comparator {

    final EntryPickerDialog dialog;

    EntryNameComparator(EntryPickerDialog dialog) {
        this.dialog = dialog;
    }

    public int compareEntries(ColumnSpec entry1, ColumnSpec entry2) {
        return entry1.getName().compareTo(entry2.getName());
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Casts both arguments, so an element that is not a ColumnSpec throws ClassCastException.
        return compareEntries((ColumnSpec) object1, (ColumnSpec) object2);
    }
}
