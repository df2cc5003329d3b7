/*
 * On every property change it gets, stores the comment split's divider location as profile setting
 * tickets.split2. Any AppException is shown, not thrown.
 */
package obviza.customer.tasks;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import obviza.core.AppException;

class Split2Listener implements PropertyChangeListener {

    final TicketCommentPanel owner;

    Split2Listener(TicketCommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // Reads the pane's current location rather than the event's new value.
        int loc = owner.commentSplit.getDividerLocation();

        try {
            owner.appContext.setProfileSetting("tickets.split2", loc);
        } catch (AppException e) {
            owner.appContext.showException(e);
        }
    }
}
