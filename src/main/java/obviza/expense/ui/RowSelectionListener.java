/*
 * Listens for row selection changes in the expense table, but valueChanged has an empty body, so a
 * change does nothing.
 */
package obviza.expense.ui;

class RowSelectionListener implements javax.swing.event.ListSelectionListener {

        final ExpenseListPanel panel;

        RowSelectionListener(ExpenseListPanel panel) {
            this.panel = panel;
        }

        @Override
        public void valueChanged(javax.swing.event.ListSelectionEvent e) {
        }

    }
