package obviza.absence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button handler; onRefresh is private, so it goes through the static
 * QuotaPanel.handleRefresh, which rebuilds the profile filter and reloads.
 */
class RefreshButtonListener implements ActionListener {
    final QuotaPanel panel;

    RefreshButtonListener(QuotaPanel panel) {
        this.panel = panel;
    }

    @Override
	public void actionPerformed(ActionEvent evt) {
        QuotaPanel.handleRefresh(this.panel, evt);
    }
}
