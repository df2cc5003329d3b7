package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.CustomerCategory;
import obviza.app.core.table.ColumnSpec;

/**
 * Maps CustomerCategory fields. Only the key and "bez" are known, and "bez" reads and writes the
 * description.
 */
public class LabelColumnAccessor implements ValueFormatter {

  private AppState appState;

  // konstruktor
  public LabelColumnAccessor(AppState appState) {
    this.appState = appState;
  }

  @Override
  public String formatValue(Object obj, ColumnSpec spalte) {

    // obj must be a CustomerCategory or the cast throws. A null description is shown as the text
    // "null".
    if (spalte.getName().equals("id")) {
      return "" + ((CustomerCategory) obj).getIndex();
    }
    if (spalte.getName().equals("bez")) {
      return "" + ((CustomerCategory) obj).getDescription();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! Spalte: " + spalte.getName());
    // Reached only if exitWithError returns.
    return "";
  }


  /**
   * Accepts the same two names as the ColumnSpec overload.
   */
  @Override
  public String formatValue(Object obj, String spaltenBez) {

    if (spaltenBez.equals("id")) {
      return "" + ((CustomerCategory) obj).getIndex();
    }
    if (spaltenBez.equals("bez")) {
      return "" + ((CustomerCategory) obj).getDescription();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
    return "";
  }


  /**
   * Uebertraegt den Wert einer DB-Spalte in ein {@link CustomerCategory}.
   * 
   * @param label Datum-Objekt (Speicherdaten)
   * @param spaltenBez Spaltenbezeichnung (DB-Daten)
   * @param ergebnis Ergebnismenge mit dem Wert der gewaehlten Spalte.
   * @throws SQLException
   */
  public static void setColumn(CustomerCategory label, String spaltenBez, ResultSet ergebnis)
      throws SQLException {

    // The database key is "objid" and the display key is "id". For SQL NULL, the key becomes 0 and
    // the description becomes null.
    if (spaltenBez.equals("objid")) {
      label.setIndex(ergebnis.getInt("objid"));
      return;
    } else if (spaltenBez.equals("bez")) {
      label.setDescription(ergebnis.getString("bez"));
      return;
    }

    // nicht handhabbare Spalten werden gemeldet
    AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
  }

}
