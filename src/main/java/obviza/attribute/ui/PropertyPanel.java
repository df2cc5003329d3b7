package obviza.attribute.ui;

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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.TaskDictProperty;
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

/**
 * The "Eigenschaften" list of the settings tree, and the property picker of a subcategory. Lists
 * dictTableName entries that are neither deleted nor linked to this panel's katId and subkatId
 * (-1 and -1 in the settings tree). Offers add, edit, delete, filter and row-limit controls.
 */
public class PropertyPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

	AppState session;
	ListenerCallbacks host;
	EntryEditDialog handler;
	private MouseListener mouseListener;
	static public String dictTableName = "aufgabe_dict_eigenschaft";
	static public int viewMode = 1;
	static private String displayField = "bez";
	private static String statusIconPath = "16_16/status2_16.png";
	private static String filterSql = "CONCAT(bez,typ_bez)";
	/**
	 * These three are static but every constructor sets them through initTitles, so the newest
	 * panel's translations apply to all instances.
	 */
	static public String title;
	static public String singularTitle;
	static public String newItemLabel;

	private void initTitles() {
		title = session.translate("Eigenschaften");
		singularTitle = session.translate("Eigenschaft");
		newItemLabel = session.translate("Neue Eigenschaft");
	}

	private List<String> filterClauses = null;
	DataTableModel tableModel;
	/**
	 * Shared by all panels and by DeleteAction2 and InfoAction; reload passes it as the row limit.
	 */
	static int rowLimit = 50;
	/**
	 * When true the constructor loads the data; otherwise prepare() loads it on its first call.
	 */
	private static boolean autoLoad = true;
	/**
	 * Guards initModel, which adds listeners and must run only once.
	 */
	private boolean loaded = false;
	private int katId = -1;
	private int subkatId = -1;

	final DataRow createItem() {
		return new TaskDictProperty();
	}

	public PropertyPanel(AppState session) {
		this(session, -1, -1);
	}

	public PropertyPanel(AppState session, int katId, int subkatId) {
		// Order matters: components must exist before styling and listeners, session before any
		// translate call, and katId and subkatId before initModel builds the filter.
		initComponents();
		this.session = session;
		this.katId = katId;
		this.subkatId = subkatId;
		initTitles();
		initTexts();
		initListeners();
		DocumentPropertiesDialog.hideButtons(session, printButton, exportButton, pdfButton, table, title, this);
		if (autoLoad) {
			initModel();
			this.loaded = true;
		}
	}

	@Override
	public String getRowLabel(DataRow r) {
		// A row with index 0 gets newItemLabel instead of a value formatted from displayField.
		if(r.getIndex()==0){
			return newItemLabel;
		}
		return TableFactory.forTable(session, dictTableName).format(r, displayField);
	}

	private void initTexts() {
		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(printButton);
		ComponentStyler.applyButtonStyle(exportButton);
		ComponentStyler.applyButtonStyle(pdfButton);
		ComponentStyler.applyButtonStyle(settingsButton);
		 ComponentStyler.setDefaultCursor(filterField);
		addButton.setText(session.translate("hinzufuegen"));
		editButton.setToolTipText(session.translate("aendern"));
		deleteButton.setToolTipText(session.translate("loeschen"));
		refreshButton.setToolTipText(session.translate("aktualisieren"));
		filterLabel.setText("   " + session.translate("filterbegriff") + ":");
		filterField.setText("");
		printButton.setToolTipText(session.translate("tabelle_ausdrucken"));
		exportButton.setToolTipText(session.translate("tabelle_in_csv-format_exportieren"));
		pdfButton.setToolTipText(session.translate("tabelle_als_pdf-datei_abspeichern"));
		settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));
	}

	private void initListeners() {
		FilterBinder.bind(this, filterField, 0);
			}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		buttonGroup = new javax.swing.ButtonGroup();
		toolbar = new javax.swing.JPanel();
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
		addButton.setName(""); // NOI18N

		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

		editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

		// Placeholder tableModel; initModel replaces it with a DataTableModel.
		table.setModel(new javax.swing.table.DefaultTableModel(new Object[][] { { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null }, { null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		scrollPane.setViewportView(table);

		// Placeholder; reload and initModel overwrite the count.
		countLabel.setText("[0]");

		settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
		settingsButton.setToolTipText("");

		filterLabel.setText("Filter:");

		// Placeholder text, cleared by initTexts before any filter is built.
		filterField.setText("jGuiTextEditFilter_1");

		printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
		printButton.setToolTipText("Drucken");
		printButton.setFocusPainted(false);
		printButton.setMaximumSize(new java.awt.Dimension(57, 33));
		printButton.setMinimumSize(new java.awt.Dimension(57, 33));
		printButton.setPreferredSize(new java.awt.Dimension(57, 33));

		exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		exportButton.setToolTipText("Exportieren");
		exportButton.setFocusPainted(false);

		pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		pdfButton.setToolTipText("Als pdf-Datei speichern");
		pdfButton.setFocusPainted(false);

		refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
		refreshButton.addActionListener(evt -> clearFilter(evt));

		infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

		javax.swing.GroupLayout toolbarLayout = new javax.swing.GroupLayout(toolbar);
		toolbar.setLayout(toolbarLayout);
		toolbarLayout.setHorizontalGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(toolbarLayout.createSequentialGroup().addContainerGap()
						.addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
								.addGroup(toolbarLayout.createSequentialGroup().addComponent(addButton)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(filterLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(countLabel).addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
		toolbarLayout.setVerticalGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
						.addGap(14, 14, 14)
						.addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addGroup(toolbarLayout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGroup(toolbarLayout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING, false)
												.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
														toolbarLayout.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(pdfButton,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 34,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addComponent(exportButton,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 34,
																		javax.swing.GroupLayout.PREFERRED_SIZE))))
								.addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(filterLabel)
										.addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(countLabel)))
						.addGap(13, 13, 13)
						.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
						.addContainerGap()));

		javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(this);
		this.setLayout(panelLayout);
		panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(toolbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		panelLayout.setVerticalGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(toolbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
	}// </editor-fold>//GEN-END:initComponents

	@Override
	public void bind(ListenerCallbacks listener) {
		this.host = listener;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public void setFilter(DataRow row) {
		// Reuses the stored filterClauses unchanged; the row is passed on, but reload does not
		// read it.
		loadData(row, rowLimit);
	}

	void clearFilter(ActionEvent evt) {
		// The text is emptied first so that reloadWithFilter drops the LIKE clause.
		filterField.setText("");
		reloadWithFilter(null);
	}

	@Override
	public void showBusy() {
		session.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		session.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public boolean display() {
		// False until initModel has run, either in the constructor or in prepare().
		return loaded;
	}

	@Override
	public String getTitle() {
		// Returns the table name; the translated title comes from getPanelTitle and toString.
		return dictTableName;
	}

	@Override
	public void prepare() {
		// Lazy load for panels built while autoLoad is false; later calls do nothing.
		if (!loaded) {
			initModel();
			this.loaded = true;
		}
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public String getIconPath() {
		return statusIconPath;
	}

	@Override
	public Object getSelectedItem() {
		return TableMenus.getSelectedRow(session, table, tableModel);
	}

	public String getPanelTitle() {
		return title;
	}

	@Override
	public String toString() {
		return this.getPanelTitle();
	}

	@Override
	public void activate() {
		this.filterField.requestFocus();
	}

	@Override
	public void refresh() {
		this.table.requestFocus();
	}

	public void setTableHandler(EntryEditDialog tableHandler) {
		this.handler = tableHandler;
		// Replaces the double-click listener from initModel with the TableMenus handlers. If
		// initModel has not run yet, mouseListener is null and nothing is removed. initModel then
		// still adds its double-click listener later.
		table.removeMouseListener(mouseListener);
		TableMenus.addMouseHandler(table, tableHandler);
		TableMenus.addEnterKeyListener(table, tableHandler);
		// Print, export and PDF stay hidden while a table handler is attached.
		this.printButton.setVisible(false);
		this.exportButton.setVisible(false);
		this.pdfButton.setVisible(false);
	}

	public void setSelectionMode(int selectionMode) {
		this.table.setSelectionMode(selectionMode);
	}

	void reloadWithFilter(DataRow row) {
		// Rebuilt from scratch on each call, so earlier filter terms never pile up. The row
		// argument only goes on to reload.
		filterClauses = new ArrayList<String>();
		filterClauses.add("geloescht is false");
		// Leaves out properties already linked to this katId and subkatId in the link table, whose
		// name carries the session's table prefix.
		filterClauses.add("objid not in (select eigenschaft_id from " + this.session.getTablePrefix() + "aufgabe_subkat_eigenschaft where kat_id="+this.katId+" and subkat_id="+this.subkatId+")");
		// Surrounding spaces are trimmed, so text of only spaces adds no clause.
		String s = filterField.getText().trim();
		if(!s.isEmpty()) {
			// backslashes and quotes are doubled so the filter text stays inside the SQL literal
			String s2 = filterSql + " like '%" + s.replace("\\", "\\\\").replace("'", "''") + "%'";
			// Example: text a'b adds CONCAT(bez,typ_bez) like '%a''b%', matching a'b anywhere in
			// bez joined with typ_bez.
			filterClauses.add(s2);
		}
		loadData(row, rowLimit);
	}

	public void loadData(DataRow item, int limit) {
		try {
			// On failure the exception is shown, and the count and info button below still update
			// from what the tableModel holds.
			tableModel.setFilter(filterClauses, limit);
			tableModel.fireTableDataChanged();
		} catch (AppException e) {
			session.showException(e);
		}
		countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
		// The info button shows only while the row limit cut the result, so the user can raise it
		// through InfoAction.
		if (tableModel.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}

	private void initModel() {
		String tableName = dictTableName;
		String addText = session.translate("hinzufuegen");
		String editText = session.translate("aendern");
		String deleteText = session.translate("loeschen");
		String optionsTooltip = session.translate("einstellungen");
		// The tableModel is built and filled before it is attached to the table.
		tableModel = new DataTableModel(session, tableName, viewMode, table);
		reloadWithFilter(null);
		table.setModel(tableModel);
		tableModel.updateColumnWidths();
		// Recounted here because the count inside reloadWithFilter ran before setModel and read
		// the four-row placeholder.
		countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
		addButton.addActionListener(new PropertyAddAction(this, table));
		// Listeners are added, not replaced, which is why the loaded flag keeps initModel to a
		// single run.
		deleteButton.addActionListener(new DeleteAction(this, table, tableName));
		editButton.addActionListener(new EditAction(this, table, tableName));
		this.infoButton.addActionListener(new SettingsAction(this, table));
		TableMenus.buildPopupMenu(session, tableModel, settingsButton);
		TableMenus.installColumnReorder(session, tableModel);
		// A second popup menu, built without a button, is bound to the table and the toolbar.
		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(session, tableModel, null), addButton, addText, deleteButton,
				deleteText, editButton, editText, settingsButton, optionsTooltip);
		// Kept so that setTableHandler can remove it.
		mouseListener = TableMenus.addDoubleClickListener(table, editButton);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton addButton;
	private javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JLabel countLabel;
	private javax.swing.JButton deleteButton;
	private javax.swing.JButton editButton;
	private javax.swing.JButton exportButton;
	private javax.swing.JTextField filterField;
	private javax.swing.JLabel filterLabel;
	private javax.swing.JButton infoButton;
	private javax.swing.JButton pdfButton;
	private javax.swing.JButton printButton;
	private javax.swing.JButton refreshButton;
	private javax.swing.JScrollPane scrollPane;
	private javax.swing.JButton settingsButton;
	private javax.swing.JTable table;
	private javax.swing.JPanel toolbar;
	// End of variables declaration//GEN-END:variables

	@Override
	public void handleAction(int kind) {
		switch (kind) {
		// Only kind 0 is handled, rebuilding the filter from the current text; other kinds are
		// ignored.
		case 0:
			this.reloadWithFilter(null);
			break;
		}
		return;
	}

}
