package obviza.dict.dialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import obviza.dictionary.DictTaskType;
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
 * Settings list of the task types ("test_dict_aufgabentyp", settings tree "tests" node), also the
 * task-type picker of StrategyStepDialog and AnswerDialog. The table is set up on the first
 * prepare().
 */
public class PopupMenu
extends JPanel
        implements TreeItemContent,
        DialogContent,
        CellEditorView,
        Lifecycle,
        TabHost {
    // <editor-fold defaultstate="collapsed" desc="Konstanten und Felder">
    AppState context;
    ListenerCallbacks handler;
    EntryEditDialog helper;
    private MouseListener mouseListener;
    public static String dictTable = "test_dict_aufgabentyp";
    /**
     * Shared by all instances. setupTable reads it once and passes it to the DataTableModel
     * constructor, so changes only affect panels set up later.
     */
    public static int mode = 0;
    private static String descColumn = "bez";
    private static String statusIconPath = "16_16/status2_16.png";
    private static String filterColumn = "bez";
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Übersetzbare Texte">
    public static String title;
    public static String singularTitle;
    public static String newEntryLabel;
    // </editor-fold>
    DataTableModel model;
    /**
     * Null means no filter. Otherwise it holds exactly one LIKE clause built from the filter
     * field.
     */
    private List filters = null;
    // <editor-fold defaultstate="collapsed" desc="Zeilenlimit">
    static int rowLimit = 50;
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Ladesteuerung">
    private static boolean autoLoad = false;
    /**
     * Set only after setupTable has run, so the model and the button listeners are installed at
     * most once per panel.
     */
    private boolean loaded = false;
    // </editor-fold>

    private void loadTexts() {
        title = context.translate("aufgabentypen");
        singularTitle = context.translate("aufgabentyp");
        newEntryLabel = context.translate("neuer_aufgabentyp");
    }

    final DataRow createEntry() {
        return new DictTaskType();
    }

    /**
     * Order matters. The components must exist before anything touches them. Context must be
     * assigned before loadTexts and applyTexts translate. Title must be loaded before it is passed
     * to hideButtons.
     */
    public PopupMenu(AppState context
    ) {
        buildComponents();
        this.context = context;
        loadTexts();
        applyTexts();
        initListeners();
        DocumentPropertiesDialog.hideButtons(context, printButton, exportButton, pdfButton, table, title, this);
        if (autoLoad) {
            this.setupTable();
            loaded = true;
        }
    }

    /**
     * Row index 0 stands for a new entry and gets the generic label. Any other row shows its "bez"
     * value.
     */
    @Override
    public String getRowLabel(DataRow row)
    {
        // neuer Eintrag
        if (row.getIndex() == 0) {
            return newEntryLabel;
        }
        // Eintrag aus Tabelle verwenden
        return TableFactory.get(context, dictTable).getText(row, descColumn);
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
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(context.translate("hinzufuegen"));
        editButton.setToolTipText(context.translate("aendern"));
        deleteButton.setToolTipText(context.translate("loeschen"));
        refreshButton.setToolTipText(context.translate("aktualisieren"));
        // The leading spaces add room between the label and the buttons before it.
        filterLabel.setText("   " + context.translate("filterbegriff") + ":");
        // Clears the design-time placeholder, so the first load runs unfiltered unless text is
        // typed before prepare().
        filterField.setText("");
        printButton.setToolTipText(context.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(context.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(context.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }

    private void initListeners()
    {
        // Action code 0 from the filter field arrives in onAction and reloads with the current
        // text.
        FilterBinder.bindFilterField(this, filterField, 0);
    }

    private void buildComponents() {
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
        addButton.setName("");

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        table.setModel(new DefaultTableModel(
            new Object[][] {
                { null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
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
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                clearFilter(evt);
            }
        });

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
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
                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                    )
                    .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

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
    }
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

    /*
     * Öffentliche Methoden nach Interfaces
     */
    @Override
    public void bind(ListenerCallbacks callbacks) {
        handler = callbacks;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with the filter list already built. It does not re-read the filter field.
     */
    @Override
    public void setFilter(DataRow row) {
        this.loadRows(row, rowLimit);
    }

    // <editor-fold defaultstate="collapsed" desc="Aktionen">
    void clearFilter(ActionEvent event) {
        filterField.setText("");
        applyFilter(null);
    }
    // </editor-fold>
    @Override
    public void showBusy() {
        context.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        context.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * True only once the table has been set up, either by autoLoad or by prepare().
     */
    @Override
    public boolean display() {
        return loaded;
    }

    /**
     * Returns the table name, not the translated title. toString gives the translated one.
     */
    @Override
    public String getTitle() {
        return dictTable;
    }

    /**
     * Only code 0 is handled. Any other code is ignored.
     */
    @Override
    public void handleAction(int action) {
        if (action == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        if (!loaded) {
            this.setupTable();
            loaded = true;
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
        return TableMenus.getSelectedItem(context, table, model);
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

    /**
     * Only moves focus to the table. It does not reload rows.
     */
    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Suchfilter setzen. Besteht aus einem LIKE auf die Bezeichnungsspalte
     * mit dem Text aus dem Filterfeld.
     */
    final void applyFilter(DataRow row) {
        // Reset first so that an empty or whitespace-only field removes an earlier filter instead
        // of keeping it.
        filters = null;

        String text = filterField.getText().trim();
        // Filter erstellen
        if (!text.isEmpty()) {
            // Single quotes are doubled for the SQL literal. For example, O'Neil becomes bez like
            // '%O''Neil%'. The text is trimmed first, so "  ab " matches on "ab".
            String clause = filterColumn + " like '%" + text.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters = new ArrayList();
            filters.add(clause);
        }
        loadRows(row, rowLimit);
    }

    /**
     * A failure while filtering is shown to the user, but the count and info button are still
     * updated from whatever the table holds.
     */
    public void loadRows(DataRow row, int limit) {
        try {
            model.setFilter(filters, limit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            context.showException(ex);
        }
        // Counts the rows currently in the table, so it can be at most the limit when that is
        // reached.
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        // Info-Button einblenden?
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Tabellenmodell anlegen und die Toolbar-Aktionen verbinden.
     */
    private void setupTable() {
        // Runs once per panel, guarded by loaded. A second call would register every toolbar
        // listener again.
        final String tableName = dictTable;
        int modeValue = mode;
        String addTitle = context.translate("hinzufuegen");
        String deleteTitle = context.translate("loeschen");
        String editTitle = context.translate("aendern");
        String settingsTitle = context.translate("einstellungen");
        model = new DataTableModel(context, tableName, modeValue, table);
        // Loads rows before the model is installed in the table.
        applyFilter(null);
        table.setModel(model);
        model.updateColumnWidths();
        // applyFilter wrote the count before setModel, so it may have come from the previous
        // model. This rewrites it from the installed one.
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        addButton.addActionListener(new TaskTypeAddAction(this, table));
        deleteButton.addActionListener(new TaskTypeDeleteAction(this, table,
                tableName));
        editButton.addActionListener(new TaskTypeEditAction(this, table,
                tableName));
        infoButton.addActionListener(new TaskTypeInfoAction(this, table));
        TableMenus.buildPopupMenu(context, model, settingsButton);
        TableMenus.installColumnReorder(context, model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, model, null),
                addButton, addTitle,
                deleteButton, deleteTitle,
                editButton, editTitle,
                settingsButton, settingsTitle
        );
        // Double-clicking a row is routed to the edit button's action.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    /**
     * Used as a picker inside an EntryEditDialog: double-click and Enter choose the row, and the
     * print, export and PDF buttons are hidden.
     */
    public void setHandler(EntryEditDialog helper) {
        this.helper = helper;
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, helper);
        TableMenus.addEnterKeyListener(table, helper);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    public void setDialog(EntryEditDialog helper) {
        setHandler(helper);
    }

    public void setMode(int mode) {
        setSelectionMode(mode);
    }

    public void attach(EntryEditDialog helper) {
        setHandler(helper);
    }
}
