/*
 * Turns OutputSubcategory objects into display strings per column and fills one from a JDBC result
 * row per column. Both formatValue overloads accept id, kat, subkat and def, while populate
 * accepts objid, kat, subkat and def. Any other name goes to the application's error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.OutputSubcategory;
import obviza.app.core.table.ColumnSpec;

public class CategoryAltRowMapper implements ValueFormatter {

    /**
     * Used only by the instance formatters; the static populate reports through
     * AppState.exitOnError instead.
     */
    private AppState appState;

    public CategoryAltRowMapper(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object valueObject, ColumnSpec spaltenBez) {
        // Matching is case-sensitive, and a value that is not an OutputSubcategory throws
        // ClassCastException. Concatenating onto an empty string turns id 7 into "7" and a true
        // flag into "true".
        if (spaltenBez.getColumnName().equals("id")) {
            return "" + ((OutputSubcategory) valueObject).getId();
        } else if (spaltenBez.getColumnName().equals("kat")) {
            return "" + ((OutputSubcategory) valueObject).getCategory();
        } else if (spaltenBez.getColumnName().equals("subkat")) {
            return "" + ((OutputSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.getColumnName().equals("def")) {
            return "" + ((OutputSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! Spalte: " + spaltenBez.getColumnName());
        // Only reached if exitWithError returns, giving the caller an empty cell.
        return "";
    }

    @Override
    public String formatValue(Object valueObject, String spaltenBez) {
        if (spaltenBez.equals("id")) {
            return "" + ((OutputSubcategory) valueObject).getId();
        } else if (spaltenBez.equals("kat")) {
            return "" + ((OutputSubcategory) valueObject).getCategory();
        } else if (spaltenBez.equals("subkat")) {
            return "" + ((OutputSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.equals("def")) {
            return "" + ((OutputSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    public static void populate(OutputSubcategory oAltkategorie, String inSpaltenname, ResultSet inRS)
            throws SQLException {
        // Sets one field per call, so a full object needs one call per column. JDBC gives 0 for a
        // NULL objid and false for a NULL def.
        if (inSpaltenname.equals("objid")) {
            oAltkategorie.setId(inRS.getInt("objid"));
        } else if (inSpaltenname.equals("kat")) {
            oAltkategorie.setCategory(inRS.getString("kat"));
        } else if (inSpaltenname.equals("subkat")) {
            oAltkategorie.setSubcategory(inRS.getString("subkat"));
        } else if (inSpaltenname.equals("def")) {
            oAltkategorie.setDefault(inRS.getBoolean("def"));
        } else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + inSpaltenname);
        }
    }
}
