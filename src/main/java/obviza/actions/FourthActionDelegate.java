/*
 * Forwards every action event it receives, unchanged, to openSalutationDialog on the
 * CustomerEditDialog given at construction.
 */
package obviza.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FourthActionDelegate implements ActionListener {
        final CustomerEditDialog controller;

        FourthActionDelegate(CustomerEditDialog controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.openSalutationDialog(e);
        }
    }
