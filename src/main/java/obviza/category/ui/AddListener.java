/*
 * Add-button handler that gets a new category record from the panel. Without bound callbacks it
 * edits the record in a CategoryDialog that reports to AddCallback; with callbacks it hands the
 * record to their openRecord under a busy cursor.
 */
package obviza.category.ui;

class AddListener implements java.awt.event.ActionListener {
    final javax.swing.JTable table;
    final CategoryPanel panel;

    AddListener(CategoryPanel panel, javax.swing.JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        if (panel.target == null) {
            CategoryDialog dialog = new CategoryDialog(panel.session, CategoryPanel.tableName, panel.createRecord(),
                    new AddCallback(this));
            dialog.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.target.openRecord(panel.createRecord());
            panel.hideBusy();
        }
    }
}
