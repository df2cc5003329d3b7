package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  /**
   * Save button handler; forwards to onSave, which runs the dialog's save().
   */
  class SaveListener implements ActionListener {

    final SubcategoryDialog dia;

    SaveListener(SubcategoryDialog aThis) {
      this.dia = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
      dia.onSave(paramActionEvent);
    }
  }
