/*
 * Keeps the TextBlockPanel passed at construction in a final field, so each instance only ever
 * serves that one panel.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to owner.openTextBlockChooser unchanged.
 */
class ForwardFifthAction implements ActionListener {
    final TextBlockPanel owner;
    ForwardFifthAction(TextBlockPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.openTextBlockChooser(e);
    }

}
