/*
 * Converts ItemLoan records to display strings and fills them from JDBC result rows, one branch
 * per column name. The date columns dat_am, dat_bis and dat_zur pass through
 * DateUtils.formatDateDefault, and every other value is string-concatenated. The k_ columns carry
 * customer fields stored on the loan record: id, number, salutation and three name lines. The two
 * formatValue overloads share one mapping, one keyed by a ColumnSpec's name and one by a plain
 * name. bindRow reads a single named column per call, and an unknown name in any method reaches an
 * AppState error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.dictionary.ItemLoan;

public class LoanMapper implements ValueFormatter {

	private AppState log = null;


	public LoanMapper(AppState log) {
		this.log = log;
	}


	/**
	 * The cast to ItemLoan is unchecked, and concatenated null texts such as a missing remark come
	 * out as "null". If exitWithError returns for an unknown column, the result is the empty
	 * string at the end.
	 */
	@Override
	public String formatValue(Object obj, ColumnSpec column) {
		if (column.getName().equals("id")) {
			return "" + ((ItemLoan) obj).getId();
		}
		else
		if (column.getName().equals("bibl_item_id")) {
			return "" + ((ItemLoan) obj).getItemId();
		}
		else
		if (column.getName().equals("dat_am")) {
			// Dates are rendered by DateUtils.formatDateDefault rather than concatenated, so all
			// three date columns share its format.
			return DateUtils.formatDateDefault(((ItemLoan) obj).getLoanDate());
		}
		else
		if (column.getName().equals("dat_bis")) {
			return DateUtils.formatDateDefault(((ItemLoan) obj).getDueDate());
		}
		else
		if (column.getName().equals("dat_zur")) {
			return DateUtils.formatDateDefault(((ItemLoan) obj).getReturnDate());
		}
		else
		if (column.getName().equals("bemerkung")) {
			return "" + ((ItemLoan) obj).getRemark();
		}
		else
		if (column.getName().equals("k_id")) {
			return "" + ((ItemLoan) obj).getCustomerId();
		}
		else
		if (column.getName().equals("k_nr")) {
			return "" + ((ItemLoan) obj).getCustomerNr();
		}
		else
		if (column.getName().equals("k_anrede")) {
			return "" + ((ItemLoan) obj).getCustomerSalutation();
		}
		else
		if (column.getName().equals("k_name1")) {
			return "" + ((ItemLoan) obj).getCustomerName1();
		}
		else
		if (column.getName().equals("k_name2")) {
			return "" + ((ItemLoan) obj).getCustomerName2();
		}
		else
		if (column.getName().equals("k_name3")) {
			return "" + ((ItemLoan) obj).getCustomerName3();
		}
		else {
			log.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
		}
		return "";
	}

	/**
	 * Mirrors the ColumnSpec overload branch for branch, including the date formatting. Changes
	 * must be made in both places.
	 */
	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return "" + ((ItemLoan) obj).getId();
		}
		else
		if (spaltenBez.equals("bibl_item_id")) {
			return "" + ((ItemLoan) obj).getItemId();
		}
		else
		if (spaltenBez.equals("dat_am")) {
			return DateUtils.formatDateDefault(((ItemLoan) obj).getLoanDate());
		}
		else
		if (spaltenBez.equals("dat_bis")) {
			return DateUtils.formatDateDefault(((ItemLoan) obj).getDueDate());
		}
		else
		if (spaltenBez.equals("dat_zur")) {
			return DateUtils.formatDateDefault(((ItemLoan) obj).getReturnDate());
		}
		else
		if (spaltenBez.equals("bemerkung")) {
			return "" + ((ItemLoan) obj).getRemark();
		}
		else
		if (spaltenBez.equals("k_id")) {
			return "" + ((ItemLoan) obj).getCustomerId();
		}
		else
		if (spaltenBez.equals("k_nr")) {
			return "" + ((ItemLoan) obj).getCustomerNr();
		}
		else
		if (spaltenBez.equals("k_anrede")) {
			return "" + ((ItemLoan) obj).getCustomerSalutation();
		}
		else
		if (spaltenBez.equals("k_name1")) {
			return "" + ((ItemLoan) obj).getCustomerName1();
		}
		else
		if (spaltenBez.equals("k_name2")) {
			return "" + ((ItemLoan) obj).getCustomerName2();
		}
		else
		if (spaltenBez.equals("k_name3")) {
			return "" + ((ItemLoan) obj).getCustomerName3();
		}
		else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		}
		return "";
	}


	/**
	 * Fills one field per call from the row rsSelect is positioned on. The identifier is read from
	 * "objid" while formatValue calls it "id". Per JDBC, getInt turns a NULL bibl_item_id or k_id
	 * into 0, and getDate returns null for a NULL date, so a row without dat_zur leaves the return
	 * date null. k_nr is read as text, not as a number.
	 */
	public static void bindRow(ItemLoan row, String colBezeichnung, ResultSet rsSelect) throws SQLException {
		if (colBezeichnung.equals("objid")) {
			row.setId(rsSelect.getInt("objid"));
		}
		else
		if (colBezeichnung.equals("bibl_item_id")) {
			row.setItemId(rsSelect.getInt("bibl_item_id"));
		}
		else
		if (colBezeichnung.equals("dat_am")) {
			row.setLoanDate(rsSelect.getDate("dat_am"));
		}
		else
		if (colBezeichnung.equals("dat_bis")) {
			row.setDueDate(rsSelect.getDate("dat_bis"));
		}
		else
		if (colBezeichnung.equals("dat_zur")) {
			row.setReturnDate(rsSelect.getDate("dat_zur"));
		}
		else
		if (colBezeichnung.equals("bemerkung")) {
			row.setRemark(rsSelect.getString("bemerkung"));
		}
		else
		if (colBezeichnung.equals("k_id")) {
			row.setCustomerId(rsSelect.getInt("k_id"));
		}
		else
		if (colBezeichnung.equals("k_nr")) {
			row.setCustomerNr(rsSelect.getString("k_nr"));
		}
		else
		if (colBezeichnung.equals("k_anrede")) {
			row.setCustomerSalutation(rsSelect.getString("k_anrede"));
		}
		else
		if (colBezeichnung.equals("k_name1")) {
			row.setCustomerName1(rsSelect.getString("k_name1"));
		}
		else
		if (colBezeichnung.equals("k_name2")) {
			row.setCustomerName2(rsSelect.getString("k_name2"));
		}
		else
		if (colBezeichnung.equals("k_name3")) {
			row.setCustomerName3(rsSelect.getString("k_name3"));
		}
		else {
			// This method is static, so it cannot use the log field and reports through
			// AppState.exitOnError.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colBezeichnung);
		}
	}


}
