/*
 * Forwards each button action to DictSetPanel.selectSubcategory; DictSetPanel attaches it to
 * subcategoryButton in buildComponents.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryButtonAction implements ActionListener {
    final DictSetPanel panel;

    CategoryButtonAction(DictSetPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.selectSubcategory(e);
    }
}
