/*
 * Forwards a button press to CategoryDialog.onEdit; CategoryDialog attaches one of these to its
 * edit button in initComponents.
 */
package obviza.category.ui6;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// button listener — delegates to the dialog
class ChangeListener2 implements ActionListener {
    final CategoryDialog owner;
    ChangeListener2(CategoryDialog o) { owner = o; }
    @Override
    public void actionPerformed(ActionEvent evt) { owner.onEdit(evt); }
}
