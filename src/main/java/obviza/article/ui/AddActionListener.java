/*
 * Handles the add button by supplying a blank MailTemplate row from the panel. With no selection
 * handler bound, it opens a MailTemplateDialog whose result goes to AddCallback3. Otherwise it
 * hands the row straight to the handler while the busy cursor shows.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener implements ActionListener
{
    final EmailTemplatePanel panel;
    final JTable table;

    AddActionListener(EmailTemplatePanel templatePanel2, JTable t)
    {
        this.panel = templatePanel2;
        this.table = t;
    }


    @Override
    public void actionPerformed(ActionEvent e)
    {
         if (panel.selectionHandler == null) {
                MailTemplateDialog dialog = new MailTemplateDialog(panel.session,
						EmailTemplatePanel.dictionaryName, 
						panel.createNewItem(), 
						new AddCallback3(this));
                dialog.setVisible(true);
                panel.repaint();
         } else {
                // The wait cursor is set on both the session and the table, and hideBusy resets
                // both after select returns.
                panel.showBusy();
                panel.selectionHandler.select(panel.createNewItem());
                panel.hideBusy();
         }
    }
    
}
