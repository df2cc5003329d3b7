package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Deletes the selected rows of table sg after one confirmation that lists them all.
 */
class DeleteListener implements ActionListener {
	final JTable table;
    final String sg;
	final TestPanel sf;

    DeleteListener(TestPanel sf, JTable table, String sg) {
        this.sf = sf;
		this.table = table;
		this.sg = sg;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
        
		int[] sels = table.getSelectedRows();
		if (sels.length == 0) {
            sf.app.showError(sf.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		
		List list = new ArrayList();
        // Collects one line per non-null row, labelled by getRowLabel, for the confirmation text.
        String s="";
		for (int i = 0; i < sels.length; i++) {
			int row = sels[i];
			DataRow r = (DataRow)sf.model.getRow(row);
			if (r != null) {
                list.add(r);
                s+="\n"+sf.getRowLabel(r);
 
            }
		}
        
        // confirmation dialog
        String t= "wollen_sie_wirklich_folgende_objekte_loeschen";
        int response =  sf.app.askConfirmation(null, sf.app.translate(t)+"\n"+s, sf.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        sf.repaint();
		// Only YES proceeds. NO or closing the dialog aborts.
		if (response != JOptionPane.YES_OPTION)	return;
		
  
        // The table reloads with rowLimit, keeping the current filters, only when deleteAll reports
        // success.
        if (RecordActions.deleteAll(sg, list, sf.handler)) {
            sf.loadRows(null,TestPanel.rowLimit);
        }
		
	} 
}
