/*
 * Only when AppState.isMac() is true, enlarges the panel's font by two increment steps; otherwise
 * it leaves the panel unchanged.
 */
package obviza.ui2;

import org.xhtmlrenderer.simple.XHTMLPanel;

import obviza.core.AppState;

public class PanelFontUtils
{
	public static void enlargeFonts(XHTMLPanel panel)
	{
		if (AppState.isMac())
		{
			panel.incrementFontSize();
			panel.incrementFontSize();
		}
	}
}
