package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.MailTemplate;
import obviza.app.core.table.ColumnSpec;

/**
 * Abbildung einer Zeile auf ein Stammobjekt der Objektklasse
 * <code>MailTemplate</code>. <br>
 * Aufgaben:<br>
 * <ul>
 * <li>Ermitteln des Inhalts der Spalte einer Zeile als Objekt</li>
 * <li>Ermitteln der Anzeige-Formatierung, die durch die Spalte bestimmt ist</li>
 * <li>Anstossen des Ladens des Inhalts einer Spalte (Populate)</li>
 * </ul>
 * 
 */

public class LetterTextColumns implements ValueFormatter {

	private AppState appState;

	public LetterTextColumns(AppState app) {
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
		// "def" shows isStandard as "true" or "false". "betreff" and "txt" are passed through
		// String.valueOf with no shortening or other formatting. A row that is not a MailTemplate
		// throws a ClassCastException.
		if (column.getName().equals("id"))
			return String.valueOf(((MailTemplate) dataRow).getObjid());
		else if (column.getName().equals("bez"))
			return String.valueOf(((MailTemplate) dataRow).getBez());
		else if (column.getName().equals("betreff"))
			return String.valueOf(((MailTemplate) dataRow).getBetreff());
		else if (column.getName().equals("txt"))
			return String.valueOf(((MailTemplate) dataRow).getTxt());
		else if (column.getName().equals("def"))
			return String.valueOf(((MailTemplate) dataRow).isStandard());
		else {
			// Implementierung fehlt
			appState.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
			// The compiler needs this return because it cannot know that exitWithError ends the
			// program. If the call comes back, the cell is empty.
			return "";
		}
	}

	/**
	 * This accepts the same five names with identical output. A name added to one overload must be
	 * added to the other as well.
	 */
	@Override
	public String formatValue(Object dataRow, String spaltenBez) {
		if (spaltenBez.equals("id"))
			return String.valueOf(((MailTemplate) dataRow).getObjid());
		else if (spaltenBez.equals("bez"))
			return String.valueOf(((MailTemplate) dataRow).getBez());
		else if (spaltenBez.equals("betreff"))
			return String.valueOf(((MailTemplate) dataRow).getBetreff());
		else if (spaltenBez.equals("txt"))
			return String.valueOf(((MailTemplate) dataRow).getTxt());
		else if (spaltenBez.equals("def"))
			return String.valueOf(((MailTemplate) dataRow).isStandard());
		else {
			// Implementierung fehlt
			appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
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
	public static void populate(MailTemplate dataObject, String spaltenBez, ResultSet rst)
			throws SQLException {
		// The id is keyed "objid" here but "id" in formatValue. For SQL NULL, getInt gives 0,
		// getBoolean gives false and getString gives null.
		if (spaltenBez.equals("objid"))
			dataObject.setObjid(rst.getInt("objid"));

		else if (spaltenBez.equals("bez"))
			dataObject.setBez(rst.getString("bez"));

		else if (spaltenBez.equals("betreff"))
			dataObject.setBetreff(rst.getString("betreff"));

		else if (spaltenBez.equals("txt"))
			dataObject.setTxt(rst.getString("txt"));

		else if (spaltenBez.equals("def"))
			dataObject.setStandard(rst.getBoolean("def"));

		else
			// Implementierung fehlt
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
	}
}
