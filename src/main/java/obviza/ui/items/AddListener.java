/*
 * Handles the add button. Without a selection listener it opens an EditItemDialog on a fresh unit,
 * with AddCallback receiving the result. With one, it gives the fresh unit straight to that
 * listener under a busy cursor.
 */
package obviza.ui.items;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddListener implements ActionListener {

	final JTable table;
	final UnitPanel panel;

	AddListener(final UnitPanel panel, final JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (this.panel.selectionListener == null) {
			new EditItemDialog(this.panel.appContext, UnitPanel.tableName, this.panel.createUnit(),
					new AddCallback(this)).setVisible(true);
			this.panel.repaint();
		} else {
			this.panel.showBusy();
			this.panel.selectionListener.select(this.panel.createUnit());
			this.panel.hideBusy();
		}
	}

}
