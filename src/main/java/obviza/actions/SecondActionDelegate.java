/*
 * Forwards every action event it receives, unchanged, to onEdit on the CustomerEditDialog given at
 * construction.
 */
package obviza.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionDelegate implements ActionListener {
        final CustomerEditDialog controller;

        SecondActionDelegate(CustomerEditDialog controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.onEdit(e);
        }
    }
