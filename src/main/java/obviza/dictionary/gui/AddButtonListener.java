/*
 * Handles the add button of CountryPanel: with no selection handler bound it opens an EditDialog
 * on a new record, otherwise it passes that record to the handler's openTab while a busy cursor
 * shows.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddButtonListener implements ActionListener {
	final JTable table;
	final CountryPanel panel;
	AddButtonListener(CountryPanel panel, JTable table){
		this.panel = panel;
		this.table = table;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		if(panel.selectionHandler == null){
			(new EditDialog(panel.app, panel.tableName, panel.newRecord(), new AddButtonCallback(this))).setVisible(true);
			panel.repaint();
		}else{
			panel.showBusy();
			panel.selectionHandler.openTab(panel.newRecord());
			panel.hideBusy();
		}
	}
}
