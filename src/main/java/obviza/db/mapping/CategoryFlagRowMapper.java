/*
 * Renders BiblioItemSubcategory fields as strings for table columns and sets those fields from a
 * JDBC result row. Formatting keys are id, kat, subkat and def; loading keys are objid, kat,
 * subkat and def, one field per call. Unrecognised keys go to the error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.BiblioItemSubcategory;
import obviza.app.core.table.ColumnSpec;

public class CategoryFlagRowMapper implements ValueFormatter {

    /**
     * Instance error channel for the formatters only.
     */
    private AppState appState;

    public CategoryFlagRowMapper(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object valueObject, ColumnSpec spaltenBez) {
        // The ColumnSpec is reduced to its column name, and a null name makes equals throw
        // NullPointerException. A default flag of false is returned as "false".
        if (spaltenBez.getColumnName().equals("id")) {
            return "" + ((BiblioItemSubcategory) valueObject).getId();
        } else if (spaltenBez.getColumnName().equals("kat")) {
            return "" + ((BiblioItemSubcategory) valueObject).getCategory();
        } else if (spaltenBez.getColumnName().equals("subkat")) {
            return "" + ((BiblioItemSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.getColumnName().equals("def")) {
            return "" + ((BiblioItemSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! Spalte: " + spaltenBez.getColumnName());
        // Returned only if exitWithError returns normally.
        return "";
    }

    @Override
    public String formatValue(Object valueObject, String spaltenBez) {
        // Looks up by bare name, mirroring the ColumnSpec overload branch for branch; a null name
        // throws NullPointerException.
        if (spaltenBez.equals("id")) {
            return "" + ((BiblioItemSubcategory) valueObject).getId();
        } else if (spaltenBez.equals("kat")) {
            return "" + ((BiblioItemSubcategory) valueObject).getCategory();
        } else if (spaltenBez.equals("subkat")) {
            return "" + ((BiblioItemSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.equals("def")) {
            return "" + ((BiblioItemSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    public static void populate(BiblioItemSubcategory subcategory, String inSpaltenname, ResultSet inRS)
            throws SQLException {
        // Only the named column is read from inRS, so other fields keep their previous values.
        // Reading a column the result set does not contain raises SQLException.
        if (inSpaltenname.equals("objid")) {
            subcategory.setId(inRS.getInt("objid"));
        } else if (inSpaltenname.equals("kat")) {
            subcategory.setCategory(inRS.getString("kat"));
        } else if (inSpaltenname.equals("subkat")) {
            subcategory.setSubcategory(inRS.getString("subkat"));
        } else if (inSpaltenname.equals("def")) {
            subcategory.setDefault(inRS.getBoolean("def"));
        } else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + inSpaltenname);
        }
    }
}
