/*
 * Maps ExpenseRate rows to and from column keys. The two formatValue overloads cast the row to
 * ExpenseRate and return display text. The static setFromResultSet copies one named column of the
 * current ResultSet row into an ExpenseRate. The first matching literal decides. An unmatched key
 * is passed to the AppState error handler, after which the formatters return an empty string.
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
import obviza.dictionary.ExpenseRate;
import obviza.app.core.table.ColumnSpec;

/**
 * Hilfsklasse für den dynamischen Feldzugriff über Spaltenbezeichnungen
 */
public class ExpenseItemColumns implements ValueFormatter
{
  /**
   * Supplies the date pattern for the timestamp keys and receives unknown-column reports.
   */
  private AppState appState;
  
  public ExpenseItemColumns(AppState appState) {
    this.appState = appState;
  }

  /**
   * -1 and -3 give the created and updated date through the AppState pattern, and -2 and -4 give
   * their time. stunden and betrag are formatted with Money.formatDefault. This class has no -5
   * key.
   */
  @Override
  public String formatValue(Object row, ColumnSpec col) {
    if (col.getName().equals("id"))
    { return "" + ((ExpenseRate) row).getId(); } 
    if (col.getName().equals("-1"))
    { Date d = ((ExpenseRate) row).getCreatedAt(); return DateUtils.formatDatePattern(appState, d); } 
    if (col.getName().equals("-2"))
    { return DateFormats.formatTime(((ExpenseRate) row).getCreatedAt()); } 
    if (col.getName().equals("-3"))
    { Date d = ((ExpenseRate) row).getUpdatedAt(); return DateUtils.formatDatePattern(appState, d); } 
    if (col.getName().equals("-4"))
    { return DateFormats.formatTime(((ExpenseRate) row).getUpdatedAt()); } 
    if (col.getName().equals("land"))
    { return "" + ((ExpenseRate) row).getCountry(); } 
    if (col.getName().equals("stunden"))
    { return Money.formatDefault(((ExpenseRate) row).getHours()); } 
    if (col.getName().equals("betrag"))
    { return Money.formatDefault(((ExpenseRate) row).getAmount()); } 
    appState.exitWithError("Implementierung fehlt! Spalte: " + col.getName()); return "";
  }  

  /**
   * The timestamp keys concatenate the Date, so -1 and -2 both yield its full toString text, or
   * null for a null date.
   */
  @Override
  public String formatValue(Object row, String spaltenBez) {
    if (spaltenBez.equals("id"))
    { return "" + ((ExpenseRate) row).getId(); } 
    if (spaltenBez.equals("-1"))
    { return "" + ((ExpenseRate) row).getCreatedAt(); } 
    if (spaltenBez.equals("-2"))
    { return "" + ((ExpenseRate) row).getCreatedAt(); } 
    if (spaltenBez.equals("-3"))
    { return "" + ((ExpenseRate) row).getUpdatedAt(); } 
    if (spaltenBez.equals("-4"))
    { return "" + ((ExpenseRate) row).getUpdatedAt(); } 
    if (spaltenBez.equals("land"))
    { return "" + ((ExpenseRate) row).getCountry(); } 
    if (spaltenBez.equals("stunden"))
    { return Money.formatDefault(((ExpenseRate) row).getHours()); } 
    if (spaltenBez.equals("betrag"))
    { return Money.formatDefault(((ExpenseRate) row).getAmount()); } 
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez); return "";
  }  

  public static void setFromResultSet(ExpenseRate targetRow, String spaltenBez, ResultSet rs) throws SQLException {
    if (spaltenBez.equals("objid"))
    { targetRow.setId(rs.getInt("objid")); return;  }
    // Writes go under -6 and -7 or createdt and updatedt, not the -1 to -4 keys used for display.
    if (spaltenBez.equals("-6") || spaltenBez.equals("createdt"))
    { targetRow.setCreatedAt(rs.getTimestamp("createdt")); return;  }
    if (spaltenBez.equals("-7") || spaltenBez.equals("updatedt"))
    { targetRow.setUpdatedAt(rs.getTimestamp("updatedt")); return;  }
    if (spaltenBez.equals("land"))
    { targetRow.setCountry(rs.getString("land")); return;  }
    if (spaltenBez.equals("stunden"))
    { float f = rs.getFloat("stunden");
      // getFloat returns 0 for SQL NULL. The wasNull check keeps a NULL stunden or betrag from
      // overwriting the row with 0.
      if (!rs.wasNull()) targetRow.setHours(Money.fromFloat(f)); return;  }
    if (spaltenBez.equals("betrag"))
    { float f = rs.getFloat("betrag");
      if (!rs.wasNull()) targetRow.setAmount(Money.fromFloat(f)); return;  }
    AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
  }
}
