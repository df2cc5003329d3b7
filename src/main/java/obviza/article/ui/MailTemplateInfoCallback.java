/*
 * When the limit dialog returns a result, reloads the owning panel with a null filter record and a
 * limit of -1, then focuses its table.
 */
package obviza.article.ui;

import obviza.ui2.ResultListener;

class MailTemplateInfoCallback implements ResultListener {
    final MailTemplateInfoListener parent;
    MailTemplateInfoCallback(MailTemplateInfoListener parent) { this.parent = parent; }
    @Override
    public void onResult(Object param) {
        // Refresh data model
        parent.owner.refresh( null, -1 );
        parent.table.requestFocus();
    }
}
