package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edit action for the CostCenterPanel table. It works only on a single selected row and either opens
 * a CostCenterDialog or passes the row to the bound editor.
 */
class EditRowAction2
implements ActionListener {
    final JTable table;
    final private String settingsKey;
    final CostCenterPanel panel;

    EditRowAction2(CostCenterPanel panel, JTable table, String settingsKey){
        this.panel = panel;
        this.table = table;
        this.settingsKey = settingsKey;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // No selection and a multi-row selection both end the action without a message.
        int index[] = table.getSelectedRows();
        if (index.length != 1) return; //Nichts zu tun.
        final DataRow edited = (DataRow) panel.model.getRow(index[0]);
        // Without a bound editor, the row must pass validateRow before the dialog opens. A failed
        // check shows the exception and opens nothing.
        if (panel.editor == null){
            try {
                TableDispatcher.validateRow(settingsKey, edited);
            } catch (AppException ex){
                panel.application.showException(ex);
                panel.application.resetCursor();
                return;
            }
            CostCenterDialog dlg = new CostCenterDialog(panel.application, CostCenterPanel.settingsKey,
                                               edited, new EditRowCallback(this));
            dlg.setVisible(true);
            panel.repaint();
        } else {
            // The wait cursor is set before the editor runs and cleared after handle returns or
            // validation fails.
            panel.showBusy();
            //Prüfen, ob die Tabelle das Element bearbeiten kann.
            if (panel.editor.canHandle(edited) == false){
                //Prüfen, ob das Element gültig ist.
                //Falls nicht, wird eine Exception auf den Bildschirm ausgegeben.
                try {
                    // A row the editor can handle skips validation. Only rows it cannot handle
                    // must pass validateRow first.
                    TableDispatcher.validateRow(settingsKey, edited);
                } catch (AppException ex){
                    panel.application.showException(ex);
                    panel.hideBusy();
                    return;
                }
            }
            panel.editor.handle(edited);
            panel.hideBusy();
        }
    }

}
