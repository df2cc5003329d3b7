package obviza.b.u.b.evaluation;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Called when a question tab has been changed.
 */
class TabChangeListener implements ChangeListener
{
    final EvaluationDialog dialog;

    /**
     * Initializes the object
     *
     * @param parentDialog the parent dialog
     */
    TabChangeListener(EvaluationDialog parentDialog)
    {
        this.dialog = parentDialog;
    }

    /**
     * Updates the navigation buttons when the selected tab has changed
     *
     * @param event the change event
     */
    @Override
    public void stateChanged(ChangeEvent event)
    {
        // JTabbedPane fires this while tabs are added in the constructor, so navigation is updated
        // only once initialized is set.
        if (dialog.initialized)
            dialog.updateNavigation();
    }

}
