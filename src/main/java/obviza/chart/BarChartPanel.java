/*
 * Shows a bar chart that compares, per group, how many aufgabe rows were created in the filter's
 * period with a comparison period: the month before, or the year before when the filter covers all
 * months. refresh skips redrawing while the filter's month and year match those of the last
 * drawing, and forceRefresh clears that pair before calling refresh. updateChart calls
 * updateFromDb twice to fill one map of CategoryTotals keyed by group value, one amount per
 * period. It then builds a two-series dataset and swaps a new chart into chartContainer.
 * handleEvent maps event 0 to refresh and event 1 to forceRefresh.
 */
package obviza.chart;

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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.TabPanel;

public class BarChartPanel extends javax.swing.JPanel implements TabPanel {

    private AppState appContext;
    private DataRow report;
    /**
     * Supplies the period for every drawing: the selected month index and year, the start and end
     * dates and the all-months flag; it also carries out tab removal for removeEntry.
     */
    private ReportPanel2 dateFilter;
    private String title;
    /**
     * Column name inserted as it is into the select list and the group by clause of both queries;
     * its values become the groups shown as bar categories.
     */
    private String groupColumn;

    /**
     * Month index and year of the last drawing; -1 marks that nothing is drawn yet or that the
     * last update failed, so the next refresh redraws.
     */
    private int lastMonth = -1;
    private int lastYear = -1;

    /**
     * Set to true only as the constructor's final step, after every init method has run;
     * isInitialized reports it.
     */
    private boolean initialized = false;

    public BarChartPanel(ReportPanel2 dateFilter, DataRow report, String title, String groupbyColumn) {
        // Must run first, because it creates chartContainer, which updateChart fills later.
        initComponents();
        appContext = AppState.getInstance();

        this.dateFilter = dateFilter;
        this.report = report;
        this.title = title;
        this.groupColumn = groupbyColumn;
		
        /* Event Handlern hinzufuegen */
        initEventHandlers();
		
        /* TableModels setzen */
        initTableModels();
		
        initialized = true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Redraws only when the month or year differs from the last drawing. The new values are stored
     * before querying and cleared again when the update fails, so the next refresh retries it.
     * Errors are reported and shown, never rethrown.
     */
    public void refresh() {
        if (lastMonth == dateFilter.selectedMonthIndex() && lastYear == dateFilter.selectedYear())
            return;
		
        lastMonth = dateFilter.selectedMonthIndex();
        lastYear = dateFilter.selectedYear();
		
        try {
            updateChart();
        } catch (Exception e) {
            lastMonth = -1;
            lastYear = -1;
            appContext.reportTcpError("Exception in " + this.getClass() + ": " + e);
            appContext.showUnknownError();
        }
    }

    private void initEventHandlers() {
    }

    @Override
    public void handleEvent(int eventType) {
        // Event types other than 0 and 1 are ignored.
        switch (eventType) {
        case 0:
            refresh();
            break;
        case 1:
            forceRefresh();
            break;
        }
    }

    private void initTableModels() {
    }

    /**
     * Creates the chart container and lays it out to fill the whole panel.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        //======== chartContainer ========
        {
            // Gray placeholder shown until the first successful update replaces its contents.
            chartContainer = new javax.swing.JPanel();
            chartContainer.setBackground(new java.awt.Color(204, 204, 204));

            GroupLayout chartContainerLayout = new GroupLayout(chartContainer);
            chartContainer.setLayout(chartContainerLayout);
            // The gaps give a preferred size of 397 by 346 pixels that can grow without limit;
            // updateChart later replaces this layout with a BorderLayout.
            chartContainerLayout.setHorizontalGroup(
                chartContainerLayout.createParallelGroup()
                    .addGap(0, 397, Short.MAX_VALUE)
            );
            chartContainerLayout.setVerticalGroup(
                chartContainerLayout.createParallelGroup()
                    .addGap(0, 346, Short.MAX_VALUE)
            );
        }

        GroupLayout thisLayout = new GroupLayout(this);
        this.setLayout(thisLayout);
        thisLayout.setHorizontalGroup(
            thisLayout.createParallelGroup()
                .addComponent(chartContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        thisLayout.setVerticalGroup(
            thisLayout.createParallelGroup()
                .addComponent(chartContainer, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Holds the current chart; each update empties it and adds a new ChartPanel.
     */
    private javax.swing.JPanel chartContainer;

    @Override
    public JPanel getContent() {
        // The panel itself serves as the tab's content.
        return BarChartPanel.this;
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
        return appContext.translate("bestaetigung");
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
        dateFilter.removeTab(index);
    }

    @Override
    public DataRow getRow() {
        return report;
    }

    public void forceRefresh() {
        // Clearing the remembered pair makes the check in refresh fail for any month index and
        // year other than -1, so the chart is rebuilt.
        lastMonth = -1;
        lastYear = -1;
        refresh();
    }

    private void updateChart() throws SQLException, AppException {
        // Keyed by group value, with NULL read as empty; each entry holds the count for the
        // selected period and the count for the comparison period.
        Map amountMap = new HashMap();

        Date date1 = dateFilter.startDate();
        Date date2 = dateFilter.endDate();

        // Column 0 collects the counts for the selected period.
        updateFromDb(amountMap, date1, date2, 0);

        // By default the comparison period starts at the date shiftDate returns for one month
        // before date1 and runs to the end of that month.
        Date date3 = DateUtils.shiftDate(date1, Calendar.MONTH, -1);
        Date date4 = DateUtils.endOfMonth(date3);
		
        // With all months selected, both ends move back one year instead, so a year is compared
        // with the year before it.
        if (dateFilter.isAllMonths()) {
            date3 = DateUtils.shiftDate(date1, Calendar.YEAR, -1);
            date4 = DateUtils.shiftDate(date2, Calendar.YEAR, -1);
        }

        // Column 1 adds the comparison counts to the same entries, so a group found in both
        // periods gets one pair of bars.
        updateFromDb(amountMap, date3, date4, 1);

        // The order of this list is the order in which columns are added to the dataset, and
        // therefore their order along the axis.
        List<CategoryTotals> amArray = CategoryTotals.sortedValues(amountMap);
		
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
        // This label becomes the series key and names the first series in the legend; getYear()
        // counts from 1900, so a value of 100 yields 2000.
        String date = DateUtils.monthYearName(appContext, date1);
        if (dateFilter.isAllMonths())
            date = Messages.get("jahr") + " " + (date1.getYear() + 1900);
		
        for (CategoryTotals amt : amArray) {
            double value = amt.getAmount().toDouble();
            String name = amt.getName();
            // Names longer than 35 characters are cut to 32 plus "...", which keeps labels at 35
            // characters at most. A long name that shares its first 32 characters with another
            // long name is kept whole, so each group keeps its own column.
            if (name.length() > 35 && !CategoryTotals.sharesPrefix(amArray, name))
                name = name.substring(0, 32) + "...";
            if (name.isEmpty())
                name = appContext.translate("rest");
            // The row key is the period label and the column key is the group name, so each period
            // forms one series and each group one category.
            dataset.addValue(value, date, name);
        }

        // The comparison period gets the same labelling as the second series; both loops walk
        // amArray in the same order and shorten names the same way, so each group's two bars share
        // one column.
        date = DateUtils.monthYearName(appContext, date3);
        if (dateFilter.isAllMonths())
            date = Messages.get("jahr") + " " + (date3.getYear() + 1900);

        for (CategoryTotals amt : amArray){
            double value = amt.getSecondAmount().toDouble();
            String name = amt.getName();
            if (name.length() > 35 && !CategoryTotals.sharesPrefix(amArray, name))
                name = name.substring(0, 32) + "...";
            if (name.isEmpty())
                name = appContext.translate("rest");
            dataset.addValue(value, date, name);
        }
		
        String title = Messages.get("vergleich_zum_vormonat");
        if (dateFilter.isAllMonths())
            title = Messages.get("vergleich_zum_vorjahr");
		
        // Both axis labels are empty; the legend and tooltips are on and URLs are off.
        JFreeChart chart = ChartFactory.createBarChart(Messages.get("aufgaben")+" - " + title, "", "", dataset, PlotOrientation.VERTICAL, true, true, false);
        ChartPanel cpanel = new ChartPanel(chart);
        cpanel.setPreferredSize(new java.awt.Dimension(300,263));
		
        // Series 0 is the selected period and series 1 the comparison, because their labels were
        // added in that order; an item margin of 0 leaves no gap between a group's two bars.
        BarRenderer br = (BarRenderer) ((CategoryPlot)chart.getPlot()).getRenderer();
        br.setSeriesPaint(0, ReportColors.green);
        br.setSeriesPaint(1, ReportColors.orange);
        br.setItemMargin(0d);
        // Each tooltip shows the column key, which is the possibly shortened group name.
        br.setToolTipGenerator(new BarChartToolTipGenerator(this));
		
        JPanel p = chartContainer;
        // The previous chart is removed first so only one ChartPanel remains, and the BorderLayout
        // centre lets it fill the container.
        p.removeAll();
        p.setLayout(new java.awt.BorderLayout());
        p.add(cpanel);
        p.repaint();
        p.updateUI();
        p.paintAll(p.getGraphics());
    }

    /**
     * Counts the tasks per group created between the two dates and adds them
     * to the first (column 0) or the second amount of the map's entries.
     */
    private void updateFromDb(Map amountMap, Date from, Date to, int column) throws SQLException, AppException {
        // Both date bounds are inclusive, so rows created on the last day of the range are
        // counted; the count is the second result column.
        ResultSet rs = Database.query("select " + groupColumn + ",count(*) as ct from "
                                         + appContext.getTablePrefix() + "aufgabe where "
                                         + SqlUtil.getDateFunction() + "(createdt)>=" + SqlUtil.buildDateToSql(from)
                                         + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(to)
                                         + " group by " + groupColumn);
        try {
        while (rs.next()) {
            String catName = rs.getString(1);
            // A NULL group value is counted with the empty one, under the "rest" label.
            if (catName == null)
                catName = "";

            // The count is read as a float and turned into Money; if the column is NULL, the
            // default Money is kept.
            float amountF = rs.getFloat(2);
            Money amount = new Money();
            if (!rs.wasNull())
                amount = Money.fromFloat(amountF);
            amount.setSign(1);

            // A group already seen, in this call or in the other period's call, has the amount
            // added to its existing entry; otherwise a new entry is created, filled and stored.
            CategoryTotals catValue = (CategoryTotals)amountMap.get(catName);
            if (catValue == null) {
                catValue = new CategoryTotals(catName);
                if (column == 0)
                    catValue.addAmount(amount);
                else
                    catValue.addSecondAmount(amount);
                amountMap.put(catName, catValue);
            }
            else {
                if (column == 0)
                    catValue.addAmount(amount);
                else
                    catValue.addSecondAmount(amount);
            }
        }
        } finally {
            // Closing through the statement releases the query even when reading a row throws.
            rs.getStatement().close();
        }
    }
}
