/*
 * Draws a line chart of two counts over a run of years, months or days: tasks created up to each
 * period end, and documents created within each period. ReportPeriods turns the report selection
 * into an end date and, with the span and step combos, into a start date. drawChart then walks
 * from start to end one step at a time, runs two count queries per step and swaps a new chart
 * panel into the placeholder. refresh guards drawChart with a cache of the selection's month and
 * year, and forceRefresh clears that cache first.
 */
package obviza.chart;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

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

/**
 * Row/count development line chart (year, month or day steps).
 */
public class PeriodChartPanel extends JPanel implements TabPanel {

    /**
     * Fetched once in the constructor from AppState.getInstance(); it supplies the table prefix
     * for the queries, translations and error reporting.
     */
    private AppState appContext;

    /**
     * Source of the month index and year for the cache check, of the period handed to
     * ReportPeriods, and of removeTab.
     */
    private ReportPanel2 selection;
    /**
     * Row describing this tab, handed back unchanged by getRow.
     */
    private DataRow tab;

    private String title;
    /**
     * Reset value for both cache fields, which forceRefresh also writes. refresh
     * stores the month index in cachedMonth and the year in cachedYear.
     */
    private int cachedMonth = -1;
    private int cachedYear = -1;
    private boolean initialized = false;

    /**
     * initComponents must run first: initTexts and finishInit use the combo boxes it
     * creates. initialized is set only after all three steps.
     */
    public PeriodChartPanel(ReportPanel2 selection, DataRow tab, String strTitel) {
        initComponents();
        appContext = AppState.getInstance();
        this.selection = selection;
        this.tab = tab;

        this.title = strTitel;
        initTexts();
        finishInit();
        initialized = true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Skips drawing when the selection's month index and year equal the last drawn pair; the span
     * and step combos are not part of this key, so a change there only shows through forceRefresh.
     */
    public void refresh() {
        if (this.cachedMonth == selection.selectedMonthIndex() && cachedYear == selection.selectedYear()) {
            return;
        }
        // The cache is updated before drawing and cleared again when drawChart fails, so the next
        // refresh retries it.
        this.cachedMonth = selection.selectedMonthIndex();
        cachedYear = selection.selectedYear();

        try {
            drawChart();
        } catch (Exception ex) {
            this.cachedMonth = -1;
            cachedYear = -1;
            // Errors are reported and shown, not rethrown; a query failure leaves the previous
            // chart in place because jDChart is only touched after the dataset is complete.
            appContext.reportTcpError("Exception in " + this.getClass() + ": " + ex);
            appContext.showUnknownError();
        }

    }

    private void initTexts() {
        jlabelPeriode.setText(Messages.translate("periode") + ":");
        // Replaces the designer items with translated ones. drawChart and ReportPeriods rely on
        // this order: 0 is years, 1 is months, 2 is days.
        cbFormatDate.removeAllItems();
        cbFormatDate.addItem(Messages.translate("jahre"));
        cbFormatDate.addItem(Messages.translate("monate"));
        cbFormatDate.addItem(Messages.translate("tage"));
        // Index 11 selects the item "12", the same value getSpan falls back to; index 1 starts the
        // chart in month steps.
        cbPeriode.setSelectedIndex(11);
        cbFormatDate.setSelectedIndex(1);

    }

    private void finishInit() {
        // Both combos are bound with code 1, the value handleEvent maps to forceRefresh; the
        // refresh cache alone would not notice a new span or step.
        FilterBinder.bind(this, cbPeriode, 1);
        FilterBinder.bind(this, cbFormatDate, 1);
    }

    @Override
    public void handleEvent(int event) {
        // Code 0 redraws only when month or year changed, code 1 clears the cache and always
        // redraws, and any other code is ignored.
        if (event == 0) {
            refresh();
        } else if (event == 1) {
            forceRefresh();
        }

    }

    /**
     * Reads the span combo's text as an int, and text that does not parse yields 12. The result is
     * the amount drawChart passes to ReportPeriods.shiftDate, e.g. choosing "6" in month steps
     * passes 6 with step index 1.
     */
    private int getSpan() {
        int ret;
        String s = CommonUtil.getComboBoxText(cbPeriode);
        ret = CommonUtil.parseIntOrDefault(s, 12);
        return ret;
    }

    private JPanel jDChart;
    private JComboBox cbPeriode;
    private JComboBox cbFormatDate;
    private JLabel jlabelPeriode;
    private JPanel jPanel1;

    /**
     * Builds a control row (label, span combo, step combo) above jDChart, a grey placeholder that
     * takes all remaining height and that drawChart later fills.
     */
    private void initComponents() {
        jDChart = new JPanel();
        jPanel1 = new JPanel();
        jlabelPeriode = new JLabel();
        cbPeriode = new JComboBox<>();
        cbFormatDate = new JComboBox<>();
        jDChart.setBackground(new java.awt.Color(204, 204, 204));
        GroupLayout jDChartLayout = new GroupLayout(jDChart);
        jDChart.setLayout(jDChartLayout);
        jDChartLayout.setHorizontalGroup(jDChartLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jDChartLayout.setVerticalGroup(jDChartLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 295, Short.MAX_VALUE)
        );
        jlabelPeriode.setText("Periode:");
        cbPeriode.setMaximumRowCount(16);
        // Span choices run from 1 to 32, with 16 visible at once in the drop-down.
        cbPeriode.setModel(new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32"}));
        cbFormatDate.setModel(new DefaultComboBoxModel<>(new String[]{"Jahre", "Monate", "Tage"}));
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jlabelPeriode)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(cbPeriode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cbFormatDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(168, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(jlabelPeriode)
                                .addComponent(cbPeriode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbFormatDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jDChart, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jDChart, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
        return appContext.translate("bestaetigung");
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
    public void removeEntry(int event) {
        selection.removeTab(event);
    }

    @Override
    public DataRow getRow() {
        return tab;
    }

    public void forceRefresh() {
        this.cachedMonth = -1;
        this.cachedYear = -1;
        refresh();
    }

    /**
     * Builds a fresh dataset on each call. The range runs from monatAb up to and including
     * monatBis; if monatAb lies after monatBis, the loop adds nothing and an empty chart is drawn.
     */
    private void drawChart() {
        Date monatAb;
        // d becomes the last period of the range (monatBis), and the start comes from shifting d
        // by getSpan() with the same step index.
        Date d = ReportPeriods.getPeriodStart(selection, cbFormatDate.getSelectedIndex());
        monatAb = ReportPeriods.shiftDate(d, getSpan(), cbFormatDate.getSelectedIndex());
        Date monatBis = d;

        System.out.println("monatAb: " + DateUtils.formatDateDefault(monatAb) + " monatBis: " + DateUtils.formatDateDefault(monatBis));

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        Date monatX = monatAb;
        while (!monatX.after(monatBis)) {
            Date monatXbis;
            String periodName;
            // Each step gets a label and an inclusive end: a day ends on itself, a month on
            // endOfMonth, a year on 31 December of its year. For example, in month steps a monatX
            // in March covers monatX through the end of March.
            if (cbFormatDate.getSelectedIndex() == 2) {
                periodName = DateUtils.formatDateDefault(monatX);
                monatXbis = monatX;
            } else if (cbFormatDate.getSelectedIndex() == 1) {
                periodName = DateUtils.formatDayMonthYear(appContext, monatX);
                monatXbis = DateUtils.endOfMonth(monatX);
            } else {
                periodName = DateUtils.getYearText(monatX);
                monatXbis = DateUtils.parseDateParts("31", "12", DateUtils.getYearText(monatX));
            }
            // Both values use periodName as the column key, so each step yields one x position
            // with two points; a repeated label would overwrite the earlier values.
            Money perf = countTasks(appContext, monatX, monatXbis);
            dataset.addValue(perf.toDouble(), Messages.translate("anzahl_der_aufgaben"), periodName);
            perf = countNewTasks(appContext, monatX, monatXbis);
            dataset.addValue(perf.toDouble(), Messages.translate("anzahl_der_neuen_aufgaben"), periodName);

            // The advance uses the same unit as monatXbis, so consecutive steps neither overlap
            // nor leave gaps.
            if (cbFormatDate.getSelectedIndex() == 2) {
                monatX = DateUtils.shiftDate(monatX, Calendar.DAY_OF_MONTH, 1);
            } else if (cbFormatDate.getSelectedIndex() == 1) {
                monatX = DateUtils.shiftDate(monatX, Calendar.MONTH, 1);
            } else {
                monatX = DateUtils.shiftDate(monatX, Calendar.YEAR, 1);
            }
        }

        String strTitle;
        if (cbFormatDate.getSelectedIndex() == 2) {
            strTitle = Messages.translate("verlauf_nach_tagen");
        } else if (cbFormatDate.getSelectedIndex() == 1) {
            strTitle = Messages.translate("verlauf_nach_monaten");
        } else {
            strTitle = Messages.translate("verlauf_nach_jahren");
        }
        // The axis labels are empty; the legend and tooltips are on, and URLs are off.
        JFreeChart chart = ChartFactory.createLineChart(strTitle, "", "", dataset, PlotOrientation.VERTICAL, true, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(300, 400));
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        // Series indices follow the order the row keys were first added: 0 is the running task
        // total (green), 1 the per-period count (blue).
        plot.getRenderer().setSeriesPaint(0, ReportColors.green);
        plot.getRenderer().setSeriesPaint(1, ReportColors.blue);
        plot.getRenderer().setSeriesPaint(2, ReportColors.orange);
        plot.getRenderer().setSeriesPaint(3, ReportColors.red);
        plot.getRenderer().setSeriesStroke(0, new BasicStroke(3));
        plot.getRenderer().setSeriesStroke(1, new BasicStroke(3));
        plot.getRenderer().setSeriesStroke(2, new BasicStroke(3));
        plot.getRenderer().setSeriesStroke(3, new BasicStroke(3));

        // removeAll discards the previous chart, and the designer GroupLayout is replaced by a
        // BorderLayout so the single chart panel fills the placeholder.
        jDChart.removeAll();
        jDChart.setLayout(new BorderLayout());
        jDChart.add(chartPanel);
        // repaint, updateUI and paintAll on the panel's Graphics push the new chart to the screen
        // within this call.
        jDChart.repaint();
        jDChart.updateUI();
        Graphics g = jDChart.getGraphics();
        jDChart.paintAll(g);
    }

    /**
     * Counts every aufgabe row whose createdt date is on or before monatXbis, so the first series
     * is a running total and only monatXbis bounds the query. count(*) without grouping returns
     * one row, so the loop adds once. The count is read as a float and wrapped in Money, and a
     * NULL keeps the empty Money. The statement is closed in the finally block even when reading
     * fails.
     */
    private Money countTasks(AppState appContext, Date monatX, Date monatXbis) {
        ResultSet rs;
        Money ret;
        ret = new Money();

        try {
            rs = Database.query("select count(*) as sum_ges_b from " + appContext.getTablePrefix() + "aufgabe"
                    + " where " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(monatXbis));
            try {
                while (rs.next()) {
                    float fsumGesamtB = rs.getFloat(1);
                    Money sumGesamtB = new Money();
                    if (!rs.wasNull()) {
                        sumGesamtB = Money.fromFloat(fsumGesamtB);
                    }
                    sumGesamtB.setSign(1);
                    ret = ret.add(sumGesamtB);
                }
            } finally {
                rs.getStatement().close();
            }

        } catch (Throwable e) {
            // This method declares no checked exceptions, so SQL exceptions leave unwrapped
            // through sneakyThrow and are caught in refresh.
            throw sneakyThrow(e);
        }
        return ret;
    }

    /**
     * Counts dokument rows whose createdt date lies from monatX to monatXbis, both ends inclusive,
     * so in day steps both bounds are the same date. The result is read and the statement closed
     * just as in countTasks.
     */
    private Money countNewTasks(AppState appContext, Date monatX, Date monatXbis) {
        ResultSet rs;
        Money ret;
        ret = new Money();

        try {
            rs = Database.query("select count(*) as sum_b from " + appContext.getTablePrefix() + "dokument"
                    + " where " + SqlUtil.getDateFunction() + "(createdt)>=" + SqlUtil.buildDateToSql(monatX)
                    + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(monatXbis));
            try {
                while (rs.next()) {
                    float fsumB = rs.getFloat(1);
                    Money sumB = new Money();
                    if (!rs.wasNull()) {
                        sumB = Money.fromFloat(fsumB);
                    }
                    sumB.setSign(1);
                    ret = ret.add(sumB);
                }
            } finally {
                rs.getStatement().close();
            }

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return ret;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable is thrown as is; the RuntimeException return type only lets callers
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
