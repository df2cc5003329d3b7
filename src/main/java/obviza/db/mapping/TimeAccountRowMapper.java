/*
 * Converts TimeAccountUser rows into column text and fills them from a JDBC ResultSet; each row
 * holds an account id, a user id and name, and a validity range. The two formatValue overloads
 * cover the same six keys with the same formatting and differ only in whether the key comes from a
 * ColumnSpec name or a plain String. populate reads one column per call into the matching setter.
 * The identifier is "id" for formatting but "objid" for populate.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.dictionary.TimeAccountUser;
import obviza.app.core.table.ColumnSpec;

/**
 * Every branch casts the row object to TimeAccountUser.
 */
public class TimeAccountRowMapper implements ValueFormatter {
	
	private AppState logger;
	
	public TimeAccountRowMapper(AppState _logger) {
		this.logger=_logger;
		}

	/**
	 * "ab" and "bis" go through DateUtils.formatDateDefault, while the ids and user name use
	 * concatenation, so a null name prints as "null". An unknown name reaches
	 * logger.exitWithError, and "" is returned only if that call returns.
	 */
	@Override
	public String formatValue(Object objZeile, ColumnSpec spaltenBez) {
		if (spaltenBez.getName().equals("id"))
			return ""+((TimeAccountUser)objZeile).getId();
		if (spaltenBez.getName().equals("zeit_konto_id"))
			return ""+((TimeAccountUser)objZeile).getAccountId();
		if (spaltenBez.getName().equals("benutzer_id"))
			return ""+((TimeAccountUser)objZeile).getUserId();
		if (spaltenBez.getName().equals("benutzer_bez"))
			return ""+((TimeAccountUser)objZeile).getUserName();
		if (spaltenBez.getName().equals("ab"))
			return DateUtils.formatDateDefault(((TimeAccountUser)objZeile).getValidFrom());
		if (spaltenBez.getName().equals("bis"))
			return DateUtils.formatDateDefault(((TimeAccountUser)objZeile).getValidTo());
		logger.exitWithError("Implementierung fehlt! Spalte: "+spaltenBez.getName());
		return "";
		}

	@Override
	public String formatValue(Object objZeile, String spaltenBez) {
		if (spaltenBez.equals("id"))
			return ""+((TimeAccountUser)objZeile).getId();
		if (spaltenBez.equals("zeit_konto_id"))
			return ""+((TimeAccountUser)objZeile).getAccountId();
		if (spaltenBez.equals("benutzer_id"))
			return ""+((TimeAccountUser)objZeile).getUserId();
		if (spaltenBez.equals("benutzer_bez"))
			return ""+((TimeAccountUser)objZeile).getUserName();
		if (spaltenBez.equals("ab"))
			return DateUtils.formatDateDefault(((TimeAccountUser)objZeile).getValidFrom());
		if (spaltenBez.equals("bis"))
			return DateUtils.formatDateDefault(((TimeAccountUser)objZeile).getValidTo());
		
		logger.exitWithError("Implementierung fehlt! spaltenBez: "+spaltenBez); 
		return "";
		}

	/**
	 * Reads one column of the current row per call, so the cursor must already be on a row. Ints
	 * are read with getInt and no wasNull check, so SQL NULL becomes 0. An unmatched bezeichnung
	 * goes to AppState.exitOnError.
	 */
	public static void populate(TimeAccountUser _zeitkontbenutzer, String bezeichnung, ResultSet rs) throws SQLException {
		if (bezeichnung.equals("objid"))
			_zeitkontbenutzer.setId(rs.getInt("objid"));
		else if (bezeichnung.equals("zeit_konto_id"))
			_zeitkontbenutzer.setAccountId(rs.getInt("zeit_konto_id"));
		else if (bezeichnung.equals("benutzer_id"))
			_zeitkontbenutzer.setUserId(rs.getInt("benutzer_id"));
		else if (bezeichnung.equals("benutzer_bez"))
			_zeitkontbenutzer.setUserName(rs.getString("benutzer_bez"));
		else if (bezeichnung.equals("ab"))
			_zeitkontbenutzer.setValidFrom(rs.getDate("ab"));
		else if (bezeichnung.equals("bis"))
			_zeitkontbenutzer.setValidTo(rs.getDate("bis"));
		else
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: "+bezeichnung);
		}

}
