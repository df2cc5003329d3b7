/*
 * Maps invoice type rows to and from InvoiceType objects. The static assignColumn is called once
 * per column name to copy one column of the current ResultSet row into the object. The two
 * formatValue overloads read a field back as display text, selected by the same set of names.
 * Every displayed value, including the booleans "def" and "spalten_cust", is rendered by string
 * concatenation. Unknown names go to an error handler in all three methods.
 */
package obviza.db.mapping;

import java.sql.ResultSet;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.InvoiceType;

public class CompanyRowAdapter implements ValueFormatter {

	/**
	 * Error handler used only by the instance formatValue methods; the static assignColumn reports
	 * through AppState.exitOnError instead.
	 */
	private AppState reporter;

	public CompanyRowAdapter(AppState r) {
		reporter = r;
	}

	@Override
	public String formatValue(Object o, ColumnSpec c) {
		// Column names are matched case-sensitively and in order. A null name or an object that is
		// not an InvoiceType throws before any branch runs.
		if (c.getName().equals("id")) {
			return (((InvoiceType) o).getIndex() + "");
		} else if (c.getName().equals("bez")) {
			// Concatenation with an empty string shows a null field as the text "null", so an
			// invoice type whose name column was NULL in the database displays "null".
			return (((InvoiceType) o).getName() + "");
		} else if (c.getName().equals("def")) {
			// The "def" flag is filled by getBoolean in assignColumn, so a NULL column arrives
			// here as false and cannot be told apart from an explicit false.
			return (((InvoiceType) o).getStandard() + "");
		} else if (c.getName().equals("txt_bez")) {
			return (((InvoiceType) o).getTextTemplateName() + "");
		} else if (c.getName().equals("mail_bez")) {
			return (((InvoiceType) o).getMailTemplateName() + "");
		} else if (c.getName().equals("konto_id")) {
			// konto_id is read with getInt, which yields 0 for SQL NULL, so a missing account
			// appears here as "0".
			return (((InvoiceType) o).getAccountId() + "");
		} else if (c.getName().equals("konto_nr")) {
			return (((InvoiceType) o).getAccountNumber() + "");
		} else if (c.getName().equals("konto_bez")) {
			return (((InvoiceType) o).getAccountName() + "");
		} else if (c.getName().equals("bes")) {
			return (((InvoiceType) o).getAccountDescription() + "");
		} else if (c.getName().equals("rstatus")) {
			return (((InvoiceType) o).getStatus() + "");
		} else if (c.getName().equals("rstatus_bez")) {
			return (((InvoiceType) o).getStatusName() + "");
		} else if (c.getName().equals("rstatus_bez_bis")) {
			return (((InvoiceType) o).getStatusNameUntil() + "");
		} else if (c.getName().equals("zahlm")) {
			return (((InvoiceType) o).getPaymentMethod() + "");
		} else if (c.getName().equals("bank_bez")) {
			return (((InvoiceType) o).getBankName() + "");
		} else if (c.getName().equals("verwz")) {
			return (((InvoiceType) o).getReferenceText() + "");
		} else if (c.getName().equals("v_status")) {
			return (((InvoiceType) o).getPaymentStatus() + "");
		} else if (c.getName().equals("v_art")) {
			return (((InvoiceType) o).getShippingStatus() + "");
		} else if (c.getName().equals("v_ben")) {
			return (((InvoiceType) o).getShippingType() + "");
		} else if (c.getName().equals("zus_bweg")) {
			return (((InvoiceType) o).getAdditionalShipping() + "");
		} else if (c.getName().equals("html_bez")) {
			return (((InvoiceType) o).getHtmlTemplateName() + "");
		} else if (c.getName().equals("logo_name")) {
			return (((InvoiceType) o).getLogoName() + "");
		} else if (c.getName().equals("a_bez")) {
			return (((InvoiceType) o).getAName() + "");
		} else if (c.getName().equals("f_bez")) {
			return (((InvoiceType) o).getFName() + "");
		} else if (c.getName().equals("spalten_cust")) {
			// Boolean flag of the "spalten_cust" column; it renders as "true" or "false".
			return (((InvoiceType) o).isColumnsCustom() + "");
		}

		else {
			// If exitWithError returns, an empty string is handed back for the unknown column.
			reporter.exitWithError("Implementierung fehlt! Spalte: " + c.getName());
			return "";
		}
	}

	/**
	 * Must list the same keys and getters as the ColumnSpec overload; adding a column here without
	 * adding it there (and to assignColumn) makes the other path fall into its error branch.
	 */
	@Override
	public String formatValue(Object o, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return (((InvoiceType) o).getIndex() + "");
		} else if (spaltenBez.equals("bez")) {
			return (((InvoiceType) o).getName() + "");
		} else if (spaltenBez.equals("def")) {
			return (((InvoiceType) o).getStandard() + "");
		} else if (spaltenBez.equals("txt_bez")) {
			return (((InvoiceType) o).getTextTemplateName() + "");
		} else if (spaltenBez.equals("mail_bez")) {
			return (((InvoiceType) o).getMailTemplateName() + "");
		} else if (spaltenBez.equals("konto_id")) {
			return (((InvoiceType) o).getAccountId() + "");
		} else if (spaltenBez.equals("konto_nr")) {
			return (((InvoiceType) o).getAccountNumber() + "");
		} else if (spaltenBez.equals("konto_bez")) {
			return (((InvoiceType) o).getAccountName() + "");
		} else if (spaltenBez.equals("bes")) {
			return (((InvoiceType) o).getAccountDescription() + "");
		} else if (spaltenBez.equals("rstatus")) {
			return (((InvoiceType) o).getStatus() + "");
		} else if (spaltenBez.equals("rstatus_bez")) {
			return (((InvoiceType) o).getStatusName() + "");
		} else if (spaltenBez.equals("rstatus_bez_bis")) {
			return (((InvoiceType) o).getStatusNameUntil() + "");
		} else if (spaltenBez.equals("zahlm")) {
			return (((InvoiceType) o).getPaymentMethod() + "");
		} else if (spaltenBez.equals("bank_bez")) {
			return (((InvoiceType) o).getBankName() + "");
		} else if (spaltenBez.equals("verwz")) {
			return (((InvoiceType) o).getReferenceText() + "");
		} else if (spaltenBez.equals("v_status")) {
			return (((InvoiceType) o).getPaymentStatus() + "");
		} else if (spaltenBez.equals("v_art")) {
			return (((InvoiceType) o).getShippingStatus() + "");
		} else if (spaltenBez.equals("v_ben")) {
			return (((InvoiceType) o).getShippingType() + "");
		} else if (spaltenBez.equals("zus_bweg")) {
			return (((InvoiceType) o).getAdditionalShipping() + "");
		} else if (spaltenBez.equals("html_bez")) {
			return (((InvoiceType) o).getHtmlTemplateName() + "");
		} else if (spaltenBez.equals("logo_name")) {
			return (((InvoiceType) o).getLogoName() + "");
		} else if (spaltenBez.equals("a_bez")) {
			return (((InvoiceType) o).getAName() + "");
		} else if (spaltenBez.equals("f_bez")) {
			return (((InvoiceType) o).getFName() + "");
		} else if (spaltenBez.equals("spalten_cust")) {
			return (((InvoiceType) o).isColumnsCustom() + "");
		}

		else {
			reporter.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
			return "";
		}
	}

	public static void assignColumn(InvoiceType e, String spaltenBez, ResultSet rs) throws java.sql.SQLException {

		// The index is read under "objid" but shown under "id"; every other name is identical on
		// both sides.
		if (spaltenBez.equals("objid")) {
			e.setIndex(rs.getInt("objid"));
		} else if (spaltenBez.equals("bez")) {
			e.setName(rs.getString("bez"));
		} else if (spaltenBez.equals("def")) {
			// getBoolean yields false for SQL NULL, and no wasNull check follows, so NULL and
			// false are stored alike.
			e.setStandard(rs.getBoolean("def"));
		} else if (spaltenBez.equals("txt_bez")) {
			e.setTextTemplateName(rs.getString("txt_bez"));
		} else if (spaltenBez.equals("mail_bez")) {
			e.setMailTemplateName(rs.getString("mail_bez"));
		} else if (spaltenBez.equals("konto_id")) {
			// getInt yields 0 for SQL NULL, so a row without an account id sets accountId to 0.
			e.setAccountId(rs.getInt("konto_id"));
		} else if (spaltenBez.equals("konto_nr")) {
			// String columns are stored as returned by getString, so a SQL NULL stores null, which
			// formatValue later prints as "null".
			e.setAccountNumber(rs.getString("konto_nr"));
		} else if (spaltenBez.equals("konto_bez")) {
			e.setAccountName(rs.getString("konto_bez"));
		} else if (spaltenBez.equals("bes")) {
			e.setAccountDescription(rs.getString("bes"));
		} else if (spaltenBez.equals("rstatus")) {
			e.setStatus(rs.getInt("rstatus"));
		} else if (spaltenBez.equals("rstatus_bez")) {
			e.setStatusName(rs.getString("rstatus_bez"));
		} else if (spaltenBez.equals("rstatus_bez_bis")) {
			e.setStatusNameUntil(rs.getString("rstatus_bez_bis"));
		} else if (spaltenBez.equals("zahlm")) {
			e.setPaymentMethod(rs.getString("zahlm"));
		} else if (spaltenBez.equals("bank_bez")) {
			e.setBankName(rs.getString("bank_bez"));
		} else if (spaltenBez.equals("verwz")) {
			e.setReferenceText(rs.getString("verwz"));
		} else if (spaltenBez.equals("v_status")) {
			e.setPaymentStatus(rs.getString("v_status"));
		} else if (spaltenBez.equals("v_art")) {
			e.setShippingStatus(rs.getString("v_art"));
		} else if (spaltenBez.equals("v_ben")) {
			e.setShippingType(rs.getString("v_ben"));
		} else if (spaltenBez.equals("zus_bweg")) {
			e.setAdditionalShipping(rs.getString("zus_bweg"));
		} else if (spaltenBez.equals("html_bez")) {
			e.setHtmlTemplateName(rs.getString("html_bez"));
		} else if (spaltenBez.equals("logo_name")) {
			e.setLogoName(rs.getString("logo_name"));
		} else if (spaltenBez.equals("a_bez")) {
			e.setAName(rs.getString("a_bez"));
		} else if (spaltenBez.equals("f_bez")) {
			e.setFName(rs.getString("f_bez"));
		} else if (spaltenBez.equals("spalten_cust")) {
			// Same NULL-to-false rule as the "def" column above.
			e.setColumnsCustom(rs.getBoolean("spalten_cust"));
		}

		else {
			// Unknown names go to the static exitOnError because this static method has no
			// reporter instance.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
		}
	}

}
