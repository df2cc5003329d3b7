/*
 * Draws a pie chart of invoice sums per value of a configurable group column for the report
 * panel's selected date range. It uses the same reload lifecycle as the bar chart: reload()
 * rebuilds only when the selected month or year has changed, forceReload() clears the remembered
 * selection, and handleEvent maps code 0 and code 1 to those two methods. buildChart runs one
 * grouped query, adds the rows into CategoryAmount entries keyed by group value, and turns the
 * sorted entries into slices. Each rebuild replaces the chart shown inside chartContainer.
 */
package obviza.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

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

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabPanel;

public class PieChartPanel2 extends JPanel implements TabPanel {

    private AppState appState;
    private DataRow report;
    private ReportPanel2 reportPanel;
    private String title;
    /**
     * Inserted verbatim into the SELECT list and the GROUP BY clause; each distinct value becomes
     * one slice before names are merged.
     */
    private String groupColumn;
    /**
     * -1 means nothing has been built for a selection yet; it is reset after a failure and by
     * forceReload, together with lastYear.
     */
    private int lastMonthIndex = -1;
    private int lastYear = -1;
    /**
     * Becomes true only when the constructor finishes.
     */
    private boolean initialized = false;
    private javax.swing.JCheckBox cbTestOnlyPaidInvoices;
    private javax.swing.JPanel chartContainer;
    private javax.swing.JPanel filterPanel;

    public PieChartPanel2(ReportPanel2 reportPanel, DataRow report, String title, String groupColumn) {
        // Runs before initTexts, which needs the checkbox that this call creates.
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
        if (this.lastMonthIndex == this.reportPanel.selectedMonthIndex()
                && this.lastYear == this.reportPanel.selectedYear()) {
            return;
        }
        // Stored before the build and cleared again after a failure, so the next reload() retries
        // the same selection.
        this.lastMonthIndex = this.reportPanel.selectedMonthIndex();
        this.lastYear = this.reportPanel.selectedYear();
        try {
            this.buildChart();
        } catch (Exception ex) {
            this.lastMonthIndex = -1;
            this.lastYear = -1;
            // The exception is swallowed after reporting, so the previous chart remains visible.
            this.appState.reportTcpError("Exception in " + this.getClass() + ": " + ex);
            this.appState.showUnknownError();
        }
    }

    private void initTexts() {
        this.cbTestOnlyPaidInvoices.setText(Messages.get("nur_bezahlte_rechnungen"));
        // Registered under code 1, which handleEvent maps to forceReload.
        FilterBinder.bind(this, this.cbTestOnlyPaidInvoices, 1);
    }

    @Override
    public void handleEvent(int eventType) {
        // Any code other than 0 or 1 does nothing.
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

        // The GroupLayout set up here only holds until buildChart installs a BorderLayout.
        chartContainer.setBackground(new Color(204, 204, 204));

        GroupLayout chartContainerLayout = new GroupLayout(chartContainer);
        chartContainer.setLayout(chartContainerLayout);
        chartContainerLayout.setHorizontalGroup(
                chartContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE));
        chartContainerLayout.setVerticalGroup(
                chartContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 296, Short.MAX_VALUE));

        // Replaced by the translated text in initTexts.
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
        // The filter row sits on top at its preferred height and the chart area below grows to
        // fill the panel.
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
        // Raw map from group value to CategoryAmount; the GROUP BY gives one row per value, and
        // NULL and empty values both land on the key "".
        HashMap map = new HashMap();

        String s;
        if (this.cbTestOnlyPaidInvoices.isSelected()) {
            s = "select " + this.groupColumn
                    + ",sum(sum_ges_b) as sum_ges_b from " + this.appState.getTablePrefix() + "rechnung"
                    + " where rstatus=2 and datum>=" + this.reportPanel.startDateText()
                    + " and datum<=" + this.reportPanel.endDateText()
                    + " group by " + this.groupColumn;
        } else {
            s = "select " + this.groupColumn
                    + ",sum(sum_ges_b) as sum_ges_b from " + this.appState.getTablePrefix() + "rechnung"
                    + " where datum>=" + this.reportPanel.startDateText()
                    + " and datum<=" + this.reportPanel.endDateText()
                    + " group by " + this.groupColumn;
        }

        ResultSet resultSet = Database.query(s);

        // The outer loop body runs once: the statement is closed in finally, and the return after
        // drawing ends the method.
        while (true) {
            try {
            while (resultSet.next()) {
                s = resultSet.getString(1);
                // A NULL group value is counted with the empty one, under the "rest" label.
                if (s == null) {
                    s = "";
                }
                // getFloat returns 0 for a NULL sum, so wasNull keeps a fresh Money in that case
                // instead.
                float f = resultSet.getFloat(2);
                Money amount = new Money();
                if (!resultSet.wasNull()) {
                    amount = Money.fromFloat(Float.valueOf(f));
                }

                amount.setSign(1);
                CategoryAmount entry = (CategoryAmount) map.get(s);
                if (entry == null) {
                    entry = new CategoryAmount(s);
                    entry.addAmount(amount);
                    map.put(s, entry);
                } else {
                    entry.addAmount(amount);
                }
            }

            } finally {
                resultSet.getStatement().close();
            }
            // The legend and slice order follow this list, and a merged slice keeps the position
            // of its first name.
            List list1 = CategoryAmount.sortedValues(map);
            DefaultPieDataset dataset = new DefaultPieDataset();

            for (CategoryAmount item : (List<CategoryAmount>) list1) {

                Money total = item.getTotal();

                double value = total.toDouble();

                String s1 = item.getName();
                // Names over 35 characters are cut to 32 plus "...". Two names sharing their first
                // 32 characters get one key, and their values are added together.
                if (s1.length() > 35) {
                    s1 = s1.substring(0, 32) + "...";
                }

                if (s1.isEmpty()) {
                    s1 = this.appState.translate("rest");
                }

                // The empty group was renamed to the translated "rest" above, so it also merges
                // with any group whose name equals that text.
                if (dataset.getIndex(s1) >= 0) {
                    value += dataset.getValue(s1).doubleValue();
                }
                dataset.setValue(s1, value);
            }

            // Legend and tooltips on, URLs off.
            JFreeChart chart = ChartFactory.createPieChart(Messages.get("rechnungen"), dataset, true, true, false);
            ChartPanel chartPanel = new ChartPanel(chart);
            // The legend moves to the left edge because the slices carry no labels of their own.
            chart.getLegend().setPosition(RectangleEdge.LEFT);
            PiePlot plot = (PiePlot) chart.getPlot();
            plot.setLabelLinksVisible(false);
            plot.setOutlineVisible(false);
            // A null generator removes the slice labels, so names appear only in the legend and in
            // tooltips.
            plot.setLabelGenerator(null);
            // Shows the key and its percentage: a slice worth 50 out of a total of 200 reads "name
            // (25%)".
            plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
            // The old chart is removed first, so each rebuild replaces the chart instead of adding
            // another.
            this.chartContainer.removeAll();
            this.chartContainer.setLayout(new BorderLayout());
            this.chartContainer.add(chartPanel);
            this.chartContainer.repaint();
            this.chartContainer.updateUI();
            this.chartContainer.paintAll(this.chartContainer.getGraphics());
            return;
        }
    }

}
