/*
 * Renders and loads the three fields of an ArticleStatus. The formatters accept "id", "bez" and
 * "def", and fillFromResultSet accepts "objid", "bez" and "def". The "bez" column maps to the
 * status text, and "def" maps to the default flag.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.ArticleStatus;

public class FlaggedEntryAccessor implements ValueFormatter
{
    private AppState appState;

    public FlaggedEntryAccessor(AppState appState)
    {
        this.appState = appState;
    }

    /**
     * data must be an ArticleStatus. The default flag renders as "true" or "false", and a null
     * status renders as "null".
     */
    @Override
    public String formatValue(Object data, ColumnSpec column)
    {
        if (column.getName().equals("id"))
        {
            return "" + ((ArticleStatus) data).getId();
        }
        if (column.getName().equals("bez"))
        {
            return "" + ((ArticleStatus) data).getStatus();
        }
        if (column.getName().equals("def"))
        {
            return "" + ((ArticleStatus) data).isDefault();
        }
        // The following return is reached only if exitWithError returns.
        appState.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
        return "";
    }

    @Override
    public String formatValue(Object data, String columnName)
    {
        if (columnName.equals("id"))
        {
            return "" + ((ArticleStatus) data).getId();
        }
        if (columnName.equals("bez"))
        {
            return "" + ((ArticleStatus) data).getStatus();
        }
        if (columnName.equals("def"))
        {
            return "" + ((ArticleStatus) data).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
        return "";
    }

    /**
     * An SQL NULL in "def" is read as false by getBoolean, so it is treated as a non-default
     * entry.
     */
    public static void fillFromResultSet(ArticleStatus target, String columnName, ResultSet rs) throws SQLException
    {
        if (columnName.equals("objid"))
        {
            target.setId(rs.getInt("objid"));
            return;
        }
        if (columnName.equals("bez"))
        {
            target.setStatus(rs.getString("bez"));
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
