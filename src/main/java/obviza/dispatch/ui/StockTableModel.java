package obviza.dispatch.ui;

import java.sql.SQLException;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.TableFactory;

/**
 * Table model for the send-out (Versand) tables.
 */
public class StockTableModel extends AbstractTableModel {

	private String stockTable;
	private int screenMode;
	private AppState session;
	private List columns;
	private List rows;
	private int limit;
	private ValueFormatter formatter;
	private JTable table;

	/**
	 * Columns are loaded here. rows stays null until loadRows runs, so getRowCount returns 0 until
	 * then.
	 */
	public StockTableModel(AppState session, String stockTable,
			int screenMode, JTable table) {
		this.session = session;
		this.stockTable = stockTable;
		this.screenMode = screenMode;
		this.table = table;
		loadColumns();
		formatter = TableFactory.createFormatter(session, stockTable);
    }

    /**
     * rows is replaced only when the load succeeds; on an exception the old rows remain.
     */
    public void loadRows(int invoiceId) throws SQLException, AppException  {
		rows = StockBooking.loadBookingItems(invoiceId);
    }
    
    public void loadColumns() {
    	columns = TableDispatcher.getColumns(stockTable, screenMode);
    }
    
    /**
     * Call only after this model is set on the table. Columns are matched to the columns list by
     * position.
     */
    public void applyColumnWidths() {
    	for (int i = 0; i < columns.size(); i++) {
			ColumnSpec column = (ColumnSpec) columns.get(i);
			table.getColumnModel().getColumn(i)
					.setPreferredWidth(column.getWidth());
		}
    	applyRenderers();
    }
    
    private void applyRenderers() {
    	DefaultTableCellRenderer leftCenterRenderer = createPaddedRenderer();
    	DefaultTableCellRenderer rightCenterRenderer = createRightRenderer();
    	for (int i = 0; i < columns.size(); i++) {
			ColumnSpec column = (ColumnSpec) columns.get(i);
			// Columns of type 7 get the right-aligned renderer; all others get the padded default
			// one.
			if (column.getType() == 7) {
				table.getColumnModel().getColumn(i)
						.setCellRenderer(rightCenterRenderer);
			} else {
				table.getColumnModel().getColumn(i)
						.setCellRenderer(leftCenterRenderer);
			}
		}
    }

	private DefaultTableCellRenderer createPaddedRenderer() {
    	return new PaddedCellRenderer(this);
    }
    
    private DefaultTableCellRenderer createRightRenderer() {
    	DefaultTableCellRenderer rightAlignRenderer = new RightAlignedCellRenderer(
				this);
    	rightAlignRenderer
				.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    	return rightAlignRenderer;
    }

	/**
	 * business logic: returns the number of rows of the model
	 * @return the number of rows in the model
	 */
	@Override
	public int getRowCount() {
		if (rows == null) {
			return 0;
		}
		// A limit of 0 or less shows all rows. Above that, only the first limit rows show, and
		// hasMoreRows reports the rest.
		if ((limit > 0) && (rows.size() > limit)) {
			return limit;
		}
		return rows.size();
	}
	
	public boolean hasMoreRows() {
		return (limit > 0) && (rows.size() > limit);
	}

    /**
     * data logic: returns the number of columns of the model
     * @return the number of columns in the model
     */ 
    @Override
    public int getColumnCount() {
        return columns.size();
    }
    
	/**
	 * @param row the row whose value is to be displayed
	 * @param col the column whose value is to be displayed
	 * @return the value Object at the specified cell
	 */
	 @Override
	 public Object getValueAt(int row, int col) {
	     Object item = rows.get(row);
	     ColumnSpec column = (ColumnSpec) columns.get(col);
	     String value = formatter.formatValue(item, column);
	     // Formatter text is mapped after formatting, so any value that formats exactly as "null",
	     // "true" or "false" is also replaced.
	     if (value.equals("null")) {
	    	 value = "";
	     } else if (value.equals("true")) {
	    	 value = "Ja";
	     } else if (value.equals("false")) {
	    	 value = "Nein";
	     }
	     return value;
	}

	/**
	 * logic: returns the name of the column at position col
	 * @param col a value >= 0 which represents a column position
	 * @return the name of the column as String
	 */   
	@Override
	public String getColumnName(int col) {
	    ColumnSpec column = (ColumnSpec) columns.get(col);
	    List headers = TableDispatcher
				.getSortColumns(stockTable, screenMode);
	    String prefix = "";
	    // Columns in the header list get an up arrow when isSortAscending holds, otherwise a down
	    // arrow.
	    if (headers.contains(column)) {
	    	if (TableDispatcher.isSortAscending(stockTable, screenMode)) {
	    		prefix = "\u2191 ";
	    	} else {
	    		prefix = "\u2193 ";
	    	}
	    }
		return prefix + session.translate(column.getLabelKey());
	}

	/**
	 * Past the end this returns null; a negative index still throws from List.get.
	 */
	public Object getRowObject(int row) {
		if (row < rows.size()) {
			return rows.get(row);
		}
		return null;
	}

	public String getStockTable() {
		return stockTable;
	}

	public int getModuleId() {
		return screenMode;
	}

	public JTable getTable() {
		return table;
	}

	public List getColumns() {
		return columns;
	}

}
