package obviza.b.u.b.evaluation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action handler for the Close button
 */
class CloseButtonListener implements ActionListener
{
    final EvaluationDialog dialog;

    /**
     * Initializes the object
     *
     * @param parentDialog the parent dialog
     */
    CloseButtonListener(EvaluationDialog parentDialog)
    {
        this.dialog = parentDialog;
    }

    /**
     * Closes dialog or asks user to cancel test if not yet finished
     *
     * @param e the action event
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Delegates to the dialog; an unfinished test asks for confirmation before the dialog
        // hides.
        dialog.onCloseClicked(e);
    }

}
