package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

 class SettingsListener implements ActionListener {
    final JTable table;
    final TestPanel sf;

    SettingsListener(TestPanel sf, JTable table) {
        this.sf = sf;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
		
        // Opened by the info button, starting from rowLimit. SettingsCallback reloads the table
        // when the dialog reports.
        LimitDialog ss = new LimitDialog(sf.app, new SettingsCallback(this), TestPanel.rowLimit);
		ss.setVisible(true);
        sf.repaint();
	}
 
}
