/*
 * Tab panel that lists the rows of a dictionary table through a DataTableModel, with a toolbar of
 * buttons and a text filter above the table. The table name, view id, labels and row limit are
 * static and shared by every instance, while the model and the loaded flag belong to each
 * instance. buildTable creates the model lazily, either in the constructor when built is true or
 * on the first prepare(). Until then the initial empty model is shown and loadData cannot run.
 * Filter text goes through applyFilter, which turns the trimmed text into a LIKE clause, and then
 * into loadData, which refreshes the model, the row counter and the limit indicator.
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
import obviza.dictionary.DictPublisher;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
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
 * Panel for managing the list of publishers.
 */
public class PublisherPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost
{
    /**
     * Supplies translations, cursors and error display, and is passed to the model and to every
     * TableMenus call.
     */
    AppState context;
    ListenerCallbacks handler;
    EntryEditDialog callback;
    /**
     * Double-click listener from TableMenus that fires the edit button; it is stored when
     * buildTable runs.
     */
    private MouseListener mouseListener;

    /**
     * Public and static, so all panel instances and the listeners share one table name and view
     * id. buildTable reads them when it runs, so a change affects only tables built afterwards.
     */
    public static String tableName = "bibl_dict_verlag";
    /**
     * View id handed to DataTableModel when buildTable runs.
     */
    public static int viewId = 0;
    /**
     * Column whose text getRowLabel returns for existing rows.
     */
    private static String sortColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Column matched by the LIKE clause that applyFilter builds.
     */
    private static String filterColumn = "bez";
    /**
     * loadLabels sets these in every constructor, so the translations loaded by the most recent
     * instance apply to all instances.
     */
    public static String listTitle;
    public static String itemLabel;
    public static String newItemLabel;

    DataTableModel tableModel;
    /**
     * Null means no filter; otherwise the list holds the single LIKE clause built by applyFilter.
     */
    private List filterQueries = null;
    /**
     * Row limit passed to the model on every load and shared across instances.
     */
    static int rowLimit = -1;
    /**
     * When true, the constructor builds the table at once; otherwise building waits for prepare().
     */
    private static boolean built = false;
    /**
     * Per-instance guard that makes buildTable, which adds listeners, run at most once per panel;
     * display() reports it.
     */
    private boolean loaded = false;

    private void loadLabels()
    {
        listTitle = Messages.get("verlaege");
        itemLabel = Messages.get("verlag");
        newItemLabel = Messages.get("neuer_verlag");
    }

    final DataRow newItem()
    {
        return new DictPublisher();
    }

    public PublisherPanel(AppState context)
    {
        // Widgets come first, then context; loadLabels must run before hideButtons because
        // listTitle is passed to it.
        this.initComponents();
        this.context = context;

        this.loadLabels();
        this.setToolTips();
        this.bindEvents();

        // Hands the print, export and PDF buttons to DocumentPropertiesDialog together with the
        // table and the list title.
        DocumentPropertiesDialog.hideButtons(this.context, this.printButton, this.exportButton, this.pdfButton, this.table, listTitle, this);

        // Otherwise the table keeps its initial model until prepare() is called.
        if ( built )
        {
            this.buildTable();
            this.loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row)
    {
        // Index 0 marks an unsaved row, which is labelled with the new-item text instead of a
        // column value.
        if ( row.getIndex() == 0 )
        {
            return PublisherPanel.newItemLabel;
        }

        // Looks up the column mapping for tableName on each call and returns the sort column's
        // text for the row, e.g. its bez value.
        return TableFactory.forTable(this.context, PublisherPanel.tableName).getColumnText(row, PublisherPanel.sortColumn);
    }

    /**
     * Sets tool tip texts.
     */
    private void setToolTips()
    {
        ComponentStyler.applyButtonStyle(this.addButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        ComponentStyler.applyButtonStyle(this.deleteButton);
        ComponentStyler.applyButtonStyle(this.refreshButton);
        ComponentStyler.applyButtonStyle(this.printButton);
        ComponentStyler.applyButtonStyle(this.exportButton);
        ComponentStyler.applyButtonStyle(this.pdfButton);
        ComponentStyler.applyButtonStyle(this.settingsButton);
        ComponentStyler.setDefaultCursor(this.filterField);

        // Only the add button shows text; the other buttons carry their translation as a tool tip.
        this.addButton.setText(this.context.translate("hinzufuegen"));
        this.editButton.setToolTipText(this.context.translate("aendern"));
        this.deleteButton.setToolTipText(this.context.translate("loeschen"));
        this.refreshButton.setToolTipText(this.context.translate("aktualisieren"));
        // Three leading spaces pad the label away from the buttons before it.
        this.filterLabel.setText("   " + this.context.translate("filterbegriff") + ":");
        this.filterField.setText("");
        this.printButton.setToolTipText(this.context.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(this.context.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(this.context.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(this.context.translate("tabelleneinstellungen"));
    }

    private void bindEvents()
    {
        // The filter field is bound with code 0, the value that handleAction answers by applying
        // the filter.
        FilterBinder.attachPanelField(this, this.filterField, 0);
        // Row selection changes go to a SelectionListener5 that holds this panel.
        this.table.getSelectionModel().addListSelectionListener(new SelectionListener5(this));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked") private void initComponents() {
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

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Initial empty four-by-four model, replaced by the DataTableModel in buildTable.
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
        // With auto-resize off, the widths set by updateColumnWidths are kept and wide tables
        // scroll horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        // Initial text, cleared by setToolTips.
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
        // Only the refresh button is wired here; the other buttons get their listeners in
        // buildTable. Its path reaches loadData, which needs the model that buildTable creates.
        refreshButton.addActionListener(new RefreshListener(this));

        // loadData shows or hides this button depending on whether the row limit was reached.
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // Lays out one toolbar row of 34-pixel buttons and a 128-pixel filter field, where a
        // growing gap pushes the count label, info and settings buttons to the right; the scroll
        // pane fills the width beneath.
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
        // The buttons and the filter row share the top band below a 14-pixel gap, and the scroll
        // pane takes the remaining height with a preferred 184 pixels.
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

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void bind(ListenerCallbacks listener)
    {
        this.handler = listener;
    }

    @Override
    public Component getComponent()
    {
        return this;
    }

    @Override
    public void setFilter(DataRow row)
    {
        // Reloads with the filter last built by applyFilter and the shared row limit.
        this.loadData(row, rowLimit);
    }

    void onFilterClear(ActionEvent evt) {
        // Clearing the text first makes applyFilter set filterQueries to null, so the reload shows
        // all rows up to the limit.
        this.filterField.setText("");
        this.applyFilter(null);
    }

    @Override
    public void showBusy()
    {
        // Sets the wait cursor both application-wide and on the table; hideBusy undoes both.
        this.context.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy()
    {
        this.context.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display()
    {
        return this.loaded;
    }

    @Override
    public String getTitle()
    {
        // Returns the table name, not the translated list title that toString gives.
        return PublisherPanel.tableName;
    }

    @Override
    public void handleAction(int action)
    {
        // Code 0 re-applies the filter from the field; other codes are ignored.
        if ( action == 0 )
        {
            this.applyFilter(null);
        }
    }

    @Override
    public void prepare()
    {
        // Builds only on the first call; later calls leave the model and the listeners as they
        // are.
        if ( !this.loaded )
        {
            this.buildTable();
            this.loaded = true;
        }
    }

    private javax.swing.ButtonGroup buttonGroup;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JButton deleteButton;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JButton editButton;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JButton settingsButton;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JButton exportButton;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JButton addButton;
    private javax.swing.JButton infoButton;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JButton pdfButton;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JButton printButton;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JButton refreshButton;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JLabel countLabel;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JLabel filterLabel;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JTextField filterField;
    @SuppressWarnings("FieldMayBeFinal")
    private javax.swing.JPanel toolbarPanel;

    @Override
    public JPanel getPanel()
    {
        return this;
    }

    @Override
    public String getIconPath()
    {
        return PublisherPanel.iconPath;
    }

    @Override
    public Object getSelectedItem()
    {
        // The selected row, as TableMenus resolves it from the table and the model.
        return TableMenus.getSelectedRow(this.context, this.table, this.tableModel);
    }

    public String getListTitle()
    {
        return listTitle;
    }

    @Override
    public String toString()
    {
        // The panel's string form is the shared list title.
        return this.getListTitle();
    }

    @Override
    public void activate()
    {
        // Puts focus in the filter field, so typing filters at once.
        this.filterField.requestFocus();
    }

    @Override
    public void refresh()
    {
        // Only moves focus to the table; reloading is done by loadData.
        this.table.requestFocus();
    }

    final void applyFilter(DataRow row)
    {
        // Reset first, so an empty or blank field removes any earlier filter.
        this.filterQueries = null;
        String filterText = this.filterField.getText().trim();
        // Example: the text it's becomes bez like '%it''s%'. Backslashes are doubled as well,
        // while % and _ in the text keep their LIKE wildcard meaning.
        if ( !filterText.isEmpty() )
        {
            // quotes are doubled so the text stays inside the SQL literal
            String clause = PublisherPanel.filterColumn + " like '%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'";

            this.filterQueries = new ArrayList<>();
            this.filterQueries.add(clause);
        }

        // Reloads with the shared row limit even when the filter is unchanged.
        this.loadData(row, PublisherPanel.rowLimit);
    }

    public void loadData(DataRow row, int rowLimit)
    {
        try
        {
            // Applies the filter list and the limit to the model and then notifies the table; a
            // failure is shown to the user and not thrown.
            this.tableModel.setFilter(this.filterQueries, rowLimit);
            this.tableModel.fireTableDataChanged();
        }
        catch ( AppException ex )
        {
            this.context.showException(ex);
        }

        // Counts the rows the JTable reports after the attempt, also after a failed load,
        // formatted by TextFormat.formatLong inside brackets.
        this.countLabel.setText("[" + TextFormat.formatLong(this.context, this.table.getRowCount()) + "]");
        // The info button appears only while the model reports that the limit cut the result.
        if ( this.tableModel.isRowLimitReached() )
        {
            this.infoButton.setVisible(true);
        }
        else
        {
            this.infoButton.setVisible(false);
        }
    }

    private void buildTable()
    {
        String addLabel = this.context.translate("hinzufuegen");
        String deleteLabel = this.context.translate("loeschen");
        String editLabel = this.context.translate("aendern");
        String settingsLabel = this.context.translate("einstellungen");

        // Creates the model on this panel's table; applyFilter loads it before setModel installs
        // it, and the column widths are fitted afterwards.
        this.tableModel = new DataTableModel(this.context, tableName, viewId, table);
        this.applyFilter(null);
        table.setModel(this.tableModel);
        this.tableModel.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(this.context, table.getRowCount()) + "]");

        // Listeners are added here and not in initComponents, so buttons other than refresh do
        // nothing before the build; loaded keeps them from being added twice.
        addButton.addActionListener(new AddListener6(this, table));
        deleteButton.addActionListener(new DeleteListener5(this, table, tableName));
        editButton.addActionListener(new EditPublisherListener(this, table, tableName));
        this.infoButton.addActionListener(new AddRecordListener(this, table));
        // One popup goes to the settings button, and a second one built with null is handed to
        // bindToolbar along with the buttons and their labels.
        TableMenus.buildPopupMenu(this.context, this.tableModel, settingsButton);
        TableMenus.installColumnReorder(this.context, this.tableModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.context, this.tableModel, null), addButton, addLabel, deleteButton, deleteLabel, editButton, editLabel, settingsButton, settingsLabel);
        // Double-clicking a row fires the edit button; the returned listener is kept in
        // mouseListener.
        this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

}
