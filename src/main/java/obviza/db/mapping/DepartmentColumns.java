/*
 * Maps CostCenter rows to and from column keys. The two formatValue overloads cast the row to
 * CostCenter and return display text. The static setFromResultSet copies one named column of the
 * current ResultSet row into a CostCenter. Each method walks a chain of string literals where the
 * first match wins. Any other key goes to the AppState error handler, and the formatters then
 * return an empty string.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.dictionary.CostCenter;
import obviza.app.core.table.ColumnSpec;

/**
 * Hilfsklasse für den dynamischen Feldzugriff über Spaltenbezeichnungen
 */
public class DepartmentColumns implements ValueFormatter
{
  /**
   * Gives the date pattern for keys -1 and -3 and handles unknown column names.
   */
  private AppState appState;
  
  public DepartmentColumns(AppState appState) {
    this.appState = appState;
  }

  /**
   * -1 and -3 format the date part of the created and updated timestamps with the AppState
   * pattern, and -2 and -4 their time part. alle_ma is concatenated, so it appears as true or
   * false.
   */
  @Override
  public String formatValue(Object row, ColumnSpec col) {
    if (col.getName().equals("id"))
    { return "" + ((CostCenter) row).getId(); } 
    if (col.getName().equals("-1"))
    { Date d = ((CostCenter) row).getCreatedAt(); return DateUtils.formatDatePattern(appState, d); } 
    if (col.getName().equals("-2"))
    { return DateFormats.formatTime(((CostCenter) row).getCreatedAt()); } 
    if (col.getName().equals("-3"))
    { Date d = ((CostCenter) row).getUpdatedAt(); return DateUtils.formatDatePattern(appState, d); } 
    if (col.getName().equals("-4"))
    { return DateFormats.formatTime(((CostCenter) row).getUpdatedAt()); } 
    if (col.getName().equals("-5"))
    { return "" + ((CostCenter) row).getObjectNumber(); } 
    if (col.getName().equals("bez"))
    { return "" + ((CostCenter) row).getDescription(); } 
    if (col.getName().equals("alle_ma"))
    { return "" + ((CostCenter) row).isAllEmployees(); } 
    if (col.getName().equals("bes"))
    { return "" + ((CostCenter) row).getRemarks(); } 
    appState.exitWithError("Implementierung fehlt! Spalte: " + col.getName()); return "";
  }  

  /**
   * Here the date keys concatenate the Date directly, so -1 and -2 return the same text and a null
   * date becomes the string null. objnummer also maps to the object number.
   */
  @Override
  public String formatValue(Object row, String spaltenBez) {
    if (spaltenBez.equals("id"))
    { return "" + ((CostCenter) row).getId(); } 
    if (spaltenBez.equals("-1"))
    { return "" + ((CostCenter) row).getCreatedAt(); } 
    if (spaltenBez.equals("-2"))
    { return "" + ((CostCenter) row).getCreatedAt(); } 
    if (spaltenBez.equals("-3"))
    { return "" + ((CostCenter) row).getUpdatedAt(); } 
    if (spaltenBez.equals("-4"))
    { return "" + ((CostCenter) row).getUpdatedAt(); } 
    if (spaltenBez.equals("-5"))
    { return "" + ((CostCenter) row).getObjectNumber(); } 
    if (spaltenBez.equals("objnummer"))
    { return "" + ((CostCenter) row).getObjectNumber(); } 
    if (spaltenBez.equals("bez"))
    { return "" + ((CostCenter) row).getDescription(); } 
    if (spaltenBez.equals("alle_ma"))
    { return "" + ((CostCenter) row).isAllEmployees(); } 
    if (spaltenBez.equals("bes"))
    { return "" + ((CostCenter) row).getRemarks(); } 
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez); return "";
  }  

  public static void setFromResultSet(CostCenter targetRow, String spaltenBez, ResultSet rs) throws SQLException {
    if (spaltenBez.equals("objid"))
    { targetRow.setId(rs.getInt("objid")); return;  }
    // Created and updated timestamps accept both the numeric keys -6 and -7 and the column names
    // createdt and updatedt.
    if (spaltenBez.equals("-6") || spaltenBez.equals("createdt"))
    { targetRow.setCreatedAt(rs.getTimestamp("createdt")); return;  }
    if (spaltenBez.equals("-7") || spaltenBez.equals("updatedt"))
    { targetRow.setUpdatedAt(rs.getTimestamp("updatedt")); return;  }
    if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer"))
    { targetRow.setObjectNumber(rs.getString("objnummer")); return;  }
    if (spaltenBez.equals("bez"))
    { targetRow.setDescription(rs.getString("bez")); return;  }
    // getBoolean yields false for SQL NULL, so a NULL alle_ma is stored as false instead of being
    // left unset.
    if (spaltenBez.equals("alle_ma"))
    { targetRow.setAllEmployees(rs.getBoolean("alle_ma")); return;  }
    if (spaltenBez.equals("bes"))
    { targetRow.setRemarks(rs.getString("bes")); return;  }
    AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
  }
}
