/*
 * On each selection change, passes the pane's newly selected tab to the controller's
 * refreshComponent. The controller removes listeners of this type before it rebuilds the pane.
 */
package obviza;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {

    final MainFrameController controller;

    final JTabbedPane pane;

    TabChangeListener(MainFrameController controller, JTabbedPane pane) {
        this.controller = controller;
        this.pane = pane;
    }

    @Override
    public void stateChanged(ChangeEvent evt) {
        controller.refreshComponent(pane.getSelectedComponent());
    }
}
