/*
 * Converts Supplier records between database columns and display text. The two formatValue
 * overloads pick a getter by comparing the column key against string literals and return its
 * String.valueOf. The ColumnSpec overload splits the creation and update timestamps into a date
 * part (through DateUtils with the held AppState) and a time part (through DateFormats). The
 * String overload returns those timestamps whole. The static populate copies one named column of
 * the ResultSet's current row into a Supplier per call. The key sets differ by direction: display
 * uses "id" and "-1" to "-5", populate uses "objid", "-5", "-6", "-7" and plain column names.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.dictionary.Supplier;
import obviza.app.core.table.ColumnSpec;

/**
 * Mapping von Datenbank-Spalten auf Elemente von Fachklassen der Objektklasse
 * <code>Supplier</code>.<br>
 * 
 * Aufgaben:<br>
 * <ul>
 * <li>Ermitteln des Inhalts der Spalte einer Zeile als Objekt
 * <li>Ermitteln der Anzeige-Formatierung, die durch die angegebene Spalte
 * bestimmt wird
 * <li>Anstossen des Ladens des Inhalts einer Spalte (Populate)
 * </ul>
 * 
 */
public class CustomerColumns implements ValueFormatter {

	/**
	 * Used for two things only: it is passed to DateUtils.formatDatePattern for the date columns
	 * "-1" and "-3", and it receives exitWithError for unknown keys. The static populate cannot
	 * reach it.
	 */
	private AppState appState;

	/**
	 * The AppState is stored without a check. If it is null, an unknown key in either formatValue
	 * overload fails with a NullPointerException instead of reaching exitWithError.
	 */
	public CustomerColumns(AppState app) {
		this.appState = app;
	}

	/**
	 * Ermittelt den formatierten Inhalt einer Spalte aus einer bestimmten
	 * Stammdatenzeile.
	 * 
	 * @param dataRow
	 *            das Objekt, das die aktuelle Zeile repräsentiert
	 * @param column
	 *            das Spaltenobjekt für den aktuellen Zellenzeiger
	 * @return die formatierte Spalte einer Zeile als String
	 */
	@Override
	public String formatValue(Object dataRow, ColumnSpec column) {
		// -1/-2: Datum/Uhrzeit der Anlage, -3/-4: Datum/Uhrzeit der Aenderung, -5: Objektnummer
		if (column.getName().equals("id"))
			return String.valueOf(((Supplier) dataRow).getObjid());
		else if (column.getName().equals("-1"))
			return DateUtils.formatDatePattern(appState, ((Supplier) dataRow).getCreatedt());
		else if (column.getName().equals("-2"))
			return DateFormats.formatTime(((Supplier) dataRow).getCreatedt());
		else if (column.getName().equals("-3"))
			return DateUtils.formatDatePattern(appState, ((Supplier) dataRow).getUpdatedt());
		else if (column.getName().equals("-4"))
			return DateFormats.formatTime(((Supplier) dataRow).getUpdatedt());
		else if (column.getName().equals("-5"))
			return String.valueOf(((Supplier) dataRow).getObjnummer());
		else if (column.getName().equals("create_ben"))
			return String.valueOf(((Supplier) dataRow).getCreateBen());
		else if (column.getName().equals("update_ben"))
			return String.valueOf(((Supplier) dataRow).getUpdateBen());
		else if (column.getName().equals("bez"))
			return String.valueOf(((Supplier) dataRow).getBez());
		else if (column.getName().equals("kat"))
			return String.valueOf(((Supplier) dataRow).getKat());
		else if (column.getName().equals("subkat"))
			return String.valueOf(((Supplier) dataRow).getSubkat());
		else if (column.getName().equals("ansp_anrede"))
			return String.valueOf(((Supplier) dataRow).getAnsprechpartnerAnrede());
		else if (column.getName().equals("ansp_name"))
			return String.valueOf(((Supplier) dataRow).getAnsprechpartnerName());
		else if (column.getName().equals("adr1"))
			return String.valueOf(((Supplier) dataRow).getAdr1());
		else if (column.getName().equals("adr2"))
			return String.valueOf(((Supplier) dataRow).getAdr2());
		else if (column.getName().equals("adr3"))
			return String.valueOf(((Supplier) dataRow).getAdr3());
		else if (column.getName().equals("adr4"))
			return String.valueOf(((Supplier) dataRow).getAdr4());
		else if (column.getName().equals("adr5"))
			return String.valueOf(((Supplier) dataRow).getAdr5());
		else if (column.getName().equals("adr6"))
			return String.valueOf(((Supplier) dataRow).getAdr6());
		else if (column.getName().equals("adr7"))
			return String.valueOf(((Supplier) dataRow).getAdr7());
		else if (column.getName().equals("tel1"))
			return String.valueOf(((Supplier) dataRow).getTel1());
		else if (column.getName().equals("tel2"))
			return String.valueOf(((Supplier) dataRow).getTel2());
		else if (column.getName().equals("mail1"))
			return String.valueOf(((Supplier) dataRow).getMail1());
		else if (column.getName().equals("mail2"))
			return String.valueOf(((Supplier) dataRow).getMail2());
		else if (column.getName().equals("www1"))
			return String.valueOf(((Supplier) dataRow).getWww1());
		else if (column.getName().equals("www2"))
			return String.valueOf(((Supplier) dataRow).getWww2());
		else if (column.getName().equals("rechtsform"))
			return String.valueOf(((Supplier) dataRow).getRechtsform());
		else if (column.getName().equals("ustid"))
			return String.valueOf(((Supplier) dataRow).getUstid());
		else if (column.getName().equals("zusatzfeld_1"))
			return String.valueOf(((Supplier) dataRow).getZusatzfeld1());
		else if (column.getName().equals("zusatzfeld_2"))
			return String.valueOf(((Supplier) dataRow).getZusatzfeld2());
		else if (column.getName().equals("zusatzfeld_3"))
			return String.valueOf(((Supplier) dataRow).getZusatzfeld3());
		else if (column.getName().equals("kommentar"))
			return String.valueOf(((Supplier) dataRow).getKommentar());
		else {
			// Implementierung fehlt
			appState.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
			// This line runs only if exitWithError returns control. The method must still yield a
			// String, so the unknown column then shows as empty text.
			return "";
		}
	}

	/**
	 * Uses the same keys as the ColumnSpec overload, but "-1" and "-2" both return the whole
	 * creation timestamp as String.valueOf text, and "-3" and "-4" do the same for the update
	 * timestamp. No date pattern or time formatting is applied. "objnummer" is accepted here as an
	 * alias for "-5". In both overloads a null getter result becomes the text "null", not an empty
	 * string.
	 */
	@Override
	public String formatValue(Object dataRow, String spaltenBez) {
		// Matching uses case-sensitive equals on spaltenBez, and the first equal literal wins. A
		// null key throws a NullPointerException before any branch is chosen. For example, "ID"
		// matches nothing and falls through to exitWithError.
		if (spaltenBez.equals("id"))
			return String.valueOf(((Supplier) dataRow).getObjid());
		else if (spaltenBez.equals("-1"))
			return String.valueOf(((Supplier) dataRow).getCreatedt());
		else if (spaltenBez.equals("-2"))
			return String.valueOf(((Supplier) dataRow).getCreatedt());
		else if (spaltenBez.equals("-3"))
			return String.valueOf(((Supplier) dataRow).getUpdatedt());
		else if (spaltenBez.equals("-4"))
			return String.valueOf(((Supplier) dataRow).getUpdatedt());
		else if (spaltenBez.equals("-5")
				|| spaltenBez.equals("objnummer"))
			return String.valueOf(((Supplier) dataRow).getObjnummer());
		else if (spaltenBez.equals("create_ben"))
			return String.valueOf(((Supplier) dataRow).getCreateBen());
		else if (spaltenBez.equals("update_ben"))
			return String.valueOf(((Supplier) dataRow).getUpdateBen());
		else if (spaltenBez.equals("bez"))
			return String.valueOf(((Supplier) dataRow).getBez());
		else if (spaltenBez.equals("kat"))
			return String.valueOf(((Supplier) dataRow).getKat());
		else if (spaltenBez.equals("subkat"))
			return String.valueOf(((Supplier) dataRow).getSubkat());
		else if (spaltenBez.equals("ansp_anrede"))
			return String.valueOf(((Supplier) dataRow).getAnsprechpartnerAnrede());
		else if (spaltenBez.equals("ansp_name"))
			return String.valueOf(((Supplier) dataRow).getAnsprechpartnerName());
		else if (spaltenBez.equals("adr1"))
			return String.valueOf(((Supplier) dataRow).getAdr1());
		else if (spaltenBez.equals("adr2"))
			return String.valueOf(((Supplier) dataRow).getAdr2());
		else if (spaltenBez.equals("adr3"))
			return String.valueOf(((Supplier) dataRow).getAdr3());
		else if (spaltenBez.equals("adr4"))
			return String.valueOf(((Supplier) dataRow).getAdr4());
		else if (spaltenBez.equals("adr5"))
			return String.valueOf(((Supplier) dataRow).getAdr5());
		else if (spaltenBez.equals("adr6"))
			return String.valueOf(((Supplier) dataRow).getAdr6());
		else if (spaltenBez.equals("adr7"))
			return String.valueOf(((Supplier) dataRow).getAdr7());
		else if (spaltenBez.equals("tel1"))
			return String.valueOf(((Supplier) dataRow).getTel1());
		else if (spaltenBez.equals("tel2"))
			return String.valueOf(((Supplier) dataRow).getTel2());
		else if (spaltenBez.equals("mail1"))
			return String.valueOf(((Supplier) dataRow).getMail1());
		else if (spaltenBez.equals("mail2"))
			return String.valueOf(((Supplier) dataRow).getMail2());
		else if (spaltenBez.equals("www1"))
			return String.valueOf(((Supplier) dataRow).getWww1());
		else if (spaltenBez.equals("www2"))
			return String.valueOf(((Supplier) dataRow).getWww2());
		else if (spaltenBez.equals("rechtsform"))
			return String.valueOf(((Supplier) dataRow).getRechtsform());
		else if (spaltenBez.equals("ustid"))
			return String.valueOf(((Supplier) dataRow).getUstid());
		else if (spaltenBez.equals("zusatzfeld_1"))
			return String.valueOf(((Supplier) dataRow).getZusatzfeld1());
		else if (spaltenBez.equals("zusatzfeld_2"))
			return String.valueOf(((Supplier) dataRow).getZusatzfeld2());
		else if (spaltenBez.equals("zusatzfeld_3"))
			return String.valueOf(((Supplier) dataRow).getZusatzfeld3());
		else if (spaltenBez.equals("kommentar"))
			return String.valueOf(((Supplier) dataRow).getKommentar());
		else {
			// Implementierung fehlt
			appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
			// This is the fallback for an unmatched key when exitWithError returns: the caller
			// gets an empty string.
			return "";
		}
	}

	/**
	 * Ermittelt den Inhalt aus dem ResultSet und 'befuellt' ein Stammobjekt mit
	 * dem Inhalt einer ResultSet-Spalte.
	 * 
	 * @param dataObject
	 *            das Stammobjekt
	 * @param spaltenBez
	 *            Bezeichnung der Spalte der Tabelle in der Datenbasis
	 * @param rst
	 *            das aktuelle ResultSet
	 */
	public static void populate(Supplier dataObject, String spaltenBez, ResultSet rst)
			throws SQLException {
		// Only the requested column is read, at whatever row the ResultSet cursor currently points
		// to. The cursor must already be on a valid row, so filling a whole Supplier takes one
		// call per selected column. If the named column is absent from the result, the JDBC getter
		// throws an SQLException, which passes straight to the caller.
		if (spaltenBez.equals("objid")) {
			// Under JDBC, getInt returns 0 for SQL NULL, so a missing objid arrives as 0.
			dataObject.setObjid(rst.getInt("objid"));
		} else if (spaltenBez.equals("-6")
				|| spaltenBez.equals("createdt")) {
			// "-6" is an alias for "createdt". getTimestamp returns null for SQL NULL, and a null
			// createdt is then what the date and time formatting in formatValue receives for "-1"
			// and "-2".
			dataObject.setCreatedt(rst.getTimestamp("createdt"));
		} else if (spaltenBez.equals("-7")
				|| spaltenBez.equals("updatedt")) {
			// "-7" is an alias for "updatedt". The same null rule as for createdt applies, and the
			// value feeds display keys "-3" and "-4".
			dataObject.setUpdatedt(rst.getTimestamp("updatedt"));
		} else if (spaltenBez.equals("-5")
				|| spaltenBez.equals("objnummer")) {
			// "-5" names the object number both here and in formatValue, so this key means the
			// same field in both directions. The creation and update timestamps use different keys
			// for loading ("-6", "-7") and for display ("-1" to "-4").
			dataObject.setObjnummer(rst.getString("objnummer"));
		} else if (spaltenBez.equals("create_ben")) {
			// From here on, the key and the ResultSet column label are the same literal. Renaming
			// a database column means changing both literals here and the matching branches in
			// both formatValue overloads.
			dataObject.setCreateBen(rst.getString("create_ben"));
		} else if (spaltenBez.equals("update_ben")) {
			dataObject.setUpdateBen(rst.getString("update_ben"));
		} else if (spaltenBez.equals("bez")) {
			// getString returns null for SQL NULL, and formatValue later turns such a value into
			// the text "null".
			dataObject.setBez(rst.getString("bez"));
		} else if (spaltenBez.equals("kat")) {
			dataObject.setKat(rst.getString("kat"));
		} else if (spaltenBez.equals("subkat")) {
			dataObject.setSubkat(rst.getString("subkat"));
		} else if (spaltenBez.equals("ansp_anrede")) {
			// The key here differs from the setter's name, so look up the mapping by column key
			// rather than by setter.
			dataObject.setAnsprechpartnerAnrede(rst.getString("ansp_anrede"));
		} else if (spaltenBez.equals("ansp_name")) {
			dataObject.setAnsprechpartnerName(rst.getString("ansp_name"));
		} else if (spaltenBez.equals("adr1")) {
			// The seven address keys adr1 to adr7 each map to their own setter, with no shared
			// loop. A new address line needs a new branch here and in both formatValue overloads.
			dataObject.setAdr1(rst.getString("adr1"));
		} else if (spaltenBez.equals("adr2")) {
			dataObject.setAdr2(rst.getString("adr2"));
		} else if (spaltenBez.equals("adr3")) {
			dataObject.setAdr3(rst.getString("adr3"));
		} else if (spaltenBez.equals("adr4")) {
			dataObject.setAdr4(rst.getString("adr4"));
		} else if (spaltenBez.equals("adr5")) {
			dataObject.setAdr5(rst.getString("adr5"));
		} else if (spaltenBez.equals("adr6")) {
			dataObject.setAdr6(rst.getString("adr6"));
		} else if (spaltenBez.equals("adr7")) {
			dataObject.setAdr7(rst.getString("adr7"));
		} else if (spaltenBez.equals("tel1")) {
			// The telephone, mail and web keys come in pairs, and each pair member is read
			// separately as a string.
			dataObject.setTel1(rst.getString("tel1"));
		} else if (spaltenBez.equals("tel2")) {
			dataObject.setTel2(rst.getString("tel2"));
		} else if (spaltenBez.equals("mail1")) {
			dataObject.setMail1(rst.getString("mail1"));
		} else if (spaltenBez.equals("mail2")) {
			dataObject.setMail2(rst.getString("mail2"));
		} else if (spaltenBez.equals("www1")) {
			dataObject.setWww1(rst.getString("www1"));
		} else if (spaltenBez.equals("www2")) {
			dataObject.setWww2(rst.getString("www2"));
		} else if (spaltenBez.equals("rechtsform")) {
			dataObject.setRechtsform(rst.getString("rechtsform"));
		} else if (spaltenBez.equals("ustid")) {
			dataObject.setUstid(rst.getString("ustid"));
		} else if (spaltenBez.equals("zusatzfeld_1")) {
			// The key uses an underscore before the digit, while the setter has none. Any new
			// extra field must follow the key spelling of the database column.
			dataObject.setZusatzfeld1(rst.getString("zusatzfeld_1"));
		} else if (spaltenBez.equals("zusatzfeld_2")) {
			dataObject.setZusatzfeld2(rst.getString("zusatzfeld_2"));
		} else if (spaltenBez.equals("zusatzfeld_3")) {
			dataObject.setZusatzfeld3(rst.getString("zusatzfeld_3"));
		} else if (spaltenBez.equals("kommentar")) {
			// This is the last known key. Any other name, including the display key "id" for objid
			// and the keys "-1" to "-4", goes to the static AppState.exitOnError. The static call
			// is used because populate has no instance and so cannot reach the appState field.
			dataObject.setKommentar(rst.getString("kommentar"));
		} else
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
	}
}
