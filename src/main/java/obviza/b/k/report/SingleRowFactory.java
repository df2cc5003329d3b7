/*
 * Report factory that stores only a title and builds a new TimelinePanel from the report panel,
 * data row and that title on each create call.
 */
package obviza.b.k.report;

import obviza.chart.ReportFactory;
import obviza.chart.ReportPanel2;
import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class SingleRowFactory implements ReportFactory {

    final String text;

    SingleRowFactory(String text) {
        this.text = text;
    }

    @Override
    public TabPanel create(ReportPanel2 rp, DataRow dr) {
        return new TimelinePanel(rp, dr, text);
    }

}
