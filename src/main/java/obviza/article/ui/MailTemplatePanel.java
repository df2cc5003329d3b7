/*
 * Shows the mail templates as a Swing table panel with add, edit, delete, refresh, print, export
 * and PDF buttons, a free-text filter, a row counter and an info button. The constructor builds
 * the components, loads translated titles, styles the toolbar, creates a DataTableModel for
 * dictionaryKey and wires the button and table listeners. A filter term goes from the text field
 * through applyFilter, which turns it into a LIKE expression over the concatenated columns and
 * stores it in filters. refresh then passes filters to the model, reloads the table, updates the
 * count label and shows or hides the info button. setHandler can replace the double-click
 * behaviour when the panel is embedded as a data grid.
 */
package obviza.article.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.MailTemplate;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Acts as tree item content, dialog content, cell editor view, lifecycle participant and tab host
 * at once; getComponent and getPanel both return the panel itself.
 */
public class MailTemplatePanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

	/**
	 * Used for translations, cursors and error display, so it must be set before loadTitles runs.
	 */
	AppState app;
	/**
	 * Set only through bind.
	 */
	ListenerCallbacks callbacks;
	/**
	 * Set by setHandler when the panel is used as a data grid.
	 */
	EntryEditDialog handler;
	/**
	 * The double-click listener added at the end of buildModel, kept so that setHandler can remove
	 * it again.
	 */
	private MouseListener mouseListener;

	
	/**
	 * Key handed to DataTableModel, TableFactory and the delete and edit listeners, and also
	 * returned by getTitle.
	 */
	public static String dictionaryKey = "dict_mailvorlage";
	/**
	 * View number passed to the DataTableModel constructor.
	 */
	public static int viewId = 1;
	/**
	 * Column whose display value labels each row in getRowLabel.
	 */
	private static String displayColumn = "bez";

	private static String statusIcon = "16_16/status2_16.png";
    /**
     * Left side of the LIKE built in applyFilter, so one term is matched against the three columns
     * joined into one string.
     */
    private static String searchExpression = "CONCAT(bez,betreff,txt)";

	/**
	 * These titles are static and shared by every instance; each constructor overwrites them
	 * through loadTitles.
	 */
	public static String listTitle;
    public static String itemTitle;
    public static String newItemTitle;
    
	DataTableModel model;

	/**
	 * Null means no filter; otherwise it is a one-element list holding the LIKE expression.
	 * applyFilter writes it and refresh reads it.
	 */
	private List filters = null;
	
	/**
	 * Row limit passed to model.setFilter on every reload from this panel.
	 */
	static int rowLimit = -1;
	
	/**
	 * Stays false until the constructor has finished; display reports it and prepare checks it.
	 */
	private boolean ready = false;

	/**
	 * Loads the translated titles
	 */
	private void loadTitles() {
		listTitle = app.translate("E-Mail Vorlagen");
		itemTitle = app.translate("E-Mail Vorlage");
		newItemTitle = app.translate("Neue E-Mail Vorlage");
	}
	
	/**
	 * Supplies a fresh MailTemplate as the row for a new entry.
	 */
	final DataRow createEntry() {
		return new MailTemplate();  
	}    
	 	
	/**
	 * Creates the mail template panel
	 */
	public MailTemplatePanel(AppState app) {
		// Must run first, because every later step uses the buttons, the labels or the table it
		// creates.
		initComponents();

		this.app = app;

		// Runs before hideButtons, which receives listTitle.
		loadTitles();
		configureTooltips();
		buildModel();
		bindListeners();
		DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, table, listTitle, this);
		this.ready = true;
	}

	/**
	 * @return display text of the given row
	 */
	@Override
	public String getRowLabel(DataRow row) {
		// Row index 0 stands for a new, unsaved entry and gets newItemTitle instead of a column
		// lookup.
		if (row.getIndex() == 0) {
			return newItemTitle;
		} else {
			// Any other row is labelled with the display value of the bez column, as resolved by
			// TableFactory for dictionaryKey.
			return TableFactory.forTable(app, dictionaryKey).getDisplayValue(row, displayColumn);
		}
	}

	/**
	 * Configure tooltips and button styles
	 */
	private void configureTooltips() {
		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(printButton);
		ComponentStyler.applyButtonStyle(exportButton);
		ComponentStyler.applyButtonStyle(pdfButton);
		ComponentStyler.applyButtonStyle(settingsButton);
		ComponentStyler.setDefaultCursor(filterField);
				
		// Only the add button gets a text label; the other buttons get tooltips, since the layout
		// gives them fixed 34-pixel slots while the add button keeps its preferred width.
		addButton.setText(app.translate("hinzufuegen"));
		editButton.setToolTipText(app.translate("aendern"));		
		deleteButton.setToolTipText(app.translate("loeschen"));
		refreshButton.setToolTipText(app.translate("aktualisieren"));
		// The leading spaces pad the label away from the PDF button beside it.
		filterLabel.setText("   "+app.translate("filterbegriff")+":");
		// Clears the placeholder text that initComponents puts in the field, so the first
		// applyFilter sees an empty term.
		filterField.setText("");
		printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
	    exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));	
	    pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));	
	    settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
	}
  
	/**
	 * Register listeners
	 */
	private void bindListeners() {

		// Register listener for filter change
		FilterBinder.bind(this, filterField, 0);




		table.getSelectionModel().addListSelectionListener(new TemplateSelectionListener(this)); 
		
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
		printButton = new javax.swing.JButton();
		exportButton = new javax.swing.JButton();
		pdfButton = new javax.swing.JButton();
		refreshButton = new javax.swing.JButton();
		infoButton = new javax.swing.JButton();

		addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
		addButton.setText("Hinzuf\u00fcgen");
		addButton.setName(""); // NOI18N
		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
		editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
		// Placeholder 4x4 model; buildModel replaces it with the DataTableModel.
		table.setModel(new javax.swing.table.DefaultTableModel(new Object[][] { { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null }, { null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		// Columns keep their own widths and the scroll pane scrolls sideways; buildModel sets
		// those widths through updateColumnWidths.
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

		exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		exportButton.setToolTipText("Exportieren");
		exportButton.setFocusPainted(false);

		pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		pdfButton.setToolTipText("Als pdf-Datei speichern");
		pdfButton.setFocusPainted(false);

		refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
		// The refresh button gets a MailTemplateResetFilterListener that holds a reference to this
		// panel.
		refreshButton.addActionListener(new MailTemplateResetFilterListener(this));
		
		infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

		javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
		toolbarPanel.setLayout(toolbarPanelLayout);
		// A single button row above the scroll pane; the stretchable gap before countLabel pushes
		// the count, info and settings buttons to the right edge.
		toolbarPanelLayout.setHorizontalGroup(toolbarPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(toolbarPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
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
										.addComponent(countLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
		// A 14-pixel top gap, then the button row, with the filter label, field and count on a
		// shared baseline, then a 13-pixel gap and a scroll pane that takes the remaining height.
		toolbarPanelLayout.setVerticalGroup(toolbarPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup().addGap(14, 14, 14)
						.addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addGroup(toolbarPanelLayout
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
										.addGroup(toolbarPanelLayout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
												.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
														toolbarPanelLayout
																.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
																		javax.swing.GroupLayout.PREFERRED_SIZE))))
								.addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(filterLabel).addComponent(filterField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(countLabel)))
						.addGap(13, 13, 13).addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184,
								Short.MAX_VALUE)
						.addContainerGap()));
		// The outer layout stretches toolbarPanel, which holds every control and the table, over
		// the whole panel.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
	}// </editor-fold>//GEN-END:initComponents

	@Override
	public void bind(ListenerCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	/**
	 * set filter
	 */
	@Override
	public void setFilter(DataRow filterRow) {
		// Reloads with the filters list left by the last applyFilter; the text field is not read
		// again here.
		this.refresh(filterRow, rowLimit);
	}

	/**
	 * Remove filter
	 * 
	 * @param evt
	 */
	void clearFilter(ActionEvent evt) {
		// The field is emptied first so that applyFilter sees an empty term and sets filters to
		// null.
		filterField.setText("");
		applyFilter(null);
	}
  
	@Override
	public void showBusy() {
		// showBusy sets the wait cursor on both the application and the table; hideBusy undoes
		// both.
		this.app.showWaitCursor();
		this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		this.app.resetCursor();
		this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	/**
	 * @return whether the panel is initialized
	 */
	@Override
	public boolean display() {
		return ready;
	}

	@Override
	public String getTitle() {
		// Returns the dictionary key rather than the translated listTitle.
		return dictionaryKey;
	}
	
	@Override
	public void handleAction(int index) {
		// Only index 0 has an effect: it reapplies the term from the text field. Every other index
		// is ignored.
		if (index == 0) {
			this.applyFilter(null);
		}
	}

	@Override
	public void prepare() {
		// buildModel adds button listeners each time it runs, so this check keeps them from being
		// added a second time.
		if (!ready) {
			buildModel();
			this.ready = true;
		}
	}	


	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public String getIconPath() {
		return statusIcon;
	}
	
	@Override
	public Object getSelectedItem() {
		// Delegates to TableMenus with the table and model to resolve the selected row.
		return TableMenus.getSelectedRow(this.app, this.table, this.model);
	}
	
   /**
	 * @return the listTitle
	 */
	public String getListTitle() {
		return listTitle;
	}
	
    @Override
    public String toString() {
        // The panel renders as its translated list title wherever it is turned into text.
        return this.getListTitle();
    }

	@Override
	public void activate() {
		// activate moves focus to the filter field; the no-argument refresh below only focuses the
		// table and does not reload data.
		this.filterField.requestFocus();
	}

	@Override
	public void refresh() {
		this.table.requestFocus();
	}
	
	/**
	 * Special handling when used as data grid 
	 */
	public void setHandler(EntryEditDialog handler) {		
		// Must come after buildModel, which sets mouseListener. The default double-click, which
		// fires editButton, is replaced by mouse and Enter-key handling from the handler.
		this.handler = handler;
		// remove mouse handler
		this.table.removeMouseListener(this.mouseListener);
		// add handler
		TableMenus.addMouseHandler(this.table, handler);
		TableMenus.addEnterKeyListener(this.table, handler);

		// In data-grid mode the print, export and PDF buttons are hidden.
		this.printButton.setVisible(false);
	    this.exportButton.setVisible(false);	
	    this.pdfButton.setVisible(false);	
	}
	
	public void setSelectionMode(int selectionMode) {
		// Expects a ListSelectionModel mode constant and passes it straight to the table.
		this.table.setSelectionMode(selectionMode);
	}

	
   /**
	 * Set filter
	 * 
	 * @param filterRow
	 */
	final void applyFilter(DataRow filterRow) {
		// clear filter
		filters = null;
		// check filter text field
		String filterTerm = filterField.getText().trim();
		// An empty or whitespace-only term leaves filters null, so the reload is unfiltered.
		if (!filterTerm.isEmpty()) {
			// filter through filter text field
			// modify filter expression to search all columns
			String exp = searchExpression + " like '%" + filterTerm.replace("\\", "\\\\").replace("'", "''") + "%'";
			// add filter expression
			filters = new ArrayList();
			filters.add(exp);
		}
		// Passes the static rowLimit and the unchanged filterRow to refresh.
		this.refresh(filterRow, rowLimit);
	}

	/**
	 * Refresh model
	 */
	public void refresh(DataRow parentRow, int rowLimit) {
		// The rowLimit parameter shadows the static field, and parentRow is not read. On
		// AppException the error is shown, and the count label and info button are still updated
		// afterwards.
		try {
			// apply filter
			this.model.setFilter(filters, rowLimit);
			// Notifies the table that the whole model changed, so it redraws with the reloaded
			// rows.
			this.model.fireTableDataChanged();
		} catch (AppException ex) {
			this.app.showException(ex);
		}
		// update row count
	    this.countLabel.setText("["+TextFormat.formatLong(app, table.getRowCount())+"]");
	    // row limited
	    if (this.model.isRowLimitReached()) {
	    	// The info button is visible only while the model reports that the row limit was
	    	// reached.
	    	this.infoButton.setVisible(true);
	    } else {
	    	this.infoButton.setVisible(false);
	    }
	}

	/**
	 * Build table model
	 */
	private void buildModel() {
		// retrieve gui objects
		String addTip     = app.translate("hinzufuegen");
		// These translated strings become the tooltips that bindToolbar receives below.
		String deleteTip  = app.translate("loeschen");
		String editTip = app.translate("aendern");
		String settingsTip = app.translate("einstellungen");
		// new table model
		this.model = new DataTableModel(this.app, dictionaryKey, viewId, table);
		// Loads the model with the current filter before the table shows it. Its refresh still
		// counts the placeholder table model, so the count label is set again after setModel.
		this.applyFilter(null);
		table.setModel(this.model);
		this.model.updateColumnWidths();
		// display row count
		countLabel.setText("["+TextFormat.formatLong(app, table.getRowCount())+"]");
		// add listener for add button
		addButton.addActionListener(new AddEntryListener(this, table));
		// add listener for delete button
		deleteButton.addActionListener(new DeleteSelectedListener(this, table, dictionaryKey));
		// add listener for edit button
		editButton.addActionListener(new EditEntryListener(this, table, dictionaryKey));
		// add listener for more info button (read more)
		infoButton.addActionListener(new MailTemplateInfoListener(this, table));
		// build popup menu
		TableMenus.buildPopupMenu(this.app, this.model, settingsButton);
		// buildPopupMenu is called once with settingsButton, then again with null to produce the
		// menu passed to bindToolbar.
		TableMenus.installColumnReorder(this.app, this.model);
		// add listeners for buttons
		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.app, this.model, null), 
				addButton, addTip, 
				deleteButton, deleteTip, 
				editButton, editTip,
				settingsButton, settingsTip);
		// add double click listener
		this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton addButton;
	private javax.swing.JButton settingsButton;
	/**
	 * Shown or hidden by refresh depending on whether the row limit was reached.
	 */
	private javax.swing.JButton infoButton;
	private javax.swing.ButtonGroup buttonGroup;
	/**
	 * Shows the formatted row count in square brackets, for example [1.234], depending on
	 * TextFormat.
	 */
	private javax.swing.JLabel countLabel;
	private javax.swing.JButton deleteButton;
	private javax.swing.JButton editButton;
	private javax.swing.JButton exportButton;
	/**
	 * Holds the search term that applyFilter reads and that clearFilter empties.
	 */
	private javax.swing.JTextField filterField;
	private javax.swing.JLabel filterLabel;
	private javax.swing.JButton pdfButton;
	private javax.swing.JButton printButton;
	private javax.swing.JButton refreshButton;
	private javax.swing.JScrollPane scrollPane;
	private javax.swing.JTable table;
	private javax.swing.JPanel toolbarPanel;
	// End of variables declaration//GEN-END:variables
}
