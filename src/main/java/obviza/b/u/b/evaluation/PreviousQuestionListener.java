/*
 * Forwards a Previous button press to the dialog's showPreviousQuestion, which moves back one tab
 * and refreshes the navigation buttons.
 */
package obviza.b.u.b.evaluation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousQuestionListener implements ActionListener
{
    final EvaluationDialog dialog;

    PreviousQuestionListener(EvaluationDialog parentDialog)
    {
        this.dialog = parentDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        dialog.showPreviousQuestion(event);
    }

}
