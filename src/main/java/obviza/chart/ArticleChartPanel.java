/*
 * Draws a line chart of article counts from monatAb up to and including monatBis, where both dates
 * come from the shared ReportPanel2 selection and the chosen unit of days, months or years.
 * refresh compares the selection's month and year with the cached lastMonth and lastYear. Only
 * when they differ does it call buildChart, which walks the period one unit at a time and runs two
 * count queries per step through Database. The three filter controls are bound through
 * FilterBinder with event type 1, which handleEvent maps to reload; reload clears the cache, so a
 * filter change rebuilds even for an unchanged month and year. Each finished JFreeChart replaces
 * whatever chartHolder held before.
 */
package obviza.chart;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;

public class ArticleChartPanel extends JPanel implements TabPanel {
    private AppState appContext;
    private DataRow mainWindow;
    private ReportPanel2 selection;
    private String title;
    /**
     * Month index and year of the last chart built; -1 means nothing is cached, so the next
     * refresh always builds. Both go back to -1 after a failed build and in reload.
     */
    private int lastMonth = -1;
    private int lastYear = -1;
    /**
     * Set to true only as the last step of the constructor, so isInitialized reports false while
     * components and listeners are still being set up.
     */
    private boolean initialized = false;

    public ArticleChartPanel(ReportPanel2 selection, DataRow mainWindow, String title) {
        // Must run first, because initLabels and bindListeners below work on the component fields
        // it assigns.
        initComponents();

        appContext = AppState.getInstance();
        this.selection = selection;
        this.mainWindow = mainWindow;
        this.title = title;

        initLabels();
        bindListeners();

        initialized = true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void refresh() {
        // Example: with month index 4 and year Y already cached, a refresh for that same selection
        // returns here without any query; only a different month or year, or a cache reset to -1,
        // gets past this check.
        if (lastMonth == selection.selectedMonthIndex() && lastYear == selection.selectedYear()) {
            return;
        }

        // The cache is updated before building and cleared again when the build throws, so the
        // next refresh retries it.
        lastMonth = selection.selectedMonthIndex();
        lastYear = selection.selectedYear();

        try {
            buildChart();
        } catch (Exception ex) {
            lastMonth = -1;
            lastYear = -1;
            // The exception is reported and shown to the user, but never rethrown, so callers of
            // refresh never see it.
            appContext.reportTcpError("Exception in " + getClass() + ": " + ex);
            appContext.showUnknownError();
        }
    }

    private void initLabels() {
        periodLabel.setText(Messages.text("periode") + ":");
        unitCombo.removeAllItems();
        unitCombo.addItem(Messages.text("jahre"));
        unitCombo.addItem(Messages.text("monate"));
        unitCombo.addItem(Messages.text("tage"));
        activeOnlyBox.setText(Messages.text("nur_aktive_artikel"));

        // Index 11 of periodCombo holds "12" and index 1 of unitCombo is the months entry added
        // above, so the defaults are a span of 12 with the months unit.
        periodCombo.setSelectedIndex(11);
        unitCombo.setSelectedIndex(1);
    }

    private void bindListeners() {
        // The 1 is the event type that handleEvent maps to reload; that is needed because the
        // cache in refresh is keyed only on month and year, not on these filter values.
        FilterBinder.bind(this, periodCombo, 1);
        FilterBinder.bind(this, unitCombo, 1);
        FilterBinder.bind(this, activeOnlyBox, 1);
    }

    @Override
    public void handleEvent(int type) {
        // Type 0 keeps the month/year cache and type 1 clears it first; any other type is ignored.
        if (type == 0) {
            refresh();
        } else if (type == 1) {
            reload();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        chartHolder = new JPanel();
        controlsPanel = new JPanel();
        periodLabel = new JLabel();
        periodCombo = new JComboBox<>();
        unitCombo = new JComboBox<>();
        activeOnlyBox = new JCheckBox();

        chartHolder.setBackground(new Color(204, 204, 204));

        GroupLayout chartHolderLayout = new GroupLayout(chartHolder);
        chartHolder.setLayout(chartHolderLayout);
        chartHolderLayout.setHorizontalGroup(
            chartHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        chartHolderLayout.setVerticalGroup(
            chartHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 293, Short.MAX_VALUE)
        );

        periodLabel.setText("Periode:");

        periodCombo.setMaximumRowCount(16);
        // getSpan parses the selected text of this list, so the entries must stay numeric strings.
        periodCombo.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32" }));

        // initLabels replaces these texts with translations; buildChart relies only on the index
        // order 0 years, 1 months, 2 days.
        unitCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Jahre", "Monate", "Tage" }));

        activeOnlyBox.setText("Nur aktive");

        GroupLayout controlsPanelLayout = new GroupLayout(controlsPanel);
        controlsPanel.setLayout(controlsPanelLayout);
        controlsPanelLayout.setHorizontalGroup(
            controlsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(controlsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(periodLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(periodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(unitCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(activeOnlyBox)
                .addContainerGap(52, Short.MAX_VALUE))
        );
        controlsPanelLayout.setVerticalGroup(
            controlsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(controlsPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(controlsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(periodLabel)
                    .addComponent(periodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(unitCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(activeOnlyBox))
            )
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(chartHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(controlsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(controlsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chartHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox activeOnlyBox;
    private JPanel chartHolder;
    private JPanel controlsPanel;
    private JComboBox periodCombo;
    private JLabel periodLabel;
    private JComboBox unitCombo;
    // End of variables declaration//GEN-END:variables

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
        return appContext.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage() {
        return Messages.text("moechten_sie_die_auswertung_schliessen");
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void removeEntry(int index) {
        selection.removeTab(index);
    }

    @Override
    public DataRow getRow() {
        return mainWindow;
    }

    /**
     * Forces a rebuild for the current selection by clearing the cache that refresh checks.
     */
    public void reload() {
        lastMonth = -1;
        lastYear = -1;
        refresh();
    }

    private int getSpan() {
        // 12 is the fallback handed to parseIntOrDefault, the same value as the entry preselected
        // in initLabels.
        return CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(periodCombo), 12);
    }

    private void buildChart() throws SQLException, AppException {
        // monatBis is derived from the selection and the unit index, and monatAb from monatBis by
        // shifting it by the span in that unit; the loop below needs monatAb on or before monatBis
        // to produce any points.
        Date monatBis = ReportPeriods.getPeriodStart(selection, unitCombo.getSelectedIndex());
        Date monatAb = ReportPeriods.shiftDate(monatBis, getSpan(), unitCombo.getSelectedIndex());

        System.out.println("monatAb: " + DateUtils.formatDateDefault(monatAb)
                + " monatBis: " + DateUtils.formatDateDefault(monatBis));

        // one data point per day, month or year, depending on the selected unit
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // Each pass adds one category to both series and then advances monatAb by one unit. If
        // monatAb starts after monatBis, the dataset stays empty and an empty chart is still
        // drawn.
        while (!monatAb.after(monatBis)) {
            String beschriftung;
            Date bis1;
            // Days use a one-day interval. Years end on 31 December of monatAb's year. Months end
            // at whatever endOfMonth returns.
            if (unitCombo.getSelectedIndex() == 2) {
                beschriftung = DateUtils.formatDateDefault(monatAb);
                bis1 = monatAb;
            } else if (unitCombo.getSelectedIndex() == 1) {
                beschriftung = DateUtils.formatDayMonthYear(appContext, monatAb);
                bis1 = DateUtils.endOfMonth(monatAb);
            } else {
                beschriftung = DateUtils.getYearText(monatAb);
                bis1 = DateUtils.parseDateParts("31", "12", DateUtils.getYearText(monatAb));
            }

            // The first series is the running total of articles created up to bis1; the second
            // counts only those created from monatAb to bis1 inclusive. For the day unit, bis1
            // equals monatAb, so the second value is the number of articles created on that single
            // day.
            dataset.addValue(countArticlesUpTo(appContext, monatAb, bis1).toDouble(), Messages.text("anzahl_der_artikel"), beschriftung);
            dataset.addValue(countArticlesInRange(appContext, monatAb, bis1).toDouble(), Messages.text("anzahl_der_neuen_artikel"), beschriftung);

            if (unitCombo.getSelectedIndex() == 2) {
                monatAb = DateUtils.shiftDate(monatAb, Calendar.DAY_OF_MONTH, 1);
            } else if (unitCombo.getSelectedIndex() == 1) {
                monatAb = DateUtils.shiftDate(monatAb, Calendar.MONTH, 1);
            } else {
                monatAb = DateUtils.shiftDate(monatAb, Calendar.YEAR, 1);
            }
        }

        String title;
        if (unitCombo.getSelectedIndex() == 2) {
            title = Messages.text("verlauf_nach_tagen");
        } else if (unitCombo.getSelectedIndex() == 1) {
            title = Messages.text("verlauf_nach_monaten");
        } else {
            title = Messages.text("verlauf_nach_jahren");
        }

        // The three flags turn the legend and tooltips on and URLs off; both axis labels are left
        // empty.
        JFreeChart chart = ChartFactory.createLineChart(
                title, "", "", dataset, PlotOrientation.VERTICAL, true, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(300, 400));
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        // Series indices follow the order of the first addValue calls above, so index 0 is the
        // running total and index 1 the new-article count.
        plot.getRenderer().setSeriesPaint(0, ReportColors.green);
        plot.getRenderer().setSeriesPaint(1, ReportColors.blue);
        plot.getRenderer().setSeriesPaint(2, ReportColors.orange);
        plot.getRenderer().setSeriesPaint(3, ReportColors.red);
        plot.getRenderer().setSeriesStroke(0, new BasicStroke(3f));
        plot.getRenderer().setSeriesStroke(1, new BasicStroke(3f));
        plot.getRenderer().setSeriesStroke(2, new BasicStroke(3f));
        plot.getRenderer().setSeriesStroke(3, new BasicStroke(3f));

        // removeAll drops the previous chart on every rebuild. The GroupLayout from initComponents
        // is swapped for BorderLayout so the single ChartPanel fills the holder, and the calls
        // that follow redraw it at once.
        chartHolder.removeAll();
        chartHolder.setLayout(new BorderLayout());
        chartHolder.add(chartPanel);
        chartHolder.repaint();
        chartHolder.updateUI();
        chartHolder.paintAll(chartHolder.getGraphics());
    }

    /**
     * Counts articles whose createdt, wrapped in the date function SqlUtil names, is on or before
     * monatBis, optionally only active ones. The query has only an upper bound, so the result is
     * cumulative.
     */
    private Money countArticlesUpTo(AppState appContext, Date monatAb, Date monatBis) throws SQLException, AppException {
        Money sumA = new Money();
        String sql;
        if (activeOnlyBox.isSelected()) {
            sql = "select count(*) as sum_ges_b from "
                    + appContext.getTablePrefix() + "artikel"
                    + " where aktiv is true and "
                    + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(monatBis);
        } else {
            sql = "select count(*) as sum_ges_b from "
                    + appContext.getTablePrefix() + "artikel"
                    + " where "
                    + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(monatBis);
        }
        ResultSet rs = Database.query(sql);
        try {
        // count(*) normally yields one row, read as a float and turned into Money; on NULL, sumB
        // keeps the new Money() it starts as. The loop adds up however many rows arrive.
        while (rs.next()) {
            float sverwendet = rs.getFloat(1);
            Money sumB = new Money();
            if (!rs.wasNull()) {
                sumB = Money.fromFloat(sverwendet);
            }
            sumB.setSign(1);
            sumA = sumA.add(sumB);
        }
        } finally {
            // Closing the statement in finally releases it, and with it the result set, even when
            // reading a row throws.
            rs.getStatement().close();
        }
        return sumA;
    }

    /**
     * Same shape as countArticlesUpTo but bounded on both sides with inclusive comparisons, so an
     * article created on monatAb or on monatBis is counted.
     */
    private Money countArticlesInRange(AppState appContext, Date monatAb, Date monatBis) throws SQLException, AppException {
        Money sumA = new Money();
        String sql;
        if (activeOnlyBox.isSelected()) {
            sql = "select count(*) as sum_b from "
                    + appContext.getTablePrefix() + "artikel"
                    + " where aktiv is true and "
                    + SqlUtil.getDateFunction() + "(createdt)>=" + SqlUtil.buildDateToSql(monatAb) + " and "
                    + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(monatBis);
        } else {
            sql = "select count(*) as sum_b from "
                    + appContext.getTablePrefix() + "artikel"
                    + " where "
                    + SqlUtil.getDateFunction() + "(createdt)>=" + SqlUtil.buildDateToSql(monatAb) + " and "
                    + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(monatBis);
        }
        ResultSet rs = Database.query(sql);
        try {
        while (rs.next()) {
            float sverwendet = rs.getFloat(1);
            Money sumB = new Money();
            if (!rs.wasNull()) {
                sumB = Money.fromFloat(sverwendet);
            }
            sumB.setSign(1);
            sumA = sumA.add(sumB);
        }
        } finally {
            rs.getStatement().close();
        }
        return sumA;
    }
}
