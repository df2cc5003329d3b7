/*
 * Add-button action for a StateListPanel. With no ListenerCallbacks bound, it opens a
 * StateEditDialog on a fresh row and sends the result to AddEntryCallback2. Otherwise it passes a
 * fresh row straight to the bound callbacks.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddEntryListener implements ActionListener {

    final JTable table;
    final StateListPanel panel;

    AddEntryListener(StateListPanel owner, JTable table) {
      this.panel = owner;
      this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
         if(panel.handler==null){                      
            StateEditDialog addEntryDialog = new StateEditDialog(panel.context, StateListPanel.dictName,  panel.createItem(), new AddEntryCallback2(this));
            addEntryDialog.setVisible(true);    
            panel.repaint();
         }else{
            // The busy cursor is shown only for the duration of the accept call on the bound
            // callbacks.
            panel.showBusy();
        	panel.handler.accept( panel.createItem());
        	panel.hideBusy();
		} 
    }
  }
