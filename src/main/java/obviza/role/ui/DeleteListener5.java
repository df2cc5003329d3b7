package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener5 implements ActionListener
{

    final JTable table;
    final String tableName;
    final PublisherPanel panel;

    DeleteListener5(PublisherPanel panel, JTable table, String tableName)
    {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    /**
     * Stops with an error when no row is selected. Rows the model returns as null are skipped, so
     * they are neither listed in the prompt nor deleted.
     */
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        int[] rows;
        int nCount;
        List l;
        String sNames;
        int nRow;
        DataRow bso;
        int ret;

        rows = this.table.getSelectedRows();
        if ( rows.length == 0 )
        {
            this.panel.context.showError(this.panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        l = new ArrayList();
        sNames = "";
        for ( nRow = 0; nRow < rows.length; nRow++ )
        {
            nCount = rows[nRow];
            bso = (DataRow) this.panel.tableModel.getRow(nCount);
            if ( bso == null )
            {
            }
            else
            {
                l.add(bso);
                sNames = sNames + "\n" + this.panel.getRowLabel(bso);
            }
        }

        String sMsg = this.panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        ret = this.panel.context.askConfirmation(null, sMsg + "\n" + sNames, this.panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);

        this.panel.repaint();
        // Answering No or closing the prompt leaves everything unchanged.
        if ( ret != JOptionPane.YES_OPTION )
        {
            return;
        }

        // The list reloads without a target row only when deleteAll succeeds.
        if ( RecordActions.deleteAll(this.tableName, l, this.panel.handler) )
        {
            this.panel.loadData(null, PublisherPanel.rowLimit);
        }
    }

}
