/*
 * Renders and loads the fields of a TextTemplate: id, label ("bez"), two text bodies ("txt1" and
 * "txt2") and a default flag ("def"). The formatters name the key "id", and fillFromResultSet
 * reads it from "objid". Unknown names go to AppState for reporting.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.TextTemplate;

public class TextEntryAccessor implements ValueFormatter
{
    private AppState appState;

    public TextEntryAccessor(AppState appState)
    {
        this.appState = appState;
    }

    /**
     * data must be a TextTemplate. A null txt1 or txt2 renders as the text "null", not as an empty
     * string.
     */
    @Override
    public String formatValue(Object data, ColumnSpec column)
    {
        if (column.getName().equals("id"))
        {
            return "" + ((TextTemplate) data).getId();
        }
        if (column.getName().equals("bez"))
        {
            return "" + ((TextTemplate) data).getLabel();
        }
        if (column.getName().equals("txt1"))
        {
            return "" + ((TextTemplate) data).getText1();
        }
        if (column.getName().equals("txt2"))
        {
            return "" + ((TextTemplate) data).getText2();
        }
        if (column.getName().equals("def"))
        {
            return "" + ((TextTemplate) data).isDefault();
        }
        // The return below is needed by the compiler, and its value reaches the caller only if
        // exitWithError returns.
        appState.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
        return "";
    }

    /**
     * Same mapping as the ColumnSpec overload, so any change to the names or getters has to be
     * made in both.
     */
    @Override
    public String formatValue(Object data, String columnName)
    {
        if (columnName.equals("id"))
        {
            return "" + ((TextTemplate) data).getId();
        }
        if (columnName.equals("bez"))
        {
            return "" + ((TextTemplate) data).getLabel();
        }
        if (columnName.equals("txt1"))
        {
            return "" + ((TextTemplate) data).getText1();
        }
        if (columnName.equals("txt2"))
        {
            return "" + ((TextTemplate) data).getText2();
        }
        if (columnName.equals("def"))
        {
            return "" + ((TextTemplate) data).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
        return "";
    }

    /**
     * Each call sets one field from the current row. Text columns keep SQL NULL as null, and "def"
     * reads NULL as false.
     */
    public static void fillFromResultSet(TextTemplate target, String columnName, ResultSet rs) throws SQLException
    {
        if (columnName.equals("objid"))
        {
            target.setId(rs.getInt("objid"));
            return;
        }
        if (columnName.equals("bez"))
        {
            target.setLabel(rs.getString("bez"));
            return;
        }
        if (columnName.equals("txt1"))
        {
            target.setText1(rs.getString("txt1"));
            return;
        }
        if (columnName.equals("txt2"))
        {
            target.setText2(rs.getString("txt2"));
            return;
        }
        if (columnName.equals("def"))
        {
            target.setDefault(rs.getBoolean("def"));
            return;
        }

        // Reached for every name that no branch above matches, including "id".
        AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
    }
}
