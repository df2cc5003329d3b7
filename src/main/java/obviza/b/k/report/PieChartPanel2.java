/*
 * Shows a pie chart of how many test_aufgabe rows fall into each value of a configurable column
 * within the filter's date range. A refresh or reset from the owning report filter runs
 * buildChart. buildChart queries grouped counts, totals them per group, turns the sorted totals
 * into pie slices and swaps the chart into the placeholder panel. The last built month index and
 * year are stored so that an unchanged selection skips the query.
 */
package obviza.b.k.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import lombok.SneakyThrows;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import obviza.chart.CategoryAmount;
import obviza.chart.ReportPanel2;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.TabPanel;

public class PieChartPanel2 extends JPanel implements TabPanel {

    private AppState context;
    private DataRow row;
    private ReportPanel2 filter;
    private String title;
    private String groupColumn;
    private int lastMonth = -1;
    private int lastYear = -1;
    private boolean initialized = false;
    private JPanel chartHost;

    /**
     * initLayout runs first so chartHost exists; the chart is only built by the first refresh or
     * reset.
     */
    public PieChartPanel2(ReportPanel2 reports, DataRow row, String title, String groupColumn) {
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
     * Rebuilds only when the month index or year changed. The selection is stored before building
     * and cleared again when the build fails, so the next refresh retries it.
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
     * Event 0 refreshes when the selection changed, and event 1 resets and always rebuilds; other
     * codes do nothing.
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
     * Grey placeholder with a preferred size of 397 by 346; buildChart swaps its layout and
     * contents.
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
     * Clearing the stored selection forces the following refresh to rebuild.
     */
    public void reset() {
        lastMonth = -1;
        lastYear = -1;
        refresh();
    }

    /**
     * SneakyThrows lets SQL errors leave unchecked, so refresh catches them and clears its stored
     * selection; the old chart stays until a new one is ready.
     */
    @SneakyThrows
    private void buildChart() {
        List<CategoryAmount> sortedList;
        Map<String, CategoryAmount> categoryTotals;
        CategoryAmount categoryTotal;
        ResultSet rs;
        String title;
        float count;
        Money value;

        categoryTotals = new HashMap<>();
        // Unlike the comparison views, the bounds come as ready-made SQL text from the filter, and
        // only one period is queried.
        rs = Database.query(
                "select " + groupColumn + ",count(*) as ct from "
                        + context.getTablePrefix() + "test_aufgabe"
                        + " where " + SqlUtil.getDateFunction() + "(createdt)" + ">=" + filter.startDateText()
                        + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + filter.endDateText()
                        + " group by " + groupColumn
        );
        try {
        while (rs.next()) {
            // A NULL group value stays null here, since HashMap accepts a null key; the name is
            // only replaced with the empty string when slices are built.
            title = rs.getString(1);
            count = rs.getFloat(2);
            value = new Money();
            // On a NULL count the default new Money is kept rather than a converted float.
            if (!rs.wasNull())
                value = Money.fromFloat(count);

            value.setSign(1);
            // A group seen again adds to its existing total instead of replacing it.
            categoryTotal = categoryTotals.get(title);
            if (categoryTotal == null) {
                categoryTotal = new CategoryAmount(title);
                categoryTotal.addAmount(value);
                categoryTotals.put(title, categoryTotal);
            } else {
                categoryTotal.addAmount(value);
            }
        }
        } finally {
            rs.getStatement().close();
        }
        // Slices are added in the order sortedValues returns, which also sets the legend order.
        sortedList = CategoryAmount.sortedValues(categoryTotals);

        final DefaultPieDataset pieDataset = new DefaultPieDataset();

        for (CategoryAmount categoryAmount :  sortedList) {
            double amount = categoryAmount.getTotal().toDouble();
            // Null and empty names both become the rest label below, and the getIndex check merges
            // them into one slice.
            String category = categoryAmount.getName() == null ? "" : categoryAmount.getName();
            // Longer names are cut to 32 characters plus "..." for 35 in total. Names that then
            // collide share one key, and its slice holds the sum of their counts.
            if (category.length() > 35) {
                category = category.substring(0, 32) + "...";
			}
            if (category.isEmpty())
                category = context.translate("rest");
            // getIndex is negative for a key not yet in the dataset; otherwise the earlier slice
            // value is added, so setValue stores the sum rather than overwriting it.
            if (pieDataset.getIndex(category) >= 0)
                amount += pieDataset.getValue(category).doubleValue();
            pieDataset.setValue(category, amount);
        }
        final JFreeChart chart = ChartFactory.createPieChart(
                Messages.message("aufgaben"), pieDataset, true, // legend?
                true, // tooltips?
                false // URLs?
        );
        ChartPanel chartPanel = new ChartPanel(chart);
        chart.getLegend().setPosition(RectangleEdge.LEFT);
        PiePlot plot = (PiePlot) chart.getPlot();
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);
        // With no label generator no slice labels are drawn, so names appear only in the legend
        // and tooltips.
        plot.setLabelGenerator(null);
        // The pattern shows the section key followed by its share of the total, so a slice of 25
        // out of 100 tasks shows its name and then 25% in parentheses.
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(),
                NumberFormat.getPercentInstance()));

        // The placeholder's GroupLayout is replaced by BorderLayout so the chart fills the host,
        // and paintAll then draws it at once.
        chartHost.removeAll();
        chartHost.setLayout(new BorderLayout());
        chartHost.add(chartPanel);
        chartHost.repaint();
        chartHost.updateUI();
        chartHost.paintAll(chartHost.getGraphics());
    }

}
