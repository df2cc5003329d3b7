/*
 * Report factory that stores a title and a column key and builds a new PieChartPanel3 from the
 * report panel, data row, title and key on each create call.
 */
package obviza.b.k.report;

import obviza.chart.ReportFactory;
import obviza.chart.ReportPanel2;
import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class PairRowFactoryE implements ReportFactory {

    final String text;
    final String key;

    PairRowFactoryE(String text, String key) {
        this.text = text;
        this.key = key;
    }

    @Override
    public TabPanel create(ReportPanel2 rp, DataRow dr) {
        return new PieChartPanel3(rp, dr, text, key);
    }

}
