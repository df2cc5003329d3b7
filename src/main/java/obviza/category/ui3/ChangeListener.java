/*
 * Change button handler; forwards the click to SubcategoryDialog.onChange, which passes the record
 * to RecordActions.update.
 */
package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  class ChangeListener implements ActionListener {

    final SubcategoryDialog dia;

    ChangeListener(SubcategoryDialog aThis) {
      this.dia = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
      dia.onChange(paramActionEvent);
    }
  }
