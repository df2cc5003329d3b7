/*
 * Forwards each action event to the owning StatisticsTablePanel's exportCsv; the panel attaches it
 * to its CSV button.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {

    final StatisticsTablePanel owner;

    ExportActionListener(StatisticsTablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.exportCsv(evt);
    }

}
