/*
 * Registered on PreviewPanel's e-mail button, it passes each action event unchanged to that
 * panel's onEmailClicked.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailClickListener implements ActionListener {

  final PreviewPanel panel;

  EmailClickListener(PreviewPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.onEmailClicked(evt);
  }
}
