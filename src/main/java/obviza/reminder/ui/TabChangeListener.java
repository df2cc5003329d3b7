/*
 * Reloads the list of an ActivityPanel when the editor's tab pane selects it; other selections are
 * ignored.
 */
package obviza.reminder.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabChangeListener implements ChangeListener {
    final RecordEditor editor;

    TabChangeListener(RecordEditor outer) {
        editor = outer;
    }

    /* refreshes the activity panel when its tab is selected */
    @Override
    public void stateChanged(ChangeEvent e) {
        // An empty pane yields null, which fails instanceof and is skipped.
        if (editor.tabPane.getSelectedComponent() instanceof ActivityPanel) {
            ((ActivityPanel) editor.tabPane.getSelectedComponent())
                    .refreshList();
        }
    }
}
