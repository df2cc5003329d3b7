/*
 * Forwards a Rate button press to onSaveClicked, which validates and saves every question tab and
 * stores the rating summary.
 */
package obviza.b.u.b.evaluation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RateButtonListener implements ActionListener
{
    final EvaluationDialog dialog;

    RateButtonListener(EvaluationDialog parentDialog)
    {
        dialog = parentDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onSaveClicked(e);
    }

}
