/*
 * Maps ExpenseCountry rows to and from the keys id, bez and def. Both formatValue overloads share
 * identical logic. setFromResultSet copies one named ResultSet column into the row, reading the id
 * under objid. Unknown keys go to the AppState error handler.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.ExpenseCountry;
import obviza.app.core.table.ColumnSpec;

/**
 * Hilfsklasse für den dynamischen Feldzugriff über Spaltenbezeichnungen
 */
public class OptionColumns implements ValueFormatter
{
  private AppState appState;
  
  public OptionColumns(AppState appState) {
    this.appState = appState;
  }

  /**
   * def is the concatenated isDefault result, so it reads true or false.
   */
  @Override
  public String formatValue(Object row, ColumnSpec col) {
    if (col.getName().equals("id"))
    { return "" + ((ExpenseCountry) row).getId(); } 
    if (col.getName().equals("bez"))
    { return "" + ((ExpenseCountry) row).getDescription(); } 
    if (col.getName().equals("def"))
    { return "" + ((ExpenseCountry) row).isDefault(); } 
    appState.exitWithError("Implementierung fehlt! Spalte: " + col.getName()); return "";
  }  

  @Override
  public String formatValue(Object row, String spaltenBez) {
    if (spaltenBez.equals("id"))
    { return "" + ((ExpenseCountry) row).getId(); } 
    if (spaltenBez.equals("bez"))
    { return "" + ((ExpenseCountry) row).getDescription(); } 
    if (spaltenBez.equals("def"))
    { return "" + ((ExpenseCountry) row).isDefault(); } 
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez); return "";
  }  

  public static void setFromResultSet(ExpenseCountry targetRow, String spaltenBez, ResultSet rs) throws SQLException {
    if (spaltenBez.equals("objid"))
    { targetRow.setId(rs.getInt("objid")); return;  }
    if (spaltenBez.equals("bez"))
    { targetRow.setDescription(rs.getString("bez")); return;  }
    // getBoolean yields false for SQL NULL, so a NULL def marks the country as not default.
    if (spaltenBez.equals("def"))
    { targetRow.setDefault(rs.getBoolean("def")); return;  }
    AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
  }
}
