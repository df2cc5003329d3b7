/*
 * Turns TimeAccount objects into display strings per column and fills TimeAccount fields from a
 * JDBC ResultSet. Two formatValue overloads dispatch on a column key, one taking a ColumnSpec and
 * one a plain String, and cast the row object to TimeAccount. The static populate reads one named
 * column from the current ResultSet row into the matching setter. Formatting and reading use
 * different keys for some fields: the identifier is "id" when formatting but "objid" when
 * populating, and creation and update times are "-1" to "-4" in formatValue but "-6"/"createdt"
 * and "-7"/"updatedt" in populate.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.TimeAccount;
import obviza.app.core.table.ColumnSpec;

/**
 * Implements ValueFormatter so table code can ask for a cell's text by row object and column.
 * Every branch casts the row to TimeAccount, so any other row type fails with a
 * ClassCastException.
 */
public class PriceRowMapper implements ValueFormatter {

	/**
	 * Set once by the constructor; passed to DateUtils.formatDatePattern for the creation and
	 * update dates and used to report unknown columns.
	 */
	private AppState logger;
	
	public PriceRowMapper(AppState _logger) {
		this.logger=_logger;
		}

	/**
	 * Compares the ColumnSpec name against each key in turn and returns on the first match.
	 * Created and updated timestamps are split into two columns each: "-1" and "-3" give the date
	 * through the pattern resolved with logger, "-2" and "-4" the time through
	 * DateFormats.formatTime. Amounts go through Money.formatDefault and validity dates through
	 * DateUtils.formatDateDefault. Other values use string concatenation, so a getter returning
	 * null shows as the text "null".
	 */
	@Override
	public String formatValue(Object objZeile, ColumnSpec spaltenBez) {
		if (spaltenBez.getName().equals("id"))
			return ""+((TimeAccount)objZeile).getId();
		if (spaltenBez.getName().equals("-1")) 
			{
			Date createdatum= ((TimeAccount)objZeile).getCreated();
			return DateUtils.formatDatePattern(logger, createdatum );
			}
		if (spaltenBez.getName().equals("-2")) 
			return DateFormats.formatTime(((TimeAccount)objZeile).getCreated());
		if (spaltenBez.getName().equals("-3")) 
			{
			Date updatedatum= ((TimeAccount)objZeile).getUpdated();
			return DateUtils.formatDatePattern(logger, updatedatum );
			}
		if (spaltenBez.getName().equals("-4")) 
			return DateFormats.formatTime(((TimeAccount)objZeile).getUpdated() );
		if (spaltenBez.getName().equals("-5")) 
			return ""+((TimeAccount)objZeile).getNumber();
		if (spaltenBez.getName().equals("bez")) 
			return ""+((TimeAccount)objZeile).getDescription();
		if (spaltenBez.getName().equals("aktiv")) 
			return ""+((TimeAccount)objZeile).isActive();
		if (spaltenBez.getName().equals("kat")) 
			return ""+((TimeAccount)objZeile).getCategory();
		if (spaltenBez.getName().equals("subkat")) 
			return ""+((TimeAccount)objZeile).getSubcategory();
		if (spaltenBez.getName().equals("gilt_ab")) 
			return DateUtils.formatDateDefault(((TimeAccount)objZeile).getValidFrom());
		if (spaltenBez.getName().equals("gilt_bis")) 
			return DateUtils.formatDateDefault(((TimeAccount)objZeile).getValidTo());
		if (spaltenBez.getName().equals("kontingent")) 
			return Money.formatDefault(((TimeAccount)objZeile).getQuota());
		if (spaltenBez.getName().equals("max_tag")) 
			return Money.formatDefault(((TimeAccount)objZeile).getMaxDay());
		if (spaltenBez.getName().equals("max_reise")) 
			return Money.formatDefault(((TimeAccount)objZeile).getMaxTrip());
		if (spaltenBez.getName().equals("satz_1")) 
			return Money.formatDefault(((TimeAccount)objZeile).getRate1());
		if (spaltenBez.getName().equals("satz_2")) 
			return Money.formatDefault(((TimeAccount)objZeile).getRate2());
		if (spaltenBez.getName().equals("satz_3")) 
			return Money.formatDefault(((TimeAccount)objZeile).getRate3());
		if (spaltenBez.getName().equals("festpreis")) 
			return ""+((TimeAccount)objZeile).isFixedPrice();
		if (spaltenBez.getName().equals("rk_typ")) 
			return ""+((TimeAccount)objZeile).getExpenseType();
		if (spaltenBez.getName().equals("rk_typ_bez")) 
			return ""+((TimeAccount)objZeile).getExpenseTypeName();
		if (spaltenBez.getName().equals("reisesatz_1")) 
			return Money.formatDefault(((TimeAccount)objZeile).getTravelRate1());
		if (spaltenBez.getName().equals("reisesatz_2")) 
			return Money.formatDefault(((TimeAccount)objZeile).getTravelRate2());
		if (spaltenBez.getName().equals("alle_ma")) 
			return ""+((TimeAccount)objZeile).isAllEmployees();
		if (spaltenBez.getName().equals("bes")) 
			return ""+((TimeAccount)objZeile).getRemark();
		
		// Reached only when no key matched; the empty string is returned only if exitWithError
		// returns.
		logger.exitWithError("Implementierung fehlt! Spalte: "+spaltenBez.getName());
		return "";
		}

	/**
	 * Uses the same keys as the ColumnSpec overload, but the four timestamp keys are not formatted
	 * separately. "-1" and "-2" both yield the created Date's default toString text, with weekday,
	 * month, time and zone, and "-3" and "-4" do the same for the updated Date.
	 */
	@Override
	public String formatValue(Object objZeile, String spaltenBez) {
		if (spaltenBez.equals("id"))
			return ""+((TimeAccount)objZeile).getId();
		if (spaltenBez.equals("-1")) 
			return ""+((TimeAccount)objZeile).getCreated();
		if (spaltenBez.equals("-2")) 
			return ""+((TimeAccount)objZeile).getCreated();
		if (spaltenBez.equals("-3")) 
			return ""+((TimeAccount)objZeile).getUpdated();
		if (spaltenBez.equals("-4")) 
			return ""+((TimeAccount)objZeile).getUpdated();
		// Accepts the column name "objnummer" as well as "-5", matching the keys that populate
		// accepts for the same field.
		if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer"))
			return ""+((TimeAccount)objZeile).getNumber();
		if (spaltenBez.equals("bez"))
			return ""+((TimeAccount)objZeile).getDescription();
		if (spaltenBez.equals("aktiv"))
			return ""+((TimeAccount)objZeile).isActive();
		if (spaltenBez.equals("kat"))
			return ""+((TimeAccount)objZeile).getCategory();
		if (spaltenBez.equals("subkat"))
			return ""+((TimeAccount)objZeile).getSubcategory();
		if (spaltenBez.equals("gilt_ab"))
			return DateUtils.formatDateDefault(((TimeAccount)objZeile).getValidFrom());
		if (spaltenBez.equals("gilt_bis"))
			return DateUtils.formatDateDefault(((TimeAccount)objZeile).getValidTo());
		if (spaltenBez.equals("kontingent"))
			return Money.formatDefault(((TimeAccount)objZeile).getQuota());
		if (spaltenBez.equals("max_tag"))
			return Money.formatDefault(((TimeAccount)objZeile).getMaxDay());
		if (spaltenBez.equals("max_reise"))
			return Money.formatDefault(((TimeAccount)objZeile).getMaxTrip());
		if (spaltenBez.equals("satz_1"))
			return Money.formatDefault(((TimeAccount)objZeile).getRate1());
		if (spaltenBez.equals("satz_2"))
			return Money.formatDefault(((TimeAccount)objZeile).getRate2());
		if (spaltenBez.equals("satz_3"))
			return Money.formatDefault(((TimeAccount)objZeile).getRate3());
		if (spaltenBez.equals("festpreis"))
			return ""+((TimeAccount)objZeile).isFixedPrice();
		if (spaltenBez.equals("rk_typ"))
			return ""+((TimeAccount)objZeile).getExpenseType();
		if (spaltenBez.equals("rk_typ_bez"))
			return ""+((TimeAccount)objZeile).getExpenseTypeName();
		if (spaltenBez.equals("reisesatz_1"))
			return Money.formatDefault(((TimeAccount)objZeile).getTravelRate1());
		if (spaltenBez.equals("reisesatz_2"))
			return Money.formatDefault(((TimeAccount)objZeile).getTravelRate2());
		if (spaltenBez.equals("alle_ma"))
			return ""+((TimeAccount)objZeile).isAllEmployees();
		if (spaltenBez.equals("bes"))
			return ""+((TimeAccount)objZeile).getRemark();
		
		// An unknown key reaches this call with the key appended to the message, and "" is
		// returned only if the call comes back.
		logger.exitWithError("Implementierung fehlt! spaltenBez: "+spaltenBez); 
		return "";
		}

	/**
	 * Sets exactly one field of zeitkont, chosen by bezeichnung, from the row the ResultSet cursor
	 * is on, so the caller positions the cursor and calls this once per wanted column. Several
	 * fields accept either a numeric key or the column name; for example, "-6" and "createdt" both
	 * read createdt as a Timestamp. Booleans and ints are stored without a wasNull check, so SQL
	 * NULL becomes false or 0, as JDBC returns them. SQLException from the getters propagates, for
	 * example when the named column is not in the query.
	 */
	public static void populate(TimeAccount zeitkont, String bezeichnung, ResultSet rs) throws SQLException {
		if (bezeichnung.equals("objid"))
			zeitkont.setId(rs.getInt("objid"));
		else if (bezeichnung.equals("-6")  || bezeichnung.equals("createdt"))
			zeitkont.setCreated(rs.getTimestamp("createdt"));
		else if (bezeichnung.equals("-7")  || bezeichnung.equals("updatedt"))
			zeitkont.setUpdated(rs.getTimestamp("updatedt"));
		else if (bezeichnung.equals("-5") || bezeichnung.equals("objnummer"))
			zeitkont.setNumber(rs.getString("objnummer"));
		else if (bezeichnung.equals("bez"))
			zeitkont.setDescription(rs.getString("bez"));
		else if (bezeichnung.equals("aktiv"))
			zeitkont.setActive(rs.getBoolean("aktiv"));
		else if (bezeichnung.equals("kat"))
			zeitkont.setCategory(rs.getString("kat"));
		else if (bezeichnung.equals("subkat"))
			zeitkont.setSubcategory(rs.getString("subkat"));
		else if (bezeichnung.equals("gilt_ab"))
			zeitkont.setValidFrom(rs.getDate("gilt_ab"));
		else if (bezeichnung.equals("gilt_bis"))
			zeitkont.setValidTo(rs.getDate("gilt_bis"));
		else if (bezeichnung.equals("kontingent")) {
			// getFloat returns 0 for SQL NULL, so wasNull must be checked straight after it. A
			// NULL quota then leaves the field unchanged instead of storing a zero amount, and
			// every amount column below repeats this pattern.
			float kontingent=rs.getFloat("kontingent");
			if (!rs.wasNull())
			zeitkont.setQuota(Money.fromFloat(kontingent));
			} 
		else if (bezeichnung.equals("max_tag")) {
			float max_tag=rs.getFloat("max_tag");
			if (!rs.wasNull())
			zeitkont.setMaxDay(Money.fromFloat(max_tag));
			} 
		else if (bezeichnung.equals("max_reise")) {
			float max_reise=rs.getFloat("max_reise");
			if (!rs.wasNull())
			zeitkont.setMaxTrip(Money.fromFloat(max_reise));
			} 
		else if (bezeichnung.equals("satz_1")) {
			float rate1=rs.getFloat("satz_1");
			if (!rs.wasNull())
			zeitkont.setRate1(Money.fromFloat(rate1));
			} 
		else if (bezeichnung.equals("satz_2")) {
			float rate2=rs.getFloat("satz_2");
			if (!rs.wasNull())
			zeitkont.setRate2(Money.fromFloat(rate2));
			} 
		else if (bezeichnung.equals("satz_3")) {
			float rate3=rs.getFloat("satz_3");
			if (!rs.wasNull())
			zeitkont.setRate3(Money.fromFloat(rate3));
			} 
		else if (bezeichnung.equals("festpreis"))
			zeitkont.setFixedPrice(rs.getBoolean("festpreis"));
		else if (bezeichnung.equals("rk_typ"))
			zeitkont.setExpenseType(rs.getInt("rk_typ"));
		else if (bezeichnung.equals("rk_typ_bez"))
			zeitkont.setExpenseTypeName(rs.getString("rk_typ_bez"));
		else if (bezeichnung.equals("reisesatz_1")) {
			float travelRate1=rs.getFloat("reisesatz_1");
			if (!rs.wasNull())
			zeitkont.setTravelRate1(Money.fromFloat(travelRate1));
			}
		else if (bezeichnung.equals("reisesatz_2")) {
			float travelRate2=rs.getFloat("reisesatz_2");
			if (!rs.wasNull())
			zeitkont.setTravelRate2(Money.fromFloat(travelRate2));
			} 
		else if (bezeichnung.equals("alle_ma"))
			zeitkont.setAllEmployees(rs.getBoolean("alle_ma"));
		else if (bezeichnung.equals("bes"))
			zeitkont.setRemark(rs.getString("bes"));
		else
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: "+bezeichnung);
		}

}
