/*
 * Converts TimeBalance objects to display strings for table columns, and fills TimeBalance fields
 * from a JDBC ResultSet one column per call. It handles only the id, the account, user and invoice
 * type names, the status, and the work and travel times; there are no timestamp columns. Both
 * formatValue overloads cover the same seven names with identical formatting. Unknown names go to
 * an AppState error call.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.TimeBalance;
import obviza.app.core.table.ColumnSpec;

public class TimeSummaryMapper implements ValueFormatter {
    /**
     * Used only to report column names that have no formatting branch.
     */
    private AppState reporter;

    public TimeSummaryMapper(AppState reporter) {
        this.reporter = reporter;
    }

    @Override
    public String formatValue(Object row, ColumnSpec column) {
        if (column.getName().equals("id")) {
            return "" + ((TimeBalance) row).getId();
        } else if (column.getName().equals("zeit_konto_bez")) {
            return "" + ((TimeBalance) row).getTimeAccountName();
        } else if (column.getName().equals("benutzer_bez")) {
            return "" + ((TimeBalance) row).getUserName();
        } else if (column.getName().equals("fakturatyp_bez")) {
            return "" + ((TimeBalance) row).getInvoiceTypeName();
        } else if (column.getName().equals("status")) {
            return "" + ((TimeBalance) row).getStatus();
        } else if (column.getName().equals("zeit_arbeit")) {
            // Work and travel times are Money values shown in Money's default format. The other
            // columns are concatenated as text, so a null field shows as "null".
            return Money.formatDefault(((TimeBalance) row).getWorkTime());
        } else if (column.getName().equals("zeit_reise")) {
            return Money.formatDefault(((TimeBalance) row).getTravelTime());
        }
        reporter.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
        return "";
    }

    @Override
    public String formatValue(Object row, String columnName) {
        // This overload formats exactly as the ColumnSpec overload, so both return the same string
        // for a given name.
        if (columnName.equals("id")) {
            return "" + ((TimeBalance) row).getId();
        } else if (columnName.equals("zeit_konto_bez")) {
            return "" + ((TimeBalance) row).getTimeAccountName();
        } else if (columnName.equals("benutzer_bez")) {
            return "" + ((TimeBalance) row).getUserName();
        } else if (columnName.equals("fakturatyp_bez")) {
            return "" + ((TimeBalance) row).getInvoiceTypeName();
        } else if (columnName.equals("status")) {
            return "" + ((TimeBalance) row).getStatus();
        } else if (columnName.equals("zeit_arbeit")) {
            return Money.formatDefault(((TimeBalance) row).getWorkTime());
        } else if (columnName.equals("zeit_reise")) {
            return Money.formatDefault(((TimeBalance) row).getTravelTime());
        }
        reporter.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
        return "";
    }

    public static void mapColumn(TimeBalance summary, String columnName, ResultSet resultSet) throws SQLException {
        // The id is read from "objid" but formatted under "id". This method reads no object number
        // or audit columns.
        if (columnName.equals("objid")) {
            summary.setId(resultSet.getInt("objid"));
        } else if (columnName.equals("zeit_konto_bez")) {
            summary.setTimeAccountName(resultSet.getString("zeit_konto_bez"));
        } else if (columnName.equals("benutzer_bez")) {
            summary.setUserName(resultSet.getString("benutzer_bez"));
        } else if (columnName.equals("fakturatyp_bez")) {
            summary.setInvoiceTypeName(resultSet.getString("fakturatyp_bez"));
        } else if (columnName.equals("status")) {
            summary.setStatus(resultSet.getString("status"));
        } else if (columnName.equals("zeit_arbeit")) {
            // getFloat yields 0 for SQL NULL, so wasNull decides. A NULL sum leaves the balance's
            // work time unchanged, while 12.25 is stored as Money.fromFloat(12.25f).
            float workTime = resultSet.getFloat("zeit_arbeit");
            if (!resultSet.wasNull()) {
                summary.setWorkTime(Money.fromFloat(Float.valueOf(workTime)));
            }
        } else if (columnName.equals("zeit_reise")) {
            float travelTime = resultSet.getFloat("zeit_reise");
            if (!resultSet.wasNull()) {
                summary.setTravelTime(Money.fromFloat(Float.valueOf(travelTime)));
            }
        } else {
            // Any other column name, including the audit codes the other mappers accept, goes to
            // the static AppState error call.
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
        }
    }
}
