/*
 * Handles the refresh button by letting LogoPanel.clearFilter empty the filter field and reload
 * all rows.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener2 implements ActionListener
{
    final LogoPanel panel;
    RefreshListener2(final LogoPanel panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(final ActionEvent evt) {
        this.panel.clearFilter(evt);
    }
}
