/*
 * Lists the rows of the dictionary table named by dictionaryName, with a filter field, a row
 * count, an info button shown when the model's row limit is reached, and toolbar buttons for add,
 * edit, delete and refresh. The model is built at most once per instance: in the constructor if
 * the static initialized flag is set, otherwise in prepare(). createModel also attaches the add,
 * edit, delete and info listeners. Each reload runs through load, which pushes the current filter
 * list into the model and updates the count and the info button. The listener classes share the
 * package-private context, handler and tableModel fields.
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
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.DictType;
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

public class TypeListPanel extends JPanel implements
        TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Stores the translated captions in static fields, so each new instance overwrites the values
     * shared by all the others.
     */
    private void loadLabels() {

        typesLabel = Messages.get("typen");
        typeLabel = Messages.get("typ");
        newTypeLabel = Messages.get("neuer_typ");

    }

    /**
     * A fresh DictType handed to the add dialog or tab; AddListener3 calls this on each add.
     */
    final DataRow createNewItem() {

        return new DictType();

    }

    @Override
    public String getRowLabel(DataRow item) {

        // Index 0 marks an unsaved record, which is shown with newTypeLabel instead of a formatted
        // column value.
        if (item.getIndex() == 0) {
            return newTypeLabel;
        }

        // A formatter for the dictionary table is created on each call and renders the nameColumn
        // value of the row.
        return TableFactory.create(this.context, dictionaryName).format(item, nameColumn);

    }

    private void applyTooltips() {

        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(this.filterField);

        addButton.setText(context.translate("hinzufuegen"));

        this.editButton.setToolTipText(context.translate("aendern"));
        this.deleteButton.setToolTipText(context.translate("loeschen"));
        this.refreshButton.setToolTipText(context.translate("aktualisieren"));
        // The three leading spaces pad the label away from the pdf button to its left.
        this.filterLabel.setText("   " + context.translate("filterbegriff") + ":");
        // Clears the designer placeholder text before any filter is applied.
        this.filterField.setText("");
        this.printButton.setToolTipText(context.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(context.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(context.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));

    }

    private void setupListeners() {

        // Action code 0 is the only code handleAction responds to, and it re-runs the filter.
        FilterBinder.bindFilter(this, this.filterField, 0);

        // SelectionListener2 does nothing on a change, so the selection matters only to listeners
        // that read getSelectedRows.
        this.table.getSelectionModel().addListSelectionListener(new SelectionListener2(this));

    }

    public TypeListPanel(AppState context) {

        // The widgets must exist before labels, tooltips and listeners are applied to them.
        initComponents();

        this.context = context;

        // Runs before hideButtons, which receives typesLabel.
        loadLabels();

        applyTooltips();

        setupListeners();

        DocumentPropertiesDialog.hideButtons(context, this.printButton, this.exportButton, this.pdfButton, this.table, typesLabel, this);

        // When the flag is false, the model, the button listeners and the first data load all wait
        // for prepare().
        if (TypeListPanel.initialized) {
            createModel();
            this.loaded = true;
        }

    }

    /**
     * A non-null handler switches add and edit from dialogs to tabs, and it is passed to
     * RecordActions.deleteAll on delete.
     */
    @Override
    public void bind(ListenerCallbacks handler) {

        this.handler = handler;

    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow item) {

        // Keeps the filter list from the last applyFilter; only the parent row argument differs.
        this.load(item, TypeListPanel.rowLimit);

    }

    /**
     * Emptying the field before applyFilter means no condition is built, so the full table is
     * reloaded within rowLimit.
     */
    private void onClearFilter(ActionEvent event) {

        this.filterField.setText("");
        applyFilter(null);

    }

    /**
     * Sets the wait cursor on both the application and the table; hideBusy undoes both.
     */
    @Override
    public void showBusy() {

        this.context.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    }

    @Override
    public void hideBusy() {

        this.context.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * Reports whether the model has been created yet.
     */
    @Override
    public boolean display() {
        return this.loaded;
    }

    /**
     * Returns the raw dictionary table name, not a translated caption.
     */
    @Override
    public String getTitle() {

        return dictionaryName;

    }

    /**
     * Code 0 comes from the filter binding and re-runs the filter without a parent row; other
     * codes are ignored.
     */
    @Override
    public void handleAction(int arg) {

        if (arg == 0) {
            applyFilter(null);
        }

    }

    /**
     * Builds the model on the first call only; later calls do nothing because loaded stays true.
     */
    @Override
    public void prepare() {

        if (!this.loaded) {
            createModel();
            this.loaded = true;
        }

    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return TypeListPanel.statusIconPath;
    }

    /**
     * Resolving the selected row is left to TableMenus, given this table and model.
     */
    @Override
    public Object getSelectedItem() {

        return TableMenus.getSelectedRow(this.context, this.table, this.tableModel);

    }

    public String getLabel() {

        return typesLabel;

    }

    /**
     * Returns the translated caption, so anything that renders the panel through toString shows
     * that caption.
     */
    @Override
    public String toString() {

        return getLabel();

    }

    @Override
    public void activate() {
        this.filterField.requestFocus();
    }

    /**
     * Only moves focus to the table; no data is reloaded.
     */
    @Override
    public void refresh() {
        this.table.requestFocus();
    }

    /**
     * Rebuilds the filter list from the field text and reloads; parentRow is only passed on to
     * load.
     */
    final void applyFilter(DataRow parentRow) {

        // Reset first, so a blank field leaves no condition from an earlier search.
        this.filters = null;

        String filterText = this.filterField.getText().trim();

        // Example: the text O'Brien gives the condition bez like '%O''Brien%', the text " ab " is
        // trimmed to give '%ab%', and a backslash in the text is doubled.
        if (!filterText.isEmpty()) {

            // quotes are doubled so the text stays inside the SQL literal
            String condition = TypeListPanel.searchColumn + " like '%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'";

            // The list holds at most this one condition.
            this.filters = new ArrayList();
            this.filters.add(condition);

        }

        this.load(parentRow, TypeListPanel.rowLimit);

    }

    /**
     * Pushes the filter list and row limit into the model, then refreshes the count label and the
     * info button.
     */
    public void load(DataRow parentRow, int rowLimit) {

        try {

            this.tableModel.setFilter(this.filters, rowLimit);
            // Tells the JTable the whole data set changed, so every row is redrawn.
            this.tableModel.fireTableDataChanged();

        } catch (AppException ex) {
            // A failed query is reported, and the count and info button are still updated from
            // whatever the table holds.
            this.context.showException(ex);
        }

        // The count is read from the table after the refresh and wrapped in brackets, for example
        // [12].
        this.countLabel.setText("[" + TextFormat.formatLong(this.context, this.table.getRowCount()) + "]");

        // The info button is visible only while the model reports that its row limit cut off the
        // result.
        if (this.tableModel.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }

    }

    private void createModel() {


        // Captions for the toolbar binding further down.
        String addTranslation = this.context.translate("hinzufuegen");

        String deleteTranslation = context.translate("loeschen");

        String editTranslation = context.translate("aendern");

        String settingsTranslation = context.translate("einstellungen");


        // Replaces the designer's placeholder model; every listener below relies on this field
        // being set.
        this.tableModel = new DataTableModel(context, dictionaryName, viewId, table);

        // Loads data into the new model before the model is attached to the table.
        this.applyFilter(null);

        table.setModel(this.tableModel);
        // Column widths are applied after the table holds the model.
        this.tableModel.updateColumnWidths();

        // Repeats the count update that load has already done.
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");

        // These listeners are attached only here, and createModel runs at most once, so each of
        // these buttons gets a single listener.
        addButton.addActionListener(new AddListener3(this, table));
        deleteButton.addActionListener(new DeleteListener2(this, table, dictionaryName));
        editButton.addActionListener(new EditListener3(this, table, dictionaryName));
        // The info button, shown when the row limit is reached, is handled by AddEntryAction.
        this.infoButton.addActionListener(new AddEntryAction(this, table));

        // This call receives the settings button and its result is discarded; the second call,
        // with null, builds the menu passed to bindToolbar.
        TableMenus.buildPopupMenu(context, this.tableModel, settingsButton);

        TableMenus.installColumnReorder(context, this.tableModel);

        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, this.tableModel, null), addButton, addTranslation, deleteButton, deleteTranslation, editButton, editTranslation, settingsButton, settingsTranslation);

        // The returned listener is kept in mouseHandler, and double clicks are routed to the edit
        // button.
        this.mouseHandler = TableMenus.addDoubleClickListener(table, editButton);

    }

    /**
     * The captions and the 4x4 placeholder model set here are replaced later by applyTooltips and
     * createModel.
     */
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

        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzufügen");
        this.addButton.setName("");

        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));

        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));

        this.table.setModel(new DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}
        ));
        // Auto-resize is off, so columns keep the widths set by updateColumnWidths and the table
        // scrolls horizontally inside the scroll pane.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.scrollPane.setViewportView(this.table);

        this.countLabel.setText("[0]");

        this.settingsButton.setIcon(new ImageIcon(this.getClass().getResource("/menu24.png")));
        this.settingsButton.setToolTipText("");

        this.filterLabel.setText("Filter:");

        // Placeholder, cleared in applyTooltips.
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
        // The only action listener added in this method; the other buttons are wired in
        // createModel.
        this.refreshButton.addActionListener(new RefreshListener4(this));

        this.infoButton.setIcon(new ImageIcon(this.getClass().getResource("/info24.png")));

        // The toolbar row and the scroll pane share one panel, and the flexible gap after the
        // filter field pushes the count label to the right.
        GroupLayout toolbarLayout = new GroupLayout(this.toolbarPanel);
        this.toolbarPanel.setLayout(toolbarLayout);
        toolbarLayout.setHorizontalGroup(
                toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(toolbarLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                        .addGroup(toolbarLayout.createSequentialGroup()
                                                .addComponent(this.addButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(this.filterLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(this.countLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        )
                                )
                                .addContainerGap()
                        )
        );
        toolbarLayout.setVerticalGroup(
                toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(GroupLayout.Alignment.TRAILING, toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        )
                                                )
                                        )
                                        .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.filterLabel)
                                                .addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.countLabel)
                                        )
                                )
                                .addGap(13, 13, 13)
                                .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );

        // The panel itself only stretches the toolbar panel over its full area.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

    }

    /**
     * Static bridge that gives RefreshListener4 access to the private onClearFilter.
     */
    static void clearFilter(TypeListPanel panel, ActionEvent event) {
        panel.onClearFilter(event);
    }

    /**
     * Package-private so that the listener classes can translate texts, show errors and ask for
     * confirmation.
     */
    AppState context;

    /**
     * Set once the model is created; it guards createModel against a second run.
     */
    private boolean loaded = false;

    /**
     * Null until bind; while null, add and edit use dialogs instead of tabs.
     */
    ListenerCallbacks handler;

    /**
     * When non-null, AddCallback3 passes new records to it instead of reloading the table.
     */
    EntryEditDialog callback;

    private MouseListener mouseHandler;

    /**
     * Either null or a list holding the one SQL condition built by applyFilter; null means no
     * condition.
     */
    private List filters = null;

    /**
     * Null until createModel runs.
     */
    DataTableModel tableModel;

    /**
     * The dictionary table this panel lists; it also serves as the title and is passed to the edit
     * dialogs and to the delete and edit listeners.
     */
    public static String dictionaryName = "bibl_dict_typ";

    public static int viewId = 0;

    /**
     * The column formatted for row labels; searchColumn is the one the filter searches.
     */
    private static String nameColumn = "bez";

    private static String statusIconPath = "16_16/status2_16.png";

    private static String searchColumn = "bez";

    /**
     * Static captions filled by loadLabels on each construction.
     */
    public static String typesLabel;

    public static String typeLabel;

    public static String newTypeLabel;

    /**
     * Passed to load by applyFilter, setFilter and DeleteListener2.
     */
    static int rowLimit = -1;

    /**
     * Checked in the constructor to decide whether the model is built immediately.
     */
    private static boolean initialized = false;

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
