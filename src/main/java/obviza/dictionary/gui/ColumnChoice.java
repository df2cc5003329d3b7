/*
 * Shows the region dictionary as a filterable table, either on its own or as a row picker inside
 * an entry dialog. The constructor only builds widgets and labels. The table model, the first load
 * and the button listeners come from prepare, so the table methods assume prepare has run. Filter
 * text goes through applyFilter, which makes one LIKE clause on the label column, and then into
 * loadRows, which passes the clauses and row limit to the model and updates the count and the info
 * button. The add, edit and delete listeners use the bound handler when one is set and dialogs
 * otherwise.
 */
package obviza.dictionary.gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.Region;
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

public class ColumnChoice extends JPanel implements TreeItemContent,
		DialogContent, CellEditorView, Lifecycle, TabHost {

	/**
	 * Gives translations, cursors and error dialogs. It is set after initComponents, which does
	 * not read it.
	 */
	AppState app;
	/**
	 * When non-null, add and edit pass rows here instead of opening dialogs, and delete hands it
	 * to deleteAll.
	 */
	ListenerCallbacks handler;
	/**
	 * Set by setHandler. When non-null, AddCallback gives a newly added entry to this dialog
	 * instead of reloading the table.
	 */
	EntryEditDialog parent;
	/**
	 * The double-click listener installed by setupTable, kept so setHandler can remove it.
	 */
	private MouseListener mouseListener;
	/**
	 * Shared by every instance: it names the table for the model, the formatter, the dispatcher
	 * and the dialogs, and it is also what getTitle returns.
	 */
	public static String dictionaryName = "dict_region";
	/**
	 * Passed unchanged to the DataTableModel constructor.
	 */
	public static int startMode = 0;
	/**
	 * Column whose formatted value labels a row in getRowLabel, for example in the delete
	 * confirmation.
	 */
	private static String labelColumn = "bez";
	private static String statusIconPath = "16_16/status2_16.png";
	/**
	 * Column that applyFilter matches the filter text against. It holds the same value as
	 * labelColumn but is read on its own.
	 */
	private static String labelColumnName = "bez";
	/**
	 * These three are static but each constructor fills them through loadLabels, so the last
	 * instance built decides them for all instances.
	 */
	public static String regionsTitle;
	public static String regionLabel;
	public static String newRegionLabel;

	/**
	 * Reads this.app, so it can only run after the constructor has assigned app.
	 */
	private void loadLabels() {
		regionsTitle = this.app.translate("regionen");
		regionLabel = this.app.translate("region");
		newRegionLabel = this.app.translate("Neue Region");
	}

	final DataRow createEntry() {
		return new Region();
	}

	/**
	 * Order matters: the widgets must exist before configureButtons and bindListeners touch them,
	 * app must be set before loadLabels translates, and the labels must be loaded before
	 * regionsTitle is passed to hideButtons.
	 */
	public ColumnChoice(AppState app) {
		initComponents();
		this.app = app;
		this.loadLabels();
		this.configureButtons();
		this.bindListeners();
		DocumentPropertiesDialog.hideButtons(app, printButton, exportButton,
				pdfButton, table, regionsTitle, this);
	}

	/**
	 * A row with index 0 is shown as the new-region label. Any other row gets its bez column
	 * formatted by a formatter built anew on each call.
	 */
	@Override
	public String getRowLabel(DataRow object) {
		if (object.getIndex() == 0) {
			return newRegionLabel;
		}
		return TableFactory.createFormatter(this.app, dictionaryName).format(object, labelColumn);
	}

	/**
	 * Styles the buttons and replaces the initial texts with translations. It needs the buttons
	 * from initComponents and the app field.
	 */
	private void configureButtons() {

		// navigationbutton
		ComponentStyler.applyButtonStyle(this.addButton);
		ComponentStyler.applyButtonStyle(this.editButton);
		ComponentStyler.applyButtonStyle(this.deleteButton);
		ComponentStyler.applyButtonStyle(this.refreshButton);

		// exportbutton
		ComponentStyler.applyButtonStyle(this.printButton);
		ComponentStyler.applyButtonStyle(this.exportButton);
		ComponentStyler.applyButtonStyle(this.pdfButton);
		ComponentStyler.applyButtonStyle(this.settingsButton);
		ComponentStyler.setDefaultCursor(this.filterField);

		addButton.setText(app.translate("hinzufuegen"));
		editButton.setToolTipText(app.translate("aendern"));
		deleteButton.setToolTipText(app.translate("loeschen"));
		refreshButton.setToolTipText(app.translate("aktualisieren"));
		filterLabel.setText("   " + app.translate("filterbegriff") + ":");
		// Clears the initial text, so the first applyFilter finds an empty field and builds no
		// clause.
		filterField.setText("");
		printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
		exportButton.setToolTipText(app
				.translate("tabelle_in_csv-format_exportieren"));
		pdfButton.setToolTipText(app
				.translate("tabelle_als_pdf-datei_abspeichern"));
		settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));

	}

	private void bindListeners() {
		FilterBinder.bindFilter(this, filterField, 0);
		table.getSelectionModel().addListSelectionListener(new SelectionListener4(this));		
	}

	/**
	 * Called from within the constructor to create and lay out the components.
	 */
	private void initComponents() {

		buttonGroup = new ButtonGroup();
		contentPanel = new JPanel();
		addButton = new JButton();
		deleteButton = new JButton();
		editButton = new JButton();
		scrollPane = new JScrollPane();
		table = new JTable();
		countLabel = new JLabel();
		settingsButton = new JButton();
		filterLabel = new JLabel();
		filterField = new JTextField();
		printButton = new JButton();
		exportButton = new JButton();
		pdfButton = new JButton();
		refreshButton = new JButton();
		infoButton = new JButton();

		// Icons load from the classpath root. If a file is missing, getResource returns null and
		// the ImageIcon constructor throws, so construction fails.
		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
		addButton.setText("Hinzuf\u00fcgen");
		addButton.setName(""); // NOI18N

		deleteButton
				.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

		// Initial four-row, four-column model with null cells, replaced by setupTable. Its four
		// rows are still what the first count reads.
		table.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { { null, null, null, null },
						{ null, null, null, null }, { null, null, null, null },
						{ null, null, null, null } }, new String[] { "Title 1",
						"Title 2", "Title 3", "Title 4" }));
		// Columns keep their own widths, and the scroll pane scrolls sideways instead of the table
		// squeezing them to fit.
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		scrollPane.setViewportView(table);

		// Same bracketed form that loadRows writes, e.g. [0].
		countLabel.setText("[0]");

		settingsButton
				.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
		settingsButton.setToolTipText("");

		filterLabel.setText("Filter:");

		filterField.setText("jGuiTextEditFilter_1");

		printButton
				.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
		printButton.setToolTipText("Drucken");
		printButton.setFocusPainted(false);
		printButton.setMaximumSize(new java.awt.Dimension(57, 33));
		printButton.setMinimumSize(new java.awt.Dimension(57, 33));
		printButton.setPreferredSize(new java.awt.Dimension(57, 33));

		exportButton
				.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		exportButton.setToolTipText("Exportieren");
		exportButton.setFocusPainted(false);

		pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		pdfButton.setToolTipText("Als pdf-Datei speichern");
		pdfButton.setFocusPainted(false);

		refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
		// Only the refresh button is wired at construction. Add, edit, delete and info are wired
		// later in setupTable.
		refreshButton.addActionListener(new ClearFilterListener(this));

		// loadRows shows or hides this button depending on whether the model reached its row
		// limit. Clicks open the limit dialog once setupTable has run.
		infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

		// Layout
		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		// Horizontally the table spans the full width, preferred 789 pixels. One toolbar row runs
		// add, edit, delete, refresh, print, export and pdf, then the filter label and a 128-pixel
		// field, and a stretching gap pushes count, info and settings to the right edge. Each icon
		// button except add is fixed at 34 pixels.
		contentPanelLayout
				.setHorizontalGroup(contentPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								contentPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												contentPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(scrollPane,
																GroupLayout.DEFAULT_SIZE,
																789,
																Short.MAX_VALUE)
														.addGroup(
																contentPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				addButton)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				editButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				deleteButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				refreshButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				printButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				exportButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				pdfButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.UNRELATED)
																		.addComponent(
																				filterLabel)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				filterField,
																				GroupLayout.PREFERRED_SIZE,
																				128,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				countLabel)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				infoButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				settingsButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE))).addContainerGap()));
		// Vertically there is a 14-pixel top gap, then the toolbar row, whose icon buttons are
		// fixed at 34 pixels high and whose filter label, field and count share a text baseline. A
		// 13-pixel gap follows, then the table, preferred 184 pixels high, which takes all extra
		// height.
		contentPanelLayout
				.setVerticalGroup(contentPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								contentPanelLayout
										.createSequentialGroup()
										.addGap(14, 14, 14)
										.addGroup(
												contentPanelLayout
														.createParallelGroup(
																Alignment.TRAILING)
														.addGroup(
																contentPanelLayout
																		.createParallelGroup(
																				Alignment.LEADING)
																		.addComponent(
																				addButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				settingsButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				editButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				deleteButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				printButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				refreshButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addGroup(
																				contentPanelLayout
																						.createParallelGroup(
																								Alignment.LEADING,
																								false)
																						.addComponent(
																								infoButton,
																								GroupLayout.PREFERRED_SIZE,
																								34,
																								GroupLayout.PREFERRED_SIZE)
																						.addGroup(
																								Alignment.TRAILING,
																								contentPanelLayout
																										.createParallelGroup(
																												Alignment.LEADING)
																										.addComponent(
																												pdfButton,
																												GroupLayout.PREFERRED_SIZE,
																												34,
																												GroupLayout.PREFERRED_SIZE)
																										.addComponent(
																												exportButton,
																												GroupLayout.PREFERRED_SIZE,
																												34,
																												GroupLayout.PREFERRED_SIZE))))
														.addGroup(
																contentPanelLayout
																		.createParallelGroup(
																				Alignment.BASELINE)
																		.addComponent(
																				filterLabel)
																		.addComponent(
																				filterField,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				countLabel)))
										.addGap(13, 13, 13)
										.addComponent(scrollPane,
												GroupLayout.DEFAULT_SIZE, 184,
												Short.MAX_VALUE)
										.addContainerGap()));

		// Layout
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// contentPanel fills this panel in both directions.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(contentPanel,
				GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(contentPanel,
				GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

	}

	/**
	 * The listeners read the handler at each click, not when they are created, so binding after
	 * prepare still takes effect.
	 */
	@Override
	public void bind(ListenerCallbacks handler) {
		this.handler = handler;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	/**
	 * Reloads with the current filter clauses and no row limit.
	 */
	@Override
	public void setFilter(DataRow object) {
		this.loadRows(object, rowLimit);
	}

	/**
	 * The field is emptied before applyFilter reads it, so no clause is built and every row is
	 * reloaded.
	 */
	void onClearFilter(ActionEvent event) {
		this.filterField.setText("");
		this.applyFilter(null);
	}

	/**
	 * Sets the wait cursor both app-wide and on the table. Callers pair it with hideBusy.
	 */
	@Override
	public void showBusy() {
		this.app.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		this.app.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * True only once prepare has built the table.
	 */
	@Override
	public boolean display() {
		return this.loaded;
	}

	/**
	 * Returns the untranslated dictionary name, unlike getTitleText and toString, which return the
	 * translated title.
	 */
	@Override
	public String getTitle() {
		return dictionaryName;
	}

	@Override
	public void handleAction(int status) {
		// Status 0 reloads with the current filter text. Every other status is ignored.
		switch (status) {
		case 0:
			this.applyFilter(null);
			break;
		}
	}

	@Override
	public void prepare() {
		// The guard makes setupTable run only once. A second run would build a new model and add
		// every button listener again, so each click would fire twice.
		if (!this.loaded) {
			this.setupTable();
			this.loaded = true;
		}
	}

	@Override
	public JPanel getPanel() {
		return (JPanel) this;
	}

	@Override
	public String getIconPath() {
		return statusIconPath;
	}

	@Override
	public Object getSelectedItem() {
		// Needs the model from setupTable. TableMenus performs the actual lookup.
		return TableMenus.getSelectedRow(this.app, this.table, this.model);
	}

	public String getTitleText() {
		return regionsTitle;
	}

	@Override
	public String toString() {
		return this.getTitleText();

	}

	@Override
	public void activate() {
		this.filterField.requestFocus();
	}

	@Override
	public void refresh() {
		// Only moves focus to the table; it does not reload rows.
		this.table.requestFocus();
	}

	/**
	 * Passed as rowLimit on reloads. SettingsCallback passes the literal -1 with the same
	 * meaning.
	 */
	static int rowLimit = -1; // keine Zeilenbegrenzung

	/**
	 * Resetting filterClauses to null first means an empty or whitespace-only field drops any
	 * earlier filter. Example: the text O'Neil gives bez like '%O''Neil%', and a\b gives bez like
	 * '%a\\b%'. The argument is passed on to loadRows unchanged.
	 */
	final void applyFilter(DataRow parent) {
		this.filterClauses = null;
		String filterValue = this.filterField.getText().trim();

		if (!filterValue.isEmpty()) {
			// single quotes are doubled so the value stays inside the SQL literal
			String clause = labelColumnName + " like '%" + filterValue.replace("\\", "\\\\").replace("'", "''") + "%'";
			this.filterClauses = new ArrayList();
			this.filterClauses.add(clause);
		}

		this.loadRows(parent, rowLimit);
	}

	/**
	 * Needs the model from setupTable. It pushes the clauses and limit into the model and then
	 * fires a full data change. On an AppException the error is shown, and the count and info
	 * button are still updated from the table's current rows. The count comes from the table, not
	 * the model, so it reflects whichever model the table holds at that moment.
	 */
	public void loadRows(DataRow parent, int rowLimit) {
		try {
			this.model.setFilter(this.filterClauses, rowLimit);
			this.model.fireTableDataChanged();
		} catch (AppException e) {
			this.app.showException(e);
		}	

		countLabel.setText("[" + TextFormat.formatLong(app,
				table.getRowCount()) + "]");
		if (model.isRowLimitReached()) {
			this.infoButton.setVisible(true);
		} else {
			this.infoButton.setVisible(false);
		}
	}

	/**
	 * Null means no filter. Otherwise it holds exactly the one clause built by applyFilter.
	 */
	private List filterClauses = null;
	/**
	 * Null until setupTable runs. It is package-visible so the listeners can read rows from it.
	 */
	DataTableModel model;

	/**
	 * The model is created and loaded by applyFilter before the table gets it, and the column
	 * widths are set only after the table holds it.
	 */
	private void setupTable() {
		String addLabel = this.app.translate("hinzufuegen");
		String deleteLabel = this.app.translate("loeschen");
		String editLabel = this.app.translate("aendern");
		String settingsLabel = this.app.translate("einstellungen");

		this.model = new DataTableModel(this.app,dictionaryName,startMode,table);				

		this.applyFilter(null);

		table.setModel(model);
		model.updateColumnWidths();
		// Written again because the count made inside applyFilter read the table's initial four
		// rows, e.g. [4], before setModel swapped in the real model.
		countLabel.setText("[" + TextFormat.formatLong(app,
				table.getRowCount()) + "]");

		addButton.addActionListener(new AddListener(this, table));
		deleteButton.addActionListener(new DeleteListener(this, table, dictionaryName));
		editButton.addActionListener(new EditListener2(this, table, dictionaryName));		
		infoButton.addActionListener(new SettingsListener(this, table));

		// Two popup menus are built: one tied to settingsButton, and a second without a button
		// that bindToolbar receives along with the translated labels.
		TableMenus.buildPopupMenu(this.app, model,settingsButton);
		TableMenus.installColumnReorder(this.app, model);
		TableMenus.bindToolbar(this.table, TableMenus.buildPopupMenu(this.app, this.model, null), addButton, addLabel,deleteButton, deleteLabel, editButton, editLabel,settingsButton, settingsLabel);
		// Kept so setHandler can swap double-click editing for the picker's mouse handler.
		this.mouseListener = TableMenus.addDoubleClickListener(this.table,editButton);


	}




	private ButtonGroup buttonGroup;
	private JButton deleteButton;
	private JButton editButton;
	private JButton settingsButton;
	private JButton exportButton;
	private JButton addButton;
	private JButton infoButton;
	private JButton pdfButton;
	private JButton printButton;
	private JButton refreshButton;
	private JLabel countLabel;
	private JLabel filterLabel;
	private JTable table;
	private JTextField filterField;
	private JPanel contentPanel;
	private JScrollPane scrollPane;
	/**
	 * Set once by prepare and never reset; display reads it.
	 */
	private boolean loaded = false;

	/**
	 * Used as a picker inside an EntryEditDialog: double-click and Enter choose the row, and the
	 * print, export and PDF buttons are hidden.
	 */
	public void setHandler(EntryEditDialog parent) {
		this.parent = parent;
		// The double-click listener exists only after prepare, so this removal takes effect only
		// if prepare ran first. removeMouseListener ignores null.
		table.removeMouseListener(mouseListener);
		TableMenus.addMouseHandler(table, parent);
		TableMenus.addEnterKeyListener(table, parent);
		printButton.setVisible(false);
		exportButton.setVisible(false);
		pdfButton.setVisible(false);
	}

	/**
	 * Takes a ListSelectionModel mode constant and passes it to the table.
	 */
	public void setSelectionMode(int mode) {
		table.setSelectionMode(mode);
	}

	public void setDialog(EntryEditDialog parent) {
		// Same as setHandler.
		setHandler(parent);
	}

	public void setMode(int mode) {
		// Same as setSelectionMode.
		setSelectionMode(mode);
	}
}
