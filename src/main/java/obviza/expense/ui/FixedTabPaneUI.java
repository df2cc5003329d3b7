/*
 * Tabbed-pane look that gives every tab a fixed height of 40 pixels, ignoring font and tab index.
 */
package obviza.expense.ui;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class FixedTabPaneUI extends BasicTabbedPaneUI {
	final EditPanel panel;

	FixedTabPaneUI(EditPanel editPanel) {
		panel = editPanel;
	}

	@Override
	protected int calculateTabHeight(int i, int j, int k) {
        return 40;
    }
}
