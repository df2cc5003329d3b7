/*
 * Shows customer records in a filterable table that serves as a JournalPanel tab or, after
 * setDialog, as a chooser inside an EntryEditDialog. The constructor builds widgets and labels,
 * but the DataTableModel and the button listeners come only from initTableModel, reached when
 * tableReady is set or later through prepare. Filtering has two steps: applyFilter turns the field
 * text into a SQL LIKE clause stored in filters, and reloadTable pushes filters and a row limit
 * into the model. The listener classes of this package read the package-private fields context,
 * parent, selector and tableModel directly.
 */
package obviza.customer.panel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator.Messages;
import obviza.dictionary.CustomerRecord;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class CustomerListPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

	/**
	 * Application state used for translation, cursors and error display, and passed to the model
	 * and dialogs; the listener classes read it directly.
	 */
	AppState context;
	/**
	 * Set by bind(). While it is null, add and edit open a CustomerEditDialog instead of a tab.
	 */
	ListenerCallbacks parent;
	/**
	 * Non-null only after setDialog; AddCallback then hands a new record to it instead of
	 * refiltering the list.
	 */
	EntryEditDialog selector;
	/**
	 * Double-click listener added by initTableModel and kept so setDialog can detach it.
	 */
	private MouseListener tableMouseListener;
	
	/**
	 * Static type key shared by all instances; it goes to DataTableModel, the delete and edit
	 * listeners, CustomerEditDialog and TableDispatcher.reloadDicts, and getTitle returns it.
	 */
	public static String objectType = "kunde";
	/**
	 * View number handed to the DataTableModel constructor.
	 */
	public static int viewId = 0;
	private static String objectIdColumn = "objnummer";
	private static String statusIconPath = "16_16/status2_16.png";
	/**
	 * Joins every searchable column into one string, so the single LIKE pattern built in
	 * applyFilter matches a term found in any of them, or spanning two neighbouring columns, since
	 * no separator is inserted.
	 */
	private static String searchColumns = "CONCAT(objnummer,kateg,anrede,name1,name2,name3,firmenname,firmenform,adr_1,adr_2,adr_3,adr_4,adr_5,adr_6,adr_7," +
			"abw_1,abw_2,abw_3,abw_4,abw_5,abw_6,abw_7,tel1,tel2,mail1,mail2,www1,www2,bank_1,bank_2,bank_3,bank_4,bank_5,zusatzfeld_1,zusatzfeld_2,zusatzfeld_3,kommentar)";
	/**
	 * Static, so each new panel's loadLabels call overwrites them for every instance; the toolbar,
	 * getRowLabel and toString read them.
	 */
	public static String pluralLabel, singularLabel, newLabel;

	/**
	 * Null until initTableModel runs; reloadTable, getSelectedItem and the listener classes all
	 * expect it to be set.
	 */
	DataTableModel tableModel;
	/**
	 * SQL filter strings built by applyFilter, null for no restriction; reloadTable and setFilter
	 * send whatever it currently holds.
	 */
	private List filters = null;
	/**
	 * Default row limit for reloads; LimitDialog is shown this value, and InfoCallback reloads
	 * with -1 instead.
	 */
	static int rowLimit = 50;
	
	/**
	 * Guards initTableModel so it runs at most once per panel.
	 */
	private boolean loaded = false;
	/**
	 * Static; when set, the constructor builds the model at once instead of waiting for prepare.
	 */
	private static boolean tableReady = false;
	
	private void loadLabels() {
		pluralLabel = Messages.get("kunden");
		singularLabel = Messages.get("kunde");
		newLabel = Messages.get("neuer_kunde");
	}
	
	/**
	 * Fresh record used by AddListener3 on both its dialog path and its tab path.
	 */
	final DataRow createRecord() {
		return new CustomerRecord();
	}
	
	public CustomerListPanel(AppState context) {
		// Must come first: every widget field stays null until buildLayout assigns it, and each
		// later step uses them.
		buildLayout();
		this.context = context;
		
		// Labels are loaded before setupToolbar because it copies newLabel onto the add button.
		loadLabels();
		setupToolbar();
		setupListeners();
		// Otherwise the table keeps its four-row placeholder model until prepare runs.
		if (tableReady) {
			initTableModel();
			loaded = true;
		}
	}

	@Override
	public String getRowLabel(DataRow record) {
		// A record with index 0 is labelled as new; any other must be a CustomerRecord, or the
		// cast below throws ClassCastException.
		if (record.getIndex() == 0) return newLabel;
	
		CustomerRecord customerRecord = (CustomerRecord) record;
		return TitleFormatter.formatTitle(customerRecord);
	}

	private void setupToolbar() {
		ComponentStyler.applyStyle(addButton);
		ComponentStyler.applyStyle(editButton);
		ComponentStyler.applyStyle(deleteButton);
		ComponentStyler.applyStyle(refreshButton);
		ComponentStyler.applyStyle(settingsButton);
		ComponentStyler.applyStyle(filterField);
		
		addButton.setText(newLabel);
		editButton.setToolTipText(context.translate("aendern"));
		deleteButton.setToolTipText(Messages.get("loeschen"));
		refreshButton.setToolTipText(Messages.get("aktualisieren"));
		filterLabel.setText("   " + Messages.get("filterbegriff") + ":");
		// Clears the placeholder text that buildLayout put in the field, so the first applyFilter
		// builds no search clause.
		filterField.setText("");
		settingsButton.setToolTipText(Messages.get("tabelleneinstellungen"));
	}

	private void setupListeners() {
		FilterBinder.bind(this, filterField, 0);
		// The listener added here takes no action on selection changes.
		table.getSelectionModel().addListSelectionListener(new SelectionListener3(this));
	}

	@Override
	public void bind(ListenerCallbacks callbacks) {
		// JournalPanel calls this right after construction; DeleteListener2 also passes this host
		// to RecordActions.deleteAll.
		parent = callbacks;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public void setFilter(DataRow filterRecord) {
		// Reloads with the filters list as it stands; the field text is not read again, so a term
		// typed but not yet applied has no effect. JournalPanel.refreshTab arrives here.
		reloadTable(filterRecord, rowLimit);
	}

	void onResetFilter(ActionEvent evt) {
		filterField.setText("");
		// The field is cleared first so applyFilter builds no clause and the reload shows
		// unfiltered rows up to rowLimit.
		applyFilter(null);
	}

	void onSettings(ActionEvent evt) {
		// intentionally empty
	}

	@Override
	public void showBusy() {
		// Pairs with hideBusy; callers must call it on every exit path, as EditListener3 does on
		// its error return, or the wait cursor stays.
		context.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		context.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public String getTitle() {
		return objectType;
	}

	@Override
	public boolean display() {
		// True only once the table model has been built, either by the constructor or by prepare.
		return loaded;
	}

	@Override
	public void handleAction(int tabIndex) {
		// Index 0 is the list tab JournalPanel adds first; selecting it re-applies the current
		// field text. Other indexes are ignored.
		if (tabIndex == 0) applyFilter(null);
	}

	@Override
	public void prepare() {
		// The flag keeps this idempotent: a second initTableModel would attach a second set of
		// button listeners and popups.
		if (!loaded) {
			initTableModel();
			loaded = true;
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
		// The selection is resolved through TableMenus against the table and its model.
		return TableMenus.getSelectedItem(context, table, tableModel);
	}
	
	public String getPluralLabel() {
		return pluralLabel;
	}
	
	@Override
	public String toString() {
		// Lets the panel show its plural label wherever it is rendered as text.
		return getPluralLabel();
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
	 * Whitespace is trimmed, so a blank field clears the filter. Example: O'Neil becomes
	 * searchColumns + " like '%O''Neil%'", and a\b becomes a\\b. selectedRecord is forwarded to
	 * reloadTable unchanged.
	 */
	final void applyFilter(DataRow selectedRecord) {
		filters = null;
		String searchTerm = filterField.getText().trim();
		if (!searchTerm.isEmpty()) {
			// escape the search term before it is placed inside the SQL string literal
			String filterClause = searchColumns + " like '%" + searchTerm.replace("\\", "\\\\").replace("'", "''") + "%'";
			filters = new ArrayList();
			filters.add(filterClause);
		}
		reloadTable(selectedRecord, rowLimit);
	}

	public void reloadTable(DataRow selectedRecord, int limit) {
		try {
			// On AppException the error is shown, and the label and info button are still updated
			// from whatever the table holds.
			tableModel.setFilter(filters, limit);
			tableModel.fireTableDataChanged();
		} catch (AppException ex) {
			context.showException(ex);
		}
		// Count is taken from the table's current rows and shown in brackets, formatted through
		// the context.
		countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
		// The info button appears only when the model reports that the limit cut the result off;
		// it leads to InfoCallback's reload with -1.
		if (tableModel.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}

	/**
	 * Runs once, guarded by loaded, and must precede any reload, since every listener reaches
	 * tableModel through this panel.
	 */
	private void initTableModel() {
		String tableType = objectType;
		
		JTable dataTable = table;
		JButton addBtn = addButton;
		String addLabel = Messages.get("hinzufuegen");
		JButton remBtn = deleteButton;
		String remLabel = Messages.get("loeschen");
		JButton editBtn = editButton;
		String editLabel = context.translate("aendern");
		JButton gearBtn = settingsButton;
		String gearLabel = Messages.get("einstellungen");
		JLabel rowLabel = countLabel;

		tableModel = new DataTableModel(context, tableType, viewId, dataTable);	
		// Loads rows with the current field text, empty after setupToolbar, before the model is
		// put on the table.
		applyFilter(null);
		dataTable.setModel(tableModel);	
		tableModel.updateColumnWidths();
		// Counted again because the count set inside applyFilter read the table before setModel
		// ran.
		rowLabel.setText("[" + TextFormat.formatLong(context, dataTable.getRowCount()) + "]");
		
		// button listeners ------------------------------------------------
		addBtn.addActionListener(new AddListener3(this, dataTable));
		// Button listeners are attached only here, after the model exists, since each one reads
		// tableModel when clicked.
		remBtn.addActionListener(new DeleteListener2(this, dataTable, tableType));
		editBtn.addActionListener(new EditListener3(this, dataTable, tableType));
		infoButton.addActionListener(new InfoListener(this, dataTable));
		
		// build popups -----------------------------------------
		TableMenus.buildPopupMenu(context, tableModel, gearBtn);
		// Two popup menus are built: the one above with the settings button, and the next one,
		// passed to bindToolbar with every button and its label.
		TableMenus.installColumnReorder(context, tableModel);
		TableMenus.bindToolbar(dataTable, TableMenus.buildPopupMenu(context, tableModel, null),
				addBtn, addLabel, remBtn, remLabel, editBtn, editLabel, gearBtn, gearLabel);		
		// Kept so setDialog can swap this handler for the dialog's.
		tableMouseListener = TableMenus.addDoubleClickListener(dataTable, editBtn);
	}
	
	
	
    private ButtonGroup buttonGroup;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton addButton;
    private JButton refreshButton;
    private JButton infoButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel contentPanel;
    private JScrollPane scrollPane;

    
    // <editor-fold defaultstate="collapsed"> 
    @SuppressWarnings("unchecked")
    // Generated.
    private void buildLayout() {
        buttonGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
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

        // getResource yields null for a missing image and ImageIcon then throws
        // NullPointerException, so these names must match classpath resources exactly.
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Four-row placeholder model, replaced by setModel in initTableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Auto-resize is off so the widths from updateColumnWidths stay as set and the scroll pane
        // can scroll horizontally.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");
        // Clicks go to onSettings through SettingsListener3.
        settingsButton.addActionListener(new obviza.customer.panel.SettingsListener3(this));

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.addActionListener(new RefreshListener2(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // A single toolbar row; the flexible gap after the filter field pushes the count label,
        // info and settings buttons to the right edge.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(filterLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Buttons stay 34 pixels high, the filter label, field and count share a baseline, and the
        // scroll pane takes the remaining height.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The content panel fills this panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold> 

	/**
	 * Chooser mode: the dialog takes over double-click and Enter on the table.
	 */
	public void setDialog(EntryEditDialog dialog) {
		this.selector = dialog;
		// removeMouseListener ignores null, so this works before initTableModel, but a later
		// initTableModel would add the double-click listener back; call this afterwards.
		table.removeMouseListener(tableMouseListener);
		TableMenus.addMouseHandler(table, dialog);
		TableMenus.addEnterKeyListener(table, dialog);
	}

	public void setMode(int mode) {
		// Takes a ListSelectionModel mode; EditListener3 acts only when exactly one row is
		// selected, while DeleteListener2 handles several.
		table.setSelectionMode(mode);
	}
}
