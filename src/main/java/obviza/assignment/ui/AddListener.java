/*
 * Handles the add button: once a ListenerCallbacks handler is bound, it calls TestsFactory.launch
 * and then reapplies the panel's filters to reload the table.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddListener implements ActionListener {
	final TestPanel sf;

	AddListener(TestPanel sf) {
		this.sf = sf;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
        if (sf.handler != null) {  
            TestsFactory.launch();          
            sf.applyFilters(null);
        }
    }
      
}
