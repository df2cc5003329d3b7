/*
 * Shows, one above the other in a split pane, a list of history entries and the field values of
 * the entry selected in it. Choosing a row in the upper table runs loadValues, which reloads the
 * lower table for that entry's index. A call to refresh, prepare, onTabSelected or refreshList
 * reloads the upper list, limited to one table and record in mode 0, and then the lower one. Both
 * table models are created once and reused on every reload.
 */
package obviza.app.activity;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator.Messages;
import obviza.history.TableNames;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;

/**
 * Activity tab: the history entries (table hist, written by HistoryLogger) of one record, newest
 * first as the layout sorts them, and below them the field values (hist_wert) of the selected entry.
 * Mode 0 shows the entries of the given table and record, mode 1 (settings tree, no record) the
 * entries of all records. The lists are loaded when the tab is shown.
 */
public class ActivityPanel extends JPanel implements TreeItemContent {

	public static final String title = Messages.get("aktivitaeten");
	public static final String activityTitle = title;
	public static final String TITLE = title;
	public static final String caption = title;
	public static final String tabTitle = title;
	public static final String TAB_TITLE = title;
	public static final String sectionTitle = title;

	private static String iconPath = "16_16/status2_16.png";

	private final AppState appState;

	/**
	 * Passed on to the history model's constructor, and refresh adds the table and record filter
	 * only when it is 0.
	 */
	private final int mode;

	private final String tableName;

	private final DataRow record;

	private JTable historyTable;

	private JTable valueTable;

	private DataTableModel historyModel;

	private DataTableModel valueModel;

	public ActivityPanel(AppState appState, int mode, String tableName, DataRow record) {
		this.appState = appState;
		this.mode = mode;
		this.tableName = tableName;
		this.record = record;
		initComponents();
	}

	private void initComponents() {
		historyTable = new JTable();
		valueTable = new JTable();
		// loadValues reads one selected entry, so only one row may be selected.
		historyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		historyModel = new DataTableModel(appState, "hist", mode, historyTable);
		// The value list always uses mode 0, whatever mode the history list has.
		valueModel = new DataTableModel(appState, "hist_wert", 0, valueTable);
		historyTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Adjusting events come while a selection is still changing, so skipping them
				// reloads the values once per finished change.
				if (!e.getValueIsAdjusting()) {
					loadValues();
				}
			}
		});
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(historyTable), new JScrollPane(valueTable));
		// The history list gets 60 percent of any extra height and the value list 40 percent.
		split.setResizeWeight(0.6);
		setLayout(new BorderLayout());
		add(split, BorderLayout.CENTER);
	}

	/**
	 * Loads the history entries again; the value list follows the selection.
	 */
	public void refresh() {
		List filter = new ArrayList();
		if (mode == 0) {
			// Without a record the filter asks for obj_id = 0.
			int objId = record == null ? 0 : record.getIndex();
			// Single quotes are doubled so the name stays one SQL string literal: a name a'b
			// becomes 'a''b'.
			filter.add("tab_bez = '" + TableNames.toTableName(tableName).replace("'", "''") + "'");
			filter.add("obj_id = " + objId);
		}
		try {
			historyModel.setFilter(filter, 0);
			// The table is handed the model again and told its structure changed, so its columns
			// are rebuilt before their widths are set.
			historyTable.setModel(historyModel);
			historyModel.fireTableStructureChanged();
			historyModel.updateColumnWidths();
		} catch (AppException ex) {
			// The error is shown and the value list is still reloaded below.
			appState.showException(ex);
		}
		// The value list follows whatever history row is selected after the reload.
		loadValues();
	}

	private void loadValues() {
		List filter = new ArrayList();
		Object entry = TableMenus.getSelectedRow(appState, historyTable, historyModel);
		// With no row selected the filter becomes hist_id = 0.
		filter.add("hist_id = " + (entry == null ? 0 : ((DataRow) entry).getIndex()));
		try {
			valueModel.setFilter(filter, 0);
			valueTable.setModel(valueModel);
			valueModel.fireTableStructureChanged();
			valueModel.updateColumnWidths();
		} catch (AppException ex) {
			appState.showException(ex);
		}
	}

	public void refreshList() {
		refresh();
	}

	public void onTabSelected() {
		refresh();
	}

	@Override
	public void prepare() {
		refresh();
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public String getIconPath() {
		return iconPath;
	}

	@Override
	public void activate() {
		// Gives keyboard focus to the history list when the tab becomes active.
		historyTable.requestFocus();
	}

	@Override
	public String toString() {
		return title;
	}
}
