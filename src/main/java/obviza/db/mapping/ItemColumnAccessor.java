/*
 * Bridges TableTemplate objects and their table columns: the index, the label bez, the count anz,
 * four text columns col1 to col4 and the def flag. formatValue in its ColumnSpec and String forms
 * turns a field into text. The static setColumn copies one column from the current ResultSet row
 * into the object. All three match names exactly and in the same order, so a new column means
 * editing all three, and unknown names are reported through AppState.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.TableTemplate;
import obviza.app.core.table.ColumnSpec;

public class ItemColumnAccessor implements ValueFormatter {

  private AppState appState;

  // konstruktor
  public ItemColumnAccessor(AppState appState) {
    this.appState = appState;
  }

  /**
   * Tried from id down to def, returning at the first match. Any obj that is not a TableTemplate
   * makes the cast throw ClassCastException.
   */
  @Override
  public String formatValue(Object obj, ColumnSpec spalte) {

    if (spalte.getName().equals("id")) {
      return "" + ((TableTemplate) obj).getIndex();
    }
    if (spalte.getName().equals("bez")) {
      return "" + ((TableTemplate) obj).getLabel();
    }
    // The column count is concatenated as a number, so a count of 3 shows as "3".
    if (spalte.getName().equals("anz")) {
      return "" + ((TableTemplate) obj).getColumnCount();
    }
    // The four colN branches are independent. A null text prints as "null", whatever the count
    // says.
    if (spalte.getName().equals("col1")) {
      return "" + ((TableTemplate) obj).getCol1();
    }
    if (spalte.getName().equals("col2")) {
      return "" + ((TableTemplate) obj).getCol2();
    }
    if (spalte.getName().equals("col3")) {
      return "" + ((TableTemplate) obj).getCol3();
    }
    if (spalte.getName().equals("col4")) {
      return "" + ((TableTemplate) obj).getCol4();
    }
    // Prints "true" or "false".
    if (spalte.getName().equals("def")) {
      return "" + ((TableTemplate) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! Spalte: " + spalte.getName());
    // The fallback value once exitWithError has received the unmatched name.
    return "";
  }

  /**
   * Gives the same results as the ColumnSpec overload for the same name. For example, "col2"
   * returns getCol2 as text, and a null name throws NullPointerException.
   */
  @Override
  public String formatValue(Object obj, String spaltenBez) {

    if (spaltenBez.equals("id")) {
      return "" + ((TableTemplate) obj).getIndex();
    }
    if (spaltenBez.equals("bez")) {
      return "" + ((TableTemplate) obj).getLabel();
    }
    if (spaltenBez.equals("anz")) {
      return "" + ((TableTemplate) obj).getColumnCount();
    }
    if (spaltenBez.equals("col1")) {
      return "" + ((TableTemplate) obj).getCol1();
    }
    if (spaltenBez.equals("col2")) {
      return "" + ((TableTemplate) obj).getCol2();
    }
    if (spaltenBez.equals("col3")) {
      return "" + ((TableTemplate) obj).getCol3();
    }
    if (spaltenBez.equals("col4")) {
      return "" + ((TableTemplate) obj).getCol4();
    }
    if (spaltenBez.equals("def")) {
      return "" + ((TableTemplate) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
    return "";
  }


  /**
   * Uebertraegt den Wert einer DB-Spalte in ein {@link TableTemplate}.
   * 
   * @param template Datum-Objekt (Speicherdaten)
   * @param spaltenBez Spaltenbezeichnung (DB-Daten)
   * @param ergebnis Ergebnismenge mit dem Wert der gewaehlten Spalte.
   * @throws SQLException
   */
  // statische methode: belegt den Wert einer bestimmten Spalte
  public static void setColumn(TableTemplate template, String spaltenBez, ResultSet ergebnis)
      throws SQLException {

    // The index is read under objid, while formatValue uses id for it, so callers pass the
    // database name here.
    if (spaltenBez.equals("objid")) {
      template.setIndex(ergebnis.getInt("objid"));
      return;
    } else if (spaltenBez.equals("bez")) {
      template.setLabel(ergebnis.getString("bez"));
      return;
    } else if (spaltenBez.equals("anz")) {
      // getInt returns 0 when anz is SQL NULL, so a missing count loads as zero columns.
      template.setColumnCount(ergebnis.getInt("anz"));
      return;
    } else if (spaltenBez.equals("col1")) {
      // Each colN is set on its own, and nothing here checks it against the count loaded from anz.
      // A NULL column stores null.
      template.setCol1(ergebnis.getString("col1"));
      return;
    } else if (spaltenBez.equals("col2")) {
      template.setCol2(ergebnis.getString("col2"));
      return;
    } else if (spaltenBez.equals("col3")) {
      template.setCol3(ergebnis.getString("col3"));
      return;
    } else if (spaltenBez.equals("col4")) {
      template.setCol4(ergebnis.getString("col4"));
      return;
    } else if (spaltenBez.equals("def")) {
      // A SQL NULL def loads as false.
      template.setDefault(ergebnis.getBoolean("def"));
      return;
    }
    // unbekannte Spalte wird gemeldet
    AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
  }
}
