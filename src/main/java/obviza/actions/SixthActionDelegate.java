/*
 * Forwards every action event it receives, unchanged, to openLegalFormDialog on the
 * CustomerEditDialog given at construction.
 */
package obviza.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SixthActionDelegate implements ActionListener {
        final CustomerEditDialog controller;

        SixthActionDelegate(CustomerEditDialog controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.openLegalFormDialog(e);
        }
    }
