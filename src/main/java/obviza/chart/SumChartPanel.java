/*
 * Draws a line chart of the totals of income records (sum_ges_b of rechnung) and of expense
 * records (sum_b of ausgabe) per year, month or day of a range, shown as one tab of a
 * ReportPanel2. ReportPanel2's selected period sets the last interval. The count and unit combos
 * set how many intervals of which size the range spans, and the check box restricts both totals to
 * paid rows. refresh skips redrawing while the selected month and year are unchanged, and reset
 * clears that cache to force a redraw. updateChart sums both tables for each interval and replaces
 * the chart inside chartHolder.
 */
package obviza.chart;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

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
 * Implements TabPanel, so the hosting report can get its title, content, saved and new flags, and
 * the texts used to confirm closing it.
 */
public class SumChartPanel extends JPanel implements TabPanel {

    /**
     * Month index and year of the ReportPanel2 selection the current chart reflects; -1 in both
     * means no chart is cached and refresh must draw.
     */
    private int lastMonatAb = -1;
    private int lastJahr = -1;
    /**
     * Shared AppState instance, used for the table prefix, translations and error reporting.
     */
    private AppState database;
    /**
     * Set to true only after components, texts and listeners are all set up.
     */
    private boolean initialized = false;
    private DataRow tabInfo;
    /**
     * Host report that supplies the selected month and year and removes this tab in removeEntry.
     */
    private ReportPanel2 period;
    private String title;

    /**
     * Creates new form SumChartPanel
     */
    public SumChartPanel(ReportPanel2 period, DataRow tabInfo, String title) {
        // Builds the components first because setTexts and registerListeners use them; nothing is
        // queried here, so the chart area is empty until the first refresh.
        initComponents();
        database = AppState.getInstance();

        this.period = period;
        this.tabInfo = tabInfo;
        this.title = title;

        // Default selections in setTexts happen before registerListeners binds the controls to
        // this panel.
        setTexts();
        registerListeners();

        initialized = true;
    }

    /**
     * Gibt den Titel der Auswertung zurück
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Aktualisiert die gesamte Auswertung neu
     */
    public void refresh() {
        // The cache key is only the ReportPanel2 selection; changes to count, unit or paid-only
        // need reset to get past this check.
        if (lastMonatAb == period.selectedMonthIndex() && lastJahr == period.selectedYear()) {
            return;
        }

        // The cache is stored before drawing and cleared again when updateChart fails, so the
        // next refresh retries it.
        lastMonatAb = period.selectedMonthIndex();
        lastJahr = period.selectedYear();

        try {
            updateChart();
        } catch (Exception ex) {
            lastMonatAb = -1;
            lastJahr = -1;
            // Errors are reported and shown instead of thrown on; because the sums are queried
            // before chartHolder is cleared, a failing query keeps the old chart visible.
            database.reportTcpError("Exception in " + this.getClass() + ": " + ex);
            database.showUnknownError();
        }
    }

    /**
     * Setzt die beschriftung der Elemente
     */
    private void setTexts() {
        periodLabel.setText(Messages.getString("periode") + ":");
        // Refills the unit combo with translated labels in the order years, months, days; index 0,
        // 1 and 2 in updateChart mean these units.
        unitCombo.removeAllItems();
        unitCombo.addItem(Messages.getString("jahre"));
        unitCombo.addItem(Messages.getString("monate"));
        unitCombo.addItem(Messages.getString("tage"));
        paidOnlyCheckBox.setText(Messages.getString("nur_bezahlt"));
        // Index 11 is the entry "12" and unit index 1 is months, giving a new panel a count of 12
        // in months.
        periodCountCombo.setSelectedIndex(11);
        unitCombo.setSelectedIndex(1);
    }

    /**
     * Registriert die Listener
     */
    private void registerListeners() {
        // The id 1 given to each binding is the id that handleEvent sends to reset.
        FilterBinder.bind(this, periodCountCombo,1);
        FilterBinder.bind(this, unitCombo,1);
        FilterBinder.bind(this, paidOnlyCheckBox,1);
    }

    /**
     * Listener-Dispatcher
     */
    @Override
    public void handleEvent(int eventId) {
        // Id 0 redraws only on a changed period, id 1 always redraws, and other ids do nothing.
        if(eventId == 0) {
            refresh();
        } else if(eventId == 1) {
            reset();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        chartHolder = new javax.swing.JPanel();
        controlPanel = new javax.swing.JPanel();
        periodLabel = new javax.swing.JLabel();
        periodCountCombo = new javax.swing.JComboBox<>();
        unitCombo = new javax.swing.JComboBox<>();
        paidOnlyCheckBox = new javax.swing.JCheckBox();

        // Grey shows until updateChart swaps in a BorderLayout with the chart.
        chartHolder.setBackground(new java.awt.Color(204, 204, 204));

        javax.swing.GroupLayout chartHolderLayout = new javax.swing.GroupLayout(chartHolder);
        chartHolder.setLayout(chartHolderLayout);
        chartHolderLayout.setHorizontalGroup(
            chartHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        chartHolderLayout.setVerticalGroup(
            chartHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 293, Short.MAX_VALUE)
        );

        periodLabel.setText("Periode:");

        periodCountCombo.setMaximumRowCount(16);
        // The chosen entry's text is parsed by getMonthCount and passed to ReportPeriods.shiftDate
        // as the number of units.
        periodCountCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32" }));

        // Placeholder items; setTexts replaces them with translated labels.
        unitCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Jahre", "Monate", "Tage" }));

        paidOnlyCheckBox.setText("Nur bezahlt");

        javax.swing.GroupLayout controlPanelLayout = new javax.swing.GroupLayout(controlPanel);
        controlPanel.setLayout(controlPanelLayout);
        controlPanelLayout.setHorizontalGroup(
            controlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(controlPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(periodLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(periodCountCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(unitCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(paidOnlyCheckBox)
                .addContainerGap(44, Short.MAX_VALUE))
        );
        controlPanelLayout.setVerticalGroup(
            controlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(controlPanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(controlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(periodLabel)
                    .addComponent(periodCountCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(unitCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(paidOnlyCheckBox)))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(chartHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(controlPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(controlPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chartHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
        return database.translate("bestaetigung");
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
    public void removeEntry(int tabIndex) {
        period.removeTab(tabIndex);
    }

    @Override
    public DataRow getRow() {
        return tabInfo;
    }

    public void reset() {
        // Resetting both fields to -1 makes refresh skip its cache check and draw again.
        lastMonatAb = -1;
        lastJahr = -1;
        refresh();
    }

    private javax.swing.JPanel chartHolder;
    private javax.swing.JPanel controlPanel;
    private javax.swing.JCheckBox paidOnlyCheckBox;
    private javax.swing.JComboBox periodCountCombo;
    private javax.swing.JLabel periodLabel;
    private javax.swing.JComboBox unitCombo;
    // End of variables declaration

    private int getMonthCount() {
        // Parses the count combo's text, using 12 when it is not a number; for example, "24"
        // yields 24.
        return CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(periodCountCombo), 12);
    }

    private void updateChart() throws Exception {
        Date monatAb;
        Date monatBis;

        // monatBis is ReportPeriods' period start for the selected unit, and monatAb is monatBis
        // moved by getMonthCount() units, the first interval to be drawn.
        monatBis = ReportPeriods.getPeriodStart(period, unitCombo.getSelectedIndex());
        monatAb = ReportPeriods.shiftDate(monatBis, getMonthCount(), unitCombo.getSelectedIndex());

        // Prints the computed range to standard output on each redraw.
        System.out.println("monatAb: " + DateUtils.formatDateDefault(monatAb) + " monatBis: " + DateUtils.formatDateDefault(monatBis));

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();


        // Steps forward one unit per pass up to and including monatBis; a monatAb later than
        // monatBis yields an empty dataset and an empty chart.
        while (monatAb.after(monatBis) == false) {
            String monat; // wird x-Achse
            Date monatEnde;

            // A day covers just monatAb, a month covers monatAb to the end of its month, and a
            // year covers monatAb to 31 December of its year, with both ends inclusive in the SQL.
            if (unitCombo.getSelectedIndex() == 2) {
                monat = DateUtils.formatDateDefault(monatAb);
                monatEnde = monatAb;
            } else if (unitCombo.getSelectedIndex() == 1) {
                monat = DateUtils.formatDayMonthYear(database, monatAb);

                monatEnde = DateUtils.endOfMonth(monatAb);
            } else {
                monat = DateUtils.getYearText(monatAb);
                monatEnde = DateUtils.parseDateParts("31", "12", DateUtils.getYearText(monatAb));
            }

            // Adding income before expense makes them series 0 and 1, which the colours below
            // refer to. Each interval costs two queries, so 30 daily intervals mean 60. A repeated
            // column label would overwrite the earlier value.
            dataset.addValue(querySumIncome(database, monatAb, monatEnde).toDouble(), Messages.getString("einnahmen"), monat);
            dataset.addValue(querySumExpense(database, monatAb, monatEnde).toDouble(), Messages.getString("ausgaben"), monat);

            // Moving monatAb by the same unit that chose monatEnde is what lets the loop reach
            // monatBis and stop.
            if (unitCombo.getSelectedIndex() == 2) {
                monatAb = DateUtils.shiftDate(monatAb, Calendar.DAY_OF_MONTH, 1);
            } else if (unitCombo.getSelectedIndex() == 1) {
                monatAb = DateUtils.shiftDate(monatAb, Calendar.MONTH, 1);
            } else {
                monatAb = DateUtils.shiftDate(monatAb, Calendar.YEAR, 1);
            }
        }

        String chartTitel;

        if (unitCombo.getSelectedIndex() == 2) {
            chartTitel = Messages.getString("verlauf_nach_tagen");
        } else if (unitCombo.getSelectedIndex() == 1) {
            chartTitel = Messages.getString("verlauf_nach_monaten");
        } else {
            chartTitel = Messages.getString("verlauf_nach_jahren");
        }

        // Create a chart...
        JFreeChart chart = ChartFactory.createLineChart(
                chartTitel,
                "", "",
                dataset,
                PlotOrientation.VERTICAL,
                true, // legend?
                true, // tooltips?
                false // URLs?
        );

        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new java.awt.Dimension(300, 400));

        // The line chart from ChartFactory has a CategoryPlot, so the cast holds; each series
        // index gets a colour and a 3.0-wide stroke.
        CategoryPlot temp = (CategoryPlot) chart.getPlot();

        temp.getRenderer().setSeriesPaint(0, ReportColors.green);
        temp.getRenderer().setSeriesPaint(1, ReportColors.blue);
        temp.getRenderer().setSeriesPaint(2, ReportColors.orange);
        temp.getRenderer().setSeriesPaint(3, ReportColors.red);

        temp.getRenderer().setSeriesStroke(
                0, new BasicStroke(3.0f));

        temp.getRenderer().setSeriesStroke(
                1, new BasicStroke(3.0f));

        temp.getRenderer().setSeriesStroke(
                2, new BasicStroke(3.0f));

        temp.getRenderer().setSeriesStroke(
                3, new BasicStroke(3.0f));

        // Removes the previous ChartPanel and drops the initial GroupLayout, so the BorderLayout
        // lets the new chart take the whole holder.
        chartHolder.removeAll();

        chartHolder.setLayout(new java.awt.BorderLayout());
        chartHolder.add(chartPanel);

        // repaint and updateUI request a redraw, and paintAll paints the holder and its children
        // right away with its current Graphics.
        chartHolder.repaint();
        chartHolder.updateUI();

        Graphics g = chartHolder.getGraphics();

        chartHolder.paintAll(g);
    }

    /**
     * Sums sum_ges_b over the rechnung rows whose datum lies between datumAb and datumBis
     * inclusive, only over rstatus 2 when the paid-only box is checked, and returns the total as
     * Money.
     */
    private Money querySumIncome(AppState database, Date datumAb, Date datumBis) throws Exception {
        Money result = new Money();
        String sql;
        ResultSet rs;

        if(paidOnlyCheckBox.isSelected()) {
            // The table name carries AppState's prefix, and SqlUtil.buildDateToSql writes both
            // dates into the SQL text.
            sql = "select sum(sum_ges_b) as sum_ges_b from " + database.getTablePrefix() + "rechnung" +
                    " where rstatus=2 and datum>=" + SqlUtil.buildDateToSql(datumAb) + " and datum<=" + SqlUtil.buildDateToSql(datumBis);
        } else {
            sql = "select sum(sum_ges_b) as sum_ges_b from " + database.getTablePrefix() + "rechnung" +
                    " where datum>=" + SqlUtil.buildDateToSql(datumAb) + " and datum<=" + SqlUtil.buildDateToSql(datumBis);
        }

        rs = Database.query(sql);

        try {
        // The sum comes back as a single row, yet each row read is added into result.
        while (rs.next()) {
            float ret = rs.getFloat(1);
            Money temp = new Money();

            // With no matching rows the SQL sum is NULL, and the new Money built above is kept;
            // otherwise the total is read as a float and converted, so rows of 120.5 and 30 give
            // Money.fromFloat(150.5f).
            if (rs.wasNull() == false) {
                temp = Money.fromFloat(ret);
            }

            // setSign(1) is applied to every value before it is added.
            temp.setSign(1);
            result = result.add(temp);
        }
        } finally {
            // Closes the statement behind rs, also when reading a row fails.
            rs.getStatement().close();
        }

        return result;
    }

    /**
     * Works like querySumIncome, but sums sum_b of ausgabe and uses rstatus 1 as the paid filter.
     */
    private Money querySumExpense(AppState database, Date datumAb, Date datumBis) throws Exception {
        Money result = new Money();
        String sql;
        ResultSet rs;

        if(paidOnlyCheckBox.isSelected()) {
            sql = "select sum(sum_b) as sum_b from " + database.getTablePrefix() + "ausgabe" +
                " where rstatus=1 and datum>=" + SqlUtil.buildDateToSql(datumAb) + " and datum<=" + SqlUtil.buildDateToSql(datumBis);
        } else {
            sql = "select sum(sum_b) as sum_b from " + database.getTablePrefix() + "ausgabe" +
                " where datum>=" + SqlUtil.buildDateToSql(datumAb) + " and datum<=" + SqlUtil.buildDateToSql(datumBis);
        }

        rs = Database.query(sql);

        try {
        while (rs.next()) {
            float ret = rs.getFloat(1);
            Money temp = new Money();

            if(rs.wasNull() == false) {
                temp = Money.fromFloat(ret);
            }

            temp.setSign(1);
            result = result.add(temp);
        }
        } finally {
            // The statement behind rs is closed here even when reading fails.
            rs.getStatement().close();
        }

        return result;
    }
}
