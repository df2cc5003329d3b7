/*
 * Reacts to the add button. Without a parentHandler, it opens a BookingDialog for a fresh
 * VacationRequest with AddResultHandler receiving the result, and shows any construction error.
 * With a parentHandler, it passes the fresh row to its edit method while the busy cursor is shown.
 */
package obviza.absence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;

class AddActionListener implements ActionListener {
  final JTable table;
  final AbsenceRequestPanel panel;
  AddActionListener(AbsenceRequestPanel panel, JTable table) {this.panel=panel;this.table=table;}
  @Override
  public void actionPerformed(ActionEvent aE) {
    if (panel.parentHandler==null) {
      try {
        final BookingDialog dialog = new BookingDialog(panel.appState,
            AbsenceRequestPanel.requestType, panel.createNewItem(), new AddResultHandler(this));
        dialog.setVisible(true);
        panel.repaint();
      } catch (AppException e1) {
        panel.appState.showException(e1);
      }
    } else {
      panel.showBusy();
      DataRow row = panel.createNewItem();
      panel.parentHandler.edit(row);
      panel.hideBusy();
    }
  }
}
