/*
 * Feeds a JTable with the rows of one table and view. It fetches column specs, sort columns and
 * rows through TableDispatcher and turns each cell into display text with a formatter built for
 * that table. The constructor loads the columns and the formatter, but rows stay unloaded until
 * setFilter or loadRows runs, and the row count and cell lookups need them loaded first.
 * updateColumnWidths pushes each spec's width and a renderer onto the bound table, matching specs
 * to table columns by position.
 */
package obviza.core;

import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import obviza.app.core.table.ColumnSpec;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;

public class DataTableModel extends AbstractTableModel {

	protected String tableName;
	protected int viewID;
	protected AppState appState;
	protected List columns;
	/**
	 * Null until loadRows runs; getRowCount and getValueAt read it directly.
	 */
	protected List liste;
	protected List filterListe;
	/**
	 * A value of 0 or less means the visible rows are not capped.
	 */
	protected int rowLimit;
	protected ValueFormatter formatter;
	protected JTable table;
	
	// Constructor
	public DataTableModel(AppState appState, String tableName, int view, JTable table) {
		this.appState = appState;
		this.tableName = tableName;
		this.viewID = view;
		this.table = table;
		loadColumns();
		formatter = TableFactory.createFormatter(appState, tableName);
	}
	
	
	public void loadColumns() {
		this.columns = TableDispatcher.getColumns(tableName, viewID);
	}
	
	public void updateColumnWidths() {
		// Spec i sets the width of table column i, so the table must have at least as many columns
		// as there are specs.
		for (int i = 0; i < columns.size(); i++) {
			table.getColumnModel().getColumn(i).setPreferredWidth(((ColumnSpec) columns.get(i)).getWidth());
		}
		applyRenderers();
	}
	
	private void applyRenderers() {
		// Create renderers
		DefaultTableCellRenderer defaultRenderer = createDefaultRenderer();
		DefaultTableCellRenderer centerRenderer = createCenteredRenderer();

		// Apply renderers to table
		for (int i = 0; i < columns.size(); i++) {
			// Columns whose spec type is 7 get the right-aligned renderer; every other column gets
			// the padded default one.
			if(((ColumnSpec) columns.get(i)).getType()==7)
				table.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
			else
				table.getColumnModel().getColumn(i).setCellRenderer(defaultRenderer);
		}
	}

	private DefaultTableCellRenderer createDefaultRenderer() {
		return new PaddedCellRenderer(this);
	}

	private DefaultTableCellRenderer createCenteredRenderer() {
		DefaultTableCellRenderer renderer = new PaddedCellRenderer2(this);
		// Aligns cell text to the right.
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		return renderer;
	}
	
	/**
	 * Sets the filter list and row limit and reloads the rows.
	 *
	 * @param filterListe
	 *            the filters for the query
	 */
    public void setFilter(List filterListe, int rowLimit) throws AppException {
        this.filterListe = filterListe;
        this.rowLimit = rowLimit;
        // Filter and limit are stored before the query, so if the query fails they are already
        // changed while the old rows remain.
        loadRows();
    }

    public void loadRows() throws AppException {
        this.liste = obviza.dict.TableDispatcher.selectRows(tableName, viewID, filterListe, rowLimit);
    }

    /**
     * Determines the count of rows in the model.
     */
    @Override
    public int getRowCount() {
        // Caps the visible count: with rowLimit 50 and 51 loaded rows the table shows 50, and
        // isRowLimitReached reports true.
        if (rowLimit > 0 && liste.size() > rowLimit) {
            return rowLimit;
        }
        return liste.size();
    }

    /**
     * Returns true if there are more rows besides the currently visible rows.
     */
    public boolean isRowLimitReached() {
        return rowLimit > 0 && liste.size() > rowLimit;
    }

	@Override
	public int getColumnCount() {
		return columns.size();
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
        // rowIndex must lie inside the loaded list, because List.get throws otherwise.
        Object datenzeile = liste.get(rowIndex);
		ColumnSpec column = (ColumnSpec) columns.get(columnIndex);
        String valueAtPos = formatter.formatValue(datenzeile, column);
        // Formatter text is mapped for display: "null" becomes empty, "true" and "false" become
        // the translations of the keys ja and nein, and any other text passes through unchanged.
        if (valueAtPos.equals("null")) {
            valueAtPos = "";
        } else if (valueAtPos.equals("true")) {
            valueAtPos = Messages.translate("ja");
        } else if (valueAtPos.equals("false")) {
            valueAtPos = Messages.translate("nein");
        }
        return valueAtPos;
    }

	 @Override
     public String getColumnName(int columnIndex) {
		 ColumnSpec spaltenSpec = (ColumnSpec) columns.get(columnIndex);
		 // Sort columns are fetched on each call rather than cached.
		 List sortSpaltenListe = TableDispatcher.getSortColumns(tableName, viewID);
		 String arrow = "";
		 
		 // Columns in the header list get an arrow: up if isSortAscending, otherwise down.
		 if(sortSpaltenListe.contains(spaltenSpec)){
			 if (TableDispatcher.isSortAscending(tableName, viewID))
				 arrow = "\u2191 ";
			 else
				 arrow = "\u2193 ";
		 }
		 return arrow + spaltenSpec.getTitle();
     }
	 
	
     public Object getRow(int rowNo) {
    	 // Checks only the upper end and ignores rowLimit, so a loaded row past the visible count
    	 // is still returned; a negative index still reaches List.get.
    	 if (rowNo < liste.size()) {
             return liste.get(rowNo);
         }

         return null;
     }

     
     public String getTableName() {
         return tableName;
     }

     public int getViewId() {
         return viewID;
     }
     
     public JTable getTable() {
         return table;
     }
     
     public List getColumns() {
         return columns;
     }

	
}
