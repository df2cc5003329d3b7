/*
 * Converts between BankData objects and named table columns. Both formatValue overloads read one
 * field of a BankData and render it as text, and the static fillFromResultSet copies one column of
 * the current JDBC row into a BankData. The id is named "id" when formatting but "objid" when
 * filling, so a caller must use the right name set for each direction. An object is filled by
 * calling fillFromResultSet once per selected column while the cursor stays on the same row.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.BankData;

public class BankAccountAccessor implements ValueFormatter
{
    /**
     * Used only to report a column name that no branch matches; the static fill method reports
     * through AppState directly and needs no instance.
     */
    private AppState appState;

    public BankAccountAccessor(AppState appState)
    {
        this.appState = appState;
    }

    /**
     * Compares the column name exactly and case-sensitively against each branch. The "" + prefix
     * turns the value into text, so a null field becomes "null" and the default flag becomes
     * "true" or "false". data must be a BankData, or the cast throws ClassCastException.
     */
    @Override
    public String formatValue(Object data, ColumnSpec column)
    {
        if (column.getName().equals("id"))
        {
            return "" + ((BankData) data).getId();
        }
        if (column.getName().equals("bez"))
        {
            return "" + ((BankData) data).getName();
        }
        if (column.getName().equals("inh"))
        {
            return "" + ((BankData) data).getAccountHolder();
        }
        if (column.getName().equals("iban"))
        {
            return "" + ((BankData) data).getIban();
        }
        if (column.getName().equals("bic"))
        {
            return "" + ((BankData) data).getBic();
        }
        if (column.getName().equals("bankname"))
        {
            return "" + ((BankData) data).getBankName();
        }
        if (column.getName().equals("def"))
        {
            return "" + ((BankData) data).isDefault();
        }
        // The compiler still requires the return below, and a caller gets its empty string only if
        // exitWithError returns.
        appState.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
        return "";
    }

    /**
     * Uses the same mapping as the ColumnSpec overload, keyed on a bare name, so a column added to
     * one overload has to be added to the other as well.
     */
    @Override
    public String formatValue(Object data, String columnName)
    {
        if (columnName.equals("id"))
        {
            return "" + ((BankData) data).getId();
        }
        if (columnName.equals("bez"))
        {
            return "" + ((BankData) data).getName();
        }
        if (columnName.equals("inh"))
        {
            return "" + ((BankData) data).getAccountHolder();
        }
        if (columnName.equals("iban"))
        {
            return "" + ((BankData) data).getIban();
        }
        if (columnName.equals("bic"))
        {
            return "" + ((BankData) data).getBic();
        }
        if (columnName.equals("bankname"))
        {
            return "" + ((BankData) data).getBankName();
        }
        if (columnName.equals("def"))
        {
            return "" + ((BankData) data).isDefault();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
        return "";
    }

    /**
     * Reads only the named column from the row the cursor is on. Per JDBC, getInt gives 0 and
     * getBoolean gives false for SQL NULL, while getString passes null through.
     */
    public static void fillFromResultSet(BankData target, String columnName, ResultSet rs) throws SQLException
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
        if (columnName.equals("inh"))
        {
            target.setAccountHolder(rs.getString("inh"));
            return;
        }
        if (columnName.equals("iban"))
        {
            target.setIban(rs.getString("iban"));
            return;
        }
        if (columnName.equals("bic"))
        {
            target.setBic(rs.getString("bic"));
            return;
        }
        if (columnName.equals("bankname"))
        {
            target.setBankName(rs.getString("bankname"));
            return;
        }
        if (columnName.equals("def"))
        {
            target.setDefault(rs.getBoolean("def"));
            return;
        }
        // Reached for any name outside the seven handled ones, including "id", which only the
        // formatters accept.
        AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
    }
}
