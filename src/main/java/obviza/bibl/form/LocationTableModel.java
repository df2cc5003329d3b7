/*
 * Loads the rows of the storage location list, one ShelfCount for each distinct combination of the
 * four ebene columns of the prefixed bibl_item table, with its item count as ct. SqlUtil builds
 * the filter, ordering and row cap clauses. CategoryMapper copies each column listed by
 * ShelfDictPrimary from the result row into the ShelfCount.
 */
package obviza.bibl.form;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataTableModel;
import obviza.core.Database;
import obviza.core.SqlUtil;
import obviza.dictionary.ShelfCount;
import obviza.db.mapping.CategoryMapper;
import obviza.dictionary2.ShelfDictPrimary;
import obviza.app.core.table.ColumnSpec;

/**
 * Table model listing the shelf level combinations with their item counts.
 */
public class LocationTableModel extends DataTableModel {

    public LocationTableModel(AppState app, String typ, int viewId, JTable tab) {
        super(app, typ, viewId, tab);
    }

    public void loadRows(List whereConditions, int maxCount) throws AppException {
        rowLimit = maxCount;
        // The list is replaced before the query runs, so after a failure the model holds only the
        // rows read before it.
        liste = new ArrayList();
        try {
            String sqlBefehl = "select ebene1,ebene2,ebene3,ebene4,count(*) as ct from " + AppState.getInstance().getTablePrefix() + "bibl_item" + SqlUtil.buildWhere(whereConditions) + " group by ebene1,ebene2,ebene3,ebene4" + SqlUtil.buildOrderBy(tableName, viewID) + SqlUtil.buildLimit(maxCount);
            ResultSet zeile = Database.query(sqlBefehl);
            try {
            while (zeile.next()) {
                ShelfCount shelf = new ShelfCount();
                for (ColumnSpec col : (List<ColumnSpec>) ShelfDictPrimary.getAllEntries()) {
                    CategoryMapper.bindRow(shelf, col.getName(), zeile);
                }
                liste.add(shelf);
            }
            } finally {
                // Closing in finally covers a failure while reading rows as well as a normal end
                // of the result set.
                zeile.getStatement().close();
            }
        } catch (AppException e) {
            // Errors are shown to the user and not rethrown, so reload still goes on to update the
            // count and the info button.
            AppState.getInstance().showException(e);
        } catch (SQLException e) {
            AppState.getInstance().showError("SQLException.");
        }
    }
}
