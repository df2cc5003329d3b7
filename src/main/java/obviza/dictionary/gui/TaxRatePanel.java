/*
 * Shows the rows of the dict_ustsatz table in a filterable JTable, with toolbar buttons for
 * adding, editing, deleting, refreshing, printing and exporting. The constructor builds only the
 * components and the localized texts. The data model is created later, when the first prepare call
 * runs setupTable; that builds the DataTableModel, loads the rows through applyFilter and load,
 * and registers the toolbar listeners. Refreshing runs through clearFilter and applyFilter, which
 * turn the trimmed filter text into a like clause on the wert column before load reloads the model
 * and updates the row count label and the info button. The panel works as a tab when a
 * ListenerCallbacks is bound, or as a row picker inside an EntryEditDialog after setDialog;
 * AddItemListener and AddItemCallback choose their path from which of the two is set.
 */
package obviza.dictionary.gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.TaxRate;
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
 * <h1>Panel zur Verwaltung der Umsatzsteuersätze<br> <code>dict_ustsatz</code></h1>
 */
public class TaxRatePanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView,
    Lifecycle, TabHost {

  // <editor-fold defaultstate="collapsed" desc="Fields">
  AppState session;
  /**
   * Set through bind. When it is non-null, AddItemListener opens new items as tabs instead of in a
   * TaxRateDialog.
   */
  ListenerCallbacks callback;
  /**
   * Non-null only after setDialog. AddItemCallback then passes the created item to this editor
   * instead of filtering the table.
   */
  EntryEditDialog editor;

  /**
   * The double-click listener that setupTable installs; setDialog removes it so that the editor's
   * own mouse handler takes over.
   */
  private MouseListener mouseHandler;
  /**
   * Static and shared by every instance. It is used as the table name for the data model and the
   * table mapping, for dictionary reloads, and as the value returned by getTitle.
   */
  public static String dictName = "dict_ustsatz";
  /**
   * View id, handed to DataTableModel in setupTable.
   */
  public static int viewId = 0;
  /**
   * Column used both for the row label in getRowLabel and, through filterColumn, for the like
   * clause in applyFilter.
   */
  private static String valueKey = "wert";
  private static String statusIcon = "16_16/status2_16.png";
  private static String filterColumn = valueKey;
  /**
   * These three titles are static, so each constructor's initTexts call overwrites them for all
   * instances with the current session's translation.
   */
  public static String panelTitle; // String zur Darstellung im Frame
  public static String singularTitle;
  public static String newTitle;

  /**
   * Stays null until setupTable runs from prepare. Before that, load and everything that reaches
   * it (applyFilter, setFilter, clearFilter, handleAction(0), getSelectedItem) have no model to
   * work on.
   */
  DataTableModel tableModel;
  /**
   * Either null (no filter) or a one-element list holding the like clause; applyFilter rebuilds it
   * on each call before load passes it to the model.
   */
  private List filters = null;
  /**
   * Passed unchanged to tableModel.setFilter as the row limit on every reload.
   */
  static int rowLimit = -1;
  /**
   * Guards setupTable so that the model and the toolbar listeners are created once, however often
   * prepare is called; display reports it.
   */
  private boolean loaded = false;
// </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Steuerung">
  /**
   * Setzt alle Texte entsprechend der Lokalisierung
   */
  private void initTexts() {
    // Needs session, so the constructor must assign session before calling initTexts.
    panelTitle = session.translate("Umsatzsteuersätze");
    singularTitle = session.translate("Umsatzsteuersatz");
    newTitle = session.translate("Neuer Umsatzsteuersatz");
  }

  /**
   * Used by AddItemListener for both the dialog path and the tab path, so each click gets a new,
   * separate TaxRate.
   */
  final DataRow createItem() { // Erzeugt ein neues Element
    return new TaxRate();
  }

  /**
   * Liefert einen String für diesen Index
   */
  @Override
  public String getRowLabel(DataRow instance) {
    // A row whose index is 0 gets the translated title for a new item, with no database lookup.
    if (instance.getIndex() == 0) {
      return newTitle;
    }
    // Any other row is labelled with the display value of its wert column, formatted by the
    // dict_ustsatz table mapping.
    return TableFactory.getTable(session, dictName).getDisplayValue(instance, valueKey);
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Initialisierung">
  /**
   * Creates new form
   */
  public TaxRatePanel(AppState pSession) {
    // initComponents must run first, because the text, listener and hide-buttons steps all work on
    // the components it creates.
    initComponents();
    session = pSession;
    // initTexts must run before hideButtons, which receives panelTitle as an argument.
    initTexts();
    // initButtonTexts also replaces the filter field's placeholder text with an empty string, so
    // the first applyFilter sees no filter.
    initButtonTexts();
    initListeners();
    // Hands the print, export and PDF buttons, the table and the title to
    // DocumentPropertiesDialog.hideButtons, together with the session.
    DocumentPropertiesDialog.hideButtons(pSession, printButton, exportButton, pdfButton, table, panelTitle, this);
  }

  /**
   * Setzt alle Komponenten entsprechend der Lokalisierung
   */
  private void initButtonTexts() {
    ComponentStyler.applyStyle(addButton);
    ComponentStyler.applyStyle(editButton);
    ComponentStyler.applyStyle(deleteButton);
    ComponentStyler.applyStyle(refreshButton);
    ComponentStyler.applyStyle(printButton);
    ComponentStyler.applyStyle(exportButton);
    ComponentStyler.applyStyle(pdfButton);
    ComponentStyler.applyStyle(settingsButton);
    // The filter field is styled like the buttons, even though it is a text field.
    ComponentStyler.applyStyle(filterField);
    // Only the add button gets visible text; the other buttons show an icon and a translated
    // tooltip.
    addButton.setText(session.translate("hinzufuegen"));
    editButton.setToolTipText(session.translate("aendern"));
    deleteButton.setToolTipText(session.translate("loeschen"));
    refreshButton.setToolTipText(session.translate("aktualisieren"));
    // The leading spaces keep the label apart from the PDF button before it in the toolbar row.
    filterLabel.setText("   " + session.translate("filterbegriff") + ":");
    // Clears the design-time placeholder set in initComponents; any text left here would be used
    // as a filter term on the first load.
    filterField.setText("");
    printButton.setToolTipText(session.translate("tabelle_ausdrucken"));
    exportButton.setToolTipText(session.translate("tabelle_in_csv-format_exportieren"));
    pdfButton.setToolTipText(session.translate("tabelle_als_pdf-datei_abspeichern"));
    settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));
  }

  /**
   * Registriert Filter- und Auswahllistener
   */
  private void initListeners() {
    // Binds this panel to filterField through FilterBinder, with 0 as the last argument.
    FilterBinder.bind(this, filterField, 0);
    // The registered TaxRateSelectionListener has an empty valueChanged, so selection changes
    // trigger nothing.
    table.getSelectionModel().addListSelectionListener(new TaxRateSelectionListener(this));
  }

  /**
   * Erzeugt die Komponenten und das Layout
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Design-time setup. The table gets a placeholder 4x4 DefaultTableModel, which setupTable
    // replaces with the real DataTableModel.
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

    // getResource returns null when an icon file is missing from the classpath, and the ImageIcon
    // constructor then fails, so each listed image must be packaged.
    addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
    addButton.setText("Hinzufügen");
    addButton.setName(""); // NOI18N

    deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

    editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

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
    // With auto-resize off, column widths come from tableModel.updateColumnWidths and the scroll
    // pane scrolls horizontally.
    table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    table.setRowHeight(20);
    scrollPane.setViewportView(table);

    // Replaced with the real row count each time load runs.
    countLabel.setText("[0]");

    settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
    settingsButton.setToolTipText("");

    filterLabel.setText("Filter:");

    // Placeholder text; initButtonTexts clears it.
    filterField.setText("jGuiTextEditFilter_1");

    printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
    printButton.setToolTipText("Drucken");
    printButton.setFocusPainted(false);
    // The print button alone is fixed at 57x33, while the layout below sizes the other toolbar
    // buttons to 34.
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
    // The refresh listener is attached here, before prepare. The add, edit, delete and info
    // listeners are attached only in setupTable.
    refreshButton.addActionListener(new RefreshListener(this));

    infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

    // One panel holds both the toolbar row and the scroll pane. Horizontally, the row lists the
    // buttons from add to PDF, then the filter label and field, a stretching gap, the count label,
    // the info button and the settings button.
    GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
    toolbarPanel.setLayout(toolbarPanelLayout);
    toolbarPanelLayout.setHorizontalGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
    // Vertically, the toolbar row sits 14 pixels below the top and 13 pixels above the scroll
    // pane; the scroll pane takes all remaining height.
    toolbarPanelLayout.setVerticalGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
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

    // The outer layout lets toolbarPanel fill the whole panel in both directions.
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
  }// </editor-fold>//GEN-END:initComponents
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private ButtonGroup buttonGroup;
  private JButton addButton;
  private JButton deleteButton;
  private JButton editButton;
  private JButton exportButton;
  private JButton infoButton;
  private JButton pdfButton;
  private JButton printButton;
  private JButton refreshButton;
  private JButton settingsButton;
  private JLabel countLabel;
  private JLabel filterLabel;
  private JTable table;
  private JScrollPane scrollPane;
  private JTextField filterField;
  private JPanel toolbarPanel;
// End of variables declaration//GEN-END:variables
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Interface-Methoden">
  @Override
  public void bind(ListenerCallbacks pCallback) {
    // A later bind replaces the earlier callback; AddItemListener reads this field on each click.
    callback = pCallback;
  }

  @Override
  public Component getComponent() {
    return this;
  }

  @Override
  public void setFilter(DataRow pData) {
    // Reloads with the filter list from the last applyFilter call; the filter text is not read
    // again here.
    load(pData, rowLimit);
  }

  void clearFilter(ActionEvent pEvt) { // GEN-FIRST:event_refresh
    // Clearing the text before applyFilter makes applyFilter set filters to null, so every row is
    // loaded.
    filterField.setText(""); // Filtertext löschen, lädt neu
    applyFilter(null);
  } // GEN-LAST:event_refresh

  @Override
  public void showBusy() {
    // Paired with hideBusy, which resets both the session cursor and the table cursor.
    session.showWaitCursor();
    table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
  }

  @Override
  public void hideBusy() {
    session.resetCursor();
    table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  @Override
  public boolean display() {
    // False until the first prepare has built the model.
    return loaded;
  }

  @Override
  public String getTitle() {
    // Returns the table name, not the translated panelTitle that toString returns.
    return dictName;
  }

  @Override
  public void handleAction(int pState) {
    // Only state 0 reloads the table with the current filter text; any other value is ignored.
    if (pState == 0) {
      applyFilter(null);
    }
  }

  /**
   * Lädt bei erster Benutzung
   */
  @Override
  public void prepare() {
    // A second call finds loaded true and skips setupTable, so listeners are never registered
    // twice.
    if (loaded == false)
    {
      setupTable();
      loaded = true;
    }
  }

  @Override
  public JPanel getPanel() {
    return this;
  }

  @Override
  public String getIconPath() {
    return statusIcon;
  }

  @Override
  public Object getSelectedItem() {
    // Reads the selection through TableMenus with the current tableModel, so it depends on prepare
    // having run.
    return TableMenus.getSelectedRow(session, table, tableModel);
  }

  public String getPanelTitle() {
    return panelTitle;
  }

  @Override
  public String toString() {
    return getPanelTitle();
  }

  @Override
  public void activate() {
    // Activating the panel puts keyboard focus in the filter field, while refresh puts it on the
    // table.
    filterField.requestFocus();
  }

  @Override
  public void refresh() {
    table.requestFocus();
  }
// </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Methoden">
  /**
   * Lädt Tabelle nach Änderung des Filterbegriffs
   */
  final void applyFilter(DataRow pEvt) {
    // Reset first, so an empty filter text leaves no clause from an earlier call.
    filters = null;
    // Trimming means text made only of spaces counts as no filter.
    String filter = filterField.getText().trim();
    // Example: the text " 19' " trims to "19'", and the clause built is wert like '%19''%'. A
    // backslash is doubled in the same way before the quotes are handled.
    if (!filter.isEmpty()) {
      // Hochkommas verdoppeln, damit der Filterbegriff das SQL-Literal nicht beendet
      String filterClause = filterColumn + " like '%" + filter.replace("\\", "\\\\").replace("'", "''") + "%'";
      filters = new ArrayList();
      filters.add(filterClause);
    }
    // pEvt is passed through to load as pData; the row limit is always the static rowLimit.
    load(pEvt, rowLimit);
  }
  // </editor-fold>

  /**
   * Lädt die Datenbankzeilen neu und aktualisiert die Tabelle
   * <code>tableModel</code>.
   */
  // <editor-fold defaultstate="collapsed" desc="Laden">
  public void load(DataRow pData, int rowLimit) {
    // setFilter and fireTableDataChanged are in one try block, so if setFilter throws, the table
    // is not notified.
    try {
      tableModel.setFilter(filters, rowLimit);
      tableModel.fireTableDataChanged();
    } catch (AppException ae) {
      // The error is shown and the method carries on: the count label and the info button are
      // still updated from whatever rows the table holds.
      session.showException(ae);
    }
    // Counts the rows the JTable reports after the reload, formatted by the session's locale
    // rules, for example "[1.234]".
    countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
    // The info button appears only when the model says the row limit was reached, and it is hidden
    // again on the next reload that stays under the limit.
    if (tableModel.isRowLimitReached()) {
      infoButton.setVisible(true);
    } else {
      infoButton.setVisible(false);
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Tabelleninitialisierung">
  /**
   * Erzeugt das Datenmodell, lädt die Tabelle und registriert die Listener.
   */
  private void setupTable() {

    // <editor-fold defaultstate="collapsed" desc="Initialisierung">
    // Wichtige, brauchbare Objekte in lokale Variable laden
    String tableName = dictName;
    // viewId is passed to the DataTableModel constructor as the view.
    int view = viewId;

    // Alle benötigten Objekte lokal speichern
    String addBottomTitle = session.translate("hinzufuegen");
    String removeTitle = session.translate("loeschen");
    String editTitle = session.translate("aendern");
    String settingsTitle = session.translate("einstellungen");
    JLabel lRowsLabel = countLabel;

    // The model must exist before applyFilter below, because load calls setFilter on it.
    tableModel = new DataTableModel(session, tableName, view, table); // Erzeugt neues Datenmodell

    // Loads the rows and updates the count label while the JTable still shows its placeholder
    // model.
    applyFilter(null); // Lädt Tabelle
    // Only now does the JTable show the data model; the placeholder model is dropped.
    table.setModel(tableModel);
    // Runs after setModel, so the widths are applied to columns the table already displays.
    tableModel.updateColumnWidths(); // Spaltenanpassung
    // Repeats the count after setModel, because the count taken inside load came from the
    // placeholder model.
    lRowsLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]"); // Anzeige	
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Listeners">
    // Panel-Listener
    addButton.addActionListener(new AddItemListener(this, table));
    // The delete and edit listeners receive the table name, so they can work on dict_ustsatz rows
    // directly.
    deleteButton.addActionListener(new DeleteItemListener(this, table, tableName));
    editButton.addActionListener(new EditItemListener(this, table, tableName));
    // The info button, shown only when the row limit is reached, gets a TableActionListener for
    // this panel and table.
    infoButton.addActionListener(new TableActionListener(this, table));

    // Tabelle
    TableMenus.buildPopupMenu(session, tableModel, settingsButton);
    // Registers column reordering for this model through TableMenus.
    TableMenus.installColumnReorder(session, tableModel);
    // A second popup menu, built with no anchor button, is bound to the table together with the
    // toolbar buttons and their translated titles.
    TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(session, tableModel, null), addButton, addBottomTitle,
        deleteButton, removeTitle, editButton, editTitle, settingsButton, settingsTitle);
    // Listener für Mausklick
    mouseHandler = TableMenus.addDoubleClickListener(table, editButton);
    // </editor-fold>
  }
  // </editor-fold>

  /**
   * Used as a picker inside an EntryEditDialog: double-click and Enter choose the row, and the
   * print, export and PDF buttons are hidden.
   */
  public void setDialog(EntryEditDialog editor) {
    // Setting editor switches AddItemCallback to the picker path: the new item goes to the editor
    // instead of the table filter.
    this.editor = editor;
    // Removes the double-click listener from setupTable. If prepare has not run yet, mouseHandler
    // is still null, removing null does nothing, and a later setupTable will still install the
    // double-click listener.
    table.removeMouseListener(mouseHandler);
    // In picker mode, the mouse and the Enter key on the table report the chosen row to the
    // editor.
    TableMenus.addMouseHandler(table, editor);
    TableMenus.addEnterKeyListener(table, editor);
    // The print, export and PDF buttons are hidden while the panel is used as a picker.
    printButton.setVisible(false);
    exportButton.setVisible(false);
    pdfButton.setVisible(false);
  }

  public void setMode(int mode) {
    // Expects one of the ListSelectionModel selection mode constants, such as SINGLE_SELECTION.
    table.setSelectionMode(mode);
  }
}
