/*
 * Converts HtmlTemplate fields into display strings and sets them from a JDBC ResultSet, with the
 * field picked by its exact column name. Besides the index, this type has the label column bez,
 * the flags def and vordef, and the html text. The two formatValue overloads repeat the same five
 * branches, while setColumn reads the index under objid instead of id. A name that matches no
 * branch is reported through AppState in every method.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.HtmlTemplate;
import obviza.app.core.table.ColumnSpec;

public class HtmlTemplateColumnAccessor implements ValueFormatter {

  private AppState appState;

  // konstruktor
  public HtmlTemplateColumnAccessor(AppState appState) {
    this.appState = appState;
  }

  /**
   * Walks the five names in order and returns on the first hit. The cast throws for any obj that
   * is not an HtmlTemplate.
   */
  @Override
  public String formatValue(Object obj, ColumnSpec spalte) {

    if (spalte.getName().equals("id")) {
      return "" + ((HtmlTemplate) obj).getIndex();
    }
    if (spalte.getName().equals("bez")) {
      return "" + ((HtmlTemplate) obj).getLabel();
    }
    if (spalte.getName().equals("def")) {
      return "" + ((HtmlTemplate) obj).isDefault();
    }
    if (spalte.getName().equals("html")) {
      // The whole html text is returned unchanged as the cell value. A null html prints as "null"
      // because of the concatenation with "".
      return "" + ((HtmlTemplate) obj).getHtml();
    }
    if (spalte.getName().equals("vordef")) {
      // The preset flag renders as "true" or "false", like def.
      return "" + ((HtmlTemplate) obj).isPreset();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! Spalte: " + spalte.getName());
    // Returned only after an unknown name has been passed to exitWithError.
    return "";
  }

  /**
   * The same branches as the ColumnSpec overload, keyed by a bare name. A null name throws
   * NullPointerException at the first equals.
   */
  @Override
  public String formatValue(Object obj, String spaltenBez) {

    if (spaltenBez.equals("id")) {
      return "" + ((HtmlTemplate) obj).getIndex();
    }
    if (spaltenBez.equals("bez")) {
      return "" + ((HtmlTemplate) obj).getLabel();
    }
    if (spaltenBez.equals("def")) {
      return "" + ((HtmlTemplate) obj).isDefault();
    }
    if (spaltenBez.equals("html")) {
      return "" + ((HtmlTemplate) obj).getHtml();
    }
    if (spaltenBez.equals("vordef")) {
      return "" + ((HtmlTemplate) obj).isPreset();
    }
    // unbekannte Spalte wird gemeldet
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
    return "";
  }

  /**
   * Uebertraegt den Wert einer DB-Spalte in ein {@link HtmlTemplate}.
   * 
   * @param template Datum-Objekt (Speicherdaten)
   * @param spaltenBez Spaltenbezeichnung (DB-Daten)
   * @param ergebnis Ergebnismenge mit dem Wert der gewaehlten Spalte.
   * @throws SQLException
   */
  public static void setColumn(HtmlTemplate template, String spaltenBez, ResultSet ergebnis)
      throws SQLException {

    // The ResultSet must be positioned on a row that has the named column. Each call writes
    // exactly one field and returns.
    if (spaltenBez.equals("objid")) {
      template.setIndex(ergebnis.getInt("objid"));
      return;
    } else if (spaltenBez.equals("bez")) {
      template.setLabel(ergebnis.getString("bez"));
      return;
    } else if (spaltenBez.equals("def")) {
      template.setDefault(ergebnis.getBoolean("def"));
      return;
    } else if (spaltenBez.equals("html")) {
      // getString yields null for a SQL NULL, so a template with no stored markup ends up with a
      // null html field.
      template.setHtml(ergebnis.getString("html"));
      return;
    } else if (spaltenBez.equals("vordef")) {
      // Under JDBC a NULL vordef reads as false, the same as an unset preset flag.
      template.setPreset(ergebnis.getBoolean("vordef"));
      return;
    }

    // nicht handhabbare Spalten werden gemeldet
    AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
  }

}
