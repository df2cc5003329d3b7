/*
 * Gives InvoicePanel's tab pane the basic tab look, with every tab 40 pixels tall whatever its
 * font height.
 */
package obviza.invoice.ui;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

// Tab UI with a fixed tab height
class InvoiceTabbedPaneUI extends BasicTabbedPaneUI {

    final InvoicePanel panel;

    InvoiceTabbedPaneUI(InvoicePanel panel) {
        this.panel = panel;
    }

    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        return 40;
    }
}
