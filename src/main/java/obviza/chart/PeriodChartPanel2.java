/*
 * Draws a line chart with two series of document counts, one point per day, month or year. The
 * points run from a start shifted back by the chosen count up to the period start derived from
 * ReportPanel2's selection. The count box offers 1 to 32, and the unit box uses index 0 for years,
 * 1 for months and 2 for days. drawChart walks the points and runs two count queries for each:
 * every document dated up to the point's end, and the documents dated within the point. It then
 * swaps a new JFreeChart panel into chartPanel. refresh redraws only when the selected month or
 * year changed, and reset forces a redraw after a count or unit change.
 */
package obviza.chart;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;

public class PeriodChartPanel2 extends JPanel implements TabPanel {
	private AppState context;
	private DataRow session;
	/**
	 * Supplies the selected month index and year and removes tabs. It is also passed to
	 * ReportPeriods to find the last point's date.
	 */
	private ReportPanel2 period;
	private String title;
	/**
	 * The value -1 in this field and in cachedYear means nothing is drawn yet. Otherwise the pair
	 * holds the month index and year of the last draw that did not fail.
	 */
	private int cachedMonth = -1;
	private int cachedYear = -1;
	private boolean initialized = false;
	/**
	 * Its items are the strings "1" to "32", read back as text by getPeriodCount.
	 */
	private JComboBox periodCountBox;
	private JComboBox unitBox;
	private JLabel periodLabel;
	private JPanel chartPanel;
	private JPanel selectorPanel;

	public PeriodChartPanel2(ReportPanel2 period, DataRow session, String title) {
		// This must run first, because configureTexts and registerBindings use the combo boxes it
		// creates.
		this.initComponents();

		this.context = AppState.getInstance();
		this.period = period;
		this.session = session;
		this.title = title;

		this.configureTexts();
		this.registerBindings();
		this.initialized = true;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	/**
	 * Only the month and year are compared, so a change of count or unit redraws through
	 * handleAction(1) and reset. The cache is updated before drawing and cleared again when the
	 * draw fails, so the next refresh retries it.
	 */
	public void refresh() {
		if (this.cachedMonth == this.period.selectedMonthIndex() && this.cachedYear == this.period.selectedYear()) {
			return;
		}

		this.cachedMonth = this.period.selectedMonthIndex();
		this.cachedYear = this.period.selectedYear();

		try {
			this.drawChart();
		} catch (Exception ex) {
			this.cachedMonth = -1;
			this.cachedYear = -1;
			this.context.reportTcpError("Exception in " + this.getClass() + ": " + ex);
			this.context.showUnknownError();
		}
	}

	private void configureTexts() {
		this.periodLabel.setText(Messages.getText("periode") + ":");
		// The translated labels replace the initial ones in the same order. drawChart relies on
		// that order: index 2 steps by days, 1 by months, and anything else by years.
		this.unitBox.removeAllItems();
		this.unitBox.addItem(Messages.getText("jahre"));
		this.unitBox.addItem(Messages.getText("monate"));
		this.unitBox.addItem(Messages.getText("tage"));
		// Index 11 is the item "12", and together with index 1 for months the default chart covers
		// twelve months.
		this.periodCountBox.setSelectedIndex(11);
		this.unitBox.setSelectedIndex(1);
	}

	private void registerBindings() {
		// Both boxes use code 1, the handleEvent code that clears the cache, so changing count or
		// unit redraws even when the month is unchanged.
		FilterBinder.bind(this, this.periodCountBox, 1);
		FilterBinder.bind(this, this.unitBox, 1);
	}

	@Override
	public void handleEvent(int which) {
		// Code 0 redraws only if the month or year changed, code 1 always redraws, and any other
		// code is ignored.
		if (which == 0) {
			this.refresh();
		} else if (which == 1) {
			this.reset();
		}
	}

	private void initComponents() {
		this.chartPanel = new JPanel();
		this.selectorPanel = new JPanel();
		this.periodLabel = new JLabel();
		this.periodCountBox = new JComboBox();
		this.unitBox = new JComboBox();

		this.chartPanel.setBackground(new Color(204, 204, 204));
		GroupLayout chartLayout = new GroupLayout(this.chartPanel);
		this.chartPanel.setLayout(chartLayout);
		// The empty group only reserves space until the first drawChart swaps in a BorderLayout
		// holding the chart.
		chartLayout.setHorizontalGroup(
			chartLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
		);
		chartLayout.setVerticalGroup(
			chartLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 295, Short.MAX_VALUE)
		);

		this.periodLabel.setText("Periode:");

		// Sixteen of the 32 count items are visible at once in the open list.
		this.periodCountBox.setMaximumRowCount(16);
		this.periodCountBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
				"17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32" }));

		this.unitBox.setModel(new DefaultComboBoxModel(new String[] { "Jahre", "Monate", "Tage" }));

		GroupLayout selectorLayout = new GroupLayout(this.selectorPanel);
		this.selectorPanel.setLayout(selectorLayout);
		selectorLayout.setHorizontalGroup(
			selectorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
					selectorLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.periodLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(this.periodCountBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.unitBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(168, Short.MAX_VALUE)
				)
		);
		selectorLayout.setVerticalGroup(
			selectorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
					selectorLayout.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(
							selectorLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(this.periodLabel)
								.addComponent(this.periodCountBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.unitBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						)
				)
		);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.chartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(this.selectorPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
					GroupLayout.Alignment.TRAILING,
					layout.createSequentialGroup()
						.addComponent(this.selectorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.chartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
		return this.context.translate("bestaetigung");
	}

	@Override
	public String getConfirmMessage() {
		return Messages.getText("moechten_sie_die_auswertung_schliessen");
	}

	@Override
	public boolean isInitialized() {
		return this.initialized;
	}

	@Override
	public void removeEntry(int index) {
		this.period.removeTab(index);
	}

	@Override
	public DataRow getRow() {
		return this.session;
	}

	public void reset() {
		this.cachedMonth = -1;
		this.cachedYear = -1;
		this.refresh();
	}

	private int getPeriodCount() {
		// The selected item's text is parsed, with 12 passed as the fallback default.
		return CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(this.periodCountBox), 12);
	}

	private void drawChart() {
		// monthBis is the last point's date for the chosen unit, and monthAb is that date shifted
		// by the count in the same unit. If monthAb ends up after monthBis, the loop adds no
		// points and the chart is empty.
		Date monthBis = ReportPeriods.getPeriodStart(this.period, this.unitBox.getSelectedIndex());
		Date monthAb = ReportPeriods.shiftDate(monthBis, this.getPeriodCount(), this.unitBox.getSelectedIndex());
		// Writes both range ends to standard output on every draw.
		System.out.println("monatAb: " + DateUtils.formatDateDefault(monthAb) + " monatBis: " + DateUtils.formatDateDefault(monthBis));

		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		// One data point per day, month or year up to the selected period
		while (!monthAb.after(monthBis)) {
			String label;
			Date dateBis;

			// Days end on the same date, months end at endOfMonth of the start, and years end
			// on 31 December of the start's year.
			if (this.unitBox.getSelectedIndex() == 2) {
				label = DateUtils.formatDateDefault(monthAb);
				dateBis = monthAb;
			} else if (this.unitBox.getSelectedIndex() == 1) {
				label = DateUtils.formatDayMonthYear(this.context, monthAb);
				dateBis = DateUtils.endOfMonth(monthAb);
			} else {
				label = DateUtils.getYearText(monthAb);
				// The year's end is built from the parts "31" and "12" plus the start's year text.
				dateBis = DateUtils.parseDateParts("31", "12", DateUtils.getYearText(monthAb));
			}

			// countDocuments runs with dateBis as its only bound, so this series counts every
			// document dated on or before the point's end, which makes it a running total.
			Money countAll = this.countDocuments(this.context, monthAb, dateBis);
			// This series counts only documents whose date lies within the point's range, with
			// both ends inclusive.
			Money countNew = this.countNewDocuments(this.context, monthAb, dateBis);
			// addValue with a series key and label already present replaces the earlier value, so
			// the labels of different points must differ.
			dataset.addValue(countAll.toDouble(), Messages.getText("anzahl_der_dokumente"), label);
			dataset.addValue(countNew.toDouble(), Messages.getText("anzahl_der_neuen_dokumente"), label);

			// Each branch advances monthAb by exactly one unit, and continue skips the year step
			// below.
			if (this.unitBox.getSelectedIndex() == 2) {
				monthAb = DateUtils.shiftDate(monthAb, Calendar.DAY_OF_MONTH, 1);
				continue;
			}

			if (this.unitBox.getSelectedIndex() == 1) {
				monthAb = DateUtils.shiftDate(monthAb, Calendar.MONTH, 1);
				continue;
			}

			monthAb = DateUtils.shiftDate(monthAb, Calendar.YEAR, 1);
		}

		String title;

		if (this.unitBox.getSelectedIndex() == 2) {
			title = Messages.getText("verlauf_nach_tagen");
		} else if (this.unitBox.getSelectedIndex() == 1) {
			title = Messages.getText("verlauf_nach_monaten");
		} else {
			title = Messages.getText("verlauf_nach_jahren");
		}

		// Both axis labels are empty, and the chart has a legend and tooltips but no URL links.
		JFreeChart chart = ChartFactory.createLineChart(title, "", "", dataset, PlotOrientation.VERTICAL, true, true, false);
		ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new Dimension(300, 400));
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		// Series 0, all documents, is drawn green, and series 1, new documents, is drawn blue,
		// each with a 3-pixel line.
		plot.getRenderer().setSeriesPaint(0, ReportColors.green);
		plot.getRenderer().setSeriesPaint(1, ReportColors.blue);
		plot.getRenderer().setSeriesPaint(2, ReportColors.orange);
		plot.getRenderer().setSeriesPaint(3, ReportColors.red);
		plot.getRenderer().setSeriesStroke(0, new BasicStroke(3.0f));
		plot.getRenderer().setSeriesStroke(1, new BasicStroke(3.0f));
		plot.getRenderer().setSeriesStroke(2, new BasicStroke(3.0f));
		plot.getRenderer().setSeriesStroke(3, new BasicStroke(3.0f));
		this.chartPanel.removeAll();
		// The BorderLayout replaces the GroupLayout from initComponents, so the single ChartPanel
		// fills the whole area.
		this.chartPanel.setLayout(new BorderLayout());
		this.chartPanel.add(chartPanel);
		this.chartPanel.repaint();
		this.chartPanel.updateUI();
		// repaint, updateUI and paintAll together force the new chart to be painted right away.
		this.chartPanel.paintAll(this.chartPanel.getGraphics());
	}

	private Money countDocuments(AppState context, Date monthAb, Date monthBis) {
		try {
			Money value = new Money();
			// count(*) yields a single row, so the loop adds one value to the zero Money. Any
			// failure is rethrown unchecked and reaches refresh's catch, which clears the cache.
			ResultSet resultSet = Database.query(
				"select count(*) as sum_ges_b from " + context.getTablePrefix() + "dokument" + " where " + SqlUtil.getDateFunction()
					+ "(datum)<=" + SqlUtil.buildDateToSql(monthBis));

			try {
				while (resultSet.next()) {
					float ges = resultSet.getFloat(1);
					Money summe_b = new Money();

					if (!resultSet.wasNull()) {
						summe_b = Money.fromFloat(Float.valueOf(ges));
					}

					summe_b.setSign(1);
					value = value.add(summe_b);
				}
			} finally {
				// The statement is closed even when reading fails, and under JDBC rules its result
				// set closes with it.
				resultSet.getStatement().close();
			}

			return value;
		} catch (Throwable throwable) {
			throw PeriodChartPanel2.rethrow(throwable);
		}
	}

	private Money countNewDocuments(AppState context, Date monthAb, Date monthBis) {
		try {
			Money value = new Money();
			// Both bounds are compared through SqlUtil's date function applied to datum and are
			// inclusive, so a day point's start and end are the same date.
			ResultSet resultSet = Database.query(
				"select count(*) as sum_b from " + context.getTablePrefix() + "dokument" + " where " + SqlUtil.getDateFunction()
					+ "(datum)>=" + SqlUtil.buildDateToSql(monthAb) + " and " + SqlUtil.getDateFunction() + "(datum)<="
					+ SqlUtil.buildDateToSql(monthBis));

			try {
				while (resultSet.next()) {
					float ges = resultSet.getFloat(1);
					Money summe_b = new Money();

					if (!resultSet.wasNull()) {
						summe_b = Money.fromFloat(Float.valueOf(ges));
					}

					summe_b.setSign(1);
					value = value.add(summe_b);
				}
			} finally {
				resultSet.getStatement().close();
			}

			return value;
		} catch (Throwable throwable) {
			throw PeriodChartPanel2.rethrow(throwable);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable passes unchanged. The
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
