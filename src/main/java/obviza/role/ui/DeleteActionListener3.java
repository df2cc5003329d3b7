/*
 * Deletes the rows selected in the panel's table once the user confirms. It collects the selected
 * DataRows and lists their getRowLabel texts in a translated yes/no question. On yes, it passes
 * them with the panel's handler to RecordActions.deleteAll, and on success reloads the table with
 * the current filter and the shared row limit.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteActionListener3
implements ActionListener {
final JTable table;
final String dictName;
final RatingPanel2 owner;

DeleteActionListener3(final RatingPanel2 p, JTable jtable, String dict_name) {
	owner 	 = p;
	table 	 = jtable;
	dictName = dict_name;
}

@Override
public void actionPerformed(ActionEvent event) {

final int nRows[] = table.getSelectedRows();
// With nothing selected, a translated error is shown and no confirmation dialog opens.
if (nRows.length == 0) {
    owner.session
            .showError(owner.session
                    .translate("bitte_waehlen_sie_eine_zeile_aus."));

    return;
}
List delList = new ArrayList();
DataRow currentRow;
String output = "";
// Current row:
for (int t = 0; t < nRows.length; t++) {
    currentRow = (DataRow) owner.model.getRow(nRows[t]);

    // Rows the model returns as null are left out of both the delete list and the confirmation
    // text.
    if (currentRow != null) {
        delList.add(currentRow);
        output = output + "\n"
                + owner.getRowLabel(currentRow);
    }
}

String question = owner.session
        .translate("wollen_sie_wirklich_folgende_objekte_loeschen");

int useroption = owner.session.askConfirmation(null, question + "\n"
        + output, owner.session
        .translate("bestaetigung"),
        JOptionPane.YES_NO_OPTION);

// clear the dialog
owner.repaint();

// Only the yes answer continues. Answering no or closing the dialog aborts.
if (useroption != JOptionPane.YES_OPTION)
    return;

// The table reloads only when deleteAll reports success.
if(RecordActions.deleteAll(dictName, delList, owner.handler ))
	 owner.reload(null, RatingPanel2.rowLimit);

}
}
