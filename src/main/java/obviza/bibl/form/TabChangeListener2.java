/*
 * On each tab switch in TabbedPanel, prepares the newly shown panel: a ShelfPanel triggers
 * shelfPanel.prepare and a PersonPanel2 triggers detailView.prepare. Any other tab is left alone.
 */
package obviza.bibl.form;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener2 implements ChangeListener {
    final TabbedPanel owner;

    TabChangeListener2(TabbedPanel outer) {
        this.owner = outer;
    }

    @Override
    public void stateChanged(ChangeEvent ce) {
        if (this.owner.tabbedPane.getSelectedComponent() instanceof ShelfPanel) {
            this.owner.shelfPanel.prepare();
        } else if (this.owner.tabbedPane.getSelectedComponent() instanceof PersonPanel2) {
            this.owner.detailView.prepare();
        }
    }
}
