/*
 * Renders location tree cells and marks every literal occurrence of the current search text in a
 * node's label with bold HTML. It reads the search field on each paint, so the highlight follows
 * typing.
 */
package obviza.storage.ui.location;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class FilteredCellRenderer extends DefaultTreeCellRenderer
{
   
   /**
    * Search text field listener.
    */
   final SearchFilterListener filter;
   
   /**
    * Constructor.
    *
    * @param filterListener filter listener
    */
   FilteredCellRenderer(SearchFilterListener filterListener)
   {
      super();
      filter = filterListener;
   }
   
   @Override
   public Component getTreeCellRendererComponent(JTree jTree, Object val, boolean sel, boolean exp, boolean leaf, int row, boolean hasFocus)
   {
      super.getTreeCellRendererComponent(jTree, val, sel, exp, leaf, row, hasFocus);
      // Assumes every node's user object is a String; TreeItemNode passes its name to the
      // superclass and keeps it there.
      String old = (String) ((DefaultMutableTreeNode) val).getUserObject();
      String newText;
      if (!filter.searchField.getText().equals(""))
      {
         String what = filter.searchField.getText();
         // The match is literal and case-sensitive: with label "Regal A1" and search "A1", only
         // "A1" is wrapped in the bold black font tags.
         newText = old.replace(what, "<B>" + "<font color=\"black\">" + what + "</font>" + "</B>");
         newText = "<html>" + newText + "</html>";
      }
      else
      {
         old.replace("<B>", "");
         newText = old.replace("<html>", "");
      }
      setText(newText);
      return this;
   }
   
}
