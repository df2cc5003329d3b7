/*
 * Handles the add button: with no handler bound on the panel, it opens a BookCoverDialog for a new
 * empty Rating, answered through AddResultCallback2; otherwise it passes the new row to the
 * handler under the busy cursor.
 */
package obviza.role.ui;

import obviza.category.ui4.BookCoverDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener3
implements ActionListener {
	final JTable table;
	final RatingPanel2 owner;
	
	
	AddActionListener3(final RatingPanel2 p, JTable jtable) {
		owner = p;
		table = jtable;
}

@Override
public void actionPerformed(ActionEvent event) {
	
	if(owner.handler == null)
	{
	new BookCoverDialog(owner.session, RatingPanel2.dictionaryName, owner.newSelection(), new AddResultCallback2(this)).setVisible(true);
	owner.repaint();
		return;
	}	

	owner.showBusy();	
	owner.handler.accept(owner.newSelection());
	owner.hideBusy();
	}
	 
 }
