/*
 * Opens a LimitDialog seeded with the panel's shared row limit. The panel wires this to the info
 * button, and PrintResultCallback reloads the table when the dialog answers.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class PrintActionListener
implements ActionListener {
final JTable table;
final RatingPanel2 owner;

PrintActionListener(RatingPanel2 p, JTable jtable) {
	owner = p;
	table = jtable;
}

@Override
public void actionPerformed(ActionEvent e) {

new LimitDialog(owner.session, new PrintResultCallback(this), RatingPanel2.rowLimit).setVisible(true);

owner.repaint();
}
}
