/*
 * Builds a bar chart's tooltip text from the hovered item's column key (its category), whatever
 * its row or series.
 */
package obviza.b.k.report;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

class ColumnKeyTooltip implements CategoryToolTipGenerator {

        final ResultChartPanel owner;

        ColumnKeyTooltip(ResultChartPanel owner) {
            this.owner = owner;
        }

        @Override
        public String generateToolTip(CategoryDataset dataset,
                                      int row,
                                      int column) {
            // The row index plays no part, so the bars of both series over one category show the
            // same text.
            return dataset.getColumnKey(column).toString();
        }
    }
