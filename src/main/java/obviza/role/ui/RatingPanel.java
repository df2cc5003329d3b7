/*
 * Shows the rows of the bibl_dict_bewertung table in a JTable with a toolbar, a filter field and a
 * row count. The constructor builds and lays out the Swing components, fills the static labels,
 * styles the buttons and attaches the filter and selection listeners. The DataTableModel and the
 * add, edit, delete and info actions are created only in setupTable, which runs from the
 * constructor when autoOpen is set, or otherwise from the first prepare call. Reloads go through
 * applyFilter or setFilter into loadRows, which pushes the current clauses and rowLimit into the
 * model and then updates the count label and the info button.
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
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.Rating;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class RatingPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    /**
     * Used for translation, error display, cursors and number formatting. It is assigned only
     * after initComponents, so nothing in initComponents may use it.
     */
    AppState context;
    ListenerCallbacks handler;
    EntryEditDialog helper;
    private MouseListener mouseListener;
    /**
     * Used as the model's table, as the table name for the delete and edit listeners, for the
     * TableFactory lookup in getRowLabel, and as the title.
     */
    public static String tableName = "bibl_dict_bewertung";
    /**
     * Handed to the DataTableModel constructor in setupTable as its view id.
     */
    public static int mode = 0;
    /**
     * Column whose display text getRowLabel returns for rows whose index is not 0.
     */
    private static String displayColumn = "bez";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * Column that the filter text is matched against with LIKE in applyFilter.
     */
    private static String filterColumn = "bez";
    /**
     * These three labels are static, so each new RatingPanel overwrites them for every instance.
     * They are read by getRowLabel, getPluralLabel and the hideButtons call in the constructor.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newLabel;
    DataTableModel model;
    /**
     * Null means the model is loaded without a filter; otherwise this holds the single LIKE clause
     * built by applyFilter from the filter field.
     */
    private List filterClauses = null;
    /**
     * Passed as the row limit on every reload from this panel.
     */
    static int rowLimit = -1;
    private static boolean autoOpen = false;
    /**
     * True once setupTable has run; display returns it.
     */
    private boolean loaded = false;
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
    private JPanel buttonPanel;
    private JScrollPane scrollPane;

    private void loadLabels() {
        pluralLabel = Messages.getString("bewertungen");
        singularLabel = Messages.getString("bewertung");
        newLabel = Messages.getString("neue_bewertung");
    }

    final DataRow createModel() {
        return new Rating();
    }

    public RatingPanel(AppState state) {
        // initComponents must come first because every later step touches the buttons, table or
        // field it creates. context is set before setupTooltips, which translates through it.
        // loadLabels must come before hideButtons, which receives pluralLabel.
        initComponents();
        this.context = state;
        this.loadLabels();
        this.setupTooltips();
        this.setupListeners();
        DocumentPropertiesDialog.hideButtons(state, this.printButton, this.exportButton, this.pdfButton, table, pluralLabel, this);
        // With autoOpen false, nothing is loaded here and the first prepare call builds the model
        // instead.
        if (autoOpen) {
            this.setupTable();
            this.loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row) {
        // A row whose index is 0 gets the generic new-entry label. Any other row is rendered from
        // its bez column through the TableFactory for tableName.
        if (row.getIndex() == 0) {
            return newLabel;
        } else {
            return TableFactory.forTable(context, tableName).getDisplayText(row, displayColumn);
        }
    }

    /**
     * Besides tooltips, this applies the shared button style, sets the add button's caption, and
     * replaces the placeholder text that initComponents put in the filter field with an empty
     * string. Without that clearing, the first applyFilter would filter by the placeholder.
     */
    private void setupTooltips() {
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
        this.filterLabel.setText("   " + this.context.translate("filterbegriff") + ":");
        this.filterField.setText("");
        this.printButton.setToolTipText(this.context.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(this.context.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(this.context.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(this.context.translate("tabelleneinstellungen"));
    }

    private void setupListeners() {
        FilterBinder.attach(this, this.filterField, 0);
        // JTable keeps its selection model when setupTable later swaps in the data model, so this
        // listener stays attached.
        this.table.getSelectionModel().addListSelectionListener(new ItemSelectionListener(this));
    }

    /**
     * Creates and lays out all components with fixed German captions and placeholder content.
     * setupTooltips replaces the captions with translated texts, and setupTable replaces the
     * placeholder table model with the DataTableModel.
     */
    private void initComponents() {
        this.buttonGroup = new ButtonGroup();
        this.buttonPanel = new JPanel();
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
        // The resource names start with a slash, so the icons are looked up from the classpath
        // root rather than from this class's package.
        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzufügen");
        this.addButton.setName("");
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        // Four empty rows under four generic titles only fill the table until setupTable installs
        // the real model.
        this.table.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // Columns keep their widths and the scroll pane scrolls
        // horizontally.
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
        // Refresh is the only action attached here, so it is wired even before setupTable creates
        // the model. The other buttons get their listeners in setupTable.
        this.refreshButton.addActionListener(new RatingRefreshListener(this));
        this.infoButton.setIcon(new ImageIcon(this.getClass().getResource("/info24.png")));
        GroupLayout layout = new GroupLayout(this.buttonPanel);
        this.buttonPanel.setLayout(layout);
        // Horizontally, the scroll pane spans the full width, preferring 789 px and growing
        // without limit. It sits above a toolbar row made of the add button, six 34 px buttons,
        // the filter label and a 128 px field, then a stretchable gap that pushes the count label,
        // info and settings buttons to the right edge.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.filterLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.countLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // Vertically, a 14 px top gap comes first, then the toolbar row with 34 px buttons and
        // with the filter label, field and count aligned on their baseline. A 13 px gap follows,
        // and finally the scroll pane, preferring 184 px and taking all extra height.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addGap(14, 14, 14).addGroup(layout.createParallelGroup(Alignment.TRAILING).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(layout.createParallelGroup(Alignment.LEADING, false).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.LEADING).addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.countLabel))).addGap(13, 13, 13).addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE).addContainerGap()));
        // The panel itself holds only buttonPanel, stretched in both directions.
        GroupLayout mainLayout = new GroupLayout(this);
        this.setLayout(mainLayout);
        mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(Alignment.LEADING).addComponent(this.buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        mainLayout.setVerticalGroup(mainLayout.createParallelGroup(Alignment.LEADING).addComponent(this.buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void bind(ListenerCallbacks callbacks) {
        this.handler = callbacks;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        this.loadRows(row, rowLimit);
    }

    void onClearFilter(ActionEvent event) {
        // Emptying the field first makes applyFilter leave filterClauses null, so the reload is
        // unfiltered.
        this.filterField.setText("");
        this.applyFilter(null);
    }

    /**
     * The table gets the wait cursor too, besides the application-wide wait cursor.
     */
    @Override
    public void showBusy() {
        this.context.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Restores the default cursor, undoing showWaitCursor on both the application and the table.
     */
    @Override
    public void hideBusy() {
        this.context.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return this.loaded;
    }

    @Override
    public String getTitle() {
        // Returns the raw table name, not a translated label; toString gives the plural label
        // instead.
        return tableName;
    }

    @Override
    public void handleAction(int changeType) {
        // Only change type 0 reloads, reading the filter field again; any other value is ignored.
        if (changeType == 0) {
            this.applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Builds the model and adds the button listeners on the first call only. Later calls do
        // nothing, so the buttons never get a second set of listeners.
        if (!this.loaded) {
            this.setupTable();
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

    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(this.context, this.table, this.model);
    }

    public String getPluralLabel() {
        return pluralLabel;
    }

    @Override
    public String toString() {
        return this.getPluralLabel();
    }

    @Override
    public void activate() {
        this.filterField.requestFocus();
    }

    @Override
    public void refresh() {
        // Only moves focus to the table; data is reloaded through applyFilter, setFilter or
        // handleAction(0).
        this.table.requestFocus();
    }

    final void applyFilter(DataRow row) {
        // Cleared first, so a blank field also removes a clause left by an earlier call.
        this.filterClauses = null;
        // Trimmed, so text made only of spaces counts as empty and gives no filter.
        String filterText = this.filterField.getText().trim();
        if (!filterText.isEmpty()) {
            // quotes are doubled so the text stays inside the SQL string literal
            String clause = filterColumn + " like '%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'";
            // For the text O'Neil the clause is bez like '%O''Neil%'. A percent sign or underscore
            // in the text is not escaped and still acts as a LIKE wildcard.
            this.filterClauses = new ArrayList();
            this.filterClauses.add(clause);
        }

        this.loadRows(row, rowLimit);
    }

    /**
     * Requires setupTable to have run, because the model is null until then. rowLimit goes to the
     * model together with the current clauses.
     */
    public void loadRows(DataRow row, int rowLimit) {

        try {
            // The rowLimit parameter shadows the static field; the callers in this class pass the
            // static value.
            this.model.setFilter(this.filterClauses, rowLimit);
            this.model.fireTableDataChanged();
        } catch (AppException ex) {
            this.context.showException(ex);
        }

        // The count is what the JTable reports as its row count, formatted by
        // TextFormat.formatLong and wrapped in brackets.
        this.countLabel.setText("[" + TextFormat.formatLong(this.context, this.table.getRowCount()) + "]");
        // The info button is visible only while the model reports its row limit as reached.
        if (this.model.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }

    }

    private void setupTable() {
        String dictionaryTable = tableName;
        int viewId = mode;
        String addText = this.context.translate("hinzufuegen");
        String deleteText = this.context.translate("loeschen");
        String editText = this.context.translate("aendern");
        String settingsText = this.context.translate("einstellungen");
        this.model = new DataTableModel(this.context, dictionaryTable, viewId, table);
        // The first load runs before setModel, so the table switches to a model that has already
        // been filtered.
        this.applyFilter(null);
        table.setModel(this.model);
        this.model.updateColumnWidths();
        // Written again after setModel, because applyFilter above ran before table.setModel and
        // its count may reflect the table's earlier model.
        countLabel.setText("[" + TextFormat.formatLong(this.context, table.getRowCount()) + "]");
        // Each listener receives table and the table name. Since this method runs once, each
        // button gets exactly one listener.
        addButton.addActionListener(new NewEntryListener(this, table));
        deleteButton.addActionListener(new DeleteRatingListener(this, table, dictionaryTable));
        editButton.addActionListener(new EditRatingListener(this, table, dictionaryTable));
        this.infoButton.addActionListener(new RatingInfoListener(this, table));
        // The menu built here for settingsButton is not kept. A second menu, built without a
        // button, is handed to bindToolbar together with the buttons and their translated texts.
        TableMenus.buildPopupMenu(this.context, this.model, settingsButton);
        TableMenus.installColumnReorder(this.context, this.model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.context, this.model, null), addButton, addText, deleteButton, deleteText, editButton, editText, settingsButton, settingsText);
        // Double clicks on the table are tied to editButton, and the returned listener is stored
        // in mouseListener.
        this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }
}
