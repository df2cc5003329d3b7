/*
 * Tabbed-pane look that fixes every tab's height at 40 pixels, ignoring placement, tab index and
 * font height.
 */
package obviza.user.form;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class TabHeightUI extends BasicTabbedPaneUI {
	final UserTabsPanel owner;

	TabHeightUI(UserTabsPanel owner) {
		this.owner = owner;
	}

	// feste Reiterhoehe
	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
		return 40;
	}
}
