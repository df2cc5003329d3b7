/*
 * Passes each action event unchanged to onFolderClicked on the PreviewPanel given at construction.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviewFolderListener implements ActionListener {
    final PreviewPanel owner;

    PreviewFolderListener(PreviewPanel panel) { owner = panel; }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.onFolderClicked(actionEvent);
    }
}
