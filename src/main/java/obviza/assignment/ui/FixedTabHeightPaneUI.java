/*
 * Tabbed-pane look that gives every tab a height of 40, whatever its placement, index or font
 * height.
 */
package obviza.assignment.ui;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class FixedTabHeightPaneUI extends BasicTabbedPaneUI {
	final TaskSetEditorPanel owner;
	FixedTabHeightPaneUI(TaskSetEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
		return 40;
	}
}
