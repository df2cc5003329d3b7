/*
 * Handles the info button, which LogoPanel.load shows only while the model reports its row limit
 * reached. It opens a LimitDialog seeded with the panel's row limit, and the dialog's result goes
 * to InfoCallback.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class InfoListener implements ActionListener
{
    final JTable table;
    final LogoPanel owner;
    InfoListener(final LogoPanel owner, final JTable table) {
        this.owner = owner;
        this.table = table;
    }
    @Override
    public void actionPerformed(final ActionEvent evt) {
        new LimitDialog(this.owner.translator, new InfoCallback(this), LogoPanel.rowLimit).setVisible(true);
        this.owner.repaint();
    }
}
