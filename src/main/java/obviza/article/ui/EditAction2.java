/*
 * Edits the one selected row. Without a host, it validates the row and opens an ArticleDialog
 * whose callback filters the panel to the edited row. With a host, it shows the busy indicator and
 * passes the row to the host, validating only rows the host does not already handle.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditAction2 implements ActionListener {
    
    final ServiceCatalogPanel panel;
    final JTable table;
    final String tableName;
    
    EditAction2(ServiceCatalogPanel panel, JTable table, String tableName) {
      this.panel = panel;
      this.table = table;
      this.tableName = tableName;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
      int[] rows;
      int index;
      DataRow dataFrame;
      
      rows = table.getSelectedRows();
      /*
       * Only edit one entry
       */
      if(rows.length != 1) {
        // An empty selection or more than one selected row returns without any message.
        return;
      }
      /*
       * Retrieve selected entry
       */
      index = rows[0];
      dataFrame = (DataRow) panel.model.getRow(index);
      /*
       * Decide what dialog to use
       */
      if(panel.host == null) {
        try {
          TableDispatcher.validateRow(tableName, dataFrame);
        } catch (AppException exp) {
          // If validation fails, no dialog opens, and the cursor is reset before returning.
          panel.session.showException(exp);
          panel.session.resetCursor();
          return;
        }
        // The dialog gets the static catalog table name, not this action's tableName field.
        new ArticleDialog(panel.session, ServiceCatalogPanel.tableName, dataFrame, new EditResultCallback2(this)).setVisible(true);
        panel.repaint();
      } else {
        panel.showBusy();  
        if(panel.host.isHandled(dataFrame) == false) {
          try {
            TableDispatcher.validateRow(tableName, dataFrame);
          } catch (AppException exp) {
            panel.session.showException(exp);
            // The busy indicator must also be hidden on this early return, or it stays visible.
            panel.hideBusy();
            return;
          }
        }
        // Rows the host already handles skip validation and go straight to handle.
        panel.host.handle(dataFrame);
        panel.hideBusy();
      }
    }
  }
