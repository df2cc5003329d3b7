/*
 * Shows, as a pie chart tab, how many customers were created up to the filter's end date, grouped
 * by a configurable column. refresh rebuilds only when the filter's month index or year has
 * changed since the last drawn chart. buildChart queries the counts, merges them per group name
 * into CategoryAmount entries, sorts them, fills a DefaultPieDataset and swaps the finished chart
 * into contentPanel.
 */
package obviza.chart;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import lombok.SneakyThrows;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.TabPanel;

/*
 * Companion to CustomerBarChartPanel.java
 */
public class CustomerPieChartPanel extends JPanel implements TabPanel {

	/**
	 * initComponents runs first so contentPanel exists. No chart is built here; the first refresh
	 * does that, and initialized turns true only after all setup steps.
	 */
	public CustomerPieChartPanel(final ReportPanel2 filter, final DataRow tab, final String title,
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

	private AppState context;
	private DataRow tab;
	private ReportPanel2 filter;
	private String title;
	private String groupColumn;
	/**
	 * -1 marks that no month and year pair is cached, so the next refresh builds the chart.
	 */
	private int lastMonth = -1;
	private int lastYear = -1;
	private boolean initialized = false;

	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * The result is cached by the filter's month index and year. A failed build clears the cache,
	 * so the next refresh retries it.
	 */
	public void refresh() {
		if (lastMonth == filter.selectedMonthIndex() && lastYear == filter.selectedYear())
			return; // nicht neu berechnen
		lastMonth = filter.selectedMonthIndex();
		lastYear = filter.selectedYear();

		try {

			buildChart();

		} catch (Exception e) {
			lastMonth = -1;
			lastYear = -1;
			// contentPanel is only cleared at the end of buildChart, so a failure while querying
			// or filling the dataset leaves the previous chart on screen.
			context.reportTcpError("Exception in " + this.getClass() + ": " + e);
			context.showUnknownError();
		}
	}

	private void initData() {
	}

	@Override
	public void handleEvent(int event) {
		// Event 0 honours the cache, event 1 forces a rebuild, and any other value is ignored.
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

	public void resetAndRefresh() {
		lastMonth = -1;
		lastYear = -1;
		refresh(); // -1 ist fuer die SQL-Abfrage egal
	}

	/**
	 * Lets checked SQL exceptions escape unchecked, so refresh's catch reports them.
	 */
	@SneakyThrows
	private void buildChart() {
		final Map<String, CategoryAmount> groupedAmounts = new HashMap<>();

		// Counts every customer created on or before the end date, with no lower bound, so the pie
		// shows running totals. endDateText is inserted into the SQL exactly as returned.
		ResultSet rs = Database.query("select " + groupColumn + ",count(*) as ct from "
				+ context.getTablePrefix() + "kunde" + " where " + SqlUtil.getDateFunction()
				+ "(createdt)<=" + filter.endDateText() + " group by " + groupColumn);

		// Closes the statement behind the result set even when reading a row throws.
		try {
		while (rs.next()) {
			// A NULL group value is counted with the empty one, under the "rest" text.
			String groupName = rs.getString(1);
			if (groupName == null)
				groupName = "";
			// getFloat yields 0 for SQL NULL, so wasNull decides whether the default Money is kept
			// instead.
			final float amount = rs.getFloat(2);
			Money moneyStueck = new Money();
			if (!rs.wasNull())
				moneyStueck = Money.fromFloat(amount);
			moneyStueck.setSign(1);
			// A NULL and an empty group value both map to "", so their two rows go into one
			// CategoryAmount.
			CategoryAmount summary = groupedAmounts.get(groupName);
			if (summary == null) {
				summary = new CategoryAmount(groupName);
				summary.addAmount(moneyStueck);
				groupedAmounts.put(groupName, summary);
			} else
				summary.addAmount(moneyStueck);
		}
		} finally {
			rs.getStatement().close();
		}

		// DefaultPieDataset keeps insertion order, so this sorted order becomes the slice and
		// legend order.
		final List<CategoryAmount> summaries = CategoryAmount.sortedValues(groupedAmounts);

		final DefaultPieDataset dataset = new DefaultPieDataset();

		for (final CategoryAmount summary : summaries) {
			double amount = summary.getTotal().toDouble();
			String label = summary.getName();
			// A 40-character name becomes 32 characters plus "...", 35 in all; names of 35 or
			// fewer stay whole.
			if (label.length() > 35)
				label = label.substring(0, 32) + "...";
			if (label.isEmpty())
				label = context.translate("rest");
			// Names that match after cutting show one slice holding the sum of their counts.
			if (dataset.getIndex(label) >= 0)
				amount += dataset.getValue(label).doubleValue();
			// setValue replaces an existing value, so the addition above is what keeps merged
			// counts summed; e.g. two cut names with 3 and 4 customers give one slice of 7.
			dataset.setValue(label, amount);
		}

		// Legend and tooltips are enabled, URLs are not.
		final JFreeChart chart = ChartFactory.createPieChart(Messages.getString("kunden"), dataset, true, true, false);
		final ChartPanel chartPanel = new ChartPanel(chart);
		
		LegendTitle head = chart.getLegend();
		head.setPosition(RectangleEdge.LEFT);

		final PiePlot plot = (PiePlot) chart.getPlot();
		plot.setLabelLinksVisible(false);
		plot.setOutlineVisible(false);
		// With no label generator the slices carry no text; names appear only in the left legend
		// and in tooltips.
		plot.setLabelGenerator(null);
		// Shows the name and the percentage, so a slice of 5 among 20 customers reads its name
		// followed by 25%.
		plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})",
				NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

		// The GroupLayout from initComponents is replaced by BorderLayout so the chart panel fills
		// the whole area.
		contentPanel.removeAll();
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(chartPanel);
		contentPanel.repaint();
		contentPanel.updateUI();
		contentPanel.paintAll(contentPanel.getGraphics());
	}

	private javax.swing.JPanel contentPanel;

	/**
	 * Sets up a gray content panel that starts at 397 by 346 and stretches to fill this panel.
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
