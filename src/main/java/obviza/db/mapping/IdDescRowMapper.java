/*
 * Turns a Region into column text and loads it from a result row, using two fields: the index
 * under id (objid when loading) and the name under bez. Other names reach the error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.Region;
import obviza.app.core.table.ColumnSpec;

public class IdDescRowMapper implements ValueFormatter {

    private AppState appState;

    public IdDescRowMapper(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object valueObject, ColumnSpec spaltenBez) {
        if (spaltenBez.getColumnName().equals("id")) {
            // getIndex feeds the id column, so an index of 3 shows as "3".
            return "" + ((Region) valueObject).getIndex();
        } else if (spaltenBez.getColumnName().equals("bez")) {
            return "" + ((Region) valueObject).getName();
        }
        appState.exitWithError("Implementierung fehlt! Spalte: " + spaltenBez.getColumnName());
        // Only reached if exitWithError returns.
        return "";
    }

    @Override
    public String formatValue(Object valueObject, String spaltenBez) {
        // Same two names as the ColumnSpec overload.
        if (spaltenBez.equals("id")) {
            return "" + ((Region) valueObject).getIndex();
        } else if (spaltenBez.equals("bez")) {
            return "" + ((Region) valueObject).getName();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    public static void populate(Region oRegion, String inSpaltenname, ResultSet inRS) throws SQLException {
        // Sets one field per call; a NULL objid becomes index 0 and a NULL bez a null name.
        if (inSpaltenname.equals("objid")) {
            oRegion.setIndex(inRS.getInt("objid"));
        } else if (inSpaltenname.equals("bez")) {
            oRegion.setName(inRS.getString("bez"));
        } else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + inSpaltenname);
        }
    }
}
