/*
 * Forwards an action event to the owning StrategyStepDialog's onCancelAction, so the dialog's code
 * handles the button.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionForwarder implements ActionListener {
    final StrategyStepDialog target;

    FirstActionForwarder(StrategyStepDialog target) { this.target = target; }

    @Override
    public void actionPerformed(ActionEvent event) {
        target.onCancelAction(event);
    }
}
