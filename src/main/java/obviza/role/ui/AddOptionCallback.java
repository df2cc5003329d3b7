/*
 * Ignores the selected value, reloads the action's RolePanel through loadRows(null, -1), then
 * gives focus back to the action's table.
 */
package obviza.role.ui;

import obviza.ui2.ResultListener;

class AddOptionCallback implements ResultListener {
		 
	final AddOptionAction action;
		 
		AddOptionCallback (AddOptionAction action) {
			this.action = action;
		}
		
		@Override
		 public void onResult (Object selected) {
			action.panel.loadRows  (null, -1);
			action.table.requestFocus ();
		 }
	}
