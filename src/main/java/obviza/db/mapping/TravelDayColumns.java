/*
 * Maps SettlementMealAllowance rows to and from column keys. Both formatValue overloads cast the
 * row to SettlementMealAllowance and return the same text for the same eleven keys. The static
 * setFromResultSet copies one named column of the current ResultSet row into the row. In every
 * chain the first matching literal wins. An unmatched key is passed to the AppState error handler,
 * after which the formatters return an empty string.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.SettlementMealAllowance;
import obviza.app.core.table.ColumnSpec;

/**
 * Hilfsklasse für den dynamischen Feldzugriff über Spaltenbezeichnungen
 */
public class TravelDayColumns implements ValueFormatter
{
  /**
   * Only used here to report unknown column names.
   */
  private AppState appState;
  
  public TravelDayColumns(AppState appState) {
    this.appState = appState;
  }

  /**
   * datum goes through DateUtils.formatDateDefault. reisezeit, stunden, betrag and
   * auszahlungsbetrag go through Money.formatDefault. The three abz flags are concatenated, so
   * each reads true or false. The String overload below repeats this chain key for key.
   */
  @Override
  public String formatValue(Object row, ColumnSpec col) {
    if (col.getName().equals("id"))
    { return "" + ((SettlementMealAllowance) row).getId(); } 
    if (col.getName().equals("spesen_abr_id"))
    { return "" + ((SettlementMealAllowance) row).getEntryId(); } 
    if (col.getName().equals("datum"))
    { return DateUtils.formatDateDefault(((SettlementMealAllowance) row).getDate()); } 
    if (col.getName().equals("reisezeit"))
    { return Money.formatDefault(((SettlementMealAllowance) row).getReisezeit()); } 
    if (col.getName().equals("land"))
    { return "" + ((SettlementMealAllowance) row).getLand(); } 
    if (col.getName().equals("stunden"))
    { return Money.formatDefault(((SettlementMealAllowance) row).getStunden()); } 
    if (col.getName().equals("betrag"))
    { return Money.formatDefault(((SettlementMealAllowance) row).getBetrag()); } 
    if (col.getName().equals("abz_fr"))
    { return "" + ((SettlementMealAllowance) row).isAbzFr(); } 
    if (col.getName().equals("abz_mittag"))
    { return "" + ((SettlementMealAllowance) row).isAbzMittag(); } 
    if (col.getName().equals("abz_abend"))
    { return "" + ((SettlementMealAllowance) row).isAbzAbend(); } 
    if (col.getName().equals("auszahlungsbetrag"))
    { return Money.formatDefault(((SettlementMealAllowance) row).getAuszahlungsbetrag()); } 
    appState.exitWithError("Implementierung fehlt! Spalte: " + col.getName()); return "";
  }  

  /**
   * Mirrors the ColumnSpec overload, using the bare key string instead of col.getName().
   */
  @Override
  public String formatValue(Object row, String spaltenBez) {
    if (spaltenBez.equals("id"))
    { return "" + ((SettlementMealAllowance) row).getId(); } 
    if (spaltenBez.equals("spesen_abr_id"))
    { return "" + ((SettlementMealAllowance) row).getEntryId(); } 
    if (spaltenBez.equals("datum"))
    { return DateUtils.formatDateDefault(((SettlementMealAllowance) row).getDate()); } 
    if (spaltenBez.equals("reisezeit"))
    { return Money.formatDefault(((SettlementMealAllowance) row).getReisezeit()); } 
    if (spaltenBez.equals("land"))
    { return "" + ((SettlementMealAllowance) row).getLand(); } 
    if (spaltenBez.equals("stunden"))
    { return Money.formatDefault(((SettlementMealAllowance) row).getStunden()); } 
    if (spaltenBez.equals("betrag"))
    { return Money.formatDefault(((SettlementMealAllowance) row).getBetrag()); } 
    if (spaltenBez.equals("abz_fr"))
    { return "" + ((SettlementMealAllowance) row).isAbzFr(); } 
    if (spaltenBez.equals("abz_mittag"))
    { return "" + ((SettlementMealAllowance) row).isAbzMittag(); } 
    if (spaltenBez.equals("abz_abend"))
    { return "" + ((SettlementMealAllowance) row).isAbzAbend(); } 
    if (spaltenBez.equals("auszahlungsbetrag"))
    { return Money.formatDefault(((SettlementMealAllowance) row).getAuszahlungsbetrag()); } 
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez); return "";
  }  

  /**
   * The id is read under objid, and the remaining keys match the column names one to one. getInt
   * yields 0 for a SQL NULL spesen_abr_id, and getDate leaves a NULL datum as null.
   */
  public static void setFromResultSet(SettlementMealAllowance targetRow, String spaltenBez, ResultSet rs) throws SQLException {
    if (spaltenBez.equals("objid"))
    { targetRow.setId(rs.getInt("objid")); return;  }
    if (spaltenBez.equals("spesen_abr_id"))
    { targetRow.setEntryId(rs.getInt("spesen_abr_id")); return;  }
    if (spaltenBez.equals("datum"))
    { targetRow.setDate(rs.getDate("datum")); return;  }
    if (spaltenBez.equals("reisezeit"))
    { float f = rs.getFloat("reisezeit");
      // getFloat returns 0 for SQL NULL. The following wasNull check leaves the stored value
      // unchanged for a NULL, and the same pattern guards stunden, betrag and auszahlungsbetrag.
      if (!rs.wasNull()) targetRow.setReisezeit(Money.fromFloat(f)); return;  }
    if (spaltenBez.equals("land"))
    { targetRow.setLand(rs.getString("land")); return;  }
    if (spaltenBez.equals("stunden"))
    { float f = rs.getFloat("stunden");
      if (!rs.wasNull()) targetRow.setStunden(Money.fromFloat(f)); return;  }
    if (spaltenBez.equals("betrag"))
    { float f = rs.getFloat("betrag");
      if (!rs.wasNull()) targetRow.setBetrag(Money.fromFloat(f)); return;  }
    // getBoolean gives false for SQL NULL, so a NULL flag is stored as false.
    if (spaltenBez.equals("abz_fr"))
    { targetRow.setAbzFr(rs.getBoolean("abz_fr")); return;  }
    if (spaltenBez.equals("abz_mittag"))
    { targetRow.setAbzMittag(rs.getBoolean("abz_mittag")); return;  }
    if (spaltenBez.equals("abz_abend"))
    { targetRow.setAbzAbend(rs.getBoolean("abz_abend")); return;  }
    if (spaltenBez.equals("auszahlungsbetrag"))
    { float f = rs.getFloat("auszahlungsbetrag");
      if (!rs.wasNull()) targetRow.setAuszahlungsbetrag(Money.fromFloat(f)); return;  }
    // Static, so it reports through AppState.exitOnError instead of the instance field.
    AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
  }
}
