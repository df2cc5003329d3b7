/*
 * Info button listener that opens LimitDialog preset with the current rowLimit. Its
 * SettingsCallback reloads the table when the dialog reports back.
 */
package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsListener  implements ActionListener
 {
 final JTable table;
final CategoryPanel owner;



SettingsListener(CategoryPanel owner, JTable table)
 {
 this.owner=owner;
 this.table=table;
  }

@Override
public void  actionPerformed(ActionEvent e)
{
 new LimitDialog(owner.app, new SettingsCallback(this), CategoryPanel.rowLimit).setVisible(true);
 owner.repaint();
 }
	
	}
