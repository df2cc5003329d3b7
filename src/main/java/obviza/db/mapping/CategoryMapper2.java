/*
 * Converts TaskDictProperty objects to and from tabular data. The two formatValue overloads turn
 * one field, picked by a column key, into display text. The static populate copies one named
 * column of the current ResultSet row into the matching setter. Both formatValue overloads
 * recognise the same six keys and differ only in whether the key comes from a ColumnSpec or a
 * plain string. The index is read under id but written under objid, and an unrecognised key is
 * reported through AppState.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.TaskDictProperty;

public class CategoryMapper2 implements ValueFormatter {

    /**
     * Used only by the instance methods to report unknown keys; populate is static and calls the
     * static exitOnError instead.
     */
    private AppState appState;

    public CategoryMapper2(AppState appState) {
        this.appState = appState;
    }

    /**
     * Compares the column name against each key in turn, and the first match picks the getter.
     * Values become text by concatenation with an empty string, so a null getter result prints as
     * the text null and the deleted flag prints as true or false. The object must be a
     * TaskDictProperty, or the cast throws ClassCastException.
     */
    @Override
    public String formatValue(Object object, ColumnSpec columnSpec) {
        if (columnSpec.getName().equals("id")) {
            return "" + ((TaskDictProperty) object).getIndex();
        }
        else if (columnSpec.getName().equals("bez")) {
            return "" + ((TaskDictProperty) object).getDescription();
        }
        else if (columnSpec.getName().equals("typ")) {
            return "" + ((TaskDictProperty) object).getType();
        }
        else if (columnSpec.getName().equals("typ_bez")) {
            return "" + ((TaskDictProperty) object).getTypeName();
        }
        else if (columnSpec.getName().equals("geloescht")) {
            return "" + ((TaskDictProperty) object).isDeleted();
        }
        else if (columnSpec.getName().equals("sortnum")) {
            return "" + ((TaskDictProperty) object).getSortOrder();
        }
        else {
            appState.exitWithError( "Implementierung fehlt! Spalte: " + columnSpec.getName() );
        }
        // Reached only when no key matched and exitWithError returns control to this method.
        return "";
    }


    @Override
    public String formatValue(Object object, String columnName) {
        if (columnName.equals("id")) {
            return "" + ((TaskDictProperty) object).getIndex();
        }
        else if (columnName.equals("bez")) {
            return "" + ((TaskDictProperty) object).getDescription();
        }
        else if (columnName.equals("typ")) {
            return "" + ((TaskDictProperty) object).getType();
        }
        else if (columnName.equals("typ_bez")) {
            return "" + ((TaskDictProperty) object).getTypeName();
        }
        else if (columnName.equals("geloescht")) {
            return "" + ((TaskDictProperty) object).isDeleted();
        }
        else if (columnName.equals("sortnum")) {
            return "" + ((TaskDictProperty) object).getSortOrder();
        }
        else {
            appState.exitWithError( "Implementierung fehlt! spaltenBez: " + columnName );
        }
        return "";
    }

    /**
     * Each call handles one column name, so filling a whole object needs one call per selected
     * column, and the name also picks which ResultSet column is read. JDBC gives 0 for a NULL typ
     * or sortnum and false for a NULL geloescht, so these cannot be told apart from a real zero or
     * false.
     */
    public static void populate( TaskDictProperty property, String columnName, ResultSet rs ) throws SQLException {

        if ( columnName.equals("objid") ) {
            property.setIndex( rs.getInt("objid") );
        }
        else if ( columnName.equals("bez") ) {
            property.setDescription( rs.getString("bez") );
        }
        else if ( columnName.equals("typ") ) {
            property.setType( rs.getInt("typ") );
        }
        else if ( columnName.equals("typ_bez") ) {
            property.setTypeName( rs.getString("typ_bez") );
        }
        else if ( columnName.equals("geloescht") ) {
            property.setDeleted( rs.getBoolean("geloescht") );
        }
        else if ( columnName.equals("sortnum") ) {
            property.setSortOrder( rs.getInt("sortnum") );
        }
        else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
        }
    }
}
