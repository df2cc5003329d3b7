/*
 * Converts TimeAccountSubcategory fields to strings keyed by column name and reads them back from
 * a JDBC row, one field per populate call. The formatters know id, kat, subkat and def, while
 * populate knows objid, kat, subkat and def. Anything else is sent to the error exit: the
 * formatters use the injected AppState and populate uses the static AppState.exitOnError.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.TimeAccountSubcategory;
import obviza.app.core.table.ColumnSpec;

/**
 * Mapping zwischen Datenbank und TimeAccountSubcategory
 */
public class SubcategoryFlagRowMapper implements ValueFormatter {

    /**
     * Required for the error exit in the formatters; if it were null, an unknown column would
     * throw NullPointerException instead.
     */
    private AppState appState;

    public SubcategoryFlagRowMapper(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object valueObject, ColumnSpec spaltenBez) {
        // Branches are tried in order and the first equal name wins, so an id value of 5 returns
        // "5".
        if (spaltenBez.getColumnName().equals("id")) {
            return "" + ((TimeAccountSubcategory) valueObject).getId();
        } else if (spaltenBez.getColumnName().equals("kat")) {
            return "" + ((TimeAccountSubcategory) valueObject).getCategory();
        } else if (spaltenBez.getColumnName().equals("subkat")) {
            return "" + ((TimeAccountSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.getColumnName().equals("def")) {
            return "" + ((TimeAccountSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! Spalte: " + spaltenBez.getColumnName());
        // The caller sees this empty string only if exitWithError returns.
        return "";
    }

    @Override
    public String formatValue(Object valueObject, String spaltenBez) {
        if (spaltenBez.equals("id")) {
            return "" + ((TimeAccountSubcategory) valueObject).getId();
        } else if (spaltenBez.equals("kat")) {
            return "" + ((TimeAccountSubcategory) valueObject).getCategory();
        } else if (spaltenBez.equals("subkat")) {
            return "" + ((TimeAccountSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.equals("def")) {
            return "" + ((TimeAccountSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    public static void populate(TimeAccountSubcategory oZeitkontenkategorie, String inSpaltenname, ResultSet inRS)
            throws SQLException {
        // getString passes null through for a NULL kat or subkat, while getInt and getBoolean give
        // 0 and false.
        if (inSpaltenname.equals("objid")) {
            oZeitkontenkategorie.setId(inRS.getInt("objid"));
        } else if (inSpaltenname.equals("kat")) {
            oZeitkontenkategorie.setCategory(inRS.getString("kat"));
        } else if (inSpaltenname.equals("subkat")) {
            oZeitkontenkategorie.setSubcategory(inRS.getString("subkat"));
        } else if (inSpaltenname.equals("def")) {
            oZeitkontenkategorie.setDefault(inRS.getBoolean("def"));
        } else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + inSpaltenname);
        }
    }

}
