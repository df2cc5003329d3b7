/*
 * Maps the fields of a DocumentTypeColumn to and from named columns. Both formatValue overloads
 * render one field as text for display, and the static fillFromResultSet loads one column of the
 * current JDBC row into the object. The two directions share every name except the key: it is "id"
 * for formatting and "objid" for filling. Four of the fields are int values (the document type id,
 * pos, typ and width), and the rest are strings.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.DocumentTypeColumn;

public class DocumentColumnAccessor implements ValueFormatter
{
    /**
     * Used only to report unmatched column names from the instance formatters.
     */
    private AppState appState;

    public DocumentColumnAccessor(AppState appState)
    {
        this.appState = appState;
    }

    /**
     * Each branch returns at once, so at most one getter runs. String concatenation renders the
     * int fields in decimal, for example width 120 becomes "120", and it renders a null label as
     * "null". data must be a DocumentTypeColumn.
     */
    @Override
    public String formatValue(Object data, ColumnSpec column)
    {
        if (column.getName().equals("id"))
        {
            return "" + ((DocumentTypeColumn) data).getId();
        }
        if (column.getName().equals("dokumentenart_id"))
        {
            return "" + ((DocumentTypeColumn) data).getDocumentTypeId();
        }
        if (column.getName().equals("pos"))
        {
            return "" + ((DocumentTypeColumn) data).getPosition();
        }
        if (column.getName().equals("spalte"))
        {
            return "" + ((DocumentTypeColumn) data).getColumn();
        }
        if (column.getName().equals("spalte_bez"))
        {
            return "" + ((DocumentTypeColumn) data).getColumnLabel();
        }
        if (column.getName().equals("spalte_bez_titel"))
        {
            return "" + ((DocumentTypeColumn) data).getColumnTitle();
        }
        if (column.getName().equals("typ"))
        {
            return "" + ((DocumentTypeColumn) data).getType();
        }
        if (column.getName().equals("width"))
        {
            return "" + ((DocumentTypeColumn) data).getWidth();
        }
        // The return after this call satisfies the compiler, and its empty string reaches the
        // caller only if exitWithError returns.
        appState.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
        return "";
    }

    /**
     * Mirrors the ColumnSpec overload name for name, so any change to the mapping has to be made
     * in both overloads and in fillFromResultSet.
     */
    @Override
    public String formatValue(Object data, String columnName)
    {
        if (columnName.equals("id"))
        {
            return "" + ((DocumentTypeColumn) data).getId();
        }
        if (columnName.equals("dokumentenart_id"))
        {
            return "" + ((DocumentTypeColumn) data).getDocumentTypeId();
        }
        if (columnName.equals("pos"))
        {
            return "" + ((DocumentTypeColumn) data).getPosition();
        }
        if (columnName.equals("spalte"))
        {
            return "" + ((DocumentTypeColumn) data).getColumn();
        }
        if (columnName.equals("spalte_bez"))
        {
            return "" + ((DocumentTypeColumn) data).getColumnLabel();
        }
        if (columnName.equals("spalte_bez_titel"))
        {
            return "" + ((DocumentTypeColumn) data).getColumnTitle();
        }
        if (columnName.equals("typ"))
        {
            return "" + ((DocumentTypeColumn) data).getType();
        }
        if (columnName.equals("width"))
        {
            return "" + ((DocumentTypeColumn) data).getWidth();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
        return "";
    }

    /**
     * Sets only the field that columnName names and leaves all others untouched, so the caller
     * loops over the selected columns on one row. An SQL NULL in an int column such as pos or
     * width arrives as 0.
     */
    public static void fillFromResultSet(DocumentTypeColumn target, String columnName, ResultSet rs) throws SQLException
    {
        if (columnName.equals("objid"))
        {
            // The key column is "objid" here, although the formatters call it "id".
            target.setId(rs.getInt("objid"));
            return;
        }
        if (columnName.equals("dokumentenart_id"))
        {
            target.setDocumentTypeId(rs.getInt("dokumentenart_id"));
            return;
        }
        if (columnName.equals("pos"))
        {
            target.setPosition(rs.getInt("pos"));
            return;
        }
        if (columnName.equals("spalte"))
        {
            target.setColumn(rs.getString("spalte"));
            return;
        }
        if (columnName.equals("spalte_bez"))
        {
            target.setColumnLabel(rs.getString("spalte_bez"));
            return;
        }
        if (columnName.equals("spalte_bez_titel"))
        {
            target.setColumnTitle(rs.getString("spalte_bez_titel"));
            return;
        }
        if (columnName.equals("typ"))
        {
            // typ is read as an int, so a non-numeric database value makes the driver throw
            // SQLException.
            target.setType(rs.getInt("typ"));
            return;
        }
        if (columnName.equals("width"))
        {
            target.setWidth(rs.getInt("width"));
            return;
        }
        // Static counterpart of the instance error report, which is why no AppState field is
        // needed.
        AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
    }
}
