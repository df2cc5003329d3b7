/*
 * Maps LanguageEntry in two columns: formatValue renders the id under id and the label under bez,
 * and populate fills the id from objid or the label from bez, one column per call. Any other
 * column name is passed to the application's error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.LanguageEntry;
import obviza.app.core.table.ColumnSpec;

/**
 * Mapping zwischen Datenbank und LanguageEntry
 */
public class IdNameRowMapper implements ValueFormatter {

    /**
     * Serves only the error path of the instance formatters.
     */
    private AppState appState;

    public IdNameRowMapper(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object valueObject, ColumnSpec spaltenBez) {
        // The label comes from the bez column, and a null label is shown as "null" through
        // concatenation.
        if (spaltenBez.getColumnName().equals("id")) {
            return "" + ((LanguageEntry) valueObject).getId();
        } else if (spaltenBez.getColumnName().equals("bez")) {
            return "" + ((LanguageEntry) valueObject).getLabel();
        }
        appState.exitWithError("Implementierung fehlt! Spalte: " + spaltenBez.getColumnName());
        // Gives an empty cell if exitWithError returns.
        return "";
    }

    @Override
    public String formatValue(Object valueObject, String spaltenBez) {
        if (spaltenBez.equals("id")) {
            return "" + ((LanguageEntry) valueObject).getId();
        } else if (spaltenBez.equals("bez")) {
            return "" + ((LanguageEntry) valueObject).getLabel();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }


    public static void populate(LanguageEntry inEintrag, String inSpaltenname, ResultSet inRS) throws SQLException {
        // The match is case-sensitive, and a NULL objid reads as 0 per JDBC getInt.
        if (inSpaltenname.equals("objid")) {
            inEintrag.setId(inRS.getInt("objid"));
        } else if (inSpaltenname.equals("bez")) {
            inEintrag.setLabel(inRS.getString("bez"));
        } else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + inSpaltenname);
        }
    }
}
