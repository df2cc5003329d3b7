package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.Logo;
import obviza.app.core.table.ColumnSpec;

/**
 * Abbildung einer Zeile auf ein Stammobjekt der Objektklasse <code>Logo</code>. <br>
 * Aufgaben:<br>
 * <ul>
 * <li>Ermitteln des Inhalts der Spalte einer Zeile als Objekt</li>
 * <li>Ermitteln der Anzeige-Formatierung, die durch die Spalte bestimmt ist</li>
 * <li>Anstossen des Ladens des Inhalts einer Spalte (Populate)</li>
 * </ul>
 * 
 */

public class DocumentColumns implements ValueFormatter {

	private AppState appState;

	public DocumentColumns(AppState app) {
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
		// Only "id", "bez", "pfad" and "def" are known. "def" comes from the boolean isStandard,
		// so the cell reads "true" or "false". A row that is not a Logo throws a
		// ClassCastException.
		if (column.getName().equals("id"))
			return String.valueOf(((Logo) dataRow).getObjid());
		else if (column.getName().equals("bez"))
			return String.valueOf(((Logo) dataRow).getBez());
		else if (column.getName().equals("pfad"))
			return String.valueOf(((Logo) dataRow).getPfad());
		else if (column.getName().equals("def"))
			return String.valueOf(((Logo) dataRow).isStandard());
		else {
			// Implementierung fehlt
			appState.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
			// The compiler needs this return because it cannot know that exitWithError ends the
			// program. If the call comes back, the cell is empty.
			return "";
		}
	}

	/**
	 * This accepts the same four names as the ColumnSpec overload and gives identical output.
	 */
	@Override
	public String formatValue(Object dataRow, String spaltenBez) {
		if (spaltenBez.equals("id"))
			return String.valueOf(((Logo) dataRow).getObjid());
		else if (spaltenBez.equals("bez"))
			return String.valueOf(((Logo) dataRow).getBez());
		else if (spaltenBez.equals("pfad"))
			return String.valueOf(((Logo) dataRow).getPfad());
		else if (spaltenBez.equals("def"))
			return String.valueOf(((Logo) dataRow).isStandard());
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
	public static void populate(Logo dataObject, String spaltenBez, ResultSet rst)
			throws SQLException {
		// The id is keyed "objid" here but "id" in formatValue. getInt gives 0 and getBoolean
		// gives false for SQL NULL, so a row without "def" loads as not standard.
		if (spaltenBez.equals("objid"))
			dataObject.setObjid(rst.getInt("objid"));
		else if (spaltenBez.equals("bez"))
			dataObject.setBez(rst.getString("bez"));
		else if (spaltenBez.equals("pfad"))
			dataObject.setPfad(rst.getString("pfad"));
		else if (spaltenBez.equals("def"))
			dataObject.setStandard(rst.getBoolean("def"));
		else
			// Implementierung fehlt
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
	}
}
