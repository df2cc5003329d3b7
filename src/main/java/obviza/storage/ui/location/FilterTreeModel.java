/*
 * Presents a filtered view of another tree model: a child is shown only when its toString, or that
 * of any descendant, contains the filter text. getChild, getChildCount and getIndexOfChild each
 * walk the source's children and count only the matching ones, so indices here are positions among
 * matches. Root, leaf status, value edits and listeners go straight to the source model.
 * setFilterText fires no model event, and each lookup re-tests whole subtrees.
 */
package obviza.storage.ui.location;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class FilterTreeModel extends DefaultTreeModel {
   private TreeModel sourceModel;
   private String filterText;

   public FilterTreeModel(TreeModel source) {
      // The source root must be a TreeNode for this cast; getRoot later reads the root from the
      // source each time.
      super((TreeNode)source.getRoot());
      this.sourceModel = source;
      this.filterText = "";
   }

   public TreeModel getSourceModel() {
      return this.sourceModel;
   }

   public void setFilterText(String text) {
      this.filterText = text;
   }

   // A node matches when it or any of its descendants contains the filter text
   private boolean matchesFilter(Object object, String filterText) {
      // The test is case-sensitive and is OR-ed with each child's result; the loop never stops
      // early, so the whole subtree is always visited.
      boolean out = object.toString().contains(filterText);
      int cntChilds = this.sourceModel.getChildCount(object);

      for(int i = 0; i < cntChilds; ++i) {
         Object child = this.sourceModel.getChild(object, i);
         out |= this.matchesFilter(child, filterText);
      }

      return out;
   }

   @Override
   public Object getRoot() {
      return this.sourceModel.getRoot();
   }

   @Override
   public Object getChild(Object parent, int index) {
      int cntFiltered = 0;
      int cntChilds = this.sourceModel.getChildCount(parent);
      Object out = null;

      for(int i = 0; i < cntChilds; ++i) {
         Object child = this.sourceModel.getChild(parent, i);
         if (this.matchesFilter(child, this.filterText)) {
            // Example: with source children A, B and C where only A and C match, index 0 gives A
            // and index 1 gives C; an index past the matches gives null.
            if (cntFiltered == index) {
               out = child;
               break;
            }

            ++cntFiltered;
         }
      }

      return out;
   }

   @Override
   public int getChildCount(Object parent) {
      int out = 0;
      int cntChilds = this.sourceModel.getChildCount(parent);

      for(int i = 0; i < cntChilds; ++i) {
         Object child = this.sourceModel.getChild(parent, i);
         if (this.matchesFilter(child, this.filterText)) {
            ++out;
         }
      }

      return out;
   }

   @Override
   public boolean isLeaf(Object node) {
      return this.sourceModel.isLeaf(node);
   }

   @Override
   public void valueForPathChanged(TreePath path, Object newValue) {
      this.sourceModel.valueForPathChanged(path, newValue);
   }

   @Override
   public int getIndexOfChild(Object parent, Object child) {
      int cntChilds = this.sourceModel.getChildCount(parent);
      // Stays -1 when the child is not among the matching children of this parent.
      int index = -1;
      int cntFiltered = 0;

      for(int i = 0; i < cntChilds; ++i) {
         Object filteredChild = this.sourceModel.getChild(parent, i);
         if (this.matchesFilter(filteredChild, this.filterText)) {
            if (child.equals(filteredChild)) {
               index = cntFiltered;
               break;
            }

            ++cntFiltered;
         }
      }

      return index;
   }

   @Override
   public void addTreeModelListener(TreeModelListener listener) {
      this.sourceModel.addTreeModelListener(listener);
   }

   @Override
   public void removeTreeModelListener(TreeModelListener listener) {
      this.sourceModel.removeTreeModelListener(listener);
   }
}
