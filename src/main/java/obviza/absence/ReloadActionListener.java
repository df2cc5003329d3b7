/*
 * Connects the refresh button to the panel's onRefresh, which rebuilds the filter clauses and
 * reloads the table.
 */
package obviza.absence;

import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener {
  final AbsenceRequestPanel panel;
  ReloadActionListener(AbsenceRequestPanel panel) { this.panel=panel;}
  @Override
  public void actionPerformed(java.awt.event.ActionEvent evt) {
    panel.onRefresh(evt);
  }
}
