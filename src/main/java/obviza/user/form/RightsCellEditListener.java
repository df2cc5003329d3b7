package obviza.user.form;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Reports rights-table edits to the panel's listener.
 */
class RightsCellEditListener implements PropertyChangeListener {

	final RightsPanel owner;

	RightsCellEditListener(RightsPanel owner) {
		this.owner = owner;
	}

	/**
	 * Tell the listener about a started or finished cell edit once the panel is ready.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// One edit fires this property twice, once at start and once at stop. Both only mark the
		// form changed.
		if ("tableCellEditor".equals(evt.getPropertyName())) {
			if (owner.ready) {
				// Code 0 makes the editor enable its save button.
				owner.listener.handleEvent(0);
			}
		}
	}
}
