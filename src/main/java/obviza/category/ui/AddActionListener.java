/*
 * Handles the add button. Without bound callbacks it opens a CategoryDialog on a fresh record,
 * with AddCallback2 receiving the result. Otherwise it passes that record to callbacks.accept
 * between showBusy and hideBusy.
 */
package obviza.category.ui;

class AddActionListener implements java.awt.event.ActionListener {

    final javax.swing.JTable table;
    final CategoryPanel2 panel;

    AddActionListener(CategoryPanel2 panel, javax.swing.JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (panel.callbacks == null) {
            new CategoryDialog(panel.session, CategoryPanel2.tableName,
                    panel.createNewRecord(), new AddCallback2(this)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.callbacks.accept(panel.createNewRecord());
            panel.hideBusy();
        }
    }
}
