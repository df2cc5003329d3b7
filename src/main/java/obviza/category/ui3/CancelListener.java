package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  /**
   * Cancel button handler; forwards to onCancel, which hides the dialog when clearTransaction
   * succeeds.
   */
  class CancelListener implements ActionListener {

    final SubcategoryDialog dia;

    CancelListener(SubcategoryDialog aThis) {
      this.dia = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
      dia.onCancel(paramActionEvent);
    }
  }
