/*
 * Shows the rows of the supplier-subcategory table in a filterable JTable whose data comes from a
 * DataTableModel, with add, edit, delete, refresh and settings buttons. The constructor builds the
 * widgets, translates the labels and binds the filter field; initTable then creates the model,
 * loads the first rows and wires the toolbar and popup menus. It runs in the constructor when
 * autoLoad is set, or later from prepare, and the loaded flag keeps it to one run. Every reload
 * goes through applyFilters, which turns the filter text into a SQL like condition, and then
 * loadRows, which hands the conditions and rowLimit to the model and updates the row count and the
 * info button. The table name, view id, column names and translated labels are static, so all
 * instances share them.
 */
package obviza.subcategory;

import java.awt.Component;
import java.awt.Cursor;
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
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.SupplierSubcategory;
import obviza.db.mapping.TableFactory;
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

/**
 * Settings list of all supplier subcategories (the one-argument twin of SubcategoryPanel, which
 * lists the subcategories of one category) in a filterable table. Rows open in a
 * SubcategoryDialog, or go to the handler when a ListenerCallbacks is bound.
 */
public class RecordPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost
{
    /**
     * Must be set before loadLabels and initTexts, which translate through it; also used for
     * cursors, number formatting and error display.
     */
    AppState app;
    ListenerCallbacks host;
    /**
     * Set by setRowListener to the dialog that receives double-clicks and Enter presses on rows.
     */
    EntryEditDialog handler;
    /**
     * Double-click listener added by initTable; setRowListener removes it so that double-clicks no
     * longer go to the edit button.
     */
    private MouseListener mouseListener;
    /**
     * These static settings are shared by every instance. tableName is also the tab title and the
     * dialog's table name.
     */
    public static String tableName = "dict_subkat_lieferant";
    /**
     * Passed with tableName to the DataTableModel constructor in initTable.
     */
    public static int viewId = 1;
    /**
     * Column that getRowLabel formats to name a saved row.
     */
    private static String subcatColumn = "subkat";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * SQL expression that applyFilters matches the filter text against.
     */
    private static String fullNameExpression = "CONCAT(kat,subkat)";

    /**
     * These are static, so each new instance's loadLabels overwrites them for every instance.
     */
    public static String panelTitle;
    public static String itemLabel;
    public static String newItemLabel;

    private void loadLabels()
    {
        panelTitle = app.translate("Subkategorien");
        itemLabel = app.translate("Subkategorie");
        newItemLabel = app.translate("Neue Subkategorie");
    }

    /**
     * Each call returns a new SupplierSubcategory instance.
     */
    final DataRow newEntry()
    {
        return new SupplierSubcategory();
    }

    /**
     * Null until initTable runs; setFilter, loadRows and applyFilters need it to be set.
     */
    DataTableModel tableModel;
    /**
     * Raw list of SQL condition strings that applyFilters rebuilds on each call; null until the
     * first call.
     */
    private List filters = null;
    /**
     * Row cap that applyFilters and setFilter pass to loadRows; the model reports when a load hits
     * it.
     */
    static int rowLimit = 50;
    /**
     * When false, the table is built lazily by prepare rather than in the constructor.
     */
    private static boolean autoLoad = true;
    /**
     * True once initTable has run; without it a second initTable would add each toolbar listener
     * again.
     */
    private boolean loaded = false;

    public RecordPanel(AppState app)
    {
        // Widgets must exist before initTexts and initListeners touch them, and app must be
        // set before loadLabels translates.
        initComponents();
        this.app = app;
        loadLabels();
        initTexts();
        initListeners();

        // With autoLoad on, the first query runs during construction.
        if (autoLoad)
        {
            initTable();
            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row)
    {
        // A row with id 0 gets the translated new-item label; any other row is named by its subkat
        // value, formatted by the table's cell formatters.
        if (row.getId() == 0)
        {
            return newItemLabel;
        }
        else
        {
            return TableFactory.cellFormatters(app, tableName).format(row, subcatColumn);
        }
    }

    private void initTexts()
    {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        // The three leading spaces set the label apart from the refresh button.
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        // Clears the designer placeholder text set in initComponents, which would otherwise be
        // taken as filter text on the first load.
        filterField.setText("");
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    private void initListeners()
    {
        FilterBinder.bind(this, filterField, 0);

        ListSelectionModel selModel = table.getSelectionModel();
        // The listener body is empty, so selection changes trigger nothing here.
        selModel.addListSelectionListener(evt -> { });
    }

    private void initComponents()
    {

        buttonGroup = new ButtonGroup();
        toolbarPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        refreshButton = new JButton();
        infoButton = new JButton();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder model with four empty rows; initTable replaces it with the DataTableModel.
        table.setModel(new DefaultTableModel(new Object[][]
        {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        }, new String[]
                {
                    "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        // With auto-resize off, the widths set by updateColumnWidths are kept and the scroll pane
        // scrolls horizontally when the columns are wider than the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // The refresh button is wired here, while the add, delete, edit and info buttons get their
        // listeners in initTable.
        refreshButton.addActionListener(new ForwardActionListener(this));

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // toolbarPanel holds every widget, the table's scroll pane included; this panel itself
        // holds only toolbarPanel.
        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // The buttons and filter form one row above a full-width scroll pane; the gap before
        // countLabel stretches, pushing the count, info and settings buttons to the right edge.
        toolbarPanelLayout.setHorizontalGroup(
                toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addComponent(addButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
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
        // 14 pixels above the button row and 13 below it; only the scroll pane grows vertically,
        // from a preferred height of 184.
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
                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(filterLabel)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
                );

        // toolbarPanel fills this panel in both directions.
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
    public void bind(ListenerCallbacks callbacks)
    {
        this.host = callbacks;
    }
    private ButtonGroup buttonGroup;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel toolbarPanel;
    private JScrollPane scrollPane;

    @Override
    public Component getComponent()
    {
        return this;
    }

    /**
     * Reloads with the current filter conditions; loadRows does not use the row.
     */
    @Override
    public void setFilter(DataRow row)
    {
        loadRows(row, rowLimit);
    }

    /**
     * With the text empty, applyFilters builds an empty condition list, so the load brings back
     * unfiltered rows up to rowLimit.
     */
    private void clearFilter(ActionEvent event)
    {
        filterField.setText("");
        applyFilters(null);
    }

    @Override
    public void showBusy()
    {
        // hideBusy undoes both cursor changes made here.
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy()
    {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Reports whether initTable has run.
     */
    @Override
    public boolean display()
    {
        return loaded;
    }

    /**
     * Returns the untranslated table name, whereas toString returns the translated title.
     */
    @Override
    public String getTitle()
    {
        return tableName;
    }

    /**
     * Only operation 0 has an effect: it re-reads the filter text and reloads.
     */
    @Override
    public void handleAction(int operation)
    {
        if (operation == 0)
        {
            applyFilters(null);
        }
    }

    /**
     * Lazy-load path for when autoLoad is off; the loaded check keeps a second call from building
     * the table again.
     */
    @Override
    public void prepare()
    {
        if (!loaded)
        {
            initTable();
            loaded = true;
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
        return TableMenus.getSelectedRow(app, table, tableModel);
    }

    public String getPanelTitle()
    {
        return panelTitle;
    }

    @Override
    public String toString()
    {
        // Returns the translated panelTitle rather than tableName.
        return this.getPanelTitle();
    }

    @Override
    public void activate()
    {
        this.filterField.requestFocus();
    }

    /**
     * Only moves focus to the table; no rows are reloaded.
     */
    @Override
    public void refresh()
    {
        this.table.requestFocus();
    }

    /**
     * Passing null to removeMouseListener has no effect in Swing, so a call before initTable has
     * run does not fail.
     */
    public void setRowListener(EntryEditDialog dictDetailDlg)
    {
        this.handler = dictDetailDlg;
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, dictDetailDlg);
        TableMenus.addEnterKeyListener(table, dictDetailDlg);
    }

    /**
     * mode is one of the ListSelectionModel selection-mode constants.
     */
    public void setSelectionMode(int mode)
    {
        table.setSelectionMode(mode);
    }

    /**
     * Builds a fresh list on each call, so the previous condition is dropped; parent is only
     * passed on to loadRows.
     */
    final void applyFilters(DataRow parent)
    {
        filters = new ArrayList();

        String myFilter;

        // Trimming makes text made only of spaces count as empty, so it adds no condition.
        String filterText = filterField.getText().trim();

        if (!filterText.isEmpty())
        {
            // escape backslashes and quotes so the text cannot end the SQL string literal
            String escapedText = escapeLiteral(filterText);
            // For the text "x'y", this gives CONCAT(kat,subkat) like '%x''y%'.
            myFilter = fullNameExpression + " like '%" + escapedText + "%'";
            filters.add(myFilter);
        }

        loadRows(parent, rowLimit);
    }

    private static String escapeLiteral(String text)
    {
        // For the text a\b'c this gives a\\b''c: backslashes are doubled and each quote becomes
        // two quotes.
        return text.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Runs the current filters with the given row limit, then updates the count label and the info
     * button. pRow does not affect the query.
     */
    public void loadRows(DataRow pRow, int rowLimit)
    {
        // If setFilter throws, the error is shown and the label updates below still run on
        // whatever rows the table holds.
        try
        {
            tableModel.setFilter(filters, rowLimit);
            tableModel.fireTableDataChanged();
        }
        catch (AppException ex)
        {
            app.showException(ex);
        }

        // Counts the rows the table holds, which is at most rowLimit, so with the default limit of
        // 50 the label can read [50] even when more rows match.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The info button is shown only while the model reports that the last load was cut off at
        // the limit.
        if (tableModel.isRowLimitReached())
        {
            infoButton.setVisible(true);
        }
        else
        {
            infoButton.setVisible(false);
        }
    }

    private void initTable()
    {

        String myTableName = tableName;
        int myViewId = viewId;
        JButton myAddButton = addButton;
        String myAddTip = app.translate("hinzufuegen");
        JButton myDeleteButton = deleteButton;
        String myDeleteTip = app.translate("loeschen");
        JButton myEditButton = editButton;
        String myEditTip = app.translate("aendern");
        JButton myTableSettingsButton = settingsButton;
        String myTableSettingsTip = app.translate("einstellungen");
        JLabel myCountLabel = countLabel;

        // Takes this table, so a new model is built each time initTable runs; the loaded flag
        // keeps that to one run.
        tableModel = new DataTableModel(app, myTableName, myViewId, table);

        // The rows are loaded into the model before it is set on the table below.
        applyFilters(null);

        table.setModel(tableModel);
        // Column widths are applied after the model is set, when its columns exist on the table.
        tableModel.updateColumnWidths();

        // Repeats the count from loadRows now that the table shows the model's rows.
        myCountLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

        myAddButton.addActionListener(new AddActionListener(this, table));
        myDeleteButton.addActionListener(new DeleteActionListener(this, table, myTableName));
        myEditButton.addActionListener(new EditActionListener(this, table, myTableName));
        // The info button, made visible when the row limit is reached, opens the table settings.
        infoButton.addActionListener(new TableSettingsActionListener(this, table));

        // This popup menu belongs to the settings button; the menu built in the next call gets
        // null and is handed to bindToolbar.
        TableMenus.buildPopupMenu(app, tableModel, myTableSettingsButton);

        TableMenus.addColumnReorder(app, tableModel);

        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, tableModel, null), myAddButton, myAddTip, myDeleteButton, myDeleteTip, myEditButton, myEditTip, myTableSettingsButton, myTableSettingsTip);

        // Kept so that setRowListener can remove it later.
        mouseListener = TableMenus.addDoubleClickListener(table, myEditButton);
    }

    // lets the refresh listener reach the private handler
    static void accessResetFilter(RecordPanel panel, ActionEvent event)
    {
        panel.clearFilter(event);
    }
}
