/*
 * Provides column text for ServiceSubcategory objects and fills them from a JDBC ResultSet. Both
 * formatValue overloads choose by name among id, kat, subkat and def, while static populate
 * chooses among objid, kat, subkat and def and sets a single field. Other names end up at the
 * error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.ServiceSubcategory;
import obviza.app.core.table.ColumnSpec;

public class SubcategoryRowMapper implements ValueFormatter {

    /**
     * Only the formatters use this, for unknown-column errors.
     */
    private AppState appState;

    public SubcategoryRowMapper(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object valueObject, ColumnSpec spaltenBez) {
        // The cast happens inside each branch, so a value of another type throws
        // ClassCastException only once a name has matched. An unmatched name goes to the error
        // exit without any cast.
        if (spaltenBez.getColumnName().equals("id")) {
            return "" + ((ServiceSubcategory) valueObject).getId();
        } else if (spaltenBez.getColumnName().equals("kat")) {
            return "" + ((ServiceSubcategory) valueObject).getCategory();
        } else if (spaltenBez.getColumnName().equals("subkat")) {
            return "" + ((ServiceSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.getColumnName().equals("def")) {
            return "" + ((ServiceSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! Spalte: " + spaltenBez.getColumnName());
        // Returns an empty string only if exitWithError returns.
        return "";
    }

    @Override
    public String formatValue(Object valueObject, String spaltenBez) {
        // Mirrors the ColumnSpec overload, using the plain name.
        if (spaltenBez.equals("id")) {
            return "" + ((ServiceSubcategory) valueObject).getId();
        } else if (spaltenBez.equals("kat")) {
            return "" + ((ServiceSubcategory) valueObject).getCategory();
        } else if (spaltenBez.equals("subkat")) {
            return "" + ((ServiceSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.equals("def")) {
            return "" + ((ServiceSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    public static void populate(ServiceSubcategory oSubkategorie, String inSpaltenname, ResultSet inRS)
            throws SQLException {
        // The caller must name each column it wants loaded. A NULL objid or def arrives as 0 or
        // false, and a NULL string column arrives as null.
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
