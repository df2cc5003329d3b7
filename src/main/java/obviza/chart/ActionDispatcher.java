/*
 * Forwards each action event it receives, unchanged, to the owning panel's onExportPdf handler,
 * and holds no state besides that owner.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher implements ActionListener {

    final ArticleTablePanel owner;
    
    ActionDispatcher(ArticleTablePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.onExportPdf(evt);
    }
}
