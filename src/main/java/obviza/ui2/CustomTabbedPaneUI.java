/*
 * Tab pane UI that fixes every tab's height at 40, whatever the font height.
 */
package obviza.ui2;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

final class CustomTabbedPaneUI extends BasicTabbedPaneUI
{
	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight)
	{
		return 40;
	}
}
