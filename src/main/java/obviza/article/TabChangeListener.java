/*
 * Calls refresh on the activity panel whenever it becomes the selected tab of an ItemEditPanel, so
 * it runs on each switch to it; other tabs are ignored.
 */
package obviza.article;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabChangeListener implements ChangeListener {
    final ItemEditPanel panel;

    TabChangeListener(ItemEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        if (panel.tabbedPane.getSelectedComponent() instanceof ActivityPanel) {
            ((ActivityPanel) panel.tabbedPane.getSelectedComponent()).refresh();
        }
    }
}
