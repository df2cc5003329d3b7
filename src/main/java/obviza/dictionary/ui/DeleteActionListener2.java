/*
 * Deletes the selected template rows after the user confirms. Every selected row is checked before
 * asking, so one preset template cancels the whole delete with an error, and the confirmation text
 * is built from each row's label. After a confirmed delete that RecordActions.deleteAll reports as
 * successful, the panel reloads with its last applied filters.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dictionary.HtmlTemplate;
import obviza.h.records.RecordActions;

class DeleteActionListener2 implements ActionListener {

    final JTable table;

    final String dictName;

    final TemplatePanel panel;

    DeleteActionListener2(TemplatePanel templatepanel, JTable jtable, String s) {
        panel = templatepanel;
        table = jtable;
        dictName = s;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int i[] = table.getSelectedRows();
        // With no selection an error is shown and nothing is deleted.
        if (i.length == 0) {
            panel.app.showError(panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List<DataRow> list = new ArrayList<>();
        String s = "";
        for (int j = 0; j < i.length; j++) {
            int k = i[j];
            HtmlTemplate template = (HtmlTemplate)panel.tableModel.getRow(k);
            // Rows for which the model returns null are skipped, leaving them out of both the
            // delete list and the message.
            if (template != null) {
                if (template.isPreset()) {
                    panel.app.showError("Vordefinierte Vorlagen können nicht gelöscht oder geändert werden.");
                    return;
                }
                list.add(template);
                s = s + "\n" + panel.getRowLabel(template);
            }
        }

        String s1 = panel.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int l = panel.app.askConfirmation(null, s1 + "\n" + s, panel.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        if (l != JOptionPane.YES_OPTION) {
            return;
        }
        if (RecordActions.deleteAll(dictName, list, panel.host)) {
            panel.reload(null, TemplatePanel.rowLimit);
        }
    }
}
