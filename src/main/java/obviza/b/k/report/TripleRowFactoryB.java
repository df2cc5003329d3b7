/*
 * Stores the same three values as TripleRowFactoryA, but create builds a new TaskTablePanel from
 * the report panel, data row, text, key and column, in that order.
 */
package obviza.b.k.report;

import obviza.chart.ReportFactory;
import obviza.chart.ReportPanel2;
import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class TripleRowFactoryB implements ReportFactory {

    final String text;
    final String key;
    final String column;

    TripleRowFactoryB(String text, String key, String column) {
        this.text = text;
        this.key = key;
        this.column = column;
    }

    @Override
    public TabPanel create(ReportPanel2 rp, DataRow dr) {
        return new TaskTablePanel(rp, dr, text, key, column);
    }
}
