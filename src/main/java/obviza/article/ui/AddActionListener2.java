/*
 * Handles the add button of the service list. With no tab host bound, it opens an ArticleDialog on
 * a fresh Service, and the dialog's result goes to AddCallback4. With a tab host, it opens the new
 * Service in a tab and shows the wait cursor meanwhile.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener2 implements ActionListener {
    final ServiceEditorDialog panel;
    final JTable table;
    AddActionListener2(ServiceEditorDialog panel, JTable table) { this.panel=panel; this.table=table; }
    @Override
    public void actionPerformed(final ActionEvent e) {
        if (panel.chooser == null) {
            ArticleDialog dialog = new ArticleDialog(panel.context, ServiceEditorDialog.dictionaryName, panel.newEntity(), new AddCallback4(this));
            dialog.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.chooser.openTab(panel.newEntity());
            panel.hideBusy();
        }
    }
}
