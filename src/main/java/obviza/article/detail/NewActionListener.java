/*
 * Info-button handler that opens a LimitDialog seeded with the panel's static rowLimit. Its
 * NewResultCallback reloads the table through refresh(null, -1) and puts focus back on the table.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class NewActionListener implements ActionListener {

        NewActionListener(StockMovementPanel panel, 
                JTable table) {
        this.owner = panel;
        this.table = table;
    }

        final JTable table;
        
        final StockMovementPanel owner;

        @Override
        public void actionPerformed(ActionEvent evt) {
            // The callback is built with this listener so it can reach both the panel and the
            // table.
            LimitDialog dlg = new LimitDialog(owner.context, 
                    new NewResultCallback(this), StockMovementPanel.rowLimit);
            dlg.setVisible(true);
            // After dialog return, repaint the visible table
            owner.repaint();
        }       

    }
