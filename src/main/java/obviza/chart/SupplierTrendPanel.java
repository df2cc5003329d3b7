/*
 * Draws a line chart of supplier counts over a run of periods that ends at the controller's
 * selected period, with two series: all suppliers created up to each period's end, and suppliers
 * created within the period. Two combo boxes pick how many periods to show and whether they are
 * years, months or days; changing either sends event 1, which forces a reload. refresh and reset
 * use the stored month and year to skip loads when the selected period has not changed, and a
 * failed load clears them so the next refresh tries again. loadChart works out the date range,
 * runs two count queries for each step, then replaces the contents of chartPanel with a new chart.
 */
package obviza.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import obviza.core.Translator.Messages;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;

public class SupplierTrendPanel extends JPanel implements TabPanel {

    private AppState app;
    private DataRow model;
    private ReportPanel2 controller;
    private String title;
    /**
     * Set true only after components, combo values and listeners are all in place.
     */
    private boolean initialized = false;

    /**
     * initValues runs before initListeners, so the default combo selections it sets do not send
     * reload events.
     */
    public SupplierTrendPanel(ReportPanel2 controller, DataRow model, String title) {
        initComponents();

        this.app = AppState.getInstance();
        this.controller = controller;
        this.model = model;
        this.title = title;

        initValues();
        initListeners();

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

    private void initValues() {
        periodLabel.setText(Messages.getString("periode") + ":");

        // Replaces the designer labels with translated ones, keeping the order years, months, days
        // that loadChart's index checks rely on: 0 years, 1 months, 2 days.
        unitCombo.removeAllItems();
        unitCombo.addItem(Messages.getString("jahre"));
        unitCombo.addItem(Messages.getString("monate"));
        unitCombo.addItem(Messages.getString("tage"));

        // Index 11 holds "12" and index 1 is months, so a new tab shows 12 months.
        countCombo.setSelectedIndex(11);
        unitCombo.setSelectedIndex(1);
    }

    // a changed selection sends event 1, which forces a reload
    private void initListeners() {
        FilterBinder.bind(this, countCombo, 1);
        FilterBinder.bind(this, unitCombo, 1);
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

    private void initComponents() {

        chartPanel = new JPanel();
        controlPanel = new JPanel();
        periodLabel = new JLabel();
        countCombo = new JComboBox<>();
        unitCombo = new JComboBox<>();

        chartPanel.setBackground(new Color(204, 204, 204));

        javax.swing.GroupLayout chartPanelLayout = new javax.swing.GroupLayout(chartPanel);
        chartPanel.setLayout(chartPanelLayout);
        chartPanelLayout.setHorizontalGroup(
                chartPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        chartPanelLayout.setVerticalGroup(
                chartPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 295, Short.MAX_VALUE)
        );

        periodLabel.setText("Periode:");

        countCombo.setMaximumRowCount(16);
        // Choices run from "1" to "32", so each option's index is its count minus one.
        countCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32"}));

        unitCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Jahre", "Monate", "Tage"}));

        javax.swing.GroupLayout controlPanelLayout = new javax.swing.GroupLayout(controlPanel);
        controlPanel.setLayout(controlPanelLayout);
        controlPanelLayout.setHorizontalGroup(
                controlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(controlPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(periodLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(countCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(unitCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(168, Short.MAX_VALUE))
        );
        controlPanelLayout.setVerticalGroup(
                controlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(controlPanelLayout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(controlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(periodLabel)
                                .addComponent(countCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(unitCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                )
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(chartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(controlPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(controlPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private javax.swing.JComboBox countCombo;
    private javax.swing.JPanel chartPanel;
    private javax.swing.JPanel controlPanel;
    private javax.swing.JLabel periodLabel;
    private javax.swing.JComboBox unitCombo;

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
     * Clearing both fields makes refresh's equality check fail, so a combo change reloads even
     * though the selected period is the same.
     */
    public void reset() {
        lastMonth = -1;
        lastYear = -1;
        refresh();
    }

    private int getPeriodCount() {
        // The combo text is parsed as the number of periods, with 12 passed as the fallback value.
        return CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(countCombo), 12);
    }

    private void loadChart() throws Exception {

        // Both range ends come from ReportPeriods using the selected unit index; the loop below
        // walks from startDate up to endDate.
        Date endDate = ReportPeriods.getPeriodStart(controller, unitCombo.getSelectedIndex());
        Date startDate = ReportPeriods.shiftDate(endDate, getPeriodCount(), unitCombo.getSelectedIndex());
        // monatAb advances one unit per step; the loop runs while it is not after monatBis, so the
        // period starting at endDate is still charted.
        Date monatAb = startDate;
        Date monatBis = endDate;

        System.out.println("monatAb: " + DateUtils.formatDateDefault(monatAb) + " monatBis: " + DateUtils.formatDateDefault(monatBis));

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        while (!monatAb.after(monatBis)) {

            String category;
            Date endPeriod;

            // Each step's end date depends on the unit: for days it is the same day, for months
            // the end of that month, and for years 31 December, so a step starting 1.1.2020 in
            // year mode covers up to 31.12.2020.
            if (unitCombo.getSelectedIndex() == 2) {
                category = DateUtils.formatDateDefault(monatAb);
                endPeriod = monatAb;
            } else if (unitCombo.getSelectedIndex() == 1) {
                category = DateUtils.formatDayMonthYear(app, monatAb);
                endPeriod = DateUtils.endOfMonth(monatAb);
            } else {
                category = DateUtils.getYearText(monatAb);
                endPeriod = DateUtils.parseDateParts("31", "12", DateUtils.getYearText(monatAb));
            }

            // The total series is added first, so it becomes series 0 and the new-supplier series
            // becomes series 1; the category text is the x-axis label for this step.
            dataset.addValue(countSuppliers(app, monatAb, endPeriod).toDouble(), Messages.getString("anzahl_der_lieferanten"), category);
            dataset.addValue(countNewSuppliers(app, monatAb, endPeriod).toDouble(), Messages.getString("anzahl_der_neuen_lieferanten"), category);

            // Steps forward by one unit matching the branch above, so the next step starts the
            // following day, month or year.
            if (unitCombo.getSelectedIndex() == 2) {
                monatAb = DateUtils.shiftDate(monatAb, Calendar.DAY_OF_MONTH, 1);
            } else if (unitCombo.getSelectedIndex() == 1) {
                monatAb = DateUtils.shiftDate(monatAb, Calendar.MONTH, 1);
            } else {
                monatAb = DateUtils.shiftDate(monatAb, Calendar.YEAR, 1);
            }
        }

        String titel;

        if (unitCombo.getSelectedIndex() == 2) {
            titel = Messages.getString("verlauf_nach_tagen");
        } else if (unitCombo.getSelectedIndex() == 1) {
            titel = Messages.getString("verlauf_nach_monaten");
        } else {
            titel = Messages.getString("verlauf_nach_jahren");
        }

        // Line chart with empty axis labels, a legend and tooltips, and no URLs.
        JFreeChart chart = ChartFactory.createLineChart(titel, "", "", dataset, PlotOrientation.VERTICAL, true, true, false);

        ChartPanel lineChartPanel = new ChartPanel(chart);
        lineChartPanel.setPreferredSize(new Dimension(300, 400));
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        // Series are numbered in the order they were first added, so the total count is drawn
        // green and the new-supplier count blue, each with a 3-pixel stroke.
        plot.getRenderer().setSeriesPaint(0, ReportColors.green);
        plot.getRenderer().setSeriesPaint(1, ReportColors.blue);
        plot.getRenderer().setSeriesPaint(2, ReportColors.orange);
        plot.getRenderer().setSeriesPaint(3, ReportColors.red);

        plot.getRenderer().setSeriesStroke(0, new BasicStroke(3.0f));
        plot.getRenderer().setSeriesStroke(1, new BasicStroke(3.0f));
        plot.getRenderer().setSeriesStroke(2, new BasicStroke(3.0f));
        plot.getRenderer().setSeriesStroke(3, new BasicStroke(3.0f));

        // Drops the previous chart and the GroupLayout from initComponents; BorderLayout lets the
        // new ChartPanel fill the whole panel.
        chartPanel.removeAll();
        chartPanel.setLayout(new java.awt.BorderLayout());
        chartPanel.add(lineChartPanel);
        chartPanel.repaint();
        chartPanel.updateUI();
        chartPanel.paintAll(chartPanel.getGraphics());
    }

    /**
     * Counts every supplier whose creation date is on or before endDate, a running total that only
     * rises from step to step; the query yields one row, which is read as a float and summed as
     * positive Money.
     */
    private Money countSuppliers(AppState app, Date startDate, Date endDate) throws Exception {
        ResultSet rs = null;
        Money c = new Money();

        String sql = "select count(*) as sum_ges_b from " + app.getTablePrefix() + "dict_lieferant where " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(endDate);
        rs = Database.query(sql);

        try {
        while (rs.next()) {
            float f = rs.getFloat(1);

            Money amount = new Money();
            if (!rs.wasNull()) {
                amount = Money.fromFloat(Float.valueOf(f));
            }
            amount.setSign(1);
            c = c.add(amount);

        }
        } finally {
            rs.getStatement().close();
        }
        return c;
    }

    /**
     * Counts suppliers created between startDate and endDate, both bounds inclusive, so a day step
     * counts only that day's rows; a NULL result keeps the default Money.
     */
    private Money countNewSuppliers(AppState app, Date startDate, Date endDate) throws Exception {
        ResultSet rs = null;
        Money c = new Money();

        String sql = "select count(*) as sum_b from " + app.getTablePrefix() + "dict_lieferant where " + SqlUtil.getDateFunction() + "(createdt)>=" + SqlUtil.buildDateToSql(startDate) + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(endDate);
        rs = Database.query(sql);

        try {
        while (rs.next()) {
            float f = rs.getFloat(1);
            Money amount = new Money();

            if (!rs.wasNull()) {
                amount = Money.fromFloat(Float.valueOf(f));
            }

            amount.setSign(1);
            c = c.add(amount);
        }
        } finally {
            rs.getStatement().close();
        }
        return c;
    }
}
