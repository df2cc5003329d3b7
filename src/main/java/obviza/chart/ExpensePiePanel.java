/*
 * Shows expense totals per group as a pie chart for the period selected in the shared filter.
 * refresh compares the filter's month and year with the last drawn ones and only then calls
 * updateChart. updateChart sums sum_b per groupColumn value with one query, merges the rows into a
 * map, sorts it and builds a pie that replaces the content of chartHolder. The paid-only checkbox
 * adds rstatus=1 to the query. It does not change month or year, so a change to it takes effect
 * only through reload, which clears the cache first.
 */
package obviza.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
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
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabPanel;

public class ExpensePiePanel extends JPanel implements TabPanel {
	private AppState app;
	private DataRow module;
	private ReportPanel2 filter;
	private String title;
	/**
	 * Column placed directly into the select list and the group by clause; each distinct value
	 * becomes one slice.
	 */
	private String groupColumn;
	/**
	 * Last drawn month index and year; -1 forces the next refresh to query.
	 */
	private int lastMonth = -1;
	private int lastYear = -1;
	private boolean initialized = false;
	private JCheckBox paidOnlyBox;
	private JPanel chartHolder;
	private JPanel optionsPanel;

	public ExpensePiePanel(ReportPanel2 panel, DataRow row, String txt, String cat) {
		// initLayout creates the components that initControls reaches, so it must run before it.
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
		// Returns without a query while the filter still shows the drawn period.
		if (lastMonth == filter.selectedMonthIndex() && lastYear == filter.selectedYear()) return;
		lastMonth = filter.selectedMonthIndex();
		lastYear = filter.selectedYear();
		try {
			updateChart();
		}
		catch (Exception ex) {
			// Resetting to -1 after an error makes the next refresh query again, even for the same
			// period.
			lastMonth = -1;
			lastYear = -1;
			app.reportTcpError("Exception in " + getClass() + ": " + ex);
			app.showUnknownError();
		}
	}

	private void initControls() {
		paidOnlyBox.setText(Messages.get("nur_bezahlte_ausgaben"));
		// Event code 1 is the one handleEvent maps to reload, so a checkbox change bypasses the
		// period check.
		FilterBinder.bind(this, paidOnlyBox, 1);
	}

	@Override
	public void handleEvent(int event) {
		// Code 0 redraws only for a new period and 1 always redraws; other codes do nothing.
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
		// Empty chart area with a minimum height of 296, until updateChart puts the chart in.
		chartHolderLayout.setVerticalGroup(
			chartHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 296, Short.MAX_VALUE)
		);

		// Overwritten by the translated text in initControls.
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
	 * Clears the cached period so the following refresh always queries.
	 */
	public void reload() {
		lastMonth = -1;
		lastYear = -1;
		refresh();
	}

	private void updateChart() throws SQLException, AppException {
		Map<String, CategoryAmount> data = new HashMap<String, CategoryAmount>();
		String sql;

		// The bounds come from the filter as ready text and both are inclusive; paid-only adds
		// rstatus=1.
		if (paidOnlyBox.isSelected()) {
			sql = "select " + groupColumn + ",sum(sum_b) as sum_b from " + app.getTablePrefix() +
				"ausgabe" + " where rstatus=1 and datum>=" + filter.startDateText() + " and datum<=" +
				filter.endDateText() + " group by " + groupColumn;
		} else {

			sql = "select " + groupColumn + ",sum(sum_b) as sum_b from " + app.getTablePrefix() +
				"ausgabe" + " where datum>=" + filter.startDateText() + " and datum<=" + filter.endDateText() +
				" group by " + groupColumn;
		}

		ResultSet rs = Database.query(sql);

		try {
		while (rs.next()) {
			String key = rs.getString(1);
			// A NULL group value is counted with the empty one, under the "rest" label.
			if (key == null) key = "";
			// getFloat returns 0 for NULL; wasNull keeps such a sum as a new Money rather than a
			// converted 0.
			float value = rs.getFloat(2);
			Money m = new Money();
			if (!rs.wasNull()) m = Money.fromFloat(value);
			m.setSign(1);

			// Rows whose key was null or empty both arrive here as "" and add into one
			// CategoryAmount.
			CategoryAmount e = data.get(key);

			if (e == null) {
				e = new CategoryAmount(key);

				e.addAmount(m);

				data.put(key, e);
			} else {
				e.addAmount(m);
			}
		}
		} finally {
			rs.getStatement().close();
		}

		// The sorted order decides the order in which slices are added to the dataset.
		List<CategoryAmount> List = CategoryAmount.sortedValues(data);

		DefaultPieDataset dataset = new DefaultPieDataset();

		for (CategoryAmount entry : List) {
			double value = entry.getTotal().toDouble();
			String key = entry.getName();
			// Names over 35 characters become 32 characters plus "...", and an empty name is shown
			// as the translated "rest". Names that match after cutting show one slice holding the
			// sum of their values.
			if (key.length() > 35) key = key.substring(0, 32) + "...";
			if (key.isEmpty()) key = app.translate("rest");
			// getIndex is negative for a key not yet in the dataset; otherwise the earlier value
			// is added, so two cut names with 120 and 80 become one slice of 200.
			if (dataset.getIndex(key) >= 0) value += dataset.getValue(key).doubleValue();
			dataset.setValue(key, value);
		}

		// Legend and tooltips are on, URLs are off.
		final JFreeChart chart = ChartFactory.createPieChart(Messages.get("ausgaben"), dataset, true, true, false);
		ChartPanel chartPanel = new ChartPanel(chart);

		chart.getLegend().setPosition(RectangleEdge.LEFT);

		PiePlot plot = (PiePlot) chart.getPlot();
		plot.setLabelLinksVisible(false);
		plot.setOutlineVisible(false);
		// No labels on the slices: names appear only in the left legend and in tooltips.
		plot.setLabelGenerator(null);
		// The tooltip shows the key and its share as a percentage, for example "Rent (25%)".
		plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})",
			NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
		// Replaces the placeholder layout with a BorderLayout so the new chart fills the area,
		// dropping any previous chart.
		chartHolder.removeAll();
		chartHolder.setLayout(new BorderLayout());
		chartHolder.add(chartPanel);
		chartHolder.repaint();
		chartHolder.updateUI();
		// Paints at once rather than waiting for the queued repaint.
		chartHolder.paintAll(chartHolder.getGraphics());
	}
}
