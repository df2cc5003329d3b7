/*
 * Maps CostCenterUser rows to and from column keys. Both formatValue overloads cast the row to
 * CostCenterUser and produce the same text for the same six keys. The static setFromResultSet
 * copies one named column of the current ResultSet row into a CostCenterUser. The first matching
 * literal in each chain wins. Any other key goes to the AppState error handler, after which the
 * formatters return an empty string.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.dictionary.CostCenterUser;
import obviza.app.core.table.ColumnSpec;

/**
 * Hilfsklasse für den dynamischen Feldzugriff über Spaltenbezeichnungen
 */
public class CostCenterColumns implements ValueFormatter
{
  private AppState appState;
  
  public CostCenterColumns(AppState appState) {
    this.appState = appState;
  }

  /**
   * ab and bis go through DateUtils.formatDateDefault. The other keys are concatenated into a
   * string, so a null user name shows as the text null.
   */
  @Override
  public String formatValue(Object row, ColumnSpec col) {
    if (col.getName().equals("id"))
    { return "" + ((CostCenterUser) row).getId(); } 
    if (col.getName().equals("spesen_kstelle_id"))
    { return "" + ((CostCenterUser) row).getCostCenterId(); } 
    if (col.getName().equals("benutzer_id"))
    { return "" + ((CostCenterUser) row).getUserId(); } 
    if (col.getName().equals("benutzer_bez"))
    { return "" + ((CostCenterUser) row).getUserName(); } 
    if (col.getName().equals("ab"))
    { return DateUtils.formatDateDefault(((CostCenterUser) row).getValidFrom()); } 
    if (col.getName().equals("bis"))
    { return DateUtils.formatDateDefault(((CostCenterUser) row).getValidTo()); } 
    appState.exitWithError("Implementierung fehlt! Spalte: " + col.getName()); return "";
  }  

  @Override
  public String formatValue(Object row, String spaltenBez) {
    if (spaltenBez.equals("id"))
    { return "" + ((CostCenterUser) row).getId(); } 
    if (spaltenBez.equals("spesen_kstelle_id"))
    { return "" + ((CostCenterUser) row).getCostCenterId(); } 
    if (spaltenBez.equals("benutzer_id"))
    { return "" + ((CostCenterUser) row).getUserId(); } 
    if (spaltenBez.equals("benutzer_bez"))
    { return "" + ((CostCenterUser) row).getUserName(); } 
    if (spaltenBez.equals("ab"))
    { return DateUtils.formatDateDefault(((CostCenterUser) row).getValidFrom()); } 
    if (spaltenBez.equals("bis"))
    { return DateUtils.formatDateDefault(((CostCenterUser) row).getValidTo()); } 
    appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez); return "";
  }  

  /**
   * The id is read under objid here, while the formatters use id. getInt yields 0 for a SQL NULL
   * id column, whereas getDate leaves ab or bis null.
   */
  public static void setFromResultSet(CostCenterUser targetRow, String spaltenBez, ResultSet rs) throws SQLException {
    if (spaltenBez.equals("objid"))
    { targetRow.setId(rs.getInt("objid")); return;  }
    if (spaltenBez.equals("spesen_kstelle_id"))
    { targetRow.setCostCenterId(rs.getInt("spesen_kstelle_id")); return;  }
    if (spaltenBez.equals("benutzer_id"))
    { targetRow.setUserId(rs.getInt("benutzer_id")); return;  }
    if (spaltenBez.equals("benutzer_bez"))
    { targetRow.setUserName(rs.getString("benutzer_bez")); return;  }
    if (spaltenBez.equals("ab"))
    { targetRow.setValidFrom(rs.getDate("ab")); return;  }
    if (spaltenBez.equals("bis"))
    { targetRow.setValidTo(rs.getDate("bis")); return;  }
    // Static, so it reports through AppState.exitOnError rather than the instance field.
    AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
  }
}
