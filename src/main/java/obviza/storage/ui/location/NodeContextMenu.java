/*
 * Provides the popup and keyboard actions for the storage location tree: adding a child location,
 * renaming one and deleting a subtree. Each action writes to the database through WarehouseDao
 * before it changes the tree model. The three menu items forward to addNode, renameNode and
 * deleteNode, and the Insert and Delete keys reach addNode and deleteNode through a key listener
 * installed on the tree. Deletion first checks recursively whether stock rows reference the
 * location or any descendant, then deletes the records children-first. The enable and disable
 * methods let callers grey out items depending on the selection.
 */
package obviza.storage.ui.location;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.dict.WarehouseDao;
import obviza.dictionary.Warehouse;

public class NodeContextMenu extends JPopupMenu
{
   
   /**
    * Static, so each new menu replaces these and the enable and disable methods act on the items
    * of the menu constructed last.
    */
   private static JMenuItem addItem;
   private static JMenuItem deleteItem;
   private static JMenuItem editItem;
   private final AppState context;
   private final JTree tree;
   
   public NodeContextMenu(JTree tree, AppState context)
   {
      this.context = context;
      this.tree = tree;
      // Each construction adds one more key listener to the same tree.
      this.bindKeys();
      
      // Labels are translation keys resolved by AppState; icons are loaded from the classpath
      // root.
      addItem = new JMenuItem(context.translate("hinzufuegen"));
      addItem.setIcon(new ImageIcon(AppState.class.getResource("/add 24-24.png")));
      addItem.addActionListener(new AddActionListener(this));
      deleteItem = new JMenuItem(context.translate("loeschen"));
      deleteItem.setIcon(new ImageIcon(AppState.class.getResource("/delete_24-24.png")));
      deleteItem.addActionListener(new DeleteActionListener(this));
      editItem = new JMenuItem(context.translate("aendern"));
      editItem.setIcon(new ImageIcon(AppState.class.getResource("/Edit 24-24.png")));
      editItem.addActionListener(new EditActionListener(this));
      
      add(addItem);
      add(editItem);
      add(deleteItem);
      
   }
   
   private void bindKeys()
   {
      tree.addKeyListener(new TreeKeyListener(this));
   }
   
   /**
    * deletes tree records recursively
    *
    * @param start start node
    * @return false when a delete failed; the walk then stops
    */
   private boolean deleteNodeRecords(TreeItemNode start)
   {
      // delete underlying nodes
      for (int i = 0; i < start.getChildCount(); i++)
      {
         TreeItemNode node = (TreeItemNode) start.getChildAt(i);
         // Post-order walk: a node's own record is deleted only after all its children succeeded;
         // the first failure returns false through every recursive caller.
         if (!deleteNodeRecords(node))
         {
            return false;
         }
      }
      try
      {
         // A failed delete is shown, and the walk stops, so no ancestor record is deleted.
         WarehouseDao.delete(WarehouseDao.findById(start.getId()));
         return true;
      }
      catch (AppException ae)
      {
         context.showException(ae);
         return false;
      }
   }
   
   public void enableDeleteItem()
   {
      deleteItem.setEnabled(true);
   }
   
   public void disableDeleteItem()
   {
      deleteItem.setEnabled(false);
   }
   
   public void enableAddEditItems()
   {
      addItem.setEnabled(true);
      editItem.setEnabled(true);
   }
   
   public void disableAddEditItems()
   {
      addItem.setEnabled(false);
      editItem.setEnabled(false);
   }
   
   /**
    * Asks for a name and stores a new record whose parent is the selected location, then appends a
    * matching node to the tree. A cancelled or empty input, no selection or a failed save returns
    * before the tree is touched.
    */
   public void addNode()
   {
      String newNodeName = JOptionPane.showInputDialog(context.getFrame(), context.translate("geben_sie_eine_neue_bezeichnung") + ":");
      if (newNodeName == null || newNodeName.equals(""))
      {
         return;
      }
      TreePath selectionPath = tree.getSelectionPath();
      if (selectionPath == null)
      {
         return;
      }
      // The selection may be a node that is not a TreeItemNode; then nothing is saved, but the
      // rows are still expanded below.
      MutableTreeNode selectedNode = (MutableTreeNode) selectionPath.getLastPathComponent();
      if (selectedNode instanceof TreeItemNode)
      {
         TreeItemNode node = (TreeItemNode) selectedNode;
         // create record below the selected node within database
         Warehouse warehouse = new Warehouse();
         warehouse.setParentId(node.getId());
         warehouse.setLabel(newNodeName);
         
         try
         {
            // The new tree node takes its id from this warehouse object after the save.
            WarehouseDao.save(warehouse);
         }
         catch (AppException ae)
         {
            context.showException(ae);
            return;
         }
         
         // create new node and attach to selected node
         final DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
         TreeItemNode newNode = new TreeItemNode(warehouse.getId(), node.getId(), warehouse.getLabel());
         // Inserting at the current child count appends the node as the last child, and the model
         // notifies its listeners.
         treeModel.insertNodeInto(newNode, selectedNode, selectedNode.getChildCount());
         
         tree.updateUI();
      }
      // getRowCount is read again on every pass and expanding a row adds rows, so the loop opens
      // the whole tree. For example, expanding row 0 shows its children as rows 1 to n, and those
      // are expanded next.
      for (int i = 0; i < tree.getRowCount(); i++)
      {
         tree.expandRow(i);
      }
   }
   
   /**
    * Acts only when exactly one path is selected; the model must be a FilterTreeModel, or the cast
    * fails.
    */
   public void deleteNode()
   {
      final FilterTreeModel treeModel = (FilterTreeModel) this.tree.getModel();
      TreePath[] selPaths = this.tree.getSelectionPaths();
      if (selPaths != null && selPaths.length == 1)
      {
         DefaultMutableTreeNode selected = (DefaultMutableTreeNode) selPaths[0].getLastPathComponent();
         if (selected instanceof TreeItemNode)
         {
            TreeItemNode node = (TreeItemNode) selected;
            // the root node cannot be deleted
            if (node.getParentId() == -1)
            {
               JOptionPane.showMessageDialog(context.getFrame(), context.translate("dieser_eintrag_kann_nicht_geloescht_werden"),
                     context.translate("fehler"), JOptionPane.ERROR_MESSAGE);
               return;
            }
            boolean inuse;
            try
            {
               // A stock reference anywhere in the subtree blocks the whole delete, and this is
               // checked before the user is asked to confirm.
               inuse = isInUse(node);
            }
            catch (AppException ae)
            {
               context.showException(ae);
               return;
            }
            catch (SQLException se)
            {
               // SQL errors go to reportTcpError with the exception text, and the user only sees a
               // generic message.
               context.reportTcpError("SQLException in deleteEvent: " + se);
               context.showError("Unbekannter Fehler!");
               return;
            }
            // exit if in use
            if (inuse)
            {
               JOptionPane.showMessageDialog(context.getFrame(), context.translate("dieser_eintrag_kann_nicht_geloescht_werden"),
                     context.translate("fehler"), JOptionPane.ERROR_MESSAGE);
               return;
            }
            //confirmation
            if (JOptionPane.showConfirmDialog(null,
                  context.translate("wollen_sie_wirklich_folgenden_eintrag_loeschen") + "\n\n" + "\"" + node.getName() + "\"",
                  context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION)
                  == JOptionPane.YES_OPTION)
            {
               // delete node and sub nodes from database
               boolean deleted = deleteNodeRecords(node);
               
               // delete node and sub nodes from tree
               if (deleted && selected.getParent() != null)
               {
                  // Records are deleted before this; after a failed record delete the subtree
                  // stays in the tree.
                  treeModel.removeNodeFromParent(selected);
               }
               // Runs after every confirmed delete, whether or not the records were removed, so
               // the view is redrawn either way.
               this.tree.updateUI();
            }
         }
      }
   }
   
   /**
    * Checks if location used.
    *
    * @param start start tree node
    * @return if location in use
    * @throws SQLException SQL exception
    * @throws AppException application exception
    */
   private boolean isInUse(TreeItemNode start) throws SQLException, AppException
   {
      // Stays 0 if the query returns no row; if it returns several rows, the last value wins.
      int count = 0;
      
      // count records referencing this location
      ResultSet set = Database.query("select count(*) as ct from " + context.getTablePrefix() + "bestand" + " where lager_id=" + start.getId());
      try
      {
         while (set.next())
         {
            count = set.getInt(1);
         }
      }
      finally
      {
         // Closing the statement also closes its result set; doing this in finally releases it
         // even when reading fails.
         set.getStatement().close();
      }
      
      // Example: a location with 0 stock rows whose child has 3 returns true through the recursive
      // call; the scan stops at the first location in use.
      if (count > 0)
      {
         return true;
      }
      for (int i = 0; i < start.getChildCount(); i++)
      {
         TreeItemNode node = (TreeItemNode) start.getChildAt(i);
         if (isInUse(node))
         {
            return true;
         }
      }
      return false;
   }
   
   public void renameNode()
   {
      // Uses the lead selection path; the node's current name is offered as the default input.
      MutableTreeNode selectedNode = (MutableTreeNode) tree.getSelectionPath().getLastPathComponent();
      if (selectedNode instanceof TreeItemNode)
      {
         TreeItemNode location = (TreeItemNode) selectedNode;
         String newName = JOptionPane.showInputDialog(context.getFrame(), context.translate("geben_sie_eine_neue_bezeichnung") + ":", location.getName());
         if (newName == null || newName.equals(""))
         {
            return;
         }
         
         // save data
         try
         {
            // The database is changed first, and a failure returns before the tree changes. If no
            // record is found, the update is skipped but the tree node is still renamed.
            Warehouse warehouse = WarehouseDao.findById(location.getId());
            if (warehouse != null)
            {
               warehouse.setLabel(newName);
               WarehouseDao.update(warehouse);
            }
         }
         catch (AppException ae)
         {
            context.showException(ae);
            return;
         }
         
         // set new name and update
         location.setName(newName);
         // reload below redraws the subtree and collapses it, so every row is expanded again
         // afterwards.
         tree.updateUI();
         ((DefaultTreeModel) tree.getModel()).reload(selectedNode);
         for (int i = 0; i < tree.getRowCount(); i++)
         {
            tree.expandRow(i);
         }
      }
   }
   
}
