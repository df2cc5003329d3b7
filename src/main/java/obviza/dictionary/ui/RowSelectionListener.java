/*
 * Registered on the table's selection model; its valueChanged body is empty, so selection changes
 * trigger no work.
 */
package obviza.dictionary.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener implements ListSelectionListener {

    final TemplatePanel panel;

    RowSelectionListener(TemplatePanel templatepanel) {
        panel = templatepanel;
    }

    @Override
    public void valueChanged(ListSelectionEvent listselectionevent) {
    }
}
