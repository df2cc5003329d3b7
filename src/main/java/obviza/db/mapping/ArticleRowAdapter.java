/*
 * Converts stock movement data in both directions: from result-set columns into StockMovement
 * objects, and from those objects into display text for table columns. setFieldFromResultSet fills
 * one field per call from the row the ResultSet is positioned on, so loading a row means calling
 * it once for each selected column. The two formatValue methods then turn a filled object back
 * into text for one column, chosen either by a ColumnSpec's name or by a plain column name. All
 * three methods pick their branch with a chain of equals tests. Unknown names are passed to
 * AppState for error handling: through the instance held by the formatters, or through the static
 * exitOnError in the loader. The loader's names for the id and the timestamp ("objid", "createdt",
 * "-6") differ from the formatters' names ("id", "-1", "-2").
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.StockMovement;
import obviza.app.core.table.ColumnSpec;

/**
 * Holds no state except the AppState given at construction, which is used both for date formatting
 * and for reporting column names it does not know.
 */
public class ArticleRowAdapter implements ValueFormatter {

	/**
	 * Assigned only in the constructor; it is passed to DateUtils.formatDatePattern and receives
	 * exitWithError when no column name matches.
	 */
	private AppState errorLog;

	/**
	 * The argument must be non-null before an unknown column name is formatted, because
	 * exitWithError is then called on it.
	 */
	public ArticleRowAdapter(AppState errorLog) {
		this.errorLog = errorLog;
	}

	/**
	 * Every matched branch casts object to StockMovement, so passing any other type throws
	 * ClassCastException. The first name that matches wins.
	 */
	@Override
	public String formatValue(Object object, ColumnSpec spec) {
		// Only the spec's name is used here. Text values go through "" + value, so a null string
		// is shown as the text "null", not as an empty cell.
		String bezeichnung = spec.getName();
		if (bezeichnung.equals("id"))
			return "" + ((StockMovement) object).getId();
		// "-1" and "-2" are the date and time parts of the creation timestamp
		if (bezeichnung.equals("-1"))
			return DateUtils.formatDatePattern(errorLog, ((StockMovement) object).getCreatedAt());
		if (bezeichnung.equals("-2"))
			return DateFormats.formatTime(((StockMovement) object).getCreatedAt());
		if (bezeichnung.equals("ben_id"))
			return "" + ((StockMovement) object).getBenId();
		if (bezeichnung.equals("ben_bez"))
			return "" + ((StockMovement) object).getBenBez();

		if (bezeichnung.equals("login_id"))
			return "" + ((StockMovement) object).getLoginId();
		if (bezeichnung.equals("gevo_id"))
			return "" + ((StockMovement) object).getGevoId();
		if (bezeichnung.equals("gevo_bez"))
			return "" + ((StockMovement) object).getGevoBez();
		
		if (bezeichnung.equals("art_id"))
			return "" + ((StockMovement) object).getArtId();
		if (bezeichnung.equals("art_nr"))
			return "" + ((StockMovement) object).getArtNr();
		if (bezeichnung.equals("art_bez"))
			return "" + ((StockMovement) object).getArtBez();			
		if (bezeichnung.equals("art_kat"))
			return "" + ((StockMovement) object).getArtKat();
		if (bezeichnung.equals("art_subkat"))
			return "" + ((StockMovement) object).getArtSubkat();
		if (bezeichnung.equals("art_barcode"))
			return "" + ((StockMovement) object).getArtBarcode();
		if (bezeichnung.equals("art_einheit"))
			return "" + ((StockMovement) object).getArtEinheit();
		if (bezeichnung.equals("art_zus1"))
			return "" + ((StockMovement) object).getArtZus1();
		if (bezeichnung.equals("art_zus2"))
			return "" + ((StockMovement) object).getArtZus2();
		if (bezeichnung.equals("art_zus3"))
			return "" + ((StockMovement) object).getArtZus3();

		// Quantities go through Money.formatDefault instead of string concatenation, so anz_alt,
		// anz_neu and anz_dif all share one number format.
		if (bezeichnung.equals("anz_alt"))
			return Money.formatDefault(((StockMovement) object).getAnzAlt());
		if (bezeichnung.equals("anz_neu"))
			return Money.formatDefault(((StockMovement) object).getAnzNeu());
		if (bezeichnung.equals("anz_dif"))
			return Money.formatDefault(((StockMovement) object).getAnzDif());
		
		// Each location field exists in an old and a new form (suffixes _alt and _neu), read from
		// separate getters, so a row can show both sides of a move.
		if (bezeichnung.equals("lager_id_alt"))
			return "" + ((StockMovement) object).getLagerIdAlt();
		if (bezeichnung.equals("lager_id_neu"))
			return "" + ((StockMovement) object).getLagerIdNeu();
		if (bezeichnung.equals("lager_bez_alt"))
			return "" + ((StockMovement) object).getLagerBezAlt();
		if (bezeichnung.equals("lager_bez_neu"))
			return "" + ((StockMovement) object).getLagerBezNeu();
		if (bezeichnung.equals("lager_ort_alt"))
			return "" + ((StockMovement) object).getLagerOrtAlt();
		if (bezeichnung.equals("lager_ort_neu"))
			return "" + ((StockMovement) object).getLagerOrtNeu();

		if (bezeichnung.equals("cust_id"))
			return "" + ((StockMovement) object).getCustId();
		if (bezeichnung.equals("cust_typ"))
			return "" + ((StockMovement) object).getCustTyp();
		if (bezeichnung.equals("cust_nr"))
			return "" + ((StockMovement) object).getCustNr();
		if (bezeichnung.equals("cust_bez"))
			return "" + ((StockMovement) object).getCustBez();
		
		// Reached only when no branch matched. If exitWithError returns instead of ending the
		// program, the caller gets an empty string.
		errorLog.exitWithError("Implementierung fehlt! Spalte: " + spec.getName());
		return "";
	}

	/**
	 * Uses the same name table as the ColumnSpec version, except for the timestamp. Here "-1" and
	 * "-2" both return the timestamp's plain toString text, without DateUtils or DateFormats, so
	 * the two names give identical output.
	 */
	@Override
	public String formatValue(Object object, String spaltenBez) {
		if (spaltenBez.equals("id"))
			return "" + ((StockMovement) object).getId();
		if (spaltenBez.equals("-1"))
			return "" + ((StockMovement) object).getCreatedAt();
		if (spaltenBez.equals("-2"))
			return "" + ((StockMovement) object).getCreatedAt();
		if (spaltenBez.equals("ben_id"))
			return "" + ((StockMovement) object).getBenId();
		if (spaltenBez.equals("ben_bez"))
			return "" + ((StockMovement) object).getBenBez();

		if (spaltenBez.equals("login_id"))
			return "" + ((StockMovement) object).getLoginId();
		if (spaltenBez.equals("gevo_id"))
			return "" + ((StockMovement) object).getGevoId();
		if (spaltenBez.equals("gevo_bez"))
			return "" + ((StockMovement) object).getGevoBez();

		if (spaltenBez.equals("art_id"))
			return "" + ((StockMovement) object).getArtId();
		if (spaltenBez.equals("art_nr"))
			return "" + ((StockMovement) object).getArtNr();
		if (spaltenBez.equals("art_bez"))
			return "" + ((StockMovement) object).getArtBez();	
		if (spaltenBez.equals("art_kat"))
			return "" + ((StockMovement) object).getArtKat();
		if (spaltenBez.equals("art_subkat"))
			return "" + ((StockMovement) object).getArtSubkat();
		if (spaltenBez.equals("art_barcode"))
			return "" + ((StockMovement) object).getArtBarcode();
		if (spaltenBez.equals("art_einheit"))
			return "" + ((StockMovement) object).getArtEinheit();
		if (spaltenBez.equals("art_zus1"))
			return "" + ((StockMovement) object).getArtZus1();
		if (spaltenBez.equals("art_zus2"))
			return "" + ((StockMovement) object).getArtZus2();
		if (spaltenBez.equals("art_zus3"))
			return "" + ((StockMovement) object).getArtZus3();

		// The quantities keep the Money formatting here too, so both formatValue versions render
		// anz_alt, anz_neu and anz_dif in the same way.
		if (spaltenBez.equals("anz_alt"))
			return Money.formatDefault(((StockMovement) object).getAnzAlt());
		if (spaltenBez.equals("anz_neu"))
			return Money.formatDefault(((StockMovement) object).getAnzNeu());
		if (spaltenBez.equals("anz_dif"))
			return Money.formatDefault(((StockMovement) object).getAnzDif());
		
		if (spaltenBez.equals("lager_id_alt"))
			return "" + ((StockMovement) object).getLagerIdAlt();
		if (spaltenBez.equals("lager_id_neu"))
			return "" + ((StockMovement) object).getLagerIdNeu();
		if (spaltenBez.equals("lager_bez_alt"))
			return "" + ((StockMovement) object).getLagerBezAlt();
		if (spaltenBez.equals("lager_bez_neu"))
			return "" + ((StockMovement) object).getLagerBezNeu();
		if (spaltenBez.equals("lager_ort_alt"))
			return "" + ((StockMovement) object).getLagerOrtAlt();
		if (spaltenBez.equals("lager_ort_neu"))
			return "" + ((StockMovement) object).getLagerOrtNeu();

		if (spaltenBez.equals("cust_id"))
			return "" + ((StockMovement) object).getCustId();
		if (spaltenBez.equals("cust_typ"))
			return "" + ((StockMovement) object).getCustTyp();
		if (spaltenBez.equals("cust_nr"))
			return "" + ((StockMovement) object).getCustNr();
		if (spaltenBez.equals("cust_bez"))
			return "" + ((StockMovement) object).getCustBez();
		
		// This is the same fallback as in the ColumnSpec version; only the label in the message
		// differs.
		errorLog.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		return "";
	}

	/**
	 * Copies one named column from the current row into stockMovement. To fill a whole object,
	 * call it once per selected column with rs already positioned on a row. Being static, it
	 * reports unknown names through AppState.exitOnError, not through an instance log.
	 */
	public static void setFieldFromResultSet(StockMovement stockMovement, String bezeichnung, ResultSet rs)
			throws SQLException {
		// The id is read from the result-set column "objid", while the formatters call the same
		// field "id"; callers must pass the query's column name here.
		if (bezeichnung.equals("objid"))
			stockMovement.setId(rs.getInt("objid"));
		else

		// "-6" is a pseudo column that is also read from "createdt"
		if (bezeichnung.equals("createdt") || (bezeichnung.equals("-6")))
			stockMovement.setCreatedAt(rs.getTimestamp("createdt"));
		else {
			// Each remaining name reads the column of the same name. JDBC getInt returns 0 for SQL
			// NULL, so a NULL id is stored as 0, while getString keeps the null.
			if (bezeichnung.equals("ben_id"))
				stockMovement.setBenId(rs.getInt("ben_id"));
			else if (bezeichnung.equals("ben_bez"))
				stockMovement.setBenBez(rs.getString("ben_bez"));
			else if (bezeichnung.equals("login_id"))
				stockMovement.setLoginId(rs.getInt("login_id"));
			else if (bezeichnung.equals("gevo_id"))
				stockMovement.setGevoId(rs.getInt("gevo_id"));
			else if (bezeichnung.equals("gevo_bez"))
				stockMovement.setGevoBez(rs.getString("gevo_bez"));
			
			else if (bezeichnung.equals("art_id"))
				stockMovement.setArtId(rs.getInt("art_id"));
			else if (bezeichnung.equals("art_nr"))
				stockMovement.setArtNr(rs.getString("art_nr"));
			else if (bezeichnung.equals("art_bez"))
				stockMovement.setArtBez(rs.getString("art_bez"));
			else if (bezeichnung.equals("art_kat"))
				stockMovement.setArtKat(rs.getString("art_kat"));
			else if (bezeichnung.equals("art_subkat"))
				stockMovement.setArtSubkat(rs.getString("art_subkat"));
			else if (bezeichnung.equals("art_barcode"))
				stockMovement.setArtBarcode(rs.getString("art_barcode"));
			else if (bezeichnung.equals("art_einheit"))
				stockMovement.setArtEinheit(rs.getString("art_einheit"));
			else if (bezeichnung.equals("art_zus1"))
				stockMovement.setArtZus1(rs.getString("art_zus1"));
			else if (bezeichnung.equals("art_zus2"))
				stockMovement.setArtZus2(rs.getString("art_zus2"));
			else if (bezeichnung.equals("art_zus3"))
				stockMovement.setArtZus3(rs.getString("art_zus3"));
			
			else if (bezeichnung.equals("anz_alt")) {
				// getFloat returns 0 for SQL NULL, so wasNull must be checked right after this
				// read and before any other column is read. That way a NULL leaves the quantity
				// unset instead of storing 0.
				float pValue = rs.getFloat("anz_alt");
				if (!rs.wasNull())
					stockMovement.setAnzAlt(Money.fromFloat((pValue)));
			} else if (bezeichnung.equals("anz_neu")) {
				// The same NULL rule applies: a NULL anz_neu keeps whatever value the object
				// already had.
				float pValue = rs.getFloat("anz_neu");
				if (!rs.wasNull())
					stockMovement.setAnzNeu(Money.fromFloat((pValue)));
			} else if (bezeichnung.equals("anz_dif")) {
				// anz_dif is taken from its own column as stored; it is not computed here from
				// anz_neu minus anz_alt.
				float pValue = rs.getFloat("anz_dif");
				if (!rs.wasNull())
					stockMovement.setAnzDif(Money.fromFloat(pValue));
			} else
			if (bezeichnung.equals("lager_id_alt"))
				stockMovement.setLagerIdAlt(rs.getInt("lager_id_alt"));
			else
			if (bezeichnung.equals("lager_bez_alt"))
				stockMovement.setLagerBezAlt(rs.getString("lager_bez_alt"));
			else
			if (bezeichnung.equals("lager_ort_alt"))
				stockMovement.setLagerOrtAlt(rs.getString("lager_ort_alt"));
			else
			if (bezeichnung.equals("lager_id_neu"))
				stockMovement.setLagerIdNeu(rs.getInt("lager_id_neu"));
			else
			if (bezeichnung.equals("lager_bez_neu"))
				stockMovement.setLagerBezNeu(rs.getString("lager_bez_neu"));
			else
			if (bezeichnung.equals("lager_ort_neu"))
				stockMovement.setLagerOrtNeu(rs.getString("lager_ort_neu"));

			else if (bezeichnung.equals("cust_id"))
				stockMovement.setCustId(rs.getInt("cust_id"));
			else if (bezeichnung.equals("cust_typ"))
				stockMovement.setCustTyp(rs.getString("cust_typ"));
			else if (bezeichnung.equals("cust_nr"))
				stockMovement.setCustNr(rs.getString("cust_nr"));
			else if (bezeichnung.equals("cust_bez"))
				stockMovement.setCustBez(rs.getString("cust_bez"));
			
			else
				AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + bezeichnung);
		}

	}
}
