/*
 * Refresh-button listener that forwards each click to the panel's clearFilter, which empties the
 * filter field and reloads the rows.
 */
package obviza.category.ui;

class ClearFilterListener2 implements java.awt.event.ActionListener {

    final CategoryPanel2 panel;

    ClearFilterListener2(CategoryPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        panel.clearFilter(evt);
    }
}
