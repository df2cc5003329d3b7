/*
 * Fills the caller's list with document report menu entries: a graph-kind count entry at 191, two
 * field groups at 193 and 196, and eight custom-field groups from 235 to 258. Each group adds a
 * pie-kind, a bar-kind and a table-kind entry for one data field on three consecutive positions.
 * populate sets the static title before any helper runs, since every helper reads it for the
 * section and the label prefix.
 */
package obviza.chart;

import java.util.List;

import obviza.core.Translator.Messages;

public class DocumentTableSetup {
  private static String title = "Dokument";

  //Document Statistics
  public static void populate(List reports) {
	  		
	    title = Messages.get("dokument");
	    
	    addSingleEntry(reports, 191, title, title + ": " + Messages.get("anzahl"));
	    addGroup(reports, 193, Messages.get("ersteller"), "create_ben");
	    addGroup(reports, 196, Messages.get("dokumentenart"), "dok_art");
	    // Each custom-field group takes three positions, so zus_1 uses 235 to 237, and zus_8,
	    // starting at 256, ends at 258.
	    addParenGroup(reports, 235, Messages.get("zusatzfeld_1"), "zus_1");
	    addParenGroup(reports, 238, Messages.get("zusatzfeld_2"), "zus_2");
	    addParenGroup(reports, 241, Messages.get("zusatzfeld_3"), "zus_3");
	    addParenGroup(reports, 244, Messages.get("zusatzfeld_4"), "zus_4");
	    addParenGroup(reports, 247, Messages.get("zusatzfeld_5"), "zus_5");
	    addParenGroup(reports, 250, Messages.get("zusatzfeld_6"), "zus_6");
	    addParenGroup(reports, 253, Messages.get("zusatzfeld_7"), "zus_7");
	    addParenGroup(reports, 256, Messages.get("zusatzfeld_8"), "zus_8");
  }

private static void addGroup(List reports, int baseIndex, String category, String key) {
	// baseIndex is a local copy, so the post-increments only number this group's three entries and
	// leave the caller's value unchanged.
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
	reports.add(new MenuEntry(index, label, heading, obviza.chart.ReportRegistry.pieLabel, new DocumentFieldSpec(label, field)));
}

private static void addCountEntry(List reports, int index, String heading, String label, String field) {
	reports.add(new MenuEntry(index, label, heading, obviza.chart.ReportRegistry.barLabel, new DocumentCountSpec(label, field)));
}

/**
 * The header argument is the translated category name and becomes the table spec's second key.
 */
private static void addTripleEntry(List reports, int index, String heading, String label, String field, String header) {
	reports.add(new MenuEntry(index, label, heading, obviza.chart.ReportRegistry.tableLabel, new DocumentTripleSpec(label, field, header)));
}

private static void addSingleEntry(List reports, int index, String heading, String label) {
	 reports.add(new MenuEntry(index, label, heading, obviza.chart.ReportRegistry.graphLabel, new DocumentSingleSpec(label)));
}
}
