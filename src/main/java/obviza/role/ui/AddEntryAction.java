/*
 * Opens a LimitDialog with the panel's context and TypeListPanel.rowLimit, handing it an
 * AddEntryCallback bound to this action so a result can reload the panel and refocus the table.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddEntryAction implements ActionListener {
	
	final JTable table;
	
	final TypeListPanel panel;
	
	AddEntryAction (TypeListPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}
	
	@Override
	public void actionPerformed (ActionEvent e) {
 	    LimitDialog dialog = new LimitDialog
			(panel.context, new AddEntryCallback ( this ), TypeListPanel.rowLimit );
	    dialog.setVisible( true );
	    panel.repaint();
	}
}
