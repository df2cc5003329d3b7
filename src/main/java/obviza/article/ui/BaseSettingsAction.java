package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;
import obviza.ui2.ResultListener;

class BaseSettingsAction implements ActionListener {
    final JTable table;
    final FooterPanel2 owner;

    BaseSettingsAction(FooterPanel2 fp, JTable t) {
        this.owner = fp;
        this.table = t;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog receives FooterPanel2.rowLimit, but its result callback reloads with -1 and
        // no record, then refocuses the table.
        new LimitDialog(owner.context, new ResultListener() {
            @Override
            public void onResult(Object val) {
                owner.reload(null, -1);
                table.requestFocus();
            }
        }, FooterPanel2.rowLimit).setVisible(true);
        owner.repaint();
    }
}
