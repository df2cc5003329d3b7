package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class BaseDeleteAction implements ActionListener {
    final JTable table;
    final String tableName;
    final FooterPanel2 owner;

    BaseDeleteAction(FooterPanel2 fp, JTable t, String tn) {
        this.owner = fp;
        this.table = t;
        this.tableName = tn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // An empty selection only shows an error; nothing is deleted.
        if (rows.length == 0) {
            owner.context.showError(owner.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List<DataRow> list = new ArrayList<DataRow>();
        String all = "";
        for (int row : rows) {
            DataRow rec = (DataRow) owner.tableModel.getRow(row);
            // Null rows are skipped, so they appear neither in the prompt nor in the list passed
            // to deleteAll.
            if (rec != null) {
                list.add(rec);
                all = all + "\n" + owner.getRowLabel(rec);
            }
        }
        String q = owner.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        q += "\n" + all;
        // The prompt lists one getRowLabel line per record; any answer but Yes, including closing
        // the dialog, cancels.
        int ret = owner.context.askConfirmation(null, q, owner.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        owner.repaint();
        if (ret != JOptionPane.YES_OPTION) {
            return;
        }
        // The view reloads only when deleteAll returns true.
        if (RecordActions.deleteAll(tableName, list, owner.owner)) {
            owner.reload(null, FooterPanel2.rowLimit);
        }
    }
}
