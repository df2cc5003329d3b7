package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.AddressRecord;
import obviza.app.core.table.ColumnSpec;

/**
 * Abbildung einer Zeile auf ein Stammobjekt der Objektklasse
 * <code>AddressRecord</code>. <br>
 * Aufgaben:<br>
 * <ul>
 * <li>Ermitteln des Inhalts der Spalte einer Zeile als Objekt</li>
 * <li>Ermitteln der Anzeige-Formatierung, die durch die Spalte bestimmt ist</li>
 * <li>Anstossen des Ladens des Inhalts einer Spalte (Populate)</li>
 * </ul>
 * 
 */

public class LetterFormColumns implements ValueFormatter {

	private AppState appState;

	public LetterFormColumns(AppState app) {
		this.appState = app;
	}

	/** 
	 * Ermittelt den formatierten Inhalt einer Spalte aus einer bestimmten
	 * Stammdatenzeile.
	 * @param dataRow das Objekt, das die aktuelle Zeile repräsentiert
	 * @param column das Spaltenobjekt für den aktuellen Zellenzeiger
	 * @return die formatierte Spalte einer Zeile als String
	 */
	@Override
	public String formatValue(Object dataRow, ColumnSpec column) {
		// Column keys do not follow the getter names: "bez" reads getDesignation, "brieff" reads
		// getLetterAddress, "z1" to "z10" read getLine1 to getLine10, and "def" reads isDefault.
		// Renaming a getter does not change the key. "def" renders as "true" or "false".
		if (column.getName().equals("id"))
			return String.valueOf(((AddressRecord) dataRow).getObjid());
		else if (column.getName().equals("bez"))
			return String.valueOf(((AddressRecord) dataRow).getDesignation());
		else if (column.getName().equals("brieff"))
			return String.valueOf(((AddressRecord) dataRow).getLetterAddress());
		else if (column.getName().equals("z1"))
			return String.valueOf(((AddressRecord) dataRow).getLine1());
		else if (column.getName().equals("z2"))
			return String.valueOf(((AddressRecord) dataRow).getLine2());
		else if (column.getName().equals("z3"))
			return String.valueOf(((AddressRecord) dataRow).getLine3());
		else if (column.getName().equals("z4"))
			return String.valueOf(((AddressRecord) dataRow).getLine4());
		else if (column.getName().equals("z5"))
			return String.valueOf(((AddressRecord) dataRow).getLine5());
		else if (column.getName().equals("z6"))
			return String.valueOf(((AddressRecord) dataRow).getLine6());
		else if (column.getName().equals("z7"))
			return String.valueOf(((AddressRecord) dataRow).getLine7());
		else if (column.getName().equals("z8"))
			return String.valueOf(((AddressRecord) dataRow).getLine8());
		else if (column.getName().equals("z9"))
			return String.valueOf(((AddressRecord) dataRow).getLine9());
		else if (column.getName().equals("z10"))
			return String.valueOf(((AddressRecord) dataRow).getLine10());
		else if (column.getName().equals("def"))
			return String.valueOf(((AddressRecord) dataRow).isDefault());
		else {
			// Implementierung fehlt
			appState.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
			// The compiler needs this return because it cannot know that exitWithError ends the
			// program. If the call comes back, the cell is empty.
			return "";
		}
	}
	/**
	 * This is the plain-name overload, with the same fourteen names and identical output. Both
	 * lists have to grow together, or a new line ends in exitWithError on one path.
	 */
	@Override
	public String formatValue(Object dataRow, String spaltenBez) {
		// A null spaltenBez throws NullPointerException here, and a row that is not an
		// AddressRecord throws a ClassCastException. Matching uses exact equals, so "z1" never
		// catches "z10".
		if (spaltenBez.equals("id"))
			return String.valueOf(((AddressRecord) dataRow).getObjid());
		else if (spaltenBez.equals("bez"))
			return String.valueOf(((AddressRecord) dataRow).getDesignation());
		else if (spaltenBez.equals("brieff"))
			return String.valueOf(((AddressRecord) dataRow).getLetterAddress());
		else if (spaltenBez.equals("z1"))
			return String.valueOf(((AddressRecord) dataRow).getLine1());
		else if (spaltenBez.equals("z2"))
			return String.valueOf(((AddressRecord) dataRow).getLine2());
		else if (spaltenBez.equals("z3"))
			return String.valueOf(((AddressRecord) dataRow).getLine3());
		else if (spaltenBez.equals("z4"))
			return String.valueOf(((AddressRecord) dataRow).getLine4());
		else if (spaltenBez.equals("z5"))
			return String.valueOf(((AddressRecord) dataRow).getLine5());
		else if (spaltenBez.equals("z6"))
			return String.valueOf(((AddressRecord) dataRow).getLine6());
		else if (spaltenBez.equals("z7"))
			return String.valueOf(((AddressRecord) dataRow).getLine7());
		else if (spaltenBez.equals("z8"))
			return String.valueOf(((AddressRecord) dataRow).getLine8());
		else if (spaltenBez.equals("z9"))
			return String.valueOf(((AddressRecord) dataRow).getLine9());
		else if (spaltenBez.equals("z10"))
			return String.valueOf(((AddressRecord) dataRow).getLine10());
		else if (spaltenBez.equals("def"))
			return String.valueOf(((AddressRecord) dataRow).isDefault());
		else {
			// Implementierung fehlt
			appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
			// This return is needed for compilation and is reached only if exitWithError comes
			// back.
			return "";
		}
	}

	/**
	 * Ermittelt den Inhalt aus dem ResultSet und 'befuellt' ein Stammobjekt mit
	 * dem Inhalt einer ResultSet-Spalte.
	 * 
	 * @param dataObject
	 * 			das Stammobjekt
	 * @param spaltenBez
	 * 			Bezeichnung der Spalte der Tabelle in der Datenbasis
	 * @param rst
	 * 			das aktuelle ResultSet
	 */
	public static void populate(AddressRecord dataObject, String spaltenBez, ResultSet rst)
			throws SQLException {
		// The id is keyed "objid" here but "id" in both formatValue overloads. For SQL NULL,
		// getInt gives 0, getBoolean gives false so the record loads as not default, and getString
		// stores null in the affected line.
		if (spaltenBez.equals("objid"))
			dataObject.setObjid(rst.getInt("objid"));
		
		else if (spaltenBez.equals("bez"))
			dataObject.setDesignation(rst.getString("bez"));

		else if (spaltenBez.equals("brieff"))
			dataObject.setLetterAddress(rst.getString("brieff"));

		else if (spaltenBez.equals("z1"))
			dataObject.setLine1(rst.getString("z1"));

		else if (spaltenBez.equals("z2"))
			dataObject.setLine2(rst.getString("z2"));

		else if (spaltenBez.equals("z3"))
			dataObject.setLine3(rst.getString("z3"));

		else if (spaltenBez.equals("z4"))
			dataObject.setLine4(rst.getString("z4"));
		
		else if (spaltenBez.equals("z5"))
			dataObject.setLine5(rst.getString("z5"));
		
		else if (spaltenBez.equals("z6"))
			dataObject.setLine6(rst.getString("z6"));

		else if (spaltenBez.equals("z7"))
			dataObject.setLine7(rst.getString("z7"));
		
		else if (spaltenBez.equals("z8"))
			dataObject.setLine8(rst.getString("z8"));
		
		else if (spaltenBez.equals("z9"))
			dataObject.setLine9(rst.getString("z9"));

		else if (spaltenBez.equals("z10"))
			dataObject.setLine10(rst.getString("z10"));
		else if (spaltenBez.equals("def"))
			dataObject.setDefault(rst.getBoolean("def"));
		
		else
			// Implementierung fehlt
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
	}
}
