/*
 * Forwards each action event to the TableView's exportPdf method, passing the event on unchanged
 * to the view it holds.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableActionRelay implements ActionListener {
	  final TableView view;

	  TableActionRelay(TableView pView) {
	    this.view = pView;
	  }

	  @Override
	  public void actionPerformed(ActionEvent event) {
	    view.exportPdf(event);
	  }

	}
