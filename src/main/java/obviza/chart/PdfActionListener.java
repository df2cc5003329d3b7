/*
 * Forwards each action event to the owning StatisticsTablePanel's exportPdf; the panel attaches it
 * to its PDF button.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PdfActionListener implements ActionListener {

    final StatisticsTablePanel owner;

    PdfActionListener(StatisticsTablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.exportPdf(evt);
    }

}
