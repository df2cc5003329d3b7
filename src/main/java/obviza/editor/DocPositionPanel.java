/*
 * Shows the positions of one document in a filtered table with toolbar buttons for adding,
 * editing, deleting, refreshing, printing and exporting rows. The constructor builds the
 * components and styles them, and while autoLoad is set it also creates the DataTableModel;
 * otherwise prepare() does that the first time it is called. Every reload goes through
 * reloadFiltered, which rebuilds the filter list, and then loadPage, which applies it and updates
 * the count and the row-limit indicator. New positions come from a barcode dialog or
 * ProductEditorDialog, and PositionCallback reloads the table afterwards.
 */
package obviza.editor;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataTableModel;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.Article;
import obviza.dictionary.DiscountRecord;
import obviza.dictionary.DocumentPosition;
import obviza.dictionary.Service;
import obviza.dictionary.TransactionRecord;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.BarcodeDialog;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class DocPositionPanel extends JPanel implements TreeItemContent,
    DialogContent, CellEditorView, Lifecycle, TabHost {

  /**
   * Supplies translations, cursors and error display, so it must be set before applyTranslations
   * or setupTable runs.
   */
  AppState context;
  /**
   * Stays null until bind is called by the host.
   */
  ListenerCallbacks host;
  /**
   * Cast to DocumentTabsPanel2 for saving, for the transaction binding and for refreshing the
   * document, so it must be of that type when those paths run.
   */
  TabPanel form;
  /**
   * Its index is the dok_id value that every filter list starts with, and it is passed to
   * ProductEditorDialog as the owning document's id.
   */
  DataRow position;
  /**
   * Holds the double-click listener that setupTable installs, which triggers editButton.
   */
  private MouseListener mouseHandler;
  public static String tableName = "dokument_pos";
  public static int viewId = 0;
  private static String posNumKey = "posnum";
  private static String statusIconPath = "16_16/status2_16.png";
  private static String filterColumn = "posnum";
  /**
   * These labels are static and written by loadLabels, so every panel shares them and each new
   * panel overwrites them.
   */
  public static String positionsLabel;
  public static String singularLabel;
  public static String newPositionLabel;
  DataTableModel tableModel;
  /**
   * Stays null until the first reloadFiltered call and is replaced with a new list on every later
   * call.
   */
  private List filters = null;
  /**
   * The row limit passed to the model on every load; when the model reports that it was reached,
   * infoButton is shown.
   */
  static int rowLimit = 50;
  /**
   * When true, the constructor loads the table at once; when false, loading is deferred to
   * prepare().
   */
  private static boolean autoLoad = true;
  /**
   * Set once setupTable has run, so a second run cannot register duplicate button listeners;
   * display() reports it.
   */
  boolean loaded = false;

  /**
   * Writes static fields through this, so the values are shared across instances.
   */
  private void loadLabels() {
    this.positionsLabel = Messages.getText("dokumentenpositionen");
    this.singularLabel = Messages.getText("dokumentenposition");
    this.newPositionLabel = Messages.getText("neue_dokumentenposition");
  }

  final DataRow createPosition() {
    return new DocumentPosition();
  }

  /**
   * Order matters here. initComponents must run first because every later step touches the
   * buttons, and context must be assigned before applyTranslations calls translate. loadLabels
   * must also run before hideButtons, which receives positionsLabel.
   */
  public DocPositionPanel(final AppState context, final TabPanel form, final DataRow position) {
    this.initComponents();
    this.context = context;
    this.form = form;
    this.position = position;
    this.loadLabels();
    this.applyTranslations();
    this.registerListeners();
    this.validatePosition(position);
    DocumentPropertiesDialog.hideButtons(context, this.printButton,
        this.exportButton, this.pdfButton, this.table,
        positionsLabel, this);
    if (DocPositionPanel.autoLoad) {
      this.setupTable();
      this.loaded = true;
    }
  }

  @Override
  public String getRowLabel(final DataRow item) {
    if (item.getIndex() == 0) {
      return DocPositionPanel.newPositionLabel;
    }
    return TableFactory.forTable(context, DocPositionPanel.tableName)
        .getFieldText(item, DocPositionPanel.posNumKey);
  }

  /**
   * Besides setting texts, this styles each toolbar button. Only addButton gets visible text; the
   * other buttons show just a tooltip beside their icon. It also clears the placeholder text that
   * initComponents puts in filterField.
   */
  private void applyTranslations() {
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
    this.barcodeButton.setToolTipText(this.context.translate("strichcode"));
    this.deleteButton.setToolTipText(this.context.translate("loeschen"));
    this.refreshButton.setToolTipText(this.context.translate("aktualisieren"));
    this.filterLabel.setText("   " + this.context.translate("filterbegriff") + ":");
    this.filterField.setText("");
    this.printButton.setToolTipText(this.context.translate("tabelle_ausdrucken"));
    this.exportButton.setToolTipText(this.context.translate("tabelle_in_csv-format_exportieren"));
    this.pdfButton.setToolTipText(this.context.translate("tabelle_als_pdf-datei_abspeichern"));
    this.settingsButton.setToolTipText(this.context.translate("tabelleneinstellungen"));
  }

  public void validatePosition(final DataRow item) {
    if (item == null) {
      return;
    }
  }

  public void setPosition(final DataRow position) {
    this.position = position;
  }

  /**
   * Binds filterField to this panel and attaches PositionSelectionListener to the table's
   * selection model.
   */
  private void registerListeners() {
    FilterBinder.bind(this, this.filterField, 0);
    this.table.getSelectionModel().addListSelectionListener(new PositionSelectionListener(this));
  }

  public void setActive(final boolean active) {
  }

  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    buttonGroup = new javax.swing.ButtonGroup();
    contentPanel = new javax.swing.JPanel();
    addButton = new javax.swing.JButton();
    deleteButton = new javax.swing.JButton();
    editButton = new javax.swing.JButton();
    tableScroll = new javax.swing.JScrollPane();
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
    barcodeButton = new javax.swing.JButton();

    addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
    addButton.setText("Hinzuf\u00fcgen");
    addButton.setName(""); // NOI18N
    // Clicking add also triggers the ItemSourceChooser that setupTable adds later, so both
    // listeners run.
    addButton.addActionListener(new OwnerFirstAction(this));

    deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

    editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

    // This four-by-four placeholder model is only used until setupTable replaces it with the
    // DataTableModel.
    table.setModel(new javax.swing.table.DefaultTableModel(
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
    // With auto-resize off, columns keep the widths from updateColumnWidths, and the scroll pane
    // scrolls sideways when they are too wide.
    table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    table.setRowHeight(20);
    tableScroll.setViewportView(table);

    countLabel.setText("[0]");

    settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
    settingsButton.setToolTipText("");

    filterLabel.setText("Filter:");

    // Placeholder text that applyTranslations clears.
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
    refreshButton.addActionListener(new OwnerSecondAction(this));

    infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

    barcodeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scancode24.png"))); // NOI18N
    barcodeButton.setToolTipText("");
    barcodeButton.addActionListener(new OwnerThirdAction(this));

    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(contentPanel);
    contentPanel.setLayout(jPanel1Layout);
    // The table stretches across the full width. In the toolbar row, the flexible gap before
    // countLabel pushes the count, info and settings controls to the right edge.
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(addButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(barcodeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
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
    // The toolbar row sits 14 pixels below the top edge and 13 pixels above the table, and the
    // table takes all the remaining height.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addGap(14, 14, 14)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
              .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(filterLabel)
                .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
            .addComponent(barcodeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(countLabel))
        .addGap(13, 13, 13)
        .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
        .addContainerGap())
    );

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
  }// </editor-fold>//GEN-END:initComponents

  @Override
  public void bind(final ListenerCallbacks host) {
    this.host = host;
  }

  @Override
  public Component getComponent() {
    return this;
  }

  @Override
  public void setFilter(final DataRow item) {
    this.loadPage(item, DocPositionPanel.rowLimit);
  }

  /**
   * Clears the filter text before reloading, so the rebuilt list holds only the dok_id condition
   * and all of the document's positions appear.
   */
  void onAddClicked(final ActionEvent event) {
    this.filterField.setText("");
    this.reloadFiltered(null);
  }

  void onDialogRequested(final ActionEvent event) {
    this.openEntryDialog();
  }

  void onExportClicked(final ActionEvent event) {
  }

  private void openEntryDialog() {
    // The document is saved before the dialog opens. If the save fails, the dialog does not open.
    if (!((DocumentTabsPanel2) this.form).save(true)) {
      return;
    }
    final BarcodeDialog dialog = new BarcodeDialog(this.context,
        new ItemLookupCallback(this));
    dialog.setDialogY(230);
    dialog.setVisible(true);
  }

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

  @Override
  public boolean display() {
    return this.loaded;
  }

  @Override
  public String getTitle() {
    return DocPositionPanel.tableName;
  }

  @Override
  public void handleAction(final int direction) {
    if (direction == 0) {
      this.reloadFiltered(null);
    }
  }

  @Override
  public void prepare() {
    if (!this.loaded) {
      this.setupTable();
      this.loaded = true;
    }
  }

  @Override
  public JPanel getPanel() {
    return this;
  }

  @Override
  public String getIconPath() {
    return DocPositionPanel.statusIconPath;
  }

  @Override
  public Object getSelectedItem() {
    // Looks up the selected row through TableMenus using both the view and the model, so the view
    // index can be mapped to the model's row.
    return TableMenus.getSelectedRow(this.context, this.table, this.tableModel);
  }

  public String getLabel() {
    return DocPositionPanel.positionsLabel;
  }

  @Override
  public String toString() {
    return this.getLabel();
  }

  @Override
  public void activate() {
    this.filterField.requestFocus();
  }

  @Override
  public void refresh() {
    this.table.requestFocus();
  }

  /**
   * Builds the filter list as the dok_id condition plus, if the filter text is not blank, a posnum
   * pattern. Example: with a document index of 42 and filter text " 7 ", the list becomes
   * "dok_id=42" and "posnum like '%7%'". position must be non-null, or the first add fails.
   */
  final void reloadFiltered(final DataRow item) {
    this.filters = new ArrayList();
    this.filters.add("dok_id=" + this.position.getIndex());
    final String textFilter = this.filterField.getText().trim();
    if (!textFilter.isEmpty()) {
      // backslashes and quotes are doubled so the text stays inside the SQL literal
      final String clause = DocPositionPanel.filterColumn + " like '%"
          + textFilter.replace("\\", "\\\\").replace("'", "''") + "%'";
      this.filters.add(clause);
    }
    this.loadPage(item, DocPositionPanel.rowLimit);
  }

  public void loadPage(final DataRow item, final int limit) {
    // If the model rejects the filter, the exception is shown and the method carries on, so the
    // count and info button reflect whatever rows the table still holds.
    try {
      this.tableModel.setFilter(this.filters, limit);
      this.tableModel.fireTableDataChanged();
    } catch (final AppException ex) {
      this.context.showException(ex);
    }
    // Shows the visible row count in brackets, for example "[12]", using the application's number
    // format.
    this.countLabel.setText("["
        + TextFormat.formatLong(this.context, this.table.getRowCount())
        + "]");
    // infoButton is shown only when the model reports that the limit was reached, so users can
    // tell more rows may exist.
    if (this.tableModel.isRowLimitReached()) {
      this.infoButton.setVisible(true);
    } else {
      this.infoButton.setVisible(false);
    }
  }

  private void setupTable() {
    final String addCaption = this.context.translate("hinzufuegen");
    final String deleteCaption = this.context.translate("loeschen");
    final String editCaption = this.context.translate("aendern");
    final String settingsCaption = this.context.translate("einstellungen");
    // The model is bound to the table here, and reloadFiltered needs it to exist, so this line
    // must come before the first load.
    this.tableModel = new DataTableModel(this.context, tableName, viewId,
        table);
    this.reloadFiltered(null);
    // The model replaces the designer's placeholder model only after its first load, and column
    // widths are then adjusted to its columns.
    table.setModel(this.tableModel);
    this.tableModel.updateColumnWidths();
    countLabel.setText("["
        + TextFormat.formatLong(this.context, table.getRowCount())
        + "]");
    // These listeners are added on every call, which is why callers check loaded before calling
    // setupTable.
    addButton.addActionListener(new ItemSourceChooser(this));
    deleteButton.addActionListener(new DeleteRowsListener(this, table, tableName));
    editButton.addActionListener(new EditRowListener(this, table, tableName));
    this.infoButton.addActionListener(new OpenDialogListener(this, table));
    // The last menu entry is expected to be the sort-order item. If its text does not match, an
    // error is shown, but the last entry is disabled either way.
    final List menu = TableMenus.buildPopupMenu(this.context, this.tableModel,
        settingsButton);
    final JMenuItem orderingItem = (JMenuItem) menu.get(menu.size() - 1);
    if (!orderingItem.getText().equals(
        this.context.translate("sortierung_aendern"))) {
      this.context.showError("Men\u00fc nicht gefunden!");
    }
    orderingItem.setEnabled(false);
    TableMenus.installColumnReorder(this.context, this.tableModel);
    // A second menu is built here for the table's own popup, separate from the one attached to
    // settingsButton.
    TableMenus.bindToolbar(table,
        TableMenus.buildPopupMenu(this.context, this.tableModel, null),
        addButton, addCaption, deleteButton, deleteCaption, editButton, editCaption, settingsButton,
        settingsCaption);
    this.mouseHandler = TableMenus.addDoubleClickListener(table, editButton);

  }

  /**
   * Opens ProductEditorDialog for a fresh DocumentPosition belonging to this document. It passes
   * the document index and the form's transaction binding, preloads the chosen service, article
   * and discount, and routes the result to PositionCallback.
   */
  final void openPositionDialog(final Service service, final Article article, final DiscountRecord discount) {
    final TransactionRecord transaction = ((DocumentTabsPanel2) this.form).getBinding();
    final ProductEditorDialog dialog = new ProductEditorDialog(this.context, DocPositionPanel.tableName, this.createPosition(), new PositionCallback(this), this.position.getIndex(), transaction);
    dialog.loadService(service);
    dialog.loadArticle(article);
    dialog.loadDiscount(discount);
    dialog.setVisible(true);
    this.repaint();
  }
  // <editor-fold defaultstate="collapsed" desc="Variables Declaration">//GEN-BEGIN:variables
  private javax.swing.JButton addButton;
  private javax.swing.JButton barcodeButton;
  private javax.swing.ButtonGroup buttonGroup;
  private javax.swing.JLabel countLabel;
  private javax.swing.JPanel contentPanel;
  private javax.swing.JButton deleteButton;
  private javax.swing.JButton editButton;
  private javax.swing.JButton exportButton;
  private javax.swing.JTextField filterField;
  private javax.swing.JLabel filterLabel;
  private javax.swing.JButton infoButton;
  private javax.swing.JButton pdfButton;
  private javax.swing.JButton printButton;
  private javax.swing.JButton refreshButton;
  private javax.swing.JButton settingsButton;
  /**
   * Package-private so that PositionCallback can return focus to the table after a reload.
   */
  javax.swing.JTable table;
  private javax.swing.JScrollPane tableScroll;
  // End of variables declaration//GEN-END:variables

}
