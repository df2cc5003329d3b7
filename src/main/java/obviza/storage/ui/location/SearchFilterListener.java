/*
 * Keeps the location tree filtered by a search field. Every insert, remove or attribute change in
 * the field's document calls applyFilter. applyFilter passes the text to the FilterTreeModel,
 * installs a highlighting renderer, reloads the underlying model and expands all rows.
 */
package obviza.storage.ui.location;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultTreeModel;

/**
 * Search field listener
 */
final class SearchFilterListener implements DocumentListener
{
   
   /**
    * Parent tree
    */
   final JTree tree;
   
   /**
    * Search text field.
    */
   final JTextField searchField;
   
   /**
    * Constructor.
    *
    * @param parent parent tree
    * @param search search text field
    */
   SearchFilterListener(JTree parent, JTextField search)
   {
      tree = parent;
      searchField = search;
   }
   
   @Override
   public void insertUpdate(DocumentEvent e)
   {
      applyFilter();
   }
   
   @Override
   public void removeUpdate(DocumentEvent e)
   {
      applyFilter();
   }
   
   @Override
   public void changedUpdate(DocumentEvent e)
   {
      applyFilter();
   }
   
   /**
    * Applies filter expression.
    */
   public void applyFilter()
   {
      FilterTreeModel model = (FilterTreeModel) tree.getModel();
      model.setFilterText(searchField.getText());
      // A new renderer is made on each change; it reads searchField itself, so it highlights
      // exactly the text just set on the model.
      FilteredCellRenderer renderer = new FilteredCellRenderer(this);
      tree.setCellRenderer(renderer);
      ((DefaultTreeModel) model.getSourceModel()).reload();
      
      // Reloading collapses the nodes, so every row is expanded afterwards.
      TreeController.expandAll(tree);
   }
   
}
