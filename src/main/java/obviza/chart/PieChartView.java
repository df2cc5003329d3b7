/*
 * Shows, for one grouping column, how many rows of the prefixed dokument table fall into each
 * group during the filter's period, as a pie with one slice per group. Event 0 from the filter
 * panel refreshes and event 1 forces a rebuild. A refresh rebuilds only when the selected month or
 * year changed. buildChart runs the query, sums the counts per group name in a map, converts them
 * into a pie dataset and swaps the new chart into the container panel. There is no comparison
 * period, and nothing is drawn until the first refresh.
 */
package obviza.chart;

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
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator;
import obviza.ui2.TabPanel;

public class PieChartView extends javax.swing.JPanel implements TabPanel {

   private AppState context;
   /**
    * Column name put as-is into the select list and the group by clause; its values become the
    * slice keys.
    */
   private String groupColumn;
   private ReportPanel2 filter;
   /**
    * Selection of the last started build; -1 in both means that none is stored.
    */
   private int year = -1, month = -1;
   private String title;
   /**
    * Set at the end of the constructor and reported by isInitialized.
    */
   private boolean ready = false;
   private DataRow tab;

   public PieChartView(ReportPanel2 filter, DataRow tab, String title, String groupColumn) {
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
    * Same rule as the bar view: the selection is stored before building and cleared again when the
    * build fails, so the next refresh retries it.
    */
   public void refresh() {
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
    * Clearing the stored pair makes refresh rebuild even for an unchanged selection.
    */
   public void reset() {
      year = -1;
      month = -1;
      refresh();
   }

   private void buildChart() {
      // The whole build sits in one try, so checked errors from the query and the result set can
      // leave through sneakyThrow without a throws clause.
      try {
         Map<String, CategoryAmount> hm = new HashMap<>();
         // Both date bounds come from the filter as ready SQL text, and both are inclusive.
         ResultSet rs = Database.query("select " + groupColumn + ",count(*) as ct from " + context.getTablePrefix()
                 + "dokument where " + SqlUtil.getDateFunction() + "(datum)>=" + filter.startDateText() + " and "
                 + SqlUtil.getDateFunction() + "(datum)<=" + filter.endDateText()
                 + " group by " + groupColumn);
         try {
         while (rs.next()) {
            String name = rs.getString(1);
            // A NULL group value is counted with the empty one, under the "rest" label.
            if (name == null) {
               name = "";
            }
            // A NULL count leaves the Money made by the no-argument constructor.
            float val = rs.getFloat(2);
            Money m = new Money();
            if (!rs.wasNull()) {
               m = Money.fromFloat(val);
            }
            m.setSign(1);
            // Rows with the same name after the NULL mapping add into one total.
            CategoryAmount stat = hm.get(name);
            if (stat == null) {
               stat = new CategoryAmount(name);
               stat.addAmount(m);
               hm.put(name, stat);
            } else {
               stat.addAmount(m);
            }
         }
         } finally {
            rs.getStatement().close();
         }
         List<CategoryAmount> sorted = CategoryAmount.sortedValues(hm);
         DefaultPieDataset dataset = new DefaultPieDataset();
         for (CategoryAmount s : sorted) {
            double d = s.getTotal().toDouble();
            String n = s.getName();
            // Labels over 35 characters become 32 plus "...". Names that match after cutting show
            // one slice holding the sum of their counts.
            if (n.length() > 35) {
               n = n.substring(0, 32) + "...";
            }
            // Empty names, NULL group values included, take the translated rest label.
            if (n.isEmpty()) {
               n = context.translate("rest");
            }
            // setValue replaces the value of an existing key, so the earlier slice with the same
            // label is added in first; for example, two cut names counted 4 and 6 give one slice
            // of 10.
            if (dataset.getIndex(n) >= 0) {
               d += dataset.getValue(n).doubleValue();
            }
            dataset.setValue(n, d);
         }
         // Legend and tooltips are on and URLs off.
         JFreeChart chart = ChartFactory.createPieChart(Translator.translate("dokumente"), dataset, true, true, false);
         ChartPanel panel = new ChartPanel(chart);
         LegendTitle legend = chart.getLegend();
         // Moves the legend to the left edge; with slice labels off, the legend and the tooltips
         // are the only places names appear.
         legend.setPosition(RectangleEdge.LEFT);
         PiePlot plot = (PiePlot) chart.getPlot();
         plot.setLabelLinksVisible(false);
         plot.setOutlineVisible(false);
         // A null label generator removes the labels drawn next to the slices.
         plot.setLabelGenerator(null);
         // Tooltips show the key and its percentage share: with slices of 30 and 10, the first one
         // reads name (75%).
         plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
         // Drops the previous chart and the designer's GroupLayout so the chart panel fills the
         // container.
         container.removeAll();
         container.setLayout(new BorderLayout());
         container.add(panel);
         container.repaint();
         container.updateUI();
         container.paintAll(container.getGraphics());
      } catch (Throwable thrown) {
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
