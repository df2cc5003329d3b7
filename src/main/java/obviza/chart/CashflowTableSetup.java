/*
 * Adds four cash-flow report entries to the caller's list, at positions 1 to 4. The first two are
 * table-kind and the last two are graph-kind. Each label is the translated section title, a colon
 * and a translated suffix.
 */
package obviza.chart;

import java.util.List;

import obviza.core.Translator.Messages;

public class CashflowTableSetup {
  private static String title = "Ein-/Ausgabe";

  public static void populate(List reports) {
	// Reassigned on every call, so labels use the current translation; the German literal above
	// only holds until the first populate.
	title = Messages.get("ein-/ausgabe"); //Cashflow
	  
    String label = title + ": " + Messages.get("saldo");
    reports.add(new MenuEntry(1, label, title, ReportRegistry.tableLabel,
      new BalanceSpec(label)));

    label = title + ": " + Messages.get("journal");
    reports.add(new MenuEntry(2, label, title, ReportRegistry.tableLabel,
      new JournalSpec(label)));

    label = title + ": " + Messages.get("anzahl");
    reports.add(new MenuEntry(3, label, title, ReportRegistry.graphLabel,
      new CountSpec(label)));

    label = title + ": " + Messages.get("summe");
    reports.add(new MenuEntry(4, label, title, ReportRegistry.graphLabel,
      new SumSpec(label)));
  }
}
