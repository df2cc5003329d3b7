/*
 * Handles the Add button of CategoryPanel. Without a host (owner null), it opens a CategoryDialog2
 * for a new blank category, and AddResultCallback receives the outcome. With a host, it opens the
 * new category as a tab under a wait cursor.
 */
package obviza.category.ui2;

import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener implements ActionListener
{
    final JTable table;
    final CategoryPanel panel;
    
    AddActionListener(CategoryPanel panel, JTable table)
    {
        this.panel = panel;
        this.table = table;
    }
    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) 
    {
        if(panel.owner==null)
        {
            // The dialog gets the application state, the dictionary name, a fresh TaskCategory and
            // a callback that holds this listener, so the callback can reach both the panel and
            // the table.
            new CategoryDialog2(panel.appContext, CategoryPanel.DICT_NAME, panel.newItem(), new AddResultCallback(this)).setVisible(true);
            panel.repaint();
        }
        else
        {   
            // showBusy and hideBusy bracket openTab so the wait cursor covers the whole tab
            // opening.
            panel.showBusy();
            panel.owner.openTab( panel.newItem());
            panel.hideBusy();
        }
    }
}
