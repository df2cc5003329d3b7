/*
 * Shows the storage locations as a filterable tree in a dialog and reports the chosen one to a
 * callback. After the widgets are built, populateTree loads the warehouses through WarehouseDao,
 * turns each into a TreeItemNode and lets a TreeController build the tree, which is wrapped in a
 * FilterTreeModel and tied to the filter field. The toolbar buttons hand add, rename and delete to
 * that controller, and each property change on the tree re-evaluates which buttons are enabled.
 * Save, or a mouse press with click count two, hands the controller's selected item to the
 * callback and hides the dialog; cancel only hides it.
 */
package obviza.storage.ui.location;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dict.WarehouseDao;
import obviza.dictionary.Warehouse;
import obviza.table.popup.DialogUtils;
import obviza.ui2.ResultListener;

public class LocationDialog extends JDialog {
   private AppState context;
   /**
    * Receives the selected TreeItemNode from selectAndClose; it is not called when the dialog is
    * cancelled or closed.
    */
   private ResultListener callback;
   /**
    * Created only in populateTree; the toolbar handlers and updateButtons check it for null,
    * selectAndClose does not.
    */
   private TreeController treeBuilder;
   private JButton cancelButton;
   private JButton saveButton;
   private JButton deleteButton;
   private JButton addButton;
   private JButton editButton;
   private JLabel filterLabel;
   private JPanel toolbarPanel;
   private JScrollPane treeScroll;
   private JTextField filterField;
   private JTree tree;

   public LocationDialog(AppState c, ResultListener callback) {
      // Passing true makes the dialog modal, so setVisible(true) blocks its caller until the
      // dialog is hidden.
      super(c.getFrame(), true);
      this.context = c;
      this.callback = callback;
      // populateTree uses the widgets that initComponents creates, so it must run after it.
      DialogUtils.setPreferredWidth(this, 1000);
      this.initComponents();
      DialogUtils.centerDialog(this);
      DialogUtils.addEscapeClose(this);
      this.populateTree();
      // The translated texts replace the fixed German button labels and title set in
      // initComponents.
      this.saveButton.setText(c.translate("speichern"));
      this.cancelButton.setText(c.translate("abbrechen"));
      this.setTitle(c.translate("lagerplatz"));
   }

   private void populateTree() {
      // Replaces the fixed filter label from initComponents with a translated term and a colon.
      this.filterLabel.setText(this.context.translate("filterbegriff") + ":");
      this.addButton.setToolTipText(this.context.translate("hinzufuegen"));
      this.editButton.setToolTipText(this.context.translate("aendern"));
      this.deleteButton.setToolTipText(this.context.translate("loeschen"));
      List<TreeItemNode> tableNodes = new ArrayList<>();

      // If loading fails the exception is shown, but the tree is still built from the nodes
      // collected so far.
      try {
         List<Warehouse> rows = WarehouseDao.getAll();

         for(Warehouse r : rows) {
            // Each node keeps the warehouse id, its parent id and its label; setItems receives the
            // flat list and buildTree builds the tree from it.
            tableNodes.add(new TreeItemNode(r.getId(), r.getParentId(), r.getLabel()));
         }
      } catch (AppException ex) {
         this.context.showException(ex);
      }

      this.treeBuilder = new TreeController();
      this.treeBuilder.setItems(tableNodes);
      DefaultTreeCellRenderer cellRenderer = (DefaultTreeCellRenderer)this.tree.getCellRenderer();
      // The built tree is wrapped in a DefaultTreeModel, which the FilterTreeModel filters; the
      // JTree shows only the filtered model.
      FilterTreeModel filterModel = new FilterTreeModel(new DefaultTreeModel(this.treeBuilder.buildTree()));
      this.tree.setModel(filterModel);
      // The listener from SearchListenerFactory is tied to the tree and the filter field, so edits
      // of the field's document reach the tree.
      filterField.getDocument().addDocumentListener(SearchListenerFactory.createListener(tree, filterField));
      this.treeBuilder.attachTo(this.tree, this.context);
      // expandAll runs last, after attachTo and once the filtered model is in place.
      TreeController.expandAll(this.tree);
   }

   private void initComponents() {
      // Creates and wires all the widgets; each listener is a small class that calls a
      // package-private method of this dialog.
      this.cancelButton = new JButton();
      this.saveButton = new JButton();
      this.treeScroll = new JScrollPane();
      this.tree = new JTree();
      this.toolbarPanel = new JPanel();
      this.filterLabel = new JLabel();
      this.filterField = new JTextField();
      this.addButton = new JButton();
      this.editButton = new JButton();
      this.deleteButton = new JButton();
      // Closing the window disposes the dialog, while
      // cancel only hides it.
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // Icons load from classpath resources; a missing resource makes getResource return null,
      // which the ImageIcon constructor does not accept.
      this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
      this.cancelButton.setText("Abbrechen");
      this.cancelButton.addActionListener(new CancelListener(this));
      this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
      this.saveButton.setText("Speichern");
      this.saveButton.addActionListener(new SaveListener(this));
      this.tree.setRowHeight(18);
      // Mouse presses reach onTreeDoubleClick and clicks reach onTreeMouseClicked through
      // TreeMouseHandler; every property change reaches updateButtons through TreePropertyHandler.
      this.tree.addMouseListener(new TreeMouseHandler(this));
      this.tree.addPropertyChangeListener(new TreePropertyHandler(this));
      this.treeScroll.setViewportView(this.tree);
      this.filterLabel.setText("Filter:");
      this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
      this.addButton.addActionListener(new AddListener(this));
      this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
      this.editButton.addActionListener(new EditListener(this));
      this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
      this.deleteButton.addActionListener(new DeleteListener(this));
      GroupLayout toolbarPanelLayout = new GroupLayout(this.toolbarPanel);
      this.toolbarPanel.setLayout(toolbarPanelLayout);
      // The three toolbar buttons are fixed at 32 pixels and the filter field at 126.
      toolbarPanelLayout.setHorizontalGroup(toolbarPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(toolbarPanelLayout.createSequentialGroup().addContainerGap().addComponent(this.filterLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).addContainerGap(106, Short.MAX_VALUE)));
      // Vertically the label and the field share a baseline, and the three 32-pixel buttons align
      // at the top of their own group.
      toolbarPanelLayout.setVerticalGroup(toolbarPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(toolbarPanelLayout.createSequentialGroup().addContainerGap().addGroup(toolbarPanelLayout.createParallelGroup(Alignment.TRAILING).addGroup(toolbarPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.filterLabel)).addGroup(toolbarPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      GroupLayout layout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(layout);
      // The toolbar spans the full width; below it the tree scroll pane fills the width, and save
      // then cancel sit right-aligned under it.
      layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.treeScroll, Alignment.TRAILING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(this.saveButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.cancelButton))).addContainerGap()));
      // The tree scroll pane sits between the toolbar and the button row and takes the spare
      // height, with 206 pixels as its preferred height.
      layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.toolbarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.treeScroll, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.saveButton)).addContainerGap()));
      // pack sizes the dialog to the preferred sizes of this layout.
      this.pack();
   }

   void onAddClicked(ActionEvent e) {
      // The null check covers an event that arrives before populateTree has created the
      // controller.
      if (this.treeBuilder != null) {
         this.treeBuilder.addNode();
      }

   }

   void onEditClicked(ActionEvent e) {
      if (this.treeBuilder != null) {
         this.treeBuilder.renameNode();
      }

   }

   final void onDeleteClicked(ActionEvent evt) {
      if (this.treeBuilder != null) {
         this.treeBuilder.deleteNode();
      }

   }

   /**
    * Runs for any property change of the tree, whatever the property, and re-derives the enabled
    * states from the current selection.
    */
   void updateButtons(PropertyChangeEvent e) {
      TreePath[] selPaths = this.tree.getSelectionPaths();
      // Exactly one selected path enables all three buttons and the controller's matching items;
      // no selection, or more than one, disables them all.
      if (selPaths != null && selPaths.length == 1) {
         this.deleteButton.setEnabled(true);
         this.addButton.setEnabled(true);
         this.editButton.setEnabled(true);
         if (this.treeBuilder != null) {
            this.treeBuilder.enableDeleteItem();
            this.treeBuilder.enableAddEditItems();
         }

         // The root node cannot be deleted
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)selPaths[0].getLastPathComponent();
         // Example: a single selected TreeItemNode whose parent id is -1 keeps add and edit
         // enabled, but delete is turned off again in both places.
         if (node instanceof TreeItemNode && ((TreeItemNode)node).getParentId() == -1) {
            this.deleteButton.setEnabled(false);
            if (this.treeBuilder != null) {
               this.treeBuilder.disableDeleteItem();
            }
         }
      } else {
         this.deleteButton.setEnabled(false);
         this.addButton.setEnabled(false);
         this.editButton.setEnabled(false);
         if (this.treeBuilder != null) {
            this.treeBuilder.disableDeleteItem();
            this.treeBuilder.disableAddEditItems();
         }
      }

   }

   /**
    * Hides without calling the callback; the dialog is not disposed here, so it can be shown
    * again.
    */
   final void onCancel(ActionEvent e) {
      this.setVisible(false);
   }

   final void onSave(ActionEvent e) {
      this.selectAndClose();
   }

   /**
    * Does nothing; selection by mouse goes through onTreeDoubleClick.
    */
   void onTreeMouseClicked(MouseEvent e) {
   }

   void onTreeDoubleClick(MouseEvent e) {
      // It runs on mouse press, so the second press of a double click reports click count 2 and
      // selects.
      if (e.getClickCount() == 2) {
         this.selectAndClose();
      }

   }

   /**
    * Passes the controller's current selection to the callback first, then hides the dialog, which
    * lets a blocked setVisible(true) call return.
    */
   private void selectAndClose() {
      TreeItemNode selected = this.treeBuilder.getSelectedItem(this.tree);
      this.callback.onResult(selected);
      this.setVisible(false);
   }
}
