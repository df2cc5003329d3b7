/*
 * Tab pane UI that makes every tab 40 pixels high, whatever the font.
 */
package obviza.customer.panel;

class TabbedPaneUi extends javax.swing.plaf.basic.BasicTabbedPaneUI {
	final JournalPanel panel;

	TabbedPaneUi(JournalPanel panel) {
		this.panel = panel;
	}

	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
		return 40;
	}
}
