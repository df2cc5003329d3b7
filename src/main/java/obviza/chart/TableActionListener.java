/*
 * Forwards each action event to the TableView's exportCsv method, passing the event on unchanged.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableActionListener implements ActionListener {

	final TableView view;

	TableActionListener(TableView pView) {
		this.view = pView;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		view.exportCsv(event);
	}

}
