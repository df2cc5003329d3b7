package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Add button of the address list. Without a selection handler the new address opens in the
 * address dialog, whose result SelectCallback handles; otherwise it goes to the handler.
 */
class SelectActionListener implements ActionListener {
    final AddressChooser panel;
    final JTable table;

    SelectActionListener(AddressChooser panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (panel.selectionHandler == null) {
            new EntryEditDialog(panel.session, AddressChooser.tableName, panel.newRecord(), new SelectCallback(this))
                    .setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.selectionHandler.openTab(panel.newRecord());
            panel.hideBusy();
        }
    }
}
