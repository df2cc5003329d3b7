/*
 * Keeps only the customer edit dialog supplied to its constructor, so the country dialog logic
 * stays in that dialog and receives the original event object.
 */
package obviza.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CustomerEditDialog.openCountryDialog.
 */
class CountryButtonListener implements ActionListener {
        final CustomerEditDialog controller;

        CountryButtonListener(CustomerEditDialog controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.openCountryDialog(e);
        }
    }
