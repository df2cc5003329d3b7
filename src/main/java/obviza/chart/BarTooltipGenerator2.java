/*
 * Supplies bar tooltips: each bar's tooltip is its category key as text, whatever its series or
 * value.
 */
package obviza.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

class BarTooltipGenerator2 implements CategoryToolTipGenerator {

   final BarChartView view;

   BarTooltipGenerator2(BarChartView view) {
      this.view = view;
   }

   @Override
   public String generateToolTip(CategoryDataset cd, int s, int c) {
      return cd.getColumnKey(c).toString();
   }
}
