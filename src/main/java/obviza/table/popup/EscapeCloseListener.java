/*
 * Hides the entry edit dialog when Escape is pressed, leaving its result listener uncalled and the
 * dialog undisposed.
 */
package obviza.table.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @see EntryEditDialog#registerEscape()
 */
class EscapeCloseListener implements ActionListener {

    final EntryEditDialog $ref;

    EscapeCloseListener(final EntryEditDialog ref) {
        this.$ref = ref;
    }

    public void actionPerformed(ActionEvent e) {
        $ref.setVisible(false);
    }

}
