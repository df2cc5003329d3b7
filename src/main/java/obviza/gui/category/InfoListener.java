package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class InfoListener implements ActionListener {

    final JTable table;

    final SubcategoryPanel2 owner;

    /**
     *
     * @param owner
     * @param table
     */
    InfoListener(SubcategoryPanel2 owner, JTable table) {

        // Store references
        this.owner = owner;
        this.table = table;

    }

    /**
     * Opens LimitDialog with the current rowLimit. Its callback reloads the table with a limit of
     * -1.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // Display maximum number of rows
        new LimitDialog(this.owner.session, new InfoResultCallback(this), this.owner.rowLimit)
                .setVisible(true);

        // Redraw
        this.owner.repaint();

    }

}
