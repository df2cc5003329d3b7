package obviza.expense.ui;

import obviza.ui2.LimitDialog;

class InfoActionListener implements java.awt.event.ActionListener {

        final javax.swing.JTable table;
        final ExpenseListPanel panel;

        InfoActionListener(ExpenseListPanel panel, javax.swing.JTable table) {
            this.panel = panel;
            this.table = table;
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
            // Opens the limit dialog preset with the current rowLimit. Its callback reloads the
            // list.
            LimitDialog dlg = new LimitDialog(panel.app, new InfoCallback(this), ExpenseListPanel.rowLimit);
            dlg.setVisible(true);
            panel.repaint();
        }
    }
