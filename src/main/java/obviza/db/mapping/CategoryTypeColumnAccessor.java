/*
 * Formats ExpenseCategory fields for table display and populates them from a JDBC ResultSet,
 * dispatching on exact column names. Display uses id, kat and def in two overloads that share the
 * same branches, and loading uses objid, kat and def, so the maps have to change together.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.ExpenseCategory;
import obviza.app.core.table.ColumnSpec;

public class CategoryTypeColumnAccessor implements ValueFormatter {

  private AppState appState;

  // konstruktor
  public CategoryTypeColumnAccessor(AppState appState) {
    this.appState = appState;
  }

  /**
   * Casts obj separately in each branch. A non-ExpenseCategory throws, and a null obj throws
   * NullPointerException. Output is the field concatenated with "", so booleans read "true" or
   * "false".
   */
  @Override
  public String formatValue(Object obj, ColumnSpec spalte) {

    if (spalte.getName().equals("id")) {
      return "" + ((ExpenseCategory) obj).getIndex();
    }
    if (spalte.getName().equals("kat")) {
      return "" + ((ExpenseCategory) obj).getLabel();
    }
    if (spalte.getName().equals("def")) {
      return "" + ((ExpenseCategory) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! Spalte: " + spalte.getName());
    return "";
  }

  @Override
  public String formatValue(Object obj, String spaltenBez) {

    if (spaltenBez.equals("id")) {
      return "" + ((ExpenseCategory) obj).getIndex();
    }
    if (spaltenBez.equals("kat")) {
      return "" + ((ExpenseCategory) obj).getLabel();
    }
    if (spaltenBez.equals("def")) {
      return "" + ((ExpenseCategory) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
    // The empty result follows only an unknown name, which has already been reported.
    return "";
  }

  // belegt das zur Spalte gehoerende Feld mit dem Wert aus dem ResultSet
  public static void setColumn(ExpenseCategory dict, String spaltenBez, ResultSet ergebnis)
      throws SQLException {

    // Each call handles one column. A SQL NULL in objid gives index 0, and a NULL label is stored
    // as null.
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
