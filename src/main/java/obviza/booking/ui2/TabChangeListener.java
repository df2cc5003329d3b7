/*
 * Reacts to every selection change in TimeAccountTabsPanel's tab pane by checking the type of the
 * newly selected component. A TimeAccountPanel4 gets ensureLoaded and an ActivityPanel gets
 * prepare. Any other tab, or no selection at all (a null component fails both instanceof tests),
 * is left alone.
 */
package obviza.booking.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabChangeListener implements ChangeListener {
    final TimeAccountTabsPanel owner;

    TabChangeListener(TimeAccountTabsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // load the content of lazily filled tabs when they are selected
        if(owner.tabs.getSelectedComponent() instanceof TimeAccountPanel4){
            ((TimeAccountPanel4)owner.tabs.getSelectedComponent()).ensureLoaded();
        }else if(owner.tabs.getSelectedComponent() instanceof ActivityPanel){
            ((ActivityPanel)owner.tabs.getSelectedComponent()).prepare();
        }
    }
}
