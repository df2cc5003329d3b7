/*
 * Tabbed-pane look that gives every tab the same height and keeps a reference to its owning tabs
 * panel.
 */
package obviza.editor;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * UI-Klasse fuer eine TabbedPane
 */
class DocumentTabsUI extends BasicTabbedPaneUI {
	final DocumentTabsPanel panel;

	DocumentTabsUI(DocumentTabsPanel pPanel) {
		super();
		this.panel = pPanel;
	}

	// feste Tab-Hoehe
	@Override
	protected int calculateTabHeight(int tabPlacement,int tabIndex,int fontHeight) {
		// Placement, index and font height are ignored, so a larger font never makes the tabs
		// taller.
		return 40;
	}
}
