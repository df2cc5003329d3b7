/*
 * Shows warehouse locations as a filterable tree next to a table of stock rows, and reloads the
 * table with a lager_id condition taken from the tree's selected node. The tree and table are
 * built once, guarded by the loaded flag, either at construction when autoLoad is set or later
 * through ensureLoaded or prepare. Tree labels carry per-location stock counts from direct count
 * queries. The combine action checks the selected rows against several rules before opening the
 * merge dialog. Several static fields (table name, view mode, row limit, translated labels) are
 * shared by every instance.
 */
package obviza.article.detail;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Database;
import obviza.dict.StockRepository;
import obviza.dict.WarehouseDao;
import obviza.dictionary.StockItem;
import obviza.dictionary.Warehouse;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.storage.ui.location.FilterTreeModel;
import obviza.storage.ui.location.SearchListenerFactory;
import obviza.storage.ui.location.TreeController;
import obviza.storage.ui.location.TreeItemNode;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class StockTablePanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
   private ButtonGroup buttonGroup;
   private JButton deleteTreeButton;
   private JButton addTreeButton;
   private JButton editTreeButton;
   private JButton refreshButton;
   private JButton deleteRowButton;
   private JButton editRowButton;
   private JButton settingsButton;
   private JButton addRowButton;
   private JButton infoButton;
   private JButton combineButton;
   private JLabel filterLabel;
   private JPanel stockPanel;
   private JPanel locationPanel;
   private JScrollPane tableScroll;
   private JScrollPane treeScroll;
   private JTextField filterField;
   JLabel rowCountLabel;
   JTable table;
   JTree locationTree;
   /**
    * Null until initTable runs; while it is null, loadRows does nothing.
    */
   DataTableModel tableModel;
   /**
    * Null until applyLocationFilter runs with a tree controller; after that it holds exactly one
    * lager_id condition, replaced on each call.
    */
   private List filters = null;
   /**
    * Set once the tree and table exist; the constructor, ensureLoaded and prepare check it, so
    * through them initTree and initTable run at most once, and display reports it.
    */
   private boolean loaded = false;
   /**
    * Null until initTree gets past reading the warehouses; the tree button handlers, the menu
    * toggling and applyLocationFilter skip their work while it is null.
    */
   TreeController treeManager = null;
   AppState app;
   /**
    * Static and therefore shared by every instance; used for the data model, the row labels and
    * the delete and edit listeners.
    */
   public static String tableName = "bestand";
   /**
    * Passed as the view id when initTable creates the data model.
    */
   public static int mode = 0;
   /**
    * Column read from a row in getRowLabel to build its label.
    */
   private static String sortColumn = "art_bez";
   private static String iconPath = "16_16/status2_16.png";
   private static String placeholder = "";
   /**
    * The three labels are static, so each constructor overwrites them for all instances through
    * loadLabels.
    */
   public static String title = null;
   public static String positionLabel;
   public static String newPositionLabel;
   /**
    * Passed unchanged to the table model on every reload through setFilter and
    * applyLocationFilter.
    */
   static int rowLimit = -1;
   /**
    * With false, construction leaves the tree and table empty until ensureLoaded or prepare is
    * called.
    */
   private static boolean autoLoad = false;
   private MouseListener rowMouseListener;
   private DocumentListener filterListener;
   /**
    * Callbacks object handed in through bind.
    */
   ListenerCallbacks owner;

   /**
    * Writes translated texts into static fields, so the translation loaded by the most recently
    * constructed panel is the one every panel returns.
    */
   private void loadLabels() {
      title = Messages.get("lagerbestand");
      positionLabel = Messages.get("bestandsposition");
      newPositionLabel = Messages.get("neue_bestandsposition");
   }

   final DataRow newPosition() {
      return new StockItem();
   }

   /**
    * Order matters: initComponents creates the widgets that setTexts and addSelectionListener use,
    * and app must be set before setTexts calls app.translate.
    */
   public StockTablePanel(AppState app) {
      this.initComponents();
      this.app = app;
      this.loadLabels();
      this.setTexts();
      this.addSelectionListener();
      if (autoLoad) {
         this.initTree();
         this.initTable();
         this.loaded = true;
      }

   }

   @Override
   public String getRowLabel(DataRow row) {
      // A row with id 0 is treated as new and gets the generic new-position label; any other row
      // is labelled with its art_bez value read through the table mapping for tableName.
      return row.getId() == 0 ? newPositionLabel : TableFactory.create(this.app, tableName).getValue(row, sortColumn);
   }

   /**
    * Replaces the fixed German texts from initComponents with translated ones; the border casts
    * hold because initComponents creates both borders with createTitledBorder.
    */
   private void setTexts() {
      ((TitledBorder)this.locationPanel.getBorder()).setTitle(Messages.get("lagerplatz"));
      this.filterLabel.setText(Messages.get("filter") + ":");
      ((TitledBorder)this.stockPanel.getBorder()).setTitle(Messages.get("lagerbestand"));
      this.combineButton.setToolTipText(Messages.get("artikel_zusammenfuegen"));
      ComponentStyler.applyButtonStyle(this.addRowButton);
      ComponentStyler.applyButtonStyle(this.editRowButton);
      ComponentStyler.applyButtonStyle(this.deleteRowButton);
      ComponentStyler.applyButtonStyle(this.settingsButton);
      this.addRowButton.setText(this.app.translate("hinzufuegen"));
      this.editRowButton.setToolTipText(this.app.translate("aendern"));
      this.deleteRowButton.setToolTipText(this.app.translate("loeschen"));
      this.settingsButton.setToolTipText(this.app.translate("tabelleneinstellungen"));
   }

   private void addSelectionListener() {
      StockTablePanel self = this;
      // The listener goes on the table's current selection model, and that listener ignores every
      // event.
      this.table.getSelectionModel().addListSelectionListener(new SelectionChangeListener2(this));
   }

   /**
    * Builds all widgets with fixed German texts, wires the tree, button and component listeners,
    * and lays out the location panel on the left and the stock panel on the right. The row toolbar
    * buttons get their actions later in initTable.
    */
   private void initComponents() {
      this.buttonGroup = new ButtonGroup();
      this.stockPanel = new JPanel();
      this.addRowButton = new JButton();
      this.deleteRowButton = new JButton();
      this.editRowButton = new JButton();
      this.tableScroll = new JScrollPane();
      this.table = new JTable();
      this.rowCountLabel = new JLabel();
      this.settingsButton = new JButton();
      this.infoButton = new JButton();
      this.combineButton = new JButton();
      this.locationPanel = new JPanel();
      this.treeScroll = new JScrollPane();
      this.locationTree = new JTree();
      this.filterLabel = new JLabel();
      this.filterField = new JTextField();
      this.addTreeButton = new JButton();
      this.editTreeButton = new JButton();
      this.deleteTreeButton = new JButton();
      this.refreshButton = new JButton();
      this.addComponentListener(new ShownAdapter(this));
      this.stockPanel.setBorder(BorderFactory.createTitledBorder("Lagerbestand"));
      this.stockPanel.addComponentListener(new ShownAdapterSecond(this));
      // Icons load from the classpath root; a missing file makes getResource return null, and the
      // ImageIcon constructor then throws.
      this.addRowButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
      this.addRowButton.setText("Hinzufügen");
      this.addRowButton.setName("");
      this.deleteRowButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
      this.editRowButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
      // This four-row model stays in place until initTable installs the data table model.
      this.table.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
      // With auto-resize off, columns keep their own widths and the scroll pane scrolls
      // horizontally; updateColumnWidths sets those widths later.
      this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      this.table.setRowHeight(20);
      this.tableScroll.setViewportView(this.table);
      this.rowCountLabel.setText("[0]");
      this.settingsButton.setIcon(new ImageIcon(this.getClass().getResource("/menu24.png")));
      this.settingsButton.setToolTipText("");
      this.infoButton.setIcon(new ImageIcon(this.getClass().getResource("/info24.png")));
      this.combineButton.setIcon(new ImageIcon(this.getClass().getResource("/combine_24.png")));
      this.combineButton.setToolTipText("Artikel zusammenfügen");
      this.combineButton.addActionListener(new ActionDelegate(this));
      GroupLayout stockLayout = new GroupLayout(this.stockPanel);
      this.stockPanel.setLayout(stockLayout);
      // The button row runs add, edit, delete and combine, then a gap of at least 16 px that
      // stretches to push the row count, info and settings button to the right edge; the table
      // spans the full width.
      stockLayout.setHorizontalGroup(stockLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(stockLayout.createSequentialGroup().addContainerGap().addGroup(stockLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tableScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addGroup(stockLayout.createSequentialGroup().addComponent(this.addRowButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editRowButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteRowButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.combineButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE).addComponent(this.rowCountLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
      // The buttons sit 14 px below the border, and the table starts 13 px below them, growing
      // from 180 px to fill the rest of the height.
      stockLayout.setVerticalGroup(stockLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, stockLayout.createSequentialGroup().addGap(14, 14, 14).addGroup(stockLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(stockLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.addRowButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.editRowButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.deleteRowButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.combineButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)).addComponent(this.rowCountLabel)).addGap(13, 13, 13).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE).addContainerGap()));
      this.locationPanel.setBorder(BorderFactory.createTitledBorder("Lagerplatz"));
      this.locationTree.setRowHeight(18);
      this.locationTree.addMouseListener(new MouseHandler(this));
      this.locationTree.addPropertyChangeListener(new PropertyChangeDelegate(this));
      this.treeScroll.setViewportView(this.locationTree);
      this.filterLabel.setText("Filter:");
      this.addTreeButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
      this.addTreeButton.addActionListener(new ActionDelegateSecond(this));
      this.editTreeButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
      this.editTreeButton.addActionListener(new ActionDelegateThird(this));
      this.deleteTreeButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
      this.deleteTreeButton.addActionListener(new ActionDelegateFourth(this));
      this.refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/refresh_24.png")));
      this.refreshButton.addActionListener(new RefreshListener(this));
      GroupLayout locationLayout = new GroupLayout(this.locationPanel);
      this.locationPanel.setLayout(locationLayout);
      // The filter row has the label, a 126 px text field, a gap that grows from 111 px, then
      // refresh, add, edit and delete buttons at 33 px each; the tree spans the full width.
      locationLayout.setHorizontalGroup(locationLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(locationLayout.createSequentialGroup().addContainerGap().addGroup(locationLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.treeScroll).addGroup(locationLayout.createSequentialGroup().addComponent(this.filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 111, Short.MAX_VALUE).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.addTreeButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editTreeButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteTreeButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
      locationLayout.setVerticalGroup(locationLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, locationLayout.createSequentialGroup().addContainerGap().addGroup(locationLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(locationLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.addTreeButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(this.editTreeButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(this.deleteTreeButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)).addGroup(locationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.treeScroll, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE).addContainerGap()));
      GroupLayout mainLayout = new GroupLayout(this);
      this.setLayout(mainLayout);
      // The location panel keeps its preferred width while the stock panel takes all extra width;
      // vertically both stretch to the full height.
      mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, mainLayout.createSequentialGroup().addContainerGap().addComponent(this.locationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.stockPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
      mainLayout.setVerticalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainLayout.createSequentialGroup().addContainerGap().addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.locationPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.stockPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
   }

   void onComponentResized(ComponentEvent event) {}

   void onComponentShown(ComponentEvent event) {
   }

   /**
    * initTree must run before initTable: initTable calls applyLocationFilter, which does nothing
    * without the tree controller that initTree creates.
    */
   public void ensureLoaded() {
      if (!this.loaded) {
         this.initTree();
         this.initTable();
         this.loaded = true;
      }

   }

   void onTreeMouse(MouseEvent event) {}

   void onTreeMouseClicked(MouseEvent event) {
      if (event.getClickCount() == 2) {
      }

   }

   /**
    * Tree buttons and the controller's menu items are enabled only when exactly one node is
    * selected, and delete is then switched off again for a node with parent id -1. With no node or
    * several nodes selected, all of them are disabled. In both cases the table is reloaded
    * afterwards.
    */
   void onTreeSelectionChanged(PropertyChangeEvent event) {
      TreePath[] paths = this.locationTree.getSelectionPaths();
      if (paths != null && paths.length == 1) {
         this.deleteTreeButton.setEnabled(true);
         this.addTreeButton.setEnabled(true);
         this.editTreeButton.setEnabled(true);
         if (this.treeManager != null) {
            this.treeManager.enableDeleteItem();
            this.treeManager.enableAddEditItems();
         }

         DefaultMutableTreeNode node = (DefaultMutableTreeNode)paths[0].getLastPathComponent();
         // The root location cannot be deleted.
         if (node instanceof TreeItemNode && ((TreeItemNode)node).getParentId() == -1) {
            this.deleteTreeButton.setEnabled(false);
            if (this.treeManager != null) {
               this.treeManager.disableDeleteItem();
            }
         }
      } else {
         this.deleteTreeButton.setEnabled(false);
         this.addTreeButton.setEnabled(false);
         this.editTreeButton.setEnabled(false);
         if (this.treeManager != null) {
            this.treeManager.disableDeleteItem();
            this.treeManager.disableAddEditItems();
         }
      }

      // Reloads the table for whatever node the controller reports as selected.
      this.applyLocationFilter((DataRow)null);
   }

   /**
    * Location edits go to the tree controller; before initTree has created it, these clicks do
    * nothing.
    */
   void onAddLocation(ActionEvent event) {
      if (this.treeManager != null) {
         this.treeManager.addNode();
      }

   }

   void onEditLocation(ActionEvent event) {
      if (this.treeManager != null) {
         this.treeManager.renameNode();
      }

   }

   void onDeleteLocation(ActionEvent event) {
      if (this.treeManager != null) {
         this.treeManager.deleteNode();
      }

   }

   /**
    * Clears the warehouse cache, then rebuilds the tree with a new controller, a new model and
    * fresh stock counts; the filter field listener from the first build is kept.
    */
   final void onRefreshClicked(ActionEvent event) {
      WarehouseDao.clearCache();
      this.initTree();
   }

   /**
    * An AppException is shown with its details, while an SQLException is shown only as a fixed
    * error text.
    */
   final void onCombineClicked(ActionEvent event) {
      try {
         this.combineSelected();
      } catch (AppException e) {
         this.app.showException(e);
      } catch (SQLException e) {
         this.app.showError("Fehler!");
      }

   }

   /**
    * Runs the checks in order: at least two rows are selected, each row loads through
    * StockRepository, all rows share the first row's article id and price rate, and no row is a
    * locked object in the transaction table. The first failing check shows an error and returns.
    * The merge dialog opens only after every check passes.
    */
   private void combineSelected() throws SQLException, AppException {
      int[] rows = this.table.getSelectedRows();
      // Merging needs two or more rows; a single selected row stops here with an error.
      if (rows.length < 2) {
         this.app.showError(Messages.get("bitte_mindestens_zwei_zeilen_markieren."));
      } else {
         ArrayList items = new ArrayList();

         int i;
         int j;
         StockItem other;
         for(i = 0; i < rows.length; ++i) {
            StockItem item = (StockItem)this.tableModel.getRow(rows[i]);
            items.add(item);

            try {
               // Every selected item goes through StockRepository.load before the comparisons
               // below; an AppException is shown and ends the merge.
               StockRepository.load(item);
            } catch (AppException e) {
               this.app.showException(e);
               return;
            }
         }

         StockItem first = (StockItem)items.get(0);

         // Each item is compared only with the first; with article ids 5, 5, 7 the check fails at
         // j = 2.
         for(j = 1; j < items.size(); ++j) {
            other = (StockItem)items.get(j);
            if (first.getArticleId() != other.getArticleId()) {
               this.app.showError(Messages.get("ausgewaehlte_bestaende_duerfen_keine_unterschiedlichen_artikel_enthalten."));
               return;
            }

            if (!first.getPriceRate().isEqualTo(other.getPriceRate())) {
               this.app.showError(Messages.get("artikel_duerfen_keine_unterschiedlichen_ust.-satz_haben."));
               return;
            }
         }

         // Stock positions locked by a transaction must not be merged.
         for(i = 0; i < items.size(); ++i) {
            other = (StockItem)items.get(i);
            // Counts transaction rows whose tab is bestand and whose objid_lock equals this item's
            // id; here the table prefix comes from the AppState singleton.
            ResultSet result = Database.query("select count(*) as ct from " + AppState.getInstance().getTablePrefix() + "transaktion" + " where tab='" + "bestand" + "'" + " and objid_lock=" + other.getId());

            try {
               while(result.next()) {
                  // Any count above zero for any item stops the merge.
                  if (result.getInt(1) > 0) {
                     this.app.showError(Messages.get("ein_ausgewaehltes_objekt_ist_gelockt."));
                     return;
                  }
               }
            } finally {
               // Closes the statement behind the result set, also when the loop returns early.
               result.getStatement().close();
            }
         }

         try {
            // The dialog receives the validated items and a RowCountUpdater tied to this panel.
            new ArticleMergeDialog(this.app, items, new RowCountUpdater(this)).setVisible(true);
            return;
         } catch (Exception e) {
            this.app.showError(Messages.get("fehler"));
         }
      }
   }

   @Override
   public void bind(ListenerCallbacks owner) {
      this.owner = owner;
   }

   @Override
   public Component getComponent() {
      return this;
   }

   @Override
   public void setFilter(DataRow row) {
      // Reloads with the location filter already set and the shared static rowLimit.
      this.loadRows(row, rowLimit);
   }

   /**
    * Sets the wait cursor both for the whole application and on the table; hideBusy resets both.
    */
   @Override
   public void showBusy() {
      this.app.showWaitCursor();
      this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
   }

   @Override
   public void hideBusy() {
      this.app.resetCursor();
      this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   }

   /**
    * True only after the tree and table have been built.
    */
   @Override
   public boolean display() {
      return this.loaded;
   }

   public String getTableName() {
      return tableName;
   }

   /**
    * Only page 0 reloads the table for the selected location; every other value is ignored.
    */
   @Override
   public void handleAction(int page) {
      if (page == 0) {
         this.applyLocationFilter((DataRow)null);
      }

   }

   /**
    * Same one-time build as ensureLoaded, reached through the Lifecycle interface.
    */
   @Override
   public void prepare() {
      if (!this.loaded) {
         this.initTree();
         this.initTable();
         this.loaded = true;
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
      // Resolves the selected table row to its object through TableMenus, using both the table and
      // its data model.
      return TableMenus.getSelectedObject(this.app, this.table, this.tableModel);
   }

   public String getTitle() {
      return title;
   }

   /**
    * Returns the shared static title, which holds the translation loaded by the most recently
    * constructed panel.
    */
   @Override
   public String toString() {
      return this.getTitle();
   }

   @Override
   public void activate() {
   }

   /**
    * Only moves keyboard focus to the table; it does not reload any rows.
    */
   @Override
   public void refresh() {
      this.table.requestFocus();
   }

   // Restricts the table to the stock of the location selected in the tree.
   void applyLocationFilter(DataRow row) {
      // Without a tree controller, the filter and the shown rows stay as they are.
      if (this.treeManager != null) {
         // A new list on each call drops the previous location condition; a selected node with id
         // 12 gives the single filter lager_id=12.
         this.filters = new ArrayList();
         TreeItemNode node = this.treeManager.getSelectedItem(this.locationTree);
         this.filters.add("lager_id=" + node.getId());
         this.loadRows(row, rowLimit);
      }

   }

   /**
    * Hands the filter list and limit to the model and fires a full data change, then updates the
    * row count and shows the info button only when the model reports the limit was reached. On an
    * AppException the label and button are still refreshed from what the table currently shows.
    * The rowLimit parameter hides the static field of the same name.
    */
   public void loadRows(DataRow row, int rowLimit) {
      if (this.tableModel != null) {
         try {
            this.tableModel.setFilter(this.filters, rowLimit);
            this.tableModel.fireTableDataChanged();
         } catch (AppException e) {
            this.app.showException(e);
         }

         this.rowCountLabel.setText("[" + TextFormat.formatLong(this.app, this.table.getRowCount()) + "]");
         if (this.tableModel.isRowLimitReached()) {
            this.infoButton.setVisible(true);
         } else {
            this.infoButton.setVisible(false);
         }
      }

   }

   /**
    * Creates the data model for tableName and mode, loads the location-filtered rows, installs the
    * model, then wires the toolbar buttons, popup menus and double-click handling. Each run adds
    * more listeners to the same buttons, so it must run once per panel, which the loaded flag
    * ensures for its callers.
    */
   private void initTable() {
      String name = tableName;
      int viewId = mode;
      // Translated texts for the toolbar binding below.
      String addText = this.app.translate("hinzufuegen");
      String deleteText = this.app.translate("loeschen");
      String editText = this.app.translate("aendern");
      String settingsText = this.app.translate("einstellungen");
      this.tableModel = new DataTableModel(this.app, name, viewId, table);
      // Runs before setModel, so the table still shows its initial four-row model and loadRows
      // writes that row count to the label.
      this.applyLocationFilter((DataRow)null);
      this.table.setModel(this.tableModel);
      this.tableModel.updateColumnWidths();
      // Recomputes the count now that the table shows the data model, correcting the label written
      // during applyLocationFilter.
      rowCountLabel.setText("[" + TextFormat.formatLong(this.app, this.table.getRowCount()) + "]");
      addRowButton.addActionListener(new AddActionListener(this, table));
      deleteRowButton.addActionListener(new DeleteActionListener(this, table, name));
      editRowButton.addActionListener(new EditActionListener2(this, table, name));
      this.infoButton.addActionListener(new OpenNewActionListener(this, table));
      // The first menu is built for the settings button; a second one, built without a button, is
      // handed to bindToolbar.
      TableMenus.buildPopupMenu(this.app, this.tableModel, settingsButton);
      TableMenus.installColumnReorder(this.app, this.tableModel);
      TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.app, this.tableModel, null), addRowButton, addText, deleteRowButton, deleteText, editRowButton, editText, settingsButton, settingsText);
      // Keeps the mouse listener that TableMenus registers for double clicks, which is given the
      // edit button.
      this.rowMouseListener = TableMenus.addDoubleClickListener(table, editRowButton);
   }

   /**
    * Reads all warehouses, adds each nonzero stock count to its label, builds the tree through a
    * new TreeController, and wraps it in a FilterTreeModel so the filter field can narrow it. It
    * then attaches the controller and expands every node. One count query runs per warehouse. A
    * failure while reading warehouses or counts happens before the controller is replaced, so in
    * that case the previous tree stays.
    */
   private void initTree() {
      ArrayList items = new ArrayList();

      try {
         java.util.List warehouses = WarehouseDao.getAll();
         Iterator iterator = warehouses.iterator();

         while(iterator.hasNext()) {
            Warehouse warehouse = (Warehouse)iterator.next();
            String label = warehouse.getLabel();
            int count = this.countStock(warehouse.getId());
            // Zero counts are left off: a location labelled Halle with 3 stock rows becomes Halle
            // (3), and with 0 rows it stays Halle.
            if (count > 0) {
               label = label + " (" + count + ")";
            }

            items.add(new TreeItemNode(warehouse.getId(), warehouse.getParentId(), label));
         }

         this.treeManager = new TreeController();
         this.treeManager.setItems(items);
         DefaultTreeModel treeModel = new DefaultTreeModel(this.treeManager.buildTree());
         FilterTreeModel filterModel = new FilterTreeModel(treeModel);
         this.locationTree.setModel(filterModel);
         // The listener reads the tree's current model on each edit, so one listener, added at
         // the first load, serves every later reload.
         if (this.filterListener == null) {
            this.filterListener = SearchListenerFactory.createListener(this.locationTree, this.filterField);
            this.filterField.getDocument().addDocumentListener(this.filterListener);
         }
         this.treeManager.attachTo(this.locationTree, this.app);
         TreeController.expandAll(this.locationTree);
      } catch (AppException e) {
         this.app.showException(e);
      } catch (SQLException e) {
         // SQL errors are logged first and then shown using the exception's text.
         this.app.logError("Exception in initJTree: " + e);
         this.app.showError("" + e);
      }

   }

   /**
    * Counts the bestand rows for one location. The loop keeps the value of the last row returned;
    * count(*) yields one row, so the result is that count, or 0 if no row comes back. The
    * statement is closed even when reading fails.
    */
   private int countStock(int locationId) throws SQLException, AppException {
      int count = 0;
      ResultSet result = Database.query("select count(*) as ct from " + this.app.getTablePrefix() + "bestand" + " where lager_id=" + locationId);

      try {
         while(result.next()) {
            count = result.getInt(1);
         }
      } finally {
         result.getStatement().close();
      }

      return count;
   }
}
