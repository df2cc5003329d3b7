package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event of the CSV button to the owning panel's onExportCsv handler.
 */
class DelegatingActionListener implements ActionListener {

    final ArticleTablePanel owner;
    
    DelegatingActionListener(ArticleTablePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        ArticleTablePanel.dispatchExportCsv(owner, evt);
    }
}
