package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action of the rating list's refresh button: empties the filter field and reloads the table.
 */
class RatingRefreshListener implements ActionListener {
    final RatingPanel owner;

    RatingRefreshListener(RatingPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onClearFilter(e);
    }
}
