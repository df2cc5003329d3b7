/*
 * Maps AufgabeDictEigenschaftCombo objects between ResultSet rows and table text using four column
 * keys. The formatValue overloads read the getter chosen by the key and turn its value into a
 * string. populate reads one named column of the current row and stores it through the matching
 * setter. The object index travels under id when formatting but under objid when populating.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.AufgabeDictEigenschaftCombo;

public class TaskPropertyMapper implements ValueFormatter {

    private AppState appState;

    public TaskPropertyMapper(AppState appState) {
        this.appState = appState;
    }

    /**
     * The string overload below repeats this chain key for key. A new column has to be added here,
     * there and in populate for it to work in both directions; only the error text differs between
     * the overloads.
     */
    @Override
    public String formatValue(Object object, ColumnSpec columnSpec) {
        if (columnSpec.getName().equals("id")) {
            return "" + ((AufgabeDictEigenschaftCombo) object).getIndex();
        }
        else if (columnSpec.getName().equals("aufgabe_dict_eigenschaft_id")) {
            return "" + ((AufgabeDictEigenschaftCombo) object).getId();
        }
        else if (columnSpec.getName().equals("wert")) {
            return "" + ((AufgabeDictEigenschaftCombo) object).getValue();
        }
        else if (columnSpec.getName().equals("sortnum")) {
            return "" + ((AufgabeDictEigenschaftCombo) object).getSortOrder();
        }
        else {
            appState.exitWithError( "Implementierung fehlt! Spalte: " + columnSpec.getName() );
        }
        return "";
    }


    @Override
    public String formatValue(Object object, String columnName) {
        if (columnName.equals("id")) {
            return "" + ((AufgabeDictEigenschaftCombo) object).getIndex();
        }
        else if (columnName.equals("aufgabe_dict_eigenschaft_id")) {
            return "" + ((AufgabeDictEigenschaftCombo) object).getId();
        }
        else if (columnName.equals("wert")) {
            return "" + ((AufgabeDictEigenschaftCombo) object).getValue();
        }
        else if (columnName.equals("sortnum")) {
            return "" + ((AufgabeDictEigenschaftCombo) object).getSortOrder();
        }
        else {
            appState.exitWithError( "Implementierung fehlt! spaltenBez: " + columnName );
        }
        return "";
    }

    /**
     * getString returns null for a NULL wert, while getInt gives 0 for a NULL
     * aufgabe_dict_eigenschaft_id or sortnum. An unknown name goes to the static exitOnError and
     * calls no setter on the combo.
     */
    public static void populate( AufgabeDictEigenschaftCombo combo, String columnName, ResultSet rs ) throws SQLException {

        if ( columnName.equals("objid") ) {
            combo.setIndex( rs.getInt("objid") );
        }
        else if ( columnName.equals("aufgabe_dict_eigenschaft_id") ) {
            combo.setId( rs.getInt("aufgabe_dict_eigenschaft_id") );
        }
        else if ( columnName.equals("wert") ) {
            combo.setValue( rs.getString("wert") );
        }
        else if ( columnName.equals("sortnum") ) {
            combo.setSortOrder( rs.getInt("sortnum") );
        }
        else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
        }
    }
}
