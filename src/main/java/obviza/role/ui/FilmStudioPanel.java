/*
 * Shows the film studio dictionary table in a Swing panel with a toolbar and a text filter. The
 * constructor builds the components, loads the static labels, translates the buttons and binds the
 * filter field. The DataTableModel and the add, edit, delete and info listeners are created by
 * initModel, either at once when autoLoad is set or later in prepare. The listener classes read
 * the package-private fields context, editor, selectionHandler and tableModel, and call back into
 * applyFilter, loadEntries, showBusy and hideBusy.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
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
import obviza.dictionary.FilmStudio;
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
 * Panel fuer die Verwaltung der Filmstudios (<code>bibl_dict_filmstudio</code>).
 *
 * <p>GroupLayout-Format. Toolbar oben, JTable in der Mitte.
 * Loeschen hat eine ja/nein-Rueckfrage.</p>
 *
 */
public class FilmStudioPanel extends javax.swing.JPanel
    implements TreeItemContent, DialogContent, CellEditorView, Lifecycle,
    TabHost
{
    /**
     * Name der Tabelle, die das Panel anzeigt.
     */
    public static String dictionaryName = "bibl_dict_filmstudio";

    /**
     * View id passed to the DataTableModel that initModel creates for this table.
     */
    public static int viewId = 1;

    /**
     * Column whose text getRowLabel shows for a row, for example in the delete confirmation list.
     */
    private static String displayField = "bez";

    /**
     * Relative icon path that getIconPath hands out; it is not loaded in this class.
     */
    private static String iconPath = "16_16/status2_16.png";

    /**
     * Column named in the like clause that applyFilter builds from the filter text.
     */
    private static String searchField = "bez";

    /**
     * The three labels are static, so all panels share them. Each constructor rereads them in
     * loadLabels, and they are null before the first panel is built, which also affects toString.
     */
    public static String pluralLabel;

    public static String singularLabel;

    public static String newLabel;

    /* ===================================================================== */

    AppState context;

    /**
     * Set through bind. While it is null, the add and edit listeners open a NameEditDialog;
     * otherwise they hand the row to this object.
     */
    ListenerCallbacks editor;

    /**
     * Set through attachListener. When present, AddCallback reloads the dictionary and passes the
     * new entry to it instead of refiltering the table.
     */
    EntryEditDialog selectionHandler;

    /**
     * Created by initModel, so it stays null until the constructor (with autoLoad) or prepare has
     * run; every method that reads it depends on that.
     */
    DataTableModel tableModel;

    /**
     * Filter clauses passed to tableModel.setFilter, where null means no filter. Only applyFilter
     * rebuilds the list, so setFilter and the reloads after a delete or a limit change keep the
     * last one.
     */
    private List filters = null;

    /**
     * Double-click listener returned by TableMenus in initModel, kept so that attachListener can
     * remove it.
     */
    private MouseListener mouseListener;

    /**
     * Row limit handed to loadEntries and to LimitDialog.
     */
    static int rowLimit = -1;

    /**
     * When false, the constructor skips initModel and prepare does the first load.
     */
    private static boolean autoLoad = true;

    /**
     * Set once initModel has run. display reports it, and prepare checks it so the model is built
     * at most once.
     */
    private boolean loaded = false;

    /**
     * Must run before hideButtons in the constructor, which is passed pluralLabel, and before
     * getRowLabel needs newLabel.
     */
    private void loadLabels()
    {
        pluralLabel = Messages.getString("filmstudios");

        singularLabel = Messages.getString("filmstudio");

        newLabel = Messages.getString("neues_filmstudio");
    }

    /* ===================================================================== */

    /**
     * Liefert einen neuen, leeren <code>FilmStudio</code>-Datensatz.
     */
    final DataRow newEntry()
    {
        return new FilmStudio();
    }

    /* ===================================================================== */

    public FilmStudioPanel(AppState context)
    {
        // initComponents must come first, because every later step uses the buttons, table and
        // filter field it creates.
        initComponents();

        this.context = context;

        loadLabels();

        translateButtons();

        registerListeners();

        DocumentPropertiesDialog.hideButtons(context, printButton, exportButton, pdfButton, table, pluralLabel, this);

        // With autoLoad the table is filled during construction; otherwise it keeps the
        // placeholder model until prepare is called.
        if (autoLoad)
        {
            initModel();

            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row)
    {
        // A row whose getIndex is 0 is labelled with newLabel. Any other row is labelled with the
        // table mapping's display text for its bez column.
        if (row.getIndex() == 0)
        {
            return newLabel;
        }
        else
        {
            return TableFactory.forTable(context, dictionaryName)
                .getDisplayText(row, displayField);
        }
    }

    /* ===================================================================== */

    private void translateButtons()
    {
        // Styles the toolbar buttons and gives the filter field the default cursor. The translated
        // texts below then replace the designer texts from initComponents.
        ComponentStyler.applyButtonStyle(addButton);

        ComponentStyler.applyButtonStyle(editButton);

        ComponentStyler.applyButtonStyle(deleteButton);

        ComponentStyler.applyButtonStyle(refreshButton);

        ComponentStyler.applyButtonStyle(printButton);

        ComponentStyler.applyButtonStyle(exportButton);

        ComponentStyler.applyButtonStyle(pdfButton);

        ComponentStyler.applyButtonStyle(settingsButton);

        ComponentStyler.setDefaultCursor(filterField);

        // Only the add button gets a visible caption; the other buttons carry their translated
        // text as a tooltip.
        addButton.setText(context.translate("hinzufuegen"));

        editButton.setToolTipText(context.translate("aendern"));

        deleteButton.setToolTipText(context.translate("loeschen"));

        refreshButton.setToolTipText(context.translate("aktualisieren"));

        // Leading spaces widen the gap between the PDF button and the label.
        filterLabel.setText("   " + context.translate("filterbegriff") + ":");

        // Clearing the designer placeholder text means the first applyFilter in initModel runs
        // without a filter clause.
        filterField.setText("");

        printButton.setToolTipText(context.translate("tabelle_ausdrucken"));

        exportButton.setToolTipText(context.translate("tabelle_in_csv-format_exportieren"));

        pdfButton.setToolTipText(context.translate("tabelle_als_pdf-datei_abspeichern"));

        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }

    /* ===================================================================== */

    private void registerListeners()
    {
        FilterBinder.bind(this, filterField, 0);

        // The registered selection listener has an empty valueChanged, so selection changes
        // trigger nothing here.
        table.getSelectionModel()
            .addListSelectionListener(new FilmStudioSelectionListener(this));
    }

    /* ===================================================================== */

    private void initComponents()
    {
        // Designer-style setup. The captions, tooltips and table model set here are placeholders
        // that translateButtons and initModel replace later.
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

        // Icons are loaded from the classpath root. getResource returns null for a missing file
        // and ImageIcon then fails, so every listed image must be present for construction to
        // succeed.
        addButton.setIcon(new ImageIcon(getClass()
            .getResource("/add 24-24.png"))); // NOI18N

        addButton.setText("Hinzufügen");

        addButton.setName("");

        deleteButton.setIcon(new ImageIcon(getClass()
            .getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass()
            .getResource("/Edit 24-24.png"))); // NOI18N

        // An empty four-by-four placeholder model that initModel replaces with the DataTableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                {null, null, null, null},

                {null, null, null, null},

                {null, null, null, null},

                {null, null, null, null}
            },
            new String []
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }));

        // Columns keep their own widths and the scroll pane scrolls horizontally;
        // tableModel.updateColumnWidths sets the widths later.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

        table.setRowHeight(20);

        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass()
            .getResource("/menu24.png"))); // NOI18N

        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new ImageIcon(getClass()
            .getResource("/print 24-24.png"))); // NOI18N

        printButton.setToolTipText("Drucken");

        printButton.setFocusPainted(false);

        printButton.setMaximumSize(new java.awt.Dimension(57, 33));

        printButton.setMinimumSize(new java.awt.Dimension(57, 33));

        printButton.setPreferredSize(new java.awt.Dimension(57, 33));

        exportButton.setIcon(new ImageIcon(getClass()
            .getResource("/export_24.png"))); // NOI18N

        exportButton.setToolTipText("Exportieren");

        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new ImageIcon(getClass()
            .getResource("/pdf_24.png"))); // NOI18N

        pdfButton.setToolTipText("Als pdf-Datei speichern");

        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new ImageIcon(getClass()
            .getResource("/refresh_24.png"))); // NOI18N

        // Refresh is the only action button wired here; it empties the filter field and reloads
        // through clearFilter.
        refreshButton.addActionListener(new ClearFilterListener(this));

        infoButton.setIcon(new ImageIcon(getClass()
            .getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);

        toolbarPanel.setLayout(toolbarPanelLayout);

        // Horizontally the scroll pane and the toolbar row share the full width, with 789 as the
        // pane's preferred width. The row places add, then edit through PDF at 34 pixels each, the
        // filter label and a 128-pixel field. A growable gap then pushes count, info and settings
        // to the right edge.
        toolbarPanelLayout.setHorizontalGroup(toolbarPanelLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(toolbarPanelLayout.createParallelGroup(
            javax.swing.GroupLayout.Alignment.LEADING
        )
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

        // Vertically there is a 14-pixel gap, then the row of 34-pixel buttons beside the baseline
        // group of filter label, field and count. After a 13-pixel gap comes the scroll pane,
        // preferred height 184, which takes all extra height.
        toolbarPanelLayout.setVerticalGroup(toolbarPanelLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
            .addGap(14, 14, 14)
            .addGroup(toolbarPanelLayout.createParallelGroup(
            javax.swing.GroupLayout.Alignment.TRAILING
        )
                .addGroup(toolbarPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING
            )
                    .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(toolbarPanelLayout.createParallelGroup(
                    javax.swing.GroupLayout.Alignment.LEADING,
                    false
                )
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING
                    )
                            .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGroup(toolbarPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.BASELINE
            )
                    .addComponent(filterLabel)
                    .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(countLabel)))
            .addGap(13, 13, 13)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
            .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);

        this.setLayout(layout);

        // The toolbar panel holds every component, including the table, and fills this panel in
        // both directions.
        layout.setHorizontalGroup(layout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        layout.setVerticalGroup(layout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /* ===================================================================== */

    @Override
    public void bind(ListenerCallbacks editor)
    {
        // Binding an editor switches the add and edit buttons from the NameEditDialog path to
        // editor.edit from their next click on.
        this.editor = editor;
    }

    @Override
    public java.awt.Component getComponent()
    {
        return this;
    }

    @Override
    public void setFilter(DataRow row)
    {
        // Reloads with the current filter list and rowLimit without rereading the filter field.
        loadEntries(row, rowLimit);
    }

    /* ===================================================================== */

    void clearFilter(ActionEvent event)
    {
        // The field is emptied before applyFilter so that it sees blank text, resets filters to
        // null and loads all rows up to rowLimit.
        filterField.setText("");

        applyFilter(null);
    }

    /* ===================================================================== */

    @Override
    public void showBusy()
    {
        // Sets the wait cursor on both the application and the table; hideBusy must follow to
        // restore both.
        context.showWaitCursor();

        table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy()
    {
        context.resetCursor();

        table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display()
    {
        return loaded;
    }

    /* ===================================================================== */

    @Override
    public String getTitle()
    {
        return dictionaryName;
    }

    @Override
    public void handleAction(int msg)
    {
        // Only message 0 is handled, by reapplying the filter field text; other values are
        // ignored.
        if (msg == 0)
        {
            applyFilter(null);
        }
    }

    @Override
    public void prepare()
    {
        // Builds the model lazily when the constructor skipped it because autoLoad was false;
        // later calls do nothing.
        if (!loaded)
        {
            initModel();

            loaded = true;
        }
    }

    @Override
    public JPanel getPanel()
    {
        return this;
    }

    @Override
    public String getIconPath()
    {
        return iconPath;
    }

    @Override
    public Object getSelectedItem()
    {
        return TableMenus.getSelectedRow(context, table, tableModel);
    }

    public String getPluralLabel()
    {
        return pluralLabel;
    }

    @Override
    public String toString()
    {
        return getPluralLabel();
    }

    @Override
    public void activate()
    {
        // activate puts focus into the filter field and refresh puts it into the table; neither
        // reloads data.
        filterField.requestFocus();
    }

    @Override
    public void refresh()
    {
        table.requestFocus();
    }

    /* ===================================================================== */

    /**
     * Uebergibt die Auswahl in der Tabelle an den Handler und blendet
     * Druck-, Export- und PDF-Knopf aus.
     *
     * @param selectionHandler
     */
    public void attachListener(EntryEditDialog selectionHandler)
    {
        this.selectionHandler = selectionHandler;

        // Removes the double-click-to-edit listener from initModel, leaving the handler's mouse
        // handling. If initModel has not run, mouseListener is null, and AWT ignores removing a
        // null listener.
        table.removeMouseListener(mouseListener);

        // Mouse handling and the Enter key in the table now go to the selection handler.
        TableMenus.addMouseHandler(table, selectionHandler);

        TableMenus.addEnterKeyListener(table, selectionHandler);

        printButton.setVisible(false);

        exportButton.setVisible(false);

        pdfButton.setVisible(false);
    }

    public void setSelectionMode(int mode)
    {
        // Takes a ListSelectionModel constant, e.g. SINGLE_SELECTION, which also limits delete to
        // one row.
        table.setSelectionMode(mode);
    }

    /* ===================================================================== */

    final void applyFilter(DataRow row)
    {
        // Filters are reset first, so blank or all-space text leaves null and the load is
        // unfiltered.
        filters = null;

        String text = filterField.getText().trim();

        if (!text.isEmpty())
        {
            // Hochkommas verdoppeln, damit der Filtertext das SQL-Literal nicht beendet
            String clause = searchField + " like '%" + text.replace("\\", "\\\\").replace("'", "''") + "%'";

            // Example: the text O'Neil becomes the clause bez like '%O''Neil%', and a backslash is
            // doubled, so a\b gives '%a\\b%'. The list then holds this single clause.
            filters = new ArrayList<>();

            filters.add(clause);
        }

        // rowLimit here is the static field, so every panel reloads with the shared limit.
        loadEntries(row, rowLimit);
    }

    /* ===================================================================== */

    public void loadEntries(DataRow row, int rowLimit)
    {
        // Only the model calls can raise AppException. On failure the message is shown, and the
        // count and info button are still updated from the table's current rows.
        try
        {
            // The row argument is not used here; the filter list and rowLimit alone decide what is
            // loaded.
            tableModel.setFilter(filters, rowLimit);

            tableModel.fireTableDataChanged();
        } catch (AppException ex)
        {
            context.showException(ex);
        }

        // The count is read from the table after the reload and formatted through TextFormat
        // inside square brackets.
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");

        // The info button is visible only while the model reports its row limit reached; a click
        // opens LimitDialog through InfoActionListener.
        if (tableModel.isRowLimitReached())
        {
            infoButton.setVisible(true);
        }
        else
        {
            infoButton.setVisible(false);
        }
    }

    /* ===================================================================== */

    private void initModel()
    {

        javax.swing.JTable table = this.table;

        javax.swing.JButton addButton = this.addButton;

        // The translated captions are passed to bindToolbar at the end of this method.
        String addButtonText = context.translate("hinzufuegen");


        String deleteButtonText = context.translate("loeschen");


        String editButtonText = context.translate("aendern");


        String settingsButtonText = context.translate("einstellungen");


        // The model is created for the real table and loaded by applyFilter before setModel
        // installs it. After that, updateColumnWidths sizes the columns.
        tableModel = new DataTableModel(context, dictionaryName, viewId, table);

        applyFilter(null);

        table.setModel(tableModel);

        tableModel.updateColumnWidths();

        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");

        // Listeners are added on every call, but the constructor and prepare together run
        // initModel at most once, so each button gets one listener.
        addButton.addActionListener(new AddActionListener2(this, table));

        deleteButton.addActionListener(new DeleteActionListener2(this, table, dictionaryName));

        editButton.addActionListener(new EditActionListener2(this, table, dictionaryName));

        infoButton.addActionListener(new InfoActionListener(this, table));

        // Builds the popup menu for the settings button; the call below builds a second one for
        // the table, with no button.
        TableMenus.buildPopupMenu(context, tableModel, settingsButton);

        TableMenus.installColumnReorder(context, tableModel);

        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, tableModel, null), addButton, addButtonText, deleteButton,
            deleteButtonText, editButton, editButtonText, settingsButton, settingsButtonText);

        // Kept so that attachListener can later remove this double-click handler.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    /* ===================================================================== */

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;

    private javax.swing.ButtonGroup buttonGroup;

    /**
     * Shows the row count in square brackets, set by initModel and loadEntries.
     */
    private javax.swing.JLabel countLabel;

    private javax.swing.JButton deleteButton;

    private javax.swing.JButton editButton;

    private javax.swing.JButton settingsButton;

    private javax.swing.JButton exportButton;

    private javax.swing.JTextField filterField;

    private javax.swing.JLabel filterLabel;

    /**
     * Hidden or shown by loadEntries according to the model's row limit state.
     */
    private javax.swing.JButton infoButton;

    private javax.swing.JButton pdfButton;

    private javax.swing.JButton printButton;

    private javax.swing.JButton refreshButton;

    private javax.swing.JScrollPane scrollPane;

    private javax.swing.JTable table;

    private javax.swing.JPanel toolbarPanel;
    // End of variables declaration//GEN-END:variables
}
