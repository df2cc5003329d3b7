package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Länder Wörterbuch-Element
 */
public class CountryOption extends obviza.core.DataRow {

    /**
     * This static field is hidden, not overridden. The key is seen only through CountryOption and
     * is shared by all instances.
     */
    protected static String dictKey = "dict_land";

    private String description = "";
    /**
     * A plain boolean with no null state. Because of that, every creation and removal records it,
     * even when it is false.
     */
    private boolean defaultFlag = false;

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
     * Holt Feld: defaultFlag
     * 
     * @return Wert von Feld: defaultFlag
     */
    public boolean isDefault() {
        return defaultFlag;
    }

    /**
     * Setzt Feld: defaultFlag
     * 
     * @param value
     *            Wert für Feld: defaultFlag
     */
    public void setDefault(boolean value) {
        this.defaultFlag = value;
    }

    /**
     * Liefert ein druckbares String des Objekts
     * 
     * @return Druckbares String
     */
    @Override
    public String toString() {
        return "[bez=" + this.description + ", def=" + this.defaultFlag + "]";
    }

    /**
     * Vergleicht zwei Wörterbuch-Elemente miteinander
     * 
     * @param oldEntry
     *            Altes Wörterbuch-Element
     * @param newEntry
     *            Neues Wörterbuch-Element
     */
    public static List compareEntries(CountryOption oldEntry, CountryOption newEntry) {
        // The branches depend only on which entry is null. Two null entries give an empty list.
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
    public static void addCreatedEntries(List list, CountryOption entry) {

        // Bezeichnung
        if (!entry.getDescription().isEmpty()) {
            // An empty country name adds no row. The default flag after this block is always
            // added, with null as the old side rather than the empty string, because a boolean has
            // no empty value to skip.
            addRow(list, AppState.getInstance().translate("land"), "", entry.getDescription());
        }

        // Standard
        addRow(list, AppState.getInstance().translate("standard"), null, Boolean.valueOf(entry.isDefault()));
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
    public static void addChangedEntries(List list, CountryOption oldEntry, CountryOption newEntry) {

        // Bezeichnung
        if (!oldEntry.getDescription().equals(newEntry.getDescription())) {
            // The old name is dereferenced, so it must not be null. A null new name counts as
            // changed.
            addRow(list, AppState.getInstance().translate("land"), oldEntry.getDescription(), newEntry.getDescription());
        }

        // Standard
        if (oldEntry.isDefault() != newEntry.isDefault()) {
            // A row is added only when the flag actually flips, for example false to true. Both
            // sides are boxed because addRow takes objects here.
            addRow(list, AppState.getInstance().translate("standard"), Boolean.valueOf(oldEntry.isDefault()), Boolean
                .valueOf(newEntry.isDefault()));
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
    public static void addRemovedEntries(List list, CountryOption entry) {
        // Bezeichnung
        if (!entry.getDescription().isEmpty()) {
            // Removal mirrors creation: the name only if non-empty, and the flag always, this time
            // with null as the new side.
            addRow(list, AppState.getInstance().translate("land"), entry.getDescription(), "");
        }

        // Standard
        addRow(list, AppState.getInstance().translate("standard"), Boolean.valueOf(entry.isDefault()), null);
    }

    /**
     * Klont das Element in ein neues um und liefert diese Kopie zurück
     * 
     * @return Kopie
     */
    @Override
    public DataRow cloneRow() {
        CountryOption pos = new CountryOption();
        // Grunddaten
        pos.setIndex(this.getIndex());

        // eigene
        pos.setDescription(this.getDescription());
        // Both fields are immutable or primitive, so a plain copy gives an independent row.
        pos.setDefault(this.isDefault());

        return pos;
    }

    /**
     * Klont das Element in ein neues um und liefert diese Kopie zurück
     * 
     * @return Kopie
     */
    @Override
    public Object clone() {
        return cloneRow();
    }
}
