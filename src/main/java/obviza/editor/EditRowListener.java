/*
 * Opens the single selected position for editing after the document has been saved. Without a host
 * it validates the row and shows a ProductEditorDialog, whose EditResultCallback reloads the table
 * afterwards. With a host it validates only rows the host has no tab for, then hands the row to
 * host.accept while the panel shows its busy state.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TransactionRecord;

class EditRowListener implements ActionListener {
    final JTable table;
    final String dictName;
    final DocPositionPanel owner;

    EditRowListener(DocPositionPanel owner, JTable table,
            String dictName) {
        this.owner = owner;
        this.table = table;
        this.dictName = dictName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        DocumentTabsPanel2 dtp = (DocumentTabsPanel2) this.owner.form;
        boolean saved = dtp.save(true);
        if (!saved) {
            return;
        }
        int[] srows = this.table.getSelectedRows();
        // Editing needs exactly one row; an empty selection or several rows return silently.
        if (srows.length != 1) {
            return;
        }
        int fidx = srows[0];
        DataRow drow = (DataRow) owner.tableModel.getRow(fidx);

        if (this.owner.host == null) {
            // A row that fails validation is never opened: the exception is shown and the cursor
            // reset.
            try {
                TableDispatcher.validateRow(dictName, drow);
            } catch (AppException exc) {
                this.owner.context.showException(exc);
                this.owner.context.resetCursor();
                return;
            }
            DocumentTabsPanel2 form = (DocumentTabsPanel2) owner.form;
            TransactionRecord srec = form.getBinding();
            // The dialog works on DocPositionPanel.tableName and also gets the form's
            // TransactionRecord binding and the current position index.
            new ProductEditorDialog(owner.context,
                    DocPositionPanel.tableName,
                    drow,
                    new EditResultCallback(this),
                    this.owner.position.getIndex(),
                    srec).setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            // Rows the host already has a tab for skip validation and go straight to accept.
            if (!this.owner.host.hasTab(drow)) {
                try {
                    TableDispatcher.validateRow(dictName, drow);
                } catch (AppException exc) {
                    this.owner.context.showException(exc);
                    // On a validation failure, the cursor is reset and the busy state cleared.
                    owner.hideBusy();
                    return;
                }
            }
            owner.host.accept(drow);
            owner.hideBusy();
        }
    }
}
