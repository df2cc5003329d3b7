/*
 * Swing panel that lists the subcategory rows of one category from TABLE_NAME through a
 * DataTableModel, with toolbar buttons, a text filter, a row counter and an info button. The
 * constructor builds and labels the widgets, then loads at once when autoLoad is set, otherwise on
 * the first prepare. Every reload runs through applyFilter, which stores SQL conditions in
 * filters, and loadRows, which passes them with a limit to the model. The listener classes in this
 * package use the package-private members directly, and a bound selectionListener or filterHandler
 * changes where added and edited rows go.
 */
package obviza.category.ui4;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.BiblioItemSubcategory;
import obviza.table.popup.TableMenus;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;

public class SubcategoryPanel extends javax.swing.JPanel implements obviza.table.popup.TreeItemContent,
		obviza.table.popup.DialogContent, CellEditorView, Lifecycle, TabHost {

	/**
	 * Application state for translations, cursors, errors and table mappings. It is assigned after
	 * initComponents, which does not use it, but before anything that translates.
	 */
	AppState context;

	/**
	 * Bound through bind. When non-null, add and edit hand rows to it instead of opening
	 * SubcategoryDialog, and delete passes it to RecordActions.deleteAll whether null or not.
	 */
	ListenerCallbacks selectionListener;

	/**
	 * Set by setFilterHandler. When non-null, a row saved from the add dialog triggers a
	 * dictionary reload and goes to its applyValue instead of refiltering the table.
	 */
	obviza.table.popup.EntryEditDialog filterHandler;

	/**
	 * Double-click listener installed by initTable and kept so setFilterHandler can remove it; it
	 * stays null until initTable runs.
	 */
	private MouseListener mouseListener;

	/**
	 * Table used by the model, the dialogs, the field mapping and the dictionary reload; getTitle
	 * returns it too.
	 */
	public static String TABLE_NAME = "dict_subkat_biblitem";

	public static int VIEW_ID = 1;

	/**
	 * Field whose mapped text labels stored rows in getRowLabel, and so in the delete
	 * confirmation.
	 */
	private static String SUBCATEGORY_FIELD = "subkat";

	private static String iconPath = "16_16/status2_16.png";

	/**
	 * The text filter matches kat and subkat joined together: kat AB with subkat CD gives ABCD, so
	 * a filter of BC matches across both.
	 */
	private static String NAME_EXPRESSION = "CONCAT(kat,subkat)";

	/**
	 * These titles are static, so all instances share them, and each constructor overwrites them
	 * with translations from its own context.
	 */
	public static String panelTitle;

	public static String itemTitle;

	public static String newItemTitle;

	/**
	 * Created in initTable; applyFilter, loadRows and getSelectedItem need it, so they must not
	 * run before initTable.
	 */
	DataTableModel model;

	/**
	 * Conditions from the last applyFilter. loadRows sends them unchanged, so setFilter, the
	 * settings reload and the delete reload keep the current filter.
	 */
	private List filters = null;

	/**
	 * Row limit for ordinary reloads and the value shown in LimitDialog; it is static, so all
	 * instances share it.
	 */
	static int ROW_LIMIT = 50;

	private static boolean autoLoad = true;

	/**
	 * Value of kat that every query is restricted to. applyFilter turns it into text with
	 * String.valueOf, so null becomes the text null.
	 */
	String category;

	/**
	 * Set once initTable has run, so prepare loads at most once; display reports it.
	 */
	private boolean loaded = false;

	private void loadTitles() {
		panelTitle = context.translate("Subkategorien");
		itemTitle = context.translate("Subkategorie");
		newItemTitle = context.translate("Neue Subkategorie");
	}

	/**
	 * The add listener calls this on both the dialog path and the selectionListener path, so each
	 * add starts from a fresh BiblioItemSubcategory.
	 */
	final DataRow createNewItem() {
		return new BiblioItemSubcategory();
	}

	/**
	 * Order matters: initComponents creates the widgets, context must be set before loadTitles and
	 * setupButtons translate, and category must be set before initTable runs its first
	 * applyFilter.
	 */
	public SubcategoryPanel(AppState context, String category) {
		initComponents();
		this.context = context;
		this.category = category;
		loadTitles();
		setupButtons();
		addListeners();
		if (autoLoad) {
			initTable();
			loaded = true;
		}
	}

	@Override
	public String getRowLabel(DataRow entry) {
		// A row whose index is 0 gets the new-item title instead of a field lookup.
		if (entry.getIndex() == 0) {
			return newItemTitle;
		}
		return obviza.db.mapping.TableFactory.forTable(context, TABLE_NAME).getFieldText(entry, SUBCATEGORY_FIELD);
	}

	/**
	 * Applies the shared button style and replaces the placeholder texts from initComponents with
	 * translations; the filter field is emptied so the placeholder text never reaches applyFilter.
	 */
	private void setupButtons() {
		obviza.ui3.ComponentStyler.applyButtonStyle(addButton);
		obviza.ui3.ComponentStyler.applyButtonStyle(editButton);
		obviza.ui3.ComponentStyler.applyButtonStyle(deleteButton);
		obviza.ui3.ComponentStyler.applyButtonStyle(refreshButton);
		obviza.ui3.ComponentStyler.applyButtonStyle(settingsButton);
		obviza.ui3.ComponentStyler.setDefaultCursor(filterField);
		addButton.setText(context.translate("hinzufuegen"));
		editButton.setToolTipText(context.translate("aendern"));
		deleteButton.setToolTipText(context.translate("loeschen"));
		refreshButton.setToolTipText(context.translate("aktualisieren"));
		filterLabel.setText("   " + context.translate("filterbegriff") + ":");
		filterField.setText("");
		settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
	}

	/**
	 * Binds the filter field with mode 0, the value handleAction answers by reapplying the filter,
	 * and registers a SelectionListener on the table.
	 */
	private void addListeners() {
		FilterBinder.bind(this, filterField, 0);
		table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
	}

	/**
	 * Creates the widgets with placeholder texts and classpath icons and lays out one toolbar row
	 * above the scrolling table. Only the refresh button gets a listener here; initTable wires the
	 * rest.
	 */
	private void initComponents() {
		buttonGroup = new javax.swing.ButtonGroup();
		toolbarPanel = new javax.swing.JPanel();
		addButton = new javax.swing.JButton();
		deleteButton = new javax.swing.JButton();
		editButton = new javax.swing.JButton();
		scrollPane = new javax.swing.JScrollPane();
		table = new javax.swing.JTable();
		countLabel = new javax.swing.JLabel();
		settingsButton = new javax.swing.JButton();
		filterLabel = new javax.swing.JLabel();
		filterField = new javax.swing.JTextField();
		refreshButton = new javax.swing.JButton();
		infoButton = new javax.swing.JButton();
		addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png")));
		addButton.setText("Hinzuf\u00fcgen");
		addButton.setName("");
		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));
		editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
		table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null }, },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		scrollPane.setViewportView(table);
		countLabel.setText("[0]");
		settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png")));
		settingsButton.setToolTipText("");
		filterLabel.setText("Filter:");
		filterField.setText("jGuiTextEditFilter_1");
		refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
		refreshButton.addActionListener(new FilterClearListener(this));
		infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png")));
		javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
		toolbarPanel.setLayout(toolbarPanelLayout);
		toolbarPanelLayout.setHorizontalGroup(
				toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(toolbarPanelLayout
						.createSequentialGroup().addContainerGap()
						.addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
								.addGroup(toolbarPanelLayout.createSequentialGroup().addComponent(addButton)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(filterLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(countLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
		toolbarPanelLayout.setVerticalGroup(
				toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout
						.createSequentialGroup().addGap(14, 14, 14)
						.addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGroup(toolbarPanelLayout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(filterLabel)
										.addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(countLabel)))
						.addGap(13, 13, 13)
						.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
						.addContainerGap()));
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	@Override
	public void bind(ListenerCallbacks listener) {
		this.selectionListener = listener;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	/**
	 * Reloads with the given row, the stored filters and ROW_LIMIT, without rebuilding the
	 * conditions.
	 */
	@Override
	public void setFilter(DataRow entry) {
		loadRows(entry, ROW_LIMIT);
	}

	/** Remove filter query and reload table. */
	void clearFilter(ActionEvent e) {
		// Emptying the field first leaves applyFilter with only the category condition.
		filterField.setText("");
		applyFilter(null);
	}

	/**
	 * Sets the wait cursor on the application and on the table; callers pair it with hideBusy,
	 * which restores both.
	 */
	@Override
	public void showBusy() {
		context.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		context.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public boolean display() {
		return loaded;
	}

	@Override
	public String getTitle() {
		return TABLE_NAME;
	}

	@Override
	public void handleAction(int filterMode) {
		// Only mode 0 reapplies the filter; any other mode is ignored.
		if (filterMode == 0) {
			applyFilter(null);
		}
	}

	@Override
	public void prepare() {
		// Loads lazily when autoLoad is off; loaded keeps initTable, which adds listeners, from
		// running twice.
		if (!loaded) {
			initTable();
			loaded = true;
		}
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
	public Object getSelectedItem() {
		return TableMenus.getSelectedRow(context, table, model);
	}

	public String getPanelTitle() {
		return panelTitle;
	}

	@Override
	public String toString() {
		return getPanelTitle();
	}

	@Override
	public void activate() {
		filterField.requestFocus();
	}

	@Override
	public void refresh() {
		table.requestFocus();
	}

	/**
	 * Swaps double-click editing for TableMenus' mouse and Enter-key handlers tied to h. If this
	 * is called before initTable, mouseListener is still null, nothing is removed, and initTable
	 * later adds the double-click listener as well.
	 */
	public void setFilterHandler(obviza.table.popup.EntryEditDialog h) {
		this.filterHandler = h;
		table.removeMouseListener(mouseListener);
		TableMenus.addMouseHandler(table, h);
		TableMenus.addEnterKeyListener(table, h);
	}

	public void setSelectionMode(int mode) {
		table.setSelectionMode(mode);
	}

	final void applyFilter(DataRow entry) {
		// Conditions are rebuilt from scratch on each call. For example, category A'B with filter
		// text x\y gives kat='A''B' and CONCAT(kat,subkat) like '%x\\y%'.
		filters = new ArrayList();
		String conditionA = "kat='" + escapeLiteral(String.valueOf(category)) + "'";
		filters.add(conditionA);
		// The text is trimmed, so a filter of only spaces adds no text condition.
		String text = filterField.getText().trim();
		if (!text.isEmpty()) {
			// double backslashes and single quotes so the filter text stays inside the SQL literal
			String conditionB = NAME_EXPRESSION + " like '%" + escapeLiteral(text.replace("\\", "\\\\")) + "%'";
			filters.add(conditionB);
		}
		loadRows(entry, ROW_LIMIT);
	}

	/**
	 * Doubles every single quote, so it's becomes it''s and a quote in the value does not end the
	 * literal.
	 */
	private static String escapeLiteral(String value) {
		return value.replace("'", "''");
	}

	public void loadRows(DataRow entry, final int limit) {
		try {
			// Passes the stored filters and the limit to the model, then fires a full data change.
			model.setFilter(filters, limit);
			model.fireTableDataChanged();

		} catch (AppException ex) {
			// A model error is shown, and the counter and info button below still update from the
			// rows the table holds.
			context.showException(ex);
		}
		// The counter shows the table's row count formatted by TextFormat, in brackets, for
		// example [50].
		countLabel.setText("[" + obviza.ui3.TextFormat.formatLong(context, table.getRowCount()) + "]");
		// The info button, which opens the limit dialog, is visible only while the model reports
		// the row limit reached.
		if (model.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}

	/**
	 * Builds the model, loads it, then wires listeners and menus. This method has no guard of its
	 * own, so a second call would add every listener again.
	 */
	private void initTable() {
		final String tableName = TABLE_NAME;
		final int viewId = VIEW_ID;
		final String addTitle = context.translate("hinzufuegen");
		final String deleteTitle = context.translate("loeschen");
		final String editTitle = context.translate("aendern");
		final String settingsTitle = context.translate("einstellungen");
		model = new DataTableModel(context, tableName, viewId, table);
		// The first load runs before setModel, so the table switches from the placeholder model
		// straight to filtered rows.
		applyFilter(null);
		table.setModel(model);
		model.updateColumnWidths();

		countLabel.setText("[" + obviza.ui3.TextFormat.formatLong(context, table.getRowCount()) + "]");
		addButton.addActionListener(new AddActionListener2(this, table));
		deleteButton.addActionListener(new DeleteActionListener2(this, table, tableName));
		editButton.addActionListener(new EditActionListener2(this, table, tableName));
		// The info button, not the settings button, opens the limit dialog; the settings button
		// gets the popup menu built next.
		infoButton.addActionListener(new SettingsActionListener2(this, table));
		TableMenus.buildPopupMenu(context, model, settingsButton);
		TableMenus.installColumnReorder(context, model);
		// A second popup menu, built without a button, goes to bindToolbar together with the
		// toolbar buttons and their translated titles.
		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, model, null), addButton, addTitle, deleteButton,
				deleteTitle, editButton, editTitle, settingsButton, settingsTitle);
		mouseListener = TableMenus.addDoubleClickListener(table, editButton);
	}

	// Variables declaration - do not modify
	private javax.swing.JButton addButton;

	private javax.swing.JButton deleteButton;

	private javax.swing.JButton editButton;

	private javax.swing.JButton settingsButton;

	private javax.swing.JButton infoButton;

	private javax.swing.JButton refreshButton;

	private javax.swing.JLabel countLabel;

	private javax.swing.JLabel filterLabel;

	private javax.swing.JTable table;

	private javax.swing.JTextField filterField;

	private javax.swing.JPanel toolbarPanel;

	private javax.swing.JScrollPane scrollPane;

	private javax.swing.ButtonGroup buttonGroup;
	// End of variables declaration
}
