package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubcategoryActionListener implements ActionListener {

    final TimeAccountTabsPanel owner;

    SubcategoryActionListener(TimeAccountTabsPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Every event goes to the owner through TimeAccountTabsPanel.onSave; this class keeps
        // no state.
        owner.onSave(e);
    }

}
