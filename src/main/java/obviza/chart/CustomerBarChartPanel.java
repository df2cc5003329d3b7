package obviza.chart;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

import lombok.SneakyThrows;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.TabPanel;

/*
 * Customer report panel rendered as a bar chart. It compares customer counts by the chosen grouping column across the
 * current period and the previous period, visualizing totals with JFreeChart and color coded bars.
 */
public class CustomerBarChartPanel extends JPanel implements TabPanel {

	private AppState context;
	private DataRow tab;
	private ReportPanel2 filter;
	private String title;
	private String groupColumn;
	private int lastMonth = -1;
	private int lastYear = -1;
	private boolean initialized = false;

	/**
	 * initComponents must run first because it creates contentPanel, which buildChart fills.
	 * initialized is set last, so isInitialized turns true only after the whole constructor has
	 * finished.
	 */
	public CustomerBarChartPanel(final ReportPanel2 filter, final DataRow tab, final String title,
			final String groupColumn) {
		initComponents();
		context = AppState.getInstance();
		this.filter = filter;
		this.tab = tab;
		this.title = title;
		this.groupColumn = groupColumn;
		initData();
		initListeners();
		initialized = true;
	}

	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Skips the rebuild when the filter's month index and year match the pair last drawn. The pair
	 * is stored before buildChart runs and cleared again when the build fails, so the next refresh
	 * retries it. Errors are reported and shown to the user instead of being thrown.
	 */
	public void refresh() {
		if (lastMonth == filter.selectedMonthIndex() && lastYear == filter.selectedYear())
			return;
		lastMonth = filter.selectedMonthIndex();
		lastYear = filter.selectedYear();
		try {
			buildChart();
		} catch (Exception e) {
			lastMonth = -1;
			lastYear = -1;
			context.reportTcpError("Exception in " + this.getClass() + ": " + e);
			context.showUnknownError();
		}
	}

	private void initData() {
	}

	/**
	 * Event 0 is a refresh that may be skipped, event 1 forces a rebuild, and any other value is
	 * ignored.
	 */
	@Override
	public void handleEvent(int event) {
		if (event == 0) {
			refresh();
		} else if (event == 1) {
			resetAndRefresh();
		}
	}

	private void initListeners() {
	}

	@Override
	public JPanel getContent() {
		return this;
	}

	@Override
	public boolean isSaved() {
		return false;
	}

	@Override
	public boolean isNew() {
		return false;
	}

	@Override
	public String getConfirmTitle() {
		return context.translate("bestaetigung");
	}

	@Override
	public String getConfirmMessage() {
		return Messages.getString("moechten_sie_die_auswertung_schliessen");
	}

	@Override
	public boolean isInitialized() {
		return this.initialized;
	}

	@Override
	public void removeEntry(int selIndex) {
		filter.removeTab(selIndex);
	}

	@Override
	public DataRow getRow() {
		return tab;
	}

	/**
	 * Resetting to -1, the starting value, makes the next refresh rebuild unless the filter itself
	 * reports -1.
	 */
	public void resetAndRefresh() {
		lastMonth = -1;
		lastYear = -1;
		refresh();
	}

	/**
	 * Current-period counts go into the first amount and previous-period counts into the second
	 * amount of the same map entry. This way both series share one set of categories.
	 */
	private void buildChart() {
		Map<String, CategoryTotals> categoryMap = new HashMap<>();
		Date dateFrom = filter.startDate();
		Date dateTo = filter.endDate();
		loadCounts(categoryMap, dateFrom, dateTo, 0);

		// By default the previous period starts one month before the range start, and its end is
		// derived from that start by endOfMonth. When all months are selected, both ends move
		// back one year instead.
		Date prevFrom = DateUtils.shiftDate(dateFrom, Calendar.MONTH, -1);
		Date prevTo = DateUtils.endOfMonth(prevFrom);
		if (filter.isAllMonths()) {
			prevFrom = DateUtils.shiftDate(dateFrom, Calendar.YEAR, -1);
			prevTo = DateUtils.shiftDate(dateTo, Calendar.YEAR, -1);
		}
		loadCounts(categoryMap, prevFrom, prevTo, 1);

		List<CategoryTotals> categories = CategoryTotals.sortedValues(categoryMap);

		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		String columnName = DateUtils.monthYearName(context, dateFrom);
		if (filter.isAllMonths())
			columnName = Messages.getString("jahr") + " " + (dateFrom.getYear() + 1900);
		for (final CategoryTotals category : categories) {
			double amount = category.getAmount().toDouble();
			String categoryName = category.getName();
			// Names longer than 35 characters are cut to 32 plus "...", so a 40-character name
			// becomes 35 characters, unless another long name shares the first 32 characters; such
			// a name is kept whole so each group keeps its own column. The empty check runs after
			// the cut, and an empty name is shown under the "rest" text.
			if (categoryName.length() > 35 && !CategoryTotals.sharesPrefix(categories, categoryName))
				categoryName = categoryName.substring(0, 32) + "...";
			if (categoryName.isEmpty())
				categoryName = context.translate("rest");
			dataset.addValue(amount, columnName, categoryName);
		}
		columnName = DateUtils.monthYearName(context, prevFrom);
		if (filter.isAllMonths())
			columnName = Messages.getString("jahr") + " " + (prevFrom.getYear() + 1900);
		// This uses the same sorted list as the first loop, so every category gets a value in both
		// series in the same order.
		for (final CategoryTotals category : categories) {
			double amount = category.getSecondAmount().toDouble();
			String categoryName = category.getName();
			if (categoryName.length() > 35 && !CategoryTotals.sharesPrefix(categories, categoryName))
				categoryName = categoryName.substring(0, 32) + "...";
			if (categoryName.isEmpty())
				categoryName = context.translate("rest");
			dataset.addValue(amount, columnName, categoryName);
		}

		String diagrammTitel = Messages.getString("vergleich_zum_vormonat");
		if (filter.isAllMonths())
			diagrammTitel = Messages.getString("vergleich_zum_vorjahr");
		final JFreeChart chart = ChartFactory.createBarChart(Messages.getString("kunden") + " - " + diagrammTitel, "",
				"", dataset, PlotOrientation.VERTICAL, true, true, false);

		final ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new Dimension(300, 263));

		// Series 0 is the current period because it was added first, and series 1 is the previous
		// period. An item margin of 0 puts a category's two bars side by side with no gap.
		final BarRenderer renderer = (BarRenderer) ((CategoryPlot) chart.getPlot()).getRenderer();
		renderer.setSeriesPaint(0, ReportColors.green);
		renderer.setSeriesPaint(1, ReportColors.orange);
		renderer.setItemMargin(0);
		renderer.setToolTipGenerator(new CustomerBarTooltipGenerator(this));

		// The old chart is removed first, so repeated refreshes replace it rather than stack
		// charts. BorderLayout replaces the GroupLayout from initComponents so the chart fills the
		// panel.
		contentPanel.removeAll();
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(chartPanel);
		contentPanel.repaint();
		contentPanel.updateUI();
		contentPanel.paintAll(contentPanel.getGraphics());
	}

	/**
	 * Counts customers per group value whose creation date lies between dateFrom and dateTo.
	 * typ 0 adds into the first amount and any other value into the second. A NULL count keeps a
	 * default Money, and the sign is forced to 1.
	 */
	@SneakyThrows
	private void loadCounts(final Map<String, CategoryTotals> categoryMap, final Date dateFrom,
			final Date dateTo, final int typ) {
		ResultSet rs = Database.query("select " + groupColumn + ",count(*) as ct from "
				+ context.getTablePrefix() + "kunde" + " where " + SqlUtil.getDateFunction()
				+ "(createdt)>=" + SqlUtil.buildDateToSql(dateFrom) + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(dateTo) + " group by " + groupColumn);
		try {
		while (rs.next()) {
			String category = rs.getString(1);
			if (category == null)
				category = "";
			float amount = rs.getFloat(2);
			Money moneyStueck = new Money();
			if (!rs.wasNull())
				moneyStueck = Money.fromFloat(amount);
			moneyStueck.setSign(1);
			CategoryTotals categoryTotal = categoryMap.get(category);
			if (categoryTotal == null) {
				categoryTotal = new CategoryTotals(category);
				if (typ == 0)
					categoryTotal.addAmount(moneyStueck);
				else
					categoryTotal.addSecondAmount(moneyStueck);
				categoryMap.put(category, categoryTotal);
			} else {
				if (typ == 0)
					categoryTotal.addAmount(moneyStueck);
				else
					categoryTotal.addSecondAmount(moneyStueck);
			}
		}
		} finally {
			rs.getStatement().close();
		}
	}

	private javax.swing.JPanel contentPanel;
	/**
	 * The gaps give contentPanel a preferred size of 397×346 with minimum 0 and no upper limit, so
	 * it can grow with the tab.
	 */
	private void initComponents() {
		contentPanel = new javax.swing.JPanel();

		contentPanel.setBackground(new java.awt.Color(204, 204, 204));

		javax.swing.GroupLayout contentLayout = new javax.swing.GroupLayout(contentPanel);
		contentPanel.setLayout(contentLayout);
		contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 397, Short.MAX_VALUE));
		contentLayout.setVerticalGroup(contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 346, Short.MAX_VALUE));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(contentPanel,
						javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(contentPanel,
						javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

}
