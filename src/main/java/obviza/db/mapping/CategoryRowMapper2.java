/*
 * Bridges ArticleSubcategory with table text and database rows. Two formatValue overloads turn one
 * field into text, and static populate writes one field from the current ResultSet row. Field keys
 * are id or objid, kat, subkat and def; anything else reaches the error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.ArticleSubcategory;
import obviza.app.core.table.ColumnSpec;

public class CategoryRowMapper2 implements ValueFormatter {

    /**
     * Backs exitWithError in the instance methods; populate cannot use it because it is static.
     */
    private AppState appState;

    public CategoryRowMapper2(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object valueObject, ColumnSpec spaltenBez) {
        // String concatenation does the conversion, so an id of 12 yields "12", with no padding or
        // localisation.
        if (spaltenBez.getColumnName().equals("id")) {
            return "" + ((ArticleSubcategory) valueObject).getId();
        } else if (spaltenBez.getColumnName().equals("kat")) {
            return "" + ((ArticleSubcategory) valueObject).getCategory();
        } else if (spaltenBez.getColumnName().equals("subkat")) {
            return "" + ((ArticleSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.getColumnName().equals("def")) {
            return "" + ((ArticleSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! Spalte: " + spaltenBez.getColumnName());
        // Returned only if the error exit hands control back.
        return "";
    }

    @Override
    public String formatValue(Object valueObject, String spaltenBez) {
        // Uses the same four names as the ColumnSpec overload, so adding a column means adding it
        // to both.
        if (spaltenBez.equals("id")) {
            return "" + ((ArticleSubcategory) valueObject).getId();
        } else if (spaltenBez.equals("kat")) {
            return "" + ((ArticleSubcategory) valueObject).getCategory();
        } else if (spaltenBez.equals("subkat")) {
            return "" + ((ArticleSubcategory) valueObject).getSubcategory();
        } else if (spaltenBez.equals("def")) {
            return "" + ((ArticleSubcategory) valueObject).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    public static void populate(ArticleSubcategory subcategory, String inSpaltenname, ResultSet inRS)
            throws SQLException {
        // The id is read under objid, not id. A NULL in objid reads as 0 and a NULL in def as
        // false.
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
