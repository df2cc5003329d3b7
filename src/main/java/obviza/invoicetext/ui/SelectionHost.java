package obviza.invoicetext.ui;

import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Common part of the add and edit actions of InvoiceTypePanel: the panel whose list is reloaded
 * with the saved row and the table that gets the focus back.
 */
abstract class SelectionHost implements ActionListener {

    final InvoiceTypePanel panel;

    final JTable focusTarget;

    SelectionHost(InvoiceTypePanel panel, JTable table) {
        this.panel = panel;
        this.focusTarget = table;
    }
}
