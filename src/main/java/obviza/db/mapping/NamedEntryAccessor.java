/*
 * Renders and loads the id and name of a UserGroup. The formatters accept "id" and "bez", and
 * fillFromResultSet accepts "objid" and "bez"; any other name goes to the AppState error report.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.UserGroup;

public class NamedEntryAccessor implements ValueFormatter
{
    private AppState appState;

    public NamedEntryAccessor(AppState appState)
    {
        this.appState = appState;
    }

    /**
     * data must be a UserGroup. A null name renders as "null".
     */
    @Override
    public String formatValue(Object data, ColumnSpec column)
    {
        if (column.getName().equals("id"))
        {
            return "" + ((UserGroup) data).getId();
        }
        if (column.getName().equals("bez"))
        {
            return "" + ((UserGroup) data).getName();
        }
        appState.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
        return "";
    }

    @Override
    public String formatValue(Object data, String columnName)
    {
        if (columnName.equals("id"))
        {
            return "" + ((UserGroup) data).getId();
        }
        if (columnName.equals("bez"))
        {
            return "" + ((UserGroup) data).getName();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
        return "";
    }

    /**
     * An SQL NULL in "objid" becomes id 0 via getInt, and a NULL in "bez" leaves the name null.
     */
    public static void fillFromResultSet(UserGroup target, String columnName, ResultSet rs) throws SQLException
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
        // Reports "id" as unknown as well, because the key column here is "objid".
        AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
    }
}
