/*
 * Fills the caller's list with supplier report menu entries at positions 143 to 170: a graph-kind
 * count entry, six field groups and three custom-field groups. Each group adds a pie-kind, a
 * bar-kind and a table-kind entry for one data field on three consecutive positions, so the first
 * group, at 144, uses 144 to 146. populate sets the static title before any helper runs, since
 * every helper reads it.
 */
package obviza.chart;

import java.util.List;

import obviza.core.Translator.Messages;

public class SupplierTableSetup {
  private static String title = "Lieferant";

  // Table Supplier
  //Supplier Statistics
  public static void populate(List reports) {
	title = Messages.get("lieferant");
	// The count label appends the literal ": Anzahl" to the translated title instead of looking up
	// the suffix through Messages.
	addSingleEntry(reports, 143, title, title + ": Anzahl");
	
	addGroup(reports, 144, Messages.get("ersteller"), "create_ben"); //user
	  addGroup(reports, 147, Messages.get("kategorie"), "kat"); //category
	  addGroup(reports, 150, Messages.get("subkategorie"), "subkat"); //subcategory
	  addGroup(reports, 153, Messages.get("region"), "adr6"); //region
	  addGroup(reports, 156, Messages.get("land"), "adr7"); //country
	  addGroup(reports, 159, Messages.get("rechtsform"), "rechtsform"); //legal form
	  addParenGroup(reports, 162, Messages.get("zusatzfeld_1"), "zusatzfeld_1"); //customfield_a
	  addParenGroup(reports, 165, Messages.get("zusatzfeld_2"), "zusatzfeld_2"); //customfield_b
	  addParenGroup(reports, 168, Messages.get("zusatzfeld_3"), "zusatzfeld_3"); //customfield_c
}

private static void addGroup(List reports, int baseIndex, String category, String key) {
	addSimpleEntry(reports, baseIndex++, title, title + ": " + category + " 1", key);
  addCountEntry(reports, baseIndex++, title, title + ": " + category + " 2", key);
  addTripleEntry(reports, baseIndex++, title, title + ": " + category + " 3", key, category);
}

private static void addParenGroup(List reports, int baseIndex, String category, String key) {
	addSimpleEntry(reports, baseIndex++, title, title + ": " + category + " (1)", key);
  addCountEntry(reports, baseIndex++, title, title + ": " + category + " (2)", key);
  addTripleEntry(reports, baseIndex++, title, title + ": " + category + " (3)", key, category);
}

/**
 * The pie, bar, table and graph entries here build SupplierReportFactory, CustomerReportFactory,
 * TablePanelFactory and SingleTitleFactory instances. Each gets the entry's label, and all but the
 * graph one also get the field key.
 */
private static void addSimpleEntry(List reports, int baseIndex, String category, String label, String key) {
  reports.add(new MenuEntry(baseIndex, label, category, ReportRegistry.pieLabel, new SupplierReportFactory(label, key)));
}
private static void addCountEntry(List reports, int baseIndex, String category, String label, String key) {
  reports.add(new MenuEntry(baseIndex, label, category, ReportRegistry.barLabel, new CustomerReportFactory(label, key)));
}

private static void addTripleEntry(List reports, int baseIndex, String category, String label, String key, String categoryName) {
  reports.add(new MenuEntry(baseIndex, label, category, ReportRegistry.tableLabel, new TablePanelFactory(label, key, categoryName)));
}

private static void addSingleEntry(List reports, int baseIndex, String category, String label) {
  reports.add(new MenuEntry(baseIndex, label, category, ReportRegistry.graphLabel, new SingleTitleFactory(label)));
}
}
