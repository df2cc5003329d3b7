package obviza.dict.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Creates a new row of the PopupMenu: in an EntryDialog, or through the bound tab host.
 */
class TaskTypeAddAction implements ActionListener {

    final JTable table;
    final PopupMenu panel;

    TaskTypeAddAction(PopupMenu panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (panel.handler == null) {
            new EntryDialog(panel.context, PopupMenu.dictTable, panel.createEntry(), new TaskTypeSavedCallback(panel, table)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.handler.openTab(panel.createEntry());
            panel.hideBusy();
        }
    }
}
