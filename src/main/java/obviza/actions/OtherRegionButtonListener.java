/*
 * Holds the customer edit dialog supplied at construction as its only state; the handler does
 * nothing beyond passing the received event to the dialog.
 */
package obviza.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CustomerEditDialog.openOtherRegionDialog.
 */
class OtherRegionButtonListener implements ActionListener {
        final CustomerEditDialog controller;

        OtherRegionButtonListener(CustomerEditDialog controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.openOtherRegionDialog(e);
        }
    }
