/*
 * Fills the caller's list with cash-out report menu entries at positions 71 to 100: seven field
 * groups followed by three custom-field groups, with no single count entry. Each group adds a
 * pie-kind, a bar-kind and a table-kind entry for one data field on three consecutive positions,
 * for example 71, 72 and 73 for the user group. populate sets the static title before any helper
 * runs, since every helper reads it.
 */
package obviza.chart;

import java.util.List;

import obviza.core.Translator.Messages;

public class OutputTableSetup {
  private static String title = "Ausgabe";

  // Table Cash Out
  //Out Statistics
  public static void populate(List reports) {
	  title = Messages.get("ausgabe");
	  
	addGroup(reports, 71, Messages.get("benutzer"), "create_ben"); //user
	  addGroup(reports, 74, Messages.get("kategorie"), "kat"); //category
	  addGroup(reports, 77, Messages.get("subkategorie"), "subkat"); //subcategory
	  addGroup(reports, 80, Messages.get("land"), "land"); //country
	  addGroup(reports, 83, Messages.get("zahlungsstatus"), "rstatus_bez");
	  addGroup(reports, 86, Messages.get("zahlungsmethode"), "zahlm"); //payment method
	  addGroup(reports, 89, Messages.get("lieferant"), "lieferant_bez"); //supplier
	  // Custom-field groups use parenthesised suffixes, giving labels that end in (1), (2) and
	  // (3); the third such group ends the range at 100.
	  addParenGroup(reports, 92, Messages.get("zusatzfeld_1"), "zusatzfeld_1"); //customfield_a
	  addParenGroup(reports, 95, Messages.get("zusatzfeld_2"), "zusatzfeld_2"); //customfield_b
	  addParenGroup(reports, 98, Messages.get("zusatzfeld_3"), "zusatzfeld_3"); //customfield_c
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

private static void addSimpleEntry(List reports, int index, String heading, String label, String field) {
	reports.add(new MenuEntry(index, label, heading, ReportRegistry.pieLabel, new OutputFieldSpec(label, field)));
}

private static void addCountEntry(List reports, int index, String heading, String label, String field) {
	reports.add(new MenuEntry(index, label, heading, ReportRegistry.barLabel, new OutputCountSpec(label, field)));
}

/**
 * The header argument, the translated category name, becomes the OutputTripleSpec's second key.
 */
private static void addTripleEntry(List reports, int index, String heading, String label, String field, String header) {
	reports.add(new MenuEntry(index, label, heading, ReportRegistry.tableLabel, new OutputTripleSpec(label, field, header)));
}
}
