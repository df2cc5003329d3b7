package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Attached to the rating list's info button. Opens the LimitDialog and reloads when it reports a
 * result.
 */
class RatingInfoListener implements ActionListener {
    final JTable table;
    final RatingPanel owner;

    RatingInfoListener(RatingPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new LimitDialog(owner.context, new RatingInfoCallback(this), RatingPanel.rowLimit).setVisible(true);
        owner.repaint();
    }
}
