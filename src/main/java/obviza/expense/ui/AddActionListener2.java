/*
 * Add-button handler for CostCenterPanel. With no editor bound, it opens a CostCenterDialog on a
 * new empty CostCenter, and AddCallback2 handles the result. With an editor bound, it passes that
 * record to the editor's handle, between showBusy and hideBusy.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener2
implements ActionListener {
    final JTable table;
    final CostCenterPanel panel;

    AddActionListener2(CostCenterPanel panel, JTable table){
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel.editor == null){
          CostCenterDialog dlg = new CostCenterDialog(panel.application,
                                             CostCenterPanel.settingsKey,
                                             panel.newRecord(),
                                             new AddCallback2(this));
          dlg.setVisible(true);
          panel.repaint();
        } else {
          panel.showBusy();
          panel.editor.handle(panel.newRecord());
          panel.hideBusy();
        }
    }

}
