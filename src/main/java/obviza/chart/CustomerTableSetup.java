/*
 * Fills the caller's list with customer report menu entries at positions 121 to 142: a single
 * graph-kind count entry, then seven groups of three. Each group adds a pie-kind, a bar-kind and a
 * table-kind entry for one data field, on consecutive positions from its base. populate sets the
 * static title before any helper runs, since every helper reads it for the section and the label
 * prefix.
 */
package obviza.chart;

import java.util.List;

import obviza.core.Translator.Messages;

public class CustomerTableSetup {
  private static String title = "Kunde";

  // Table Customer
  //Customer Statistics
  public static void populate(List reports) {
	title = Messages.get("kunde");
	    
	addSingleEntry(reports, 121, title, title + ": " + Messages.get("anzahl"));
    // Groups start three apart because each takes baseIndex, baseIndex+1 and baseIndex+2. For
    // example the kategorie group uses 122, 123 and 124, so the next group starts at 125.
    addGroup(reports, 122, Messages.get("kategorie"), "kateg");
    addGroup(reports, 125, Messages.get("firmenform"), "firmenform");
    addGroup(reports, 128, Messages.get("region"), "adr_6");
    addGroup(reports, 131, Messages.get("land"), "adr_7");
    // Custom-field groups label their entries (1), (2) and (3) instead of 1, 2 and 3. For example
    // the first label is the title, a colon, the field name and " (1)".
    addParenGroup(reports, 134, Messages.get("zusatzfeld_1"), "zusatzfeld_1");
    addParenGroup(reports, 137, Messages.get("zusatzfeld_2"), "zusatzfeld_2");
    addParenGroup(reports, 140, Messages.get("zusatzfeld_3"), "zusatzfeld_3");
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

private static void addSimpleEntry(List reports, int baseIndex, String category, String label, String key) {
  reports.add(new MenuEntry(baseIndex, label, category, ReportRegistry.pieLabel, new CustomerFieldSpec(label, key)));
}
private static void addCountEntry(List reports, int baseIndex, String category, String label, String key) {
  reports.add(new MenuEntry(baseIndex, label, category, ReportRegistry.barLabel, new CustomerCountSpec(label, key)));
}

private static void addTripleEntry(List reports, int baseIndex, String category, String label, String key, String categoryName) {
  reports.add(new MenuEntry(baseIndex, label, category, ReportRegistry.tableLabel, new CustomerTripleSpec(label, key, categoryName)));
}

private static void addSingleEntry(List reports, int baseIndex, String category, String label) {
  reports.add(new MenuEntry(baseIndex, label, category, ReportRegistry.graphLabel, new CustomerSingleSpec(label)));
}
  
}
