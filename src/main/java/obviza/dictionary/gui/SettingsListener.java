package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsListener implements ActionListener{

final JTable table;
final ColumnChoice owner;

SettingsListener(ColumnChoice o, JTable t){
	owner = o;
	table = t;
}

@Override
public void actionPerformed(ActionEvent e) {
	// Opens the limit dialog with the owner's rowLimit. Its callback reloads the rows once the dialog
	// reports a result.
	new LimitDialog(
			owner.app,new SettingsCallback(this),(owner.rowLimit)).setVisible(true);						
	owner.repaint();
}

}
