/*
 * Opens the single selected template for editing and refuses preset templates. Without a bound
 * host the row is first validated by TableDispatcher and then shown in an HtmlTemplateDialog whose
 * result goes to EditResultCallback. With a host the row is passed to host.addRecord under a busy
 * cursor.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.dictionary.HtmlTemplate;
import obviza.dict.TableDispatcher;

class EditActionListener2 implements ActionListener {

    final JTable table;

    final String dictName;

    final TemplatePanel panel;

    EditActionListener2(TemplatePanel templatepanel, JTable jtable, String s) {
        panel = templatepanel;
        table = jtable;
        dictName = s;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int i[] = table.getSelectedRows();
        // Zero or several selected rows end the action silently.
        if (i.length != 1) {
            return;
        }
        HtmlTemplate template1 = (HtmlTemplate)panel.tableModel.getRow(i[0]);
        if (template1.isPreset()) {
            panel.app.showError("Vordefinierte Vorlagen können nicht gelöscht oder geändert werden.");
            return;
        }
        if (panel.host == null) {
            try {
                TableDispatcher.validateRow(dictName, template1);
            }
            catch (AppException appexception) {
                panel.app.showException(appexception);
                panel.app.resetCursor();
                return;
            }
            (new HtmlTemplateDialog(panel.app, TemplatePanel.dictName, template1, new EditResultCallback(this))).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // A row the host already has a tab for is handed over without validation; any other
            // row must pass validateRow first.
            if (panel.host.hasTab(template1))
            {
            	panel.host.addRecord(template1);
            }
            else {
            	try {
            		TableDispatcher.validateRow(dictName, template1);
            	}
            	catch (AppException appexception) {
            		panel.app.showException(appexception);
            		// The busy cursor is cleared here because returning skips the hideBusy call at
            		// the end.
            		panel.hideBusy();
            		return;
            	}
            	panel.host.addRecord(template1);
            }
            panel.hideBusy();
        }
    }
}
