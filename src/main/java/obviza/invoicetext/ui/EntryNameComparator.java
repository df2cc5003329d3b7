/*
 * Orders column specs by label with String.compareTo, so the order is case-sensitive: "Zeile"
 * sorts before "artikel" because 'Z' precedes 'a'.
 */
package obviza.invoicetext.ui;

import obviza.app.core.table.ColumnSpec;

class EntryNameComparator implements java.util.Comparator {

    final EntryPickerDialog dialog;

    EntryNameComparator(EntryPickerDialog dialog0) {
        dialog = dialog0;
    }

    public int compareEntries(ColumnSpec spec, ColumnSpec spec1) {
        return spec.getLabel().compareTo(spec1.getLabel());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareEntries((ColumnSpec) obj, (ColumnSpec) obj1);
    }
}
