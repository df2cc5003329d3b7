/*
 * Ignores the dialog's result, reloads the action's panel with load(null, -1), then gives keyboard
 * focus back to the action's table.
 */
package obviza.role.ui;

import obviza.ui2.ResultListener;

class AddEntryCallback implements ResultListener {
	 
	final AddEntryAction action;
	
	AddEntryCallback (AddEntryAction action) {
		this.action = action;
	}
	
	@Override
	 public void onResult ( Object selected ) {
		action.panel.load (null, -1);
		action.table.requestFocus ();
	 }
}
