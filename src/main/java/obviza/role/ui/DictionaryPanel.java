/*
 * Lists the records of the dictFormat table in a JTable, with a toolbar to add, edit, delete,
 * reload and filter them, and plugs into a host through TreeItemContent, Lifecycle and TabHost.
 * The constructor builds the widgets and applies translated texts, and when autoLoad is set it
 * calls initTable; otherwise prepare() does that on first use. Filtering runs through applyFilter,
 * which turns the filter field into the filters list, and reloadRows, which hands that list to
 * DataTableModel and refreshes the count and infoButton. The listener classes in this package work
 * directly on the package-private fields appState, tableModel, callback and callbacks.
 */
package obviza.role.ui;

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
import obviza.core.Translator;
import obviza.dictionary.Format;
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
 * Panel to list and edit the dictionary formats
 */
public class DictionaryPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView,
    Lifecycle, TabHost {

  /**
   * Format name used for the DataTableModel, row labels, edit dialogs, dictionary reloads and
   * getTitle. It is public and static, so it is shared by every panel.
   */
  public static String dictFormat = "bibl_dict_format";

  /**
   * Passed to DataTableModel in initTable, so a change only affects tables loaded afterwards.
   */
  public static int viewMode = 1;

  /**
   * Column whose formatted value labels a row in getRowLabel, and so in the delete confirmation.
   */
  private static String labelColumn = "bez";

  /**
   * Returned by getIconPath.
   */
  private static String statusIconPath = "16_16/status2_16.png";

  /**
   * Column matched with LIKE in the condition that applyFilter builds from the filter field.
   */
  private static String filterColumn = "bez";

  /**
   * These three static texts are refilled by loadFormatStrings on every construction, so the most
   * recently built panel sets them for all instances.
   */
  public static String formatLabel;
  
  public static String formatText;

  public static String newFormatLabel;

  /**
   * Application services for translation, dialogs and cursors, used here and directly by the
   * listener classes.
   */
  AppState appState;

  /**
   * Null until initTable runs; the listeners that call getRow are only attached there.
   */
  DataTableModel tableModel;

  /**
   * Conditions from the last applyFilter, or null when the field was blank. reloadRows always uses
   * this list, so setFilter and InfoResultHandler keep the current text filter.
   */
  private List filters = null;

  /**
   * Set by setCallback. When it is non-null, AddResultHandler hands the saved record to it instead
   * of refiltering.
   */
  EntryEditDialog callback;

  /**
   * Double-click handler from initTable, kept so that setCallback can remove it.
   */
  private MouseListener mouseListener;

  /**
   * Host set through bind. When it is non-null, add and edit open tabs through it instead of
   * RoleEditDialog, and it is passed to RecordActions.deleteAll.
   */
  ListenerCallbacks callbacks;

  private void loadFormatStrings() {
    formatLabel = Translator.Messages.text("formate");
    formatText = Translator.Messages.text("format");
    newFormatLabel = Translator.Messages.text("neues_format");
  }

  /**
   * Row limit passed to every reload; InfoResultHandler passes the
   * same -1 literally.
   */
  static int rowLimit = -1;

  /**
   * When false, the constructor skips initTable and prepare() loads the table later.
   */
  private static boolean autoLoad = true;

  /**
   * Guards initTable so the buttons get their listeners only once; display() reports it.
   */
  private boolean loaded = false;

  /**
   * Each call builds a new Format, used as the blank record for the add dialog or tab.
   */
  final DataRow newEntry() {
    return new Format();
  }

  /**
   * initComponents must come first because every later step touches the widgets, and appState must
   * be set before applyTexts translates. applyTexts empties the filter field, so the first
   * applyFilter in initTable builds no condition. loadFormatStrings runs before hideButtons
   * because hideButtons receives formatLabel.
   */
  public DictionaryPanel(final AppState appState) {
    initComponents();
    this.appState = appState;
    loadFormatStrings();
    applyTexts();
    setupListeners();
    DocumentPropertiesDialog.hideButtons(appState, printButton, exportButton, pdfButton, table, formatLabel, this);
    if (autoLoad) {
      initTable();
      loaded = true;
    }
  }

  /**
   * A row whose getIndex() is 0 gets the translated new-format text. Any other row is formatted
   * from labelColumn by a table that TableFactory creates for dictFormat on each call.
   */
  @Override
  public String getRowLabel(final DataRow row) {
    if (row.getIndex() == 0) {
      return newFormatLabel;
    }
    return TableFactory.create(appState, dictFormat).format(row, labelColumn);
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
    addButton.setText(appState.translate("hinzufuegen"));
    editButton.setToolTipText(appState.translate("aendern"));
    deleteButton.setToolTipText(appState.translate("loeschen"));
    refreshButton.setToolTipText(appState.translate("aktualisieren"));
    filterLabel.setText("   " + appState.translate("filterbegriff") + ":");
    // Replaces the text set in initComponents; without this, that text would become a LIKE
    // condition on the first load.
    filterField.setText("");
    printButton.setToolTipText(appState.translate("tabelle_ausdrucken"));
exportButton.setToolTipText(appState.translate("tabelle_in_csv-format_exportieren"));
pdfButton.setToolTipText(appState.translate("tabelle_als_pdf-datei_abspeichern"));
settingsButton.setToolTipText(appState.translate("tabelleneinstellungen"));
  }

  /**
   * The selection listener registered here takes no action when the selection changes.
   */
  private void setupListeners() {
    FilterBinder.bind(this, filterField, 0);
    table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
  }

  /**
   * Builds the widgets and a GroupLayout with a toolbar row above the scrolling table. Action
   * listeners are added here for refreshButton only; initTable wires the others.
   */
  private void initComponents() {
    buttonGroup = new javax.swing.ButtonGroup();
    contentPanel = new javax.swing.JPanel();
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

    // This empty four-column model is replaced by the DataTableModel in initTable.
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
    // Columns keep their own widths, which updateColumnWidths sets later, and the scroll pane
    // scrolls sideways when they are wider than the view.
    table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    table.setRowHeight(20);
    scrollPane.setViewportView(table);

    countLabel.setText("[0]");

    settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
    settingsButton.setToolTipText("");

    filterLabel.setText("Filter:");

    // Cleared again by applyTexts before any filtering reads it.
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
    refreshButton.addActionListener(new FilterResetListener(this));

    // Visibility is switched by reloadRows according to whether the row limit was reached.
    infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

    javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
    contentPanel.setLayout(contentPanelLayout);
    // Buttons, filter label and field follow each other left to right. The stretching gap before
    // countLabel pushes the count, infoButton and settingsButton to the right edge, and the table
    // spans the full width below.
    contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                            .addGroup(contentPanelLayout.createSequentialGroup()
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
    // The toolbar sits 14 pixels from the top, and the scroll pane takes all remaining height
    // below a 13-pixel gap. The filter label, field and count share a baseline.
    contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                    .addGap(14, 14, 14)
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                            .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                    .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(filterLabel)
                                    .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(countLabel)))
                    .addGap(13, 13, 13)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                    .addContainerGap())
    );

    // The content panel fills this panel in both directions.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
  }

  @Override
  public void bind(ListenerCallbacks listener) {
    callbacks = listener;
  }

  @Override
  public java.awt.Component getComponent() {
    return this;
  }

  /**
   * Reloads with the stored filters list; the DataRow argument is only forwarded to reloadRows.
   */
  @Override
  public void setFilter(DataRow filter) {
    reloadRows(filter, rowLimit);
  }

  /**
   * The field is emptied first, so applyFilter finds no text and sets filters to null before
   * reloading.
   */
  void resetFilter(ActionEvent evt) {
    filterField.setText("");
    applyFilter(null);
  }

  /**
   * Sets the wait cursor on the whole application and on the table; callers pair it with hideBusy
   * once the work is done.
   */
  @Override
  public void showBusy() {
    appState.showWaitCursor();
    table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
  }

  @Override
  public void hideBusy() {
    appState.resetCursor();
    table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  @Override
  public boolean display() {
    return loaded;
  }

  /**
   * Returns the raw format name, not the translated formatLabel that toString gives.
   */
  @Override
  public String getTitle() {
    return dictFormat;
  }

  /**
   * Only state 0 triggers a reload with the current filter text; other states are ignored.
   */
  @Override
  public void handleAction(int state) {
    if (state == 0) {
      applyFilter(null);
    }
  }

  /**
   * Loads the table on first use when the constructor did not, and does nothing after that.
   */
  @Override
  public void prepare() {
    if (!loaded) {
      initTable();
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
    return TableMenus.getSelectedRow(appState, table, tableModel);
  }

  public String getFormatLabel() {
    return formatLabel;
  }

  @Override
  public String toString() {
    return getFormatLabel();
  }

  @Override
  public void activate() {
    filterField.requestFocus();
  }

  @Override
  public void refresh() {
    table.requestFocus();
  }

  /**
   * Removing the double-click listener leaves double clicks and Enter to the handlers bound to the
   * callback. If initTable has not run, mouseListener is null, and Swing ignores a null listener.
   * Print, export and PDF are hidden in this mode.
   */
  public void setCallback(EntryEditDialog inCallback) {
    callback = inCallback;
    table.removeMouseListener(mouseListener);
    TableMenus.addMouseHandler(table, callback);
    TableMenus.addEnterKeyListener(table, callback);
    printButton.setVisible(false);
    exportButton.setVisible(false);
    pdfButton.setVisible(false);
  }

  /**
   * Takes one of the ListSelectionModel mode constants. Multiple selection lets
   * DeleteButtonListener delete several rows, while EditButtonListener acts only on exactly one.
   */
  public void setSelectionMode(int mode) {
    table.setSelectionMode(mode);
  }

  /**
   * filters is reset on every call, so an old condition never outlives the text that produced it.
   */
  final void applyFilter(DataRow filter) {
    filters = null;
    final String filterString = filterField.getText().trim();
    // Blank or whitespace-only text leaves filters null. Example: the text " O'Brien " is trimmed
    // to O'Brien and gives bez like '%O''Brien%'. Backslashes are doubled before quotes, so a\b
    // becomes '%a\\b%'.
    if (!filterString.isEmpty()) {
      // single quotes are doubled so the filter text stays inside the SQL string literal
      final String sql = filterColumn + " like '%" + filterString.replace("\\", "\\\\").replace("'", "''") + "%'";
      filters = new ArrayList();
      filters.add(sql);
    }
    reloadRows(filter, rowLimit);
  }

  /**
   * The rowLimit parameter shadows the static field. The filter argument is not read here; the
   * model gets the filters field instead.
   */
  public void reloadRows(DataRow filter, int rowLimit) {
    try {
      tableModel.setFilter(filters, rowLimit);
      tableModel.fireTableDataChanged();
    } catch (AppException exc) {
      appState.showException(exc);
    }
    // The count comes from the table, not the model, and is formatted by TextFormat.formatLong
    // inside brackets.
    countLabel.setText("[" + TextFormat.formatLong(appState, table.getRowCount()) + "]");
    // infoButton is shown only while the model reports that the limit cut the result, giving
    // access to LimitDialog.
    if (tableModel.isRowLimitReached()) {
      infoButton.setVisible(true);
    } else {
      infoButton.setVisible(false);
    }
  }

  /**
   * Creates the model, runs the first filtered load, installs the model on the table and wires the
   * action buttons, menus and double click. Repeated calls would attach a second set of listeners,
   * which is why the loaded flag guards it.
   */
  private void initTable() {
    final String format = dictFormat;
    final int mode = viewMode;
    final JTable tbl = table;
    JButton add = addButton;
    final String toolAdd = appState.translate("hinzufuegen");
    JButton delete = deleteButton;
    final String toolDelete = appState.translate("loeschen");
    JButton edit = editButton;
    final String toolEdit = appState.translate("aendern");
    JButton settings = settingsButton;
    final String toolSettings = appState.translate("einstellungen");
    final JLabel countDisplay = countLabel;
    tableModel = new DataTableModel(appState, format, mode, tbl);
    // applyFilter runs before the model is set on the table, so the count it shows comes from the
    // table's previous model. The count is read again once setModel has run.
    applyFilter(null);
    tbl.setModel(tableModel);
    tableModel.updateColumnWidths();
    countDisplay.setText("[" + TextFormat.formatLong(appState, tbl.getRowCount()) + "]");
    add.addActionListener(new AddButtonListener(this, tbl));
    delete.addActionListener(new DeleteButtonListener(this, tbl, format));
    edit.addActionListener(new EditButtonListener(this, tbl, format));
    infoButton.addActionListener(new InfoButtonListener(this, tbl));
    // buildPopupMenu is called twice: once with the settings button, with its return value not
    // kept, and once with null to build the menu passed to bindToolbar.
    TableMenus.buildPopupMenu(appState, tableModel, settings);
    TableMenus.installColumnReorder(appState, tableModel);
    TableMenus.bindToolbar(tbl, TableMenus.buildPopupMenu(appState, tableModel, null),
        add, toolAdd,
        delete, toolDelete,
        edit, toolEdit,
        settings, toolSettings
    );
    // The returned listener is stored so that setCallback can remove it.
    mouseListener = TableMenus.addDoubleClickListener(tbl, edit);
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton addButton;

  private javax.swing.ButtonGroup buttonGroup;

  private javax.swing.JPanel contentPanel;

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
  // End of variables declaration//GEN-END:variables
}
