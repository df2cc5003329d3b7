package obviza.category.ui6;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button of the service subcategory list: clears the filters and reloads.
 */
class ResetFilterListener implements ActionListener {
    final SubcategoryPanel2 panel;

    ResetFilterListener(SubcategoryPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onResetFilter(evt);
    }
}
