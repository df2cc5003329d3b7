/*
 * Maps AufgabeDictStatus records, each holding an index, a bez label and a def flag, between
 * ResultSet rows and table text. The two formatValue overloads select a getter by key and
 * concatenate its value into a string, so def prints as true or false. populate copies one named
 * column of the current row into the matching setter. Unknown keys are reported through AppState
 * rather than ignored.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.AufgabeDictStatus;

public class TypeDefListMapper implements ValueFormatter {

    private AppState appState;

    public TypeDefListMapper(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object object, ColumnSpec columnSpec) {
        if ( columnSpec.getName().equals("id" )) {
            return "" + ((AufgabeDictStatus) object).getIndex();
        }
        else if ( columnSpec.getName().equals("bez" )) {
            return "" + ((AufgabeDictStatus) object).getLabel();
        }
        else if ( columnSpec.getName().equals("def" )) {
            return "" + ((AufgabeDictStatus) object).isDefault();
        }
        else {
            appState.exitWithError( "Implementierung fehlt! Spalte: " + columnSpec.getName() );
        }
        return "";
    }


    @Override
    public String formatValue(Object object, String columnName) {
        if ( columnName.equals("id" )) {
            return "" + ((AufgabeDictStatus) object).getIndex();
        }
        else if ( columnName.equals("bez" )) {
            return "" + ((AufgabeDictStatus) object).getLabel();
        }
        else if ( columnName.equals("def" )) {
            return "" + ((AufgabeDictStatus) object).isDefault();
        }
        else {
            appState.exitWithError( "Implementierung fehlt! spaltenBez: " + columnName );
        }
        return "";
    }

    /**
     * getBoolean turns a NULL def into false, so a status with no value there is treated the same
     * as a non-default one. The index is read under objid, not the id key used for output.
     */
    public static void populate( AufgabeDictStatus status, String columnName, ResultSet rs ) throws SQLException {

        if ( columnName.equals("objid") ) {
            status.setIndex( rs.getInt("objid") );
        }
        else if ( columnName.equals("bez") ) {
            status.setLabel( rs.getString("bez") );
        }
        else if ( columnName.equals("def") ) {
            status.setDefault( rs.getBoolean("def") );
        }
        else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
        }
    }
}
