/*
 * Starts creating a new strategy row from panel.newObject(). Without a selection handler it opens
 * a StepDialog whose NewObjectCallback applies the result. With a handler, the fresh unsaved
 * object goes straight to the handler, wrapped in the panel's busy cursor.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class NewObjectListener implements ActionListener {
    final JTable table;
    final StrategyPanel panel;

    NewObjectListener(StrategyPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (panel.selectionHandler == null) {
            // A new blank object is created for each click, so repeated clicks never share a row.
            StepDialog dialog = new StepDialog(panel.context, StrategyPanel.strategyName, panel.newObject(), new NewObjectCallback(this));
            dialog.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.selectionHandler.accept(panel.newObject());
            panel.hideBusy();
        }
    }
}
