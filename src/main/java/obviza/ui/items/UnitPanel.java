/*
 * Panel that lists the rows of the static tableName in a DataTableModel, with a name filter, a row
 * count, a row-limit hint and toolbar buttons for add, edit, delete and refresh. The constructor
 * sets up components, texts and the filter binding. The model and most button listeners come from
 * buildTable, which runs at construction when loaded is true and otherwise once on prepare().
 * Three modes share the add and delete paths: plain listing, a ListenerCallbacks given by bind()
 * that receives new units and deletions, and picker mode from setEntryDialog, whose dialog
 * receives chosen or newly saved units. reload turns the filter text into filterValues, and
 * reloadPage passes them with rowLimit to the model and updates the count and info button.
 */
package obviza.ui.items;

import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator;
import obviza.dictionary.ArticleUnit;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class UnitPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle,
		TabHost {

	/**
	 * Assigned right after initComponents; the listeners reach translations, errors and prompts
	 * through it.
	 */
	AppState appContext;
	/**
	 * Set by bind(); when non-null, add gives a new unit to it instead of opening a dialog, and
	 * delete passes it to RecordActions.deleteAll.
	 */
	ListenerCallbacks selectionListener;
	/**
	 * Set by setEntryDialog; when non-null, a unit saved from the add dialog is applied to it
	 * after the dictionaries for tableName are reloaded.
	 */
	EntryEditDialog pickListener;
	/**
	 * Double-click handler from buildTable, kept so that picker mode can remove it.
	 */
	private MouseListener mouseListener;

	/**
	 * These statics are shared by every instance. The listeners read tableName and rowLimit from
	 * here.
	 */
	public static String tableName = "dict_artikel_einheit";
	/**
	 * View id passed to DataTableModel together with tableName.
	 */
	public static int viewId = 0;
	/**
	 * Column whose formatted value labels a stored row in getRowLabel, and therefore in the delete
	 * prompt.
	 */
	private static String sortColumn = "bez";
	private static String iconPath = "16_16/status2_16.png";
	/**
	 * Column that reload matches the filter text against.
	 */
	private static String nameColumn = "bez";
	/**
	 * title, singularTitle and newTitle are static, so each constructor's loadTexts overwrites
	 * them for every instance.
	 */
	public static String title;
	public static String singularTitle;
	public static String newTitle;
	/**
	 * Null until buildTable runs; reloadPage and getSelectedItem need it to be built.
	 */
	DataTableModel tableModel;
	/**
	 * Null means no filter; otherwise it holds the one SQL condition built by reload, and later
	 * reloadPage calls reuse it.
	 */
	private List filterValues = null;
	/**
	 * Maximum number of rows per load; a load that reaches it shows infoButton.
	 */
	static int rowLimit = 50;
	/**
	 * Private and never assigned after its initializer in this class; when true the constructor
	 * builds the table at once, otherwise prepare() does.
	 */
	private static boolean loaded = false;
	/**
	 * Per-instance guard so buildTable runs only once, whether the constructor or prepare() gets
	 * there first.
	 */
	private boolean ready = false;

	private void loadTexts() {
		UnitPanel.title = Translator.Messages.text("einheiten");
		singularTitle = Translator.Messages.text("einheit");
		newTitle = Translator.Messages.text("neue_einheit");
	}

	final DataRow createUnit() {
		// Each call yields a new ArticleUnit for the add path, either for the edit dialog or for
		// the selection listener.
		return new ArticleUnit();
	}

	@Override
	public String getRowLabel(final DataRow dataRow) {
		// Index 0 marks a row not yet stored; it is labelled with the translated neue_einheit text
		// instead of a column value.
		if (dataRow.getIndex() == 0) {
			return newTitle;
		}
		// A stored row shows its sortColumn value, formatted by the formatters for tableName.
		return TableFactory.formatters(appContext, tableName).format(dataRow, sortColumn);
	}

	public UnitPanel(final AppState appState) {
		// The components must exist before any of the calls below touch them.
		initComponents();
		appContext = appState;
		loadTexts();
		// bindButtons translates through appContext, so the assignment above must come first.
		bindButtons();
		bindTable();
		DocumentPropertiesDialog.hideButtons(appState, printButton, exportButton, pdfButton, table, title, this);
		// Until the table is built, the add, edit, delete and info buttons have no listeners.
		if (loaded) {
			buildTable();
			this.ready = true;
		}
	}

	private void bindButtons() {
		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(printButton);
		ComponentStyler.applyButtonStyle(exportButton);
		ComponentStyler.applyButtonStyle(pdfButton);
		ComponentStyler.applyButtonStyle(settingsButton);
		ComponentStyler.setDefaultCursor(filterField);
		addButton.setText(appContext.translate("hinzufuegen"));
		editButton.setToolTipText(appContext.translate("aendern"));
		deleteButton.setToolTipText(appContext.translate("loeschen"));
		refreshButton.setToolTipText(appContext.translate("aktualisieren"));
		filterLabel.setText("   " + appContext.translate("filterbegriff") + ":");
		filterField.setText("");
		printButton.setToolTipText(appContext.translate("tabelle_ausdrucken"));
		exportButton.setToolTipText(appContext.translate("tabelle_in_csv-format_exportieren"));
		pdfButton.setToolTipText(appContext.translate("tabelle_als_pdf-datei_abspeichern"));
		settingsButton.setToolTipText(appContext.translate("tabelleneinstellungen"));
	}

	private void bindTable() {
		FilterBinder.bindFilter(this, this.filterField, 0);
		table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		// Creates and lays out the components; bindButtons and buildTable later replace the
		// placeholder texts, tooltips and the table model.
		buttonGroup = new javax.swing.ButtonGroup();
		toolPanel = new javax.swing.JPanel();
		addButton = new javax.swing.JButton();
		deleteButton = new javax.swing.JButton();
		editButton = new javax.swing.JButton();
		scrollPane = new javax.swing.JScrollPane();
		table = new javax.swing.JTable();
		countLabel = new javax.swing.JLabel();
		settingsButton = new javax.swing.JButton();
		filterLabel = new javax.swing.JLabel();
		filterField = new javax.swing.JTextField();
		printButton = new javax.swing.JButton();
		exportButton = new javax.swing.JButton();
		pdfButton = new javax.swing.JButton();
		refreshButton = new javax.swing.JButton();
		infoButton = new javax.swing.JButton();
		addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
		addButton.setText("Hinzufügen");
		addButton.setName("");
		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/delete_24-24.png")));
		editButton.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource("/Edit 24-24.png"))); // NOI18N
		// This four-row placeholder model stays on the table until buildTable installs the
		// DataTableModel.
		table.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {
				{ null, null, null, null }, { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null } }, new String[] {
				"Title 1", "Title 2", "Title 3", "Title 4" }));
		// Columns keep their own widths and the table scrolls sideways; updateColumnWidths sets
		// the widths once the real model is installed.
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		scrollPane.setViewportView(table);
		countLabel.setText("[0]");
		settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/menu24.png"))); // NOI18N
		settingsButton.setToolTipText("");
		filterLabel.setText("Filter:");
		filterField.setText("jGuiTextEditFilter_1");
		printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/print 24-24.png"))); // NOI18N
		printButton.setToolTipText("Drucken");
		printButton.setFocusPainted(false);
		printButton.setMaximumSize(new java.awt.Dimension(57, 33));
		printButton.setMinimumSize(new java.awt.Dimension(57, 33));
		printButton.setPreferredSize(new java.awt.Dimension(57, 33));
		exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/export_24.png"))); // NOI18N
		exportButton.setToolTipText("Exportieren");
		exportButton.setFocusPainted(false);
		pdfButton.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource("/pdf_24.png"))); // NOI18N
		pdfButton.setToolTipText("Als pdf-Datei speichern");
		pdfButton.setFocusPainted(false);
		refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/refresh_24.png"))); // NOI18N
		// Refresh is wired here at construction, unlike add, edit, delete and info, which
		// buildTable wires.
		refreshButton.addActionListener(new RefreshListener(this));
		infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/info24.png"))); // NOI18N
		javax.swing.GroupLayout toolPanelLayout = new javax.swing.GroupLayout(
				toolPanel);
		toolPanel.setLayout(toolPanelLayout);
		toolPanelLayout
				.setHorizontalGroup(toolPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								toolPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												toolPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(scrollPane,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																789, Short.MAX_VALUE)
														.addGroup(
																toolPanelLayout
																		.createSequentialGroup()
																		.addComponent(addButton)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				editButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				deleteButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				refreshButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				printButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				exportButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				pdfButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(
																				filterLabel)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				filterField,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				128,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				countLabel)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				infoButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				settingsButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addContainerGap()));
		toolPanelLayout
				.setVerticalGroup(toolPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								toolPanelLayout
										.createSequentialGroup()
										.addGap(14, 14, 14)
										.addGroup(
												toolPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.TRAILING)
														.addGroup(
																toolPanelLayout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.LEADING)
																		.addComponent(
																				addButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				settingsButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				editButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				deleteButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				printButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				refreshButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addGroup(
																				toolPanelLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING,
																								false)
																						.addComponent(
																								infoButton,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								34,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addGroup(
																								javax.swing.GroupLayout.Alignment.TRAILING,
																								toolPanelLayout
																										.createParallelGroup(
																												javax.swing.GroupLayout.Alignment.LEADING)
																										.addComponent(
																												pdfButton,
																												javax.swing.GroupLayout.PREFERRED_SIZE,
																												34,
																												javax.swing.GroupLayout.PREFERRED_SIZE)
																										.addComponent(
																												exportButton,
																												javax.swing.GroupLayout.PREFERRED_SIZE,
																												34,
																												javax.swing.GroupLayout.PREFERRED_SIZE))))
														.addGroup(
																toolPanelLayout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.BASELINE)
																		.addComponent(
																				filterLabel)
																		.addComponent(
																				filterField,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				countLabel)))
										.addGap(13, 13, 13)
										.addComponent(scrollPane,
												javax.swing.GroupLayout.DEFAULT_SIZE, 184,
												Short.MAX_VALUE).addContainerGap()));
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>//GEN-END:initComponents

	@Override
	public void bind(final ListenerCallbacks listener) {
		// Switches add to hand new units to this listener and gives deleteAll the listener; it
		// does not reload the list.
		this.selectionListener = listener;
	}

	@Override
	public java.awt.Component getComponent() {
		return this;
	}

	@Override
	public void setFilter(final DataRow filter) {
		// Reloads through reloadPage with the current filterValues and rowLimit.
		reloadPage(filter, rowLimit);
	}

	/**
	 * Refresh clears the filter text first, so all rows come back, limited to rowLimit.
	 */
	void onFilter(java.awt.event.ActionEvent evt) {
		// reload reads this field, so emptying it first leaves filterValues null.
		filterField.setText("");
		reload(null);
	}

	@Override
	public void showBusy() {
		// Sets the wait cursor both app-wide and on the table; hideBusy resets both.
		appContext.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		appContext.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public boolean display() {
		// True once the table model has been built.
		return ready;
	}

	@Override
	public String getTitle() {
		// Returns the table name, while title() and toString() return the translated title.
		return tableName;
	}

	@Override
	public void handleAction(int buttonIndex) {
		// Index 0 reloads with the current filter text; any other index does nothing.
		if (buttonIndex == 0) {
			reload(null);
		}
	}

	@Override
	public void prepare() {
		// Without this guard, a second prepare(), or one after a constructor build, would create
		// another model and add the button listeners again, so one click would act twice.
		if (!this.ready) {
			buildTable();
			this.ready = true;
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

	// << Generated code
	private javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JButton deleteButton;
	private javax.swing.JButton editButton;
	private javax.swing.JButton settingsButton;
	private javax.swing.JButton exportButton;
	private javax.swing.JButton addButton;
	private javax.swing.JButton infoButton;
	private javax.swing.JButton pdfButton;
	private javax.swing.JButton printButton;
	private javax.swing.JButton refreshButton;
	private javax.swing.JLabel countLabel;
	private javax.swing.JLabel filterLabel;
	private javax.swing.JTable table;
	private javax.swing.JTextField filterField;
	private javax.swing.JPanel toolPanel;
	private javax.swing.JScrollPane scrollPane;

	// </ Generated code

	@Override
	public Object getSelectedItem() {
		// Uses tableModel, so it works only after buildTable.
		return TableMenus.getSelectedRow(appContext, table, tableModel);
	}

	/**
	 * Picker mode: double-click and Enter apply the selected unit to the dialog, and a new unit goes
	 * to it.
	 */
	public void setEntryDialog(final EntryEditDialog dialog) {
		this.pickListener = dialog;
		// Drops the double-click handler that buildTable installed to press editButton, so the
		// dialog's mouse and Enter handlers take over. If buildTable has not run yet,
		// mouseListener is null and nothing is removed, and a later buildTable adds the handler
		// again.
		table.removeMouseListener(mouseListener);
		TableMenus.addMouseHandler(table, dialog);
		TableMenus.addEnterKeyListener(table, dialog);
		printButton.setVisible(false);
		exportButton.setVisible(false);
		pdfButton.setVisible(false);
	}

	public void setMode(final int mode) {
		// Takes a ListSelectionModel mode such as SINGLE_SELECTION; DeleteListener acts on every
		// selected row the mode allows.
		table.setSelectionMode(mode);
	}

	public String title() {
		// The static translated title set by the latest loadTexts.
		return title;
	}

	@Override
	public String toString() {
		return title();
	}

	@Override
	public void activate() {
		// Activation puts focus in the filter field, while refresh puts it in the table.
		filterField.requestFocus();
	}

	@Override
	public void refresh() {
		table.requestFocus();
	}

	final void reload(final DataRow filter) {
		// Each reload starts with no filter, so an empty field clears any earlier condition.
		filterValues = null;
		String filterFormula = filterField.getText().trim();
		if (!filterFormula.isEmpty()) {
			// quotes are doubled so the filter text stays inside the SQL literal
			String filterName = nameColumn + " like '%" + filterFormula.replace("\\", "\\\\").replace("'", "''") + "%'";
			filterValues = new ArrayList();
			filterValues.add(filterName);
		}
		reloadPage(filter, rowLimit);
	}

	public void reloadPage(final DataRow filter, final int limit) {
		try {
			// The model receives the condition list, or null for none, and the limit; then the
			// views are told the data changed.
			tableModel.setFilter(filterValues, limit);
			tableModel.fireTableDataChanged();
		} catch (AppException exception) {
			// A failed load shows the error, and the count and info button below are still updated
			// from whatever the table holds.
			appContext.showException(exception);
		}
		// The count comes from the table's row count, so 50 rows show as [50] in the application's
		// number format.
		countLabel.setText("[" + TextFormat.formatLong(appContext, table.getRowCount()) + "]");
		// infoButton is visible only when the model's isRowLimitReached reports that the last load
		// hit the limit.
		if (tableModel.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}

	private void buildTable() {
		String addTip = appContext.translate("hinzufuegen");
		String delTip = appContext.translate("loeschen");
		String editTip = appContext.translate("aendern");
		String settingsTip = appContext.translate("einstellungen");
		// One model per panel, bound to tableName, viewId and this JTable.
		tableModel = new DataTableModel(appContext, tableName, viewId, table);
		// This load runs before the model is attached, so the count it sets still reads the
		// placeholder model's four rows.
		reload(null);
		table.setModel(tableModel);
		tableModel.updateColumnWidths();
		// Recounts after setModel, replacing the [4] from the placeholder model with the real row
		// count.
		countLabel.setText("[" + TextFormat.formatLong(appContext, table.getRowCount()) + "]");
		// The button listeners are added only here, and the ready guard keeps them from being
		// added twice.
		addButton.addActionListener(new AddListener(this, table));
		deleteButton.addActionListener(new DeleteListener(this, table, tableName));
		editButton.addActionListener(new EditRowListener(this, table, tableName));
		infoButton.addActionListener(new InfoListener(this, table));
		// One popup menu is built for settingsButton, and a second one, built with null, goes to
		// the toolbar binding below.
		TableMenus.buildPopupMenu(appContext, tableModel, settingsButton);
		TableMenus.installColumnReorder(appContext, tableModel);
		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(appContext, tableModel, null), addButton, addTip,
				deleteButton, delTip, editButton, editTip, settingsButton, settingsTip);
		// Double-click presses editButton; the handler is kept so setEntryDialog can remove it.
		mouseListener = TableMenus.addDoubleClickListener(table, editButton);
	}

}
