/*
 * Swing panel listing role rows with add, edit, delete, refresh, filter and row-limit controls.
 * The constructor builds the layout and applies translated texts. It then loads the model at once,
 * or, when autoLoad is off, waits for prepare; the loaded flag limits initModel to one run. Every
 * reload goes through loadPage, which reads the filters list rebuilt from the filter field only by
 * reloadFiltered. The listener classes read the package-private context, listener, handler and
 * model fields and pick a dialog or the bound listener depending on listener.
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
import obviza.dictionary.Role;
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

public class RolePanel2 extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle,
        TabHost {

    /**
     * Used for translation, cursors, error messages and confirmations; it must be assigned before
     * applyTexts runs.
     */
    AppState context;
    /**
     * Set only through bind; while it is null, add and edit open EntryEditDialog2 instead of a
     * tab.
     */
    ListenerCallbacks listener;
    /**
     * Set by setHandler; while non-null, AddCallback4 hands a new entry's result to it instead of
     * reloading the list.
     */
    EntryEditDialog handler;
    /**
     * Double-click listener from initModel, kept so setHandler can remove it; null until initModel
     * runs.
     */
    private MouseListener mouseListener;
    /**
     * Static, so every instance and the listener classes share it; getTitle also returns it.
     */
    public static String tableName = "bibl_dict_rolle";
    /**
     * Passed with tableName to DataTableModel in initModel.
     */
    public static int viewId = 1;
    /**
     * Column whose formatted value getRowLabel returns as a row's display text.
     */
    private static String labelField = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Column matched by the LIKE condition that reloadFiltered builds.
     */
    private static String filterColumn = "bez";
    /**
     * These three static labels are rewritten by loadLabels in each constructor, so all instances
     * share the latest values.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newLabel;
    /**
     * Created in initModel; loadPage, getSelectedItem and the button listeners dereference it, so
     * it must exist before any of them run.
     */
    DataTableModel model;
    /**
     * Condition strings for model.setFilter; null means no condition. Only reloadFiltered changes
     * it, so every other reload reuses the last term.
     */
    private List filters = null;
    /**
     * Row limit for every reload except the one from InfoCallback2, which passes -1 instead.
     */
    static int rowLimit = 50;
    /**
     * When false, the constructor skips loading and the first prepare call loads instead.
     */
    private static boolean autoLoad = true;
    /**
     * Guards initModel, which attaches action listeners; a second run would register every button
     * handler twice. display reports this flag.
     */
    private boolean loaded = false;

    private void loadLabels() {
        // Reads through Translator.Messages rather than context, so it does not depend on context
        // being assigned.
        pluralLabel = Translator.Messages.text("rollen");
        singularLabel = Translator.Messages.text("rolle");
        newLabel = Translator.Messages.text("neue_rolle");
    }

    final DataRow newEntry() {
        // A fresh Role on each call, so repeated adds never share a row.
        return new Role();
    }

    /** Creates new form RolePanel2 */
    public RolePanel2(AppState context) {
        // Must run first, because applyTexts, wireListeners and hideButtons all use the components
        // it creates.
        initComponents();
        this.context = context;
        loadLabels();
        // Needs context, assigned just above, because every text is translated through it.
        applyTexts();
        wireListeners();
        DocumentPropertiesDialog.hideButtons(context, printButton, exportButton, pdfButton, table, pluralLabel, this);
        // Without autoLoad, the table keeps the generated placeholder model until prepare runs.
        if (autoLoad) {
            initModel();
            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row) {
        // A row whose index is 0 is labelled with newLabel; any other row gets its labelField
        // value formatted by TableFactory.
        if (row.getIndex() == 0) {
            return RolePanel2.newLabel;
        }
        return TableFactory.create(context, RolePanel2.tableName).format(row, labelField);
    }

    private void applyTexts() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        // The style calls run before the texts below are set.
        ComponentStyler.setDefaultCursor(filterField);
        // Only addButton gets visible text; the other buttons carry icons and get tooltips.
        this.addButton.setText(this.context.translate("hinzufuegen"));
        this.editButton.setToolTipText(this.context.translate("aendern"));
        this.deleteButton.setToolTipText(this.context.translate("loeschen"));
        this.refreshButton.setToolTipText(this.context.translate("aktualisieren"));
        // The label is padded with three leading spaces and ends with a colon.
        this.filterLabel.setText("   " + this.context.translate("filterbegriff") + ":");
        // Clears the placeholder text set in initComponents, so the first reloadFiltered sees an
        // empty term and loads unfiltered.
        this.filterField.setText("");
        this.printButton.setToolTipText(this.context.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(this.context.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(this.context.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(this.context.translate("tabelleneinstellungen"));
    }

    private void wireListeners() {
        FilterBinder.install(this, filterField, 0);
        // Registered on the table's selection model, so it fires on every selection change.
        table.getSelectionModel().addListSelectionListener(new SelectionListener3(this));
    }

    /**
     * Generated layout code. The placeholder model, texts and tooltips set here are replaced later
     * by applyTexts and initModel.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        printButton = new JButton();
        exportButton = new JButton();
        pdfButton = new JButton();
        refreshButton = new JButton();
        infoButton = new JButton();

        // Each icon must exist at the classpath root; getResource otherwise returns null and the
        // ImageIcon constructor fails.
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Four-column placeholder that stays visible only until initModel installs the real model.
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
        // Columns keep their own widths (set by model.updateColumnWidths) and the scroll pane
        // scrolls sideways instead of squeezing them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        // The row count in brackets; loadPage and initModel overwrite it.
        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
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
        // Refresh is the only button wired here; the others get their listeners in initModel once
        // the model exists.
        refreshButton.addActionListener(new ClearFilterListener2(this));

        // Its visibility is switched by loadPage according to the row limit.
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // The table spans the full width. The toolbar row runs from add to the filter field, then
        // a stretching gap pushes the count label, info and settings buttons to the right edge.
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                    .addGroup(toolbarPanelLayout.createSequentialGroup()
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
                        .addComponent(countLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically: a 14-pixel top gap, the toolbar row, a 13-pixel gap, then the table, which
        // takes the remaining height.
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
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The whole panel is filled by toolbarPanel, which holds both the toolbar and the table.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Once a listener is bound, add and edit hand rows to it, and delete passes it on to
     * RecordActions.deleteAll.
     */
    @Override
    public void bind(ListenerCallbacks listener) {
        // Replaces any earlier listener; binding null brings back dialog-based add and edit.
        this.listener = listener;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        // Reloads using the filter list from the last reloadFiltered call, not the field's current
        // text.
        loadPage(row, rowLimit);
    }

    void clearFilter(ActionEvent evt) {
        // Emptying the field first makes reloadFiltered set filters to null, so all rows up to
        // rowLimit load.
        filterField.setText("");
        reloadFiltered(null); // Filter-Textfeld gelöschte Suchbegriff
    }

    @Override
    public void showBusy() {
        this.context.showWaitCursor();
        // The table gets its own wait cursor in addition to the context's; hideBusy resets both,
        // so each showBusy needs a matching hideBusy.
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        this.context.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // True once initModel has loaded the model.
        return this.loaded;
    }

    @Override
    public String getTitle() {
        // Returns the raw table name, not the translated label.
        return tableName;
    }

    @Override
    public void handleAction(int contentType) {
        // Only content type 0 triggers a reload; any other value is ignored.
        if (contentType == 0) {
            reloadFiltered(null);
        }
    }

    @Override
    public void prepare() {
        // Lazy path for when autoLoad is off; once loaded, later calls do nothing.
        if (!loaded) {
            initModel();
            loaded = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return iconPath;
    }

    @Override
    public Object getSelectedItem() {
        // Resolution of the selected row against the model is left to TableMenus.
        return TableMenus.getSelectedRow(context, this.table, model);
    }

    public String getPluralLabel() {
        return pluralLabel;
    }

    @Override
    public String toString() {
        // Lets a list or tab that shows this panel display its plural label.
        return getPluralLabel();
    }

    @Override
    public void activate() {
        // Puts the cursor in the filter field when the panel becomes active.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        this.table.requestFocus();
    }

    public void setHandler(EntryEditDialog handler) {
        // Removes the double-click edit listener from initModel and installs mouse and Enter-key
        // handling tied to the handler. It also hides the print, export and pdf buttons. Before
        // initModel, mouseListener is still null, which removeMouseListener ignores.
        this.handler = handler;
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, handler);
        TableMenus.addEnterKeyListener(table, handler);
        this.printButton.setVisible(false);
        this.exportButton.setVisible(false);
        this.pdfButton.setVisible(false);
    }

    public void setSelectionMode(int selectionMode) {
        table.setSelectionMode(selectionMode);
    }

    final void reloadFiltered(DataRow returnElement) {
        // Reset first, so an empty term drops any earlier condition.
        this.filters = null;
        // The term is trimmed, so text made only of spaces counts as empty.
        String filter = filterField.getText().trim();
        // Example: the term a\b'c yields bez like '%a\\b''c%', with backslashes doubled before
        // quotes.
        if (!filter.isEmpty()) {
            // single quotes are doubled so the term stays inside the SQL literal
            String filterString = filterColumn + " like " + "'%" + filter.replace("\\", "\\\\").replace("'", "''") + "%'";
            // A fresh list each call, holding at most one condition.
            this.filters = new ArrayList();
            this.filters.add(filterString);
        }
        loadPage(returnElement, rowLimit);
    }

    /**
     * Applies filters and the given limit to the model, then refreshes the table; the parameter
     * shadows the static rowLimit, and InfoCallback2 passes -1 here. An AppException is shown to
     * the user, and the count label and info button are still updated from whatever rows the table
     * holds.
     */
    public void loadPage(DataRow returnElement, int rowLimit) {
        try {
            this.model.setFilter(filters, rowLimit);
            this.model.fireTableDataChanged();
        } catch (AppException ex) {
            this.context.showException(ex);
        }
        this.countLabel.setText("[" + TextFormat.formatLong(this.context, this.table.getRowCount()) + "]");
        // The info button appears only while the model reports that its row limit was reached, and
        // hides again otherwise.
        if (this.model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private void initModel() {
        // Tooltips are translated up front for bindToolbar further down.
        final String addButtonTip = this.context.translate("hinzufuegen");
        final String deleteButtonTip = this.context.translate("loeschen");
        final String editButtonTip = this.context.translate("aendern");
        final String settingsButtonTip = this.context.translate("einstellungen");
        // The model is filled by reloadFiltered before table.setModel installs it, so the first
        // display already holds data.
        this.model = new DataTableModel(this.context, tableName, viewId, table);
        reloadFiltered(null);
        table.setModel(model);
        // Widths are applied after the model is installed on the table.
        model.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(this.context, table.getRowCount()) + "]");
        // Each button gets its listener exactly once, since the loaded flag stops initModel from
        // running again.
        addButton.addActionListener(new AddListener4(this, table));
        deleteButton.addActionListener(new DeleteListener3(this, table, tableName));
        editButton.addActionListener(new EditListener4(this, table, tableName));
        infoButton.addActionListener(new InfoListener2(this, table));
        // This menu is attached to settingsButton. A second menu built with null goes to
        // bindToolbar together with the buttons and their tooltips.
        TableMenus.buildPopupMenu(context, model, settingsButton);
        TableMenus.installColumnReorder(context, model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, model, null),
                addButton, addButtonTip, deleteButton, deleteButtonTip,
                editButton, editButtonTip, settingsButton, settingsButtonTip);
        // Kept so setHandler can later remove this double-click handler.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton exportButton;
    private JButton addButton;
    /**
     * Visible only when loadPage finds the row limit reached.
     */
    private JButton infoButton;
    private JButton pdfButton;
    private JButton printButton;
    private JButton refreshButton;
    /**
     * Shows the table's row count in brackets.
     */
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    /**
     * Source of the term that reloadFiltered turns into a LIKE condition.
     */
    private JTextField filterField;
    private JPanel toolbarPanel;
    private JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables

}
