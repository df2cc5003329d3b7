/*
 * On every property change it gets, stores the main split's divider location as profile setting
 * tickets.split1. Any AppException is shown, not thrown.
 */
package obviza.customer.tasks;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import obviza.core.AppException;

class Split1Listener implements PropertyChangeListener {

    final TicketCommentPanel owner;

    Split1Listener(TicketCommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // Reads the pane's current location rather than the event's new value.
        int loc = owner.mainSplit.getDividerLocation();

        try {
            owner.appContext.setProfileSetting("tickets.split1", loc);
        } catch (AppException e) {
            owner.appContext.showException(e);
        }
    }
}
