/*
 * Attached to the info button, it opens a LimitDialog seeded with the static rowLimit. When that
 * dialog reports a result, RefreshCallback reloads the list; the panel is repainted after the
 * dialog.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class RefreshActionListener2 implements ActionListener {
    final ServiceEditorDialog panel;
    final JTable table;
    RefreshActionListener2(ServiceEditorDialog panel, JTable table) { this.panel=panel; this.table=table; }
    @Override
    public void actionPerformed(final ActionEvent e) {
        new LimitDialog(panel.context, new RefreshCallback(this), ServiceEditorDialog.rowLimit).setVisible(true);
        panel.repaint();
    }
}
