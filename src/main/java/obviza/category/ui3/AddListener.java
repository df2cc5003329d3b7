/*
 * Handles the add button. Without panel callbacks it opens a CategoryEditDialog for a fresh entry,
 * and the dialog's result goes to AddCallback2. With callbacks it opens the new entry in a tab
 * while the busy cursor is shown.
 */
package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddListener implements ActionListener
   {
    final JTable table;
  final CategoryPanel owner;
 
  
    
    AddListener(CategoryPanel owner, JTable table)
	
    {
     this.owner=owner;
     this.table=table;
     
    }

  @Override
  public void actionPerformed(ActionEvent e)
  {
  
 if (owner.callback==null)
		{
		new CategoryEditDialog(owner.app, CategoryPanel.dictName, owner.createEntry(), new AddCallback2(this)).setVisible(true);
                owner.repaint();
                }
               else
 {
		owner.showBusy();
		owner.callback.openTab(owner.createEntry());
		owner.hideBusy();
         }
  
  }
	
}
