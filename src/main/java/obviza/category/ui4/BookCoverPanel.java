/*
 * Lists the rows of the table named by dictionaryTable, with toolbar buttons, a free-text filter
 * and a row count. Loading is lazy: while loadOnStart is false, the model, the button listeners
 * and the popup menus are created only by the first prepare() call, and the loaded flag stops that
 * from happening twice. The filter field is bound with action code 0, and handleAction(0) runs
 * applyFilter. applyFilter turns the field text into one LIKE clause stored in filterClauses, and
 * load pushes that clause and rowLimit into the model and refreshes the count. setEditDialog
 * switches the table's mouse and Enter-key handling to an EntryEditDialog for picking a row.
 */
package obviza.category.ui4;

import java.awt.Component;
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
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator;
import obviza.dictionary.CoverType;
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
 * getComponent and getPanel both return this panel itself, so hosts using either interface embed
 * the same component.
 */
public class BookCoverPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Used for translations, cursors, error display and model creation. It is set in the
     * constructor after initComponents.
     */
    AppState context;
    ListenerCallbacks callbacks;
    /**
     * Set by setEditDialog; it stays null unless the panel is used as a picker.
     */
    EntryEditDialog editDialog;
    /**
     * Double-click listener returned by TableMenus in loadTable. setEditDialog removes it, so that
     * call must come after loading to have an effect, because Swing ignores removal of a null
     * listener.
     */
    private MouseListener mouseListener;

    /**
     * Table name used for the model, for row labels and as getTitle. It is public and static, so a
     * change affects every instance.
     */
    public static String dictionaryTable = "bibl_dict_buchdecke";

    /**
     * View id passed to DataTableModel when the table is loaded.
     */
    public static int viewId = 0;
    /**
     * Column read by getRowLabel to label stored rows.
     */
    private static String labelColumn = "bez";

    private static String statusIconPath = "16_16/status2_16.png";

    /**
     * Left-hand side of the LIKE clause built in applyFilter; the filter text is matched against
     * it.
     */
    private static String filterExpression = "CONCAT(bez)";

    /**
     * Static and reassigned by every constructor through initLabels, so all panels share one set
     * of translated labels.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newLabel;

    /**
     * Reads Translator.Messages rather than the context, so it does not depend on context being
     * set. It must run before hideButtons, which receives pluralLabel.
     */
    private void initLabels() {
        pluralLabel = Translator.Messages.text("buchdecken");
        singularLabel = Translator.Messages.text("buchdecke");
        newLabel = Translator.Messages.text("neue_buchdecke");
    }

    final DataRow createRecord() {
        return new CoverType();
    }

    /**
     * Null until loadTable runs. load calls it directly, so applyFilter, setFilter and
     * handleAction(0) need the table to have been loaded first.
     */
    DataTableModel model;
    /**
     * Null means no filter; otherwise it holds the single clause built by applyFilter. Every
     * applyFilter resets it, so emptying the field removes the previous clause.
     */
    private List filterClauses = null;
    /**
     * Row limit passed on every reload from this panel.
     */
    static int rowLimit = -1;
    /**
     * While false, the constructor skips loading and the first prepare() call loads instead.
     */
    private static boolean loadOnStart = false;
    /**
     * Guards loadTable, which adds button listeners and therefore must run only once per panel.
     */
    private boolean loaded = false;

    /**
     * initComponents must run first because every later step touches the widgets. initLabels must
     * precede hideButtons, which is passed pluralLabel.
     */
    public BookCoverPanel(AppState context) {
        initComponents();

        this.context = context;

        initLabels();

        setupTexts();
        setupListeners();

        DocumentPropertiesDialog.hideButtons(
                this.context, this.printButton, this.exportButton,
                this.pdfButton, this.table, pluralLabel, this);

        // When loadOnStart is false, the panel stays unloaded here and is filled by the first
        // prepare() call.
        if (loadOnStart) {
            loadTable();
            this.loaded = true;
        }
    }

    /**
     * A row with index 0 gets newLabel. Any other row asks the table mapping for its display value
     * in labelColumn, so its label follows the stored data.
     */
    @Override
    public String getRowLabel(DataRow row) {
        int pk = row.getIndex();

        if (pk == 0) {
            return newLabel;
        }
        return TableFactory.forTable(this.context, dictionaryTable).getDisplayValue(row, labelColumn);
    }

    /**
     * Replaces the placeholder captions from initComponents with translated texts. Only the add
     * button gets a visible caption; the edit, delete, refresh, print, export, pdf and settings
     * buttons get tooltips.
     */
    private void setupTexts() {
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

        // The three leading spaces pad the label text away from the buttons before it.
        this.filterLabel.setText("   " + this.context.translate("filterbegriff") + ":");
        // Clears the "jGuiTextEditFilter_1" placeholder, so the first applyFilter finds no filter
        // text.
        this.filterField.setText("");

        this.printButton.setToolTipText(this.context.translate("tabelle_ausdrucken"));

        this.exportButton.setToolTipText(this.context.translate("tabelle_in_csv-format_exportieren"));

        this.pdfButton.setToolTipText(this.context.translate("tabelle_als_pdf-datei_abspeichern"));

        this.settingsButton.setToolTipText(
                this.context.translate("tabelleneinstellungen"));
    }

    /**
     * The filter field is bound with action code 0, the one code handleAction answers by
     * reapplying the filter.
     */
    private void setupListeners() {
        FilterBinder.bindFilterField(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(
                new TableSelectionListener2(this));
    }

    /**
     * Builds every widget with German placeholder captions and lays out a toolbar row above the
     * scrolling table. Only the refresh button gets its listener here; the add, delete, edit and
     * info listeners are added in loadTable.
     */
    private void initComponents() {

        this.buttonGroup = new ButtonGroup();
        this.toolPanel = new JPanel();
        this.addButton = new JButton();
        this.deleteButton = new JButton();
        this.editButton = new JButton();
        this.tableScroll = new JScrollPane();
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

        this.addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png")));

        this.addButton.setText("Hinzuf\u00fcgen");
        this.addButton.setName("");

        this.deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        this.editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder four-by-four model. loadTable replaces it, and until then getRowCount
        // reports its 4 rows.
        this.table.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // Columns keep their own widths, and the scroll pane scrolls sideways instead of squeezing
        // them.
        this.table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.tableScroll.setViewportView(this.table);

        // Shows "[0]" until load writes a real count.
        this.countLabel.setText("[0]");

        this.settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        this.settingsButton.setToolTipText("");

        this.filterLabel.setText("Filter:");

        this.filterField.setText("jGuiTextEditFilter_1");

        this.printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        this.printButton.setToolTipText("Drucken");
        this.printButton.setFocusPainted(false);
        this.printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        this.printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        this.printButton.setPreferredSize(new java.awt.Dimension(57, 33));

        this.exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        this.exportButton.setToolTipText("Exportieren");
        this.exportButton.setFocusPainted(false);

        this.pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        this.pdfButton.setToolTipText("Als pdf-Datei speichern");
        this.pdfButton.setFocusPainted(false);

        this.refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        this.refreshButton.addActionListener(new FilterResetListener(this));

        this.infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // Toolbar row: the add, edit, delete, refresh, print, export and pdf buttons, then the
        // filter label and a 128-wide field, a stretching gap, the count label, and the info and
        // settings buttons. The table fills the width below and takes any extra height.
        javax.swing.GroupLayout toolPanelLayout = new javax.swing.GroupLayout(this.toolPanel);
        this.toolPanel.setLayout(toolPanelLayout);
        toolPanelLayout.setHorizontalGroup(
                toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(toolPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(this.tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                .addGroup(toolPanelLayout.createSequentialGroup()
                                        .addComponent(this.addButton)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(this.filterLabel)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(this.countLabel)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
        );
        toolPanelLayout.setVerticalGroup(
                toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolPanelLayout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(this.addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                .addComponent(this.infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(this.exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.filterLabel)
                                        .addComponent(this.filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.countLabel)))
                        .addGap(13, 13, 13)
                        .addComponent(this.tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                        .addContainerGap())
        );

        // The tool panel fills the whole panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(this.toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(this.toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void bind(ListenerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Unlike applyFilter, this does not reread the filter field; it reuses the clauses from the
     * last applyFilter together with the static rowLimit.
     */
    @Override
    public void setFilter(DataRow filterRow) {
        load(filterRow, rowLimit);
    }

    /**
     * Empties the field before applyFilter, so the reload runs with no clause.
     */
    void onFilterCleared(ActionEvent ae) {
        this.filterField.setText("");
        applyFilter(null);
    }

    /**
     * Picker form (book data tab): the chosen cover goes to the dialog.
     */
    public void setEditDialog(final EntryEditDialog dialog) {
        // First drops the double-click listener that loadTable created with the edit button. Then
        // TableMenus installs mouse and Enter-key handlers tied to the dialog.
        this.editDialog = dialog;
        this.table.removeMouseListener(this.mouseListener);
        TableMenus.addMouseHandler(this.table, dialog);
        TableMenus.addEnterKeyListener(this.table, dialog);
    }

    /**
     * Takes a ListSelectionModel mode constant and passes it to the table.
     */
    public void setSelectionMode(int mode) {
        this.table.setSelectionMode(mode);
    }

    /**
     * Pairs with hideBusy: both the application cursor and the table cursor change, so each
     * showBusy needs a matching hideBusy to restore them.
     */
    @Override
    public void showBusy() {
        this.context.showBusyCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        this.context.hideBusyCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Reports whether the table has been loaded, either by the constructor or by prepare.
     */
    @Override
    public boolean display() {
        return this.loaded;
    }

    /**
     * Returns the raw table name, not a translated label; toString gives the translated plural
     * instead.
     */
    @Override
    public String getTitle() {
        return dictionaryTable;
    }

    /**
     * Code 0, the code the filter field is bound with, rereads the field and reloads; other codes
     * are ignored.
     */
    @Override
    public void handleAction(int action) {
        if (action == 0) {
            applyFilter(null);
        }
    }

    /**
     * The first call loads the table and sets loaded. Later calls do nothing, so listeners and
     * menus are added only once.
     */
    @Override
    public void prepare() {
        if (!loaded) {
            loadTable();
            this.loaded = true;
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

    /**
     * Delegates to TableMenus with the current model, which is null before the table is loaded.
     */
    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(
                this.context, this.table, this.model);
    }

    public String getPluralLabel() {
        return pluralLabel;
    }

    /**
     * Wherever the panel is rendered as plain text, as default Swing list and tree renderers do,
     * the translated plural label appears.
     */
    @Override
    public String toString() {
        return getPluralLabel();
    }

    /**
     * Puts the focus in the filter field. refresh, by contrast, only focuses the table and does
     * not reload.
     */
    @Override
    public void activate() {
        this.filterField.requestFocus();
    }

    /**
     * No data is reloaded here; reloads happen only through applyFilter, setFilter or load.
     */
    @Override
    public void refresh() {
        this.table.requestFocus();
    }

    /**
     * Rebuilds filterClauses from the trimmed field text and reloads. For the text it's, the
     * stored clause is CONCAT(bez) like '%it''s%'. Blank or all-space text leaves filterClauses
     * null and reloads with no filter.
     */
    final void applyFilter(DataRow filterRow) {
        this.filterClauses = null;
        String filterText = this.filterField.getText().trim();

        if (!filterText.isEmpty()) {
            // Backslashes and quotes are escaped so the text stays inside the SQL string literal.
            String clause = filterExpression + " like '%" + escapeLiteral(filterText) + "%'";
            this.filterClauses = new ArrayList();
            this.filterClauses.add(clause);
        }
        load(filterRow, rowLimit);
    }

    /**
     * Each backslash becomes two and each single quote becomes two quotes, so a\b'c turns into
     * a\\b''c. Neither replacement creates the other's character, so their order does not change
     * the result.
     */
    private static String escapeLiteral(String text) {
        return text.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Pushes the clauses and the limit into the model, then refreshes the table. An AppException
     * is shown to the user, and the count and the info button are still updated from whatever rows
     * the table then holds.
     */
    public void load(DataRow filterRow, int rowLimit) {
        try {
            this.model.setFilter(this.filterClauses, rowLimit);
            this.model.fireTableDataChanged();
        } catch (AppException ex) {
            this.context.showException(ex);
        }
        // The count comes from the table, not the model; for 12 rows the label reads "[12]" in
        // TextFormat's formatting.
        this.countLabel.setText(
                "[" + TextFormat.formatLong(
                        this.context, this.table.getRowCount()) + "]");
        // The info button is visible exactly when the model reports that its row limit was
        // reached.
        if (this.model.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }
    }

    /**
     * Must run only once, because it creates the model and adds button listeners that a second
     * call would add again. applyFilter runs before the table gets the new model, so the count it
     * writes is taken from the placeholder model and has to be redone after setModel.
     */
    private void loadTable() {
        String tableName = dictionaryTable;

        String addTip = this.context.translate("hinzufuegen");
        String delTip = this.context.translate("loeschen");
        String edtTip = this.context.translate("aendern");
        String setTip = this.context.translate("einstellungen");

        // The model is built with the table here, but the table shows it only after setModel
        // below.
        this.model = new DataTableModel(this.context, tableName, viewId, table);

        applyFilter(null);

        table.setModel(this.model);

        // Column widths are applied once the model is attached to the table.
        this.model.updateColumnWidths();

        // The count written by load above still came from the placeholder model, which reports 4
        // rows; this line replaces it with the real count.
        countLabel.setText("[" + TextFormat.formatLong(this.context, table.getRowCount()) + "]");

        // Added only here, behind the loaded guard, so each of these buttons gets exactly one of
        // these listeners.
        addButton.addActionListener(new AddRowListener(this, table));
        deleteButton.addActionListener(new DeleteRowListener(this, table, tableName));
        editButton.addActionListener(new EditRowListener(this, table, tableName));
        this.infoButton.addActionListener(new InfoListener(this, table));

        // buildPopupMenu is called once with the settings button and once with null; only the
        // second result is handed to bindToolbar.
        TableMenus.buildPopupMenu(this.context, this.model, settingsButton);

        TableMenus.installColumnReorder(this.context, this.model);

        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.context, this.model, null),
                addButton, addTip, deleteButton, delTip, editButton, edtTip, settingsButton, setTip);
        // Kept so that setEditDialog can remove it when the panel becomes a picker.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    // Lets the refresh listener reach the private filter reset handler.
    static void refreshPressed(BookCoverPanel panel, ActionEvent ae) {
        panel.onFilterCleared(ae);
    }

    private JButton addButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton exportButton;
    private JButton infoButton;
    private JButton pdfButton;
    private JButton printButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel toolPanel;
    private JScrollPane tableScroll;
    private ButtonGroup buttonGroup;
}
