/*
 * Formats TaxRate objects for table columns and loads them from a JDBC row, one column per call.
 * The columns are id (objid when loading), wert for the rate and def for the default flag. The
 * rate passes through Money both ways: Money.formatDefault for display and Money.fromFloat when
 * reading.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.TaxRate;
import obviza.app.core.table.ColumnSpec;

/**
 * Mapping zwischen Datenbank und TaxRate
 */
public class ValueRowMapper implements ValueFormatter {

    private AppState appState;

    public ValueRowMapper(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String formatValue(Object valueObject, ColumnSpec spaltenBez) {
        if (spaltenBez.getColumnName().equals("id")) {
            return "" + ((TaxRate) valueObject).getId();
        } else if (spaltenBez.getColumnName().equals("wert")) {
            // Unlike the other columns, the rate is formatted by Money.formatDefault rather than
            // by plain concatenation.
            return Money.formatDefault(((TaxRate) valueObject).getRate());
        } else if (spaltenBez.getColumnName().equals("def")) {
            return "" + ((TaxRate) valueObject).isDefault();
        }

        appState.exitWithError("Implementierung fehlt! Spalte: " + spaltenBez.getColumnName());
        // Returned only if exitWithError returns.
        return "";
    }

    @Override
    public String formatValue(Object valueObject, String spaltenBez) {
        if (spaltenBez.equals("id")) {
            return "" + ((TaxRate) valueObject).getId();
        } else if (spaltenBez.equals("wert")) {
            // Same three names as the ColumnSpec overload.
            return Money.formatDefault(((TaxRate) valueObject).getRate());
        } else if (spaltenBez.equals("def")) {
            return "" + ((TaxRate) valueObject).isDefault();
        }

        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    public static void populate(TaxRate oWert, String inSpaltenname, ResultSet inRS)
            throws SQLException {
        if (inSpaltenname.equals("objid")) {
            oWert.setId(inRS.getInt("objid"));
        } else if (inSpaltenname.equals("wert")) {
            // getFloat returns 0 for SQL NULL, so wasNull must be checked right after this read to
            // tell a real 0 from a missing value.
            Float vFloat = inRS.getFloat("wert");
            // a SQL NULL leaves the rate unset
            if (!inRS.wasNull()) {
                oWert.setRate(Money.fromFloat(vFloat));
            }
        } else if (inSpaltenname.equals("def")) {
            // A NULL def reads as false.
            oWert.setDefault(inRS.getBoolean("def"));
        } else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + inSpaltenname);
        }
    }
}
