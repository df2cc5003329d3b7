/*
 * Orders report menu entries by their labels with String.compareTo, so sorting is case-sensitive
 * and uppercase letters sort before lowercase ones.
 */
package obviza.chart;

import java.util.Comparator;

final class ReportNameComparator implements Comparator {
  final ReportPanel2 panel;

  ReportNameComparator(ReportPanel2 panel) {
	this.panel = panel;
  }

  public int compareByName(MenuEntry first, MenuEntry second) {
	return first.getLabel().compareTo(second.getLabel());
  }

  @Override
  public int compare(Object first, Object second) {
	// The Comparator is raw, so any element that is not a MenuEntry fails here with a
	// ClassCastException.
	return compareByName((MenuEntry) first, (MenuEntry) second);
  }
}
