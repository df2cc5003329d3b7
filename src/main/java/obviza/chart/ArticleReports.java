package obviza.chart;

import java.util.List;

import obviza.core.Translator.Messages;

/**
 * Registers article-related statistic reports into the menu.
 * Articles can be grouped by category, subcategory, status, and custom fields.
 * Same three-reports-per-group pattern as {@link InvoiceReports}.
 */
public class ArticleReports {
	
	/**
	 * Overwritten with the translation on every registration. The helpers read it, so it must be
	 * set before any group is added.
	 */
	private static String articleLabel = "Artikel";

	/**
	 * Populates {@code menuEntryList} with article report entries.
	 *
	 * @param menuEntryList the list to populate; one entry per report per group
	 */
	public static void registerArticleReports(List menuEntryList){

		articleLabel = Messages.get("artikel");
		String articleAmount = articleLabel + ": " + Messages.get("anzahl");
		String category = Messages.get("kategorie");
		String subcategory = Messages.get("subkategorie");
		String status = Messages.get("status");

		// Here articleLabel is the category and articleAmount the title. Id 101 is taken, then
		// each group uses three consecutive ids: 103-105, 106-108, and so on up to 118-120.
		addSingleReport(menuEntryList, 101, articleLabel, articleAmount);
		// Starts must stay at least three apart, or checkDuplicateIds ends the program.
		addNumberedGroup(menuEntryList, 103, category, "kat");
		addNumberedGroup(menuEntryList, 106, subcategory, "subkat");
		addNumberedGroup(menuEntryList, 109, status, "artstatus");
		addBracketedGroup(menuEntryList, 112, Messages.get("zusatzfeld_1"), "zus1");
		addBracketedGroup(menuEntryList, 115, Messages.get("zusatzfeld_2"), "zus2");
		addBracketedGroup(menuEntryList, 118, Messages.get("zusatzfeld_3"), "zus3");

	}
	/** Registers a pie/bar/table triple whose titles end in 1, 2 and 3. */
	private static void addNumberedGroup(List menuConfigs, int startId, String groupLabel, String groupKey) {
		// startId++ assigns pie startId, bar startId + 1 and table startId + 2, e.g. 103, 104,
		// 105. Titles end in " 1", " 2" and " 3".
		addPieReport(menuConfigs, startId++, articleLabel, articleLabel + ": " + groupLabel + " 1", groupKey);
		addBarReport(menuConfigs, startId++, articleLabel, articleLabel + ": " + groupLabel + " 2", groupKey);
		// groupLabel is handed on as the table's category header.
		addTableReport(menuConfigs,startId++, articleLabel, articleLabel + ": " + groupLabel + " 3", groupKey, groupLabel);
	}
	/** Registers a pie/bar/table triple whose titles end in (1), (2) and (3). */
	private static void addBracketedGroup(List menuConfigs, int startId, String groupLabel, String groupKey) {
		addPieReport(menuConfigs, startId++, articleLabel, articleLabel + ": " + groupLabel + " (1)", groupKey);
		addBarReport(menuConfigs, startId++, articleLabel, articleLabel + ": " + groupLabel + " (2)", groupKey);
		addTableReport(menuConfigs, startId++, articleLabel, articleLabel + ": " + groupLabel + " (3)", groupKey, groupLabel);
	}
	
	/** Adds a single-entry pie chart item ({@code pieLabel}). */
	private static void addPieReport(List menuConfigs, int id, String category, String title, String groupColumn) {
		MenuEntry config = new MenuEntry(id, title, category, ReportRegistry.pieLabel, new ArticlePieFactory(title, groupColumn));
		menuConfigs.add(config);
	}
	
	/** Adds a single-entry bar chart item ({@code barLabel}). */
	private static void addBarReport(List menuConfigs, int id, String category, String title, String groupColumn) {
		MenuEntry config = new MenuEntry(id, title, category, ReportRegistry.barLabel, new ArticleBarFactory(title, groupColumn));
		menuConfigs.add(config);
	}
	
	/** Adds a single-entry table item ({@code tableLabel}); the group label becomes the first column header. */
	private static void addTableReport(List menuConfigs,int id, String category, String title, String groupColumn, String headerText) {
		// headerText becomes the first column header of the ArticleTableFactory.
		MenuEntry config = new MenuEntry(id, title, category, ReportRegistry.tableLabel, new ArticleTableFactory(title, groupColumn, headerText));
		menuConfigs.add(config);
	}

	/** Adds a single-entry graph item ({@code graphLabel}). */
	private static void addSingleReport(List menuConfigs, int id, String category, String title) {
		MenuEntry config = new MenuEntry(id, title, category, ReportRegistry.graphLabel, new NamedPanelFactory(title));
		menuConfigs.add(config);
	}

}
