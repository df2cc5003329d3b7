/*
 * Forwards every action event it receives, unchanged, to onCancel on the CustomerEditDialog given
 * at construction, so it can serve as a listener.
 */
package obviza.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionDelegate implements ActionListener {
        final CustomerEditDialog controller;

        FirstActionDelegate(CustomerEditDialog controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.onCancel(e);
        }
    }
