/*
 * Turns SupplierCategory fields into display text and fills them back from a JDBC ResultSet,
 * picking the field by exact, case-sensitive column name. The two formatValue overloads repeat one
 * dispatch and setColumn mirrors it for reading, so a new column has to be added in all three
 * places.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.SupplierCategory;
import obviza.app.core.table.ColumnSpec;

public class CategoryFlagColumnAccessor implements ValueFormatter {

  private AppState appState;

  // konstruktor
  public CategoryFlagColumnAccessor(AppState appState) {
    this.appState = appState;
  }

  /**
   * Each branch casts obj, so anything but a SupplierCategory throws ClassCastException.
   * Concatenating with "" turns a null label into "null" and the flag into "true" or "false".
   */
  @Override
  public String formatValue(Object obj, ColumnSpec spalte) {

    if (spalte.getName().equals("id")) {
      return "" + ((SupplierCategory) obj).getIndex();
    }
    if (spalte.getName().equals("kat")) {
      return "" + ((SupplierCategory) obj).getLabel();
    }
    if (spalte.getName().equals("def")) {
      return "" + ((SupplierCategory) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! Spalte: " + spalte.getName());
    // Reached only when no name matched; the caller gets this empty string if exitWithError
    // returns.
    return "";
  }

  @Override
  public String formatValue(Object obj, String spaltenBez) {

    if (spaltenBez.equals("id")) {
      return "" + ((SupplierCategory) obj).getIndex();
    }
    if (spaltenBez.equals("kat")) {
      return "" + ((SupplierCategory) obj).getLabel();
    }
    if (spaltenBez.equals("def")) {
      return "" + ((SupplierCategory) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
    return "";
  }

  // belegt das zur Spalte gehoerende Feld mit dem Wert aus dem ResultSet
  public static void setColumn(SupplierCategory dict, String spaltenBez, ResultSet ergebnis)
      throws SQLException {

    // Sets one field per call, so loading a row means one call per column. The index is read under
    // objid, not id. By JDBC rules a SQL NULL gives 0 for the index and false for the flag.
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
