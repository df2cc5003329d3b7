/*
 * Reads ServiceCategory fields for display and sets them from JDBC query results, with the field
 * chosen by its column name. formatValue in its ColumnSpec and String forms shares the names id,
 * kat and def, and setColumn uses objid, kat and def. An unmatched name is reported through
 * AppState rather than skipped.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.ServiceCategory;
import obviza.app.core.table.ColumnSpec;

public class CategoryOptionColumnAccessor implements ValueFormatter {

  private AppState appState;

  // konstruktor
  public CategoryOptionColumnAccessor(AppState appState) {
    this.appState = appState;
  }

  /**
   * Names are compared with equals, so "Kat" or " kat" falls through to the error branch. If obj
   * is not a ServiceCategory, the cast throws.
   */
  @Override
  public String formatValue(Object obj, ColumnSpec spalte) {

    if (spalte.getName().equals("id")) {
      return "" + ((ServiceCategory) obj).getIndex();
    }
    if (spalte.getName().equals("kat")) {
      return "" + ((ServiceCategory) obj).getLabel();
    }
    if (spalte.getName().equals("def")) {
      return "" + ((ServiceCategory) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! Spalte: " + spalte.getName());
    return "";
  }

  /**
   * Mirrors the ColumnSpec overload for callers that only have the column name. A null spaltenBez
   * throws NullPointerException at the first equals.
   */
  @Override
  public String formatValue(Object obj, String spaltenBez) {

    if (spaltenBez.equals("id")) {
      return "" + ((ServiceCategory) obj).getIndex();
    }
    if (spaltenBez.equals("kat")) {
      return "" + ((ServiceCategory) obj).getLabel();
    }
    if (spaltenBez.equals("def")) {
      return "" + ((ServiceCategory) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
    return "";
  }

  // belegt das zur Spalte gehoerende Feld mit dem Wert aus dem ResultSet
  public static void setColumn(ServiceCategory dict, String spaltenBez, ResultSet ergebnis)
      throws SQLException {

    // Reads the index under objid, not id. Values come through getInt, getString and getBoolean,
    // so SQL NULL becomes 0, null or false respectively.
    if (spaltenBez.equals("objid")) {
      dict.setIndex(ergebnis.getInt("objid"));
      return;
    } else if (spaltenBez.equals("kat")) {
      dict.setLabel(ergebnis.getString("kat"));
      return;
    } else if (spaltenBez.equals("def")) {
      dict.setDefault(ergebnis.getBoolean("def"));
      return;
    }

    // nicht handhabbare Spalten werden gemeldet
    AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
  }
}
