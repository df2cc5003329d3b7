/*
 * Loads a grouped summary of time bookings into the inherited table model's list. One query sums
 * work time and travel time per account and user, and the two flags can split the groups further
 * by fakturatyp_bez and by status. Each result row is mapped column by column into a TimeBalance.
 * The where, order-by and limit clauses come from SqlUtil, using the condition list and this
 * table's view settings. AppException and SQLException are reported through the application state
 * instead of propagating.
 */
package obviza.booking.ui;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataTableModel;
import obviza.core.SqlUtil;
import obviza.dictionary2.TimeBookingBalanceColumns;
import obviza.db.mapping.TimeSummaryMapper;
import obviza.dictionary.TimeBalance;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;

public class BookingSummaryLoader extends DataTableModel {

  /**
   * Constructor.
   * @param ap
   * @param tableIdentifier
   * @param viewId
   * @param table
   */
  public BookingSummaryLoader(AppState ap, String tableIdentifier, int viewId, JTable table) {
    super(ap, tableIdentifier, viewId, table);
  }

  /**
   * Load rows.
   * @param condition
   * @param maxRec
   * @param tauch
   * @param status
   */
  public void load(List condition, int maxRec, boolean tauch, boolean status) throws AppException {
    this.rowLimit = maxRec;
    // The list is replaced before querying, so rows from an earlier load are gone even when this
    // query fails.
    this.liste = new ArrayList<TimeBalance>();
    String groupH = "";
    // When the column is not grouped, a constant column with the same alias holds the translated
    // "alle" text, so the row shape is the same whatever the flags are; with tauch=false and
    // status=true the select ends in ",'<alle>' as fakturatyp_bez,status" and the grouping ends in
    // ",status".
    String showGroupH = ",'" + Messages.get("alle") + "' as fakturatyp_bez";
    if (tauch) {
      groupH = ",fakturatyp_bez";
      showGroupH = ",fakturatyp_bez";
    }
    String groupS = "";
    String showGroupS = ",'" + Messages.get("alle") + "' as status";
    if (status) {
      groupS = ",status";
      showGroupS = ",status";
    }
    try {
      // Each flag adds its column to both the select list and the group-by list, which keeps every
      // non-summed column grouped.
      ResultSet rs = Database.query("select zeit_konto_bez,benutzer_bez" + showGroupH + showGroupS
          + ",sum(zeit_arbeit) as zeit_arbeit,sum(zeit_reise) as zeit_reise from " + AppState.getInstance().getTablePrefix()
          + "zeit_buchung" + SqlUtil.buildWhere(condition) + " group by zeit_konto_bez,benutzer_bez" + groupH + groupS + SqlUtil.buildOrderBy(tableName, viewID)
          + SqlUtil.buildLimit(maxRec));
      try {
      while (rs.next()) {
        TimeBalance rec = new TimeBalance();
        // iterate over all columns
        java.util.Iterator iCol = TimeBookingBalanceColumns.getAllColumns().iterator();
        // Every column defined in TimeBookingBalanceColumns is handed to the mapper together with
        // the current row.
        while (iCol.hasNext()) {
          ColumnSpec col = (ColumnSpec) iCol.next();
          TimeSummaryMapper.mapColumn(rec, col.getName(), rs);
        }
        liste.add(rec);
      }
      } finally {
        // Closing the statement in finally releases the result set even when mapping a row throws.
        rs.getStatement().close();
      }
    } catch (AppException e) {
      AppState.getInstance().showException(e);
    } catch (SQLException ex) {
      AppState.getInstance().showError("SQLException.");
    }
  }

}
