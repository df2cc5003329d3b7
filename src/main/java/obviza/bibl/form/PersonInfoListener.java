package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the limit dialog with the person row limit; SavedCallback reloads the persons when it
 * closes.
 */
class PersonInfoListener implements ActionListener {
    final PersonPanel2 personPanel;
    final JTable focusTarget;

    PersonInfoListener(PersonPanel2 personPanel, JTable focusTarget) {
        this.personPanel = personPanel;
        this.focusTarget = focusTarget;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        new LimitDialog(this.personPanel.appContext, new SavedCallback(this), PersonPanel2.personRowLimit).setVisible(true);
        this.personPanel.repaint();
    }
}
