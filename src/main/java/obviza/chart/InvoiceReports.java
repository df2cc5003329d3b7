package obviza.chart;

import java.util.List;

import obviza.core.Translator.Messages;

/**
 * Registers invoice/order-related statistic reports into the {@link MenuEntry} list.
 * For each grouping column (user, type, payment status, customer, etc.) three entries
 * are added: pie chart, bar chart, and table view.
 * Custom fields use parenthesised numbering via {@link #addBracketedGroup}.
 */
public class InvoiceReports {
	
	/**
	 * Overwritten with the translation on every registration. The helpers read it, so it must be
	 * set before any group is added.
	 */
	private static String invoiceLabel = "Rechnung";
	
	/** Populates {@code menuEntries} with all invoice report entries. */
	public static void registerInvoiceReports(List menuEntries){
		
		invoiceLabel = Messages.get("rechnung");
		String userLabel = Messages.get("benutzer");
		String invoiceTypeLabel = Messages.get("rechnungsart");
		String paymentStatusLabel = Messages.get("zahlungsstatus");
		String clientLabel = Messages.get("kunde");
		String customerCategoryLabel = Messages.get("kundenkategorie");
		String shippingStatusLabel = Messages.get("versandstatus");
		String shippingMethodLabel = Messages.get("versandart");
		String rateLabel = Messages.get("tarif");
		String orderMethodLabel = Messages.get("bestellweg");
		String accountLabel = Messages.get("geldkonto");
		String paymentMethodLabel = Messages.get("zahlungsmethode");		
		String z1Label = Messages.get("zusatzfeld_1");
		String z2Label = Messages.get("zusatzfeld_2");
		String z3Label = Messages.get("zusatzfeld_3");
		String z4Label = Messages.get("zusatzfeld_4");
		String z5Label = Messages.get("zusatzfeld_5");
		String z6Label = Messages.get("zusatzfeld_6");
		String z7Label = Messages.get("zusatzfeld_7");
		String z8Label = Messages.get("zusatzfeld_8");
		
		// Each group takes id, id + 1 and id + 2: 5-7, 8-10 up to 17-19, then 29-31 up to 44-46.
		// Ids 20 to 28 are not assigned here.
		addNumberedGroup(menuEntries, 5, userLabel, "create_ben");
		// New starts must stay at least three apart, because ReportRegistry ends the program on a
		// duplicate id.
		addNumberedGroup(menuEntries, 8, invoiceTypeLabel, "rechnungsart");
		addNumberedGroup(menuEntries, 11, paymentStatusLabel, "rstatus_bez");
		addNumberedGroup(menuEntries, 14, clientLabel, "kunde_bez");
		addNumberedGroup(menuEntries, 17, customerCategoryLabel, "kunde_kat");
		addNumberedGroup(menuEntries, 29, shippingStatusLabel, "v_status");
		addNumberedGroup(menuEntries, 32, shippingMethodLabel, "v_art");
		addNumberedGroup(menuEntries, 35, rateLabel, "zus_tarif");
		addNumberedGroup(menuEntries, 38, orderMethodLabel, "zus_bweg");
		addNumberedGroup(menuEntries, 41, accountLabel, "konto_bez");
		addNumberedGroup(menuEntries, 44, paymentMethodLabel, "zahlm");

		// The extra-field groups continue from 47-49 through 68-70.
		addBracketedGroup(menuEntries, 47, z1Label, "zus_1");
		addBracketedGroup(menuEntries, 50, z2Label, "zus_2");
		addBracketedGroup(menuEntries, 53, z3Label, "zus_3");
		addBracketedGroup(menuEntries, 56, z4Label, "zus_4");
		addBracketedGroup(menuEntries, 59, z5Label, "zus_5");
		addBracketedGroup(menuEntries, 62, z6Label, "zus_6");
		addBracketedGroup(menuEntries, 65, z7Label, "zus_7");
		addBracketedGroup(menuEntries, 68, z8Label, "zus_8");

	}
	/** Registers a pie/bar/table triple whose titles end in 1, 2 and 3. */
	private static void addNumberedGroup(List menuEntries, int id, String label, String column) {
		// For id 5 this gives pie 5, bar 6 and table 7, with titles "<invoice>: <label> 1", "… 2"
		// and "… 3".
		addPieReport(menuEntries, id++, invoiceLabel, invoiceLabel + ": " + label + " 1", column);
		addBarReport(menuEntries, id++, invoiceLabel, invoiceLabel + ": " + label + " 2", column);
		// label becomes the category column header of the table.
		addTableReport(menuEntries,id++, invoiceLabel, invoiceLabel + ": " + label + " 3", column, label);
	}
	/** Registers a pie/bar/table triple whose titles end in (1), (2) and (3). */
	private static void addBracketedGroup(List menuEntries, int id, String label, String column) {
		addPieReport(menuEntries, id++, invoiceLabel, invoiceLabel + ": " + label + " (1)", column);
		addBarReport(menuEntries, id++, invoiceLabel, invoiceLabel + ": " + label + " (2)", column);
		addTableReport(menuEntries, id++, invoiceLabel, invoiceLabel + ": " + label + " (3)", column, label);
	}
	/** Adds a pie chart entry ({@code pieLabel}) for the given grouping column. */
	private static void addPieReport(List menuEntries, int id, String category, String title, String column) {
		MenuEntry rBL = new MenuEntry(id, title, category, ReportRegistry.pieLabel, new InvoicePieFactory(title, column));
		menuEntries.add(rBL);
	}
	/** Adds a bar chart entry ({@code barLabel}) for the given grouping column. */
	private static void addBarReport(List menuEntries, int id, String category, String title, String column) {
		MenuEntry rBC = new MenuEntry(id, title, category, ReportRegistry.barLabel, new InvoiceBarFactory(title, column));
		menuEntries.add(rBC);
	}
	/** Adds a table entry ({@code tableLabel}) showing sales broken down by the given column and field label. */
	private static void addTableReport(List menuEntries,int id, String category, String title, String column, String label) {
		MenuEntry rBT = new MenuEntry(id, title, category, ReportRegistry.tableLabel, new InvoiceTableFactory(title, column, label));
		menuEntries.add(rBT);
	}
}
