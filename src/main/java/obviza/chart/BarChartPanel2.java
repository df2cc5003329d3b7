/*
 * Draws a vertical bar chart that compares, per value of a configurable grouping column, how many
 * rows of the prefixed dict_lieferant table were created in the period chosen on a shared
 * ReportPanel2 against a comparison period: the month before, or the same range one year earlier
 * when all months are selected. refresh and reload, reached directly or through handleEvent, call
 * renderChart. renderChart runs queryCounts once per period into one map keyed by group value,
 * turns the sorted totals into two dataset series and swaps a new ChartPanel into chartHolder. The
 * cached month and year let refresh skip rendering when the selection is unchanged.
 */
package obviza.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.TabPanel;

public class BarChartPanel2 extends JPanel implements TabPanel {
	private AppState app;

	/**
	 * Returned unchanged by getRow; nothing else in this class reads it.
	 */
	private DataRow params;

	/**
	 * Supplies the selected month index, year, date range and all-months flag, and is the object
	 * removeEntry asks to remove a tab.
	 */
	private ReportPanel2 periodSelector;

	private String title;
	/**
	 * Column name spliced into the SQL as both the select and the group-by key; its values become
	 * the bar categories.
	 */
	private String groupColumn;

	/**
	 * Month index and year of the last render that was started; -1 before the first refresh and
	 * again after reload or a failed render.
	 */
	private int cachedMonth = -1;
	private int cachedYear = -1;

	/**
	 * Set only as the constructor's last step, so isInitialized reports false while the setup
	 * calls run.
	 */
	private boolean initialized = false;

	public BarChartPanel2(ReportPanel2 periodSelector,
	                      DataRow params,
	                      String title,
	                      String groupColumn) {
		// Builds chartHolder first; it reads neither app nor the other fields, which are assigned
		// after it.
		initComponents();
		app = AppState.getInstance();
		this.periodSelector = periodSelector;
		this.params = params;
		this.title = title;
		this.groupColumn = groupColumn;
		postInit();
		configureListeners();
		initialized = true;
	}

	@Override
	public String getTitle() { return title; }

	/**
	 * The cached pair is stored before rendering and cleared again when the render fails, so the
	 * next refresh retries it.
	 */
	public void refresh() {
		// A selection with the same month index and the same year as the last started render is
		// already on screen, so nothing is queried.
		if (cachedMonth == periodSelector.selectedMonthIndex() &&
		    cachedYear == periodSelector.selectedYear()) {
			return;
		}
		cachedMonth = periodSelector.selectedMonthIndex();
		cachedYear = periodSelector.selectedYear();
		try {
			renderChart();
		} catch (Exception e) {
			// Reached for any Exception from renderChart, including checked SQL exceptions that
			// queryCounts passes on through rethrow without declaring them.
			cachedMonth = -1;
			cachedYear = -1;
			app.reportTcpError("Exception in " + getClass() + ": " + e);
			app.showUnknownError();
		}
	}

	private void postInit() {
	}

	@Override
	public void handleEvent(int aSource) {
		// Source 0 renders only on a changed selection, source 1 forces a new render through
		// reload, and other values do nothing.
		if (aSource == 0) refresh();
		else if (aSource == 1) reload();
	}

	private void configureListeners() {

	}

	private void initComponents() {
		// Placeholder shown until the first render; renderChart later empties it and switches it
		// to BorderLayout.
		chartHolder = new JPanel();

		chartHolder.setBackground(new Color(204, 204, 204));

		GroupLayout layout = new GroupLayout(chartHolder);
		chartHolder.setLayout(layout);
		// The gaps give chartHolder a preferred size of 397 by 346 that can grow without limit.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                                .addGap(0, 397, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                              .addGap(0, 346, Short.MAX_VALUE));

		GroupLayout groupLayout = new GroupLayout(this);
		setLayout(groupLayout);
		// The panel's own layout stretches chartHolder over its whole width and height.
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                                          .addComponent(chartHolder,
		                                                        GroupLayout.DEFAULT_SIZE,
		                                                        GroupLayout.DEFAULT_SIZE,
		                                                        Short.MAX_VALUE));
		groupLayout
				.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				                             .addComponent(chartHolder,
				                                           GroupLayout.Alignment.TRAILING,
				                                           GroupLayout.DEFAULT_SIZE,
				                                           GroupLayout.DEFAULT_SIZE,
				                                           Short.MAX_VALUE));
	}

	@Override
	public JPanel getContent() { return this; }

	/**
	 * Both flags are fixed at false for this chart tab, which has nothing to save.
	 */
	@Override
	public boolean isSaved() { return false; }

	@Override
	public boolean isNew() { return false; }

	@Override
	public String getConfirmTitle() { return app.translate("bestaetigung"); }

	@Override
	public String getConfirmMessage() { return Messages.getString("moechten_sie_die_auswertung_schliessen"); }

	@Override
	public boolean isInitialized() { return initialized; }

	@Override
	public void removeEntry(int aEvent) { periodSelector.removeTab(aEvent); }

	@Override
	public DataRow getRow() { return params; }

	public void reload() {
		// Clearing the cache makes the following refresh render again, unless the selector itself
		// reports month index -1 and year -1.
		cachedMonth = -1;
		cachedYear = -1;
		refresh();
	}

	private void renderChart() {
		// One map gathers both periods, so each group value yields a single CategoryTotals that
		// carries the first-period count as its amount and the comparison count as its second
		// amount.
		Map<String, CategoryTotals> map = new HashMap<>();
		final Date fromDate = periodSelector.startDate();
		final Date toDate = periodSelector.endDate();

		// Type 0 adds each group's count to its first amount.
		queryCounts(map, fromDate, toDate, 0);

		// Query second amount
		Date fromDateSecond = DateUtils.shiftDate(fromDate, Calendar.MONTH, -1);
		Date toDateSecond = DateUtils.endOfMonth(fromDateSecond);
		// In all-months mode both bounds move back one year, so the comparison covers the same
		// range of the prior year; otherwise it is the month before the start date, ending at its
		// DateUtils.endOfMonth.
		if (periodSelector.isAllMonths()) {
			fromDateSecond = DateUtils.shiftDate(fromDate, Calendar.YEAR, -1);
			toDateSecond = DateUtils.shiftDate(toDate, Calendar.YEAR, -1);
		}
		// Type 1 adds to the second amount; a group found in only one period gets nothing added on
		// the other side.
		queryCounts(map, fromDateSecond, toDateSecond, 1);

		// Both series loop over this one list, so their categories come in the same order.
		List<CategoryTotals> list = CategoryTotals.sortedValues(map);

		// Create dataset([value], [series], [category name]
		DefaultCategoryDataset data = new DefaultCategoryDataset();
		// The first series is named after the start date's month and year, or after its year alone
		// in all-months mode.
		String seriesName = DateUtils.monthYearName(app, fromDate);
		if (periodSelector.isAllMonths()) {
			// Date.getYear() counts from 1900
			seriesName = Messages.getString("jahr") + " " + (fromDate.getYear() + 1900);
		}
		// Add first series
		for (CategoryTotals totals : list) {
			// The Money total is turned into a double because the dataset holds plain numbers.
			double amount = totals.getAmount().toDouble();
			String categoryName = totals.getName();

			// Shorten long category names with "...", unless another long name shares the first
			// 32 characters; such a name is kept whole so each group keeps its own bar.
			if (categoryName.length() > 35 && !CategoryTotals.sharesPrefix(list, categoryName)) {
				// A 40-character name becomes its first 32 characters plus "...", 35 characters in
				// all.
				categoryName = categoryName.substring(0, 32) + "...";
			}
			// An empty group name, which also covers NULL group values, is labelled with the
			// translated "rest" text.
			if (categoryName.isEmpty()) {
				categoryName = app.translate("rest");
			}
			// Adding an existing series and category pair replaces its value, so an empty name
			// beside a literal "rest" shows as one bar.
			data.addValue(amount, seriesName, categoryName);
		}

		// Add second series
		seriesName = DateUtils.monthYearName(app, fromDateSecond);
		if (periodSelector.isAllMonths()) {
			seriesName = Messages.getString("jahr") + " " + (fromDateSecond.getYear() + 1900);
		}
		// This loop must apply the same shortening and "rest" rules as the first one, or its bars
		// would fall into different categories from the first series.
		for (CategoryTotals totals : list) {
			final double secondAmount = totals.getSecondAmount().toDouble();
			String categoryName = totals.getName();

			// Shorten long category names with "..."
			if (categoryName.length() > 35 && !CategoryTotals.sharesPrefix(list, categoryName)) {
				categoryName = categoryName.substring(0, 32) + "...";
			}
			if (categoryName.isEmpty()) {
				categoryName = app.translate("rest");
			}
			data.addValue(secondAmount, seriesName, categoryName);
		}

		// Update title
		String title = Messages.getString("vergleich_zum_vormonat");
		// The heading names a comparison with the previous year in all-months mode, and with the
		// previous month otherwise.
		if (periodSelector.isAllMonths()) {
			title = Messages.getString("vergleich_zum_vorjahr");
		}

		// Generate bar chart
		final JFreeChart chart = ChartFactory.createBarChart(
				Messages.getString("lieferanten") + " - " + title, "", "",
				data, PlotOrientation.VERTICAL,
				true, true, false);
		// The chart built above has the legend and tooltips on, URLs off and empty axis labels;
		// the 300 by 263 preferred size is only a starting size, since BorderLayout in chartHolder
		// stretches the chart.
		final ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new Dimension(300, 263));

		// Change colors and tool tips
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		// These casts hold for charts from ChartFactory.createBarChart, whose plot is a
		// CategoryPlot drawn by a BarRenderer.
		BarRenderer renderer = (BarRenderer) plot.getRenderer();
		renderer.setSeriesPaint(0, ReportColors.green);
		renderer.setSeriesPaint(1, ReportColors.orange);
		// An item margin of 0 puts the two bars of one category side by side with no gap.
		renderer.setItemMargin(0.0D);
		// Tooltips show the hovered bar's category label.
		renderer.setToolTipGenerator(new ColumnKeyTooltipGenerator(this));

		// Add chart to charts panel
		final JPanel panel = chartHolder;
		// Removing the previous ChartPanel first keeps only one chart in the holder across
		// refreshes.
		panel.removeAll();
		// BorderLayout replaces the placeholder GroupLayout so that the single chart fills the
		// holder.
		panel.setLayout(new BorderLayout());
		panel.add(chartPanel);
		panel.repaint();
		// updateUI and paintAll with the holder's graphics make the new chart appear at once
		// instead of on a later repaint.
		panel.updateUI();
		panel.paintAll(panel.getGraphics());
	}

	/**
	 * Query count for each category.
	 * Type 0 is the first series, type 1 the second series of the chart.
	 */
	private void queryCounts(Map<String, CategoryTotals> map, Date fromDate, Date toDate, int type) {
		try {
			// Counts rows whose createdt, passed through the database's date function, lies
			// between the two dates with both ends included, giving one result row per group
			// value.
			String query = "select " + groupColumn + ",count(*) as ct from " + app.getTablePrefix() + "dict_lieferant where " +
			               SqlUtil.getDateFunction() + "(createdt)>=" + SqlUtil.buildDateToSql(fromDate) + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(toDate) + " group by " + groupColumn;
			ResultSet rs = Database.query(query);
			try {
			while (rs.next()) {
				// A NULL group value is counted with the empty one, under the "rest" label.
				final String group = rs.getString(1) == null ? "" : rs.getString(1);
				// The count is read as a float and wrapped as Money; a NULL count leaves the
				// freshly created Money.
				final float amount = rs.getFloat(2);
				Money moneyAmount = new Money();
				if (!rs.wasNull()) {
					moneyAmount = Money.fromFloat(amount);
				}
				moneyAmount.setSign(1);
				// A group's first row creates a CategoryTotals and stores it in the map, and later
				// rows with the same key add to it. For example, a NULL group with 3 rows and an
				// empty group with 2 rows both add to the key "".
				CategoryTotals totals = map.get(group);
				if (totals == null) {
					totals = new CategoryTotals(group);
					if (type == 0) {
						totals.addAmount(moneyAmount);
					} else {
						totals.addSecondAmount(moneyAmount);
					}
					map.put(group, totals);
				} else {
					if (type == 0) {
						totals.addAmount(moneyAmount);
					} else {
						totals.addSecondAmount(moneyAmount);
					}
				}
			}
			} finally {
				// Under JDBC, closing the statement in finally also closes this result set, even
				// when reading a row throws.
				rs.getStatement().close();
			}
		} catch (Throwable e) { throw rethrow(e); }
	}

	/**
	 * Rethrows any throwable, including checked exceptions, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so the
		// original throwable leaves unchanged, checked or not, and the compiler asks for no throws
		// clause; the RuntimeException return type only lets callers write throw rethrow(e).
		throw (T) thrown;
	}

	/**
	 * Holds the current chart; it is created by initComponents before the constructor's other
	 * steps.
	 */
	private JPanel chartHolder;
}
