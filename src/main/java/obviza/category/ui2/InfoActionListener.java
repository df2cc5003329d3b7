package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the row-limit dialog with the current row limit. The button is visible only after a reload
 * reached the limit.
 */
class InfoActionListener implements ActionListener {
    final JTable table;
    final CategoryPanel panel;
    
    InfoActionListener(CategoryPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        new LimitDialog(panel.appContext, new InfoResultCallback(this), CategoryPanel.rowLimit).setVisible(true);
        panel.repaint();
    }
}
