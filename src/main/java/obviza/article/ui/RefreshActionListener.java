/*
 * Refresh button action. It delegates to EmailTemplatePanel.clearFilter, which empties the filter
 * field and reloads the table unfiltered.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener
{
    final EmailTemplatePanel panel;
    RefreshActionListener(EmailTemplatePanel templatePanel2)
    {
        this.panel = templatePanel2;
    }


    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.clearFilter(evt);
    }
    
}
