/*
 * Adds a person link to the current item from the table's add button. The item is saved first.
 * Without tab callbacks, the user picks one person in a modal picker, and a prefilled EntryDialog
 * then opens; its result reloads the panel. With callbacks, a new entity opens in a tab instead.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import obviza.dictionary.Person;
import obviza.table.popup.EntryEditDialog;
import obviza.ui3.ObjectHolder;

class AddAction implements ActionListener {
   final PersonPanel personPanel;
   final JTable table;

   AddAction(PersonPanel panel, JTable table) {
      this.personPanel = panel;
      this.table = table;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // Nothing happens unless the item is saved first.
      if (((ShelfEditorPanel)this.personPanel.navigator).save(true)) {
         if (this.personPanel.callbacks == null) {
            // A null pick ends the action here, and no entry dialog opens.
            Person person = this.pickEntry();
            if (person != null) {
               EntryDialog dialog = new EntryDialog(
                  this.personPanel.context,
                  PersonPanel.entityType,
                  this.personPanel.createEntity(),
                  new AddResultListener(this),
                  this.personPanel.currentItem.getId()
               );
               // This runs after construction, so the picked person's id, number and name replace
               // whatever the constructor put in the fields.
               dialog.fillFrom(person);
               // EntryDialog is modal, so this call returns only once the dialog is hidden.
               dialog.setVisible(true);
               this.personPanel.repaint();
            }
         } else {
            this.personPanel.beginWait();
            this.personPanel.callbacks.openTab(this.personPanel.createEntity());
            this.personPanel.endWait();
         }
      }
   }

   private Person pickEntry() {
      ObjectHolder holder = new ObjectHolder();
      PersonPanel2 panel = new PersonPanel2(this.personPanel.context);
      panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      EntryEditDialog dialog = new EntryEditDialog(this.personPanel.context, panel, new PickResultListener(this, holder));
      panel.setHandler(dialog);
      dialog.setDialogWidth(650);
      dialog.display();
      this.personPanel.repaint();
      // PickResultListener fills the holder. Its value is read only after display() returns and is
      // cast to Person.
      return holder.getValue() == null ? null : (Person)holder.getValue();
   }
}
