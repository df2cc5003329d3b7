/*
 * Swing panel that lists the tasks of one dictionary task set in a filterable table, with the
 * set's name above the table and the selected task's description below it. The constructor builds
 * the widgets, fills the labels, loads the set name and wires the listeners. It then builds the
 * table model at once, or on the first prepare call when autoLoad is off. applyFilter turns setId
 * and the filter text into where-clauses, and loadRows hands them to the DataTableModel and
 * updates the row counter. The listener classes in this package reach into package-visible fields
 * such as table, detailArea, setNameField, setId and initialized.
 */
package obviza.answer.ui2;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dict.DictSetDao;
import obviza.dictionary.DictionarySet;
import obviza.dictionary.DictTask;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

public class TaskSetPanel2 extends javax.swing.JPanel
        implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application context used for translations, error display, cursors and table metadata; it is
     * assigned after initComponents, which does not need it.
     */
    AppState host;
    ListenerCallbacks owner;

    EntryEditDialog tableHandler;
    private MouseListener tableMouseListener; //stored to allow its removal
    /**
     * Table name passed to the DataTableModel and TableFactory and returned as the tab title;
     * because it is static, a change affects every instance.
     */
    public static String dictTableName = "test_dict_aufgabe";
    /**
     * Passed to the DataTableModel as its view mode; because it is static, all panels share it.
     */
    public static int viewMode = 1;
    private static String idColumn = "objnummer";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * SQL expression that joins the searchable columns into one string for the like match in
     * applyFilter; COALESCE turns a null weighting into an empty string before the join.
     */
    private static String searchColumnsExpression = "CONCAT(objnummer,typ,schwierigkeitsgrad,COALESCE(gewichtung,''),bes,antwort,kommentar)";
    /**
     * Static labels that each constructor rewrites from Messages through initLabels, so all
     * instances share the last values read.
     */
    public static String setsLabel;
    public static String setLabel;
    public static String newSetLabel;
    /**
     * When true, the constructor builds the model right away; otherwise prepare builds it the
     * first time it is called.
     */
    private static boolean autoLoad = true;
    /**
     * Created in setupModel and null until then, so loading rows needs setupModel to have run.
     */
    DataTableModel tableModel;
    /**
     * Where-clauses for the model, rebuilt as a new list by applyFilter; setFilter and loadRows
     * reuse the last list as it stands.
     */
    private List filterClauses = null;
    /**
     * Default maximum number of rows requested from the model; when the model reports the limit as
     * reached, loadRows shows the info button.
     */
    static int rowLimit = 50;
    /**
     * Set once setupModel has run and cleared briefly by SetResultListener while a set switch is
     * applied; display returns it.
     */
    boolean initialized = false;
    /**
     * Index of the shown set. With 0, loadSetName skips the lookup, and applyFilter still builds
     * the clause test_dict_set_id=0.
     */
    int setId = 0;
    /**
     * Holds the NoOpStateListener created in configureControls.
     */
    FormControl stateListener;
    private ButtonGroup selectionGroup;
    private JButton chooseSetButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JLabel rowCountLabel;
    private JLabel filterLabel;
    JTable table;
    private JTextField filterField;
    private JLabel setNameLabel;
    private JPanel formPanel;
    private JScrollPane tableScroll;
    private JScrollPane detailScroll;
    JTextArea detailArea;
    JTextField setNameField;

    /**
     * Writes static fields, so creating any panel refreshes these labels for every panel.
     */
    private void initLabels() {
        setsLabel = Messages.get("aufgabensets");
        setLabel = Messages.get("aufgabenset");
        newSetLabel = Messages.get("neues_aufgabenset");
    }

    /**
     * New rows for this table are DictTask instances.
     */
    final DataRow createRow() {
        return new DictTask();
    }

    /**
     * The order matters: initComponents creates the widgets the later steps use, and
     * configureControls clears setNameField before loadSetName fills it.
     */
    public TaskSetPanel2(AppState host, int setId) {
        initComponents();
        this.host = host;
        this.setId = setId;
        initLabels();
        configureControls();
        loadSetName();
        registerListeners();

        // With autoLoad off, the panel stays uninitialized and display returns false until prepare
        // builds the model.
        if (autoLoad) {
            setupModel();
            initialized = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row) {
        // A row with index 0 gets newSetLabel; every other row gets the label TableFactory builds
        // for it from the objnummer column.
        if (row.getIndex() == 0) {
            return newSetLabel;
        } else {
            return TableFactory.forTable(host, dictTableName).getLabel(row, idColumn);
        }

    }

    private void loadSetName() {
        // setId 0 gives nothing to look up, so the name field keeps the empty text set by
        // configureControls.
        if (setId != 0) {
            DictionarySet dictionarySet;
            try {
                dictionarySet = DictSetDao.findById(setId);
            } catch (AppException e) {
                // If the lookup fails, the error is shown and the field stays empty, but
                // construction goes on.
                host.showException(e);
                return;
            }
            setNameField.setText(dictionarySet.getName());
        }
    }

    /**
     * Styles the buttons, sets translated texts and tooltips, makes the set name and detail fields
     * read-only and installs the no-op state listener, overwriting the texts given in
     * initComponents.
     */
    private void configureControls() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
        ComponentStyler.setDefaultCursor(setNameField);

        // This label reads from Messages directly, while the other texts go through
        // host.translate.
        setNameLabel.setText(Messages.get("aufgabenset") + ":");
        addButton.setText(host.translate("hinzufuegen"));
        editButton.setToolTipText(host.translate("aendern"));
        deleteButton.setToolTipText(host.translate("loeschen"));
        refreshButton.setToolTipText(host.translate("aktualisieren"));
        filterLabel.setText("   " + host.translate("filterbegriff") + ":");

        // Clears the initial texts from initComponents; loadSetName runs afterwards and may refill
        // the set name.
        setNameField.setText("");
        filterField.setText("");

        detailArea.setText("");

        ComponentStyler.setDefaultCursor(setNameField);
        ComponentStyler.applyButtonStyleVariant(chooseSetButton, 1);
        chooseSetButton.setText("");
        // Because these fields are read-only, the set name changes only through the chooser dialog
        // and the description only through table selection.
        TextFieldHelper.setEditableState(setNameField, false);
        TextAreaHelper.setEditableState(detailArea, false);
        settingsButton.setToolTipText(host.translate("tabelleneinstellungen"));

        stateListener = new NoOpStateListener(this);
    }

    /**
     * The selection listener fills detailArea from the single selected task; the filter field is
     * handed to FilterBinder together with this panel.
     */
    private void registerListeners() {
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(
                new SelectionHandler(this));
    }

    /**
     * Builds the widgets and the two nested GroupLayouts; setupModel later replaces the
     * four-column table model set here, and configureControls replaces the texts.
     */
    private void initComponents() {

        selectionGroup = new javax.swing.ButtonGroup();
        formPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        rowCountLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();
        setNameLabel = new javax.swing.JLabel();
        setNameField = new javax.swing.JTextField();
        chooseSetButton = new javax.swing.JButton();
        detailScroll = new javax.swing.JScrollPane();
        detailArea = new javax.swing.JTextArea();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // Columns keep their own widths, so the scroll pane scrolls horizontally instead of
        // squeezing them; updateColumnWidths in setupModel sets the widths later.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScroll.setViewportView(table);

        rowCountLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Only the refresh and chooser listeners are attached here; the add, delete, edit and info
        // listeners are attached in setupModel.
        refreshButton.addActionListener(new RefreshListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        setNameLabel.setText("Aufgabenset:");

        setNameField.setText("jTextField1");

        chooseSetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        chooseSetButton.setText("1");
        chooseSetButton.addActionListener(new SetChooserListener(this));

        detailArea.setColumns(20);
        // Gives the description area the text field font instead of the default text area font.
        detailArea.setFont(UIManager.getFont("TextField.font"));
        detailArea.setRows(1);
        detailScroll.setViewportView(detailArea);

        // Inner layout, top to bottom: a row with the set label, name field and chooser button; a
        // toolbar row with buttons, filter and counter; the table, which takes any spare height;
        // and the description area, held at a preferred 179 pixels.
        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 645, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                        .addComponent(setNameLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(setNameField)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chooseSetButton))
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(rowCountLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(detailScroll))
                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(setNameLabel)
                    .addComponent(setNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseSetButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(rowCountLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 179, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout lets formPanel fill the whole panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void bind(ListenerCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public java.awt.Component getComponent() {
        return this;
    }

    /**
     * Reloads with the current filterClauses and the default row limit; the row is passed on as
     * the focus row.
     */
    @Override
    public void setFilter(DataRow row) {
        loadRows(row, rowLimit);
    }

    /**
     * Called by RefreshListener; the event itself is not read.
     */
    void clearFilter(ActionEvent evt) {
        //clear any filter
        filterField.setText("");
        applyFilter(null);
    }

    /**
     * Opens a dialog with a single-selection set list; SetResultListener receives the choice and
     * switches this panel to that set.
     */
    void openSettings(ActionEvent evt) {
        DictSetPanel pan = new DictSetPanel(host);
        pan.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog d = new EntryEditDialog(host, pan, new SetResultListener(this));
        // The panel gets its dialog only after the dialog exists, because the dialog's constructor
        // takes the panel.
        pan.setHandler(d);
        d.setWidth(850);
        d.display();

        repaint();
    }

    /**
     * showBusy and hideBusy work as a pair: the wait cursor goes on both the host and the table,
     * and hideBusy restores both.
     */
    @Override
    public void showBusy() {
        host.showWaitCursor();
        table.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        host.resetCursor();
        table.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return initialized;
    }

    @Override
    public String getTitle() {
        return dictTableName;
    }

//LIFECYCLE
    @Override
    public void handleAction(int requestType) {
        // only request type 0 reloads the rows
        if (requestType == 0) {
            // Rebuilds the clauses from the current filter text and setId, so text typed since the
            // last load takes effect.
            applyFilter(null);
        }

    }

    @Override
    public void prepare() {
        // This is the path used when autoLoad is false; the flag stops a second call from creating
        // another model and attaching the button listeners twice.
        if (!initialized) {
            setupModel();
            initialized = true;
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
        // Finding the selected row is left to TableMenus, using this table and model.
        return TableMenus.getSelectedRow(host, table, tableModel);
    }

    public String getSetsLabel() {

        return setsLabel;
    }

    @Override
    public String toString() {
        // The panel's text form is the shared static sets label.
        return getSetsLabel();
    }

    @Override
    public void activate() {
        // activate focuses the filter field and refresh focuses the table; neither one reloads
        // rows.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Replaces the double-click listener stored by setupModel with handling by the given dialog:
     * the stored listener is removed, then TableMenus installs the padded renderer and deals with
     * the header mouse listeners for h.
     */
    public void setMouseHandler(EntryEditDialog h) {
        this.tableHandler = h;
        table.removeMouseListener(tableMouseListener);
        TableMenus.installPaddedRenderer(this.table, h);

        TableMenus.removeHeaderMouseListeners(table, h);
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    /**
     * Example: setId 7 and filter text "  ab " give the clauses test_dict_set_id=7 and the column
     * expression like '%ab%'; blank or whitespace-only text gives only the set clause. focusRow is
     * passed through to loadRows.
     */
    final void applyFilter(DataRow focusRow) {
        // A new list on each call, so clauses from an earlier filter never pile up.
        filterClauses = new ArrayList();
        filterClauses.add("test_dict_set_id=" + setId);
        String s = filterField.getText().trim();
        if (!s.isEmpty()) {
            // escape backslashes and quotes so the filter text stays inside the literal
            s = s.replace("\\", "\\\\").replace("'", "''");
            String searchClause = searchColumnsExpression + " like '%" + s + "%'";
            filterClauses.add(searchClause);
        }
        loadRows(focusRow, rowLimit);
    }

    /**
     * The rowLimit parameter hides the static field of the same name. If the model throws, the
     * error is shown, but the counter and info button are still updated from what the table holds.
     */
    public void loadRows(DataRow focusRow, int rowLimit) {
        try {
            tableModel.setFilter(filterClauses, rowLimit);
            // fireTableDataChanged after setFilter makes the JTable re-read its rows and row
            // count.
            tableModel.fireTableDataChanged();

        } catch (AppException ex) {
            host.showException(ex);
        }

        //count rows
        rowCountLabel.setText("[" + TextFormat.formatLong(host, table.getRowCount()) + "]");
        // The info button is visible only while the model reports that the row limit was reached.
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Builds the DataTableModel and wires the toolbar; it must run only once, because each call
     * adds more action listeners to the buttons.
     */
    private void setupModel() {
        String dtn = dictTableName;
        int vm = viewMode;
        JTable tab = table;
        JButton b = addButton;
        String t2 = host.translate("hinzufuegen");
        JButton b2 = deleteButton;
        String t3 = host.translate("loeschen");
        JButton b3 = editButton;
        String t4 = host.translate("aendern");
        JButton b4 = settingsButton;
        String t5 = host.translate("einstellungen");
        tableModel = new DataTableModel(host, dtn, vm, tab);
        // applyFilter runs before setModel, so the counter written in loadRows still counts the
        // earlier four-row model from initComponents; the line after setModel writes the counter
        // again for the new model.
        applyFilter(null);
        tab.setModel(tableModel);
        // Column widths are set only once the model is installed on the table.
        tableModel.updateColumnWidths();
        rowCountLabel.setText("[" + TextFormat.formatLong(host, tab.getRowCount()) + "]");
        //listeners
        b.addActionListener(new AddAction(this, tab));
        b2.addActionListener(new DeleteAction(this, tab, dtn));
        b3.addActionListener(new EditAction(this, tab, dtn));
        infoButton.addActionListener(new ShowSettingsAction(this, tab));

        // The settings button gets a popup menu built from the model here; a second menu, built
        // without a button, goes to bindToolbar below.
        TableMenus.buildPopupMenu(host, tableModel, b4);
        TableMenus.installColumnReorder(host, tableModel);

        // bindToolbar receives each button paired with its translated text.
        TableMenus.bindToolbar(tab, TableMenus.buildPopupMenu(host, tableModel, null), b, t2, b2, t3, b3, t4, b4, t5);

        // The returned listener is kept so that setMouseHandler can remove it later.
        tableMouseListener = TableMenus.addDoubleClickListener(tab, b3);
    }

}
