/*
 * Passes each action event unchanged to onPrint on the PreviewPanel given at construction.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviewPrintListener implements ActionListener {
    final PreviewPanel owner;

    PreviewPrintListener(PreviewPanel panel) { owner = panel; }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.onPrint(actionEvent);
    }
}
