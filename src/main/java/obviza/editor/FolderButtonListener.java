/*
 * Forwards each click on the panel's folder button, with its event unchanged, to the panel's
 * openTemplateDialog.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ActionListener for folderButton
class FolderButtonListener implements ActionListener {

    final DocumentTextPanel owner;

    FolderButtonListener(DocumentTextPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.openTemplateDialog(evt);
    }

}
