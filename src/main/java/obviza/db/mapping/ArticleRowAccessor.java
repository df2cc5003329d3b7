/*
 * Maps CountryOption entries to and from three columns: "id" (the index), "bez" (the description)
 * and "def" (the default flag). Both formatValue overloads accept these three keys and render them
 * by string concatenation. setFromResultSet reads the index from the "objid" column rather than
 * "id" and fills one field per call from the current row.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.CountryOption;
import obviza.app.core.table.ColumnSpec;

public class ArticleRowAccessor implements ValueFormatter {

    /**
     * Only used to report unknown column names from the formatValue methods.
     */
    private AppState appState;

    public ArticleRowAccessor(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object o, ColumnSpec spalteSpec) {
        if (spalteSpec.getName().equals("id")) {
            return "" + ((CountryOption) o).getIndex();
        }
        if (spalteSpec.getName().equals("bez")) {
            return "" + ((CountryOption) o).getDescription();
        }
        if (spalteSpec.getName().equals("def")) {
            return "" + ((CountryOption) o).isDefault();
        }

        // Any other key goes to exitWithError; the empty return only matters if that call returns.
        appState.exitWithError("Implementierung fehlt! Spalte: " + spalteSpec.getName());
        return "";
    }

    @Override
    public String formatValue(Object o, String spaltenBez) {
        if (spaltenBez.equals("id")) {
            return "" + ((CountryOption) o).getIndex();
        }
        if (spaltenBez.equals("bez")) {
            return "" + ((CountryOption) o).getDescription();
        }
        if (spaltenBez.equals("def")) {
            return "" + ((CountryOption) o).isDefault();
        }

        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    public static void setFromResultSet(CountryOption bez, String spaltenBez, ResultSet rs) throws SQLException {
        if (spaltenBez.equals("objid")) {
            bez.setIndex(rs.getInt("objid"));
            return;
        }
        if (spaltenBez.equals("bez")) {
            bez.setDescription(rs.getString("bez"));
            return;
        }
        if (spaltenBez.equals("def")) {
            // getBoolean gives false for SQL NULL, so a missing default flag reads as not default.
            bez.setDefault(rs.getBoolean("def"));
            return;
        }

        AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
    }

}
