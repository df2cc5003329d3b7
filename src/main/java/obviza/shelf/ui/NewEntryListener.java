package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Adds an entry after the button is clicked.
 */
class NewEntryListener implements ActionListener {

    final JTable table;
    final BuildingChooser owner;

    NewEntryListener(BuildingChooser p, JTable t) {
        owner=p;
        table=t;
    }

    /**
     * Creates and displays the dialog.
     */
    @Override public void actionPerformed( ActionEvent event ) {
        if (owner.editor == null) { // regular call
          // invoke add dialog
          ShelfDialog2 shd = new ShelfDialog2(owner.app,BuildingChooser.shelfType,owner.createRecord(),new NewEntryCallback(this));
          shd.setVisible(true);
          owner.repaint();
        } else { // pass the new item to the selection handler
          owner.showBusy();
          owner.editor.accept(owner.createRecord());
          owner.hideBusy();
        }
    }


}
