/*
 * Refreshes the activity tab whenever the editor's tab selection changes to it; selecting any
 * other tab does nothing. ShelfEditorPanel.bindTabListener installs it.
 */
package obviza.bibl.form;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabChangeListener
    implements ChangeListener
{
    final ShelfEditorPanel panel;

    @Override
    public void stateChanged(ChangeEvent evt)
    {
        if (panel.tabs.getSelectedComponent() instanceof ActivityPanel) ((ActivityPanel)panel.tabs.getSelectedComponent()).refresh();
    }

	TabChangeListener(ShelfEditorPanel shelfeditorpanel) {
        panel = shelfeditorpanel;
    }
}
