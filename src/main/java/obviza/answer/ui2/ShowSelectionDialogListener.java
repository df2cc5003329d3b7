package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class ShowSelectionDialogListener implements ActionListener {
	final TaskSetPanel owner;
	
	
	final JTable table;
	
	/** Create listener for the given table.
	 * 
	 * @param owner Owning panel.
	 * @param table Table.
	 */
	ShowSelectionDialogListener(final TaskSetPanel owner, JTable table) {
		this.owner = owner;
		this.table = table;
	}

    @Override
	public void actionPerformed(ActionEvent evt) {
    	
    // Opens the limit dialog starting from rowLimit. Its result triggers RefreshCallback, which
    // reloads the table.
    LimitDialog ad = new LimitDialog(owner.context, new RefreshCallback(this), 
    		TaskSetPanel.rowLimit);
		ad.setVisible(true);
		
		owner.repaint();
	}

}
