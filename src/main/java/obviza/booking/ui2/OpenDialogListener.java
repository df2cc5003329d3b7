/*
 * Shows a LimitDialog built from the panel's context, a DialogClosedCallback and the panel's
 * static rowLimit, then repaints the panel. The callback reloads the table once the dialog reports
 * a result.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class OpenDialogListener implements ActionListener {    
	final JTable table;
	final TimeAccountPanel4 panel;
    OpenDialogListener(TimeAccountPanel4 panel, JTable table) {
    	this.panel = panel;
    	this.table = table;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
	    LimitDialog dialog = new LimitDialog(panel.context, new DialogClosedCallback(this), TimeAccountPanel4.rowLimit);
	    dialog.setVisible(true);
	    panel.repaint();
	}

}
