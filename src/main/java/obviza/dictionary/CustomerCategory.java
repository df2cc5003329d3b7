package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Kundenklasse Wörterbuch-Element
 */
public class CustomerCategory extends obviza.core.DataRow {

    /**
     * Static fields are hidden rather than overridden, so this key belongs to CustomerCategory
     * alone and is one value shared by every instance.
     */
    protected static String dictKey = "dict_kundenkat";

    /**
     * Starts as an empty string so the history methods can call isEmpty and equals on a new row.
     * If setDescription(null) was called, they throw.
     */
    private String description = "";

    /**
     * Holt Feld: description
     * 
     * @return Wert von Feld: description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Setzt Feld: description
     * 
     * @param value
     *            Wert für Feld: description
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Liefert ein druckbares String des Objekts
     * 
     * @return Druckbares String
     */
    @Override
    public String toString() {
        return "[bez=" + this.description + "]";
    }

    /**
     * Vergleicht zwei Wörterbuch-Elemente miteinander
     * 
     * @param oldEntry
     *            Altes Wörterbuch-Element
     * @param newEntry
     *            Neues Wörterbuch-Element
     */
    public static List compareEntries(CustomerCategory oldEntry, CustomerCategory newEntry) {
        // Exactly one branch runs for each combination of nulls. When both entries are null, the
        // empty list is returned.
        ArrayList list = new ArrayList();

        // Basisdaten
        if ((oldEntry == null) && (newEntry != null)) {
            // Neues Element
            addCreatedEntries(list, newEntry);
        }
        else if ((oldEntry != null) && (newEntry != null)) {
            // Element wurde veraendert
            addChangedEntries(list, oldEntry, newEntry);
        }
        else if ((oldEntry != null) && (newEntry == null)) {
            // Element wurde geloescht
            addRemovedEntries(list, oldEntry);
        }

        return list;
    }

    /**
     * Erstelle alle Angaben für die Historie
     * 
     * @param list
     *            Liste aller veränderten Angaben
     * @param entry
     *            Wörterbuch-Element
     */
    public static void addCreatedEntries(List list, CustomerCategory entry) {
        // Bezeichnung
        if (!entry.getDescription().isEmpty()) {
            // A new entry with an empty description adds no history row. The old side of the row
            // is the empty string, not null.
            addRow(list, AppState.getInstance().translate("bezeichnung"), "", entry.getDescription());
        }
    }

    /**
     * Erstelle alle Änderungen für die Historie
     * 
     * @param list
     *            Liste aller veränderten Angaben
     * @param oldEntry
     *            Wörterbuch-Element
     * @param newEntry
     *            Wörterbuch-Element
     */
    public static void addChangedEntries(List list, CustomerCategory oldEntry, CustomerCategory newEntry) {
        // Bezeichnung
        if (!oldEntry.getDescription().equals(newEntry.getDescription())) {
            // The old description is dereferenced here, so it must not be null. A null new
            // description counts as changed.
            addRow(list, AppState.getInstance().translate("bezeichnung"), oldEntry.getDescription(), newEntry
                .getDescription());
        }
    }

    /**
     * Erstelle alle Löschungen für die Historie
     * 
     * @param list
     *            Liste aller veränderten Angaben
     * @param entry
     *            Wörterbuch-Element
     */
    public static void addRemovedEntries(List list, CustomerCategory entry) {
        // Bezeichnung
        if (!entry.getDescription().isEmpty()) {
            // This mirrors creation with the sides swapped. An empty description again adds
            // nothing.
            addRow(list, AppState.getInstance().translate("bezeichnung"), entry.getDescription(), "");
        }
    }

    /**
     * Klont das Element in ein neues um und liefert diese Kopie zurück
     * 
     * @return Kopie
     */
    @Override
    public DataRow cloneRow() {
        // Only the index and the description exist to copy. Strings are immutable, so sharing the
        // reference is enough.
        CustomerCategory pos = new CustomerCategory();
        // Grunddaten
        pos.setIndex(this.getIndex());

        // eigene
        pos.setDescription(this.getDescription());

        return pos;
    }

    /**
     * Klont das Element in ein neues um und liefert diese Kopie zurück
     * 
     * @return Kopie
     */
    @Override
    public Object clone() {
        // The copy is built through cloneRow and the setters, not through super.clone().
        return cloneRow();
    }
}
