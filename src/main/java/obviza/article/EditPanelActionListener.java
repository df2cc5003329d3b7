/*
 * Sends every action event to the owning ArticleEditPanel's showPicker; the edit panel attaches it
 * to its lookup button.
 */
package obviza.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditPanelActionListener implements ActionListener {
    final ArticleEditPanel owner;

    EditPanelActionListener(ArticleEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.showPicker(event);
    }
}
