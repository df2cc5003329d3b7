/*
 * Renders and loads the id, name and default flag of an OrderRoute. The formatters use "id", "bez"
 * and "def", and fillFromResultSet uses "objid" in place of "id". Names that are not handled go to
 * the AppState error reports.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.OrderRoute;

public class StatusEntryAccessor implements ValueFormatter
{
    private AppState appState;

    public StatusEntryAccessor(AppState appState)
    {
        this.appState = appState;
    }

    /**
     * data must be an OrderRoute. The flag renders as "true" or "false", and a null name renders
     * as "null".
     */
    @Override
    public String formatValue(Object data, ColumnSpec column)
    {
        if (column.getName().equals("id"))
        {
            return "" + ((OrderRoute) data).getId();
        }
        if (column.getName().equals("bez"))
        {
            return "" + ((OrderRoute) data).getName();
        }
        if (column.getName().equals("def"))
        {
            return "" + ((OrderRoute) data).isDefault();
        }
        // The empty-string return below is reached only if exitWithError returns.
        appState.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
        return "";
    }

    @Override
    public String formatValue(Object data, String columnName)
    {
        if (columnName.equals("id"))
        {
            return "" + ((OrderRoute) data).getId();
        }
        if (columnName.equals("bez"))
        {
            return "" + ((OrderRoute) data).getName();
        }
        if (columnName.equals("def"))
        {
            return "" + ((OrderRoute) data).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
        return "";
    }

    /**
     * getBoolean reads an SQL NULL in "def" as false, and getInt reads a NULL "objid" as 0.
     */
    public static void fillFromResultSet(OrderRoute target, String columnName, ResultSet rs) throws SQLException
    {
        if (columnName.equals("objid"))
        {
            target.setId(rs.getInt("objid"));
            return;
        }
        if (columnName.equals("bez"))
        {
            target.setName(rs.getString("bez"));
            return;
        }
        if (columnName.equals("def"))
        {
            target.setDefault(rs.getBoolean("def"));
            return;
        }
        AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
    }
}
