/*
 * StatusPanel registers this on its table's selection model; valueChanged takes no action when the
 * selection changes.
 */
package obviza.ui.editors;

class SelectionListener implements javax.swing.event.ListSelectionListener {

    final StatusPanel panel;

    SelectionListener(StatusPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
    }
}
