/*
 * Handles the add button: without an owner it opens a CategoryDialog on a fresh subcategory, and
 * the dialog's result goes to AddCallback; with an owner it opens the new item through the owner
 * while a busy cursor shows.
 */
package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddButtonListener implements ActionListener {
    final JTable table;
    final SubcategoryPanel panel;
    
    AddButtonListener(SubcategoryPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        if (panel.owner == null) {
            new CategoryDialog(panel.context, SubcategoryPanel.dictionaryKey, panel.createItem(), new AddCallback(this)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.owner.open(panel.createItem());
            panel.hideBusy();
        }
        
    }
}
