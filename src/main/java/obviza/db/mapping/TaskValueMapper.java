/*
 * Reads and writes the four fields of an AufgabeEigenschaft: index, task id, property id and
 * value. Both formatValue overloads pick a getter by column key and concatenate its value into a
 * string. populate copies one named column from the current ResultSet row into the matching
 * setter. The keys match in both directions except the index, which is id for output and objid for
 * input.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.AufgabeEigenschaft;

public class TaskValueMapper implements ValueFormatter {

    private AppState appState;

    public TaskValueMapper(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object object, ColumnSpec columnSpec) {
        if (columnSpec.getName().equals("id")) {
            return "" + ((AufgabeEigenschaft) object).getIndex();
        }
        else if (columnSpec.getName().equals("aufgabe_id")) {
            return "" + ((AufgabeEigenschaft) object).getTaskId();
        }
        else if (columnSpec.getName().equals("eigenschaft_id")) {
            return "" + ((AufgabeEigenschaft) object).getPropertyId();
        }
        else if (columnSpec.getName().equals("wert")) {
            return "" + ((AufgabeEigenschaft) object).getValue();
        }
        else {
            appState.exitWithError( "Implementierung fehlt! Spalte: " + columnSpec.getName() );
        }
        // Fallback result when no key matched and exitWithError returned, so the caller gets an
        // empty cell rather than an exception.
        return "";
    }


    @Override
    public String formatValue(Object object, String columnName) {
        if (columnName.equals("id")) {
            return "" + ((AufgabeEigenschaft) object).getIndex();
        }
        else if (columnName.equals("aufgabe_id")) {
            return "" + ((AufgabeEigenschaft) object).getTaskId();
        }
        else if (columnName.equals("eigenschaft_id")) {
            return "" + ((AufgabeEigenschaft) object).getPropertyId();
        }
        else if (columnName.equals("wert")) {
            return "" + ((AufgabeEigenschaft) object).getValue();
        }
        else {
            appState.exitWithError( "Implementierung fehlt! spaltenBez: " + columnName );
        }
        return "";
    }

    /**
     * Sets at most one field per call. A name such as id, which formatValue accepts but this
     * method does not, leaves the index unset and goes to exitOnError.
     */
    public static void populate( AufgabeEigenschaft property, String columnName, ResultSet rs ) throws SQLException {

        if ( columnName.equals("objid") ) {
            property.setIndex( rs.getInt("objid") );
        }
        else if ( columnName.equals("aufgabe_id") ) {
            property.setTaskId( rs.getInt("aufgabe_id") );
        }
        else if ( columnName.equals("eigenschaft_id") ) {
            property.setPropertyId( rs.getInt("eigenschaft_id") );
        }
        else if ( columnName.equals("wert") ) {
            property.setValue( rs.getString("wert") );
        }
        else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
        }
    }
}
