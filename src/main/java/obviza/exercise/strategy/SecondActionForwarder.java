/*
 * Forwards an action event to the owning StrategyStepDialog's openSelection method.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionForwarder implements ActionListener {
    final StrategyStepDialog target;

    SecondActionForwarder(StrategyStepDialog target) { this.target = target; }

    @Override
    public void actionPerformed(ActionEvent event) {
        target.openSelection(event);
    }
}
