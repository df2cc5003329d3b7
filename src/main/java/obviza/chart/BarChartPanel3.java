/*
 * Draws a bar chart of invoice sums per value of a configurable group column, comparing the
 * selected period with the previous month, or with the previous year when all months are selected.
 * reload() compares the report panel's month and year with the last built selection and calls
 * buildChart only when they differ. forceReload() clears that memory so the next reload() always
 * rebuilds, and handleEvent routes code 0 to reload() and code 1 to forceReload(). buildChart
 * calls loadInvoiceSums twice into one shared map, with slot 0 for the current period and slot 1
 * for the comparison period, then turns the merged totals into two dataset series.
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

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabPanel;

public class BarChartPanel3 extends JPanel implements TabPanel {

    /**
     * Singleton taken in the constructor; it supplies the table prefix, translations and error
     * reporting.
     */
    private AppState appState;
    private DataRow report;
    /**
     * Source of the selected month, year and date range, and owner of the tab that removeEntry
     * closes.
     */
    private ReportPanel2 reportPanel;
    private String title;
    /**
     * Inserted verbatim into the SELECT list and the GROUP BY clause, so each distinct value of
     * this column becomes one bar group.
     */
    private String groupColumn;
    /**
     * -1 means no selection has been built yet; it is reset to -1 after a failed build and by
     * forceReload, together with lastYear.
     */
    private int lastMonthIndex = -1;
    private int lastYear = -1;
    /**
     * Set only at the end of the constructor, so isInitialized reports false while construction is
     * still running.
     */
    private boolean initialized = false;
    private javax.swing.JCheckBox cbTestOnlyPaidInvoices;
    private javax.swing.JPanel chartContainer;
    private javax.swing.JPanel filterPanel;

    public BarChartPanel3(ReportPanel2 reportPanel, DataRow report, String title, String groupColumn) {
        // Must run first: initTexts uses cbTestOnlyPaidInvoices, which stays null until
        // initComponents creates it.
        this.initComponents();
        this.appState = AppState.getInstance();
        this.reportPanel = reportPanel;
        this.report = report;
        this.title = title;
        this.groupColumn = groupColumn;
        this.initTexts();
        this.postInit();
        this.initialized = true;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    public void reload() {
        // Both month and year must match to skip the rebuild, so changing only the year still
        // redraws the chart.
        if (this.lastMonthIndex == this.reportPanel.selectedMonthIndex()
                && this.lastYear == this.reportPanel.selectedYear()) {
            return;
        }
        // The selection is stored before the build and cleared again if buildChart throws, so the
        // next reload() retries it.
        this.lastMonthIndex = this.reportPanel.selectedMonthIndex();
        this.lastYear = this.reportPanel.selectedYear();
        try {
            this.buildChart();
        } catch (Exception ex) {
            this.lastMonthIndex = -1;
            this.lastYear = -1;
            // The exception is reported and shown rather than rethrown, so a failed query leaves
            // the previous chart in place.
            this.appState.reportTcpError("Exception in " + this.getClass() + ": " + ex);
            this.appState.showUnknownError();
        }
    }

    private void initTexts() {
        this.cbTestOnlyPaidInvoices.setText(Messages.get("nur_bezahlte_rechnungen"));
        // The checkbox is registered with code 1, the same code handleEvent treats as a forced
        // reload.
        FilterBinder.bind(this, this.cbTestOnlyPaidInvoices, 1);
    }

    @Override
    public void handleEvent(int eventType) {
        // Codes other than 0 and 1 are ignored.
        switch (eventType) {
            case 0:
                this.reload();
                break;
            case 1:
                this.forceReload();
        }

    }

    private void postInit() {
        // nothing further to set up
    }

    private void initComponents() {
        chartContainer = new JPanel();
        filterPanel = new JPanel();
        cbTestOnlyPaidInvoices = new JCheckBox();

        // The chart container's GroupLayout and its minimum height of 296 only apply until the
        // first buildChart swaps in a BorderLayout.
        chartContainer.setBackground(new Color(204, 204, 204));

        GroupLayout chartContainerLayout = new GroupLayout(chartContainer);
        chartContainer.setLayout(chartContainerLayout);
        chartContainerLayout.setHorizontalGroup(
                chartContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE));
        chartContainerLayout.setVerticalGroup(
                chartContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 296, Short.MAX_VALUE));

        // Placeholder text; initTexts overwrites it with the translated label.
        cbTestOnlyPaidInvoices.setText("Nur bezahlte Rechnungen");

        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
                filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(filterPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cbTestOnlyPaidInvoices)
                        .addContainerGap(173, Short.MAX_VALUE))
        );
        filterPanelLayout.setVerticalGroup(
                filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(filterPanelLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cbTestOnlyPaidInvoices))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(chartContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The filter row stays at its preferred height on top, and the chart container below it
        // takes all remaining vertical space.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chartContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
        return this.appState.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage() {
        return Messages.get("moechten_sie_die_auswertung_schliessen");
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public void removeEntry(int ix) {
        this.reportPanel.removeTab(ix);
    }

    @Override
    public DataRow getRow() {
        return this.report;
    }

    public void forceReload() {
        this.lastMonthIndex = -1;
        this.lastYear = -1;
        this.reload();
    }

    private void buildChart() throws Exception {
        // Raw map from group value to CategoryTotals, shared by both loads so that a group found
        // in only one period still gets one entry for both series.
        HashMap map = new HashMap();
        Date date = this.reportPanel.startDate();
        Date date1 = this.reportPanel.endDate();
        // Slot 0 fills the first amount of each CategoryTotals, which becomes the current-period
        // series.
        this.loadInvoiceSums(map, date, date1, 0);
        // comparison period: previous month, or previous year when all months are shown
        Date date2 = DateUtils.shiftDate(date, Calendar.MONTH, -1);
        // The comparison end is the end of the shifted start's month, so in month mode the range
        // is one whole calendar month whatever the selected end date is.
        Date date3 = DateUtils.endOfMonth(date2);
        if (this.reportPanel.isAllMonths()) {
            // In all-months mode both ends move back one year, so the comparison covers the same
            // span one year earlier.
            date2 = DateUtils.shiftDate(date, Calendar.YEAR, -1);
            date3 = DateUtils.shiftDate(date1, Calendar.YEAR, -1);
        }

        this.loadInvoiceSums(map, date2, date3, 1);
        // The column order of the chart follows this list, because the first series loop adds each
        // column in list order.
        List list = CategoryTotals.sortedValues(map);
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        String s = DateUtils.monthYearName(this.appState, date);
        if (this.reportPanel.isAllMonths()) {
            // Date.getYear() returns the year minus 1900, so a value of 124 becomes the label for
            // 2024.
            s = Messages.get("jahr") + " " + (date.getYear() + 1900);
        }

        for (CategoryTotals totals : (List<CategoryTotals>) list) {
            double value = totals.getAmount().toDouble();
            String name = totals.getName();
            // Names over 35 characters are cut to 32 plus "...", so a 40-character name becomes
            // 35. A long name that shares its first 32 characters with another long name is kept
            // whole, so each group keeps its own column key.
            if (name.length() > 35 && !CategoryTotals.sharesPrefix(list, name)) {
                name = name.substring(0, 32) + "...";
            }

            if (name.isEmpty()) {
                name = this.appState.translate("rest");
            }
            // The series key s is the row and the group name is the column, so each group shows
            // one bar per period side by side.
            dataset.addValue(value, s, name);
        }

        String s1 = DateUtils.monthYearName(this.appState, date2);
        if (this.reportPanel.isAllMonths()) {
            s1 = Messages.get("jahr") + " " + (date2.getYear() + 1900);
        }

        // The second loop applies the same truncation and "rest" rules, so its column keys match
        // the first series and no extra columns appear.
        for (CategoryTotals totals : (List<CategoryTotals>) list) {
            double value = totals.getSecondAmount().toDouble();
            String name = totals.getName();
            if (name.length() > 35 && !CategoryTotals.sharesPrefix(list, name)) {
                name = name.substring(0, 32) + "...";
            }

            if (name.isEmpty()) {
                name = this.appState.translate("rest");
            }
            dataset.addValue(value, s1, name);
        }

        String s2 = Messages.get("vergleich_zum_vormonat");
        if (this.reportPanel.isAllMonths()) {
            s2 = Messages.get("vergleich_zum_vorjahr");
        }

        // Empty axis labels, vertical bars, legend and tooltips on, URLs off.
        JFreeChart chart = ChartFactory.createBarChart(Messages.get("rechnungen") + " - " + s2, "", "", dataset, PlotOrientation.VERTICAL, true, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(300, 263));
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        // Series 0 is the current period and series 1 the comparison period, in the order they
        // were added.
        renderer.setSeriesPaint(0, ReportColors.green);
        renderer.setSeriesPaint(1, ReportColors.orange);
        // A margin of zero makes the two bars of one group touch.
        renderer.setItemMargin(0.0D);
        renderer.setToolTipGenerator(new InvoiceBarTooltip(this));
        // The old chart is removed before the new one is added, so repeated reloads replace the
        // chart instead of stacking charts.
        this.chartContainer.removeAll();
        // BorderLayout makes the single ChartPanel fill the whole container.
        this.chartContainer.setLayout(new BorderLayout());
        this.chartContainer.add(chartPanel);
        this.chartContainer.repaint();
        this.chartContainer.updateUI();
        // Forces an immediate paint with the container's current graphics, in addition to the
        // repaint request above.
        this.chartContainer.paintAll(this.chartContainer.getGraphics());
    }

    /**
     * The range is inclusive at both ends; slot 0 adds to the first amount and any other value
     * adds to the second amount.
     */
    private void loadInvoiceSums(Map map, Date date, Date date1, int i) throws Exception {

        String s;
        // With the checkbox ticked only rows with rstatus=2 are summed; otherwise every invoice in
        // the range counts.
        if (this.cbTestOnlyPaidInvoices.isSelected()) {
            s = "select " + this.groupColumn
                    + ",sum(sum_ges_b) as sum_ges_b from " + this.appState.getTablePrefix() + "rechnung"
                    + " where rstatus=2 and datum>=" + SqlUtil.buildDateToSql(date)
                    + " and datum<=" + SqlUtil.buildDateToSql(date1)
                    + " group by " + this.groupColumn;
        } else {
            s = "select " + this.groupColumn
                    + ",sum(sum_ges_b) as sum_ges_b from " + this.appState.getTablePrefix() + "rechnung"
                    + " where datum>=" + SqlUtil.buildDateToSql(date)
                    + " and datum<=" + SqlUtil.buildDateToSql(date1)
                    + " group by " + this.groupColumn;
        }

        ResultSet resultSet = Database.query(s);

        // The outer loop body runs exactly once: the finally block closes the statement even if
        // reading fails, and the exception then reaches reload().
        while (true) {
            try {
            while (resultSet.next()) {
                s = resultSet.getString(1);
                // A NULL group value is counted with the empty one, under the "rest" label.
                if (s == null) {
                    s = "";
                }
                // getFloat yields 0 for a NULL sum, so wasNull decides whether the amount comes
                // from the value or stays a fresh Money.
                float f = resultSet.getFloat(2);
                Money amount = new Money();
                if (!resultSet.wasNull()) {
                    amount = Money.fromFloat(Float.valueOf(f));
                }

                amount.setSign(1);
                CategoryTotals totals = (CategoryTotals) map.get(s);
                // A group first seen in the comparison query gets a new entry here, with only its
                // second amount set.
                if (totals == null) {
                    totals = new CategoryTotals(s);
                    if (i == 0) {
                        totals.addAmount(amount);
                    } else {
                        totals.addSecondAmount(amount);
                    }

                    map.put(s, totals);
                } else if (i == 0) {
                    totals.addAmount(amount);
                } else {
                    totals.addSecondAmount(amount);
                }
            }

            } finally {
                resultSet.getStatement().close();
            }
            break;
        }

    }

}
