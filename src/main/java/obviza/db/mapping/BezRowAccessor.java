/*
 * Maps DictTaskType entries through three keys: "id", "bez" and "def". Both formatValue overloads
 * render the index, the name and the default flag through string concatenation, so a null name
 * shows as "null" and the flag as "true" or "false". setFromResultSet fills one field per call
 * from the current ResultSet row, taking the index from "objid".
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.DictTaskType;
import obviza.app.core.table.ColumnSpec;

public class BezRowAccessor implements ValueFormatter {

    private AppState appState;

    public BezRowAccessor(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object o, ColumnSpec spalteSpec) {
        if (spalteSpec.getName().equals("id")) {
            return "" + ((DictTaskType) o).getIndex();
        }
        if (spalteSpec.getName().equals("bez")) {
            return "" + ((DictTaskType) o).getName();
        }
        if (spalteSpec.getName().equals("def")) {
            return "" + ((DictTaskType) o).isDefault();
        }

        appState.exitWithError("Implementierung fehlt! Spalte: " + spalteSpec.getName());
        return "";
    }

    @Override
    public String formatValue(Object o, String spaltenBez) {
        if (spaltenBez.equals("id")) {
            return "" + ((DictTaskType) o).getIndex();
        }
        if (spaltenBez.equals("bez")) {
            return "" + ((DictTaskType) o).getName();
        }
        if (spaltenBez.equals("def")) {
            return "" + ((DictTaskType) o).isDefault();
        }

        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    /**
     * The key "id" used by formatValue is not accepted here; the index arrives as "objid", and any
     * other key reaches the static exitOnError.
     */
    public static void setFromResultSet(DictTaskType bez, String spaltenBez, ResultSet rs) throws SQLException {
        if (spaltenBez.equals("objid")) {
            bez.setIndex(rs.getInt("objid"));
            return;
        }
        if (spaltenBez.equals("bez")) {
            bez.setName(rs.getString("bez"));
            return;
        }
        if (spaltenBez.equals("def")) {
            bez.setDefault(rs.getBoolean("def"));
            return;
        }

        AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
    }

}
