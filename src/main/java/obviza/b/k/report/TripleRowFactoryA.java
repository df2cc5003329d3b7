/*
 * Report factory for table entries: create builds a new ReportPanel, passing text as the tab
 * title, key as the grouping column used in its query and column as the header of the first table
 * column.
 */
package obviza.b.k.report;

import obviza.chart.ReportFactory;
import obviza.chart.ReportPanel2;
import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class TripleRowFactoryA implements ReportFactory {

    final String text;
    final String key;
    final String column;

    TripleRowFactoryA(String text, String key, String column) {
        this.text = text;
        this.key = key;
        this.column = column;
    }

    @Override
    public TabPanel create(ReportPanel2 rp, DataRow dr) {
        return new ReportPanel(rp, dr, text, key, column);
    }
}
