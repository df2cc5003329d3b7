/*
 * Selection listener that HtmlTemplatePanel attaches to its table's selection model, holding the
 * panel it was created for.
 */
package obviza.dictionary.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener2 implements ListSelectionListener {

    final HtmlTemplatePanel panel;

    TableSelectionListener2(HtmlTemplatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
