/*
 * Opens a LimitDialog seeded with the panel's static rowLimit. When the dialog reports a result,
 * SettingsCallback reloads the table. The panel is repainted once setVisible returns.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsActionListener implements ActionListener
{
    final EmailTemplatePanel panel;

    final JTable table;

    SettingsActionListener(EmailTemplatePanel templatePanel2, JTable t)
    {
        this.panel = templatePanel2;
        this.table = t;
    }


    @Override
    public void actionPerformed(ActionEvent e)
    {
        LimitDialog limitDialog = new LimitDialog(panel.session,new SettingsCallback (this), EmailTemplatePanel.rowLimit);
        limitDialog.setVisible(true);
        panel.repaint();
    }
    
}
