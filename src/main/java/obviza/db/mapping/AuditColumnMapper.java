/*
 * Maps the columns of an audit history row between a HistoryEntry and display text or JDBC result
 * rows. The two formatValue overloads turn a HistoryEntry into text, one keyed by a ColumnSpec's
 * name and one by a bare column name. The static readColumn fills one HistoryEntry property from
 * the current ResultSet row, so a full row is built by calling it once per selected column name.
 * Names that match no branch are handed to the AppState error routine rather than skipped.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.HistoryEntry;

/**
 * Unterstützt die automatische Abbildung von Spalten aus Suchanfragen auf
 * Objekteigenschaften und zurück.
 */
public class AuditColumnMapper implements ValueFormatter {

	/**
	 * Arbeitsdatenbasis (application handler).
	 */
	private AppState handler;

	/**
	 * Konstruktor für definierten Klassenkontext.
	 * 
	 * @param handler
	 *            Arbeitsdatenbasis (application handler).
	 */
	public AuditColumnMapper(AppState handler) {
		// The handler supplies the date pattern and reports unknown column names; the static
		// readColumn uses AppState's static error routine instead, so it needs no instance.
		this.handler = handler;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see obviza.core.ValueFormatter#formatValue(java.lang.Object,
	 * obviza.app.core.table.ColumnSpec)
	 */
	@Override
	@SuppressWarnings("deprecation")
	public String formatValue(Object obj, ColumnSpec spec) {
		// Bereits vorhanden.
		if (spec.getName().equals("id"))
			return "" + ((HistoryEntry) obj).getId();
		// -1: Datum des Anlegens.
		if (spec.getName().equals("-1")) {
			// Column -1 gives only the date part of the creation timestamp, formatted with the
			// handler's pattern; column -2 gives the time part of the same value.
			Date dt = ((HistoryEntry) obj).getCreatedAt();
			return DateUtils.formatDatePattern(handler, dt);
		}
		// -2: Zeit des Anlegens.
		if (spec.getName().equals("-2"))
			return DateFormats.formatTime(((HistoryEntry) obj).getCreatedAt());
		// Tabellenbezeichnung.
		if (spec.getName().equals("tab_bez"))
			return "" + ((HistoryEntry) obj).getTableLabel();
		// ObjId.
		if (spec.getName().equals("obj_id"))
			return "" + ((HistoryEntry) obj).getObjId();
		// ObjNummer.
		if (spec.getName().equals("obj_nr"))
			return "" + ((HistoryEntry) obj).getObjNr();
		// BenutzerId.
		if (spec.getName().equals("ben_id"))
			return "" + ((HistoryEntry) obj).getBenId();
		// BenutzerBez.
		if (spec.getName().equals("ben_bez"))
			return "" + ((HistoryEntry) obj).getBenBez();
		// Typ.
		if (spec.getName().equals("typ"))
			return "" + ((HistoryEntry) obj).getTyp();
		// Typbez
		if (spec.getName().equals("typ_bez"))
			return "" + ((HistoryEntry) obj).getTypBez();
		// Ansonsten.
		handler.exitWithError("Implementierung fehlt! Spalte: " + spec.getName());
		// Reached only when no name matched; after the error is reported, the empty string is
		// returned.
		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see obviza.core.ValueFormatter#formatValue(java.lang.Object,
	 * java.lang.String)
	 */
	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if (spaltenBez.equals("id"))
			return "" + ((HistoryEntry) obj).getId();
		// In this overload -1 and -2 both return the creation timestamp's default string form
		// instead of separate date and time strings.
		if (spaltenBez.equals("-1"))
			return "" + ((HistoryEntry) obj).getCreatedAt();
		if (spaltenBez.equals("-2"))
			return "" + ((HistoryEntry) obj).getCreatedAt();
		if (spaltenBez.equals("tab_bez"))
			return "" + ((HistoryEntry) obj).getTableLabel();
		if (spaltenBez.equals("obj_id"))
			return "" + ((HistoryEntry) obj).getObjId();
		if (spaltenBez.equals("obj_nr"))
			return "" + ((HistoryEntry) obj).getObjNr();
		if (spaltenBez.equals("ben_id"))
			return "" + ((HistoryEntry) obj).getBenId();
		if (spaltenBez.equals("ben_bez"))
			return "" + ((HistoryEntry) obj).getBenBez();
		if (spaltenBez.equals("typ"))
			return "" + ((HistoryEntry) obj).getTyp();
		if (spaltenBez.equals("typ_bez"))
			return "" + ((HistoryEntry) obj).getTypBez();
		// Ansonsten.
		handler.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		return "";
	}

	static public void readColumn(HistoryEntry obj, String spaltenBez, ResultSet rs)
			throws SQLException {
		// The identifier is read from column objid, while the formatters use id for the same
		// property. The creation timestamp is accepted under both -6 and createdt but is read from
		// the createdt column in either case.
		if (spaltenBez.equals("objid")) {
			obj.setId(rs.getInt("objid"));
		} else if (spaltenBez.equals("-6") || spaltenBez.equals("createdt")) {
			obj.setCreatedAt(rs.getTimestamp("createdt"));
		} else if (spaltenBez.equals("tab_bez")) {
			obj.setTableLabel(rs.getString("tab_bez"));
		} else if (spaltenBez.equals("obj_id")) {
			obj.setObjId(rs.getInt("obj_id"));
		} else if (spaltenBez.equals("obj_nr")) {
			obj.setObjNr(rs.getString("obj_nr"));
		} else if ("ben_id".equals(spaltenBez)) {
			obj.setBenId(rs.getInt("ben_id"));
		} else if ("ben_bez".equals(spaltenBez)) {
			obj.setBenBez(rs.getString("ben_bez"));
		} else if ("typ".equals(spaltenBez)) {
			obj.setTyp(rs.getInt("typ"));
		} else if ("typ_bez".equals(spaltenBez)) {
			obj.setTypBez(rs.getString("typ_bez"));
		} else
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
	}

}
