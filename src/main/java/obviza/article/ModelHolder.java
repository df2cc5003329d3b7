package obviza.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.article.dialog.ArticleEditDialog;
import obviza.dictionary.Article;

/**
 * Add button of the journal. Bound to a JournalPanel, the new article opens as a tab; otherwise
 * it opens in the article dialog, whose result SaveCallback handles.
 */
class ModelHolder implements ActionListener {
    final JournalController journal;
    final JTable input;

    ModelHolder(JournalController journal, JTable input) {
        this.journal = journal;
        this.input = input;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (journal.panel == null) {
            new ArticleEditDialog(journal.app, JournalController.TABLE_NAME, new Article(), new SaveCallback(this))
                    .setVisible(true);
            journal.repaint();
        } else {
            journal.lockView();
            journal.panel.openTab(new Article());
            journal.unlockView();
        }
    }
}
