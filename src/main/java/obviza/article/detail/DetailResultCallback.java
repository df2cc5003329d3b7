/*
 * Takes the node chosen in a tree picker and writes it into the owning dialog: the node's id goes
 * into warehouseId, its name into the storage location field and its description into the
 * description area.
 */
package obviza.article.detail;

import obviza.storage.ui.location.TreeItemNode;
import obviza.ui2.ResultListener;

/**
 * Applies a selected tree node to the article edit dialog.
 */
class DetailResultCallback implements ResultListener {

    final ArticleEditDialog owner;

    DetailResultCallback(ArticleEditDialog owner) { this.owner = owner; }

    @Override
    public void onResult(Object modelObject) {
        // Results of any other type, including null, leave the dialog unchanged.
        if (modelObject instanceof TreeItemNode) {
            TreeItemNode item = (TreeItemNode) modelObject;
            owner.warehouseId = item.getId();
            owner.storageLocationField.setText(item.getName());
            owner.descriptionArea.setText(item.getDescription());
        }
    }
}
