/*
 * Shows, as a pie chart tab, how many rows of the prefixed test_dict_set table fall on each value
 * of one chosen column within the date range of a shared settings panel. The constructor only
 * builds an empty container, and a chart appears once refresh or handleEvent runs. refresh reloads
 * only when the selected month or year differs from the last one loaded, and reset clears that
 * memory to force a reload. loadChart queries the grouped counts, folds them into CategoryAmount
 * totals, turns those into slices and swaps a fresh ChartPanel into chartContainer.
 */
package obviza.b.k.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import obviza.chart.CategoryAmount;
import obviza.chart.ReportPanel2;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.TabPanel;

/**
 * JPanel to show the counts per value of a set field as a pie chart
 * @see ReportPanel2
 */
public class PieChartPanel3 extends JPanel implements TabPanel {

    private AppState context;

    private DataRow tab;

    private ReportPanel2 settings;

    /**
     * Period of the last load attempt; -1 means nothing is loaded yet or the last load failed, so
     * the next refresh queries again.
     */
    private int lastYear = -1;
    private int lastMonth = -1;

    private boolean initialized = false;

    private JPanel chartContainer;

    private String title;
    /**
     * Inserted verbatim into the select and group by clauses of loadChart, so it must name a
     * column of test_dict_set.
     */
    private String queryColumn;

    /**
     * Create a new chart
     * 
     * @param settings panel containing date settings
     * @param tab data row of this tab
     * @param title title of the chart
     * @param sqlField db column name of the field to build the chart
     */
    public PieChartPanel3(ReportPanel2 settings, DataRow tab, String title, String sqlField) {
        // GUI Builder Code
        initComponents();

        this.context = AppState.getInstance();
        this.settings = settings;
        this.tab = tab;
        this.title = title;
        this.queryColumn = sqlField;

        // No query runs during construction; the first chart is loaded by a later refresh or
        // handleEvent(0).
        this.initListeners();
        this.initData();

        this.initialized = true;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * The period is recorded before loading; on any exception it goes back to -1 so the next call
     * retries, and the error is reported and a generic message shown.
     */
    public void refresh() {
        if (lastMonth == settings.selectedMonthIndex()
                && lastYear == settings.selectedYear()) {
            return;
        }

        lastMonth = settings.selectedMonthIndex();
        lastYear = settings.selectedYear();

        try {
            loadChart();
        } catch (Exception e) {
            lastMonth = -1;
            lastYear = -1;
            context.reportTcpError("Exception in " + getClass() + ": " + e);
            context.showUnknownError();
        }
    }

    private void initListeners() {
    }

    @Override
    public void handleEvent(int eventType) {

        if (eventType == 0) {
            refresh();
        } else if (eventType == 1) {
            reset();
        }
    }

    private void initData() {
    }

    // GUI Builder Code
    private void initComponents() {

        chartContainer = new JPanel();

        chartContainer.setBackground(new Color(204, 204, 204));

        GroupLayout chartContainerLayout = new GroupLayout(chartContainer);
        chartContainer.setLayout(chartContainerLayout);
        // The 397 by 346 gaps only size the empty container at first; loadChart later swaps in a
        // BorderLayout.
        chartContainerLayout.setHorizontalGroup(
                chartContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 397, Short.MAX_VALUE)
        );
        chartContainerLayout.setVerticalGroup(
                chartContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 346, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(chartContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(chartContainer, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        return Messages.getMessage("moechten_sie_die_auswertung_schliessen");
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void removeEntry(int eventType) {
        settings.removeTab(eventType);
    }

    @Override
    public DataRow getRow() {
        return tab;
    }

    // forget the last loaded period so the chart is loaded again
    public void reset() {
        lastYear = -1;
        lastMonth = -1;
        refresh();
    }

    /**
     * Counts rows per value of queryColumn whose createdt date lies between the settings' start
     * and end texts, both ends included, sums them per value name and rebuilds the chart from
     * scratch.
     */
    private void loadChart() throws SQLException, AppException {
        Map<String, CategoryAmount> fieldMap = new HashMap<String, CategoryAmount>();
        ResultSet valueSet = Database.query("select " + queryColumn
                + ",count(*) as ct from " + context.getTablePrefix()
                + "test_dict_set where " + SqlUtil.getDateFunction()
                + "(createdt)" + ">=" + settings.startDateText()
                + " and " + SqlUtil.getDateFunction() + "(createdt)" + "<="
                + settings.endDateText() + " group by " + queryColumn);
        try {
        while (valueSet.next()) {
            String valueName = valueSet.getString(1);
            float valueCount = valueSet.getFloat(2);
            Money valueMoney = new Money();
            // If the count is SQL NULL the amount stays a new default Money instead of the float
            // value.
            if (!valueSet.wasNull()) {
                valueMoney = Money.fromFloat(valueCount);
            }
            valueMoney.setSign(1);
            // A null value name is kept as a HashMap null key; a name seen again adds to its
            // existing total.
            CategoryAmount valueAmount = fieldMap.get(valueName);
            if (valueAmount == null) {
                valueAmount = new CategoryAmount(valueName);
                valueAmount.addAmount(valueMoney);
                fieldMap.put(valueName, valueAmount);
            } else {
                valueAmount.addAmount(valueMoney);
            }
        }
        } finally {
            // Closing the statement in finally also closes its result set, even when reading a row
            // throws.
            valueSet.getStatement().close();
        }

        List<CategoryAmount> valueList = CategoryAmount.sortedValues(fieldMap);
        DefaultPieDataset dataSet = new DefaultPieDataset();
        JFreeChart chart;

        // Names longer than 35 characters become 32 plus "...", e.g. 40 characters become 35; null
        // or empty names become the translated rest label.
        for (CategoryAmount amount : valueList) {
            double value = amount.getTotal().toDouble();
            String name = amount.getName() == null ? "" : amount.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = context.translate("rest");
            }

            // Shortening and the rest label can give two totals one key, so their values are
            // summed, e.g. a null value with 3 and an empty one with 2 make one rest slice of 5.
            if (dataSet.getIndex(name) >= 0) {
                value += dataSet.getValue(name).doubleValue();
            }
            dataSet.setValue(name, value);
        }

        chart = ChartFactory.createPieChart(Messages.getMessage("aufgabensets"), dataSet, true, true, false);
        ChartPanel panel = new ChartPanel(chart);
        LegendTitle legend = chart.getLegend();
        legend.setPosition(RectangleEdge.LEFT);
        PiePlot plot = (PiePlot) chart.getPlot();
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false); // border
        plot.setLabelGenerator(null); // remove labels on points
        // Tooltip shows the slice key and its share of the whole, formatted by the default
        // locale's percent format.
        StandardPieToolTipGenerator toolGenerator = new StandardPieToolTipGenerator("{0} ({2})",
                NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()); // key (percent)
        plot.setToolTipGenerator(toolGenerator);

        JPanel container = chartContainer;
        // The old chart is removed first so only one remains; BorderLayout makes the new one fill
        // the container, and the repaint calls draw it at once.
        container.removeAll();
        container.setLayout(new BorderLayout());
        container.add(panel);
        container.repaint();
        container.updateUI();
        container.paintAll(container.getGraphics());
    }
}
