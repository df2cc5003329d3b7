package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryActionListener implements ActionListener {

    final TimeAccountTabsPanel owner;

    CategoryActionListener(TimeAccountTabsPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Every event goes to the owner through TimeAccountTabsPanel.onClose; this class keeps
        // no state.
        owner.onClose(e);
    }

}
