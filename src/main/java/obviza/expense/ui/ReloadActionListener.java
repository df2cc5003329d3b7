/*
 * Forwards clicks on the reload button to ExpenseListPanel.onReloadClicked, which rebuilds the
 * settlement filter and loads the list again.
 */
package obviza.expense.ui;

class ReloadActionListener implements java.awt.event.ActionListener {

        final ExpenseListPanel panel;

        ReloadActionListener(ExpenseListPanel panel) {
            this.panel = panel;
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
            panel.onReloadClicked(e);
        }
    }
