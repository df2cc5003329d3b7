/*
 * On every property change it gets, stores the detail split's divider location as profile setting
 * tickets.split3. Any AppException is shown, not thrown.
 */
package obviza.customer.tasks;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import obviza.core.AppException;

class Split3Listener implements PropertyChangeListener {

    final TicketCommentPanel owner;

    Split3Listener(TicketCommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // Reads the pane's current location rather than the event's new value.
        int loc = owner.detailSplit.getDividerLocation();

        try {
            owner.appContext.setProfileSetting("tickets.split3", loc);
        } catch (AppException e) {
            owner.appContext.showException(e);
        }
    }
}
