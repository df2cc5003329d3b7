/*
 * Shows a grouped bar chart comparing, for each value of a configurable column, how many
 * test_aufgabe rows were created in the filter's period and in the period before it. A refresh
 * from the owning report filter runs buildChart. buildChart calls collectCounts twice into one
 * shared map, first for the current range and then for the prior month or prior year, and feeds
 * both totals into one dataset before swapping the chart into the placeholder panel. The last
 * built month index and year are kept so that an unchanged selection skips the database work, and
 * reset clears them to force a rebuild.
 */
package obviza.b.k.report;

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

import lombok.SneakyThrows;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

import obviza.chart.CategoryTotals;
import obviza.chart.ReportColors;
import obviza.chart.ReportPanel2;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.TabPanel;

public class BarChartPanel extends JPanel implements TabPanel {

    private AppState context;
    private DataRow row;
    private ReportPanel2 filter;
    private String title;
    private String groupColumn;
    /**
     * Month index and year of the last attempted build; -1 means none is recorded, so the next
     * refresh rebuilds unless the filter itself reports -1 for both.
     */
    private int lastMonth = -1;
    private int lastYear = -1;
    private boolean initialized = false;
    /**
     * Placeholder created in initLayout; buildChart replaces its layout and contents with the new
     * chart on each build.
     */
    private JPanel chartHost;

    /**
     * initLayout runs first so chartHost exists before anything else; no chart is built here,
     * since the first refresh or reset does that.
     */
    public BarChartPanel(ReportPanel2 reports, DataRow row, String title, String groupColumn) {
        initLayout();

        context = AppState.getInstance();
        filter = reports;
        this.row = row;
        this.title = title;
        this.groupColumn = groupColumn;
        initState();
        initData();
        initialized = true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Rebuilds only when the month index or year differs from the last build, so repeated calls
     * with an unchanged selection do nothing. The selection is stored before building and cleared
     * again when the build fails, so the next refresh retries it.
     */
    public void refresh() {
        if (lastMonth == filter.selectedMonthIndex() && lastYear == filter.selectedYear()) {
            return;
        }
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

    private void initState() { 
    
    }

    /**
     * Event 0 refreshes, which rebuilds only on a changed month or year; event 1 resets, which
     * always rebuilds. Other codes are ignored.
     */
    @Override
    public void handleEvent(int what) {
        if (what == 0) {
            refresh();
        } else if (what == 1) {
            reset();
        }
    }

    private void initData() { 
        
    }

    /**
     * The host starts empty and grey, and its GroupLayout gaps give it a preferred size of 397 by
     * 346 until buildChart replaces that layout.
     */
    private void initLayout() {
        chartHost = new JPanel();

        chartHost.setBackground(new Color(204, 204, 204));

        GroupLayout chartHostLayout = new GroupLayout(chartHost);
        chartHost.setLayout(chartHostLayout);
        chartHostLayout.setHorizontalGroup(
            chartHostLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 397, Short.MAX_VALUE)
        );
        chartHostLayout.setVerticalGroup(
            chartHostLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 346, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(chartHost, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(chartHost, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        return context.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage() {
        return Messages.message("moechten_sie_die_auswertung_schliessen");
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
        return row;
    }

    /**
     * Clearing both stored values makes the equality test in refresh fail, so the chart is rebuilt
     * even when the selection has not changed.
     */
    public void reset() {
        lastMonth = -1;
        lastYear = -1;
        refresh();
    }

    /**
     * Any exception from the queries or chart setup propagates to refresh, which clears the stored
     * selection. chartHost keeps its previous chart meanwhile, because it is only emptied after
     * the new chart exists.
     */
    private void buildChart() {
        final DefaultCategoryDataset barDataset = new DefaultCategoryDataset();
        List<CategoryTotals> sortedList;
        HashMap<String, CategoryTotals> categoryTotals = new HashMap<>();
        java.util.Date startDate = filter.startDate();
        java.util.Date endDate = filter.endDate();

        collectCounts(categoryTotals, startDate, endDate, 0);
        // In month mode the comparison period starts one month earlier. Its end comes from
        // DateUtils.endOfMonth applied to that shifted start.
        java.util.Date previousStartDate = DateUtils.shiftDate(startDate, Calendar.MONTH, -1);
        java.util.Date previousEndDate = DateUtils.endOfMonth(previousStartDate);

        // In year mode both bounds move back one year instead, so the comparison covers the same
        // span in the previous year.
        if (filter.isAllMonths()) {
            previousStartDate = DateUtils.shiftDate(startDate, Calendar.YEAR, -1);
            previousEndDate = DateUtils.shiftDate(endDate, Calendar.YEAR, -1);
        }

        // The same map receives the earlier counts as second amounts, so a group present in only
        // one period still gets a single entry, with its other amount left as CategoryTotals
        // created it.
        collectCounts(categoryTotals, previousStartDate, previousEndDate, 1);
        // Both loops below walk this one list, so the two series list their categories in the same
        // order.
        sortedList = CategoryTotals.sortedValues(categoryTotals);

        String label = DateUtils.monthYearName(context, startDate);
        if (filter.isAllMonths()) {
            // Date.getYear counts from 1900, so 1900 is added back to show the calendar year.
            label = Messages.message("jahr") + " " + (startDate.getYear() + 1900);
        }

        // Each item becomes a bar in the current-period series, with the label as row key and the
        // display name as column key; the first series added is series 0, painted green below.
        for (CategoryTotals categoryTotal :  sortedList) {
            double value = categoryTotal.getAmount().toDouble();
            String category = categoryTotal.getName();
            // Names longer than 35 characters keep their first 32 characters plus "...". A
            // 40-character name becomes 32 + 3 = 35 characters; a name of exactly 35 is left as
            // is. A long name that shares its first 32 characters with another long name is kept
            // whole, so each group keeps its own column.
            if (category.length() > 35 && !CategoryTotals.sharesPrefix(sortedList, category)) {
                category = category.substring(0, 32) + "...";
			}
            if (category.isEmpty())
                category = context.translate("rest");
            // Names that become equal after the "rest" replacement share one column key, and
            // addValue keeps only the later value.
            barDataset.addValue(value, label, category);
        }

        label = DateUtils.monthYearName(context, previousStartDate);
        if (filter.isAllMonths()) {
            label = Messages.message("jahr") + " " + (previousStartDate.getYear() + 1900);
        }

        for (CategoryTotals categoryTotal : sortedList) {
            double value = categoryTotal.getSecondAmount().toDouble();
            String category = categoryTotal.getName();
            // This pass adds the previous-period amounts as series 1, and its name rules must
            // match the first loop exactly or those amounts land in different columns than the
            // current ones.
            if (category.length() > 35 && !CategoryTotals.sharesPrefix(sortedList, category))
                category = category.substring(0, 32) + "...";
            if (category.isEmpty())
                category = context.translate("rest");
            barDataset.addValue(value, label, category);
        }

        String message = Messages.message("vergleich_zum_vormonat");
        if (filter.isAllMonths()) {
            message = Messages.message("vergleich_zum_vorjahr");
        }
        final JFreeChart chart = ChartFactory.createBarChart(
                Messages.message("aufgaben") + " - " + message, // chart title
                "",                   // domain axis label
                "",                   // range axis label
                barDataset,                  // data
                PlotOrientation.VERTICAL,
                true,                     // include legend
                true,                     // tooltips
                false                     // urls
        );
        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(300, 263));

        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setSeriesPaint(0, ReportColors.green);
        renderer.setSeriesPaint(1, ReportColors.orange);
        renderer.setItemMargin(0d);
        // Tooltips show the column key, which is the shortened or replaced display name, not the
        // raw group value.
        renderer.setToolTipGenerator(new ColumnTooltipGenerator(this));

        // The GroupLayout from initLayout is dropped, and the chart panel alone fills the host
        // through BorderLayout's centre.
        chartHost.removeAll();
        chartHost.setLayout(new BorderLayout());
        chartHost.add(chartPanel);
        chartHost.repaint();
        chartHost.updateUI();
        chartHost.paintAll(chartHost.getGraphics());
    }

    /**
     * SneakyThrows lets the SQLException from the query and result set escape unchecked, up to the
     * catch in refresh.
     */
    @SneakyThrows
    private void collectCounts(Map<String, CategoryTotals> map, Date startDate, Date endDate, int index) {
        CategoryTotals categorySum;
        ResultSet rs;
        String title;
        float count;
        Money value;

        // groupColumn appears in both the select list and the group by, giving one result row per
        // group value with its row count between the two dates.
        rs = Database.query(
                "select " + groupColumn + ",count(*) as ct from "
                        + context.getTablePrefix() + "test_aufgabe"
                        + " where " + SqlUtil.getDateFunction() + "(createdt)" + ">=" + SqlUtil.buildDateToSql(startDate)
                        + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(endDate)
                        + " group by " + groupColumn
        );

        try {
        while (rs.next()) {
            title = rs.getString(1);
            // A NULL group value is counted with the empty one, under the "rest" label.
            if (title == null)
                title = "";
            // The count is read as a float and turned into Money; if the column was NULL, wasNull
            // leaves the default new Money in place.
            count = rs.getFloat(2);
            value = new Money();
            if (!rs.wasNull())
                value = Money.fromFloat(count);

            value.setSign(1);
            // Grouping already yields one row per value, but a NULL group and an empty one both
            // map to the empty key here, so the second adds onto the first.
            categorySum = map.get(title);
            if (categorySum == null) {
                categorySum = new CategoryTotals(title);

                if (index == 0) {
                    categorySum.addAmount(value);
                } else {
                    categorySum.addSecondAmount(value);
                }
                map.put(title, categorySum);
            } else {
                if (index == 0) {
                    categorySum.addAmount(value);
                } else {
                    categorySum.addSecondAmount(value);
                }
            }
        }
        } finally {
            // Closing the statement in finally releases it whether the loop finishes or throws.
            rs.getStatement().close();
        }
    }
}
