/*
 * Forwards every action event it receives, unchanged, to openCategoryDialog on the
 * CustomerEditDialog given at construction.
 */
package obviza.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdActionDelegate implements ActionListener {
        final CustomerEditDialog controller;

        ThirdActionDelegate(CustomerEditDialog controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.openCategoryDialog(e);
        }
    }
