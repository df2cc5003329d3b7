/*
 * Shows a pie chart of how many aufgabe rows were created per group in the filter's period.
 * refresh redraws only when the filter's month or year differs from the last drawing, and
 * forceRefresh clears the remembered pair before calling refresh. updatePieChart runs one grouped
 * query, sums the counts into a map of CategoryAmount keyed by group value, sorts them, builds a
 * pie dataset and swaps a new chart into chartContainer. handleEvent maps event 0 to refresh and
 * event 1 to forceRefresh; other types do nothing.
 */
package obviza.chart;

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
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.TabPanel;

public class PieChartPanel extends javax.swing.JPanel implements TabPanel {

    private AppState appContext;
    private DataRow report;
    private ReportPanel2 dateFilter;
    private String title;
    /**
     * Column name inserted as it is into the select list and the group by clause; its values name
     * the slices.
     */
    private String groupColumn;

    /**
     * Month index and year of the last drawing; -1 marks that nothing is drawn yet or that the
     * last update failed.
     */
    private int lastMonth = -1;
    private int lastYear = -1;

    /**
     * Set to true only after every init step in the constructor has run; isInitialized reports it.
     */
    private boolean initialized = false;

    public PieChartPanel(ReportPanel2 dateFilter, DataRow report, String title, String groupbyColumn) {
        // Creates chartContainer, which updatePieChart fills, so it must run before any refresh.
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
     * Redraws only when the month or year differs from the last drawing. The values are stored
     * before querying and cleared again when the update fails, so the next refresh retries it.
     * Errors are reported and shown, never rethrown.
     */
    public void refresh() {
        if (lastMonth == dateFilter.selectedMonthIndex() && lastYear == dateFilter.selectedYear())
            return;
		
        lastMonth = dateFilter.selectedMonthIndex();
        lastYear = dateFilter.selectedYear();
		
        try {
            updatePieChart();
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
            // updatePieChart later replaces this layout with a BorderLayout.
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

    private javax.swing.JPanel chartContainer;

    @Override
    public JPanel getContent() {
        return PieChartPanel.this;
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

    private void updatePieChart() throws SQLException, AppException {
        // Keyed by group value, with NULL read as empty; each entry sums the counts of its group.
        Map catAmountMap = new HashMap();
        // The filter supplies the start and end dates as text that is placed straight into the
        // SQL, and both bounds are inclusive.
        ResultSet rs = Database.query("select " + groupColumn + ",count(*) as ct from "
                                         + appContext.getTablePrefix() + "aufgabe where "
                                         + SqlUtil.getDateFunction() + "(createdt)>=" + dateFilter.startDateText()
                                         + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + dateFilter.endDateText()+" group by "+groupColumn);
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

            // A NULL group and an empty-string group both map to the same empty key, so the else
            // branch adds the second count to the existing entry.
            CategoryAmount catValue = (CategoryAmount)catAmountMap.get(catName);
            if (catValue == null) {
                catValue = new CategoryAmount(catName);
                catValue.addAmount(amount);
                catAmountMap.put(catName, catValue);
            }
            else {
                catValue.addAmount(amount);
            }
        }
        } finally {
            // Closing through the statement releases the query even when reading a row throws.
            rs.getStatement().close();
        }
		
        // The order of this list is the order in which slices are added, and therefore their order
        // in the pie and the legend.
        List<CategoryAmount> amArray = CategoryAmount.sortedValues(catAmountMap);
		
        DefaultPieDataset dataset = new DefaultPieDataset();
		
        for (CategoryAmount amt : amArray) {
            double value = amt.getTotal().toDouble();
            String name = amt.getName();
            // Names longer than 35 characters are cut to 32 plus "...", which keeps labels at 35
            // characters at most. Names that match after cutting show one slice holding the sum
            // of their counts.
            if (name.length() > 35)
                name = name.substring(0, 32) + "...";
            if (name.isEmpty())
                name = appContext.translate("rest");
            // getIndex returns -1 for a new label; otherwise the stored value is read back and
            // added, so counts of 3 and then 4 under one label end as 7. A group whose value
            // equals the translated "rest" text is merged with the empty group in the same way.
            if (dataset.getIndex(name) >= 0)
                value += dataset.getValue(name).doubleValue();
            dataset.setValue(name, value);
        }
		
        // The legend and tooltips are on and URLs are off.
        JFreeChart chart = ChartFactory.createPieChart(Messages.get("aufgaben"), dataset, true, true, false);
        ChartPanel cpanel = new ChartPanel(chart);
		
        // The legend is placed on the left edge of the chart.
        chart.getLegend().setPosition(RectangleEdge.LEFT);
		
        PiePlot piePlot = (PiePlot)chart.getPlot();
        piePlot.setLabelLinksVisible(false);
        piePlot.setOutlineVisible(false);
        // With no label generator, no slice labels are drawn, so names appear only in the legend
        // and the tooltips; each tooltip shows the key and its share of the total, so a count of 7
        // out of 28 shows 25%.
        piePlot.setLabelGenerator(null);
        piePlot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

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
}
