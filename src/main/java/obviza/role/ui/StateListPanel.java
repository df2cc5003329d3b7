/*
 * Shows the rows of the dictionary named by dictName in a JTable backed by a DataTableModel, with
 * toolbar buttons acting on it. The constructor builds and labels the components. initModel then
 * creates the model and wires the button listeners, right away when deferSetup is set and
 * otherwise on the first prepare; the loaded flag keeps that to a single run. applyFilter turns
 * the filter text into a LIKE condition and calls load, which hands filters and rowLimit to the
 * model and updates the count label and info button. bind and bindHandler store the outer handlers
 * that the add, delete and callback classes consult.
 */
package obviza.role.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator;
import obviza.dictionary.DictCondition;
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

public class StateListPanel extends JPanel implements TreeItemContent,
		DialogContent, CellEditorView, Lifecycle, TabHost {
	
	/**
	 * The application context, used for translation, cursor changes, messages and building the
	 * model; it is set in the constructor after initComponents.
	 */
	AppState context;

	/**
	 * Set through bind. When non-null, AddEntryListener hands new rows to it instead of opening a
	 * dialog, and DeleteEntryListener always passes it to RecordActions.deleteAll.
	 */
	ListenerCallbacks handler;
	/**
	 * Set by bindHandler. When non-null, AddEntryCallback2 reloads the dictionaries and gives new
	 * rows to it instead of re-filtering.
	 */
	EntryEditDialog selectionHandler;
	/**
	 * The double-click listener created in initModel, kept so that bindHandler can remove it.
	 */
	private MouseListener mouseListener;

	/**
	 * Static and shared by every instance: it names the model's dictionary, is returned by
	 * getTitle, and is passed to the delete and validation calls.
	 */
	public static String dictName = "bibl_dict_zustand";
	public static int viewMode = 1;
	/**
	 * The column that getRowLabel formats for each row.
	 */
	private static String labelKey = "bez";
	private static String iconPath = "16_16/status2_16.png";
	
	/**
	 * Row limit passed to load() and model.setFilter() on every reload.
	 */
	static int rowLimit=-1;
	
    /**
     * The column name written into the LIKE condition that applyFilter builds.
     */
    private static String filterColumn="bez";
        
    /**
     * These three labels are static and are refilled by loadLabels on every construction, so all
     * instances show the latest translation.
     */
    public static String statesTitle;
    public static String stateLabel;
    public static String newStateLabel;
    
    private void loadLabels() {		
		statesTitle = Translator.Messages.text("zustaende");
		stateLabel = Translator.Messages.text("zustand");
		newStateLabel = Translator.Messages.text("neuer_zustand");
	
	}
    
    /**
     * A fresh, empty DictCondition that AddEntryListener uses as the new entry.
     */
    final DataRow createItem(){
		return new DictCondition();		
	}

	/**
	 * Created only in initModel; load, getSelectedItem and the filter methods depend on it
	 * existing.
	 */
	DataTableModel model;
	/**
	 * Null means no filter; otherwise it holds the single LIKE condition built by applyFilter.
	 */
	private List filters = null;			    
    /**
     * Static and true, so the constructor builds the model at once; when false, prepare does it on
     * its first call.
     */
    private static boolean deferSetup = true;    
    /**
     * Becomes true after initModel and is never reset, so the model and the listeners are set up
     * only once. display returns it.
     */
    private boolean loaded = false;

	public StateListPanel(AppState context) {			
		// The components must exist before the styling, labels and listeners below are applied to
		// them.
		initComponents();
		// The context must be set before localizeControls and initModel, which both call translate
		// on it.
		this.context = context;
		loadLabels();	
		localizeControls();
		wireListeners();
		// Receives the print, export and PDF buttons together with the table and the translated
		// title.
		DocumentPropertiesDialog.hideButtons(context, printButton, exportButton,
				pdfButton, table, statesTitle, this);
		
		if (deferSetup) {
			initModel();
            loaded = true;
        }
	}
	
	@Override
    public String getRowLabel(DataRow row){
    	// A row whose index is 0 gets newStateLabel instead of a formatted label.
    	if(row.getIndex()==0){
    		return newStateLabel;
    	}
    	// Formats the labelKey column using the formatters for this context and dictName.
    	return TableFactory.formattersFor(context, dictName).format(row, labelKey);
	}

    private void localizeControls() {
		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(printButton);
		ComponentStyler.applyButtonStyle(exportButton);
		ComponentStyler.applyButtonStyle(pdfButton);
		ComponentStyler.applyButtonStyle(settingsButton);
		ComponentStyler.setDefaultCursor(filterField);


		addButton.setText(context.translate("hinzufuegen"));
		editButton.setToolTipText(context.translate("aendern"));
		deleteButton.setToolTipText(context.translate("loeschen"));
		refreshButton.setToolTipText(context.translate("aktualisieren"));
		// The translated word is padded with three leading spaces and followed by a colon.
		filterLabel.setText("   " + context.translate("filterbegriff") + ":");
		// Overwrites the text set in initComponents so the filter field starts empty.
		filterField.setText("");
		printButton.setToolTipText(context.translate("tabelle_ausdrucken"));
		exportButton.setToolTipText(context
				.translate("tabelle_in_csv-format_exportieren"));
		pdfButton.setToolTipText(context
				.translate("tabelle_als_pdf-datei_abspeichern"));
		settingsButton.setToolTipText(context
				.translate("tabelleneinstellungen"));
    }
	
	private void wireListeners() {
		FilterBinder.install(this, filterField, 0);
		// The listener is added to the selection model, not to the table itself.
		table.getSelectionModel().addListSelectionListener(new RowSelectionHandler(this));
	}

    /**
     * Creates every component, then nests all toolbar controls and the scroll pane inside
     * toolbarPanel, which fills the whole panel.
     */
    private void initComponents() {

        buttonGroup = new ButtonGroup();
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
        printButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        // The icons load from the classpath root; a missing resource makes getResource return null
        // and the ImageIcon constructor fail.
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // This four-column model is replaced by the DataTableModel in initModel.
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
        // With auto-resize off, columns keep the widths set by updateColumnWidths, and the scroll
        // pane scrolls horizontally.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        // Shows [0] until load or initModel writes the real row count.
        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new Dimension(57, 33));
        printButton.setMinimumSize(new Dimension(57, 33));
        printButton.setPreferredSize(new Dimension(57, 33));

        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Refresh is wired here, unlike add, edit, delete and info, which are wired in initModel.
        refreshButton.addActionListener(new ClearFilterListener3(this));

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // The scroll pane spans the full width, preferring 789 pixels. The button row uses
        // 34-pixel buttons and a 128-pixel filter field, and a stretchable gap pushes the count
        // label, info and settings buttons to the right edge.
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                    .addGroup(toolbarPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        // From the top: a 14-pixel gap, the button row aligned with the filter label, field and
        // count on a common baseline, a 13-pixel gap, then the scroll pane, which prefers 184
        // pixels and grows.
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                        )
                    .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The outer layout only stretches toolbarPanel over the whole panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
	
    @Override
	public void bind(ListenerCallbacks handler) {
    	this.handler=handler;
	}

    @Override
	public Component getComponent() {
		return this;
	}


    @Override
	public void setFilter(DataRow stub) {
		// Keeps the current filters and shared rowLimit; load does not read the stub.
		load(stub, rowLimit);
	}
	
	void clearFilter(ActionEvent evt) {
		// The field is emptied first so that applyFilter builds no condition and filters stays
		// null.
		filterField.setText("");
		applyFilter(null);
	}
	
	@Override
	public void showBusy() {
		// Sets the wait cursor on both the application and the table; hideBusy restores both.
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
	public String getTitle(){
		// Returns the raw dictionary name, not the translated statesTitle that getLabel returns.
		return dictName;
	}
	
	@Override
	public void handleAction(int selectedIndex) {
		// Only index 0 reloads, with the current filter text; any other index is ignored.
		if(selectedIndex==0){
			applyFilter(null);		   
		}		
	}
	
    @Override
	public void prepare() {
		// Runs initModel only if the constructor has not already done so.
		if (!loaded) {
			initModel();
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
		// TableMenus resolves the selected row through the table and the model.
		return TableMenus.getSelectedRow(context, table, model);
	}
	
	public String getLabel() {
		return statesTitle;
	}
	
	@Override
	public String toString(){
		// toString returns the translated title, so any list or tree showing this panel displays
		// that text.
		return getLabel();
	}
	
	@Override
	public void activate() {
		filterField.requestFocus();
	}
	
	@Override
	public void refresh() {
		table.requestFocus();
	}		
	
	public void bindHandler(EntryEditDialog handler){
		// Switches the panel to picking rows for the given dialog. The double-click edit listener
		// is replaced by mouse and Enter-key handling tied to the handler, and the print, export
		// and PDF buttons are hidden.
		this.selectionHandler=handler;
		table.removeMouseListener(mouseListener);
		TableMenus.addMouseHandler(table, handler);
		TableMenus.addEnterKeyListener(table, handler);
		printButton.setVisible(false);
		exportButton.setVisible(false);
		pdfButton.setVisible(false);
	}
	
	public void setSelectionMode(int selectionMode) {
		table.setSelectionMode(selectionMode);		
	}

    final void applyFilter(DataRow selection) {
		// Filters are reset first, so blank filter text leaves no condition at all.
		filters = null;
		String text = filterField.getText().trim();
		// Example: the field text " ab " trims to "ab" and gives the single condition bez like
		// '%ab%'.
		if (!text.isEmpty()) {
			// quotes are doubled so the text stays inside the SQL literal
			String defaultPropertyName = filterColumn + " like '%"
					+ text.replace("'", "''") + "%'";
			filters = new ArrayList();
			filters.add(defaultPropertyName);
		}
		// The current field text, not the selection argument, decides what load shows.
		load(selection, rowLimit);
	}
		
	/**
	 * The selection argument is not read here. The row limit goes to the model.
	 */
	public void load(DataRow selection, int rowLimit) {
		// An AppException from setFilter or the data-changed event is shown to the user, and the
		// count label and info button are still updated afterwards.
		try {
			model.setFilter(filters, rowLimit);

			model.fireTableDataChanged();

		} catch (AppException ex) {
			context.showException(ex);
		}
		// The count comes from the table's view row count, formatted for the context, for example
		// [12].
		countLabel.setText("["
				+ TextFormat.formatLong(context, table.getRowCount()) + "]");

		// The info button is shown only while the model reports that its row limit was reached.
		if (model.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}
	
	
	// init table model
	private void initModel() {
		String addTip = context.translate("hinzufuegen");
		String deleteTip = context.translate("loeschen");
		String editTip = context.translate("aendern");

		String settingsTip = context.translate("einstellungen");

		// viewMode and dictName are passed as the shared static values; the table is given to the
		// model as well.
		this.model = new DataTableModel(context, dictName, viewMode, table);
		// applyFilter loads the data before table.setModel, so the table receives a model that is
		// already filled.
		applyFilter(null);
		table.setModel(model);
		model.updateColumnWidths();

		countLabel.setText("["
				+ TextFormat.formatLong(context, table.getRowCount()) + "]");

		// These listeners are added once per panel; a second run of initModel would attach
		// duplicates, which the loaded flag prevents.
		addButton.addActionListener(new AddEntryListener(this, table));
		deleteButton.addActionListener(new DeleteEntryListener(this, table,
				dictName));
		editButton.addActionListener(new EditEntryListener2(this, table,
				dictName));
		infoButton.addActionListener(new AddEntryRecordListener(this, table));

		// A popup menu is built twice: once attached to the settings button, and once with no
		// button for bindToolbar.
		TableMenus.buildPopupMenu(context, model, settingsButton);
		TableMenus.installColumnReorder(context,model);

		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, model, null), addButton, addTip,
				deleteButton, deleteTip, editButton, editTip, settingsButton,
				settingsTip);
		// The returned listener is stored so that bindHandler can remove it when switching to
		// selection mode.
		mouseListener = TableMenus.addDoubleClickListener(table, editButton);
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
    private JPanel toolbarPanel;
    private JScrollPane scrollPane;

}
