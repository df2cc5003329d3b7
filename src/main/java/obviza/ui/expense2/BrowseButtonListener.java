package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Browse button beside the country: opens the country picker.
 */
class BrowseButtonListener implements ActionListener {

      final EntryDialog dialog;

      BrowseButtonListener(EntryDialog dialog) {
            this.dialog = dialog;
      }

      @Override
      public void actionPerformed(ActionEvent evt) {
            dialog.onBrowse(evt);
      }
}
