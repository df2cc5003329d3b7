/*
 * Bridges BiblItemCategory objects and their table columns. formatValue turns id, kat or def into
 * text, once for a ColumnSpec and once for a plain name. setColumn copies objid, kat or def from
 * the current ResultSet row into the object. Unknown names are routed to AppState's error
 * reporting in all three methods.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.BiblItemCategory;
import obviza.app.core.table.ColumnSpec;

public class CategoryRuleColumnAccessor implements ValueFormatter {

  private AppState appState;

  // konstruktor
  public CategoryRuleColumnAccessor(AppState appState) {
    this.appState = appState;
  }

  /**
   * The string result comes from concatenation with "", so an int index of 7 becomes "7" and a
   * null label becomes "null". A wrongly typed obj throws ClassCastException.
   */
  @Override
  public String formatValue(Object obj, ColumnSpec spalte) {

    if (spalte.getName().equals("id")) {
      return "" + ((BiblItemCategory) obj).getIndex();
    }
    if (spalte.getName().equals("kat")) {
      return "" + ((BiblItemCategory) obj).getLabel();
    }
    if (spalte.getName().equals("def")) {
      return "" + ((BiblItemCategory) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! Spalte: " + spalte.getName());
    // The fallback after exitWithError has been given the unknown column name.
    return "";
  }

  @Override
  public String formatValue(Object obj, String spaltenBez) {

    if (spaltenBez.equals("id")) {
      return "" + ((BiblItemCategory) obj).getIndex();
    }
    if (spaltenBez.equals("kat")) {
      return "" + ((BiblItemCategory) obj).getLabel();
    }
    if (spaltenBez.equals("def")) {
      return "" + ((BiblItemCategory) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
    return "";
  }

  // belegt das zur Spalte gehoerende Feld mit dem Wert aus dem ResultSet
  public static void setColumn(BiblItemCategory dict, String spaltenBez, ResultSet ergebnis)
      throws SQLException {

    // One column is set per call and the method returns at once. The index key is objid. A NULL
    // def column becomes false under JDBC.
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
