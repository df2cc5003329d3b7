/*
 * Maps TaskSubcategory objects to column text for display and copies JDBC row values into them one
 * column at a time. The formatters recognise id, kat, subkat and def, whereas populate expects the
 * key under objid. Unknown names are handed to the application's error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.TaskSubcategory;
import obviza.app.core.table.ColumnSpec;

public class CategoryDefaultRowMapper implements ValueFormatter {

    /**
     * Needed only for exitWithError in the formatters; populate is static and uses
     * AppState.exitOnError.
     */
    private AppState appState;

    public CategoryDefaultRowMapper(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object valueObject, ColumnSpec spaltenBez) {
        // Each branch casts to TaskSubcategory, so another value type throws ClassCastException. A
        // null reference returned by a getter becomes the text "null".
        if (spaltenBez.getColumnName().equals("id")) {
            return "" + ((TaskSubcategory) valueObject).getId();
        } else if (spaltenBez.getColumnName().equals("kat")) {
            return "" + ((TaskSubcategory) valueObject).getCategory();
        } else if (spaltenBez.getColumnName().equals("subkat")) {
            return "" + ((TaskSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.getColumnName().equals("def")) {
            return "" + ((TaskSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! Spalte: " + spaltenBez.getColumnName());
        // The empty string is returned only when exitWithError returns normally.
        return "";
    }

    @Override
    public String formatValue(Object valueObject, String spaltenBez) {
        // Same dispatch as the ColumnSpec overload, keyed on the raw name.
        if (spaltenBez.equals("id")) {
            return "" + ((TaskSubcategory) valueObject).getId();
        } else if (spaltenBez.equals("kat")) {
            return "" + ((TaskSubcategory) valueObject).getCategory();
        } else if (spaltenBez.equals("subkat")) {
            return "" + ((TaskSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.equals("def")) {
            return "" + ((TaskSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    public static void populate(TaskSubcategory subcategory, String inSpaltenname, ResultSet inRS)
            throws SQLException {
        // Copies a single column per call from the current row. Under JDBC rules a NULL objid
        // reads as 0 and a NULL def as false, while the string setters receive null.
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
