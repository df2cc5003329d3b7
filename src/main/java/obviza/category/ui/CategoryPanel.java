/*
 * Lists the rows of the article category table in a JTable, with a toolbar of buttons, a free-text
 * filter, a row counter and an info button. The constructor builds the widgets, captions them and
 * styles them. The data model and the add, edit, delete and info handlers are created in
 * buildModel, which runs once: from prepare(), or from the constructor when eagerLoad is set. The
 * ready flag records that it has run. Filter text becomes a LIKE condition that applyFilter stores
 * and loadRows passes, with a row limit, to the model. The package's listener and callback classes
 * keep a reference to the panel and read its session, target, delegate and model fields directly.
 */
package obviza.category.ui;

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
import obviza.dictionary.ArticleCategory;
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

public class CategoryPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost
{
    /**
     * Static, so every panel instance shares it. The delete and edit listeners and the dialogs
     * receive it as the table to work on.
     */
    public static String tableName = "dict_kat_artikel";
    public static int viewId = 0;
    /**
     * getRowLabel reads a row's caption from this column, and DeleteListener matches subcategory
     * rows against that caption.
     */
    private static String categoryColumn = "kat";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * The column that the LIKE condition built by applyFilter tests against the filter text.
     */
    private static String searchColumn = "kat";
    /**
     * loadCaptions sets these from session translations; because they are static, each newly
     * constructed panel overwrites them for all instances.
     */
    public static String title;
    public static String itemLabel;
    public static String newItemLabel;
    /**
     * Holds the listener returned by addDoubleClickEdit; it is only assigned in buildModel.
     */
    private MouseListener mouseListener;
    /**
     * Null until buildModel creates it, so loadRows and the listeners that read it need prepare()
     * or eagerLoad to have run first.
     */
    DataTableModel model;
    /**
     * SQL condition strings passed to the model. Null means unfiltered; only applyFilter assigns
     * it.
     */
    private List filters = null;
    /**
     * Shared default row limit used by applyFilter, setFilter and DeleteListener, and the starting
     * value InfoListener gives to LimitDialog.
     */
    static int rowLimit = 50;
    // when set, the table is loaded in the constructor instead of on the first prepare()
    private static boolean eagerLoad = false;
    /**
     * Becomes true once buildModel has run. prepare() checks it so the model and button listeners
     * are built once, and display() returns it.
     */
    private boolean ready = false;
    AppState session;
    /**
     * Set by bind(). When present, AddListener and EditListener2 open records through it instead
     * of showing a CategoryDialog.
     */
    ListenerCallbacks target;
    /**
     * When non-null, AddCallback forwards the added record to it instead of refiltering this
     * panel.
     */
    EntryEditDialog delegate;
    private ButtonGroup buttonGroup;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton refreshButton;
    private JButton settingsButton;
    private JButton infoButton;
    private JButton printButton;
    private JButton exportButton;
    private JButton pdfButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel contentPanel;
    private JScrollPane scrollPane;

    /**
     * Uses session, so the constructor calls it only after that field is assigned.
     */
    private void loadCaptions()
    {
        CategoryPanel.title = session.translate("Kategorien");
        CategoryPanel.itemLabel = session.translate("Kategorie");
        CategoryPanel.newItemLabel = session.translate("Neue Kategorie");
    }

    /**
     * Returns a new ArticleCategory on each call; AddListener uses it as the record to add.
     */
    final DataRow createRecord()
    {
        return new ArticleCategory();
    }

    /**
     * Order matters: initComponents creates the widgets that later steps style and wire, session
     * must be set before any translation, and hideButtons receives title, which loadCaptions has
     * just set.
     */
    public CategoryPanel(final AppState session)
    {
        this.initComponents();
        this.session = session;
        this.loadCaptions();
        this.setupTooltips();
        this.setupListeners();
        DocumentPropertiesDialog.hideButtons(session, this.printButton, this.exportButton, this.pdfButton, this.table, CategoryPanel.title, this);
        // Without eagerLoad, model stays null and the add, edit, delete and info buttons have no
        // handlers until prepare() is called.
        if (CategoryPanel.eagerLoad)
        {
            this.buildModel();
            this.ready = true;
        }
    }

    @Override
    public String getRowLabel(final DataRow to)
    {
        // A row with index 0 gets the new-item caption; any other row returns its category column,
        // read through the table mapping from TableFactory.
        if (to.getIndex() == 0)
        {
            return CategoryPanel.newItemLabel;
        }
        return TableFactory.forTable(this.session, CategoryPanel.tableName).getValue(to, CategoryPanel.categoryColumn);
    }

    /**
     * Besides tooltips, this sets the add button's visible text and the filter label, and replaces
     * the placeholder text that initComponents put in the filter field.
     */
    private void setupTooltips()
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
        this.addButton.setText(this.session.translate("hinzufuegen"));
        this.editButton.setToolTipText(this.session.translate("aendern"));
        this.deleteButton.setToolTipText(this.session.translate("loeschen"));
        this.refreshButton.setToolTipText(this.session.translate("aktualisieren"));
        this.filterLabel.setText("   " + this.session.translate("filterbegriff") + ":");
        this.filterField.setText("");
        this.printButton.setToolTipText(this.session.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(this.session.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(this.session.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(this.session.translate("tabelleneinstellungen"));
    }

    private void setupListeners()
    {
        // handleAction reacts only to code 0, which is the value passed here.
        FilterBinder.bind(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
    }

    /**
     * Builds the widgets with fixed German texts and a placeholder 4x4 table model; buildModel
     * later installs the real model, and setupTooltips replaces most texts with translations. Each
     * icon path is loaded from the classpath root, so each resource must exist there.
     */
    private void initComponents()
    {
        this.buttonGroup = new ButtonGroup();
        this.contentPanel = new JPanel();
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
        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzufügen");
        this.addButton.setName("");
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        this.table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.scrollPane.setViewportView(this.table);
        this.countLabel.setText("[0]");
        this.settingsButton.setIcon(new ImageIcon(this.getClass().getResource("/menu24.png")));
        this.settingsButton.setToolTipText("");
        this.filterLabel.setText("Filter:");
        this.filterField.setText("jGuiTextEditFilter_1");
        this.printButton.setIcon(new ImageIcon(this.getClass().getResource("/print 24-24.png")));
        this.printButton.setToolTipText("Drucken");
        this.printButton.setFocusPainted(false);
        this.printButton.setMaximumSize(new Dimension(57, 33));
        this.printButton.setMinimumSize(new Dimension(57, 33));
        this.printButton.setPreferredSize(new Dimension(57, 33));
        this.exportButton.setIcon(new ImageIcon(this.getClass().getResource("/export_24.png")));
        this.exportButton.setToolTipText("Exportieren");
        this.exportButton.setFocusPainted(false);
        this.pdfButton.setIcon(new ImageIcon(this.getClass().getResource("/pdf_24.png")));
        this.pdfButton.setToolTipText("Als pdf-Datei speichern");
        this.pdfButton.setFocusPainted(false);
        this.refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/refresh_24.png")));
        // The refresh handler is the only button handler attached here, so it is registered before
        // buildModel runs; the add, edit, delete and info handlers come from buildModel.
        this.refreshButton.addActionListener(new RefreshListener2(this));
        this.infoButton.setIcon(new ImageIcon(this.getClass().getResource("/info24.png")));
        final GroupLayout oLayout = new GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(oLayout);
        // Icon buttons are fixed at 34 px and the filter field at 128 px. The
        // stretchable gap before countLabel pushes the count, info and settings buttons to the
        // right edge.
        oLayout.setHorizontalGroup(oLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(oLayout.createSequentialGroup().addContainerGap().addGroup(oLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE).addGroup(oLayout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // Vertically: a 14 px top gap, then one toolbar row of 34 px buttons with the filter
        // label, field and count aligned on their baseline, then a 13 px gap, then the scroll pane
        // at a preferred 184 px, which takes all extra height.
        oLayout.setVerticalGroup(oLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, oLayout.createSequentialGroup().addGap(14, 14, 14).addGroup(oLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(oLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(oLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(GroupLayout.Alignment.TRAILING, oLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))).addGroup(oLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.countLabel))).addGap(13, 13, 13).addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE).addContainerGap()));
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The outer layout stretches contentPanel to fill this panel in both directions.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void bind(final ListenerCallbacks callbacks)
    {
        this.target = callbacks;
    }

    @Override
    public Component getComponent()
    {
        return this;
    }

    @Override
    public void setFilter(final DataRow dataRow)
    {
        // Reloads with the conditions last stored by applyFilter at the default limit; the filter
        // field is not read again here.
        this.loadRows(dataRow, CategoryPanel.rowLimit);
    }

    void clearFilter(final ActionEvent e)
    {
        // Emptying the field first makes applyFilter set filters to null, so all rows up to
        // rowLimit are loaded.
        this.filterField.setText("");
        this.applyFilter(null);
    }

    @Override
    public void showBusy()
    {
        // Sets the wait cursor both through the session and on the table; hideBusy restores both,
        // and callers pair the two calls.
        this.session.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy()
    {
        this.session.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display()
    {
        // Reports whether buildModel has already run, through prepare() or eagerLoad.
        return this.ready;
    }

    public String getTableName()
    {
        return CategoryPanel.tableName;
    }

    @Override
    public void handleAction(final int n)
    {
        // Code 0 rebuilds the condition from the filter field and reloads; any other code is
        // ignored.
        if (n == 0)
        {
            this.applyFilter(null);
        }
    }

    @Override
    public void prepare()
    {
        // This guard keeps buildModel from running twice, which would create a new model and
        // register every button listener again.
        if (this.ready) {
            return;
        }
        this.buildModel();
        this.ready = true;
    }

    @Override
    public JPanel getPanel()
    {
        return this;
    }

    @Override
    public String getIconPath()
    {
        return CategoryPanel.statusIconPath;
    }

    @Override
    public Object getSelectedItem()
    {
        return TableMenus.getSelectedRow(this.session, this.table, this.model);
    }

    public String getTitle()
    {
        return CategoryPanel.title;
    }

    @Override
    public String toString()
    {
        return this.getTitle();
    }

    @Override
    public void activate()
    {
        // Only moves focus to the filter field; no data is loaded.
        this.filterField.requestFocus();
    }

    @Override
    public void refresh()
    {
        // Only moves focus to the table; rows are reloaded by applyFilter or loadRows, not here.
        this.table.requestFocus();
    }

    final void applyFilter(final DataRow dataRow)
    {
        // Reset first, so text that is blank after trimming leaves filters null and loads
        // unfiltered rows.
        this.filters = null;
        final String trim = this.filterField.getText().trim();
        if (!trim.isEmpty())
        {
            // Backslashes and single quotes are doubled before the text is embedded. Example:
            // field text " Bau's " trims to Bau's and yields kat like '%Bau''s%'.
            final String string = CategoryPanel.searchColumn + " like '%" + trim.replace("\\", "\\\\").replace("'", "''") + "%'";
            this.filters = new ArrayList();
            this.filters.add(string);
        }
        this.loadRows(dataRow, CategoryPanel.rowLimit);
    }

    /**
     * n is the row limit handed to the model together with the current filters; InfoCallback
     * passes -1.
     */
    public void loadRows(final DataRow dataRow, final int n)
    {
        try
        {
            this.model.setFilter(this.filters, n);
            this.model.fireTableDataChanged();
        }
        catch (AppException ex)
        {
            // The error is shown but not rethrown, so the count label and info button below still
            // update from whatever the table now holds.
            this.session.showException(ex);
        }
        // The count comes from the JTable's row count, so it reflects the model the table
        // currently shows.
        this.countLabel.setText("[" + TextFormat.formatLong(this.session, this.table.getRowCount()) + "]");
        // The info button, which opens the limit dialog, is visible only while the model reports
        // that its row limit was reached.
        if (this.model.isRowLimitReached())
        {
            this.infoButton.setVisible(true);
        }
        else
        {
            this.infoButton.setVisible(false);
        }
    }

    /**
     * The translated texts are labels for the table's popup menu entries.
     */
    private void buildModel()
    {
        final String addText = this.session.translate("hinzufuegen");
        final String deleteText = this.session.translate("loeschen");
        final String editText = this.session.translate("aendern");
        final String settingsText = this.session.translate("einstellungen");
        this.model = new DataTableModel(this.session, tableName, viewId, table);
        // Rows load here, before the table shows this model.
        this.applyFilter(null);
        table.setModel(this.model);
        this.model.loadColumns();
        // Recounted now that the table shows the real model; the count written inside applyFilter
        // above was taken while the placeholder model was still installed.
        countLabel.setText("[" + TextFormat.formatLong(this.session, table.getRowCount()) + "]");
        addButton.addActionListener(new AddListener(this, table));
        deleteButton.addActionListener(new DeleteListener(this, table, tableName));
        editButton.addActionListener(new EditListener2(this, table, tableName));
        this.infoButton.addActionListener(new InfoListener(this, table));
        // createSettingsMenu is called twice: this call attaches a menu to the settings button,
        // and the one created with null below serves the table's popup.
        TableMenus.createSettingsMenu(this.session, this.model, settingsButton);
        TableMenus.loadSettings(this.session, this.model);
        TableMenus.installPopupMenu(table, TableMenus.createSettingsMenu(this.session, this.model, null), addButton, addText, deleteButton, deleteText, editButton, editText, settingsButton, settingsText);
        this.mouseListener = TableMenus.addDoubleClickEdit(table, editButton);
    }
}
