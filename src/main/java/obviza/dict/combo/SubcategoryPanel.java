/*
 * Shows subcategory rows in a table with add, edit, delete, refresh, settings and info buttons and
 * a free-text filter. Construction builds widgets, labels and listeners and, because autoLoad is
 * true, creates the DataTableModel straight away in initTable; prepare() does the same later when
 * autoLoad is off, and loaded keeps it from running twice. The filters list is shared state:
 * applyFilter rebuilds it from the fixed category and the filter text, and loadPage hands it to
 * the model with rowLimit, then updates the row count and the info button. Adding either opens a
 * SubcategoryDialog or, when callbacks were bound, calls callbacks.open. Deleting asks for
 * confirmation and goes through RecordActions.deleteAll.
 */
package obviza.dict.combo;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.ui2.Lifecycle;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CategoryMapping;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TreeItemContent;
import obviza.table.popup.TableMenus;
import obviza.ui2.TabHost;
import obviza.ui2.ResultListener;
import obviza.ui2.ListenerCallbacks;
import obviza.core.CellEditorView;
import obviza.ui2.FilterBinder;
import obviza.h.records.RecordActions;
import obviza.ui3.TextFormat;
import obviza.ui3.ComponentStyler;

@SuppressWarnings("serial")
public class SubcategoryPanel extends javax.swing.JPanel implements TreeItemContent,
        DialogContent, Lifecycle, CellEditorView, TabHost {

  AppState context;
  ListenerCallbacks callbacks;
  /**
   * When set, an entry created through the add dialog is handed to its applyValue instead of
   * reloading this list.
   */
  EntryEditDialog selectionHandler;
  /**
   * Double-click listener from initTable, kept so that setSelectionHandler can remove it.
   */
  private MouseListener mouseListener;
  // database table of the entries
  public static String tableName = "test_dict_subkat_set";
  /**
   * Passed unchanged to DataTableModel as its list mode.
   */
  public static int listMode = 1;
  /**
   * Column that getRowLabel formats for existing rows.
   */
  private static String displayColumn = "subkat";
  private static String iconPath = "16_16/status2_16.png";

  /**
   * SQL expression the filter text is matched against. Because it joins kat and subkat, a term can
   * span both: kat "Food" and subkat "Fruit" give "FoodFruit", so "dFr" matches.
   */
  private static String searchExpression = "CONCAT(kat,subkat)";

  /**
   * These three labels are static, so every instance shares them and the panel constructed most
   * recently sets their text.
   */
  public static String panelTitle;
  public static String singularLabel;
  public static String newLabel;

  /**
   * Row cap passed to the model on every load; the info button appears when the model reports it
   * was reached.
   */
  static int rowLimit = 50;
  private static boolean autoLoad = true;

  /**
   * When non-null, only rows whose kat equals it are listed, and new-entry dialogs preselect it.
   */
  String categoryFilter;
  private boolean loaded = false;
  /**
   * Null until initTable runs, so loadPage and setFilter must not be called before the table is
   * loaded.
   */
  DataTableModel tableModel;
  /**
   * Raw SQL condition strings; null until the first applyFilter and replaced as a whole on each
   * call.
   */
  private List filters = null;

  private void initLabels() {
    // Writes the shared static labels and needs context, so the constructor calls it only after
    // context is assigned.
    panelTitle = context.translate("Subkategorien");
    singularLabel = context.translate("Subkategorie");
    newLabel = context.translate("Neue Subkategorie");
  }

  public SubcategoryPanel(AppState context, String categoryFilter) {
    initComponents();
    this.context = context;
    this.categoryFilter = categoryFilter;
    initLabels();
    setTexts();
    bindListeners();
    // With autoLoad off, the table stays empty until prepare() is called.
    if (autoLoad) {
      initTable();
      loaded = true;
    }
  }

  final DataRow createItem() {
    // Returns a fresh CategoryMapping on each call, so both add paths start from a blank row.
    return new CategoryMapping();
  }

  @Override
  public String getRowLabel(DataRow entry) {
    // A new entry (id 0) is labelled with newLabel; other rows get displayColumn formatted through
    // TableFactory.
    if (entry.getId() == 0) {
      return newLabel;
    }
    return TableFactory.forTable(context,
            tableName).format(entry, displayColumn);
  }

  // set the title text and the other texts
  private void setTexts() {
    ComponentStyler.applyStyle(addButton);
    ComponentStyler.applyStyle(editButton);
    ComponentStyler.applyStyle(deleteButton);
    ComponentStyler.applyStyle(refreshButton);
    ComponentStyler.applyStyle(settingsButton);
    ComponentStyler.applyStyle(filterField);
    addButton.setText(context.translate("hinzufuegen"));
    editButton.setToolTipText(context.translate("aendern"));
    deleteButton.setToolTipText(context.translate("loeschen"));
    refreshButton.setToolTipText(context.translate("aktualisieren"));
    // The label text starts with three spaces.
    filterLabel.setText("   " + context.translate("filterbegriff")
            + ":");
    // Clears the placeholder text that initComponents set.
    filterField.setText("");
    settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
  }

  // set the listeners
  private void bindListeners() {
    // Code 0 from this binding reaches handleAction, which reloads through applyFilter(null).
    FilterBinder.bind(this, filterField, 0);
    table.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
              @Override
              public void valueChanged(ListSelectionEvent e) {
              }
            });
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
    refreshButton = new javax.swing.JButton();
    infoButton = new javax.swing.JButton();

    addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
    addButton.setText("Hinzufügen");
    addButton.setName(""); // NOI18N

    deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

    editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

    // Placeholder model; initTable replaces it with the DataTableModel.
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
    // Columns keep their own widths and the scroll pane scrolls sideways instead of squeezing
    // them.
    table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    table.setRowHeight(20);
    scrollPane.setViewportView(table);

    countLabel.setText("[0]");

    settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
    settingsButton.setToolTipText(""); // NOI18N

    filterLabel.setText("Filter:");

    filterField.setText("jGuiTextEditFilter_1");

    refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
    // The refresh button clears the filter text and reloads.
    refreshButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        clearFilter(evt);
      }
    });

    // Its action is attached in initTable and its visibility is set by loadPage.
    infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

    javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
    contentPanel.setLayout(contentPanelLayout);
    contentPanelLayout.setHorizontalGroup(
      contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(contentPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
          .addGroup(contentPanelLayout.createSequentialGroup()
            .addComponent(addButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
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
            .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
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
      .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
  }// </editor-fold>//GEN-END:initComponents

  @Override
  public void bind(ListenerCallbacks callbacks) {
    // Once set, the add button goes to callbacks.open and deletion passes callbacks to
    // RecordActions.deleteAll.
    this.callbacks = callbacks;
  }

  @Override
  public Component getComponent() {
    return this;
  }

  @Override
  public void setFilter(DataRow filter) {
    // Reloads with the filters list as applyFilter last built it; loadPage does not use the
    // DataRow argument to build the query.
    loadPage(filter, rowLimit);
  }

  private void clearFilter(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearFilter
    // The text is cleared before applyFilter so that only the category condition, if any, remains.
    filterField.setText(""); //GEN-LAST:event_clearFilter
    applyFilter(null);
  }

  // change the mouse cursor to the wait cursor
  @Override
  public void showBusy() {
    context.showWaitCursor();
    // Sets the wait cursor on the table as well, since the table has its own cursor.
    table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
  }

  // restore the mouse cursor from the wait cursor
  @Override
  public void hideBusy() {
    context.resetCursor();
    table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  // indicates whether the table data has been loaded
  @Override
  public boolean display() {
    return loaded;
  }

  // name of the database table
  @Override
  public String getTitle() {
    // Returns the database table name, not the translated panelTitle.
    return tableName;
  }

  // key action callback
  @Override
  public void handleAction(int button) {
    if (button == 0) {
      // Code 0 rebuilds the filters from the current text and reloads.
      applyFilter(null);
    }
  }

  // loads the table data if not done yet
  @Override
  public void prepare() {
    // Lazy load for panels built while autoLoad is false; loaded keeps the model from being built
    // twice.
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
    return iconPath;
  }

  @Override
  public Object getSelectedItem() {
    return TableMenus.getSelectedItem(context, table, tableModel);
  }

  public String getPanelTitle() {
    return panelTitle;
  }

  @Override
  public String toString() {
    // Returns the shared translated title.
    return getPanelTitle();
  }

  @Override
  public void activate() {
    filterField.requestFocus();
  }

  @Override
  public void refresh() {
    table.requestFocus();
  }

  public void setSelectionHandler(EntryEditDialog selectionHandler) {
    this.selectionHandler = selectionHandler;
    // Swaps the edit-on-double-click listener for TableMenus handlers that route mouse and
    // Enter-key selection to the handler. If initTable has not run yet, mouseListener is null, and
    // AWT ignores removal of a null listener.
    table.removeMouseListener(mouseListener);
    TableMenus.addMouseHandler(table, selectionHandler);
    TableMenus.addEnterKeyListener(table, selectionHandler);
  }

  public void setSelectionMode(int selectionMode) {
    table.setSelectionMode(selectionMode);
  }

  // apply the filter term
  final void applyFilter(DataRow filter) {
    // A new list on each call, so conditions never pile up across reloads.
    filters = new ArrayList();
    if (categoryFilter!=null) {
        // Quotes are doubled for the SQL literal: category O'Brien becomes kat='O''Brien'.
        filters.add("kat='"+categoryFilter.replace("'", "''")+"'");
    }
    // Surrounding spaces are dropped, and an empty or blank term adds no condition.
    String filterTerm = filterField.getText().trim();
    if (!filterTerm.isEmpty()) {
      // Backslashes are doubled, then quotes. Example: a\b'c becomes like '%a\\b''c%'. The term is
      // wrapped in % so it matches anywhere; any % or _ typed in the term also act as wildcards.
      String expression = searchExpression + " like '%" + filterTerm.replace("\\", "\\\\").replace("'", "''") + "%'";
      filters.add(expression);
    }
    loadPage(filter, rowLimit);
  }

  // load the data model into the table
  public void loadPage(DataRow filter, int rowLimit) {
    try {
      tableModel.setFilter(filters, rowLimit);
      tableModel.fireTableDataChanged();
    } catch (AppException ex) {
      context.showException(ex);
    }
    // row count
    countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
    // info button
    if (tableModel.isRowLimitReached()) {
      infoButton.setVisible(true);
    } else {
      infoButton.setVisible(false);
    }
  }

  // implement context menu and buttons
  private void initTable() {
    final String addTitle = context.translate("hinzufuegen");
    final String deleteTitle = context.translate("loeschen");
    final String editTitle = context.translate("aendern");
    final String settingsTitle = context.translate("einstellungen");

    // set the table model
    final DataTableModel tableModel = new DataTableModel(context,
            tableName, listMode, table);
    // load the data model
    this.tableModel = tableModel;
    // The model is filled before it is attached to the table, then column widths are set from it.
    applyFilter(null);
    table.setModel(tableModel);
    tableModel.updateColumnWidths();
    // The count is set again now that the table uses the loaded model.
    countLabel.setText("[" + TextFormat.formatLong(context,
            table.getRowCount()) + "]");
    // add button callback
    addButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Without bound callbacks, a SubcategoryDialog is opened here; with them, creation is left
        // to callbacks.open.
        if (callbacks == null) {
          SubcategoryDialog itemPanel = new SubcategoryDialog(context, tableName,
                  createItem(), new ResultListener() {

                    @Override
                    public void onResult(Object entry) {
                      if (selectionHandler!=null) {
                          // With a selection handler, the dictionary data for this table is
                          // reloaded and the new entry is handed over instead of refreshing the
                          // list.
                          TableDispatcher.reloadDicts(tableName);
                          selectionHandler.applyValue(entry);
                      } else {
                        applyFilter((DataRow) entry);
                        table.requestFocus();
                      }
                    }

                  });
          if (categoryFilter!=null) {
              // Preselects the fixed category so that new subcategories default to it.
              itemPanel.selectCategory(categoryFilter);
          }
          itemPanel.setVisible(true);
          repaint();
        } else {
          // Busy cursor for the duration of callbacks.open.
          showBusy();
          callbacks.open(createItem());
          hideBusy();
        }
      }

    });
    // delete button callback
    deleteButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Works on all selected rows. Null entries are skipped, and every remaining one is listed
        // in the confirmation. The list reloads only when RecordActions.deleteAll reports success.
        int[] indices = table.getSelectedRows();
        // At least one row must be selected; otherwise an error is shown and nothing is deleted.
        if (indices.length == 0) {
          context.showError(context.translate("bitte_waehlen_sie_eine_zeile_aus."));
          return;
        }
        List entries = new ArrayList();
        String log = "";
        for (int i = 0; i < indices.length; i++) {
          int index = indices[i];
          DataRow entry = (DataRow) tableModel.getRow(index);
          if (entry != null) {
            entries.add(entry);
            // Each label goes on its own line of the confirmation text.
            log += "\n" + getRowLabel(entry);
          }
        }
        String msg = context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int result = context.askConfirmation(null, msg + "\n" + log,
        		context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // Repaints after the confirmation box closes, whatever the answer.
        repaint();
        if (result != JOptionPane.YES_OPTION) {
          return;
        }
        if (RecordActions.deleteAll(tableName,
                entries, callbacks)) {
          // Reloads with the filters list as applyFilter last built it, so the current filter
          // still applies.
          loadPage(null, rowLimit);
        }
      }

    });

    // edit button callback
    editButton.addActionListener(new RowEditAction(this, table, tableName));
    // The info button gets an AddRowAction bound to this panel and table.
    infoButton.addActionListener(new AddRowAction(this, table));
    // add popup menu to settings
    TableMenus.buildPopupMenu(context,
            tableModel, settingsButton);
    // add popup menu to table
    TableMenus.installColumnReorder(context, tableModel);
    // add the keyboard shortcuts
    TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, tableModel, null),
            addButton, addTitle, deleteButton, deleteTitle, editButton, editTitle,
            settingsButton, settingsTitle);
    // add double click listener
    mouseListener = TableMenus.addDoubleClickListener(table, editButton);

  }  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton addButton;
  private javax.swing.JPanel contentPanel;
  private javax.swing.JButton infoButton;
  private javax.swing.JButton deleteButton;
  private javax.swing.ButtonGroup buttonGroup;
  private javax.swing.JLabel countLabel;
  private javax.swing.JButton editButton;
  private javax.swing.JLabel filterLabel;
  private javax.swing.JTextField filterField;
  private javax.swing.JButton refreshButton;
  private javax.swing.JScrollPane scrollPane;
  private javax.swing.JButton settingsButton;
  private javax.swing.JTable table;
  // End of variables declaration//GEN-END:variables
}
