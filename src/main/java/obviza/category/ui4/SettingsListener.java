/*
 * Opens a LimitDialog that starts from the panel's shared row limit and sends its result to
 * SettingsCallback3. It is attached to the info button, which load shows only when the row limit
 * was reached.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsListener implements ActionListener {
	final JTable table;
	final CategoryPanel owner;
	SettingsListener(CategoryPanel owner, JTable table) { this.owner = owner; this.table = table;  }

	@Override
	public void actionPerformed(ActionEvent evt) {
		LimitDialog dlg = new LimitDialog(owner.context, new SettingsCallback3(this), CategoryPanel.limit);
		dlg.setVisible(true);
		owner.repaint();
	}
}
