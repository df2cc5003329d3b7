/*
 * Shows a line chart with two series over a chosen number of years, months or days: the total
 * number of rows created up to the end of each period, and the number created within that period.
 * The length and unit of the span come from two combo boxes, and the report settings decide which
 * period the span is measured from. As in the pie chart panel, the month index and year of the
 * last build are cached, so a refresh rebuilds only when either one changes, and a reset clears
 * the cache first. Each period runs two count queries.
 */
package obviza.b.k.report;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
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

import obviza.chart.ReportColors;
import obviza.chart.ReportPanel2;
import obviza.chart.ReportPeriods;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;

public class TimelinePanel extends JPanel implements TabPanel
{
  private AppState app;
  private DataRow row;
  private ReportPanel2 settings;
  private String title;
  /**
   * Month index and year of the last successful build; -1 marks that there has been no build yet,
   * or that the last build failed or was reset.
   */
  private int lastFirst = -1;
  private int lastSecond = -1;
  private boolean initialized = false;
  
  public TimelinePanel(ReportPanel2 settings, DataRow row, String title) 
  {
    // Must run first: it creates the combos and the container that initDefaults and buildChart
    // use.
    initLayout();
    app = AppState.getInstance();
    this.settings = settings;
    this.row = row;
    this.title = title;
    initDefaults();
    initListeners();
    initialized = true;
  }
  
  @Override
  public String getTitle()
  {
    return title;
  }  
  
  public void refreshIfChanged()
  {
    // Only the month index and year are compared here; changes to the span combos do not by
    // themselves count as a change.
    if (lastFirst != settings.selectedMonthIndex() || (lastSecond != settings.selectedYear()))
    {
      lastFirst = settings.selectedMonthIndex();
      lastSecond = settings.selectedYear();
      try
      {
        buildChart();
      }
      catch (Exception ex)    
      {
        // Both fields are updated before the build runs and cleared again here, so the next call
        // retries a build that threw.
        lastFirst = -1;
        lastSecond = -1;
        app.reportTcpError("Exception in " + this.getClass() + ": " + ex);
        app.showUnknownError();
      }
    }
  }
  
  private void initDefaults()
  {
    periodLabel.setText(Messages.getText("periode") + ":");
    // The order of the units matters: buildChart reads index 0 as years, 1 as months and 2 as
    // days.
    unitCombo.removeAllItems();
    unitCombo.addItem(Messages.getText("jahre"));
    unitCombo.addItem(Messages.getText("monate"));
    unitCombo.addItem(Messages.getText("tage"));
    // Index 11 is "12", so a new panel shows twelve periods, in months because of the next line.
    countCombo.setSelectedIndex(11);
    unitCombo.setSelectedIndex(1);
  }
  
  private void initListeners()
  {
    // Action 1 is the code that handleEvent handles as a reset, which clears the cache.
    FilterBinder.bind(this, countCombo, 1);
    FilterBinder.bind(this, unitCombo, 1);
  }  

  // 0 = refresh, 1 = reset
  @Override
  public void handleEvent(int action)
  {
    if (action == 0)
    {
      refreshIfChanged();
    }
    else if (action == 1)
    {
      reset();
    }
  }
  
  private javax.swing.JPanel chartContainer;
  private javax.swing.JPanel controlsPanel;
  private javax.swing.JLabel periodLabel;
  private javax.swing.JComboBox<String> countCombo;
  private javax.swing.JComboBox<String> unitCombo;

  private void initLayout()
  {
    chartContainer = new javax.swing.JPanel();
    controlsPanel = new javax.swing.JPanel();
    periodLabel = new javax.swing.JLabel();
    countCombo = new javax.swing.JComboBox<>();
    unitCombo = new javax.swing.JComboBox<>();

    chartContainer.setBackground(new java.awt.Color(204, 204, 204));

    javax.swing.GroupLayout chartLayout = new javax.swing.GroupLayout(chartContainer);
    chartContainer.setLayout(chartLayout);
    chartLayout.setHorizontalGroup(
      chartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    chartLayout.setVerticalGroup(
      chartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 295, Short.MAX_VALUE)
    );

    // Designer placeholder text; initDefaults replaces it with translated text.
    periodLabel.setText("Periode:");

    countCombo.setMaximumRowCount(16);
    countCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32" }));

    unitCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Jahre", "Monate", "Tage" }));

    javax.swing.GroupLayout controlsLayout = new javax.swing.GroupLayout(controlsPanel);
    controlsPanel.setLayout(controlsLayout);
    controlsLayout.setHorizontalGroup(
      controlsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(controlsLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(periodLabel)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(countCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(unitCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(168, Short.MAX_VALUE))
    );
    controlsLayout.setVerticalGroup(
      controlsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(controlsLayout.createSequentialGroup()
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(controlsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(periodLabel)
          .addComponent(countCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(unitCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(chartContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(controlsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addComponent(controlsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(chartContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }


  @Override
  public JPanel getContent()
  {
    return this;
  }
  
  @Override
  public boolean isSaved()
  {
    return false;
  }
  
  @Override
  public boolean isNew()
  {
    return false;
  }
  
  @Override
  public String getConfirmTitle()
  {
    return app.translate("bestaetigung");
  }
  
  @Override
  public String getConfirmMessage()
  {
    return Messages.getText("moechten_sie_die_auswertung_schliessen");
  }  
  
  @Override
  public boolean isInitialized()
  {
    return initialized;
  }
  
  @Override
  public void removeEntry(int index)
  {
    settings.removeTab(index);
  }
  
  @Override
  public DataRow getRow()
  {
    return row;
  }
    
  public void reset()
  {
    lastFirst = -1;
    lastSecond = -1;
    refreshIfChanged();
  }  

  private int getSpanCount()
  {
    // 12 is passed along with the selected text, the same value as the default selection.
    return CommonUtil.parseInt(CommonUtil.selectedValue(countCombo), 12);
  }

  private void buildChart() throws Exception
  {
    // The end of the span is the start of the current period for the chosen unit, as derived from
    // the settings; the start is that date shifted by the span count.
    Date endDate = ReportPeriods.getPeriodStart(settings, unitCombo.getSelectedIndex());
    Date startDate = ReportPeriods.shiftDate(endDate, getSpanCount(), unitCombo.getSelectedIndex());
    System.out.println("monatAb: " + DateUtils.formatDateDefault(startDate) + " monatBis: " + DateUtils.formatDateDefault(endDate));
    DefaultCategoryDataset dcd = new DefaultCategoryDataset();

    Money summeAll;
    Money neuAll;
    String label;
    
    Date inpBis;
    // Takes one step per period until the start passes the end date, so the last period in the
    // loop is the one that begins on endDate.
    for (; ! startDate.after(endDate); )
    {
      if (unitCombo.getSelectedIndex() == 2)
      {
        label = DateUtils.formatDateDefault(startDate);
        // In day mode each period is a single day, so both counts use the same date as their upper
        // bound.
        inpBis = startDate;
      }
      else if (unitCombo.getSelectedIndex() == 1)
      {
        label = DateUtils.formatDayMonthYear(app, startDate);
        // In month mode a step starting on the first of March counts up to the end of March.
        inpBis = DateUtils.endOfMonth(startDate);
      }
      else
      {
        label = DateUtils.getYearText(startDate);
        // In year mode the period ends on 31 December of the start's year, e.g. a start in 2021
        // gives 31.12.2021.
        inpBis = DateUtils.parseDateParts("31", "12", DateUtils.getYearText(startDate));
      }
      // Series are added in this order, so the total becomes series 0 and the count of new rows
      // becomes series 1, which fixes their colours below.
      summeAll = countAll(app, startDate, inpBis);
      dcd.addValue(summeAll.toDouble(), Messages.getText("anzahl_der_dokumente"), label);
      neuAll = countNew(app, startDate, inpBis);
      dcd.addValue(neuAll.toDouble(), Messages.getText("anzahl_der_neuen_dokumente"), label);
      if (unitCombo.getSelectedIndex() == 2)
      {
        // The step unit matches the combo index checked above, so each label and end date fit the
        // period they count.
        startDate = DateUtils.shiftDate(startDate, Calendar.DAY_OF_MONTH, 1);
      }
      else if (unitCombo.getSelectedIndex() == 1)
      {
        startDate = DateUtils.shiftDate(startDate, Calendar.MONTH, 1);
      }
      else
      {
        startDate = DateUtils.shiftDate(startDate, Calendar.YEAR, 1);
      }
    }
    // The chart title names the unit that was used.
    if (unitCombo.getSelectedIndex() == 2)
    {
      label = Messages.getText("verlauf_nach_tagen");
    }
    else if (unitCombo.getSelectedIndex() == 1)
    {
      label = Messages.getText("verlauf_nach_monaten");
    }
    else
    {
      label = Messages.getText("verlauf_nach_jahren");
    }  
    JFreeChart chart = ChartFactory.createLineChart(label, // Titel
      "", // X-Achse
      "", // Y-Achse
      dcd, // Datensatz
      PlotOrientation.VERTICAL,
      true, true, false);

    ChartPanel cp = new ChartPanel(chart);
    

    // Only the chart's preferred size is set here; BorderLayout in the container stretches it to
    // the space available.
    cp.setPreferredSize(new Dimension(300, 400));
    CategoryPlot plot = (CategoryPlot) chart.getPlot();
    // Series paints and strokes are assigned by index; the total count is drawn green and the
    // count of new rows blue, both with 3-pixel lines.
    plot.getRenderer().setSeriesPaint(0, ReportColors.green);
    plot.getRenderer().setSeriesPaint(1, ReportColors.blue);
    plot.getRenderer().setSeriesPaint(2, ReportColors.orange);
    plot.getRenderer().setSeriesPaint(3, ReportColors.red);
    plot.getRenderer().setSeriesStroke(0, new BasicStroke(3f));
    plot.getRenderer().setSeriesStroke(1, new BasicStroke(3f));
    plot.getRenderer().setSeriesStroke(2, new BasicStroke(3f));
    plot.getRenderer().setSeriesStroke(3, new BasicStroke(3f));

    JPanel pn = chartContainer;
    // Replaces the previous chart with the new one and repaints at once.
    pn.removeAll();
    pn.setLayout(new BorderLayout());
    pn.add(cp);
    pn.repaint();
    pn.updateUI();
    pn.paintAll(pn.getGraphics());
  }
  
  /**
   * Counts rows whose createdt date is on or before toDate, with no lower bound.
   */
  private Money countAll(AppState app, Date fromDate, Date toDate) throws Exception
  {
    Money summe = new Money();
    // A count query returns one row, so the loop body runs only once; the loop and summing follow
    // the same pattern as the grouped query in the pie chart.
    ResultSet rs2 = Database.query("select count(*) as sum_ges_b from " +
            app.getTablePrefix() + "test_test" + " where " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(toDate));
    try
    {
    for (; rs2.next(); )
    {
      float f = rs2.getFloat(1);
      Money wert = new Money();
      // A NULL count keeps the default Money; any other count is converted from its float value.
      if (! rs2.wasNull())
      {
        wert = Money.fromFloat(f);
      }
      wert.setSign(1);
      summe = summe.add(wert);
    }
    }
    finally
    {
      // Closing the statement in finally releases it even if reading throws.
      rs2.getStatement().close();
    }
    return summe;
  }
  
  /**
   * Counts rows whose createdt date lies from fromDate to toDate, both days included.
   */
  private Money countNew(AppState app, Date fromDate, Date toDate) throws Exception
  {
    Money summe = new Money();
    // Both bounds compare the date part of createdt, so rows at any time of day on fromDate and on
    // toDate are counted.
    ResultSet rs2 = Database.query("select count(*) as sum_b from " +
            app.getTablePrefix() + "test_test" + " where " + SqlUtil.getDateFunction() + "(createdt)>=" + SqlUtil.buildDateToSql(fromDate) + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(toDate));
    try
    {
    for (; rs2.next(); )
    {
      float f = rs2.getFloat(1);
      Money wert = new Money();
      if (! rs2.wasNull())
      {
        wert = Money.fromFloat(f);
      }
      wert.setSign(1);
      summe = summe.add(wert);
    }
    }
    finally
    {
      // Closing the statement in finally releases it even if reading throws.
      rs2.getStatement().close();
    }
    return summe;
  }  
}
