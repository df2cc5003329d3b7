package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class NewRatingListener implements ActionListener {
    final JTable table;
    final StudioPanel panel;

    NewRatingListener(StudioPanel studioPanel, JTable jTable) {
        this.panel = studioPanel;
        this.table = jTable;
    }

    /**
     * Opens a LimitDialog with StudioPanel.rowLimit. The table is reloaded from the dialog's
     * callback, not here.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        (new LimitDialog(this.panel.context, new NewRatingDoneCallback(this), StudioPanel.rowLimit)).setVisible(true);
        this.panel.repaint();
    }
}
