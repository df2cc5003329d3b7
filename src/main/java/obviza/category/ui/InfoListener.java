/*
 * Info-button handler that opens a LimitDialog seeded with the shared rowLimit. The dialog reports
 * to InfoCallback, which reloads with limit -1, and the panel is repainted afterwards.
 */
package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class InfoListener implements ActionListener
{
    final JTable table;
    final CategoryPanel panel;
    
    InfoListener(final CategoryPanel a, final JTable table) {
        this.panel = a;
        this.table = table;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final LimitDialog limitDialog = new LimitDialog(this.panel.session, new InfoCallback(this), CategoryPanel.rowLimit);
        limitDialog.setVisible(true);
        this.panel.repaint();
    }
}
