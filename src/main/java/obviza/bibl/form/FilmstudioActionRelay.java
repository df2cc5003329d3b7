/*
 * Forwards each action event to the owning BookEditPanel's openFilmstudioEditor, passing the event
 * through unchanged.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilmstudioActionRelay implements ActionListener {
    final BookEditPanel owner;
    FilmstudioActionRelay(BookEditPanel owner1) { this.owner = owner1; }
    @Override
    public void actionPerformed(ActionEvent ev) { owner.openFilmstudioEditor(ev); }
}
