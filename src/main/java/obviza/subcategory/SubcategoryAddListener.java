/*
 * Handles a SubcategoryPanel's add button using a new entry from createItem. Without a
 * selectionHandler, the entry is edited in a SubcategoryDialog whose result goes to
 * SubcategoryAddCallback. With a handler, it opens in a tab between showBusy and hideBusy.
 */
package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class SubcategoryAddListener implements ActionListener
{
    final SubcategoryPanel owner;
    final JTable table;

    SubcategoryAddListener(SubcategoryPanel owner, JTable table)
    {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (owner.selectionHandler == null)
        {
            SubcategoryDialog dlg = new SubcategoryDialog(owner.appState, SubcategoryPanel.dictName, owner.createItem(), new SubcategoryAddCallback(this));
            // Preselects the panel's parentKey before the dialog becomes visible; applyFilter
            // restricts the list to that same category.
            dlg.selectCategory(owner.parentKey);
            dlg.setVisible(true);
            owner.repaint();
            return;
        }

        owner.showBusy();
        owner.selectionHandler.openTab(owner.createItem());
        owner.hideBusy();
    }
}
