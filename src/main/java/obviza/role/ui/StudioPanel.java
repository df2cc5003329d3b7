/*
 * Tab panel that lists film studio rows in a JTable, with a toolbar of action buttons, a filter
 * field and a row count. Titles are translated into static fields at construction. setupTable
 * builds the table model, either in the constructor when the static initialized flag is true or on
 * the first prepare call. applyFilter turns the filter text into a LIKE clause, and refresh passes
 * it with rowLimit to the DataTableModel before updating the count label and info button. Adding
 * either opens a dialog or, once bind supplies ListenerCallbacks, opens a tab.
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
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator;
import obviza.dictionary.FilmStudio;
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

public class StudioPanel extends JPanel implements TreeItemContent,
        DialogContent, CellEditorView, Lifecycle, TabHost {
    /**
     * Supplies translations, cursors and error display; it is set in the constructor before
     * localize needs it.
     */
    AppState context;
    /**
     * Null until bind is called. While it is null, AddListener opens a NameEditDialog; otherwise
     * it opens a tab through these callbacks.
     */
    ListenerCallbacks listener;
    EntryEditDialog selectionHelper;
    private MouseListener mouseListener;
    /**
     * Titles, view id and filter settings are static, so every instance shares them. loadTitles
     * rewrites the three titles on each construction.
     */
    public static String dictionaryName = "bibl_dict_filmstudio";
    /**
     * Passed together with dictionaryName to the DataTableModel in setupTable.
     */
    public static int viewId = 0;
    /**
     * Column that getRowLabel formats as a row's label.
     */
    private static String defaultFilterField = "bez";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * Column named in the LIKE clause that applyFilter builds.
     */
    private static String filterColumn = "bez";
    public static String listTitle;
    public static String singularTitle;
    public static String newItemTitle;
    /**
     * Created in setupTable; refresh and getSelectedItem read it, so they rely on setupTable
     * having run.
     */
    DataTableModel tableModel;
    /**
     * Null means no filter. applyFilter rebuilds it on each call, and refresh passes it on as it
     * is.
     */
    private List filterClauses = null;
    /**
     * Row limit passed to every reload from setFilter and applyFilter; it is shared by all
     * instances.
     */
    static int rowLimit = -1;
    /**
     * When true, the constructor loads the table at once instead of waiting for prepare.
     */
    private static boolean initialized = false;
    /**
     * Guards setupTable, which adds button listeners each time it runs; a second run would attach
     * every listener twice.
     */
    private boolean dataLoaded = false;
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

    /**
     * These static titles are overwritten by each new panel. getListTitle, toString, getRowLabel
     * and the hideButtons call all read them.
     */
    private void loadTitles() {
        listTitle = Translator.Messages.translate("filmstudios");
        singularTitle = Translator.Messages.translate("filmstudio");
        newItemTitle = Translator.Messages.translate("neues_filmstudio");
    }

    /**
     * Returns a new FilmStudio on each call, so every add click starts from a fresh row.
     */
    final DataRow createItem() {
        return new FilmStudio();
    }

    /**
     * The steps run in order: components first, then the titles (hideButtons receives listTitle),
     * then localize, which needs context. Data is loaded here only when initialized is set;
     * otherwise prepare does it.
     */
    public StudioPanel(AppState context) {
        this.initComponents();
        this.context = context;
        this.loadTitles();
        this.localize();
        this.bindListeners();
        DocumentPropertiesDialog.hideButtons(context, this.printButton, this.exportButton, this.pdfButton, this.table, listTitle, this);
        if (initialized) {
            this.setupTable();
            this.dataLoaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row) {
        // Rows with index 0 get the fixed new-item title instead of a formatted value.
        if (row.getIndex() == 0) {
            return newItemTitle;
        }
        // The formatters are created for dictionaryName on every call and format the row's
        // defaultFilterField column.
        return TableFactory.createFormatters(context, dictionaryName)
                .format(row, defaultFilterField);
    }

    private void localize() {
        ComponentStyler.applyButtonStyle(this.addButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        ComponentStyler.applyButtonStyle(this.deleteButton);
        ComponentStyler.applyButtonStyle(this.refreshButton);
        ComponentStyler.applyButtonStyle(this.printButton);
        ComponentStyler.applyButtonStyle(this.exportButton);
        ComponentStyler.applyButtonStyle(this.pdfButton);
        ComponentStyler.applyButtonStyle(this.settingsButton);
        ComponentStyler.setDefaultCursor(this.filterField);
        this.addButton.setText(this.context.translate("hinzufuegen"));
        this.editButton.setToolTipText(this.context.translate("aendern"));
        this.deleteButton.setToolTipText(this.context.translate("loeschen"));
        this.refreshButton.setToolTipText(this.context.translate("aktualisieren"));
        // Three leading spaces pad the label away from the preceding button.
        this.filterLabel.setText("   " + this.context.translate("filterbegriff") + ":");
        this.filterField.setText("");
        this.printButton.setToolTipText(this.context.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(this.context.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(this.context.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(this.context.translate("tabelleneinstellungen"));
    }

    private void bindListeners() {
        // The code 0 given here is the code that handleAction answers with applyFilter(null).
        FilterBinder.bindFieldFilter(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(
                new SelectionListener(this));
    }

    private void initComponents() {
        this.buttonGroup = new ButtonGroup();
        this.toolbarPanel = new JPanel();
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
        this.addButton.setIcon(
                new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzuf\u00fcgen");
        this.addButton.setName("");
        this.deleteButton.setIcon(new ImageIcon(
                this.getClass().getResource("/delete_24-24.png")));
        this.editButton.setIcon(
                new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        // Placeholder model of four blank rows and four columns; setupTable replaces it with the
        // DataTableModel.
        this.table.setModel(new DefaultTableModel(
                new Object[][]{{null, null, null, null},
                        {null, null, null, null}, {null, null, null, null},
                        {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // Columns keep their own widths and the scroll pane scrolls
        // sideways when they are wider.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Rows are a fixed 20 pixels high.
        this.table.setRowHeight(20);
        this.scrollPane.setViewportView(this.table);
        this.countLabel.setText("[0]");
        this.settingsButton.setIcon(
                new ImageIcon(this.getClass().getResource("/menu24.png")));
        this.settingsButton.setToolTipText("");
        this.filterLabel.setText("Filter:");
        // Placeholder text; localize empties it before any filter is read.
        this.filterField.setText("jGuiTextEditFilter_1");
        this.printButton.setIcon(new ImageIcon(
                this.getClass().getResource("/print 24-24.png")));
        this.printButton.setToolTipText("Drucken");
        this.printButton.setFocusPainted(false);
        this.printButton.setMaximumSize(new Dimension(57, 33));
        this.printButton.setMinimumSize(new Dimension(57, 33));
        this.printButton.setPreferredSize(new Dimension(57, 33));
        this.exportButton.setIcon(
                new ImageIcon(this.getClass().getResource("/export_24.png")));
        this.exportButton.setToolTipText("Exportieren");
        this.exportButton.setFocusPainted(false);
        this.pdfButton
                .setIcon(new ImageIcon(this.getClass().getResource("/pdf_24.png")));
        this.pdfButton.setToolTipText("Als pdf-Datei speichern");
        this.pdfButton.setFocusPainted(false);
        this.refreshButton.setIcon(new ImageIcon(
                this.getClass().getResource("/refresh_24.png")));
        // Refresh is wired here at construction, whereas add, delete, edit and info get their
        // listeners only in setupTable.
        this.refreshButton.addActionListener(new RefreshListener2(this));
        this.infoButton
                .setIcon(new ImageIcon(this.getClass().getResource("/info24.png")));
        GroupLayout grouplayout = new GroupLayout(this.toolbarPanel);
        this.toolbarPanel.setLayout(grouplayout);
        // The stretchable gap after filterField pushes the count, info and settings controls to the right edge.
        grouplayout.setHorizontalGroup(grouplayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(grouplayout.createSequentialGroup().addContainerGap().addGroup(grouplayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE).addGroup(grouplayout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // The button row sits 14 pixels below the top and the table 13 pixels below that. The
        // table's preferred height is 184, and it grows with the panel.
        grouplayout.setVerticalGroup(grouplayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, grouplayout.createSequentialGroup().addGap(14, 14, 14).addGroup(grouplayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(grouplayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(grouplayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(GroupLayout.Alignment.TRAILING, grouplayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))).addGroup(grouplayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.countLabel))).addGap(13, 13, 13).addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE).addContainerGap()));
        GroupLayout grouplayout1 = new GroupLayout(this);
        this.setLayout(grouplayout1);
        grouplayout1.setHorizontalGroup(grouplayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        grouplayout1.setVerticalGroup(grouplayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void bind(ListenerCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        this.refresh(row, rowLimit);
    }

    void clearFilter(ActionEvent event) {
        // The field is emptied first so that applyFilter builds no clause and the table reloads
        // unfiltered.
        this.filterField.setText("");
        this.applyFilter(null);
    }

    @Override
    public void showBusy() {
        this.context.showWaitCursor();
        // The table gets its own cursor in addition to the one set
        // through context.
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        this.context.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return this.dataLoaded;
    }

    @Override
    public String getTitle() {
        return dictionaryName;
    }

    @Override
    public void handleAction(int code) {
        if (code == 0) {
            this.applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        if (!this.dataLoaded) {
            this.setupTable();
            this.dataLoaded = true;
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
        return TableMenus.getSelectedRow(this.context, this.table,
                this.tableModel);
    }

    public String getListTitle() {
        return listTitle;
    }

    @Override
    public String toString() {
        return this.getListTitle();
    }

    @Override
    public void activate() {
        this.filterField.requestFocus();
    }

    @Override
    public void refresh() {
        this.table.requestFocus();
    }

    /**
     * The filter text is trimmed, so text of only spaces counts as empty and leaves filterClauses
     * null. For example, typing " O'Hara " yields bez like '%O''Hara%', and a typed backslash
     * becomes two backslashes.
     */
    final void applyFilter(DataRow row) {
        this.filterClauses = null;
        String filterText = this.filterField.getText().trim();
        if (!filterText.isEmpty()) {
            // Single quotes are doubled so the term stays inside the SQL literal
            String filterClause = filterColumn + " like '%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'";
            this.filterClauses = new ArrayList();
            this.filterClauses.add(filterClause);
        }
        this.refresh(row, rowLimit);
    }

    /**
     * If the model throws an AppException, it is shown, but the count and info button are still
     * updated from what the table holds afterwards.
     */
    public void refresh(DataRow row, int limit) {
        try {
            this.tableModel.setFilter(this.filterClauses, limit);
            this.tableModel.fireTableDataChanged();
        } catch (AppException exception) {
            this.context.showException(exception);
        }
        this.countLabel.setText("[" + TextFormat.formatLong(this.context,
                this.table.getRowCount()) + "]");
        // The info button is visible only while the model reports that its row limit was reached.
        if (this.tableModel.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }
    }

    /**
     * Must run only once per panel, which prepare and the constructor ensure through dataLoaded.
     */
    private void setupTable() {
        String tableKey = dictionaryName;
        String addText = this.context.translate("hinzufuegen");
        String deleteText = this.context.translate("loeschen");
        String editText = this.context.translate("aendern");
        String settingsText = this.context.translate("einstellungen");
        this.tableModel = new DataTableModel(this.context, tableKey,
                viewId, table);
        // Loads the model with the current filter (none on first run, since the field is empty)
        // before it is attached to the table.
        this.applyFilter(null);
        table.setModel(this.tableModel);
        this.tableModel.updateColumnWidths();
        // The count is taken again once the DataTableModel is set on the table, after the count
        // that refresh wrote during applyFilter.
        countLabel.setText("[" + TextFormat.formatLong(this.context,
                table.getRowCount()) + "]");
        // These listeners are added on every call, which is why dataLoaded keeps this method to a
        // single run.
        addButton.addActionListener(new AddListener(this, table));
        deleteButton
                .addActionListener(new DeleteRowsListener(this, table, tableKey));
        editButton
                .addActionListener(new EditRowListener(this, table, tableKey));
        this.infoButton.addActionListener(new NewRatingListener(this, table));
        // Builds the popup for the settings button; a second popup, built with null, is handed to
        // bindToolbar below.
        TableMenus.buildPopupMenu(this.context, this.tableModel, settingsButton);
        TableMenus.installColumnReorder(this.context, this.tableModel);
        TableMenus.bindToolbar(table,
                TableMenus.buildPopupMenu(this.context, this.tableModel, null),
                addButton, addText, deleteButton, deleteText, editButton,
                editText, settingsButton, settingsText);
        // A double click on the table goes through the edit button; the listener returned for this
        // is kept in mouseListener.
        this.mouseListener = TableMenus.addDoubleClickListener(table,
                editButton);
    }
}
