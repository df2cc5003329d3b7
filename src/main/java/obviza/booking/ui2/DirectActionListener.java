package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirectActionListener implements ActionListener {

    final TimeAccountTabsPanel owner;

    DirectActionListener(TimeAccountTabsPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes each event straight to the owner's onEdit, with no filtering or state of
        // its own.
        owner.onEdit(e);
    }

}
