/*
 * Keeps the customer edit dialog given at construction as its only state and passes each received
 * event object, unaltered, to that dialog's handler.
 */
package obviza.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CustomerEditDialog.openOtherCountryDialog.
 */
class OtherCountryButtonListener implements ActionListener {
        final CustomerEditDialog controller;

        OtherCountryButtonListener(CustomerEditDialog controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.openOtherCountryDialog(e);
        }
    }
