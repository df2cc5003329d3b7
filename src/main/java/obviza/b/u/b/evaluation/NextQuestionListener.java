/*
 * Forwards a Next button press to the dialog's showNextQuestion, which advances one tab and
 * refreshes the navigation buttons.
 */
package obviza.b.u.b.evaluation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextQuestionListener implements ActionListener
{
    final EvaluationDialog dialog;

    NextQuestionListener(EvaluationDialog parentDialog)
    {
        this.dialog = parentDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        dialog.showNextQuestion(event);
    }

}
