/*
 * Maps the fields of a DocumentType to and from named columns: two parallel formatValue overloads
 * render a field as text, and the static fillFromResultSet loads one column of the current JDBC
 * row. The three methods list the same 23 names, with one exception: the key is "id" when
 * formatting and "objid" when filling. konto_id is an int, def and spalten_cust are booleans, and
 * every other field is a string. A column has to be added in all three places for display and
 * loading to stay consistent.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.DocumentType;

public class MailTemplateAccessor implements ValueFormatter
{
    /**
     * Used only for the error report when a formatter sees an unknown column name.
     */
    private AppState appState;

    public MailTemplateAccessor(AppState appState)
    {
        this.appState = appState;
    }

    /**
     * Tests the column name against each branch in turn with exact, case-sensitive equals, and
     * returns from the first match. Because every name is distinct, the branch order does not
     * change the result. Values pass through "" +, so a null string field renders as "null" and
     * the booleans render as "true" or "false". data must be a DocumentType, or the cast throws.
     */
    @Override
    public String formatValue(Object data, ColumnSpec column)
    {
        if (column.getName().equals("id"))
        {
            return "" + ((DocumentType) data).getId();
        }
        if (column.getName().equals("bez"))
        {
            return "" + ((DocumentType) data).getName();
        }
        if (column.getName().equals("betreff"))
        {
            return "" + ((DocumentType) data).getSubject();
        }
        if (column.getName().equals("def"))
        {
            return "" + ((DocumentType) data).isDefault();
        }
        if (column.getName().equals("txt_bez"))
        {
            return "" + ((DocumentType) data).getTextTemplate();
        }
        if (column.getName().equals("mail_bez"))
        {
            return "" + ((DocumentType) data).getMailTemplate();
        }
        // konto_id is the numeric account field; konto_nr and konto_bez below are separate string
        // fields and are not derived from it.
        if (column.getName().equals("konto_id"))
        {
            return "" + ((DocumentType) data).getAccountId();
        }
        if (column.getName().equals("konto_nr"))
        {
            return "" + ((DocumentType) data).getAccountNumber();
        }
        if (column.getName().equals("konto_bez"))
        {
            return "" + ((DocumentType) data).getAccountName();
        }
        if (column.getName().equals("bes"))
        {
            return "" + ((DocumentType) data).getDescription();
        }
        if (column.getName().equals("rstatus_bez_bis"))
        {
            return "" + ((DocumentType) data).getStatusUntil();
        }
        if (column.getName().equals("zahlm"))
        {
            return "" + ((DocumentType) data).getPaymentMethod();
        }
        // bank_bez returns getBankData, which fillFromResultSet fills from a string column, so the
        // rendered value is that stored text.
        if (column.getName().equals("bank_bez"))
        {
            return "" + ((DocumentType) data).getBankData();
        }
        if (column.getName().equals("verwz"))
        {
            return "" + ((DocumentType) data).getPurpose();
        }
        if (column.getName().equals("v_status"))
        {
            return "" + ((DocumentType) data).getShippingStatus();
        }
        if (column.getName().equals("v_art"))
        {
            return "" + ((DocumentType) data).getShippingType();
        }
        if (column.getName().equals("v_ben"))
        {
            return "" + ((DocumentType) data).getProcessor();
        }
        if (column.getName().equals("zus_bweg"))
        {
            return "" + ((DocumentType) data).getOrderRoute();
        }
        if (column.getName().equals("html_bez"))
        {
            return "" + ((DocumentType) data).getHtmlTemplate();
        }
        if (column.getName().equals("logo_name"))
        {
            return "" + ((DocumentType) data).getLogoName();
        }
        if (column.getName().equals("a_bez"))
        {
            return "" + ((DocumentType) data).getAddress();
        }
        if (column.getName().equals("f_bez"))
        {
            return "" + ((DocumentType) data).getFooter();
        }
        // The custom-columns flag is a boolean and renders as "true" or "false".
        if (column.getName().equals("spalten_cust"))
        {
            return "" + ((DocumentType) data).isCustomColumns();
        }
        // Any name outside the handled set ends here, including "objid", which only
        // fillFromResultSet accepts. The return below exists for the compiler.
        appState.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
        return "";
    }

    /**
     * Repeats the ColumnSpec overload's mapping on a bare name. The two overloads have to be kept
     * identical, because callers may use either one.
     */
    @Override
    public String formatValue(Object data, String columnName)
    {
        if (columnName.equals("id"))
        {
            return "" + ((DocumentType) data).getId();
        }
        if (columnName.equals("bez"))
        {
            return "" + ((DocumentType) data).getName();
        }
        if (columnName.equals("betreff"))
        {
            return "" + ((DocumentType) data).getSubject();
        }
        if (columnName.equals("def"))
        {
            return "" + ((DocumentType) data).isDefault();
        }
        if (columnName.equals("txt_bez"))
        {
            return "" + ((DocumentType) data).getTextTemplate();
        }
        if (columnName.equals("mail_bez"))
        {
            return "" + ((DocumentType) data).getMailTemplate();
        }
        if (columnName.equals("konto_id"))
        {
            return "" + ((DocumentType) data).getAccountId();
        }
        if (columnName.equals("konto_nr"))
        {
            return "" + ((DocumentType) data).getAccountNumber();
        }
        if (columnName.equals("konto_bez"))
        {
            return "" + ((DocumentType) data).getAccountName();
        }
        if (columnName.equals("bes"))
        {
            return "" + ((DocumentType) data).getDescription();
        }
        if (columnName.equals("rstatus_bez_bis"))
        {
            return "" + ((DocumentType) data).getStatusUntil();
        }
        if (columnName.equals("zahlm"))
        {
            return "" + ((DocumentType) data).getPaymentMethod();
        }
        if (columnName.equals("bank_bez"))
        {
            return "" + ((DocumentType) data).getBankData();
        }
        if (columnName.equals("verwz"))
        {
            return "" + ((DocumentType) data).getPurpose();
        }
        if (columnName.equals("v_status"))
        {
            return "" + ((DocumentType) data).getShippingStatus();
        }
        if (columnName.equals("v_art"))
        {
            return "" + ((DocumentType) data).getShippingType();
        }
        if (columnName.equals("v_ben"))
        {
            return "" + ((DocumentType) data).getProcessor();
        }
        if (columnName.equals("zus_bweg"))
        {
            return "" + ((DocumentType) data).getOrderRoute();
        }
        if (columnName.equals("html_bez"))
        {
            return "" + ((DocumentType) data).getHtmlTemplate();
        }
        if (columnName.equals("logo_name"))
        {
            return "" + ((DocumentType) data).getLogoName();
        }
        if (columnName.equals("a_bez"))
        {
            return "" + ((DocumentType) data).getAddress();
        }
        if (columnName.equals("f_bez"))
        {
            return "" + ((DocumentType) data).getFooter();
        }
        if (columnName.equals("spalten_cust"))
        {
            return "" + ((DocumentType) data).isCustomColumns();
        }
        appState.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
        return "";
    }

    /**
     * Reads only the named column from the row the cursor currently points to, and sets the
     * matching field. Per JDBC, an SQL NULL gives 0 for konto_id, false for def and spalten_cust,
     * and null for the string fields. A missing column in the result set, or a type the driver
     * cannot convert, raises SQLException.
     */
    public static void fillFromResultSet(DocumentType target, String columnName, ResultSet rs) throws SQLException
    {
        if (columnName.equals("objid"))
        {
            // Here the key is read from "objid", while the formatters expose it as "id".
            target.setId(rs.getInt("objid"));
            return;
        }
        if (columnName.equals("bez"))
        {
            target.setName(rs.getString("bez"));
            return;
        }
        if (columnName.equals("betreff"))
        {
            target.setSubject(rs.getString("betreff"));
            return;
        }
        if (columnName.equals("def"))
        {
            target.setDefault(rs.getBoolean("def"));
            return;
        }
        if (columnName.equals("txt_bez"))
        {
            target.setTextTemplate(rs.getString("txt_bez"));
            return;
        }
        if (columnName.equals("mail_bez"))
        {
            target.setMailTemplate(rs.getString("mail_bez"));
            return;
        }
        if (columnName.equals("konto_id"))
        {
            // konto_id is read as an int, so the stored value must fit the driver's int
            // conversion.
            target.setAccountId(rs.getInt("konto_id"));
            return;
        }
        if (columnName.equals("konto_nr"))
        {
            target.setAccountNumber(rs.getString("konto_nr"));
            return;
        }
        if (columnName.equals("konto_bez"))
        {
            target.setAccountName(rs.getString("konto_bez"));
            return;
        }
        if (columnName.equals("bes"))
        {
            target.setDescription(rs.getString("bes"));
            return;
        }
        if (columnName.equals("rstatus_bez_bis"))
        {
            target.setStatusUntil(rs.getString("rstatus_bez_bis"));
            return;
        }
        if (columnName.equals("zahlm"))
        {
            target.setPaymentMethod(rs.getString("zahlm"));
            return;
        }
        if (columnName.equals("bank_bez"))
        {
            target.setBankData(rs.getString("bank_bez"));
            return;
        }
        if (columnName.equals("verwz"))
        {
            target.setPurpose(rs.getString("verwz"));
            return;
        }
        if (columnName.equals("v_status"))
        {
            target.setShippingStatus(rs.getString("v_status"));
            return;
        }
        if (columnName.equals("v_art"))
        {
            target.setShippingType(rs.getString("v_art"));
            return;
        }
        if (columnName.equals("v_ben"))
        {
            target.setProcessor(rs.getString("v_ben"));
            return;
        }
        if (columnName.equals("zus_bweg"))
        {
            target.setOrderRoute(rs.getString("zus_bweg"));
            return;
        }
        if (columnName.equals("html_bez"))
        {
            target.setHtmlTemplate(rs.getString("html_bez"));
            return;
        }
        if (columnName.equals("logo_name"))
        {
            target.setLogoName(rs.getString("logo_name"));
            return;
        }
        if (columnName.equals("a_bez"))
        {
            target.setAddress(rs.getString("a_bez"));
            return;
        }
        if (columnName.equals("f_bez"))
        {
            target.setFooter(rs.getString("f_bez"));
            return;
        }
        if (columnName.equals("spalten_cust"))
        {
            // spalten_cust is read through getBoolean, so the driver's boolean conversion decides
            // which stored values count as true.
            target.setCustomColumns(rs.getBoolean("spalten_cust"));
            return;
        }
        // Reached for any other name, including "id", because this method expects "objid" for the
        // key.
        AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
    }
}
