/*
 * Handles the add button of the expense list. It first asks the host to save its current record,
 * then starts a new expense either in an ExpenseEditDialog, whose AddCallback reloads the list, or
 * in the bound editor.
 */
package obviza.expense.ui;

class AddActionListener implements java.awt.event.ActionListener {

        final javax.swing.JTable table;
        final ExpenseListPanel panel;

        AddActionListener(ExpenseListPanel panel, javax.swing.JTable table) {
            this.panel = panel;
            this.table = table;
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {

            // Stops here when the host reports that saving failed, so no new expense is started.
            if (!panel.host.saveRecord(true))  
                return;
            
            if (panel.editor == null) {
                        ExpenseEditDialog dlg = new ExpenseEditDialog(panel.app, ExpenseListPanel.tableName, panel.createRecord(), new AddCallback(this), panel.settlement.getId());
                        dlg.setVisible(true);
                        panel.repaint();
            } else {
                panel.showBusy();
                panel.editor.edit(panel.createRecord());
                panel.hideBusy();
            }
        }
    }
