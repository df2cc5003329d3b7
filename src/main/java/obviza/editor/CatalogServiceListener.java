/*
 * Passes each action event unchanged to chooseCatalogService on the ItemChooserDialog given at
 * construction.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CatalogServiceListener implements ActionListener {
    final ItemChooserDialog dialog;

    CatalogServiceListener(ItemChooserDialog chooser) {
        dialog = chooser;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.dialog.chooseCatalogService(actionEvent);
    }
}
