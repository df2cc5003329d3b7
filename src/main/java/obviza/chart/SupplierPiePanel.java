/*
 * Shows a pie chart of how suppliers in the dict_lieferant table are spread over the values of a
 * caller-chosen column, counting only rows created on or before the controller's report end date.
 * The controller supplies the selected month, year and end date, and handleEvent routes tab events
 * to refresh or reset. refresh loads only when the selected period differs from the last load, and
 * reset clears the stored period to force a reload. loadChart totals one count per label, merges
 * labels that end up equal, and swaps a new ChartPanel into chartHolder, which initComponents must
 * have created first.
 */
package obviza.chart;

import java.awt.Color;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import obviza.core.Translator.Messages;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.ui2.TabPanel;

public class SupplierPiePanel extends JPanel implements TabPanel {

    private AppState app;
    private DataRow model;
    private ReportPanel2 controller;
    private String title;
    /**
     * Column name placed as-is into both the select list and the group by of the query, so each
     * distinct value of it becomes one slice.
     */
    private String column;
    /**
     * Becomes true only as the constructor's last step, after components, state and events are set
     * up.
     */
    private boolean initialized = false;

    /**
     * initComponents runs before app is assigned, so nothing it does may touch app; no chart is
     * loaded here, the first one waits for event 0 or 1.
     */
    public SupplierPiePanel(ReportPanel2 controller, DataRow model, String title, String column) {
        initComponents();

        this.app = AppState.getInstance();
        this.controller = controller;
        this.model = model;
        this.title = title;
        this.column = column;

        initState();
        initEvents();

        initialized = true;
    }

    @Override
    public String getTitle() {
        return title;
    }
    /**
     * -1 marks "nothing loaded"; reset and a failed load both return the pair to it.
     */
    private int lastMonth = -1;
    private int lastYear = -1;

    /**
     * Skips loading when the selected month and year match the last load. Both values are stored
     * before loadChart runs and cleared again when the load fails, so the next refresh retries it.
     */
    public void refresh() {
        if (lastMonth == controller.selectedMonthIndex() && lastYear == controller.selectedYear()) {
            return;
        }
        lastMonth = controller.selectedMonthIndex();
        lastYear = controller.selectedYear();
        try {
            loadChart();
        } catch (Exception ex) {
            lastMonth = -1;
            lastYear = -1;
            app.reportTcpError("Exception in " + getClass() + ": " + ex);
            app.showUnknownError();
        }
    }

    private void initState() {
    }

    // 0 reloads only when the selected period changed, 1 forces a reload
    @Override
    public void handleEvent(int event) {
        if (event == 0) {
            refresh();
        } else if (event == 1) {
            reset();
        }
    }

    private void initEvents() {
    }

    private JPanel chartHolder;

    private void initComponents() {

        chartHolder = new JPanel();

        chartHolder.setBackground(new Color(204, 204, 204));

        javax.swing.GroupLayout chartPanelLayout = new javax.swing.GroupLayout(chartHolder);
        chartHolder.setLayout(chartPanelLayout);
        chartPanelLayout.setHorizontalGroup(
                chartPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 397, Short.MAX_VALUE)
        );
        chartPanelLayout.setVerticalGroup(
                chartPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 346, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(chartHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(chartHolder, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        return Messages.getString("moechten_sie_die_auswertung_schliessen");
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void removeEntry(int event) {
        controller.removeTab(event);
    }

    @Override
    public DataRow getRow() {
        return model;
    }

    /**
     * Clearing both fields makes refresh's equality check fail, so the chart reloads even when the
     * period is unchanged.
     */
    public void reset() {
        lastMonth = -1;
        lastYear = -1;
        refresh();
    }

    private void loadChart() throws Exception {

        // Raw map from slice label to its CategoryAmount; equal labels share one entry.
        Map chartData = new HashMap();

        ResultSet rs = null;
        // With table prefix "x_" and column "ort", this reads "select ort,count(*) as ct from
        // x_dict_lieferant where <date function>(createdt)<=<end date> group by ort".
        String sql = "select " + column + ",count(*) as ct from " + app.getTablePrefix() + "dict_lieferant where " + SqlUtil.getDateFunction() + "(createdt)<=" + controller.endDateText() + " group by " + column;
        rs = Database.query(sql);

        try {
        while (rs.next()) {
            String label = rs.getString(1);
            // A NULL group value is counted with the empty one, under the "rest" label.
            if (label == null) {
                label = "";
            }
            // The count is read as a float and wrapped as Money; when the column is SQL NULL, the
            // default Money is kept.
            float f = rs.getFloat(2);
            Money amount = new Money();

            if (!rs.wasNull()) {
                amount = Money.fromFloat(Float.valueOf(f));
            }

            // Forces the amount's sign to positive before it is summed.
            amount.setSign(1);

            // A label seen again, such as "" after a NULL group, adds to the existing entry
            // instead of replacing it.
            CategoryAmount c = (CategoryAmount) chartData.get(label);
            if (c == null) {
                c = new CategoryAmount(label);
                c.addAmount(amount);
                chartData.put(label, c);
            } else {
                c.addAmount(amount);
            }
        }
        } finally {
            rs.getStatement().close();
        }

        // The pie takes its slices in this list's order.
        List data = CategoryAmount.sortedValues(chartData);

        DefaultPieDataset dataset = new DefaultPieDataset();

        Iterator it = data.iterator();
        while (it.hasNext()) {
            CategoryAmount item = (CategoryAmount) it.next();

            double d = item.getTotal().toDouble();

            String label = item.getName();
            // Long names are shortened to 35 characters: a 40-character name keeps its first 32
            // and gains "...", while a name of exactly 35 stays whole.
            if (label.length() > 35) {
                label = label.substring(0, 32) + "...";
            }

            // An empty name is shown as the translated "rest" label. Two names that end up with
            // the same label show one slice holding the sum of their counts.
            if (label.isEmpty()) {
                label = app.translate("rest");
            }

            // getIndex is negative for a new key, so only a repeated label has its earlier value
            // added before setValue overwrites it.
            if (dataset.getIndex(label) >= 0) {
                d += dataset.getValue(label).doubleValue();
            }
            dataset.setValue(label, d);
        }

        // Arguments turn on the legend and tooltips and turn off URLs.
        JFreeChart chart = ChartFactory.createPieChart(Messages.getString("lieferanten"), dataset, true, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);

        chart.getLegend().setPosition(RectangleEdge.LEFT);

        PiePlot plot = (PiePlot) chart.getPlot();

        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);

        // Slices carry no labels; their tooltip shows the key and its percentage share, formatted
        // for the default locale.
        plot.setLabelGenerator(null);
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

        // Drops the previous chart and the GroupLayout from initComponents; BorderLayout lets the
        // ChartPanel fill the whole holder.
        chartHolder.removeAll();
        chartHolder.setLayout(new java.awt.BorderLayout());
        chartHolder.add(chartPanel);
        chartHolder.repaint();
        chartHolder.updateUI();
        chartHolder.paintAll(chartHolder.getGraphics());
    }
}
