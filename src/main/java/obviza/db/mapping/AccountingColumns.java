/*
 * Maps ExpenseTypeDict rows to and from column keys. The two formatValue overloads cast the row to
 * ExpenseTypeDict and return display text. The static setFromResultSet copies one named column of
 * the current ResultSet row into an ExpenseTypeDict. In each method the first matching literal
 * decides the result. Any other key goes to the AppState error handler, after which the formatters
 * return an empty string.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.ExpenseTypeDict;
import obviza.app.core.table.ColumnSpec;

/**
 * Hilfsklasse für den dynamischen Feldzugriff über Spaltenbezeichnungen
 */
public class AccountingColumns implements ValueFormatter
{
  /**
   * Supplies the date pattern for the created and updated columns and receives the report for an
   * unknown column name.
   */
  private AppState appState;
  
  public AccountingColumns(AppState appState) {
    this.appState = appState;
  }

  /**
   * Keys -1 and -3 render the date part of the created and updated timestamps through the
   * AppState-aware pattern, while -2 and -4 render their time part. A row that is not an
   * ExpenseTypeDict makes the cast throw ClassCastException.
   */
  @Override
  public String formatValue(Object row, ColumnSpec col) {
    if (col.getName().equals("id"))
    { return "" + ((ExpenseTypeDict) row).getId(); } 
    if (col.getName().equals("-1"))
    { Date d = ((ExpenseTypeDict) row).getCreatedAt(); return DateUtils.formatDatePattern(appState, d); } 
    if (col.getName().equals("-2"))
    { return DateFormats.formatTime(((ExpenseTypeDict) row).getCreatedAt()); } 
    if (col.getName().equals("-3"))
    { Date d = ((ExpenseTypeDict) row).getUpdatedAt(); return DateUtils.formatDatePattern(appState, d); } 
    if (col.getName().equals("-4"))
    { return DateFormats.formatTime(((ExpenseTypeDict) row).getUpdatedAt()); } 
    if (col.getName().equals("-5"))
    { return "" + ((ExpenseTypeDict) row).getObjectNumber(); } 
    if (col.getName().equals("art"))
    { return "" + ((ExpenseTypeDict) row).getArt(); } 
    if (col.getName().equals("ustsatz"))
    { return Money.formatDefault(((ExpenseTypeDict) row).getUstSatz()); } 
    appState.exitWithError("Implementierung fehlt! Spalte: " + col.getName()); return "";
  }  

  /**
   * Unlike the ColumnSpec variant, the date keys here concatenate the Date itself, so -1 and -2
   * give identical text and a null date yields the string null. objnummer is accepted as a second
   * key for the object number.
   */
  @Override
  public String formatValue(Object row, String spaltenBez) {
    if (spaltenBez.equals("id"))
    { return "" + ((ExpenseTypeDict) row).getId(); } 
    if (spaltenBez.equals("-1"))
    { return "" + ((ExpenseTypeDict) row).getCreatedAt(); } 
    if (spaltenBez.equals("-2"))
    { return "" + ((ExpenseTypeDict) row).getCreatedAt(); } 
    if (spaltenBez.equals("-3"))
    { return "" + ((ExpenseTypeDict) row).getUpdatedAt(); } 
    if (spaltenBez.equals("-4"))
    { return "" + ((ExpenseTypeDict) row).getUpdatedAt(); } 
    if (spaltenBez.equals("-5"))
    { return "" + ((ExpenseTypeDict) row).getObjectNumber(); } 
    if (spaltenBez.equals("objnummer"))
    { return "" + ((ExpenseTypeDict) row).getObjectNumber(); } 
    if (spaltenBez.equals("art"))
    { return "" + ((ExpenseTypeDict) row).getArt(); } 
    if (spaltenBez.equals("ustsatz"))
    { return Money.formatDefault(((ExpenseTypeDict) row).getUstSatz()); } 
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez); return "";
  }  

  public static void setFromResultSet(ExpenseTypeDict targetRow, String spaltenBez, ResultSet rs) throws SQLException {
    if (spaltenBez.equals("objid"))
    { targetRow.setId(rs.getInt("objid")); return;  }
    if (spaltenBez.equals("-6") || spaltenBez.equals("createdt"))
    { targetRow.setCreatedAt(rs.getTimestamp("createdt")); return;  }
    if (spaltenBez.equals("-7") || spaltenBez.equals("updatedt"))
    { targetRow.setUpdatedAt(rs.getTimestamp("updatedt")); return;  }
    if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer"))
    { targetRow.setObjectNumber(rs.getString("objnummer")); return;  }
    if (spaltenBez.equals("art"))
    { targetRow.setArt(rs.getString("art")); return;  }
    if (spaltenBez.equals("ustsatz"))
    { float f = rs.getFloat("ustsatz");
      // getFloat returns 0 for SQL NULL, so wasNull is checked after it. A NULL ustsatz leaves the
      // row's current value untouched instead of storing 0.
      if (!rs.wasNull()) targetRow.setUstSatz(Money.fromFloat(f)); return;  }
    // Being static, this method has no appState field and reports through the static
    // AppState.exitOnError instead.
    AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
  }
}
