package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owning panel's onPrint handler.
 */
class DelegatingActionListener implements ActionListener {

    final RecordPanel owner;
    
    DelegatingActionListener(RecordPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.onPrint(evt);
    }
}
