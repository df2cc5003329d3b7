package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog seeded with the panel's row limit. The reload itself happens in
 * SelectResultListener.
 */
class SelectAction implements ActionListener {
   final PersonPanel personPanel;
   final JTable table;

   SelectAction(PersonPanel panel, JTable table) {
      this.personPanel = panel;
      this.table = table;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      LimitDialog dialog = new LimitDialog(
         this.personPanel.context,
         new SelectResultListener(this),
         PersonPanel.rowLimit
      );
      dialog.setVisible(true);
      this.personPanel.repaint();
   }
}
