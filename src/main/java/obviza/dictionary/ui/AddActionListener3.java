/*
 * Handles the add button: without a bound host it opens an HtmlTemplateDialog on a fresh template,
 * reporting back through AddResultCallback; with a host it passes the fresh template to
 * host.addRecord under a busy cursor.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener3 implements ActionListener {

    final JTable table;

    final TemplatePanel panel;

    AddActionListener3(TemplatePanel templatepanel, JTable jtable) {
        panel = templatepanel;
        table = jtable;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (panel.host == null) {
            (new HtmlTemplateDialog(panel.app, TemplatePanel.dictName, panel.createTemplate(), new AddResultCallback(this))).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.host.addRecord(panel.createTemplate());
            panel.hideBusy();
        }
    }
}
