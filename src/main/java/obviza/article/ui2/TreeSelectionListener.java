/*
 * Forwards every property change of the warehouse tree, not only selection changes, to
 * ArticleReceiptDialog.onSelectionChanged, which updates the add, edit and delete states.
 */
package obviza.article.ui2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TreeSelectionListener
implements PropertyChangeListener {

    final ArticleReceiptDialog dialog;

    TreeSelectionListener(ArticleReceiptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        dialog.onSelectionChanged(evt);
    }
}
