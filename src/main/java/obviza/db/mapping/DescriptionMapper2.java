/*
 * Turns TimeStatus rows into display strings for table columns, and fills TimeStatus fields from a
 * JDBC ResultSet one column per call. Both formatValue overloads match the same two names, "id"
 * and "bez", while mapColumn expects "objid" for the id.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.TimeStatus;
import obviza.app.core.table.ColumnSpec;

public class DescriptionMapper2 implements ValueFormatter {
    private AppState reporter;

    public DescriptionMapper2(AppState reporter) {
        this.reporter = reporter;
    }

    @Override
    public String formatValue(Object row, ColumnSpec column) {
        if (column.getName().equals("id")) {
            return "" + ((TimeStatus) row).getId();
        } else if (column.getName().equals("bez")) {
            // Concatenating with "" turns a null description into the text "null". The cast throws
            // ClassCastException if row is not a TimeStatus.
            return "" + ((TimeStatus) row).getDescription();
        }
        // Names that match no branch go to the AppState error call, and the empty string is
        // returned only if that call comes back.
        reporter.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
        return "";
    }

    @Override
    public String formatValue(Object row, String columnName) {
        if (columnName.equals("id")) {
            return "" + ((TimeStatus) row).getId();
        } else if (columnName.equals("bez")) {
            return "" + ((TimeStatus) row).getDescription();
        }
        reporter.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
        return "";
    }

    public static void mapColumn(TimeStatus status, String columnName, ResultSet resultSet) throws SQLException {
        if (columnName.equals("objid")) {
            status.setId(resultSet.getInt("objid"));
        } else if (columnName.equals("bez")) {
            status.setDescription(resultSet.getString("bez"));
        } else {
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
        }
    }
}
