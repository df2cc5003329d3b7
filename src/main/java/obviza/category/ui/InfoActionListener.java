/*
 * Runs when the info button is clicked, which is shown only once the row limit is reached. It
 * opens a LimitDialog starting from the panel's default row limit, and InfoCallback2 handles the
 * answer.
 */
package obviza.category.ui;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class InfoActionListener implements java.awt.event.ActionListener {

    final JTable table;
    final CategoryPanel2 panel;

    InfoActionListener(CategoryPanel2 panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        new LimitDialog(panel.session, new InfoCallback2(this),
                CategoryPanel2.rowLimit).setVisible(true);
        panel.repaint();
    }
}
