/*
 * Turns an add-button click into a new Region entry, then edits it in a dialog or passes it to the
 * bound handler.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddListener implements ActionListener{

final JTable table;
final ColumnChoice owner;

AddListener(ColumnChoice o, JTable t){
	owner = o;
	table = t;
}

@Override
public void actionPerformed(ActionEvent e) {
	if(owner.handler == null){								
		new NameEditDialog(owner.app,owner.dictionaryName,
				owner.createEntry(),
				new AddCallback(this)).setVisible(true);						
		owner.repaint();
	}else{
		owner.showBusy();
		// createEntry builds a fresh entry on each click.
		owner.handler.accept(owner.createEntry());
		owner.hideBusy();	
	}
}

}
