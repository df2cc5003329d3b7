/*
 * Maps TaskCategory fields to display strings and loads them from a JDBC ResultSet, choosing the
 * field by the exact column name id or objid, kat or def. Both formatValue overloads hold the same
 * branches, and setColumn holds their reading counterpart, so the three must be kept in step.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.TaskCategory;
import obviza.app.core.table.ColumnSpec;

public class CategoryItemColumnAccessor implements ValueFormatter {

  private AppState appState;

  // konstruktor
  public CategoryItemColumnAccessor(AppState appState) {
    this.appState = appState;
  }

  /**
   * The same name matching as the String overload below, with the name taken from the ColumnSpec.
   * A non-TaskCategory obj makes the cast throw, and a null label prints as "null".
   */
  @Override
  public String formatValue(Object obj, ColumnSpec spalte) {

    if (spalte.getName().equals("id")) {
      return "" + ((TaskCategory) obj).getIndex();
    }
    if (spalte.getName().equals("kat")) {
      return "" + ((TaskCategory) obj).getLabel();
    }
    if (spalte.getName().equals("def")) {
      return "" + ((TaskCategory) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! Spalte: " + spalte.getName());
    // The empty string is only the fallback result after an unknown name has been passed to
    // exitWithError.
    return "";
  }

  @Override
  public String formatValue(Object obj, String spaltenBez) {

    if (spaltenBez.equals("id")) {
      return "" + ((TaskCategory) obj).getIndex();
    }
    if (spaltenBez.equals("kat")) {
      return "" + ((TaskCategory) obj).getLabel();
    }
    if (spaltenBez.equals("def")) {
      return "" + ((TaskCategory) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
    return "";
  }

  // belegt das zur Spalte gehoerende Feld mit dem Wert aus dem ResultSet
  public static void setColumn(TaskCategory dict, String spaltenBez, ResultSet ergebnis)
      throws SQLException {

    // Callers pass objid here, while formatValue expects id. getInt and getBoolean return 0 and
    // false for SQL NULL, whereas getString returns null for the label.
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
