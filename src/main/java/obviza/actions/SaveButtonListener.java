/*
 * Keeps the dialog passed to its constructor and hands each ActionEvent, unchanged, to that
 * dialog's onSave, so the save logic itself stays in the dialog.
 */
package obviza.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CustomerEditDialog.onSave.
 */
class SaveButtonListener implements ActionListener {
        final CustomerEditDialog controller;

        SaveButtonListener(CustomerEditDialog controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.onSave(e);
        }
    }
