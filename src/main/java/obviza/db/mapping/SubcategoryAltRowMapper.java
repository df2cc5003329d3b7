/*
 * Formats SupplierSubcategory objects for table columns and fills them from JDBC result rows
 * column by column. The display names id, kat, subkat and def map to the id, category, subcategory
 * and default flag, while populate uses objid for the id. Unknown names trigger the application's
 * error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.SupplierSubcategory;
import obviza.app.core.table.ColumnSpec;

public class SubcategoryAltRowMapper implements ValueFormatter {

    /**
     * Used only for error reporting in formatValue; populate reports statically.
     */
    private AppState appState;

    public SubcategoryAltRowMapper(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object valueObject, ColumnSpec spaltenBez) {
        // The value must be a SupplierSubcategory or the cast throws ClassCastException. A default
        // flag of true becomes "true".
        if (spaltenBez.getColumnName().equals("id")) {
            return "" + ((SupplierSubcategory) valueObject).getId();
        } else if (spaltenBez.getColumnName().equals("kat")) {
            return "" + ((SupplierSubcategory) valueObject).getCategory();
        } else if (spaltenBez.getColumnName().equals("subkat")) {
            return "" + ((SupplierSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.getColumnName().equals("def")) {
            return "" + ((SupplierSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! Spalte: " + spaltenBez.getColumnName());
        // Reached only if exitWithError returns normally.
        return "";
    }

    @Override
    public String formatValue(Object valueObject, String spaltenBez) {
        // Same branches as the ColumnSpec version, selected by the raw name.
        if (spaltenBez.equals("id")) {
            return "" + ((SupplierSubcategory) valueObject).getId();
        } else if (spaltenBez.equals("kat")) {
            return "" + ((SupplierSubcategory) valueObject).getCategory();
        } else if (spaltenBez.equals("subkat")) {
            return "" + ((SupplierSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.equals("def")) {
            return "" + ((SupplierSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    public static void populate(SupplierSubcategory oSubkategorie, String inSpaltenname, ResultSet inRS)
            throws SQLException {
        // Writes exactly one field per call and leaves the rest untouched. JDBC reports a NULL
        // objid as 0 and a NULL def as false, so here those cannot be told apart from real values.
        if (inSpaltenname.equals("objid")) {
            oSubkategorie.setId(inRS.getInt("objid"));
        } else if (inSpaltenname.equals("kat")) {
            oSubkategorie.setCategory(inRS.getString("kat"));
        } else if (inSpaltenname.equals("subkat")) {
            oSubkategorie.setSubcategory(inRS.getString("subkat"));
        } else if (inSpaltenname.equals("def")) {
            oSubkategorie.setDefault(inRS.getBoolean("def"));
        } else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + inSpaltenname);
        }
    }
}
