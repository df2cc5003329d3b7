package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The refresh button clears the filter text and reloads rows up to rowLimit.
 */
class RefreshListener2 implements ActionListener {
    final ItemPanel2 panel;

    RefreshListener2(ItemPanel2 v) {
        this.panel = v;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent ae) {
        panel.clearFilter(ae);
    }
}
