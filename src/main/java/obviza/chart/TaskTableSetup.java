/*
 * Fills the caller's list with task report menu entries at positions 259 to 268: a graph-kind
 * count entry, then three field groups for prio_bez, status_bez and kunde_nr. Each group adds a
 * pie-kind, a bar-kind and a table-kind entry on three consecutive positions. All helpers read the
 * static title that populate sets first.
 */
package obviza.chart;

import java.util.List;

import obviza.core.Translator.Messages;

public class TaskTableSetup {
  private static String title = "Aufgabe";

  // Table Task
  //Task Statistics
  public static void populate(List reports) {
	  title = Messages.get("aufgabe");
	    
	  addSingleEntry(reports, 259, title, title + ": " + Messages.get("anzahl"));
  addGroup(reports, 260, Messages.get("prioritaet"), "prio_bez");
  addGroup(reports, 263, Messages.get("status"), "status_bez");
  // The kunde_nr group uses positions 266 to 268, and its table entry gets the translated kunde
  // heading as its second key.
  addGroup(reports, 266, Messages.get("kunde"), "kunde_nr");
}

private static void addGroup(List reports, int baseIndex, String category, String key) {
	addSimpleEntry(reports, baseIndex++, title, title + ": " + category + " 1", key);
  addCountEntry(reports, baseIndex++, title, title + ": " + category + " 2", key);
  addTripleEntry(reports, baseIndex++, title, title + ": " + category + " 3", key, category);
}

private static void addSimpleEntry(List reports, int index, String heading, String label, String field) {
	reports.add(new MenuEntry(index, label, heading, obviza.chart.ReportRegistry.pieLabel, new TaskFieldSpec(label, field)));
}

private static void addCountEntry(List reports, int index, String heading, String label, String field) {
	reports.add(new MenuEntry(index, label, heading, obviza.chart.ReportRegistry.barLabel, new TaskCountSpec(label, field)));
}

private static void addTripleEntry(List reports, int index, String heading, String label, String field, String header) {
	reports.add(new MenuEntry(index, label, heading, obviza.chart.ReportRegistry.tableLabel, new TaskTripleSpec(label, field, header)));
}

private static void addSingleEntry(List reports, int index, String heading, String label) {
	reports.add(new MenuEntry(index, label, heading, obviza.chart.ReportRegistry.graphLabel, new TaskSingleSpec(label)));
	}
}
