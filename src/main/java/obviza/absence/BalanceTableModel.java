/*
 * Loads summed absence counts from the prefixed urlaub_antrag table into a list of VacationBalance
 * rows for a table view. load builds one grouped query from the caller's where list and limit plus
 * the view's sort order, then fills each result row column by column through GroupSummaryMapper,
 * using the column list of VacationBalanceColumns. Errors inside the query are reported through
 * AppState instead of being thrown.
 */
package obviza.absence;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataTableModel;
import obviza.core.SqlUtil;
import obviza.dictionary.VacationBalance;
import obviza.db.mapping.GroupSummaryMapper;
import obviza.dictionary2.VacationBalanceColumns;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;

public class BalanceTableModel extends DataTableModel {

	public BalanceTableModel(AppState context, String viewName, int view, JTable table) {
		super(context, viewName, view, table);
	}

	// Sums the requested absences per grouping, optionally also per user and per status.
	public void load(List where, int limit, boolean withUser, boolean withStatus) throws AppException {
		this.rowLimit = limit;
		// The list is replaced before the query runs, so a failed load leaves the model empty
		// rather than holding the previous rows.
		this.liste = new ArrayList();
		// Without user grouping, a constant column named benutzer_bez holding the translated
		// "alle" text keeps the result shape the same; e.g. withUser false and withStatus true
		// gives select gruppierung,'<alle text>' as benutzer_bez,status_bez,sum(anz) ... group by
		// gruppierung,status_bez.
		String userSelect = ",'" + Messages.get("alle") + "' as benutzer_bez";
		String userGroupBy = "";
		if (withUser) {
			userSelect = ",benutzer_bez";
			userGroupBy = ",benutzer_bez";
		}
		String statusSelect = ",'" + Messages.get("alle") + "' as status_bez";
		String statusGroupBy = "";
		if (withStatus) {
			statusSelect = ",status_bez";
			statusGroupBy = ",status_bez";
		}
		ResultSet resultSet = null;
		try {
			resultSet = Database.query("select gruppierung" + userSelect + statusSelect
					+ ",sum(anz) as summe from " + AppState.getInstance().getTablePrefix() + "urlaub_antrag"
					+ SqlUtil.buildWhere(where) + " group by gruppierung" + userGroupBy + statusGroupBy
					+ SqlUtil.buildOrderBy(tableName, viewID) + SqlUtil.buildLimit(limit));
			while (resultSet.next()) {
				VacationBalance balance = new VacationBalance();
				Iterator column = VacationBalanceColumns.getColumns().iterator();
				while (column.hasNext()) {
					ColumnSpec columnProperties = (ColumnSpec) column.next();
					GroupSummaryMapper.populate(balance, columnProperties.getName(),
							resultSet);
				}
				this.liste.add(balance);
			}
		} catch (AppException exception) {
			AppState.getInstance().showException(exception);
		} catch (SQLException e) {
			AppState.getInstance().showError("SQLException.");
		} finally {
			// The statement is closed once reading ends, whether or not every row was read.
			if (resultSet != null) {
				try {
					resultSet.getStatement().close();
				} catch (SQLException e) {
					AppState.getInstance().showError("SQLException.");
				}
			}
		}
	}
}
