package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class PropertyAddAction implements ActionListener {

	final PropertyPanel panel;
	final JTable table;

	PropertyAddAction(PropertyPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Without a parent listener, a PropertyDialog edits a fresh item from createItem.
		// Otherwise that fresh item goes straight to the listener.
		if (panel.host == null) {
			final PropertyDialog d = new PropertyDialog(panel.session, PropertyPanel.dictTableName, panel.createItem(),
					new SaveCallback(this));
			d.setVisible(true);
			panel.repaint();
		} else {
			panel.showBusy();
			panel.host.select(panel.createItem());
			panel.hideBusy();
		}
	}
}
