/*
 * Lists the tasks of one test in a JTable backed by a DataTableModel and connects the toolbar to
 * the listener classes. The constructor builds and localizes the widgets. setupTable then creates
 * the model, performs the first load and attaches the add, delete, edit, info and popup handlers.
 * Each refresh goes through reload, which rebuilds the shared filters list from the filter text
 * and parentItem. loadRows then passes those filters and a row limit to the model and updates the
 * count label and info button. Static fields, including tableName, rowLimit and the labels, are
 * shared by all instances.
 */
package obviza.assignment.ui;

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
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.TaskResult;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.table.popup.TableMenus;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui2.ListenerCallbacks;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class TaskPanel extends JPanel implements Lifecycle, TabHost {

    private String name;
    /**
     * Host tab. AddListener2 and EditListener2 cast it to TaskSetEditorPanel to read the task set
     * id and to save the current record before editing.
     */
    TabPanel owner;
    AppState session;

    public static String sectionName;
    /**
     * Returned by display. It is false until setupTable has finished in the constructor and true
     * afterwards; InsertCallback sets it to false during an insert and back to true after.
     */
    boolean busy = false;
    /**
     * Test whose tasks are shown. Its index is the test_test_id condition of every reload and the
     * test that InsertCallback adds tasks to, so it must not be null once reload runs.
     */
    DataRow parentItem;
    /**
     * Null selects the dialog paths in the add and edit listeners; non-null makes them open rows
     * as tabs. This class only reads it and never assigns it.
     */
    ListenerCallbacks editor;

    /**
     * Table name shared by all instances. It names the model's table, the formatter in
     * describeItem and the table passed to validation and deletion.
     */
    public static String tableName = "test_aufgabe";
    public static int viewId = 0;

    private static String sortColumn = "pos";
    private static String statusIcon = "16_16/status2_16.png";
    /**
     * SQL expression joining the searchable columns into one string that reload matches with LIKE,
     * so a term can match anywhere, even across two adjacent column values. COALESCE keeps a null
     * gewichtung from making the whole concatenation null.
     */
    private static String searchColumns =
              "CONCAT(dict_aufgabe_nummer,typ,schwierigkeitsgrad,"
            + "COALESCE(gewichtung,''),bes,kommentar)";
    /**
     * Static labels reassigned by initLabels on every construction. listLabel goes to hideButtons,
     * and newItemLabel describes unsaved rows in describeItem.
     */
    public static String listLabel;
    public static String itemLabel;
    public static String newItemLabel;

    private void initLabels() {
        listLabel = Messages.get("aufgaben");
        itemLabel = Messages.get("aufgabe");
        newItemLabel = Messages.get("neue_aufgabe");
    }

    final DataRow createItem(){
        return new TaskResult();
    }

    /**
     * Created only in setupTable. reload and loadRows dereference it, so they must not run before
     * setupTable.
     */
    DataTableModel tableModel;

    //- Filter Editor -----------------------------------------------

    private List filters = null;

    //- Page Reader -------------------------------------------------

    static int rowLimit = 50;

    //- Table Setup -------------------------------------------------

    private static boolean autoLoad = true;

    //-----------------------------------------------------------------------

    /**
     * Creates new form TaskPanel
     */
    public TaskPanel(AppState app, String appName, TabPanel parent, DataRow parent_item) {
        initComponents();
        session = app;
        name = appName;
        owner = parent;
        parentItem = parent_item;
        // Labels must be set before hideButtons, which receives listLabel.
        initLabels();
        localizeTexts();
        bindFilter();
        setControlsEnabled(true);
        // checkParent reads the index, so parent_item must not be null, and a saved parent must be
        // a TaskResult.
        checkParent(parent_item);
        DocumentPropertiesDialog.hideButtons(session, printButton, 
                exportButton, pdfButton, table, listLabel, this);

        // autoLoad is never changed in this class, so setupTable always runs here. busy turns true
        // only after the first load and the listeners are in place.
        if (autoLoad) {
            setupTable();
            busy = true;
        }
    }

    /**
     * Index 0 marks an unsaved row and yields newItemLabel; any other row is formatted by the
     * TableFactory formatter for tableName. DeleteListener2 lists one such line per row in its
     * confirmation.
     */
    public String describeItem(DataRow item){
        if (item.getIndex()==0){
            return newItemLabel;
        } else {
            return TableFactory.forTable(session, tableName).format(item, sortColumn);
        }
    }

    private void localizeTexts(){
        sectionName = Messages.get("aufgaben");

        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(viewButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(session.translate("hinzufuegen"));
        viewButton.setToolTipText(session.translate("anzeigen"));
        deleteButton.setToolTipText(session.translate("loeschen"));
        refreshButton.setToolTipText(session.translate("aktualisieren"));

        filterLabel.setText("   "+session.translate("filterbegriff")+":");
        // Replaces the placeholder text set in initComponents. This runs before setupTable, so the
        // first reload sees an empty filter rather than filtering on that placeholder.
        filterField.setText("");
        printButton.setToolTipText(session.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(session.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(session.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));
    }

    //- Property ----------------------------------------------------

    public void checkParent(DataRow item) {
        // An unsaved parent with index 0 returns at once and may be any DataRow; any other parent
        // must be a TaskResult or the cast below throws ClassCastException.
        if (item.getIndex() == 0) {
            return;
        }

        TaskResult targetItem = (TaskResult) item;
    }


    /**
     * Replaces the test that the next reload filters on, without reloading. An item that is not a
     * TaskResult throws on the cast after parentItem has already been replaced.
     */
    public void setParentItem(DataRow item){
        parentItem = item;
        TaskResult targetItem = (TaskResult) parentItem;
    }

    //- Validation --------------------------------------------------

    public boolean canClose() {
        FormValidator validator = new FormValidator(session);
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void bindFilter() {
        TabPanel ownerPanel = owner;
        FilterBinder.bind(this, filterField, 0);
    }

    @Override
    public void handleAction(int maxY) {
        if (maxY == 0)
            reload(null);
    }

    /**
     * The print, export, pdf, settings and info buttons and the filter field keep their state.
     */
    public void setControlsEnabled(boolean enabled){
        addButton.setEnabled(enabled);
        viewButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
        refreshButton.setEnabled(enabled);
        table.setEnabled(enabled);
    }

    private void initComponents() {

        listGroup = new ButtonGroup();
        typeGroup = new ButtonGroup();
        toolbar = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        viewButton = new JButton();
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

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        viewButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png"))); // NOI18N

        table.setModel(new DefaultTableModel(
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

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        // The layout overrides these hints and gives the button a fixed 34 by 34 size, like the
        // other toolbar icon buttons.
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
        // Refresh runs ClearFilterListener, so refreshing always empties the filter text before
        // reloading.
        refreshButton.addActionListener(new ClearFilterListener(this));

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // The toolbar panel holds the buttons, filter, count and scrolling table; the outer layout
        // only stretches it over the whole panel.
        GroupLayout layout = new GroupLayout(toolbar);
        toolbar.setLayout(layout);
        // One row: add, the 34-pixel icon buttons, filter label and 128-pixel field. A gap growing
        // from 41 pixels pushes count, info and settings to the right edge, and the scroll pane
        // spans the full width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(scrollPane)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(addButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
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
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 41, Short.MAX_VALUE)
                                                .addComponent(countLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // A 14-pixel top gap, the button row with filter and count aligned on their baseline, a
        // 13-pixel gap, then the scroll pane, preferring 155 pixels and taking all extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(filterLabel)
                                                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(countLabel)))
                                .addGap(13, 13, 13)
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                                .addContainerGap())
        );

        GroupLayout layout1 = new GroupLayout(this);
        this.setLayout(layout1);
        layout1.setHorizontalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(toolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout1.setVerticalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(toolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Clearing the text before reload leaves the parent test as the only condition.
     */
    void clearFilter(ActionEvent evt) {
        filterField.setText("");
        reload(null);
    }

    private ButtonGroup typeGroup;
    private ButtonGroup listGroup;
    private JButton addButton;
    private JButton deleteButton;
    private JButton viewButton;
    private JTable table;
    private JLabel countLabel;
    private JButton settingsButton;
    private JLabel filterLabel;
    private JTextField filterField;
    private JButton printButton;
    private JButton exportButton;
    private JButton pdfButton;
    private JButton refreshButton;
    /**
     * Shown or hidden by loadRows depending on whether the model hit its row limit; its listener
     * opens the LimitDialog.
     */
    private JButton infoButton;
    private JPanel toolbar;
    private JScrollPane scrollPane;

    //-------- Base Implementation -------------------------------------

    @Override
    public boolean display() {
        return busy;
    }

    @Override
    public void showBusy() { }

    @Override
    public void hideBusy() { }

    /**
     * Rebuilds filters on every call, so conditions never accumulate. Example: text ab'c and
     * parent index 7 give two conditions, CONCAT(...) like '%ab''c%' and test_test_id=7, and the
     * rows then load with the static rowLimit.
     */
    final void reload(DataRow next) {
        filters = new ArrayList();
        // Trimming makes a whitespace-only entry count as empty, so it adds no LIKE condition.
        String phraseText = filterField.getText().trim();
        if (!phraseText.isEmpty()) {
            // backslashes and quotes are doubled so the text stays inside the SQL literal
            String caseInsensitive = searchColumns + " like '%"
                    + phraseText.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters.add(caseInsensitive);
        }
        // Added in every case, so even an empty filter shows only this test's tasks; parentItem
        // must be non-null.
        filters.add("test_test_id=" + parentItem.getIndex());
        loadRows(next, rowLimit);
    }

    /**
     * Applies the current filters without rebuilding them. A rowLimit of -1 comes from
     * RefreshCallback; the default is rowLimit, 50.
     */
    public void loadRows(DataRow next, int rowLimit) {
        try {
            // The rowLimit here is the parameter, which hides the static field. filters is
            // non-null here because setupTable calls reload before any button listener exists.
            tableModel.setFilter(filters, rowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            // After a failure, the count label and info button are still updated from what the
            // table holds.
            session.showException(ex);
        }
        // Counts the rows the JTable reports and shows them in brackets, e.g. [50] when a load
        // with limit 50 returns 50 rows.
        countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        // The info button appears only while the model reports that the limit was reached,
        // offering a reload through PrintListener.
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private MouseListener mouseListener;

    //--------------------------------------------------------------------

    private void setupTable() {


        String addHint = session.translate("hinzufuegen");

        String deleteHint = session.translate("loeschen");

        String editHint = session.translate("aendern");

        String toolHint = session.translate("einstellungen");


        // The model is created with the static tableName and viewId and the JTable it serves.
        tableModel = new DataTableModel(session, tableName, viewId, table);

        // reload loads the first rows before the model is installed, so the count it sets still
        // reflects the four-row placeholder table.
        reload(null);

        table.setModel(tableModel);
        tableModel.updateColumnWidths();

        // Recounts after setModel; without this the label would keep the [4] taken from the
        // placeholder during reload.
        countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");

        /// Add tasks to the current test.
        addButton.addActionListener(new AddListener2(this));

        /// Delete multiple rows.
        deleteButton.addActionListener(
                new DeleteListener2(this, table, tableName));

        /// Edit a single row.
        viewButton.addActionListener(
                new EditListener2(this, table, tableName));

        // The info button, shown only when the row limit is reached, opens the limit dialog
        // through PrintListener.
        infoButton.addActionListener(new PrintListener(this, table));

        ////////
        /// table menu

        TableMenus.buildPopupMenu(session, tableModel, settingsButton);
        TableMenus.installColumnReorder(session, tableModel);

        // A second popup menu, built without a button, is bound together with the toolbar buttons
        // and their translated hints.
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(session, tableModel, null),
                addButton, addHint,
                deleteButton, deleteHint, null,
                editHint,
                settingsButton, toolHint);

        ////////
        /// declare double-click

        mouseListener = TableMenus.addDoubleClickListener(table, viewButton);
    }

}
