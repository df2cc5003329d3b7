/*
 * Refreshes the owning ItemTabPanel's itemTab whenever its tabbedPane's selection changes to an
 * ActivityPanel; selecting any other component, or none, does nothing.
 */
package obviza.answer.ui2;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabChangeListener implements ChangeListener {

    TabChangeListener(ItemTabPanel parent) {
        this.outer = parent;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        Component c = outer.tabbedPane.getSelectedComponent();
        if (c instanceof ActivityPanel) {
            outer.itemTab.refresh();
        }
    }

    final ItemTabPanel outer;
}
