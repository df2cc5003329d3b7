package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to RecordPanel.onCancel.
 */
class CancelActionRelay implements ActionListener {

    /**
     * Every action event is passed unchanged to onCancel on this panel.
     */
    RecordPanel target;

    CancelActionRelay(RecordPanel target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        target.onCancel(e);
    }
}
