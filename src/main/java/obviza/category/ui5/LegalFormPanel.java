package obviza.category.ui5;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.LegalForm;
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
 * Panel that lists the entries of the dict_rechtsform dictionary, with a toolbar, a text filter and a
 * row count. The real table model is built only once, by prepare(); until then the table shows the
 * designer's placeholder rows.
 */
public class LegalFormPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    AppState application;
    ListenerCallbacks owner;
    EntryEditDialog handler;
    private MouseListener doubleClickListener;
    /**
     * These statics are shared by every instance, so a change here affects all open panels.
     */
    public static String dictionaryName = "dict_rechtsform";
    public static int viewId = 0;
    private static String labelColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    private static String filterColumn = "bez";
    /**
     * Each constructor call overwrites title, singularTitle and newEntryLabel for all instances
     * with the current translation.
     */
    public static String title;
    public static String singularTitle;
    public static String newEntryLabel;
    DataTableModel tableModel;
    private List filterClauses = null;
    /**
     * Row limit passed whenever the filter is reapplied from this panel.
     */
    static int rowLimit = -1;
    private boolean initialized = false;

    private void loadTitles() {
        title = application.translate("rechtsformen");
        singularTitle = application.translate("rechtsform");
        newEntryLabel = application.translate("Neue rechtsform");
    }

    final DataRow createEntry() {
        return new LegalForm();
    }
    
    /**
     * initComponents must come first because every later step touches the components, and application
     * must be set before loadTitles and applyLabels call translate. tableModel stays null until
     * prepare(), so applyFilter and refresh must not run before it.
     */
    public LegalFormPanel(AppState application) {
        initComponents();
        this.application = application;
        loadTitles();
        applyLabels();
        bindListeners();
        DocumentPropertiesDialog.hideButtons(application,
                printButton, exportButton, pdfButton,
                table, title, this);
    }

    @Override
    public String getRowLabel(DataRow item) {
        // An item whose index is 0 is labelled with the new-entry text instead of its bez column.
        if (item.getIndex() == 0) {
            return newEntryLabel;
        }
        return TableFactory.forDictionary(application, dictionaryName).getColumnText(item, labelColumn);
    }

    private void applyLabels() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
        addButton.setText(application.translate("hinzufuegen"));
        editButton.setToolTipText(application.translate("aendern"));
        deleteButton.setToolTipText(application.translate("loeschen"));
        refreshButton.setToolTipText(application.translate("aktualisieren"));
        // Three leading spaces pad the label away from the PDF button; the colon is appended after
        // the translation.
        filterLabel.setText("   " + application.translate("filterbegriff") + ":");
        // Clears the designer placeholder text, so the first load runs with no filter clause.
        filterField.setText("");
        printButton.setToolTipText(application.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(application.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(application.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(application.translate("tabelleneinstellungen"));
    }

    private void bindListeners() {
        FilterBinder.bind(this, filterField, 0);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        printButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder model with four empty rows; initTable replaces it with tableModel.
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
        // With auto-resize off, columns keep the widths set by updateColumnWidths and the scroll
        // pane scrolls horizontally instead of squeezing them.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                clearFilter(evt);
            }
        });

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // The scroll pane spans the full width below one toolbar row. The gap before countLabel
        // stretches without limit, pushing the count, info and settings buttons to the right edge.
        toolbarPanelLayout.setHorizontalGroup(
                toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                .addGroup(toolbarPanelLayout.createSequentialGroup()
                                        .addComponent(addButton)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(filterLabel)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(countLabel)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
        );
        // 14 px above the toolbar row and 13 px below it; the table starts at 184 px high and
        // takes all the extra height.
        toolbarPanelLayout.setVerticalGroup(
                toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(filterLabel)
                                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(countLabel)))
                        .addGap(13, 13, 13)
                        .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                        .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void bind(ListenerCallbacks listener) {
        this.owner = listener;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow item) {
        // Reuses the clauses from the last applyFilter call; the filter field is not read again
        // here.
        refresh(item, rowLimit);
    }

    /**
     * Emptying the field before applyFilter removes any clause, so the full list is shown again.
     */
    void clearFilter(ActionEvent event) {
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        application.showWaitCursor();
        // wait cursor
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        application.resetCursor();
        // default cursor
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // True only after prepare() has built the table.
        return initialized;
    }

    @Override
    public String getTitle() {
        // Returns the dictionary name, not the translated title that toString() gives.
        return dictionaryName;
    }

    @Override
    public void handleAction(int state) {
        // Only state 0 triggers a reload, using the filter text currently in the field.
        if (state == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Guarded so the table is built once; initTable adds listeners to the buttons, and running
        // it again would register them twice and fire each action twice.
        if (!initialized) {
            initTable();
            initialized = true;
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
        return TableMenus.getSelectedRow(application, table, tableModel);
    }

    public String getTitleText() {
        return title;
    }

    @Override
    public String toString() {
        return getTitleText();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    final void applyFilter(DataRow item) {
        // Reset first so that an empty field also removes a previous filter.
        filterClauses = null;
        String filterText = filterField.getText().trim();
        // Typing O'Neil produces the clause bez like '%O''Neil%'. Any % or _ in the text is passed
        // on and acts as a LIKE wildcard. Surrounding blanks are trimmed, and text of only blanks
        // means no filter.
        if (!filterText.isEmpty()) {
            // single quotes are doubled so the text stays inside the SQL literal
            String clause = filterColumn + " like '%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'";
            filterClauses = new ArrayList();
            filterClauses.add(clause);
        }
        refresh(item, rowLimit);
    }

    /**
     * If loading fails the error is shown, but the count and info button are still updated from
     * whatever rows the table holds.
     */
    public void refresh(DataRow item, int rowLimit) {
        try {
            tableModel.setFilter(filterClauses, rowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            application.showException(ex);
        }
        countLabel.setText("[" + TextFormat.formatLong(application, table.getRowCount()) + "]");
        // The info button is visible only while the model reports that its row limit was reached.
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private void initTable() {
        String addText = application.translate("hinzufuegen");
        String deleteText = application.translate("loeschen");
        String editText = application.translate("aendern");
        String settingsText = application.translate("einstellungen");
        JLabel label = countLabel;
        tableModel = new DataTableModel(application, dictionaryName, viewId, table);
        // The filter is applied before the model is attached to the table. At that point
        // refresh counts the four placeholder rows, showing [4], which is why the count is set
        // again after setModel.
        applyFilter(null);
        table.setModel(tableModel);
        // Must follow setModel, because the table creates its columns from the model only when the
        // model is attached.
        tableModel.updateColumnWidths();
        label.setText("[" + TextFormat.formatLong(application, table.getRowCount()) + "]");
        addButton.addActionListener(new AddListener(this, table));
        deleteButton.addActionListener(new DeleteAction(this, table, dictionaryName));
        editButton.addActionListener(new EditAction(this, table, dictionaryName));
        infoButton.addActionListener(new AddAction(this, table));
        // Two menus are built: one attached to the settings button and one, with no button, passed
        // to bindToolbar for the table.
        TableMenus.buildPopupMenu(application, tableModel, settingsButton);
        TableMenus.installColumnReorder(application, tableModel);
        TableMenus.bindToolbar(table,
                TableMenus.buildPopupMenu(application, tableModel, null),
                addButton, addText,
                deleteButton, deleteText,
                editButton, editText,
                settingsButton, settingsText);
        // A double-click on the table is routed through the edit button.
        doubleClickListener = TableMenus.addDoubleClickListener(table, editButton);
    }
    /**
     * Used as a picker inside an EntryEditDialog: double-click and Enter choose the row, and the
     * print, export and PDF buttons are hidden.
     */
    public void setDialog(EntryEditDialog handler) {
        this.handler = handler;
        table.removeMouseListener(doubleClickListener);
        TableMenus.addMouseHandler(table, handler);
        TableMenus.addEnterKeyListener(table, handler);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setMode(int mode) {
        table.setSelectionMode(mode);
    }

    // <editor-fold defaultstate="collapsed" desc=" Variables declaration ">
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    private javax.swing.JPanel toolbarPanel;
    // </editor-fold>
}
