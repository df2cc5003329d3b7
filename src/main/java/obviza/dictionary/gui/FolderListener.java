/*
 * Forwards clicks of the folder button beside the tax rate box to PriceDialog.onFolderClick, which
 * opens the picker.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FolderListener implements ActionListener {

    final PriceDialog dialog;

    FolderListener(PriceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onFolderClick(evt);
    }
}
