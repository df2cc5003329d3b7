package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.ui2.LimitDialog;
import obviza.ui2.ResultListener;

/**
 * Info button of DocumentTextPanel, visible only when the row limit was reached: the LimitDialog's result
 * reloads the list without a limit.
 */
class DocumentTextInfoAction implements ActionListener, ResultListener {

    final JTable table;
    final DocumentTextPanel panel;

    DocumentTextInfoAction(DocumentTextPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new LimitDialog(panel.app, this, DocumentTextPanel.rowLimit).setVisible(true);
        panel.repaint();
    }

    @Override
    public void onResult(Object result) {
        panel.reload((DataRow) null, -1);
        table.requestFocus();
    }
}
