/*
 * Shows rows of the shelf table whose ebene1 column equals the parent key in a filterable JTable,
 * with add, edit, delete, refresh and row-limit buttons wired to the package's action classes.
 * applyFilter builds SQL condition strings into the filters list, and loadData hands them to the
 * DataTableModel, then updates the row count and the limit indicator. The model and button
 * listeners are created once: in the constructor when autoLoad is set, otherwise in prepare. bind
 * supplies an optional selector that makes add and edit pass rows to it instead of opening
 * ShelfEditDialog. setActionHandler swaps the table's mouse handling and sends newly saved rows to
 * the handler.
 */
package obviza.shelf.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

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
import obviza.dictionary.Room;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class ObjectListPanel extends javax.swing.JPanel
  implements TreeItemContent, DialogContent, CellEditorView,
  Lifecycle, TabHost{

  /**
   * Fills the static labels through Translator.Messages, not the instance translator, so each new
   * panel overwrites them for all panels.
   */
  private void loadLabels() {
    roomsLabel = Translator.Messages.translate("raeume");
    roomLabel = Translator.Messages.translate("raum");
    newRoomLabel = Translator.Messages.translate("neuer_raum");
  }
  /**
   * Supplies translations, error and confirmation dialogs and the wait cursor to the panel and its
   * action classes.
   */
  AppState translator;
  /**
   * Set through bind. When non-null, AddAction and EditAction pass rows to it instead of opening
   * ShelfEditDialog.
   */
  ListenerCallbacks selector;
  /**
   * Set through setActionHandler. When non-null, AddCallback reloads dictionaries and hands the
   * saved row to it instead of reloading the list.
   */
  EntryEditDialog actionHandler;
  /**
   * Holds the double-click-to-edit listener from initModel so that setActionHandler can remove it.
   */
  private MouseListener mouseListener;
  /**
   * Static table name used for the model, the row-label formatter, the edit dialog and getTitle;
   * it is shared by every panel instance.
   */
  public static String shelfName = "bibl_regal2";
  public static int viewId = 1;
  /**
   * Column that getRowLabel formats for a row's label.
   */
  private static String columnName = "ebene2";
  private static String iconPath = "16_16/status2_16.png";
  /**
   * Column matched with LIKE against the filter text.
   */
  private static String filterColumn = "ebene2";
  public static String roomsLabel;
  public static String roomLabel;
  public static String newRoomLabel;
  /**
   * Holds SQL condition strings; it is null until applyFilter runs. loadData passes it to the
   * model unchanged, so every reload reuses the last filter built.
   */
  private List filters;
  DataTableModel model;
  /**
   * Static default row count for reloads; it is also the starting value shown in LimitDialog.
   */
  static int rowLimit = 50;
  /**
   * When false, the constructor skips model creation and prepare performs it later.
   */
  private static boolean autoLoad = true;
  /**
   * Value the ebene1 column must equal in every filter. It is also the building preselected in the
   * add dialog.
   */
  String parentKey;
  /**
   * Becomes true once initModel has run; display reports it and prepare checks it.
   */
  private boolean loaded;

  /**
   * Returns a fresh Room on each call; AddAction uses it as the row to add or select.
   */
  final DataRow newEntity() {
    return new Room();
  }

  /**
   * initComponents must run first because applyTexts and registerListeners use its widgets. The
   * translator must be assigned before applyTexts, which translates through it.
   */
  public ObjectListPanel(AppState translator, String parentKey) {
    filters = null;
    loaded = false;
    initComponents();
    this.translator = translator;
    this.parentKey = parentKey;

    loadLabels();
    applyTexts();
    registerListeners();

    // With autoLoad off, the model stays null and the buttons stay unwired until prepare is
    // called.
    if (!autoLoad)
    {
      return;
    }
    initModel();
    loaded = true;
  }

  @Override
  public String getRowLabel(DataRow entity) {
    if(entity.getIndex() == 0) {
      return newRoomLabel;
    }
    return TableFactory.createFormatters(translator, shelfName).formatLabel(entity, columnName);
  }

  /**
   * Replaces the placeholder texts from initComponents. Clearing filterField here matters:
   * initModel's first applyFilter would otherwise turn the placeholder text into a LIKE condition.
   */
  private void applyTexts() {
    ComponentStyler.applyButtonStyle(addButton);
    ComponentStyler.applyButtonStyle(editButton);
    ComponentStyler.applyButtonStyle(deleteButton);
    ComponentStyler.applyButtonStyle(refreshButton);
    ComponentStyler.applyButtonStyle(settingsButton);
    ComponentStyler.setDefaultCursor(this.filterField);

    this.addButton.setText(translator.translate("hinzufuegen"));
    this.editButton.setToolTipText(translator.translate("aendern"));
    this.deleteButton.setToolTipText(translator.translate("loeschen"));
    this.refreshButton.setToolTipText(translator.translate("aktualisieren"));
    this.filterLabel.setText("   " + translator.translate("filterbegriff") + ":");
    this.filterField.setText("");
    this.settingsButton.setToolTipText(translator.translate("tabelleneinstellungen"));
  }

  private void registerListeners() {
    // Binds the filter text field to this panel; handleAction re-applies the filter when it
    // receives type 0.
    FilterBinder.bindFilter(this, this.filterField, 0);

    this.table.getSelectionModel().
      addListSelectionListener(new SelectionChangeListener(this));
  }

  /**
   * Builds the widgets and a two-level GroupLayout. Only refreshButton gets its listener here;
   * add, edit, delete and info are wired in initModel.
   */
  private void initComponents() {
    buttonGroup = new javax.swing.ButtonGroup();
    contentPanel = new javax.swing.JPanel();
    addButton = new JButton();
    deleteButton = new JButton();
    editButton = new JButton();
    scrollPane = new JScrollPane();
    table = new JTable();
    countLabel = new JLabel();
    settingsButton = new JButton();
    filterLabel = new JLabel();
    filterField = new JTextField();
    refreshButton = new JButton();
    infoButton = new JButton();
    addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
    addButton.setText("Hinzufügen");
    addButton.setName("");
    deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
    editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
    // Placeholder model with four empty rows, replaced by the DataTableModel in initModel.
    table.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setRowHeight(20);
    scrollPane.setViewportView(table);
    countLabel.setText("[0]");
    settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
    settingsButton.setToolTipText("");
    filterLabel.setText("Filter:");
    filterField.setText("jGuiTextEditFilter_1");
    refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
    refreshButton.addActionListener(new ClearFilterListener2(this));
    infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
    GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
    contentPanel.setLayout(contentPanelLayout);
    // The top row runs add, edit, delete and refresh, then the filter label and field. A
    // stretchable gap pushes the count label, info and settings to the right edge. The scroll pane
    // below takes the remaining width.
    contentPanelLayout.setHorizontalGroup(
      contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addContainerGap().addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE).addGroup(contentPanelLayout.createSequentialGroup().addComponent(addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
    // Buttons are fixed at 34 pixels high, the filter controls align on their baseline, and the
    // scroll pane grows vertically from a minimum of 184.
    contentPanelLayout.setVerticalGroup(
      contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup().addGap(14, 14, 14).addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)).addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(filterLabel).addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(countLabel))).addGap(13, 13, 13).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE).addContainerGap()));
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
  }

  @Override
  public void bind(ListenerCallbacks selector) {
    this.selector = selector;
  }

  @Override
  public Component getComponent() {
    return this;
  }

  /**
   * Reloads using the filters last built by applyFilter and the shared row limit.
   */
  @Override
  public void setFilter(DataRow obj) {
    loadData(obj, rowLimit);
  }

  /**
   * With the text emptied, applyFilter rebuilds only the ebene1 condition.
   */
  void clearFilter(ActionEvent e) {
    filterField.setText("");
    applyFilter(null);
  }

  @Override
  public void showBusy() {
    translator.showWaitCursor();
    table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
  }

  @Override
  public void hideBusy() {
    translator.resetCursor();
    table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  @Override
  public boolean display() {
    return loaded;
  }

  @Override
  public String getTitle() {
    return shelfName;
  }

  @Override
  public void handleAction(int type) {
    if (type == 0) {
      applyFilter(null);
    }
  }

  @Override
  public void prepare() {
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
    return TableMenus.getSelectedRow(translator, table, model);
  }

  public String getRoomsLabel() {
    return roomsLabel;
  }

  @Override
  public String toString() {
    return getRoomsLabel();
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
   * Removes the double-click-to-edit listener and installs TableMenus mouse and Enter-key handlers
   * that target actionHandler. Repeated calls add further handlers, because only the stored
   * listener is removed.
   */
  public void setActionHandler(EntryEditDialog actionHandler) {
    this.actionHandler = actionHandler;
    table.removeMouseListener(mouseListener);
    TableMenus.addMouseHandler(this.table, actionHandler);
    TableMenus.addEnterKeyListener(this.table, actionHandler);
  }

  /**
   * Takes a ListSelectionModel mode; EditAction acts only when exactly one row is selected.
   */
  public void setSelectionMode(int strategy) {
    table.setSelectionMode(strategy);
  }

  /**
   * Always starts with the parent-key condition and adds a LIKE condition only for non-blank text.
   * For example, parentKey A'1 and text O'Neil give ebene1='A''1' and ebene2 like '%O''Neil%'. A
   * null parentKey becomes the text null through String.valueOf.
   */
  final void applyFilter(DataRow obj) {
    filters = new ArrayList();
    // single quotes are doubled so the values stay inside the SQL string literals
    filters.add("ebene1='" + String.valueOf(parentKey).replace("'", "''") + "'");
    // Surrounding whitespace is trimmed, so text made only of spaces adds no condition.
    String filter = this.filterField.getText().trim();
    if (!filter.isEmpty()) {
      // Backslashes are doubled as well as quotes, so a\b is sent as a\\b inside the pattern.
      filter = filterColumn + " like '%" + filter.replace("\\", "\\\\").replace("'", "''") + "%'";
      filters.add(filter);
    }
    loadData(obj, rowLimit);
  }

  /**
   * Hands the current filters and row count to the model and notifies the table. If the model
   * throws, the error is shown, and the count label and info button still update from whatever
   * rows the table holds.
   */
  public void loadData(DataRow obj, int rows) {
    try {
      model.setFilter(filters, rows);

      model.fireTableDataChanged();
    }
    catch(AppException e)
    {
      translator.showException(e);
    }
    this.countLabel.setText("[" + TextFormat.formatLong(translator, table.getRowCount()) + "]");

    // The info button, which opens the row-limit dialog, appears only while the model reports that
    // its row limit was hit.
    if (model.isRowLimitReached()) {
      infoButton.setVisible(true);
    } else {
      infoButton.setVisible(false);
    }
  }

  /**
   * Runs once per panel because both callers check loaded first. The model must exist before
   * applyFilter, since loadData reads it. Attaching it to the table afterwards lets
   * updateColumnWidths and the count label see the loaded rows.
   */
  private void initModel() {
    final String parentTableName = shelfName;
    final String addButtonText = translator.translate("hinzufuegen");
    final String removeButtonText = translator.translate("loeschen");
    final String editButtonText = translator.translate("aendern");
    final String settingsButtonText = translator.translate("einstellungen");

    model = new DataTableModel(translator, parentTableName, viewId, table);
    applyFilter(null);

    table.setModel(model);
    model.updateColumnWidths();
    countLabel.setText("[" + TextFormat.formatLong(translator, table.getRowCount()) + "]");

    addButton.addActionListener(new AddAction(this, table));

    deleteButton.addActionListener(new DeleteAction(this, table, parentTableName));

    editButton.addActionListener(new EditAction(this, table, parentTableName));

    infoButton.addActionListener(new SettingsAction(this, table));

    TableMenus.buildPopupMenu(translator, model, settingsButton);
    TableMenus.installColumnReorder(translator, model);
    // The toolbar gets its own popup menu, built with a null button, separate from the one
    // attached to settingsButton.
    TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(translator, model, null), addButton, addButtonText, deleteButton, removeButtonText, editButton, editButtonText, settingsButton, settingsButtonText);

    // Double-clicking a row triggers the edit button. The listener is kept so setActionHandler can
    // remove it.
    mouseListener = TableMenus.addDoubleClickListener(table, editButton);
  }

  private javax.swing.JButton addButton;
  private javax.swing.ButtonGroup buttonGroup;
  private javax.swing.JPanel contentPanel;
  private javax.swing.JLabel countLabel;
  private javax.swing.JButton deleteButton;
  private javax.swing.JButton editButton;
  private javax.swing.JTextField filterField;
  private javax.swing.JLabel filterLabel;
  private javax.swing.JButton infoButton;
  private javax.swing.JButton refreshButton;
  private javax.swing.JScrollPane scrollPane;
  private javax.swing.JButton settingsButton;
  private javax.swing.JTable table;

}
