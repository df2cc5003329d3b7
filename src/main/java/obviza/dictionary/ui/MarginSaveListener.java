/*
 * Forwards a click on the save button to the owning MarginPanel, which trims and stores all five
 * field values as settings.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the print margins of a MarginPanel.
 */
class MarginSaveListener implements ActionListener {

    final MarginPanel owner;

    MarginSaveListener(MarginPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.saveSettings();
    }
}
