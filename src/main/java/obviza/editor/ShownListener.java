/*
 * Registered by PreviewPanel.initComponents, it forwards each componentShown event to that panel's
 * onComponentShown and ignores all other component events.
 */
package obviza.editor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownListener extends ComponentAdapter {

  final PreviewPanel panel;

  ShownListener(PreviewPanel panel) {
    this.panel = panel;
  }

  @Override
  public void componentShown(ComponentEvent evt) {
    panel.onComponentShown(evt);
  }
}
