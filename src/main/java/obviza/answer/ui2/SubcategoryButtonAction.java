/*
 * Forwards each button action to DictSetPanel.selectCategory; DictSetPanel attaches it to
 * categoryButton in buildComponents.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubcategoryButtonAction implements ActionListener {
    final DictSetPanel panel;

    SubcategoryButtonAction(DictSetPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.selectCategory(e);
    }
}
