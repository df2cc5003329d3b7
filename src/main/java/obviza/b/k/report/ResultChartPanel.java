/*
 * Shows a bar chart comparing, per value of a chosen group column, how many rows of the prefixed
 * test_test table were created in the filter's period and in the period before it. When the filter
 * covers all months, the earlier period is the same range a year back; otherwise it is the
 * previous month. loadCounts runs one grouped count query per period into a shared map, with
 * period 0 going into each CategoryTotals' first amount and period 1 into its second. buildChart
 * turns that map into a two-series dataset and swaps the new chart into the holder panel.
 * refreshIfChanged rebuilds only when the filter's month index or year differs from the cached
 * pair, and handleEvent and reset both go through it.
 */
package obviza.b.k.report;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.sql.SQLException;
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

import obviza.chart.CategoryTotals;
import obviza.chart.ReportColors;
import obviza.chart.ReportPanel2;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.TabPanel;

public class ResultChartPanel extends JPanel implements TabPanel {

    private AppState         app;
    private DataRow          entry;
    private ReportPanel2     filter;
    private String           title;
    private String           groupColumn;
    /**
     * -1 marks that nothing is cached, so the next refreshIfChanged rebuilds unless the filter
     * itself reports -1 for both values.
     */
    private int              cachedPeriod=-1;
    private int              cachedScope=-1;
    private boolean          initialized = false;

    private JPanel           chartHolder;

    public ResultChartPanel(ReportPanel2 filter,DataRow entry, String name, String groupColumn) {
        // The holder panel has to exist before any build. The constructor draws no chart; the
        // first chart appears on the first refresh event or reset.
        initComponents();
        this.app         = AppState.getInstance();
        this.filter      = filter;
        this.entry       = entry;
        this.title       = name;
        this.groupColumn = groupColumn;
        bindListeners();
        initState();
        initialized      = true;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public DataRow getRow() {
                        return this.entry;
    }

    public void refreshIfChanged() {
        // skip the reload if the filter did not change
        if (this.cachedPeriod==this.filter.selectedMonthIndex() && this.cachedScope==this.filter.selectedYear()) {
            return;
        }
        // The cache is updated before building and cleared again when the build fails, so the
        // next call retries it.
        this.cachedPeriod=this.filter.selectedMonthIndex();
        this.cachedScope=this.filter.selectedYear();

        // load new dataset into chartdata
        try {
           this.buildChart();
        }
        catch (Exception ex) {
            this.cachedPeriod=-1;
            this.cachedScope=-1;
            // The error is reported and shown to the user, not rethrown, so the tab stays open
            // with its old chart or an empty holder.
            app.reportTcpError("Exception in " + this.getClass()+": " +ex);
            app.showUnknownError();
        }

    }


    private void bindListeners() {
    }

    /**
     * events (int) are
     * 0 - refresh if the filter changed
     * 1 - reset
    **/
    @Override
    public void handleEvent(int event) {
        // Any other event code is ignored.
        if (event==0) {
            this.refreshIfChanged();
        }
        else if (event==1) {
            this.reset();
        }
    }

    private void initState() {
    }

    private void initComponents() {
        // The grey holder has a preferred size of 397 by 346, can shrink to 0 and can grow without
        // limit, and the outer layout stretches it over the whole panel.
        chartHolder = new JPanel();
        chartHolder.setBackground(new java.awt.Color(204, 204, 204));
        GroupLayout chartHolderLayout = new GroupLayout(chartHolder);
        chartHolder.setLayout(chartHolderLayout);
        chartHolderLayout.setHorizontalGroup(chartHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 397, Short.MAX_VALUE));
        chartHolderLayout.setVerticalGroup(chartHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 346, Short.MAX_VALUE));
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(chartHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(chartHolder, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public JPanel getContent() {
        return this;
    }

    @Override
    public boolean isSaved() {
        // Both flags are constant, whatever the chart shows.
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
        return Messages.translate("moechten_sie_die_auswertung_schliessen");
    }

    @Override
    public boolean isInitialized() {
                return initialized;
    }

    @Override
    public void removeEntry(int moduleId) {
        // Delegates to the filter panel with the given module id; this panel keeps no state for
        // it.
        this.filter.removeTab(moduleId);
    }

    /*
     * reset - clear the cached filter values and reload the chart
    **/
    public void reset() {
        // Clearing both cached values makes the cache comparison fail, so the following call
        // always rebuilds, even when the filter is unchanged.
        this.cachedPeriod=-1;
        this.cachedScope=-1;
        this.refreshIfChanged();
    }

    private void buildChart() throws SQLException, AppException {
        Date            startCurrent,endCurrent,startPrevious,endPrevious;
        List<CategoryTotals> totalList;
        Map<String,CategoryTotals> totals = new HashMap<>();

        startCurrent  = this.filter.startDate();
        endCurrent    = this.filter.endDate();
        // The current period is loaded first into the empty map; the previous-period call below
        // then adds to the same CategoryTotals objects, so a group found in both periods gets one
        // entry with two amounts.
        loadCounts(totals,startCurrent,endCurrent,0);
        // The default comparison starts one month before the current start, and its end is taken
        // from DateUtils.endOfMonth on that shifted start.
        startPrevious = DateUtils.shiftDate(startCurrent, Calendar.MONTH, -1);
        endPrevious   = DateUtils.endOfMonth(startPrevious);
        if (this.filter.isAllMonths()) {
            // In all-months mode both ends move back one year, so the earlier range has the same
            // length as the current one.
            startPrevious = DateUtils.shiftDate(startCurrent, Calendar.YEAR, -1);
            endPrevious   = DateUtils.shiftDate(endCurrent, Calendar.YEAR, -1);

        }
        loadCounts(totals,startPrevious,endPrevious,1);
        // Create Report for Previous vs Current Period

        // construct dataset
        totalList = CategoryTotals.sortedValues(totals);
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // call dataset.addValue(double value,series, category) for every series
        // construct current series
        String series1Name = DateUtils.monthYearName(app,startCurrent);
        if (this.filter.isAllMonths()) {
            // Date.getYear counts years from 1900, so 1900 is added back to get the calendar year.
            series1Name = Messages.translate("jahr") + " " + (startCurrent.getYear() + 1900);
        }
        for (CategoryTotals by2 : totalList) {
            double amount = by2.getAmount().toDouble();
            String category = by2.getName();
            // constrain category to 35 characters length; a long name that shares its first 32
            // characters with another long name is kept whole, so each group keeps its own column
            if (category.length()>35 && !CategoryTotals.sharesPrefix(totalList,category)) {
                // A 40-character name becomes its first 32 characters plus "...", 35 characters in
                // all, which matches the 35 limit checked above.
                category = category.substring(0,32) +"...";     // cut long categories
            }
            // An empty name, including one converted from a NULL group value in loadCounts, is
            // shown under the translated "rest" label.
            if (category.isEmpty()) {
                category = app.translate("rest");
            }
            // Series 0 is the current period because its values are added first; the colours set
            // below depend on this order.
            dataset.addValue(amount,series1Name,category);
        }
        // Construct previous series
        String series2Name = DateUtils.monthYearName(app,startPrevious);
        if (this.filter.isAllMonths()) {
            series2Name = Messages.translate("jahr") + " " + (startPrevious.getYear() + 1900);
        }
        for (CategoryTotals by2 : totalList) {
            // The second amount holds the previous period's count, filled by loadCounts with
            // dataset 1.
            double amount = by2.getSecondAmount().toDouble();
            String category = by2.getName();
            if (category.length()>35 && !CategoryTotals.sharesPrefix(totalList,category)) {
                category = category.substring(0,32) +"...";     // cut long categories
            }
            if (category.isEmpty()) {
                category = app.translate("rest");
            }
            dataset.addValue(amount,series2Name,category);
        }
        String period = Messages.translate("vergleich_zum_vormonat"); // jeweiliger Vormonat
        if (this.filter.isAllMonths()) {
            period = Messages.translate("vergleich_zum_vorjahr");
        }
        // The arguments are the title, empty category and value axis labels, the dataset, vertical
        // bars, then legend on, tooltips on and URLs off.
        JFreeChart chart = ChartFactory.createBarChart(
            Messages.translate("tests") + " - " + period,
            ""
            , ""
            , dataset
            , PlotOrientation.VERTICAL
            , true, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(300, 263));
        // color the two series and add a tooltip showing the category
        CategoryPlot plot = chart.getCategoryPlot();
        // The cast relies on createBarChart giving the plot a BarRenderer.
        BarRenderer   w  = (BarRenderer) plot.getRenderer();

        w.setSeriesPaint(0, ReportColors.green);
        w.setSeriesPaint(1,ReportColors.orange);
        // A zero item margin puts the two bars of each category side by side with no gap between
        // them.
        w.setItemMargin(0);
        // Tooltip
        w.setToolTipGenerator(new ColumnKeyTooltip(this));

        // place chartPanel into chartHolder
        // Drops the previous chart so each rebuild leaves only one chart in the holder.
        chartHolder.removeAll();
        // The BorderLayout replaces the holder's GroupLayout from initComponents, so the single
        // chart panel fills the holder.
        chartHolder.setLayout(new BorderLayout());
        chartHolder.add(chartPanel);
        // These calls make the holder repaint after its child is swapped; paintAll draws it at
        // once with the holder's current Graphics.
        chartHolder.repaint();
        chartHolder.updateUI();
        chartHolder.paintAll(chartHolder.getGraphics());
    }

    /**
     * Adds one period's per-group row counts into the shared map. The dataset flag chooses the
     * slot: 0 goes to the first amount, and any other value goes to the second amount.
     */
    private void loadCounts(Map<String,CategoryTotals> totals,Date startDate,Date endDate,int dataset) throws SQLException, AppException {
        ResultSet        q;
        String          category;
        Money            amount;
        CategoryTotals   by;
        float            amt;

        // The query counts rows per group value whose createdt, passed through the database date
        // function, falls within the start and end dates, both inclusive. The group column name is
        // placed into the SQL text as it is given.
        q = Database.query("select "+groupColumn + ",count(*) as ct"+
                " from "+ app.getTablePrefix()+"test_test"+ " where "+ SqlUtil.getDateFunction()+
             "(createdt)>=" + SqlUtil.buildDateToSql(startDate) + " and "+SqlUtil.getDateFunction()+"(createdt)<=" + SqlUtil.buildDateToSql(endDate) +
             " group by "+groupColumn);
        try {
        while (q.next()) {
            category = q.getString(1);
            // A NULL group value is counted with the empty one, under the "rest" label.
            if (category == null) {
                category = "";
            }
            // The count is read as a float. If it is SQL NULL, wasNull is true and the amount
            // stays the freshly constructed Money.
            amt      = q.getFloat(2);
            amount    = new Money();
            if (!q.wasNull()) {
                amount = Money.fromFloat(amt);
            }
            amount.setSign(1);
            by     = totals.get(category);
            // The first row for a group creates its CategoryTotals, stores the amount in the slot
            // chosen by the flag and skips the add below. A group found only in the previous
            // period still gets a column, and its first amount keeps whatever the constructor set.
            if (by==null) {
                by = new CategoryTotals(category);
                if (dataset==0) {
                    by.addAmount(amount);
                }
                else {
                    by.addSecondAmount(amount);
                }
                totals.put(category,by);
                continue;
            }
            if (dataset==0) {
                by.addAmount(amount);
            }
            else {
                by.addSecondAmount(amount);
            }
        }
        } finally {
            // The statement is closed after the rows are read, and also when reading fails.
            q.getStatement().close();
        }

    }
}
