package obviza.dispatch.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {

	final ArticleSendDialog dialog;

	TableSelectionListener(ArticleSendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Only a single-row selection enables split and relocate; other selections disable
		// them.
		boolean single = dialog.table.getSelectedRows().length == 1;
		dialog.splitButton.setEnabled(single);
		dialog.relocateButton.setEnabled(single);
	}
}
