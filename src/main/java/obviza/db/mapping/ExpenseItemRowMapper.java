/*
 * Converts expense line items between their database and display forms. bindColumn copies one
 * named result-set column into a SettlementExpense, and the two formatValue overloads turn one
 * named field of such an item back into text for a table cell. Each method matches the column name
 * against a fixed if/else chain and hands any unlisted name to an AppState error routine. The
 * constructor's AppState is the only stored state and only the formatting methods use it;
 * bindColumn is static.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.SettlementExpense;

/**
 * Every branch casts the row to SettlementExpense, so table callers must pass only that type; any
 * other object raises ClassCastException.
 */
public class ExpenseItemRowMapper implements ValueFormatter
{
	// ------------------------------------------------------------------
	// private attributes
	// ------------------------------------------------------------------
	private AppState reporter;
	
	// ------------------------------------------------------------------
	// public methods
	// ------------------------------------------------------------------
	public ExpenseItemRowMapper(AppState eReporter)
	{
		reporter = eReporter;
	}

	/**
	 * Money fields go through Money.formatDefault, the date through DateUtils.formatDateDefault,
	 * and the rest through string concatenation, which writes a null reference as the text null.
	 */
	@Override
	public String formatValue(Object row, ColumnSpec colSpec)
	{
		// The identifier is printed under the name id, while bindColumn fills the same index from
		// the column objid.
		if (colSpec.getName().equals("id")) {
			return "" + (((SettlementExpense) row).getIndex());
		}
		else if (colSpec.getName().equals("spesen_abr_id")) {
			return "" + (((SettlementExpense) row).getEntryId());
		}
		else if (colSpec.getName().equals("datum")) {
			return DateUtils.formatDateDefault(((SettlementExpense) row).getDate());
		}
		else if (colSpec.getName().equals("art_id")) {
			return "" + (((SettlementExpense) row).getArtId());
		}
		else if (colSpec.getName().equals("art_nr")) {
			return "" + (((SettlementExpense) row).getArtNr());
		}
		else if (colSpec.getName().equals("art_bez")) {
			return "" + (((SettlementExpense) row).getArtBez());
		}
		else if (colSpec.getName().equals("subkat")) {
			return "" + (((SettlementExpense) row).getSubkat());
		}
		else if (colSpec.getName().equals("betr_brutto")) {
			return Money.formatDefault(((SettlementExpense) row).getBetragBrutto());
		}
		else if (colSpec.getName().equals("betr_satz")) {
			return Money.formatDefault(((SettlementExpense) row).getBetragSatz());
		}
		else if (colSpec.getName().equals("betr_ust")) {
			return Money.formatDefault(((SettlementExpense) row).getBetragUst());
		}
		else if (colSpec.getName().equals("betr_netto")) {
			return Money.formatDefault(((SettlementExpense) row).getBetragNetto());
		}
		else if (colSpec.getName().equals("ausz")) {
			return Money.formatDefault(((SettlementExpense) row).getAusz());
		}
		else if (colSpec.getName().equals("bemerkung")) {
			return "" + (((SettlementExpense) row).getBemerkung());
		}
		else if (colSpec.getName().equals("anzahl")) {
			return Money.formatDefault(((SettlementExpense) row).getAnzahl());
		}
		// Unknown names reach here; the empty string is seen by the caller only if exitWithError
		// returns.
		reporter.exitWithError("Implementierung fehlt! Spalte: " + colSpec.getName());
		return "";
	}
	
	/**
	 * Same mapping as the ColumnSpec overload, keyed by a plain name; both chains list the same
	 * names and formatters, so a new column has to be added to each.
	 */
	@Override
	public String formatValue(Object row, String colSpec)
	{
		if (colSpec.equals("id")) {
			return "" + (((SettlementExpense) row).getIndex());
		}
		else if (colSpec.equals("spesen_abr_id")) {
			return "" + (((SettlementExpense) row).getEntryId());
		}
		else if (colSpec.equals("datum")) {
			return DateUtils.formatDateDefault(((SettlementExpense) row).getDate());
		}
		else if (colSpec.equals("art_id")) {
			return "" + (((SettlementExpense) row).getArtId());
		}
		else if (colSpec.equals("art_nr")) {
			return "" + (((SettlementExpense) row).getArtNr());
		}
		else if (colSpec.equals("art_bez")) {
			return "" + (((SettlementExpense) row).getArtBez());
		}
		else if (colSpec.equals("subkat")) {
			return "" + (((SettlementExpense) row).getSubkat());
		}
		else if (colSpec.equals("betr_brutto")) {
			return Money.formatDefault(((SettlementExpense) row).getBetragBrutto());
		}
		else if (colSpec.equals("betr_satz")) {
			return Money.formatDefault(((SettlementExpense) row).getBetragSatz());
		}
		else if (colSpec.equals("betr_ust")) {
			return Money.formatDefault(((SettlementExpense) row).getBetragUst());
		}
		else if (colSpec.equals("betr_netto")) {
			return Money.formatDefault(((SettlementExpense) row).getBetragNetto());
		}
		else if (colSpec.equals("ausz")) {
			return Money.formatDefault(((SettlementExpense) row).getAusz());
		}
		else if (colSpec.equals("bemerkung")) {
			return "" + (((SettlementExpense) row).getBemerkung());
		}
		else if (colSpec.equals("anzahl")) {
			return Money.formatDefault(((SettlementExpense) row).getAnzahl());
		}
		reporter.exitWithError("Implementierung fehlt! spaltenBez: " + colSpec);
		return "";
	}
	
	/**
	 * Sets one field of entry from the current row of result, reading the column named by colSpec,
	 * so the ResultSet must already be positioned on a row.
	 */
	public static void bindColumn(SettlementExpense entry, String colSpec, ResultSet result) throws SQLException {
		if (colSpec.equals("objid")) {
			// getInt returns 0 for a NULL id, and unlike the money columns there is no wasNull
			// check.
			entry.setIndex(result.getInt("objid"));
		}
		else if (colSpec.equals("spesen_abr_id")) {
			entry.setEntryId(result.getInt("spesen_abr_id"));
		}
		else if (colSpec.equals("datum")) {
			entry.setDate(result.getDate("datum"));
		}
		else if (colSpec.equals("art_id")) {
			entry.setArtId(result.getInt("art_id"));
		}
		else if (colSpec.equals("art_nr")) {
			entry.setArtNr(result.getString("art_nr"));
		}
		else if (colSpec.equals("art_bez")) {
			entry.setArtBez(result.getString("art_bez"));
		}
		else if (colSpec.equals("subkat")) {
			entry.setSubkat(result.getString("subkat"));
		}
		else if (colSpec.equals("betr_brutto")) {
			// getFloat yields 0 for SQL NULL, so wasNull decides whether the value is real; on
			// NULL the setter is skipped and the amount keeps what entry already held, while a
			// stored 12.5 becomes Money.fromFloat(12.5f).
			float number = result.getFloat("betr_brutto");
			if (!result.wasNull())
				entry.setBetragBrutto(Money.fromFloat(number));
		}
		else if (colSpec.equals("betr_satz")) {
			float number = result.getFloat("betr_satz");
			if (!result.wasNull())
				entry.setBetragSatz(Money.fromFloat(number));
		}
		else if (colSpec.equals("betr_ust")) {
			float number = result.getFloat("betr_ust");
			if (!result.wasNull())
				entry.setBetragUst(Money.fromFloat(number));
		}
		else if (colSpec.equals("betr_netto")) {
			float number = result.getFloat("betr_netto");
			if (!result.wasNull())
				entry.setBetragNetto(Money.fromFloat(number));
		}
		else if (colSpec.equals("ausz")) {
			float number = result.getFloat("ausz");
			if (!result.wasNull())
				entry.setAusz(Money.fromFloat(number));
		}
		else if (colSpec.equals("bemerkung")) {
			entry.setBemerkung(result.getString("bemerkung"));
		}
		else if (colSpec.equals("anzahl")) {
			// The quantity is stored as Money too, read with the same NULL guard as the amounts.
			float number = result.getFloat("anzahl");
			if (!result.wasNull())
				entry.setAnzahl(Money.fromFloat(number));
		}
		else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colSpec);
		}
	}
}
// --- EOF ---
