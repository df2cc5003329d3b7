package obviza.expense.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabChangeListener2 implements ChangeListener {
	
	
	final CostCenterDialog dialog;

	TabChangeListener2(final CostCenterDialog dialog){
		this.dialog = dialog;
	}

	/**
	 * Refreshes the activity tab, or loads the employee table when its tab is shown.
	 */
	 @Override
	 public void stateChanged(ChangeEvent event) {
		// The activity tab is refreshed on every selection; the employee tab (index 1) is loaded
		// only the first time it is shown.
		if(dialog.tabbedPane.getSelectedComponent() instanceof ActivityPanel)
			dialog.activityPanel.refresh();
		else {
			if(dialog.tabbedPane.getSelectedIndex() == 1)
				dialog.ensureEmployeesLoaded();
		}
	
	}


}
