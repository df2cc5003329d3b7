/*
 * Swing panel that shows one dictionary table with add, edit, delete, refresh, filter, print,
 * export and PDF buttons. The constructor builds and labels the widgets, but the data model is
 * created only when prepare first runs, which also wires the add, delete, edit and info buttons.
 * applyFilter turns the filter field into a SQL LIKE clause, and reloadTable pushes it to the
 * model with the static row limit, then updates the count label and info button. setDialog
 * switches the panel into chooser mode. The package's listener and callback classes reach back
 * into the package-private fields messages, selectionHandler, listener and model.
 */
package obviza.dictionary.ui;

import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.CoPaymentLimit;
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
 * Panel listing the entries of the <code>dict_zuzahlenbis</code> dictionary.
 */
public class DictionaryPanel extends JPanel
		implements DialogContent, TreeItemContent, CellEditorView, Lifecycle, TabHost {

	/**
	 * Application state used for translations, error and confirmation dialogs, the wait cursor and
	 * number formatting; it is set in the constructor before any translate call.
	 */
	AppState messages;
	/**
	 * Set through bind; when non-null, the add button opens the new record through it instead of
	 * the dialog, and delete passes it to RecordActions.deleteAll.
	 */
	ListenerCallbacks selectionHandler;
	/**
	 * Non-null only after setDialog; AddCallback then sends the added value to this dialog instead
	 * of reloading the table.
	 */
	EntryEditDialog listener;

	/**
	 * Identifier of the dictionary to be used.
	 */
	public static String dictName = "dict_zuzahlenbis";

	/**
	 * Initial mode of table rendering
	 */
	public static int defaultMode = 0;

	/**
	 * Column used to describe a record.
	 */
	private static String sortField = "bez";

	/**
	 * Returned by getIconPath.
	 */
	private static String statusIconPath = "16_16/status2_16.png";

	/**
	 * SQL expression the filter text is matched against with LIKE in applyFilter; the three
	 * columns are concatenated, so a match may span the boundary between two of them.
	 */
	private static String filterColumns = "CONCAT(bez,anz,einheit_bez)";

	/**
	 * Panel title
	 */
	public static String title;

	/**
	 * Item name
	 */
	public static String itemName;

	/**
	 * New item title
	 */
	public static String newItemName;

	/**
	 * Created once in initModel and null until prepare runs, so applyFilter, reloadTable,
	 * setFilter and DeleteListener must not run before that.
	 */
	DataTableModel model;

	/**
	 * Either null, meaning no filter, or a one-element list holding the LIKE clause built by
	 * applyFilter.
	 */
	private List filterClauses = null;

	/**
	 * Limit passed to the model on reloads from this panel; it is static, so all instances share
	 * it, and SettingsListener hands it to the limit dialog.
	 */
	static int rowLimit = -1;

	/**
	 * Guards initModel so repeated prepare calls build the model and listeners only once; display
	 * reports it.
	 */
	private boolean initialized = false;

	/**
	 * Writes the static titles, so each new panel overwrites the values seen by every other
	 * instance; it needs messages already set.
	 */
	private void loadTitles() {

		title = messages.translate("Zahlungsfristen");

		itemName = messages.translate("Zahlungsfrist");

		newItemName = messages.translate("Neue Zahlungsfrist");

	}

	/**
	 * Supplies the record the add button edits or opens; each call returns a new instance.
	 */
	final DataRow createRecord() {
		return new CoPaymentLimit();
	}

	/**
	 * Creates new <code>DictionaryPanel</code>.
	 * 
	 * @param messages The application state.
	 */
	public DictionaryPanel(AppState messages) {

		// initComponents must come first because the later steps style and label the widgets it
		// creates, and hideButtons receives title, which loadTitles has just set.
		initComponents();

		this.messages = messages;

		loadTitles();

		configureButtons();
		bindListeners();
		DocumentPropertiesDialog.hideButtons(messages, printButton, exportButton, pdfButton, table, title, this);
	}

	/**
	 * Returns the text that describes the given record.
	 * 
	 * @param row The selected instance.
	 * @return The title for new records, otherwise the description of the record.
	 */
	@Override
	public String getRowLabel(DataRow row) {
		// A record whose index is 0 gets the new-item title; any other index, e.g. 7, is described
		// through TableFactory from its sortField column bez.
		if (row.getIndex() == 0) {
			return newItemName;
		} else {
			return TableFactory.forTable(messages, dictName).describe(row, sortField);
		}
	}

	/**
	 * Updates the button appearance.
	 */
	private void configureButtons() {

		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(printButton);
		ComponentStyler.applyButtonStyle(exportButton);
		ComponentStyler.applyButtonStyle(pdfButton);
		ComponentStyler.applyButtonStyle(settingsButton);
		ComponentStyler.setDefaultCursor(filterField);

		// Only addButton gets visible text; the other buttons keep just their icons and receive
		// tooltips.
		addButton.setText(messages.translate("hinzufuegen"));
		editButton.setToolTipText(messages.translate("aendern"));
		deleteButton.setToolTipText(messages.translate("loeschen"));
		refreshButton.setToolTipText(messages.translate("aktualisieren"));
		filterLabel.setText("   " + messages.translate("filterbegriff") + ":");
		filterField.setText("");
		printButton.setToolTipText(messages.translate("tabelle_ausdrucken"));
		exportButton.setToolTipText(messages.translate("tabelle_in_csv-format_exportieren"));
		pdfButton.setToolTipText(messages.translate("tabelle_als_pdf-datei_abspeichern"));
		settingsButton.setToolTipText(messages.translate("tabelleneinstellungen"));

	}

	private void bindListeners() {

		// FilterBinder.bind receives 0, the same index on which handleAction reapplies the filter;
		// selection changes go to DictionarySelectionListener.
		FilterBinder.bind(this, filterField, 0);
		this.table.getSelectionModel().addListSelectionListener(new DictionarySelectionListener(this));

	}

	private JButton addButton;
	private JButton deleteButton;
	private JButton editButton;
	private JTable table;
	private JScrollPane scrollPane;
	private JTextField filterField;
	private JLabel filterLabel;
	private JButton settingsButton;
	private JLabel countLabel;
	private JPanel buttonPanel;
	private JButton printButton;
	private JButton exportButton;
	private JButton pdfButton;
	private JButton refreshButton;
	private JButton infoButton;
	private javax.swing.ButtonGroup buttonGroup;
	private MouseListener mouseListener;

	/**
	 * Creates the widgets with placeholder texts and a 4x4 placeholder model; configureButtons
	 * later replaces the texts and initModel installs the real model.
	 */
	private void initComponents() {
		this.buttonGroup = new javax.swing.ButtonGroup();
		this.buttonPanel = new JPanel();

		this.addButton = new JButton();
		this.deleteButton = new JButton();
		this.editButton = new JButton();

		this.scrollPane = new JScrollPane();

		this.table = new JTable();
		this.countLabel = new JLabel();

		this.settingsButton = new JButton();
		this.filterLabel = new JLabel();
		this.filterField = new JTextField();
		this.printButton = new JButton();
		this.exportButton = new JButton();
		this.pdfButton = new JButton();
		this.refreshButton = new JButton();
		this.infoButton = new JButton();

		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
		addButton.setText("Hinzuf\u00fcgen");
		addButton.setName(""); // NOI18N

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));

		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));

		// Placeholder model; until initModel swaps it out, getRowCount reports its 4 rows.
		table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		scrollPane.setViewportView(table);

		countLabel.setText("[0]");

		settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
		settingsButton.setToolTipText("");

		filterLabel.setText("Filter:");

		// Placeholder text, cleared by configureButtons.
		filterField.setText("jGuiTextEditFilter_1");

		printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
		printButton.setToolTipText("Drucken");
		printButton.setFocusPainted(false);
		printButton.setMaximumSize(new java.awt.Dimension(57, 33));
		printButton.setMinimumSize(new java.awt.Dimension(57, 33));
		printButton.setPreferredSize(new java.awt.Dimension(57, 33));

		exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		exportButton.setToolTipText("Exportieren");
		exportButton.setFocusPainted(false);

		pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		pdfButton.setToolTipText("Als pdf-Datei speichern");
		pdfButton.setFocusPainted(false);

		refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
		// The refresh button is bound here, while the other buttons are wired in initModel.
		refreshButton.addActionListener(new ResetFilterListener(this));

		infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N
		javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(buttonPanel);

		buttonPanel.setLayout(jPanel2Layout);
		// Horizontal layout: the scroll pane spans the full width under a row of buttons, the
		// filter label and a 128-wide field; the flexible gap pushes the count label, info and
		// settings buttons to the right edge.
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(jPanel2Layout.createSequentialGroup().addContainerGap()
								.addGroup(jPanel2Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789,
												Short.MAX_VALUE)
										.addGroup(jPanel2Layout.createSequentialGroup()
												.addComponent(addButton)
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
												.addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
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
												.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE,
														34, javax.swing.GroupLayout.PREFERRED_SIZE)))
								.addContainerGap()));
		// Vertical layout: a 14-pixel top gap, the 34-high button row beside the filter label,
		// field and count label, a 13-pixel gap, then the scroll pane, preferring 184 pixels and
		// growing to take extra height.
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addGap(14, 14, 14)
						.addGroup(jPanel2Layout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addGroup(jPanel2Layout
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
										.addGroup(jPanel2Layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING, false)
												.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
														jPanel2Layout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(pdfButton,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 34,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addComponent(exportButton,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 34,
																		javax.swing.GroupLayout.PREFERRED_SIZE)))
										)

								.addGroup(jPanel2Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(filterLabel).addComponent(filterField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(countLabel)))
						.addGap(13, 13, 13).addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184,
								Short.MAX_VALUE)
						.addContainerGap()));

		// The panel itself holds only buttonPanel, stretched in both directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);

		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
	}

	@Override
	public void bind(ListenerCallbacks g) {
		// Stores the handler consulted by AddListener and DeleteListener; passing null sends the
		// add button back to the dialog path.
		this.selectionHandler = g;
	}

	@Override
	public java.awt.Component getComponent() {
		return this;
	}

	@Override
	public void setFilter(DataRow row) {
		// Reloads with the current filter clauses; the given row does not change them.
		this.reloadTable(row, DictionaryPanel.rowLimit);
	}

	/**
	 * Clears the filter box.
	 * 
	 * @param event ActionEvent
	 */
	void clearFilter(java.awt.event.ActionEvent event) {
		// Emptying the field first makes applyFilter build no clause, so the reload is unfiltered.
		filterField.setText("");
		applyFilter(null);
	}

	@Override
	public void showBusy() {
		messages.showWaitCursor();
		// Both the application-wide cursor and the table's own cursor change, and hideBusy undoes
		// both.
		this.table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		messages.resetCursor();
		this.table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	@Override
	public boolean display() {

		// False until prepare has built the model.
		return this.initialized;

	}

	@Override
	public String getTitle() {
		// Returns the dictionary identifier, while getPanelTitle and toString return the
		// translated title.
		return dictName;
	}

	/**
	 * Reloads the table when the given mode is 0.
	 * 
	 * @param index The mode.
	 */
	@Override
	public void handleAction(int index) {

		// Any other index is ignored.
		if (index == 0) {
			this.applyFilter(null);

		}

	}

	@Override
	public void prepare() {
		if (!this.initialized) {
			// initModel runs before the flag is set, so an exception there leaves initialized
			// false and a later prepare tries again.
			this.initModel();
			this.initialized = true;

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
		// Selection lookup is delegated to TableMenus with this panel's table and model.
		return TableMenus.getSelectedRow(messages, table, model);
	}

	public String getPanelTitle() {
		return title;
	}

	@Override
	public String toString() {
		return this.getPanelTitle();
	}

	/**
	 * Causes this panel's filter field to request the input focus.
	 */
	@Override
	public void activate() {
		// Focus goes to the filter field on activation, whereas refresh focuses the table.
		this.filterField.requestFocus();
	}

	@Override
	public void refresh() {

		this.table.requestFocus();
	}

	/**
	 * Applies a filter to the table based on the <code>filterField</code>'s text.
	 * 
	 * @param row Newly selected item or <code>null</code> if no new item is selected.
	 */
	final void applyFilter(DataRow row) {

		// Cleared first so an empty field removes any earlier filter.
		this.filterClauses = null;

		String s = this.filterField.getText().trim();

		if (!s.isEmpty()) {
			// escape backslashes and quotes so the filter text stays inside the literal
			String escaped = s.replace("\\", "\\\\").replace("'", "''");
			// E.g. the text a'b becomes CONCAT(bez,anz,einheit_bez) like '%a''b%' and a\b becomes
			// like '%a\\b%'; since the text was trimmed, a field of only spaces means no filter.
			String filterClause = this.filterColumns + " like '%" + escaped + "%'";

			this.filterClauses = new ArrayList<String>();
			this.filterClauses.add(filterClause);
		}

		// Reloads with the static limit, not a caller-supplied one.
		this.reloadTable(row, DictionaryPanel.rowLimit);

	}

	/**
	 * Reloads the table using the current filter.
	 * 
	 * @param row               Newly selected item or <code>null</code> if no new
	 *                          item is selected.
	 * @param rowLimit          Row limit passed on to the table model.
	 */
	public void reloadTable(DataRow row, int rowLimit) {

		try {

			// The model receives the clauses and limit, and fireTableDataChanged then makes the
			// JTable redraw from it.
			this.model.setFilter(this.filterClauses, rowLimit);

			this.model.fireTableDataChanged();

		} catch (AppException e) {
			// On failure the error is shown and the method continues, so the count and info button
			// reflect whatever rows the table still has.
			messages.showException(e);
		}

		// Counts the rows the JTable shows, formatted through TextFormat inside brackets, e.g.
		// [12].
		this.countLabel.setText("[" + TextFormat.formatLong(messages, this.table.getRowCount()) + "]");

		// The info button appears only while the model reports the row limit was hit; clicking it
		// opens the limit dialog through SettingsListener.
		if (model.isRowLimitReached()) this.infoButton.setVisible(true);
		else this.infoButton.setVisible(false);
	}

	/**
	 * Initializes the table model.
	 */
	private void initModel() {

		// Translated labels for the toolbar bindings made at the end of this method.
		String addTitle = messages.translate("hinzufuegen");
		String deleteTitle = messages.translate("loeschen");
		String editTitle = messages.translate("aendern");
		String settingsTitle = messages.translate("einstellungen");

		this.model = new DataTableModel(messages, dictName, defaultMode, table);
		// Loads data before the model is installed, so the count label written during this reload
		// still reflects the 4-row placeholder.
		this.applyFilter(null);

		table.setModel(model);
		model.updateColumnWidths();
		// Recounted after setModel, replacing the placeholder count that applyFilter wrote.
		countLabel.setText("[" + TextFormat.formatLong(messages, table.getRowCount()) + "]");
		addButton.addActionListener(new AddListener(this, table));
		deleteButton.addActionListener(new DeleteListener(this, table, dictName));
		editButton.addActionListener(new DictionaryEditListener(this, table, dictName));
		// The info button opens the row-limit dialog.
		infoButton.addActionListener(new SettingsListener(this, table));

		// This popup menu is built with settingsButton and its return value is not kept; a second
		// menu is built below for bindToolbar.
		TableMenus.buildPopupMenu(messages, model, settingsButton);
		TableMenus.installColumnReorder(messages, model);

		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(messages, model, null), addButton, addTitle,
				deleteButton, deleteTitle, editButton, editTitle, settingsButton, settingsTitle);
		// Kept so setDialog can remove this double-click handler in chooser mode.
		this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
	}

    /**
     * Chooser mode: the dialog takes over double-click and Enter on the table, and print, export
     * and PDF are hidden.
     */
    public void setDialog(EntryEditDialog dialog) {
        this.listener = dialog;
        // Must run after prepare: before that mouseListener is null, nothing is removed, and
        // initModel would add the double-click handler later.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setMode(int mode) {
        // mode is a ListSelectionModel constant; DeleteListener handles any number of selected
        // rows.
        table.setSelectionMode(mode);
    }
}
