/*
 * Opens a LimitDialog for the panel's session and row limit, then repaints the panel. The dialog's
 * callback reloads the panel and refocuses the table.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddAction2 implements ActionListener {
    
    final ServiceCatalogPanel panel;
    final JTable table;
    
    AddAction2(ServiceCatalogPanel panel, JTable table) {
      this.panel = panel;
      this.table = table;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
      new LimitDialog(panel.session, new AddResultCallback2(this), panel.rowLimit).setVisible(true);
      panel.repaint();
    }

  }
