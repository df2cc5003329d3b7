/*
 * Attached by initModel to the panel's info button, which reload shows only when the model reports
 * its row limit reached. The DialogCallback built here later reads the owner and table fields.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the limit dialog on the shared static rowLimit.
 */
class SettingsListener implements ActionListener {
     final SpesenKostenstellePanel owner;

     final JTable table;

     SettingsListener(SpesenKostenstellePanel owner,JTable table) {
		this.owner = owner;
		this.table = table;
	}
     
     @Override 
	public void actionPerformed(ActionEvent e) {
		new LimitDialog(owner.session,new DialogCallback(this),SpesenKostenstellePanel.rowLimit).setVisible(true);
		owner.repaint();
	}     
        
}
