/*
 * Forwards each action event to the owning StatisticsTablePanel's printTable; the panel attaches
 * it to its print button.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener {

    final StatisticsTablePanel owner;

    PrintActionListener(StatisticsTablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.printTable(evt);
    }

}
