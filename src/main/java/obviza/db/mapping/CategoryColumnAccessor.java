package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.ArticleCategory;
import obviza.app.core.table.ColumnSpec;

/**
 * Maps ArticleCategory fields. Here the label column is named "kat", not "bez".
 */
public class CategoryColumnAccessor implements ValueFormatter {

  private AppState appState;

  // konstruktor
  public CategoryColumnAccessor(AppState appState) {
    this.appState = appState;
  }

  @Override
  public String formatValue(Object obj, ColumnSpec spalte) {

    // obj must be an ArticleCategory or the cast throws. A null label is shown as "null".
    if (spalte.getName().equals("id")) {
      return "" + ((ArticleCategory) obj).getIndex();
    }
    if (spalte.getName().equals("kat")) {
      return "" + ((ArticleCategory) obj).getLabel();
    }
    if (spalte.getName().equals("def")) {
      return "" + ((ArticleCategory) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! Spalte: " + spalte.getName());
    // Returned only if exitWithError comes back.
    return "";
  }

  @Override
  public String formatValue(Object obj, String spaltenBez) {

    if (spaltenBez.equals("id")) {
      return "" + ((ArticleCategory) obj).getIndex();
    }
    if (spaltenBez.equals("kat")) {
      return "" + ((ArticleCategory) obj).getLabel();
    }
    if (spaltenBez.equals("def")) {
      return "" + ((ArticleCategory) obj).isDefault();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
    return "";
  }

  // belegt das zur Spalte gehoerende Feld mit dem Wert aus dem ResultSet
  public static void setColumn(ArticleCategory dict, String spaltenBez, ResultSet ergebnis)
      throws SQLException {

    // Sets one field per call. "objid" here is the same key as "id" on the display side. For SQL
    // NULL, the key becomes 0 and "def" becomes false.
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
