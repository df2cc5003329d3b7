package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

/**
 * Add button of InvoiceTypePanel. Without a tab host the new invoice type opens in an
 * InvoiceTypeDialog whose result reaches SelectionCallback; with one it opens as a tab.
 */
class AddAction extends SelectionHost {

    AddAction(InvoiceTypePanel panel, JTable table) {
        super(panel, table);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (panel.owner == null) {
            new InvoiceTypeDialog(panel.app, InvoiceTypePanel.dictName, panel.newItem(),
                    new SelectionCallback(this)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.owner.openTab(panel.newItem());
            panel.hideBusy();
        }
    }
}
