package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards folder button clicks to the panel's openOrderRouteChooser.
 */
class FolderButtonListener2 implements ActionListener {
	final ContractFormPanel panel;
	FolderButtonListener2(ContractFormPanel panel){this.panel=panel;}
	@Override
	public void actionPerformed(ActionEvent event) {
		panel.openOrderRouteChooser(event);
	}
}
