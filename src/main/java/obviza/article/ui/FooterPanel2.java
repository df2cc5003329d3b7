package obviza.article.ui;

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
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.TableTemplate;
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
 * Tab page listing the rows of the table named in tableName. Its data model is built lazily by
 * prepare(), so tableModel stays null until then and reload, applyFilter and getSelectedItem need
 * prepare() to have run first.
 */
public class FooterPanel2 extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost
{
   AppState context;	
   ListenerCallbacks owner;
     
   EntryEditDialog panelHost;
   private MouseListener mouseHandler;
    public static String tableName = "dict_footer";
    public static int viewId = 0;
    private static String defaultFilterColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    private static String searchColumns = "CONCAT(bez,col1,col2,col3,col4)";
    /**
     * These titles are static and are overwritten by every constructor call through loadLabels, so
     * all instances share the last translated values.
     */
    public static String pageTitle;
    public static String singularTitle;
    public static String newFooterTitle;
    DataTableModel tableModel;
    /**
     * Null means no filter. Otherwise it holds a single SQL condition built by applyFilter and
     * handed to the model on each reload.
     */
    private List activeFilters = null;
    
    /**
     * Passed unchanged to DataTableModel.setFilter on every reload from this panel.
     */
    static int rowLimit = -1;
    private boolean initialized = false;
	 
// <editor-fold defaultstate="collapsed" desc="Component declaration">
    private ButtonGroup buttonGroup;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton csvButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton pdfButton;
    private JButton printButton;
    private JButton refreshButton;
    private JLabel rowCountLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel toolbarPanel;
    private JScrollPane tableScrollPane;
    // End of declaration
// </editor-fold>

    private void loadLabels()
    {
        pageTitle = context.translate("Fußzeilen");
        singularTitle = context.translate("Fußzeile");
        newFooterTitle = context.translate("Neue Fußzeile");
    }

    final DataRow createRecord()
    {
        return new TableTemplate();
    }

    /**
     * Order matters: context must be set before loadLabels and bindTooltips call translate, and
     * loadLabels must run before hideButtons, which receives pageTitle.
     */
    public FooterPanel2(AppState context1)
    {
        initComponents();
        this.context = context1;
        loadLabels();
        bindTooltips();
        bindListeners();

        DocumentPropertiesDialog.hideButtons(context, printButton, csvButton, pdfButton, table, pageTitle, this);
    }

    @Override
    public String getRowLabel(DataRow newRow)
    {
        // An index of 0 marks a row not yet stored, so the caption is the fixed "new footer" title
        // instead of a value formatted from the defaultFilterColumn column.
        if (newRow.getIndex() == 0) //new row will be added?
        {
            return newFooterTitle;
        }
        else
        {			
            return TableFactory.formatters(context, tableName).format(newRow, defaultFilterColumn);
        }
    }

    private void bindTooltips()
    {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(csvButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(context.translate("hinzufuegen"));
        editButton.setToolTipText(context.translate("aendern"));
        deleteButton.setToolTipText(context.translate("loeschen"));
        refreshButton.setToolTipText(context.translate("aktualisieren"));
        filterLabel.setText("   " + context.translate("filterbegriff") + ":");
        // Replaces the placeholder text set in initComponents, so the panel starts with no filter
        // term.
        filterField.setText("");

        printButton.setToolTipText(context.translate("tabelle_ausdrucken"));
        csvButton.setToolTipText(context.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(context.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }
    
	private void bindListeners() {
		FilterBinder.bind(this, filterField, 0);
		table.getSelectionModel().addListSelectionListener(new FooterSelectionListener(this));
	}
//////////////////////////////////////////////////////////////////////////////
    /**
     * This method is called from within the constructor to initialize
     * the form.
     */
    private void initComponents()
    {

	buttonGroup = new ButtonGroup();
	toolbarPanel = new JPanel();
	addButton = new JButton();
	deleteButton = new JButton();
	editButton = new JButton();
	tableScrollPane = new JScrollPane();
	table = new JTable();
	rowCountLabel = new JLabel();
	settingsButton = new JButton();
	filterLabel = new JLabel();
	filterField = new JTextField();
	printButton = new JButton();
	csvButton = new JButton();
	pdfButton = new JButton();
	refreshButton = new JButton();
	infoButton = new JButton();

	addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
	addButton.setText("Hinzufügen");
	addButton.setName("");

	deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));

	editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));

	// Placeholder model only; buildModel replaces it with the DataTableModel.
	table.setModel(new DefaultTableModel(
		new Object[][]
		{
		    {null, null, null, null},
		    {null, null, null, null},
		    {null, null, null, null},
		    {null, null, null, null}
		},
		new String[]
		{
		    "Title 1", "Title 2", "Title 3", "Title 4"
		}
	));
	// Columns keep their own widths and the scroll pane scrolls sideways; buildModel sets those
	// widths through updateColumnWidths.
	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	table.setRowHeight(20);
	tableScrollPane.setViewportView(table);

	rowCountLabel.setText("[0]");

	settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
	settingsButton.setToolTipText("");
	filterLabel.setText("Filter:");
	filterField.setText("jGuiTextEditFilter_1");

	printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
	printButton.setToolTipText("Drucken");
	printButton.setFocusPainted(false);
	printButton.setMaximumSize(new Dimension(57, 33));
	printButton.setMinimumSize(new Dimension(57, 33));
	printButton.setPreferredSize(new Dimension(57, 33));

	csvButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
	csvButton.setToolTipText("Exportieren");
	csvButton.setFocusPainted(false);

	pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
	pdfButton.setToolTipText("Als pdf-Datei speichern");
	pdfButton.setFocusPainted(false);

	refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
	refreshButton.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		clearFilter(evt);
	    }
	});

	infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

	GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
	toolbarPanel.setLayout(toolbarPanelLayout);
	toolbarPanelLayout.setHorizontalGroup(
		toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(toolbarPanelLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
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
					.addComponent(csvButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(filterLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(rowCountLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
	);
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
							.addComponent(csvButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
				.addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(filterLabel)
					.addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(rowCountLabel)))
			.addGap(13, 13, 13)
			.addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
			.addContainerGap())
	);

	GroupLayout layout = new GroupLayout(this);
	setLayout(layout);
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
	public void bind(ListenerCallbacks owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public Component getComponent() 
	{
		return this;
	}
	
	@Override
	public void setFilter(DataRow row) 
	{
	    // Reloads with the filter already stored in activeFilters; the text field is not read
	    // again here.
	    reload(row, FooterPanel2.rowLimit);
	}

    /**
     * Empties the term and reloads, so the table goes back to all rows.
     */
    void clearFilter(ActionEvent evt)
    {
        filterField.setText("");
	applyFilter(null);
    }
    
    @Override
    public void showBusy()
    {
	context.showWaitCursor();
	// Sets the wait cursor on the table as well as app-wide; hideWaitCursor resets both.
	table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    }
    
    @Override
    public void hideBusy()
    {
	context.resetCursor();
	table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }
    
    @Override
    public boolean display()
    {
	// True only after prepare() has built the model.
	return initialized;
    }
    
    @Override
    public String getTitle()
    {
	// Returns the database table name, while toString returns the translated pageTitle.
	return tableName;
    }
    
	@Override
	public void handleAction(int action) 
	{
		// Only action 0 re-applies the current filter term; other values are ignored.
		if (action == 0)
			applyFilter(null);
	}
    @Override
    public void prepare()
    {	
	// The guard keeps buildModel to a single run, so its button listeners are never added twice.
	if (!initialized)
	{
	    buildModel();
	    initialized = true;
	}
    }
	
    @Override
    public JPanel getPanel()
    {
        return this;
    }
    
    @Override
    public String getIconPath()
    {
	return iconPath;
    }

    @Override
    public Object getSelectedItem()
    {
        return TableMenus.getSelectedRow(context, table, tableModel);
    }

	public String getPanelTitle()
	{
		return pageTitle;
	}

	@Override
	public String toString()
	{
		return getPanelTitle();
	}

    @Override
    public void activate()
    {
	this.filterField.requestFocus();
    }

    @Override
    public void refresh()
    {
	this.table.requestFocus();
    }

    final void applyFilter(DataRow row)
    {
	// Reset first so that an empty term removes the previous condition.
	activeFilters = null;
	
	// A term made only of spaces trims to empty and gives no filter.
	String value = filterField.getText().trim();
		
	if (!value.isEmpty())
	{
		// initialize editable filter string; backslashes and quotes are escaped so the term stays inside the literal
		String databaseValue = searchColumns + " like '%" + value.replace("\\", "\\\\").replace("'", "''") + "%'";
		activeFilters = new ArrayList();	
		activeFilters.add(databaseValue);
	}
	
	reload(row, rowLimit);
    }

    public void reload(DataRow newRow, int rowLimit)
    {
		try 
		{
                    // update display
                    tableModel.setFilter(activeFilters, rowLimit);
                    tableModel.fireTableDataChanged();
		} 
		catch (AppException e) 
		{
			// The error is shown, and the counter and info button below are still updated from
			// whatever the model now holds.
			context.showException(e);
		}

		rowCountLabel.setText("[" + 
			TextFormat.formatLong(context, table.getRowCount()) + "]");

		// The info button is visible only while the model reports that its row limit was hit.
		if(tableModel.isRowLimitReached())
		{
                    infoButton.setVisible(true);
		}
		else
		{
                    infoButton.setVisible(false);
		}
    }
	
	private void buildModel()
	{		
		final String addButtonToolTip = context.translate("hinzufuegen");
		final String deleteButtonToolTip = context.translate("loeschen");
		final String editButtonToolTip = context.translate("aendern");
		final String popupMenuButtonToolTip = context.translate("einstellungen");
		
		// 1) initialization: create table model class
		tableModel = new DataTableModel(context, tableName, viewId, table);
		// This runs while the table still shows the four-row placeholder model, so the counter it
		// sets is wrong until step 3 sets it again.
		applyFilter(null);
		table.setModel(tableModel);

		// 2) update column width
		tableModel.updateColumnWidths();

		// 3) initialize row number
		rowCountLabel.setText("[" + 
			TextFormat.formatLong(context, table.getRowCount()) + "]"); 

		// 4) bind button listeners
		addButton.addActionListener(new BaseAddAction(this, table));
		deleteButton.addActionListener(new BaseDeleteAction(this, table, tableName));
		editButton.addActionListener(new BaseEditAction(this, table, tableName));
		// The info button, shown only when the row limit is hit, gets the settings action.
		infoButton.addActionListener(new BaseSettingsAction(this, table));

		// 5) build popup menu for context menu
		TableMenus.buildPopupMenu(context, tableModel, settingsButton);
                TableMenus.installColumnReorder(context, tableModel);

		// 6) bind listeners for add, delete, edit, settings, popup menu
		TableMenus.bindToolbar(table, 
			TableMenus.buildPopupMenu(context, tableModel, null),
			addButton, addButtonToolTip,
			deleteButton, deleteButtonToolTip,
			editButton, editButtonToolTip,
			settingsButton, popupMenuButtonToolTip);

		// 7) context menu: standard handler for double click
		mouseHandler = TableMenus.addDoubleClickListener(table, editButton);		
	}
}
