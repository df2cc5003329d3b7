/*
 * Shows, for one grouping column, how many rows of the prefixed dokument table fall into each
 * group during the filter's period, as vertical bars set beside the counts of the preceding
 * period. The filter panel drives the view through events: event 0 refreshes and event 1 forces a
 * rebuild. A refresh rebuilds only when the selected month or year changed. buildChart then fills
 * one map of totals by calling collectCounts once per period, turns it into a two-series dataset
 * and swaps the new chart into the container panel. Nothing is drawn until the first refresh.
 */
package obviza.chart;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator;
import obviza.ui2.TabPanel;

public class BarChartView extends javax.swing.JPanel implements TabPanel {

   private AppState context;
   /**
    * Column name put as-is into the select list and the group by clause of each query; its values
    * become the bar categories.
    */
   private String groupColumn;
   private ReportPanel2 filter;
   /**
    * Selection of the last started build; -1 in both means that none is stored, so the next
    * refresh rebuilds.
    */
   private int year = -1, month = -1;
   private String title;
   /**
    * Set only at the end of the constructor and reported by isInitialized.
    */
   private boolean ready = false;
   private DataRow tab;

   public BarChartView(ReportPanel2 filter, DataRow tab, String title, String groupColumn) {
      // Creates the container panel before the other fields are set; no chart is built here.
      initComponents();
      this.context = AppState.getInstance();
      this.filter = filter;
      this.tab = tab;
      this.title = title;
      this.groupColumn = groupColumn;
      initListeners();
      initState();
      ready = true;
   }

   @Override
   public String getTitle() {
      return title;
   }

   /**
    * Rebuilds only when the filter's month or year differs from the last build. The pair is stored
    * before building and cleared again when the build fails, so the next refresh retries it.
    */
   public void refresh() {
      // Compares against the pair stored by the last build, so repeated events for an unchanged
      // selection run no queries.
      if (month == filter.selectedMonthIndex() && year == filter.selectedYear()) {
         return;
      }
      month = filter.selectedMonthIndex();
      year = filter.selectedYear();
      try {
         buildChart();
      } catch (Exception ex) {
         year = -1;
         month = -1;
         context.reportTcpError("Exception in " + this.getClass() + ": " + ex);
         context.showUnknownError();
      }
   }

   private void initListeners() {

   }

   @Override
   public void handleEvent(int e) {
      // Other event codes are ignored.
      if (e == 0) {
         refresh();
      } else if (e == 1) {
         reset();
      }
   }

   private void initState() {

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
      return Translator.translate("moechten_sie_die_auswertung_schliessen");
   }

   @Override
   public boolean isInitialized() {
      return ready;
   }

   @Override
   public void removeEntry(int choice) {
      filter.removeTab(choice);
   }

   @Override
   public DataRow getRow() {
      return tab;
   }

   /**
    * Clearing the stored pair first makes refresh rebuild even when the filter selection is
    * unchanged.
    */
   public void reset() {
      year = -1;
      month = -1;
      refresh();
   }

   private void buildChart() {
      HashMap<String, CategoryTotals> entries = new HashMap<>();
      Date d1 = filter.startDate();
      Date d2 = filter.endDate();
      // Index 0 puts the counts of the selected period into each entry's first amount.
      collectCounts(entries, d1, d2, 0);
      // For a single month the comparison period is the calendar month before the start date,
      // running from the date shifted back one month to the end of that month as computed by
      // endOfMonth.
      Date lastMonth = DateUtils.shiftDate(d1, Calendar.MONTH, -1);
      Date lastMonth2 = DateUtils.endOfMonth(lastMonth);
      // For a whole year the comparison range is the same start and end dates one year earlier.
      if (filter.isAllMonths()) {
         lastMonth = DateUtils.shiftDate(d1, Calendar.YEAR, -1);
         lastMonth2 = DateUtils.shiftDate(d2, Calendar.YEAR, -1);
      }
      // Groups found only in the previous period get an entry whose first amount was never added
      // to.
      collectCounts(entries, lastMonth, lastMonth2, 1);
      List<CategoryTotals> sorted = CategoryTotals.sortedValues(entries);
      DefaultCategoryDataset dataset = new DefaultCategoryDataset();
      // Row key of the first series, so it also names the green bars in the legend.
      String ds = DateUtils.monthYearName(context, d1);
      if (filter.isAllMonths()) {
         // Date.getYear counts from 1900, so 1900 is added back to get the calendar year shown in
         // the label.
         ds = Translator.translate("jahr") + " " + (d1.getYear() + 1900);
      }
      for (CategoryTotals s : sorted) {
         double d = s.getAmount().toDouble();
         String n = s.getName();
         // Labels over 35 characters are cut to 32 plus "...", e.g. 40 characters become 35. A long
         // name that shares its first 32 characters with another long name is kept whole, so each
         // group keeps its own column.
         if (n.length() > 35 && !CategoryTotals.sharesPrefix(sorted, n)) {
            n = n.substring(0, 32) + "...";
         }
         // Empty names, NULL group values included, share the translated rest label.
         if (n.isEmpty()) {
            n = context.translate("rest");
         }
         // Values are addressed by series label and category name, so a second value for the same
         // pair replaces the first.
         dataset.addValue(d, ds, n);
      }
      // The second series label uses lastMonth, which holds the start of the comparison range in
      // both modes.
      ds = DateUtils.monthYearName(context, lastMonth);
      if (filter.isAllMonths()) {
         ds = Translator.translate("jahr") + " " + (lastMonth.getYear() + 1900);
      }
      // Uses the same labelling rules as the first loop, so each category name matches the one
      // used in the first series and both bars land in one column.
      for (CategoryTotals s : sorted) {
         double d = s.getSecondAmount().toDouble();
         String n = s.getName();
         if (n.length() > 35 && !CategoryTotals.sharesPrefix(sorted, n)) {
            n = n.substring(0, 32) + "...";
         }
         if (n.isEmpty()) {
            n = context.translate("rest");
         }
         dataset.addValue(d, ds, n);
      }
      String t2 = Translator.translate("vergleich_zum_vormonat");
      if (filter.isAllMonths()) {
         t2 = Translator.translate("vergleich_zum_vorjahr");
      }
      // Legend and tooltips are on and URLs off; both axis labels are empty.
      JFreeChart chart = ChartFactory.createBarChart(Translator.translate("dokumente") + " - " + t2, "", "", dataset, PlotOrientation.VERTICAL, true, true, false);
      ChartPanel panel = new ChartPanel(chart);
      panel.setPreferredSize(new java.awt.Dimension(300, 263));
      CategoryPlot plot = (CategoryPlot) chart.getPlot();
      BarRenderer br = (BarRenderer) plot.getRenderer();
      // Series 0 is the selected period and series 1 the previous one, in the order their row keys
      // were first added.
      br.setSeriesPaint(0, ReportColors.green);
      br.setSeriesPaint(1, ReportColors.orange);
      // Leaves no gap between the two bars of one category.
      br.setItemMargin(0.0);
      br.setToolTipGenerator(new BarTooltipGenerator2(this));
      // Drops the previous chart and the designer's GroupLayout; with BorderLayout the single
      // chart panel fills the container.
      container.removeAll();
      container.setLayout(new BorderLayout());
      container.add(panel);
      container.repaint();
      container.updateUI();
      container.paintAll(container.getGraphics());
   }

   /**
    * primary selects the target: 0 adds to each entry's first amount and any other value to the
    * second. Existing entries keep their totals and are added to, so the calls for both periods
    * can share one map.
    */
   private void collectCounts(Map<String, CategoryTotals> entries, Date d1, Date d2, int primary) {
      try {
         // Counts the rows per group whose datum, passed through the date function, lies between
         // the two dates inclusive.
         ResultSet rs = Database.query("select " + groupColumn + ",count(*) as ct from " + context.getTablePrefix()
                 + "dokument where " + SqlUtil.getDateFunction() + "(datum)>=" + SqlUtil.buildDateToSql(d1) + " and "
                 + SqlUtil.getDateFunction() + "(datum)<=" + SqlUtil.buildDateToSql(d2)
                 + " group by " + groupColumn);
         try {
         while (rs.next()) {
            String name = rs.getString(1);
            // A NULL group value is counted with the empty one, under the "rest" label.
            if (name == null) {
               name = "";
            }
            // count(*) is read as a float and wrapped in a Money; a NULL count leaves the Money
            // made by the no-argument constructor.
            float val = rs.getFloat(2);
            Money m = new Money();
            if (!rs.wasNull()) {
               m = Money.fromFloat(val);
            }
            m.setSign(1);
            CategoryTotals stat = entries.get(name);
            if (stat == null) {
               stat = new CategoryTotals(name);
               if (primary == 0) {
                  stat.addAmount(m);
               } else {
                  stat.addSecondAmount(m);
               }
               entries.put(name, stat);
            } else {
               if (primary == 0) {
                  stat.addAmount(m);
               } else {
                  stat.addSecondAmount(m);
               }
            }
         }
         } finally {
            // Closes the statement on every path, including failed reads.
            rs.getStatement().close();
         }
      } catch (Throwable thrown) {
         // Checked SQL errors leave undeclared, so buildChart needs no throws clause.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @SuppressWarnings("unchecked")
   private void initComponents() {//GEN-BEGIN:initComponents

      // Starts with a designer GroupLayout, which buildChart replaces.
      container = new javax.swing.JPanel();

      container.setBackground(new java.awt.Color(204, 204, 204));

      javax.swing.GroupLayout containerLayout = new javax.swing.GroupLayout(container);
      container.setLayout(containerLayout);
      containerLayout.setHorizontalGroup(
         containerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGap(0, 397, Short.MAX_VALUE)
      );
      containerLayout.setVerticalGroup(
         containerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGap(0, 346, Short.MAX_VALUE)
      );

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(container, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(container, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
   }//GEN-END:initComponents

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JPanel container;
   // End of variables declaration//GEN-END:variables
}
