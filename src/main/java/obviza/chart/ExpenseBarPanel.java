/*
 * Shows expense totals per group as a bar chart that sets the filter's selected period beside a
 * comparison period: the previous month or, when all months are selected, the previous year.
 * refresh compares the filter's month and year with the last drawn ones and only then calls
 * updateChart. updateChart runs loadExpenses once per period into one map keyed by group, sorts
 * it, and builds two bar series that replace the chart inside chartHolder. The paid-only checkbox
 * limits both queries to rows with rstatus=1. It does not change month or year, so a change to it
 * shows only through reload, which clears the cached month and year first.
 */
package obviza.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabPanel;

public class ExpenseBarPanel extends JPanel implements TabPanel {
	private AppState app;
	private DataRow module;
	private ReportPanel2 filter;
	private String title;
	/**
	 * Column name placed directly into the select list and the group by clause; each distinct
	 * value becomes one category on the x axis.
	 */
	private String groupColumn;
	/**
	 * Month index and year of the last drawn chart; -1 marks nothing drawn, so the next refresh
	 * always queries.
	 */
	private int lastMonth = -1;
	private int lastYear = -1;
	/**
	 * Set only as the constructor's last step, so isInitialized reports false while the controls
	 * are still being built.
	 */
	private boolean initialized = false;
	private JCheckBox paidOnlyBox;
	private JPanel chartHolder;
	private JPanel optionsPanel;

	public ExpenseBarPanel(ReportPanel2 panel, DataRow row, String txt, String cat) {
		// initLayout must run first: it creates paidOnlyBox, chartHolder and optionsPanel, which
		// initControls and updateChart use.
		initLayout();
		app = AppState.getInstance();
		filter = panel;
		module = row;
		title = txt;
		groupColumn = cat;
		initControls();
		afterInit();
		initialized = true;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void refresh() {
		// A second refresh with the same month index and year returns here without touching the
		// database.
		if (lastMonth == filter.selectedMonthIndex() && lastYear == filter.selectedYear()) return;
		lastMonth = filter.selectedMonthIndex();
		lastYear = filter.selectedYear();
		try {
			updateChart();
		}
		catch (Exception ex) {
			// Clearing the cache after a failure lets the next refresh query again, even for the
			// same period.
			lastMonth = -1;
			lastYear = -1;
			app.reportTcpError("Exception in " + getClass() + ": " + ex);
			app.showUnknownError();
		}
	}

	private void initControls() {
		paidOnlyBox.setText(Messages.get("nur_bezahlte_ausgaben"));
		// Bound with event code 1, the code that handleEvent turns into reload, so a checkbox
		// change is not stopped by the month/year check in refresh.
		FilterBinder.bind(this, paidOnlyBox, 1);
	}

	@Override
	public void handleEvent(int event) {
		// Event 0 redraws only when the period changed, event 1 always redraws, and other codes
		// are ignored.
		if (event == 0) {
			refresh();
		} else if (event == 1) {
			reload();
		}
	}

	private void afterInit() {
	}

	private void initLayout() {
		chartHolder = new JPanel();
		optionsPanel = new JPanel();
		paidOnlyBox = new JCheckBox();

		chartHolder.setBackground(new Color(204, 204, 204));

		GroupLayout chartHolderLayout = new GroupLayout(chartHolder);
		chartHolder.setLayout(chartHolderLayout);
		chartHolderLayout.setHorizontalGroup(
			chartHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
		);
		// The empty chart area keeps a minimum height of 296 and grows in both directions until
		// updateChart replaces this layout.
		chartHolderLayout.setVerticalGroup(
			chartHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 296, Short.MAX_VALUE)
		);

		// Placeholder text; initControls replaces it with the translated label.
		paidOnlyBox.setText("Nur bezahlte Ausgaben");

		GroupLayout optionsLayout = new GroupLayout(optionsPanel);
		optionsPanel.setLayout(optionsLayout);
		optionsLayout.setHorizontalGroup(
			optionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(optionsLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(paidOnlyBox)
					.addContainerGap(189, Short.MAX_VALUE)
				)
		);
		optionsLayout.setVerticalGroup(
			optionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(optionsLayout.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(paidOnlyBox)
				)
		);

		GroupLayout outerLayout = new GroupLayout(this);
		setLayout(outerLayout);
		outerLayout.setHorizontalGroup(
			outerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(chartHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(optionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		// Options row on top at its preferred height, chart area below taking all remaining
		// height.
		outerLayout.setVerticalGroup(
			outerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, outerLayout.createSequentialGroup()
					.addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(chartHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				)
		);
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
		return app.translate("bestaetigung");
	}

	@Override
	public String getConfirmMessage() {
		return Messages.get("moechten_sie_die_auswertung_schliessen");
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public void removeEntry(int index) {
		filter.removeTab(index);
	}

	@Override
	public DataRow getRow() {
		return module;
	}

	/**
	 * Forces a redraw by invalidating the cached month and year, for example after the paid-only
	 * filter changed.
	 */
	public void reload() {
		lastMonth = -1;
		lastYear = -1;
		refresh();
	}

	private void updateChart() throws SQLException, AppException {
		Map<String, CategoryTotals> valueMap = new HashMap<String, CategoryTotals>();
		Date start = filter.startDate();
		Date end = filter.endDate();

		// Index 0 fills the current-period amount of each group.
		loadExpenses(valueMap, start, end, 0);

		// By default the comparison period starts one month before start, and
		// DateUtils.endOfMonth derives its end from prevStart.
		Date prevStart = DateUtils.shiftDate(start, Calendar.MONTH, -1);
		Date prevEnd =  DateUtils.endOfMonth(prevStart);

		// Both ends move back one year, so a range from 1 January to 31 December 2023 is compared
		// with the same days of 2022.
		if (filter.isAllMonths()) {
			// compare whole years
			prevStart = DateUtils.shiftDate(start, Calendar.YEAR, -1);
			prevEnd = DateUtils.shiftDate(end, Calendar.YEAR, -1);
		}

		// Index 1 adds the comparison amounts to the same map, so a group found in only one period
		// still gets a category, with its other amount left as a new CategoryTotals starts it.
		loadExpenses(valueMap, prevStart, prevEnd, 1);

		// Both series below iterate this one sorted list, so they share the same category keys in
		// the same order.
		List<CategoryTotals> list = CategoryTotals.sortedValues(valueMap);

		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		String legend1 = DateUtils.monthYearName(app, start);

		if (filter.isAllMonths()) {
			// Date.getYear counts from 1900, so a value of 123 becomes the label year 2023.
			legend1 = Messages.get("jahr") + " " + (start.getYear() + 1900);
		}

		for (CategoryTotals entry : list) {
			double value = entry.getAmount().toDouble();
			String key = entry.getName();
			// Names longer than 35 characters are cut to 32 plus "...". For example, a
			// 40-character name is shown as 35 characters, unless another long name shares its
			// first 32 characters; then it is kept whole so each group keeps its own column. An
			// empty name is shown as the translated "rest".
			if (key.length() > 35 && !CategoryTotals.sharesPrefix(list, key)) key = key.substring(0, 32) + "...";
			if (key.isEmpty()) key = app.translate("rest");
			dataset.addValue(value, legend1, key);
		}

		// The comparison legend is named after prevStart, the first day of the comparison period.
		String legend2 = DateUtils.monthYearName(app, prevStart);

		if (filter.isAllMonths()) {
			legend2 = Messages.get("jahr") + " " + (prevStart.getYear() + 1900);
		}

		// Same key rule as the first series, so each comparison amount lands in the column of its
		// current-period amount.
		for (CategoryTotals entry : list) {
			double value = entry.getSecondAmount().toDouble();
			String key = entry.getName();
			if (key.length() > 35 && !CategoryTotals.sharesPrefix(list, key)) key = key.substring(0, 32) + "...";
			if (key.isEmpty()) key = app.translate("rest");
			dataset.addValue(value, legend2, key);
		}

		String subTitle = Messages.get("vergleich_zum_vormonat");

		if (filter.isAllMonths()) {
			subTitle = Messages.get("vergleich_zum_vorjahr");
		}

		// Legend and tooltips are enabled, URLs are off, and both axis labels are empty.
		final JFreeChart chart = ChartFactory.createBarChart(Messages.get("ausgaben") + " - " + subTitle, "", "",
			dataset, PlotOrientation.VERTICAL, true, true, false);

		ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new Dimension(300, 263));

		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		BarRenderer renderer = (BarRenderer) plot.getRenderer();

		// Series 0 is the selected period (legend1) and series 1 the comparison period (legend2),
		// in the order they were added to the dataset.
		renderer.setSeriesPaint(0, ReportColors.green);
		renderer.setSeriesPaint(1, ReportColors.orange);
		// A zero item margin makes the two bars of a group touch.
		renderer.setItemMargin(0.0);
		renderer.setToolTipGenerator(new BarTooltipGenerator(this));
		// Swaps the GroupLayout placeholder for a BorderLayout holding the new chart, which then
		// fills the whole area; any previous chart panel is dropped.
		chartHolder.removeAll();
		chartHolder.setLayout(new BorderLayout());
		chartHolder.add(chartPanel);
		chartHolder.repaint();
		chartHolder.updateUI();
		// Paints at once instead of waiting for the queued repaint.
		chartHolder.paintAll(chartHolder.getGraphics());
	}

	/**
	 * Adds one period's sums into the shared map: index 0 goes to the first amount, any other
	 * index to the second. Both date bounds are inclusive.
	 */
	private void loadExpenses(Map<String, CategoryTotals> List, Date start, Date end, int index) throws SQLException, AppException {
		String sql;

		// Both queries sum sum_b per groupColumn value; the paid-only variant adds rstatus=1.
		if (paidOnlyBox.isSelected()) {
			sql = "select " + groupColumn + ",sum(sum_b) as sum_b from " + app.getTablePrefix() +
				"ausgabe" + " where rstatus=1 and datum>=" + SqlUtil.buildDateToSql(start) + " and datum<=" +
				SqlUtil.buildDateToSql(end) + " group by " + groupColumn;
		} else {
			sql = "select " + groupColumn + ",sum(sum_b) as sum_b from " + app.getTablePrefix() +
				"ausgabe" + " where datum>=" + SqlUtil.buildDateToSql(start) + " and datum<=" +
				SqlUtil.buildDateToSql(end) + " group by " + groupColumn;
		}

		ResultSet rs = Database.query(sql);

		try {
		while (rs.next()) {
			String key = rs.getString(1);
			// A NULL group value is counted with the empty one, under the "rest" label.
			if (key == null) key = "";
			// getFloat returns 0 for a NULL sum; wasNull then leaves m as a new Money instead of a
			// converted 0.
			float value = rs.getFloat(2);
			Money m = new Money();
			if (!rs.wasNull()) m = Money.fromFloat(value);
			m.setSign(1);

			// A key already loaded by the other period reuses its CategoryTotals, so both amounts
			// of a group sit in one object.
			CategoryTotals e = List.get(key);

			if (e == null) {
				e = new CategoryTotals(key);

				if (index == 0) {
					e.addAmount(m);
				} else {
					e.addSecondAmount(m);
				}

				List.put(key, e);
			} else {
				if (index == 0) {
					e.addAmount(m);
				} else {
					e.addSecondAmount(m);
				}
			}
		}
		} finally {
			// Closes the statement behind the result set, also when reading a row fails.
			rs.getStatement().close();
		}
	}
}
