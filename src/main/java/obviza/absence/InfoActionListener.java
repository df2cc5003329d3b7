package obviza.absence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class InfoActionListener implements ActionListener {
  final AbsenceRequestPanel panel;
  final JTable table;
  InfoActionListener(AbsenceRequestPanel panel, JTable table) {this.panel=panel;this.table=table;}
  @Override
  public void actionPerformed(ActionEvent aE) {
    // Opens the limit dialog with the default row limit. The info button is visible only when the
    // row limit was reached.
    final LimitDialog dialog = new LimitDialog(panel.appState, new InfoResultHandler(this), panel.rowLimit);
    dialog.setVisible(true);
    panel.repaint();
  }
}
