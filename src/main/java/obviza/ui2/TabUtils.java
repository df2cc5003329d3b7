/*
 * Keeps a list of tab pages and a tabbed pane in step, where page i of the list shows as tab i +
 * x. Pages are matched by their data row's index. addOrSelectTab and removeTab change both
 * structures together, while containsPage only searches the list.
 */
package obviza.ui2;

import java.awt.Component;
import java.util.List;

import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.core.DataRow;

public class TabUtils
{
	public static boolean containsPage(List pages, DataRow row)
	{
		boolean matchFound = false;
		for (int i = 0; i < pages.size(); i++)
		{
			TabPanel panel = (TabPanel) pages.get(i);
			// A null row, or a page without a row, never matches, so a null row gives false.
			if (row != null && panel.getRow() != null
					&& row.getIndex() == panel.getRow().getIndex())
			{
				matchFound = true;
				break;
			}
		}
		return matchFound;
	}

	/**
	 * Returns the page that ends up selected: the open page for row, or newPage once added.
	 */
	public static TabPanel addOrSelectTab(AppState appState, DataRow row,
			List pages, JTabbedPane tabbedPane, TabPanel newPage, int x)
	{
		boolean found = false;
		TabPanel shown = newPage;
		// A row index of 0 skips the search, so such a row always gets a new tab.
		if (row.getIndex() != 0)
		{
			for (int i = 0; i < pages.size(); i++)
			{
				TabPanel panel = (TabPanel) pages.get(i);
				if (row != null && panel.getRow() != null
						&& row.getIndex() == panel.getRow().getIndex())
				{
					tabbedPane.setSelectedIndex(i + x);
					shown = panel;
					found = true;
					break;
				}
			}
		}
		if (!found)
		{
			pages.add(newPage);
			tabbedPane.addTab(newPage.getTitle(), newPage.getContent());
			// The new tab is last, so getTabCount() - 1 addresses it for the header and the
			// selection.
			tabbedPane.setTabComponentAt(tabbedPane.getTabCount() - 1,
					new TabHeader(appState, tabbedPane, newPage));
			tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
		}
		return shown;
	}

	public static void setTabTitle(Component component, String title,
			JTabbedPane tabbedPane)
	{
		// Starts at tab 1, so tab 0 is never renamed; after renaming, a fresh CustomTabbedPaneUI
		// is installed.
		for (int i = 1; i < tabbedPane.getTabCount(); i++)
		{
			if (tabbedPane.getComponentAt(i) == component)
			{
				tabbedPane.setTitleAt(i, title);
				tabbedPane.setUI(new CustomTabbedPaneUI());
				break;
			}
		}
	}

	public static void removeTab(DataRow row, List pages,
			JTabbedPane tabbedPane, int x)
	{
		for (int i = 0; i < pages.size(); i++)
		{
			TabPanel panel = (TabPanel) pages.get(i);
			if (panel.getRow().getIndex() == row.getIndex())
			{
				removeAt(pages, i);
				// Shrinking the list and the pane together keeps the i + x mapping for the pages
				// after it.
				tabbedPane.remove(i + x);
				break;
			}
		}
	}

	private static void removeAt(List pages, int index)
	{
		TabPanel panel = (TabPanel) pages.get(index);
		pages.remove(panel);
	}
}
