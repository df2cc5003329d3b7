/*
 * A Swing panel that lists rows of the shelfType table in a JTable, with a text filter, add, edit,
 * delete, refresh and settings buttons and a row counter. The constructor builds the widgets and
 * translates their texts. It loads the table at once when autoLoad is set; otherwise prepare loads
 * it on first call, and the loaded flag stops either path from running twice. Every filtered
 * reload goes through applyFilter, which turns the filter text into a one-item condition list, and
 * then refreshTable, which hands that list and rowLimit to the DataTableModel and updates the
 * counter and info button. Button actions are separate listener classes that receive this panel,
 * and setActionHandler replaces double-click editing with a handler's mouse and Enter-key
 * handling.
 */
package obviza.shelf.ui;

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
import obviza.dictionary.Building;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui2.FilterBinder;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class BuildingChooser extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

  AppState app;
  /**
   * Set only through bind and null until then.
   */
  ListenerCallbacks editor;
  /**
   * Set only by setActionHandler; it stays null when that is never called.
   */
  EntryEditDialog actionHandler;
  /**
   * Double-click listener installed by setUpTable and kept so setActionHandler can remove it. If
   * setActionHandler runs before setUpTable the field is still null, which removeMouseListener
   * ignores, so the removal only takes effect when the table is already set up.
   */
  private MouseListener mouseListener;

  /**
   * Static, so every instance shares it: it names the table for the model and for the delete and
   * edit listeners, and getTitle returns it.
   */
  public static String shelfType = "bibl_regal1";

  /**
   * Passed unchanged to the DataTableModel constructor.
   */
  public static int mode = 1;

  /**
   * Column name handed to formatRow when a row label is built.
   */
  private static String levelName = "ebene1";

  private static String iconPath = "16_16/status2_16.png";

  /**
   * Column that the filter text is matched against in the LIKE condition built by applyFilter.
   */
  private static String levelColumn = "ebene1";

  /**
   * These static labels are rewritten by loadLabels on every construction, so all instances read
   * the texts from the latest one.
   */
  public static String buildingsTitle;

  public static String buildingLabel;
  public static String newBuildingLabel;

  /**
   * Created in setUpTable and null before it, so refreshTable, getSelectedItem and applyFilter
   * must not run until the table is loaded.
   */
  DataTableModel tableModel;

  /**
   * Null means no condition; otherwise a raw list that holds the single LIKE condition from
   * applyFilter.
   */
  private List filters = null;

  /**
   * Row cap passed to the model on each filtered reload; when the model reports it reached, the
   * info button is shown.
   */
  static int rowLimit = 50;

  /**
   * True makes the constructor load the table; false defers loading to prepare.
   */
  private static boolean autoLoad = true;

  /**
   * True once setUpTable has run; it blocks a second setup and is what display reports.
   */
  private boolean loaded = false;

  private void loadLabels() {
    buildingsTitle = Messages.translate("gebaeuden");
    buildingLabel = Messages.translate("gebaeude");
    newBuildingLabel = Messages.translate("neues_gebaeude");
  }

  /**
   * Returns a new Building on each call.
   */
  final DataRow createRecord() {
    return new Building();
  }

  public BuildingChooser(AppState appState) {
    // initComponents has to come first because applyTexts, registerListeners and hideButtons use
    // the widgets it creates; loadLabels runs before hideButtons because buildingsTitle is passed
    // to it.
    initComponents();
    this.app = appState;
    loadLabels();
    applyTexts();
    registerListeners();
    DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, table, buildingsTitle, this);
    if (BuildingChooser.autoLoad) {
      setUpTable();
      loaded = true;
    }
  }

  @Override
  public String getRowLabel(DataRow row) {
    // Row index 0 gets the new-building label instead of formatted data; every other row is
    // formatted by a table created for shelfType, using the levelName column.
    if (row.getIndex() == 0)
      return BuildingChooser.newBuildingLabel;
    return TableFactory.create(app, BuildingChooser.shelfType).formatRow(row, levelName);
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

    addButton.setText(app.translate("hinzufuegen"));
    editButton.setToolTipText(app.translate("aendern"));
    deleteButton.setToolTipText(app.translate("loeschen"));
    refreshButton.setToolTipText(app.translate("aktualisieren"));
    // The leading spaces keep the label text apart from the button before it.
    filterLabel.setText("   " + app.translate("filterbegriff") + ":");
    // Clears the placeholder text set in initComponents, so the first applyFilter builds no
    // condition.
    filterField.setText("");
    printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
    exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
    pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
    settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
  }

  private void registerListeners() {
    FilterBinder.bind(this, filterField, 0);
    table.getSelectionModel().addListSelectionListener(new SelectionHandler(this));
  }

  @Override
  public void bind(ListenerCallbacks editor) {
    this.editor = editor;
  }

  @Override
  public Component getComponent() {
    return this;
  }

  @Override
  public void setFilter(DataRow row) {
    // Reloads with the current filters and rowLimit, without rebuilding the condition from the
    // field.
    refreshTable(row, rowLimit);
  }

  /**
   * Emptying the field first makes applyFilter build no condition, so all rows up to rowLimit
   * return.
   */
  void clearFilter(ActionEvent evt) {
    filterField.setText("");
    applyFilter(null);
  }

  @Override
  public void showBusy() {
    // Paired with hideBusy, which puts both the application cursor and the table cursor back.
    app.showWaitCursor();
    table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
  }

  @Override
  public void hideBusy() {
    app.resetCursor();
    table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  @Override
  public boolean display() {
    // Reports whether setUpTable has run, by either the constructor or prepare.
    return loaded;
  }

  @Override
  public String getTitle() {
    // Returns the table name, not the translated title that toString gives.
    return BuildingChooser.shelfType;
  }

  @Override
  public void handleAction(int state) {
    // Only state 0 triggers a filtered reload; any other value is ignored.
    if (state == 0) {
      applyFilter(null);
    }
  }

  @Override
  public void prepare() {
    // Lazy load for when autoLoad is false; later calls do nothing.
    if (!loaded) {
      setUpTable();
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
    return TableMenus.getSelectedRow(app, table, tableModel);
  }

  public String getBuildingsTitle() {
    return buildingsTitle;
  }

  @Override
  public String toString() {
    return getBuildingsTitle();
  }

  @Override
  public void activate() {
    filterField.requestFocus();
  }

  @Override
  public void refresh() {
    table.requestFocus();
  }

  public void setActionHandler(final EntryEditDialog handler) {
    // Besides swapping the mouse handling, this hides the print, export and pdf buttons.
    this.actionHandler = handler;
    table.removeMouseListener(mouseListener);
    TableMenus.addMouseHandler(table, handler);
    TableMenus.addEnterKeyListener(table, handler);
    printButton.setVisible(false);
    exportButton.setVisible(false);
    pdfButton.setVisible(false);
  }

  public void setSelectionMode(int mode) {
    table.setSelectionMode(mode);
  }

  final void applyFilter(DataRow row) {
    // filters is reset before each build, so a blank field drops any earlier condition.
    filters = null;
    // Trimming makes a field with only spaces count as empty.
    String text = filterField.getText().trim();
    if (!text.isEmpty()) {
      // single quotes are doubled so the filter text stays inside the SQL literal
      String condition = levelColumn + " like '%" + text.replace("\\", "\\\\").replace("'", "''") + "%'";
      filters = new ArrayList<>();
      filters.add(condition);
    }
    refreshTable(row, rowLimit);
  }

  public void refreshTable(DataRow row, int limit) {
    // If the model throws AppException, the error is shown, and the counter and info button are
    // still updated from the rows the table holds.
    try {
      tableModel.setFilter(filters, limit);
      tableModel.fireTableDataChanged();
    } catch (AppException ex) {
      app.showException(ex);
    }
    // The counter shows the table's row count in brackets, for example [12].
    countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
    // The info button shows only while the model reports that the row limit cut off the result.
    if (tableModel.isRowLimitReached())
      infoButton.setVisible(true);
    else
      infoButton.setVisible(false);
  }

  private void setUpTable() {
    // Local copies of the widgets and their translated texts are passed to the listeners and the
    // toolbar binding below.
    final JTable targetTable = table;
    final JButton addBtn = addButton;
    final String addText = app.translate("hinzufuegen");
    final JButton deleteBtn = deleteButton;
    final String deleteText = app.translate("loeschen");
    final JButton editBtn = editButton;
    final String editText = app.translate("aendern");
    final JButton settingsBtn = settingsButton;
    final String settingsText = app.translate("einstellungen");
    final JLabel label = countLabel;
    // The model must exist before applyFilter, because refreshTable sets its filter.
    tableModel = new DataTableModel(app, shelfType, mode, targetTable);
    applyFilter(null);
    targetTable.setModel(tableModel);
    tableModel.updateColumnWidths();
    // The counter is set again after setModel so that it counts the rows of this model.
    label.setText("[" + TextFormat.formatLong(app, targetTable.getRowCount()) + "]");

    // Listeners are added, not replaced, so running setUpTable twice would attach them twice; the
    // loaded flag prevents that.
    addBtn.addActionListener(new NewEntryListener(this, targetTable));
    deleteBtn.addActionListener(new DeleteRowsListener(this, targetTable, shelfType));
    editBtn.addActionListener(new EditRowListener(this, targetTable, shelfType));
    infoButton.addActionListener(new AddEntryListener(this, targetTable));

    TableMenus.buildPopupMenu(app, tableModel, settingsBtn);
    TableMenus.installColumnReorder(app, tableModel);
    // bindToolbar receives a popup menu built without a button, together with each toolbar button
    // and its translated text.
    TableMenus.bindToolbar(targetTable, TableMenus.buildPopupMenu(app, tableModel, null), addBtn, addText, deleteBtn, deleteText, editBtn, editText, settingsBtn, settingsText);

    // The returned listener is stored so that setActionHandler can remove it.
    mouseListener = TableMenus.addDoubleClickListener(targetTable, editBtn);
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

    addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
    // The German caption is only a default; applyTexts overwrites it with the translation.
    addButton.setText("Hinzufügen");
    addButton.setName("");

    deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

    editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

    // A 4x4 placeholder model, shown only until setUpTable installs the DataTableModel.
    table.setModel(new DefaultTableModel(new Object[][]{
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null}
    }, new String[]{
        "Title 1", "Title 2", "Title 3", "Title 4"
    }));
    // Columns keep the widths set by updateColumnWidths, and the scroll pane
    // scrolls horizontally.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setRowHeight(20);
    scrollPane.setViewportView(table);

    countLabel.setText("[0]");

    settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
    settingsButton.setToolTipText("");

    filterLabel.setText("Filter:");

    // Placeholder text that applyTexts clears before any filter runs.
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
    refreshButton.addActionListener(new ActionForwarder(this));

    infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

    // Horizontally, the buttons, the filter label and a filter field 128 wide sit in one row above
    // the scroll pane. A stretchable gap pushes the counter, info and settings buttons to the
    // right edge, and the scroll pane grows from 789 wide.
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
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap())
    );
    // Vertically there is a 14-pixel gap, then the row of 34-high buttons with the filter label,
    // field and counter on one baseline, then a 13-pixel gap, then the scroll pane, which grows
    // from 184 high.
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

    // The toolbar panel fills the whole chooser in both directions.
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

}
