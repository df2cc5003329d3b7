/*
 * Maps DictCategorySet entries through three keys, where the text column is "kat" rather than
 * "bez": "id" gives the index, "kat" the category and "def" the default flag. The formatValue
 * overloads render these by string concatenation and report any other key through appState.
 * setFromResultSet writes one field per call from the current ResultSet row.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.DictCategorySet;
import obviza.app.core.table.ColumnSpec;

public class KatRowAccessor implements ValueFormatter {

    private AppState appState;

    public KatRowAccessor(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object o, ColumnSpec spalteSpec) {
        if (spalteSpec.getName().equals("id")) {
            return "" + ((DictCategorySet) o).getIndex();
        }
        if (spalteSpec.getName().equals("kat")) {
            return "" + ((DictCategorySet) o).getCategory();
        }
        if (spalteSpec.getName().equals("def")) {
            return "" + ((DictCategorySet) o).isDefault();
        }

        // Reached for any key outside id, kat and def; the empty return only takes effect if
        // exitWithError returns.
        appState.exitWithError("Implementierung fehlt! Spalte: " + spalteSpec.getName());
        return "";
    }

    @Override
    public String formatValue(Object o, String spaltenBez) {
        if (spaltenBez.equals("id")) {
            return "" + ((DictCategorySet) o).getIndex();
        }
        if (spaltenBez.equals("kat")) {
            return "" + ((DictCategorySet) o).getCategory();
        }
        if (spaltenBez.equals("def")) {
            return "" + ((DictCategorySet) o).isDefault();
        }

        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    public static void setFromResultSet(DictCategorySet bez, String spaltenBez, ResultSet rs) throws SQLException {
        // Reads the index from "objid", so callers loading rows pass that name rather than the
        // "id" key used for display.
        if (spaltenBez.equals("objid")) {
            bez.setIndex(rs.getInt("objid"));
            return;
        }
        if (spaltenBez.equals("kat")) {
            bez.setCategory(rs.getString("kat"));
            return;
        }
        if (spaltenBez.equals("def")) {
            bez.setDefault(rs.getBoolean("def"));
            return;
        }

        AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
    }

}
