/*
 * A tab UI that makes every tab 40 pixels tall, whatever its font height or index.
 */
package obviza.booking.ui2;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class FixedHeightTabbedPaneUI extends BasicTabbedPaneUI {

	FixedHeightTabbedPaneUI(MainTabPanel panel) {
		super();
		owner = panel;
	}

	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
		return 40;
	}

	final MainTabPanel owner;
}
