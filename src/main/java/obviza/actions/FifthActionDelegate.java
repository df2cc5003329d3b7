/*
 * Forwards every action event it receives, unchanged, to openRegionDialog on the
 * CustomerEditDialog given at construction.
 */
package obviza.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FifthActionDelegate implements ActionListener {
        final CustomerEditDialog controller;

        FifthActionDelegate(CustomerEditDialog controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.openRegionDialog(e);
        }
    }
