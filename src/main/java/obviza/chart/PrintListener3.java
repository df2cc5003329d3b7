/*
 * Forwards each action event to ArticleTablePanel.dispatchPrint with the panel given at
 * construction, which opens that panel's print dialog.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintListener3
  implements ActionListener
{
  final ArticleTablePanel panel;

  PrintListener3(ArticleTablePanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent evt)
  {
    ArticleTablePanel.dispatchPrint(panel, evt);
  }
}
