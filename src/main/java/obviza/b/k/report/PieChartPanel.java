/*
 * Shows a pie chart of how many rows of the prefixed test_test table fall in each value of one
 * group column, for the date range chosen in the shared report settings. The panel caches the
 * month index and year of its last build and rebuilds only when a refresh sees either one change;
 * a reset clears that cache first. buildChart runs one grouped count query, adds up counts per
 * key, turns the keys into slice labels and swaps a new chart panel into chartContainer.
 */
package obviza.b.k.report;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.HashMap;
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

import obviza.chart.CategoryAmount;
import obviza.chart.ReportPanel2;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.TabPanel;

public class PieChartPanel extends javax.swing.JPanel implements TabPanel
{
  private AppState app;
  private DataRow row;
  private ReportPanel2 settings;
  private String title;
  private String groupColumn;
  /**
   * Month index and year of the last successful build; -1 marks that there has been no build yet,
   * or that the last build failed or was reset.
   */
  private int lastFirst = -1;
  private int lastSecond = -1;
  /**
   * Becomes true only at the end of the constructor, after layout, values and handlers are set up.
   */
  private boolean initialized = false;
  
  public PieChartPanel(ReportPanel2 settings, DataRow row, String title, String groupColumn) 
  {
    // Must run first because it creates chartContainer, which every later buildChart fills.
    initLayout();
    app = AppState.getInstance();
    this.settings = settings;
    this.row = row;
    this.title = title;
    this.groupColumn = groupColumn;
    initValues();
    initHandlers();
    initialized = true;
  }
  
  @Override
  public String getTitle()
  {
    return title;
  }  
  
  public void refreshIfChanged()
  {
    // Nothing is rebuilt while both the selected month index and the selected year match the
    // cached pair.
    if (lastFirst != settings.selectedMonthIndex() || (lastSecond != settings.selectedYear()))
    {
      // Both fields are updated before the build runs and cleared again when it throws, so the
      // next call retries it.
      lastFirst = settings.selectedMonthIndex();
      lastSecond = settings.selectedYear();
      try
      {
        buildChart();
      }
      catch (Exception ex)    
      {
        lastFirst = -1;
        lastSecond = -1;
        // buildChart swaps the chart in only at its very end, so an exception leaves the previous
        // chart on screen while the error is reported and a generic message is shown.
        app.reportTcpError("Exception in " + this.getClass() + ": " + ex);
        app.showUnknownError();
      }
    }
  }
  
  private void initValues()
  {
    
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
  
  private void initHandlers()
  {
 
  }
  
  private javax.swing.JPanel chartContainer;

  private void initLayout()
  {
    chartContainer = new javax.swing.JPanel();

    chartContainer.setBackground(new java.awt.Color(204, 204, 204));

    javax.swing.GroupLayout chartLayout = new javax.swing.GroupLayout(chartContainer);
    chartContainer.setLayout(chartLayout);
    chartLayout.setHorizontalGroup(
      chartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 397, Short.MAX_VALUE)
    );
    chartLayout.setVerticalGroup(
      chartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 346, Short.MAX_VALUE)
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(chartContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(chartContainer, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
    // Clearing the cache makes the following refreshIfChanged rebuild even if the selection has
    // not changed.
    lastFirst = -1;
    lastSecond = -1;
    refreshIfChanged();
  }
 
  private void buildChart() throws Exception
  {
    Map<String, CategoryAmount> map = new HashMap<String, CategoryAmount>();
    // Gets one count per distinct groupColumn value for rows whose createdt date lies from the
    // start date to the end date, both included; the column name and both date texts go straight
    // into the SQL text.
    ResultSet rs = Database.query("select " + groupColumn + ",count(*) as ct from " +
      app.getTablePrefix() + "test_test where " + SqlUtil.getDateFunction() + "(createdt)>=" + settings.startDateText() + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + settings.endDateText() + " group by " + groupColumn);
    try
    {
    for (; rs.next(); )
    {
      String key = rs.getString(1);
      float f = rs.getFloat(2);
      Money wert = new Money();
      // A NULL count keeps the default Money; any other count is converted from its float value.
      if (! rs.wasNull())
      {
        wert = Money.fromFloat(f);
      }
      wert.setSign(1);
      // The first row for a key creates its entry, and later rows with the same key add to it.
      CategoryAmount cat = map.get(key);
      if (cat == null)
      {
        cat = new CategoryAmount(key);
        cat.addAmount(wert);
        map.put(key, cat);
      }
      else
      {
        cat.addAmount(wert);
      }
    }
    }
    finally
    {
      // Closing the statement in finally releases the result set even when reading a row throws.
      rs.getStatement().close();
    }

    // Slices are added in the order that sortedValues returns.
    List<CategoryAmount> list = CategoryAmount.sortedValues(map);

    String label;

    DefaultPieDataset dpd = new DefaultPieDataset();
    for (CategoryAmount cat : list)
    {            
      double value = cat.getTotal().toDouble();
      label = cat.getName() == null ? "" : cat.getName();
      // Long names are cut to 35 characters: a 40-character name becomes its first 32 characters
      // plus "...". Names that share those first 32 characters get the same label, and one slice
      // holds the sum of their counts.
      if (label.length() > 35)
      {
        label = label.substring(0, 32) + "...";
      }
      if (label.isEmpty())
      {
        // Null and empty names both end up under the translated "rest" label and share one slice.
        label = app.translate("rest");
      }
      if (dpd.getIndex(label) >= 0)
      {
        // A label that is already in the dataset has its value added, not replaced, so merged
        // categories keep their total.
        value += dpd.getValue(label).doubleValue();
      }
      dpd.setValue(label, value);
    }
    // The arguments turn on the legend and tooltips but not URLs.
    JFreeChart pieChart = ChartFactory.createPieChart(Messages.getText("tests"), dpd, true, true, false);
    final ChartPanel cp = new ChartPanel(pieChart);
    pieChart.getLegend().setPosition(RectangleEdge.LEFT);
    PiePlot pp2 = (PiePlot) pieChart.getPlot();
    pp2.setLabelLinksVisible(false);
    pp2.setOutlineVisible(false);
    // Slice labels are hidden, so values appear only in tooltips: "{0} ({2})" shows the key and
    // its share, e.g. 25 of 100 rows gives "name (25%)".
    pp2.setLabelGenerator(null);
    pp2.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

    javax.swing.JPanel pn = chartContainer;
    // Replaces the previous chart with the new one and repaints at once.
    pn.removeAll();
    pn.setLayout(new BorderLayout());
    pn.add(cp);
    pn.repaint();
    pn.updateUI();
    pn.paintAll(pn.getGraphics());
  }
}
