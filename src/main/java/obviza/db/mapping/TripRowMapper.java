/*
 * Converts expense settlement headers between database rows and table text. bindColumn fills one
 * ExpenseSettlement field from a named ResultSet column, and the two formatValue overloads render
 * one named field as a string. Each method walks an if/else chain of column names and sends any
 * unlisted name to an AppState error routine. Besides field names, the chains accept negative
 * numbers written as names, which map to the creation and update timestamps and the object number.
 * The constructor's AppState is the only stored state; the ColumnSpec overload also passes it to
 * DateUtils.formatDatePattern.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.ExpenseSettlement;

/**
 * Every branch casts the row to ExpenseSettlement, so table callers must supply only that type;
 * any other object ends in ClassCastException.
 */
public class TripRowMapper implements ValueFormatter
{
	// ------------------------------------------------------------------
	// private attributes
	// ------------------------------------------------------------------
	private AppState reporter;	
	
	// ------------------------------------------------------------------
	// public methods
	// ------------------------------------------------------------------
	public TripRowMapper(AppState eReporter)
	{
		// Kept for reporting unknown column names and, in the ColumnSpec overload, as the argument
		// to DateUtils.formatDatePattern for the timestamp columns.
		reporter = eReporter;
	}

	/**
	 * Amounts go through Money.formatDefault, the two trip dates through
	 * DateUtils.formatDateDefault, timestamps through a pattern or time formatter, and all other
	 * fields through string concatenation.
	 */
	@Override
	public String formatValue(Object row, ColumnSpec colSpec)
	{
		if (colSpec.getName().equals("id")) {
			return "" + (((ExpenseSettlement) row).getIndex());
		}
		else if (colSpec.getName().equals("-1")) {
			// Names -1 and -2 both read the creation timestamp: -1 passes it to
			// DateUtils.formatDatePattern with the stored AppState and -2 to
			// DateFormats.formatTime, so one timestamp fills two cells. Names -3 and -4 do the
			// same with the update timestamp.
			java.util.Date date = ((ExpenseSettlement) row).getCreatedt();
			return DateUtils.formatDatePattern(reporter, date);
		}
		else if (colSpec.getName().equals("-2")) {
			return DateFormats.formatTime(((ExpenseSettlement) row).getCreatedt());
		}
		else if (colSpec.getName().equals("-3")) {
			java.util.Date date = ((ExpenseSettlement) row).getUpdatedt();
			return DateUtils.formatDatePattern(reporter, date);
		}
		else if (colSpec.getName().equals("-4")) {
			return DateFormats.formatTime(((ExpenseSettlement) row).getUpdatedt());
		}
		else if (colSpec.getName().equals("-5")) {
			return "" + (((ExpenseSettlement) row).getObjnummer());
		}
		else if (colSpec.getName().equals("benutzer_id")) {
			return "" + (((ExpenseSettlement) row).getBenutzerId());
		}
		else if (colSpec.getName().equals("benutzer_bez")) {
			return "" + (((ExpenseSettlement) row).getBenutzerBez());
		}
		else if (colSpec.getName().equals("create_ben")) {
			return "" + (((ExpenseSettlement) row).getCreateBen());
		}
		else if (colSpec.getName().equals("update_ben")) {
			return "" + (((ExpenseSettlement) row).getUpdateBen());
		}
		else if (colSpec.getName().equals("status")) {
			return "" + (((ExpenseSettlement) row).getStatus());
		}
		else if (colSpec.getName().equals("zweck")) {
			return "" + (((ExpenseSettlement) row).getZweck());
		}
		else if (colSpec.getName().equals("spesen_kstelle_id")) {
			return "" + (((ExpenseSettlement) row).getSpesenKstelleId());
		}
		else if (colSpec.getName().equals("spesen_kstelle_nr")) {
			return "" + (((ExpenseSettlement) row).getSpesenKstelleNr());
		}
		else if (colSpec.getName().equals("spesen_kstelle_bez")) {
			return "" + (((ExpenseSettlement) row).getSpesenKstelleBez());
		}
		else if (colSpec.getName().equals("ges_sum")) {
			return Money.formatDefault(((ExpenseSettlement) row).getGesSum());
		}
		else if (colSpec.getName().equals("ges_ausz")) {
			return Money.formatDefault(((ExpenseSettlement) row).getGesAusz());
		}
		else if (colSpec.getName().equals("vma_sum")) {
			return Money.formatDefault(((ExpenseSettlement) row).getVmaSum());
		}
		else if (colSpec.getName().equals("vma_naechte")) {
			return "" + (((ExpenseSettlement) row).getVmaNaechte());
		}
		else if (colSpec.getName().equals("vma_beginn")) {
			return DateUtils.formatDateDefault(((ExpenseSettlement) row).getVmaBeginn());
		}
		else if (colSpec.getName().equals("vma_beginn_wt")) {
			return "" + (((ExpenseSettlement) row).getVmaBeginnWt());

		}
		else if (colSpec.getName().equals("vma_beginn_zeit")) {
			return "" + (((ExpenseSettlement) row).getVmaBeginnZeit());
		}
		else if (colSpec.getName().equals("vma_ende")) {
			return DateUtils.formatDateDefault(((ExpenseSettlement) row).getVmaEnde());
		}
		else if (colSpec.getName().equals("vma_ende_wt")) {
			return "" + (((ExpenseSettlement) row).getVmaEndeWt());
		}
		else if (colSpec.getName().equals("vma_ende_zeit")) {
			return "" + (((ExpenseSettlement) row).getVmaEndeZeit());
		}
		else if (colSpec.getName().equals("vma_land")) {
			return "" + (((ExpenseSettlement) row).getVmaLand());
		}
		else if (colSpec.getName().equals("ausg_anz")) {
			return "" + (((ExpenseSettlement) row).getAusgAnz());
		}
		else if (colSpec.getName().equals("ausg_sum")) {
			return Money.formatDefault(((ExpenseSettlement) row).getAusgSum());
		}
		else if (colSpec.getName().equals("ausg_ausz")) {
			return Money.formatDefault(((ExpenseSettlement) row).getAusgAusz());
		}
		else if (colSpec.getName().equals("ausg_ust")) {
			return Money.formatDefault(((ExpenseSettlement) row).getAusgUst());
		}
		else if (colSpec.getName().equals("ort1")) {
			return "" + (((ExpenseSettlement) row).getOrt1());
		}
		else if (colSpec.getName().equals("ort2")) {
			return "" + (((ExpenseSettlement) row).getOrt2());
		}
		else if (colSpec.getName().equals("komment")) {
			return "" + (((ExpenseSettlement) row).getKomment());
		}
		// Any name not matched above, objnummer included, ends here; the empty string is returned
		// only if exitWithError hands control back.
		reporter.exitWithError("Implementierung fehlt! Spalte: " + colSpec.getName());
		return "";
	}
	
	/**
	 * Mirrors the ColumnSpec overload but differs for -1 to -4, where the timestamps are
	 * concatenated as they are. Each pair therefore yields the same text from Date.toString, or
	 * null when the timestamp is null.
	 */
	@Override
	public String formatValue(Object row, String colSpec)
	{
		if (colSpec.equals("id")) {
			return "" + (((ExpenseSettlement) row).getIndex());
		}
		else if (colSpec.equals("-1")) {
			 return "" + (((ExpenseSettlement) row).getCreatedt());
		}
		else if (colSpec.equals("-2")) {
			return "" + (((ExpenseSettlement) row).getCreatedt());
		}
		else if (colSpec.equals("-3")) {
			 return "" + (((ExpenseSettlement) row).getUpdatedt());
		}
		else if (colSpec.equals("-4")) {
			return "" + (((ExpenseSettlement) row).getUpdatedt());
		}
		else if (colSpec.equals("-5")) {
			return "" + (((ExpenseSettlement) row).getObjnummer());
		}
		else if (colSpec.equals("objnummer")) {
			return "" + (((ExpenseSettlement) row).getObjnummer());
		}
		else if (colSpec.equals("benutzer_id")) {
			return "" + (((ExpenseSettlement) row).getBenutzerId());
		}
		else if (colSpec.equals("benutzer_bez")) {
			return "" + (((ExpenseSettlement) row).getBenutzerBez());
		}
		else if (colSpec.equals("create_ben")) {
			return "" + (((ExpenseSettlement) row).getCreateBen());
		}
		else if (colSpec.equals("update_ben")) {
			return "" + (((ExpenseSettlement) row).getUpdateBen());
		}
		else if (colSpec.equals("status")) {
			return "" + (((ExpenseSettlement) row).getStatus());
		}
		else if (colSpec.equals("zweck")) {
			return "" + (((ExpenseSettlement) row).getZweck());
		}
		else if (colSpec.equals("spesen_kstelle_id")) {
			return "" + (((ExpenseSettlement) row).getSpesenKstelleId());
		}
		else if (colSpec.equals("spesen_kstelle_nr")) {
			return "" + (((ExpenseSettlement) row).getSpesenKstelleNr());
		}
		else if (colSpec.equals("spesen_kstelle_bez")) {
			return "" + (((ExpenseSettlement) row).getSpesenKstelleBez());
		}
		else if (colSpec.equals("ges_sum")) {
			 return Money.formatDefault(((ExpenseSettlement) row).getGesSum());
		}
		else if (colSpec.equals("ges_ausz")) {
			return Money.formatDefault(((ExpenseSettlement) row).getGesAusz());
		}
		else if (colSpec.equals("vma_sum")) {
			 return Money.formatDefault(((ExpenseSettlement) row).getVmaSum());
		}
		else if (colSpec.equals("vma_naechte")) {
			return "" + (((ExpenseSettlement) row).getVmaNaechte());
		}
		else if (colSpec.equals("vma_beginn")) {
			return DateUtils.formatDateDefault(((ExpenseSettlement) row).getVmaBeginn());
		}
		else if (colSpec.equals("vma_beginn_wt")) {
			return "" + (((ExpenseSettlement) row).getVmaBeginnWt());

		}
		else if (colSpec.equals("vma_beginn_zeit")) {
			return "" + (((ExpenseSettlement) row).getVmaBeginnZeit());
		}
		else if (colSpec.equals("vma_ende")) {
			return DateUtils.formatDateDefault(((ExpenseSettlement) row).getVmaEnde());
		}
		else if (colSpec.equals("vma_ende_wt")) {
			return "" + (((ExpenseSettlement) row).getVmaEndeWt());
		}
		else if (colSpec.equals("vma_ende_zeit")) {
			return "" + (((ExpenseSettlement) row).getVmaEndeZeit());
		}
		else if (colSpec.equals("vma_land")) {
			return "" + (((ExpenseSettlement) row).getVmaLand());
		}
		else if (colSpec.equals("ausg_anz")) {
			return "" + (((ExpenseSettlement) row).getAusgAnz());
		}
		else if (colSpec.equals("ausg_sum")) {
			return Money.formatDefault(((ExpenseSettlement) row).getAusgSum());
		}
		else if (colSpec.equals("ausg_ausz")) {
			return Money.formatDefault(((ExpenseSettlement) row).getAusgAusz());
		}
		else if (colSpec.equals("ausg_ust")) {
			return Money.formatDefault(((ExpenseSettlement) row).getAusgUst());
		}
		else if (colSpec.equals("ort1")) {
			return "" + (((ExpenseSettlement) row).getOrt1());
		}
		else if (colSpec.equals("ort2")) {
			return "" + (((ExpenseSettlement) row).getOrt2());
		}
		else if (colSpec.equals("komment")) {
			return "" + (((ExpenseSettlement) row).getKomment());
		}
		// Unknown names end here as in the other overload; the empty string is only reached if
		// exitWithError returns.
		reporter.exitWithError("Implementierung fehlt! spaltenBez: " + colSpec);
		return "";
	}
	
	/**
	 * Copies one named column of the current ResultSet row into entry; the caller picks which
	 * columns to read and calls this once per name. Several names share a target: -6 and createdt
	 * fill the creation timestamp, -7 and updatedt the update timestamp, and -5 and objnummer the
	 * object number.
	 */
	public static void bindColumn(ExpenseSettlement entry, String colSpec, ResultSet result) throws SQLException {
		if (colSpec.equals("objid")) {
			// The index comes from column objid, while formatValue exposes it under the name id.
			entry.setIndex(result.getInt("objid"));
		}
		else if (colSpec.equals("-6")) {
			// getTimestamp keeps the time of day, which the time-formatted cells -2 and -4
			// display; the trip start and end dates below use getDate instead.
			entry.setCreatedt(result.getTimestamp("createdt"));
		}
		else if (colSpec.equals("createdt")) {
			entry.setCreatedt(result.getTimestamp("createdt"));
		}
		else if (colSpec.equals("-7")) {
			entry.setUpdatedt(result.getTimestamp("updatedt"));
		}
		else if (colSpec.equals("updatedt")) {
			entry.setUpdatedt(result.getTimestamp("updatedt"));
		}
		else if (colSpec.equals("-5")) {
			entry.setObjnummer(result.getString("objnummer"));
		}
		else if (colSpec.equals("objnummer")) {
			entry.setObjnummer(result.getString("objnummer"));
		}
		else if (colSpec.equals("benutzer_id")) {
			entry.setBenutzerId(result.getInt("benutzer_id"));
		}
		else if (colSpec.equals("benutzer_bez")) {
			entry.setBenutzerBez(result.getString("benutzer_bez"));
		}
		else if (colSpec.equals("create_ben")) {
			entry.setCreateBen(result.getString("create_ben"));
		}
		else if (colSpec.equals("update_ben")) {
			entry.setUpdateBen(result.getString("update_ben"));
		}
		else if (colSpec.equals("status")) {
			entry.setStatus(result.getString("status"));
		}
		else if (colSpec.equals("zweck")) {
			entry.setZweck(result.getString("zweck"));
		}
		else if (colSpec.equals("spesen_kstelle_id")) {
			entry.setSpesenKstelleId(result.getInt("spesen_kstelle_id"));
		}
		else if (colSpec.equals("spesen_kstelle_nr")) {
			entry.setSpesenKstelleNr(result.getString("spesen_kstelle_nr"));
		}
		else if (colSpec.equals("spesen_kstelle_bez")) {
			entry.setSpesenKstelleBez(result.getString("spesen_kstelle_bez"));
		}
		else if (colSpec.equals("ges_sum")) {
			// getFloat returns 0 for SQL NULL, so wasNull guards every amount. On NULL the setter
			// is skipped and the field keeps its previous value; the same guard repeats for each
			// money column below.
			float number = result.getFloat("ges_sum");
			if (!result.wasNull())
				entry.setGesSum(Money.fromFloat(number));
		}
		else if (colSpec.equals("ges_ausz")) {
			float number = result.getFloat("ges_ausz");
			if (!result.wasNull())
				entry.setGesAusz(Money.fromFloat(number));
		}
		else if (colSpec.equals("vma_sum")) {
			float number = result.getFloat("vma_sum");
			if (!result.wasNull())
				entry.setVmaSum(Money.fromFloat(number));
		}
		else if (colSpec.equals("vma_naechte")) {
			// Integer columns such as this one have no NULL guard; getInt returns 0 for NULL, so a
			// missing night count is stored as 0.
			entry.setVmaNaechte(result.getInt("vma_naechte"));
		}
		else if (colSpec.equals("vma_beginn")) {
			// getDate yields a java.sql.Date, or null for SQL NULL, and that value is passed on
			// unchanged.
			entry.setVmaBeginn(result.getDate("vma_beginn"));
		}
		else if (colSpec.equals("vma_beginn_wt")) {
			entry.setVmaBeginnWt(result.getString("vma_beginn_wt"));
		}
		else if (colSpec.equals("vma_beginn_zeit")) {
			entry.setVmaBeginnZeit(result.getString("vma_beginn_zeit"));
		}
		else if (colSpec.equals("vma_ende")) {
			entry.setVmaEnde(result.getDate("vma_ende"));
		}
		else if (colSpec.equals("vma_ende_wt")) {
			entry.setVmaEndeWt(result.getString("vma_ende_wt"));
		}
		else if (colSpec.equals("vma_ende_zeit")) {
			entry.setVmaEndeZeit(result.getString("vma_ende_zeit"));
		}
		else if (colSpec.equals("vma_land")) {
			entry.setVmaLand(result.getString("vma_land"));
		}
		else if (colSpec.equals("ausg_anz")) {
			entry.setAusgAnz(result.getInt("ausg_anz"));
		}
		else if (colSpec.equals("ausg_sum")) {
			float number = result.getFloat("ausg_sum");
			if (!result.wasNull())
				entry.setAusgSum(Money.fromFloat(number));
		}
		else if (colSpec.equals("ausg_ausz")) {
			float number = result.getFloat("ausg_ausz");
			if (!result.wasNull())
				entry.setAusgAusz(Money.fromFloat(number));
		}
		else if (colSpec.equals("ausg_ust")) {
			float number = result.getFloat("ausg_ust");
			if (!result.wasNull())
				entry.setAusgUst(Money.fromFloat(number));
		}
		else if (colSpec.equals("ort1")) {
			entry.setOrt1(result.getString("ort1"));
		}
		else if (colSpec.equals("ort2")) {
			entry.setOrt2(result.getString("ort2"));
		}
		else if (colSpec.equals("komment")) {
			entry.setKomment(result.getString("komment"));
		}
		else {
			// Unrecognised names, including -1 to -4, which only the formatting methods accept,
			// stop here through the static AppState.exitOnError.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colSpec);
		}
	}
}
// --- EOF ---
