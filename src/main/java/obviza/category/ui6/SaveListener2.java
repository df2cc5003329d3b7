/*
 * Forwards a button press to CategoryDialog.onSave; CategoryDialog attaches one of these to its
 * save button in initComponents.
 */
package obviza.category.ui6;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// button listener — delegates to the dialog
class SaveListener2 implements ActionListener {
    final CategoryDialog owner;
    SaveListener2(CategoryDialog o) { owner = o; }
    @Override
    public void actionPerformed(ActionEvent evt) { owner.onSave(evt); }
}
