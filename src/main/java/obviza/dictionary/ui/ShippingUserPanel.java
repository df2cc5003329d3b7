/*
 * Tab panel listing the rows of the dict_versandben table in a JTable backed by DataTableModel,
 * with add, edit, delete, refresh, print, export, PDF and settings buttons and a text filter. The
 * constructor only builds and localizes the widgets; the table model, button actions and popup
 * menus are created once, on the first call to prepare. A change in the filter field reaches
 * handleAction with code 0, then applyFilter turns the text into a LIKE condition and loadRows
 * reloads the model. setDialog switches the panel to chooser mode, where an EntryEditDialog takes
 * over double-click and Enter on the table.
 */
package obviza.dictionary.ui;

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
import obviza.dictionary.ShippingRemark;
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

public class ShippingUserPanel extends JPanel implements TreeItemContent, DialogContent,
        CellEditorView, Lifecycle, TabHost
{
    /**
     * Application state used for translations, cursors, error display and the table mapping.
     */
    AppState session;
    /**
     * Set by bind.
     */
    ListenerCallbacks host;
    /**
     * Set by setDialog when the panel works as a chooser.
     */
    EntryEditDialog handler;
    /**
     * Double-click listener added by buildView, kept so setDialog can remove it again.
     */
    private MouseListener mouseListener;

    /**
     * tableName and mode are public static, so all instances share them; buildView reads both when
     * it creates the table model.
     */
    public static String tableName = "dict_versandben";
    public static int mode = 0;
    /**
     * Column whose value getRowLabel shows for existing records.
     */
    private static String idColumn = "ben";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Column that applyFilter matches the filter text against.
     */
    private static String filterColumn = "ben";
    /**
     * title, caption and newEntryLabel are static and shared, and every constructor overwrites
     * them through loadTitles with the current translation.
     */
    public static String title;
    public static String caption;
    public static String newEntryLabel;
    DataTableModel tableModel;
    /**
     * Null means no filter; otherwise a list holding one LIKE condition from applyFilter.
     */
    private List filters = null;
    /**
     * Passed unchanged to every tableModel.setFilter call, by way of setFilter and applyFilter.
     */
    static int rowLimit = -1;
    /**
     * Set by prepare once buildView has run; display reports it.
     */
    private boolean initialized = false;

    private void loadTitles()
    {
        title = session.translate("Versand-Benutzer");
        caption = session.translate("Versand-Benutzer");
        newEntryLabel = session.translate("Neuer Versand-Benutzer");
    }

    final DataRow createRecord()
    {
        // Each call creates a fresh, empty ShippingRemark.
        return new ShippingRemark();
    }

    public ShippingUserPanel(AppState session)
    {
        // The widgets must exist first, and session is set before the translating calls below.
        initComponents();
        this.session = session;
        loadTitles();
        localizeButtons();
        bindEvents();
        // Needs title, so loadTitles must come before it.
        DocumentPropertiesDialog.hideButtons(session, printButton, exportButton, pdfButton, table, title, this);
    }

    @Override
    public String getRowLabel(DataRow record)
    {
        // A record with index 0 is new and shows newEntryLabel; any other shows its ben column
        // value through the table mapping.
        if (record.getIndex() == 0)
        {
            return newEntryLabel;
        }
        return TableFactory.forTable(session, tableName).getColumnValue(record, idColumn);
    }

    private void localizeButtons()
    {
        ComponentStyler.applyStyle(this.addButton);
        ComponentStyler.applyStyle(this.editButton);
        ComponentStyler.applyStyle(this.deleteButton);
        ComponentStyler.applyStyle(this.refreshButton);
        ComponentStyler.applyStyle(this.printButton);
        ComponentStyler.applyStyle(this.exportButton);
        ComponentStyler.applyStyle(this.pdfButton);
        ComponentStyler.applyStyle(this.settingsButton);
        ComponentStyler.applyStyle(this.filterField);

        addButton.setText(session.translate("hinzufuegen"));
        editButton.setToolTipText(session.translate("aendern"));
        deleteButton.setToolTipText(session.translate("loeschen"));
        refreshButton.setToolTipText(session.translate("aktualisieren"));
        // The leading spaces pad the label away from the PDF button.
        filterLabel.setText("   " + session.translate("filterbegriff") + ":");
        // Clears the designer placeholder, so the first load in buildView runs unfiltered.
        filterField.setText("");
        printButton.setToolTipText(session.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(session.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(session.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));
    }

    private void bindEvents()
    {
        // Any change in the filter field reaches handleAction with code 0.
        FilterBinder.bindChange(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new SelectionListener2(this));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {

        buttonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        tableScroll = new JScrollPane();
        table = new JTable();
        rowCountLabel = new JLabel();
        settingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        printButton = new JButton();
        exportButton = new JButton();
        pdfButton = new JButton();
        refreshButton = new JButton();
        infoButton = new JButton();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.setName("");

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));

        // Placeholder 4x4 model from the designer; buildView replaces it with the DataTableModel.
        table.setModel(new DefaultTableModel(new Object[][]
        {
            { null, null, null, null },
            { null, null, null, null },
            { null, null, null, null },
            { null, null, null, null }
        }, new String[]
        {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        // Columns keep their own widths instead of being squeezed to the viewport, so wide tables
        // scroll horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScroll.setViewportView(table);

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

        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        // Only the refresh button is wired here; add, edit, delete and info get their listeners in
        // buildView.
        refreshButton.addActionListener(new RefreshListener(this));

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // The toolbar row and the table (preferred width 789) share one column; the stretching gap
        // before rowCountLabel pushes the count, info and settings buttons to the right.
        contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                .addGroup(contentPanelLayout.createSequentialGroup()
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
                .addComponent(rowCountLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
                );
        // A 14-pixel top gap, a toolbar row of 34-pixel buttons aligned with the filter and count,
        // a 13-pixel gap, and then the table taking the rest from a preferred 184.
        contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(filterLabel)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(rowCountLabel)))
                .addGap(13, 13, 13)
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
                );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
    }

    private ButtonGroup buttonGroup;
    private JButton addButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton exportButton;
    private JButton infoButton;
    private JButton pdfButton;
    private JButton printButton;
    private JButton refreshButton;
    private JLabel rowCountLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel contentPanel;
    private JScrollPane tableScroll;

    @Override
    public void bind(ListenerCallbacks listener)
    {
        this.host = listener;
    }

    @Override
    public Component getComponent()
    {
        return this;
    }

    @Override
    public void setFilter(DataRow filter)
    {
        // Reloads with the filters list left by the last applyFilter; loadRows does not read the
        // given row.
        loadRows(filter, rowLimit);
    }

    void onClearFilter(ActionEvent evt)
    {
        // With the field empty, applyFilter leaves filters null and every row comes back.
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy()
    {
        // Sets the wait cursor both on the session and on the table itself; hideBusy undoes both.
        session.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy()
    {
        session.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display()
    {
        return initialized;
    }

    @Override
    public String getTitle()
    {
        // Returns the database table name, while getPanelTitle and toString return the translated
        // title.
        return tableName;
    }

    @Override
    public void handleAction(int condition)
    {
        // Code 0 is the filter field change bound in bindEvents.
        if (condition == 0)
        {
            applyFilter(null);
        }
    }

    @Override
    public void prepare()
    {
        // Guards buildView so the model, listeners and menus are created only once, however often
        // prepare is called.
        if (!initialized)
        {
            buildView();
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
        // Resolved through TableMenus from the table and its model.
        return TableMenus.getSelectedRow(session, table, tableModel);
    }

    public String getPanelTitle()
    {
        return title;
    }

    @Override
    public String toString()
    {
        // Shows the shared translated title.
        return getPanelTitle();
    }

    @Override
    public void activate()
    {
        // Puts the cursor into the filter field whenever the tab is activated.
        filterField.requestFocus();
    }

    @Override
    public void refresh()
    {
        table.requestFocus();
    }

    /**
     * Builds a LIKE condition on the filter column from the filter text and reloads the rows.
     */
    final void applyFilter(DataRow filter)
    {
        // Reset first, so an empty field means no condition.
        filters = null;
        // Trimmed, so a field with only spaces counts as empty.
        String str = filterField.getText().trim();
        if (!str.isEmpty())
        {
            // Backslashes and single quotes are doubled, so O'Neil becomes "ben like '%O''Neil%'";
            // a % or _ typed by the user keeps its wildcard meaning.
            String s = filterColumn + " like '%" + str.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters = new ArrayList();
            filters.add(s);
        }
        // Needs tableModel, so it only works after prepare has run buildView.
        loadRows(filter, rowLimit);
    }

    public void loadRows(DataRow record, int rowLimit)
    {
        try
        {
            // Hands the filter list and row limit to the model, then tells the table its data
            // changed; on AppException the error is shown and the count below still updates.
            tableModel.setFilter(filters, rowLimit);
            tableModel.fireTableDataChanged();
        }
        catch (AppException ex)
        {
            session.showException(ex);
        }
        // Shows the current row count in brackets, formatted by TextFormat.formatLong, for example
        // "[1.234]" or "[1,234]" depending on the session's format.
        rowCountLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        // The info button is visible only while the model reports that the row limit cut off the
        // result.
        if (tableModel.isRowLimitReached())
        {
            infoButton.setVisible(true);
        }
        else
        {
            infoButton.setVisible(false);
        }
    }

    private void buildView()
    {
        String table_name = tableName;
        int table_mode = mode;
        JTable _table = table;
        JButton _addButton = addButton;
        String addCaption = session.translate("hinzufuegen");
        JButton _deleteButton = deleteButton;
        String deleteCaption = session.translate("loeschen");
        JButton _editButton = editButton;
        String editCaption = session.translate("aendern");
        JButton _settingsButton = settingsButton;
        String settingsCaption = session.translate("einstellungen");
        JLabel _rowCountLabel = rowCountLabel;
        // The model is built from the static tableName and mode, and is given the table.
        tableModel = new DataTableModel(session, table_name, table_mode, _table);
        // Loads the rows before the table switches to the new model.
        applyFilter(null);
        _table.setModel(tableModel);
        // Column widths are set once the table shows the model.
        tableModel.updateColumnWidths();
        _rowCountLabel.setText("[" + TextFormat.formatLong(session, _table.getRowCount()) + "]");
        // The action listeners are added only here, and prepare's guard keeps them from being
        // added twice.
        _addButton.addActionListener(new ShippingUserAddAction(this, _table));
        _deleteButton.addActionListener(new ShippingUserDeleteAction(this, _table, table_name));
        _editButton.addActionListener(new ShippingUserEditAction(this, _table, table_name));
        this.infoButton.addActionListener(new ShippingUserInfoAction(this, _table));
        // One popup is attached to the settings button, and a second one is built for the table's
        // toolbar binding below.
        TableMenus.buildPopupMenu(session, tableModel, this.settingsButton);
        TableMenus.installColumnReorder(session, tableModel);
        TableMenus.bindToolbar(_table, TableMenus.buildPopupMenu(session, tableModel, null),
                _addButton, addCaption,
                _deleteButton, deleteCaption,
                _editButton, editCaption,
                _settingsButton, settingsCaption);
        // Stored so that setDialog can swap double-click editing for the dialog's own handling.
        this.mouseListener = TableMenus.addDoubleClickListener(_table, _editButton);
    }

    /**
     * Chooser mode: the dialog takes over double-click and Enter on the table, and print, export
     * and PDF are hidden.
     */
    public void setDialog(EntryEditDialog dialog) {
        // Removes the listener stored by buildView, so this must follow prepare; before it,
        // mouseListener is still null, nothing is removed, and buildView adds the double-click
        // listener afterwards.
        this.handler = dialog;
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setMode(int mode) {
        // Takes a ListSelectionModel mode such as SINGLE_SELECTION; the parameter hides the static
        // mode field, which stays unchanged.
        table.setSelectionMode(mode);
    }
}
