/*
 * Maps ExpenseSubcategory rows to and from three column keys. Both formatValue overloads cast the
 * row and return the same text for each key. setFromResultSet copies one named ResultSet column
 * into the row. An unknown key goes to the AppState error handler, and the formatters then return
 * an empty string.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.ExpenseSubcategory;
import obviza.app.core.table.ColumnSpec;

/**
 * Hilfsklasse für den dynamischen Feldzugriff über Spaltenbezeichnungen
 */
public class ExpenseTypeColumns implements ValueFormatter
{
  private AppState appState;
  
  public ExpenseTypeColumns(AppState appState) {
    this.appState = appState;
  }

  /**
   * Every value is concatenated into a string, so a null bez shows as null.
   */
  @Override
  public String formatValue(Object row, ColumnSpec col) {
    if (col.getName().equals("id"))
    { return "" + ((ExpenseSubcategory) row).getId(); } 
    if (col.getName().equals("spesen_dict_abr_ausg_id"))
    { return "" + ((ExpenseSubcategory) row).getSubcategoryId(); } 
    if (col.getName().equals("bez"))
    { return "" + ((ExpenseSubcategory) row).getBezeichnung(); } 
    appState.exitWithError("Implementierung fehlt! Spalte: " + col.getName()); return "";
  }  

  @Override
  public String formatValue(Object row, String spaltenBez) {
    if (spaltenBez.equals("id"))
    { return "" + ((ExpenseSubcategory) row).getId(); } 
    if (spaltenBez.equals("spesen_dict_abr_ausg_id"))
    { return "" + ((ExpenseSubcategory) row).getSubcategoryId(); } 
    if (spaltenBez.equals("bez"))
    { return "" + ((ExpenseSubcategory) row).getBezeichnung(); } 
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez); return "";
  }  

  /**
   * getInt makes a SQL NULL spesen_dict_abr_ausg_id 0, while getString leaves a NULL bez as null.
   */
  public static void setFromResultSet(ExpenseSubcategory targetRow, String spaltenBez, ResultSet rs) throws SQLException {
    if (spaltenBez.equals("objid"))
    { targetRow.setId(rs.getInt("objid")); return;  }
    if (spaltenBez.equals("spesen_dict_abr_ausg_id"))
    { targetRow.setSubcategoryId(rs.getInt("spesen_dict_abr_ausg_id")); return;  }
    if (spaltenBez.equals("bez"))
    { targetRow.setBezeichnung(rs.getString("bez")); return;  }
    AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
  }
}
