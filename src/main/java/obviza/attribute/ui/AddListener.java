package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddListener implements ActionListener {

    final ItemPanel panel;
    final JTable table;

    AddListener(ItemPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    /**
     * Opens the limit dialog with ItemPanel.rowLimit as its starting value.
     * AddListenerCallback receives the result.
     */
    @Override
    public void actionPerformed(ActionEvent ev) {
        LimitDialog dlg = new LimitDialog(panel.session, new AddListenerCallback(this), ItemPanel.rowLimit);
        dlg.setVisible(true);
        panel.repaint();
    }
}
