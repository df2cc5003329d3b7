/*
 * Registered on the table's selection model by EmailTemplatePanel.bindEvents. Its valueChanged has
 * an empty body, so selection changes trigger nothing here.
 */
package obviza.article.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TemplateSelectionListener2 implements ListSelectionListener

{
    final EmailTemplatePanel panel;
    TemplateSelectionListener2(EmailTemplatePanel lister)
    {
        panel = lister;
    }


    @Override
    public void valueChanged(ListSelectionEvent e)
    {
    }
    
}
