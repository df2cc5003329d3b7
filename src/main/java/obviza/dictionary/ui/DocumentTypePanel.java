/*
 * Lists the rows of the document-type dictionary table (typeName) in a Swing table, with a toolbar
 * of actions, a text filter, a row counter, an info button and a settings menu. The constructor
 * only builds and labels the components. The DataTableModel and the add, edit, delete and info
 * actions appear on the first prepare(), which sets loaded, the flag that display() returns.
 * Filter text reaches applyFilter through FilterBinder and handleAction(0) and becomes one LIKE
 * clause; reload then refetches the rows and updates the counter and info button. setDialog turns
 * the panel into a chooser for an EntryEditDialog.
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
import obviza.db.mapping.TableFactory;
import obviza.dictionary.DocumentType;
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

public class DocumentTypePanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Supplies translations, cursors and error display, and is handed to the model, TableFactory
     * and TableMenus.
     */
    AppState context;
    ListenerCallbacks callbacks;
    /**
     * Set only by setDialog; it stays null while the panel is used as a plain list.
     */
    EntryEditDialog editDialog;
    /**
     * Holds the double-click handler added by buildModel, kept so setDialog can remove it. It is
     * null until prepare() has run, so setDialog only removes a handler when it is called after
     * prepare().
     */
    private MouseListener mouseHandler;

    /**
     * Order matters: initComponents must create the widgets before the init methods touch them,
     * and context must be set before initTitles translates.
     */
    public DocumentTypePanel(AppState context) {
        this.initComponents();
        this.context = context;
        this.initTitles();
        this.initTooltips();
        this.setupFilter();
        // Reads the static title that initTitles has just written, so this call must stay after
        // it.
        DocumentPropertiesDialog.hideButtons(context, this.printButton, this.exportButton, this.pdfButton, this.table, title, this);
    }

    /**
     * Writes static fields, so each new panel overwrites the titles that every instance returns
     * from getPluralTitle, toString and getRowLabel.
     */
    private void initTitles() {
        title = this.context.translate("Dokumentenarten");
        singularTitle = this.context.translate("Dokumentenart");
        newTitle = this.context.translate("Neue Dokumentenart");
    }

    final DataRow newItem() {
        return new DocumentType();
    }

    /**
     * Index 0 marks a row that is not stored yet, and that row gets the translated "new" title.
     * Any other row shows its nameColumn ("bez") value, formatted by the TableFactory for
     * typeName.
     */
    @Override
    public String getRowLabel(DataRow item) {
        if (item.getIndex() == 0) {
            return newTitle;
        }
        return TableFactory.create(this.context, typeName).format(item, nameColumn);
    }

    /**
     * Only the add button gets visible text; the other buttons keep icon-only faces and get
     * translated tooltips. Clearing the filter field here removes the placeholder text set in
     * initComponents.
     */
    private void initTooltips() {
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

    /**
     * Field id 0 given to FilterBinder is the only id that handleAction reacts to.
     */
    private void setupFilter() {
        FilterBinder.bindFilterField(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(new SelectionListener3(this));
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
        this.infoButton = new JButton();
        this.refreshButton = new JButton();

        this.addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzuf\u00fcgen");
        this.addButton.setName("");

        this.deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));

        this.editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));

        // A four-by-four placeholder model, which buildModel replaces with the DataTableModel on
        // the first prepare().
        this.table.setModel(new DefaultTableModel(

                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        // Columns keep their own widths and the table scrolls horizontally.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.scrollPane.setViewportView(this.table);

        this.countLabel.setText("[0]");

        this.settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        this.settingsButton.setToolTipText("");

        this.filterLabel.setText("Filter:");

        // Placeholder text; initTooltips clears it, so the filter starts empty.
        this.filterField.setText("jGuiTextEditFilter_1");

        this.printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
        this.printButton.setToolTipText("Drucken");
        this.printButton.setFocusPainted(false);
        // The toolbar layout gives this button an explicit 34 px size in both directions, so these
        // 57 by 33 sizes do not set its size there.
        this.printButton.setMaximumSize(new Dimension(57, 33));
        this.printButton.setMinimumSize(new Dimension(57, 33));
        this.printButton.setPreferredSize(new Dimension(57, 33));

        this.exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
        this.exportButton.setToolTipText("Exportieren");
        this.exportButton.setFocusPainted(false);

        this.pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
        this.pdfButton.setToolTipText("Als pdf-Datei speichern");
        this.pdfButton.setFocusPainted(false);

        this.refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        // Attached here, unlike the add, edit, delete and info actions, which buildModel attaches
        // once the model exists.
        this.refreshButton.addActionListener(new DocumentTypeRefreshAction(this));

        this.infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

        // toolbarPanel holds the whole view, table included. In one row the buttons and the filter
        // sit at the left, and a gap that can grow without limit pushes the counter, info and
        // settings buttons to the right edge. The scroll pane spans the full width below and
        // prefers 789 px.
        GroupLayout layout = new GroupLayout(this.toolbarPanel);
        this.toolbarPanel.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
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
                                        .addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
        );
        // Vertically the layout has a 14 px top gap, then the 34 px button row with the filter and
        // counter aligned on their baseline, then a 13 px gap. The table comes last; it prefers
        // 184 px and takes all extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.filterLabel)
                                        .addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.countLabel)))
                        .addGap(13, 13, 13)
                        .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                        .addContainerGap())
        );

        // The panel itself holds only toolbarPanel, stretched in both directions.
        GroupLayout layout1 = new GroupLayout(this);
        this.setLayout(layout1);
        layout1.setHorizontalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout1.setVerticalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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

    @Override
    public void setFilter(DataRow item) {
        // Reloads with the current filter list unchanged, passing rowLimit (-1) as the row limit.
        this.reload(item, rowLimit);
    }

    /**
     * Empties the field before applyFilter reads it, so the filter list becomes null and all rows
     * reload.
     */
    void onClearFilter(ActionEvent evt) {
        this.filterField.setText("");
        this.applyFilter(null);
    }

    /**
     * Paired with hideBusy; both set the application cursor through context and also set the
     * table's own cursor.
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
     * False until prepare() has built the model.
     */
    @Override
    public boolean display() {
        return this.loaded;
    }

    @Override
    public String getTitle() {
        return typeName;
    }

    /**
     * Only id 0, the filter field bound in setupFilter, triggers a filtered reload; any other id
     * is ignored.
     */
    @Override
    public void handleAction(int fieldId) {
        if (fieldId == 0) {
            this.applyFilter(null);
        }
    }

    /**
     * Builds the model once, and later calls do nothing. reload dereferences model, so filtering
     * and reloading need this to have run first.
     */
    @Override
    public void prepare() {
        if (!this.loaded) {
            this.buildModel();
            this.loaded = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    /**
     * Returns the fixed icon path held in statusIcon.
     */
    @Override
    public String getIconPath() {
        return statusIcon;
    }

    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(this.context, this.table, this.model);
    }

    public String getPluralTitle() {
        return title;
    }

    @Override
    public String toString() {
        return this.getPluralTitle();
    }

    /**
     * Puts keyboard focus in the filter field so the user can type a term at once.
     */
    @Override
    public void activate() {
        this.filterField.requestFocus();
    }

    /**
     * Only moves focus to the table; rows are refetched only through reload.
     */
    @Override
    public void refresh() {
        this.table.requestFocus();
    }

    /**
     * Builds the WHERE fragment from the trimmed filter text, and a blank or whitespace-only term
     * leaves filters null, so all rows load. For the term O'Brien the escaped form is O''Brien,
     * and the clause becomes searchColumns + " like '%O''Brien%'". That clause matches the name
     * anywhere in the joined columns.
     */
    final void applyFilter(DataRow row) {
        // Reset first, so that a blank term also drops a filter left from an earlier search.
        this.filters = null;
        String term = this.filterField.getText().trim();
        if (!term.isEmpty()) {
            // the term is embedded in a SQL literal, so escape backslashes and quotes
            String escaped = term.replace("\\", "\\\\").replace("'", "''");
            // Percent signs and underscores in the term are not escaped, so they act as LIKE
            // wildcards.
            String where = searchColumns + " like '%" + escaped + "%'";
            this.filters = new ArrayList();
            this.filters.add(where);
        }
        // Uses the static rowLimit, so every filter reload asks for the same limit.
        this.reload(row, rowLimit);
    }

    /**
     * The rowLimit argument goes to model.setFilter. On a load error the exception is shown, and the
     * counter and info button are still updated from the table.
     */
    public void reload(DataRow item, int rowLimit) {
        try {
            this.model.setFilter(this.filters, rowLimit);
            // Tells the JTable that all rows may have changed, so it redraws from the refilled
            // model.
            this.model.fireTableDataChanged();
        } catch (AppException ex) {
            this.context.showException(ex);
        }
        this.countLabel.setText("[" + TextFormat.formatLong(this.context, this.table.getRowCount()) + "]");
        // The info button is shown only while the model reports its row limit reached, and it is
        // hidden again by any reload where it does not.
        if (this.model.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }
    }

    /**
     * Runs once, from prepare(). The model is created and filled through applyFilter before it is
     * set on the table; then the column widths are applied and the toolbar actions attached.
     * Because prepare checks loaded, these listeners are never added twice.
     */
    private void buildModel() {
        String tableName = typeName;
        int mode = viewMode;
        String addTitle = this.context.translate("hinzufuegen");
        String removeTitle = this.context.translate("loeschen");
        String editTitle = this.context.translate("aendern");
        String configTitle = this.context.translate("einstellungen");
        // The table is handed to the model here, and the model is set on the table two lines
        // below.
        this.model = new DataTableModel(this.context, tableName, mode, table);
        this.applyFilter(null);
        table.setModel(this.model);
        this.model.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(this.context, table.getRowCount()) + "]");
        addButton.addActionListener(new DocumentTypeAddAction(this, table));
        deleteButton.addActionListener(new DocumentTypeDeleteAction(this, table, tableName));
        editButton.addActionListener(new DocumentTypeEditAction(this, table, tableName));
        this.infoButton.addActionListener(new DocumentTypeInfoAction(this, table));
        // This call passes the settings button; the second buildPopupMenu call below passes null
        // and hands its menu to bindToolbar.
        TableMenus.buildPopupMenu(this.context, this.model, settingsButton);
        TableMenus.installColumnReorder(this.context, this.model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.context, this.model, null), addButton, addTitle, deleteButton, removeTitle, editButton, editTitle, settingsButton, configTitle);
        // Kept in mouseHandler so setDialog can swap it for the dialog's own handler.
        this.mouseHandler = TableMenus.addDoubleClickListener(table, editButton);
    }

    /**
     * Public and static: the database table name, which getTitle also returns and which buildModel
     * and getRowLabel use.
     */
    public static String typeName = "dict_dokumentenart";
    /**
     * Passed to DataTableModel as its mode.
     */
    public static int viewMode = 0;
    private static String nameColumn = "bez";
    private static String statusIcon = "16_16/status2_16.png";
    /**
     * CONCAT joins all listed columns without a separator, so a term matches if it occurs in any
     * one of them or runs across the boundary of two neighbouring columns.
     */
    private static String searchColumns = "CONCAT(bez,txt_bez,mail_bez,konto_nr,konto_bez,bes,rstatus_bez,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez)";
    public static String title;
    public static String singularTitle;
    public static String newTitle;
    DataTableModel model;
    /**
     * Null means unfiltered; otherwise it holds exactly one LIKE clause built by applyFilter.
     */
    private List filters = null;
    /**
     * Passed unchanged to model.setFilter by both setFilter and applyFilter.
     */
    static int rowLimit = -1;
    /**
     * Set once by prepare() and never cleared.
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
    private JPanel toolbarPanel;
    private JScrollPane scrollPane;

    /**
     * Chooser mode: the dialog takes over double-click and Enter on the table, and print, export
     * and PDF are hidden.
     */
    public void setDialog(EntryEditDialog dialog) {
        this.editDialog = dialog;
        // Removing this handler before adding the dialog's handler keeps the double-click handler
        // from buildModel from running alongside the dialog's own.
        table.removeMouseListener(mouseHandler);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    /**
     * Takes a ListSelectionModel constant; for example, SINGLE_SELECTION (0) allows one row at a
     * time.
     */
    public void setMode(int mode) {
        table.setSelectionMode(mode);
    }
}
