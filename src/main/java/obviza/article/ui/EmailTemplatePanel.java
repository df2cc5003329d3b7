/*
 * Lists the e-mail template records of the dict_mailvorlage dictionary in a filterable table and
 * wires the toolbar buttons to listener classes for add, edit, delete, refresh and the row limit.
 * The constructor builds the widgets and translated labels. The DataTableModel and most button
 * actions are created only by prepare, guarded by the loaded flag, and refresh and applyFilter
 * rely on that model. The filter text becomes one SQL LIKE condition in filterValues; refresh
 * passes it with a row limit to the model and then updates the count label and info button. A
 * bound ListenerCallbacks handler makes add and edit pass rows to it instead of opening a dialog.
 */
package obviza.article.ui;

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
import obviza.dictionary.MailTemplate;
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
 * UI panel for managing E-Mail Vorlage records (email template records).
 */
public class EmailTemplatePanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
	
	/**
	 * Application state used for translations, cursors, errors and confirmations. It is set in the
	 * constructor and read directly by the listener classes in this package.
	 */
	AppState session;
	/**
	 * Set by bind. When non-null, the add and edit listeners pass rows to it instead of opening
	 * MailTemplateDialog, and the delete listener passes it to RecordActions.deleteAll.
	 */
	ListenerCallbacks selectionHandler;
	/**
	 * When non-null, AddCallback3 reloads the dictionary and hands a newly added row to it instead
	 * of refiltering this panel.
	 */
	EntryEditDialog callback;


	/**
	 * Holds the double-click listener returned by TableMenus.addDoubleClickListener in
	 * initToolbarActions.
	 */
	private MouseListener mouseListener;
	/**
	 * Dictionary key used for the model, both dialogs, row labels and dictionary reloads, and
	 * returned as the title by getTitle.
	 */
	public static String dictionaryName = "dict_mailvorlage";
	/**
	 * Passed to DataTableModel as its view id.
	 */
	public static int viewId = 0;
	/**
	 * Field that getRowLabel passes to formatRow when describing a row, for example in the delete
	 * confirmation.
	 */
	private static String sortField = "bez";
	private static String iconPath = "16_16/status2_16.png";
	/**
	 * SQL expression the filter text is matched against; applyFilter appends a LIKE clause to it.
	 */
	private static String filterSqlTemplate = "CONCAT(bez,betreff,txt)";
	/**
	 * These labels are static and overwritten by loadLabels in every constructor, so all instances
	 * share the translations of the most recently built panel.
	 */
	public static String pluralLabel;
	public static String singularLabel;
	public static String newLabel;
	/**
	 * Created in initToolbarActions and null until prepare has run. refresh, getSelectedItem and
	 * the delete and edit listeners all read it.
	 */
	DataTableModel tableModel;
	/**
	 * Null means no filter. Otherwise it is a one-element list holding the LIKE condition built by
	 * applyFilter.
	 */
	private List filterValues = null;
	/**
	 * Passed as the row limit to DataTableModel.setFilter and handed to LimitDialog.
	 */
	static int rowLimit = -1;

	/**
	 * Becomes true once prepare has run initToolbarActions; display reports it.
	 */
	private boolean loaded = false;

	/**
	 * Must run after session is assigned, because each label is translated through it.
	 */
	private void loadLabels() {
		pluralLabel = session.translate("E-Mail Vorlagen"); 
		singularLabel = session.translate("E-Mail Vorlage");
		newLabel = session.translate("Neue E-Mail Vorlage");
	}	
	
	/**
	 * Supplies the blank MailTemplate row for the add action, whether that row goes to the dialog
	 * or to the selection handler.
	 */
	final DataRow createNewItem()
	{
		return new MailTemplate();
	}	
	
	/**
     * Creates the panel.
     * @param session the application state
     */
    public EmailTemplatePanel(AppState session) {
		
        // initComponents must come first because the later steps style, label and wire the
        // components it creates. Session is assigned before loadLabels because the labels are
        // translated through it.
        initComponents();
        this.session = session;
        loadLabels();
        setupTooltips();
        bindEvents();
        DocumentPropertiesDialog.hideButtons(session, printButton, csvExportButton,
               pdfButton, table, pluralLabel, this);     
    }

	@Override
	public String getRowLabel(DataRow r) {
		// A row whose index is 0 is labelled with newLabel. Any other row is formatted by the
		// dictionary's table using sortField.
		if (r.getIndex() == 0)
			return newLabel;
		return TableFactory.getTable(session, dictionaryName).formatRow(r, sortField);
	}


	/**
	 * Styles the toolbar buttons and replaces the designer's fixed German texts with translated
	 * ones. Only the add button gets visible text; the others get tooltips. The filter field's
	 * placeholder text is cleared here as well.
	 */
	private void setupTooltips() {

		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(printButton);
		ComponentStyler.applyButtonStyle(csvExportButton);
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
		csvExportButton.setToolTipText(session.translate("tabelle_in_csv-format_exportieren"));
		pdfButton.setToolTipText(session.translate("tabelle_als_pdf-datei_abspeichern"));
		settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));

		
	}

	private void bindEvents()
	{

		// Connects the filter field to this panel through FilterBinder. The selection listener
		// added next has an empty valueChanged.
		FilterBinder.bind(this, filterField, 0);        
        table.getSelectionModel().addListSelectionListener(new TemplateSelectionListener2(this)
		);      
	}
	
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The designer's placeholders created here, such as the four-column dummy table model and
        // the filter field text, are later replaced by initToolbarActions and setupTooltips.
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
        printButton = new javax.swing.JButton();
        csvExportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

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
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));

        csvExportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        csvExportButton.setToolTipText("Exportieren");
        csvExportButton.setFocusPainted(false);

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Refresh is the one toolbar action attached at construction. Clicking it empties the
        // filter field and reapplies an empty filter.
        refreshButton.addActionListener(new RefreshActionListener
(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // toolbarPanel holds both the button row and the table's scroll pane. The scroll pane
        // stretches in both directions while most buttons keep a fixed 34-pixel size.
        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                    .addGroup(toolbarPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(csvExportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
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
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(csvExportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The outer layout lets toolbarPanel fill the whole panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
     * Register a handler that receives the chosen records.
     * @param handler the selection handler
     */
    @Override
    public void bind(ListenerCallbacks handler) {
        // Changes how add and edit behave from then on; passing null returns both to the dialog
        // path.
        this.selectionHandler = handler;
    }

    /**
     * Get this component as AWT Component.
     * @return this panel
     */
    @Override
    public java.awt.Component getComponent() {
        return this;
    }

    /**
     * Reloads the table data.
     */
    @Override
    public void setFilter(DataRow record) {
		// refresh reloads from filterValues and the static rowLimit; the record is passed along
		// but not read there.
		refresh(record,rowLimit);
     }

	 void clearFilter(ActionEvent evt) {
	 	// The field is emptied before applyFilter reads it, so the reload runs with no filter
	 	// condition.
	 	filterField.setText("");
		applyFilter(null);
	 }

	/**
     * Show a wait cursor.
     */
    @Override
    public void showBusy() {
        // Both the session cursor and the table's own cursor change; hideBusy resets both.
        session.showWaitCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    }

    /**
     * Hide a wait cursor.
     */
    @Override
    public void hideBusy() {
        session.resetCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // Reports whether prepare has already built the model and toolbar actions.
        return loaded;
    }

    @Override
    public String getTitle() {
		// Returns the untranslated dictionary key, not a translated label.
		return dictionaryName;
    }

    @Override
    public void handleAction(int state) {
		// Only state 0 is handled, by reapplying the filter from the field text; any other value
		// is ignored.
		if (state == 0)
		{
			applyFilter(null);
		}
    }

    @Override
    public void prepare()
	{
		// The loaded flag makes repeat calls do nothing. Without it, each call would build a new
		// model and attach a second set of listeners to the same buttons.
		if (!loaded)
		{
			initToolbarActions();
			loaded = true;
		}		
	};	

	@Override
	public JPanel getPanel() {return this;}

    @Override
    public String getIconPath()  { return iconPath; }

    @Override
    public Object getSelectedItem() {
		// Returns whatever TableMenus.getSelectedRow yields for the current table and model.
		return TableMenus.getSelectedRow(session, table, tableModel);
    }

    public String getPluralLabel() {return pluralLabel;}

    @Override
    public String toString() {return getPluralLabel();}

    @Override
    public void activate() {
        // Moves keyboard focus into the filter field.
        filterField.requestFocus();
    }

	@Override
	public void refresh() {
        // This no-argument form only moves focus to the table; data is reloaded through
        // refresh(DataRow, int).
        table.requestFocus();
    }	

	/**
	 * Rebuilds filterValues from the trimmed field text and reloads. Blank input leaves
	 * filterValues null, so no condition is sent. Percent and underscore typed by the user are not
	 * escaped and act as LIKE wildcards.
	 */
	final void applyFilter(DataRow rec) {
		// Resetting first ensures that a blank field clears any earlier condition.
		filterValues = null;
		String filterStringVal = filterField.getText().trim();
		if (!filterStringVal.isEmpty()) {
			// keep the input inside the SQL string literal
			String escapedVal = filterStringVal.replace("\\", "\\\\").replace("'", "''");
			// For example, typing O'Neil yields CONCAT(bez,betreff,txt) like '%O''Neil%'.
			String filterStr = filterSqlTemplate + " like '%" + escapedVal + "%'";
			filterValues = new ArrayList();
			filterValues.add(filterStr);
		}
		refresh(rec,rowLimit);  
	}
	
	/**
	 * rowLimit is passed to the model together with the filter. The static rowLimit and -1 are the values
	 * used here.
	 */
	public void refresh(DataRow row, int rowLimit) {     
		try  {    
			// An AppException from the model is shown to the user. The count label and info button
			// are still updated afterwards from whatever the table now holds.
			tableModel.setFilter(filterValues, rowLimit);
			tableModel.fireTableDataChanged();				
		}  catch (AppException e) {
			session.showException(e);        		
		}		
        // The count comes from the JTable's row count, formatted through the session, for example
        // [42].
        countLabel.setText("[" + TextFormat.formatLong(session,table.getRowCount()) + "]");
		// The info button, whose action opens the row-limit dialog, is shown only when the model
		// reports that the limit was reached.
		if (tableModel.isRowLimitReached()) 
			infoButton.setVisible(true);
		else
			infoButton.setVisible(false);			
    }	

	/**
	 * Runs once from prepare. The model is created and filtered, set on the table, and its column
	 * widths adjusted. The add, delete, edit and limit listeners then receive this panel, the
	 * table and, where needed, the dictionary key.
	 */
	private void initToolbarActions()
	{
		String kbName = dictionaryName;
		JTable jTable = table;
		JButton addBtn = addButton;
		String addtt = session.translate( "hinzufuegen");
		JButton deleteBtn = deleteButton;
		String deltt = session.translate( "loeschen");
		JButton editBtn = editButton;
		String edittt = session.translate(  "aendern");
		JButton optionsBtn = settingsButton;
		String optionstt = session.translate( "einstellungen" );
		JLabel counterLabel = countLabel;

        tableModel = new DataTableModel(session, kbName,viewId, jTable);
		// applyFilter needs tableModel assigned on the line above. It runs before setModel, so the
		// model already holds the filtered rows when the table first shows it.
		applyFilter(null);
        jTable.setModel(tableModel);
		tableModel.updateColumnWidths();
        // Written directly here because applyFilter ran before the model was attached to the
        // table.
        counterLabel.setText("["+ TextFormat.formatLong(session,jTable.getRowCount()) + "]");
		addBtn.addActionListener(new AddActionListener(this,jTable));
 	
		deleteBtn.addActionListener(new DeleteActionListener(this,jTable,kbName));

		editBtn.addActionListener(new EditActionListener2(this,jTable,kbName));	

		// The info button, not settingsButton, opens the row-limit dialog; settingsButton receives
		// the popup menu below.
		infoButton.addActionListener(new SettingsActionListener(this,jTable));
  
        // buildPopupMenu is called twice: once attached to the settings button, and once without a
        // button for the toolbar binding.
        TableMenus.buildPopupMenu(session, tableModel, optionsBtn);
		TableMenus.installColumnReorder(session, tableModel);
		TableMenus.bindToolbar(jTable, TableMenus.buildPopupMenu(session, tableModel, null), 
				addBtn, addtt, deleteBtn, deltt, editBtn, edittt, optionsBtn, optionstt);
		// Double-clicking a row triggers the edit button's action.
		mouseListener = TableMenus.addDoubleClickListener(jTable,editBtn);

	} 

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton csvExportButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    private javax.swing.JPanel toolbarPanel;
    // End of variables declaration//GEN-END:variables


	
}
