/*
 * Receives the row returned by the edit dialog, reapplies the panel's current filter text with it,
 * and moves keyboard focus back to the table.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback3 implements ResultListener
{
     final EditActionListener2 parent;
        EditCallback3(EditActionListener2 listener)
        {
            this.parent = listener;
        }


        @Override
        public void onResult(Object modifiedSchludidu)
        {
            parent.panel.applyFilter((DataRow)modifiedSchludidu);
            parent.table.requestFocus();
        }
        
}
