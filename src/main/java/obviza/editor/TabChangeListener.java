/*
 * Refreshes a tab's content when it becomes selected: the preview tab reloads and the activity tab
 * refreshes, while other tabs are left alone.
 */
package obviza.editor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabChangeListener implements ChangeListener {
    final DocumentTabsPanel2 panel;

    TabChangeListener(DocumentTabsPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        if (panel.tabbedPane.getSelectedComponent() instanceof PreviewPanel) {
            // A PreviewPanel can only be selected when rebuildTabs added one, which is also when
            // pdfTab is assigned.
            panel.pdfTab.reload();
        } else if (panel.tabbedPane.getSelectedComponent() instanceof ActivityPanel) {
            panel.activityTab.refresh();
        }
    }
}
