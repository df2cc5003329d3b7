/*
 * Applies the same three-key mapping used for status records, but to AufgabeDictPrio. Both
 * formatValue overloads render id, bez or def as text. populate sets the index, label or default
 * flag from one named column of the current ResultSet row.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.AufgabeDictPrio;

public class TypeDefMapper implements ValueFormatter {

    private AppState appState;

    public TypeDefMapper(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object object, ColumnSpec columnSpec) {
        if ( columnSpec.getName().equals("id" )) {
            return "" + ((AufgabeDictPrio) object).getIndex();
        }
        else if ( columnSpec.getName().equals("bez" )) {
            return "" + ((AufgabeDictPrio) object).getLabel();
        }
        else if ( columnSpec.getName().equals("def" )) {
            return "" + ((AufgabeDictPrio) object).isDefault();
        }
        else {
            appState.exitWithError( "Implementierung fehlt! Spalte: " + columnSpec.getName() );
        }
        // Returned only if exitWithError lets control come back, so the caller gets an empty cell
        // for the unknown key.
        return "";
    }


    @Override
    public String formatValue(Object object, String columnName) {
        if ( columnName.equals("id" )) {
            return "" + ((AufgabeDictPrio) object).getIndex();
        }
        else if ( columnName.equals("bez" )) {
            return "" + ((AufgabeDictPrio) object).getLabel();
        }
        else if ( columnName.equals("def" )) {
            return "" + ((AufgabeDictPrio) object).isDefault();
        }
        else {
            appState.exitWithError( "Implementierung fehlt! spaltenBez: " + columnName );
        }
        return "";
    }

    /**
     * One call fills one field, so loading a full prio needs calls for objid, bez and def in turn;
     * a NULL def becomes false through getBoolean.
     */
    public static void populate( AufgabeDictPrio prio, String columnName, ResultSet rs ) throws SQLException {

        if ( columnName.equals("objid") ) {
            prio.setIndex( rs.getInt("objid") );
        }
        else if ( columnName.equals("bez") ) {
            prio.setLabel( rs.getString("bez") );
        }
        else if ( columnName.equals("def") ) {
            prio.setDefault( rs.getBoolean("def") );
        }
        else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
        }
    }
}
