/*
 * Applies the category picked in the browse dialog to the owning SubcategoryDialog's category
 * combo, and reports an error for any row that is not an ArticleCategory.
 */
package obviza.category.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ArticleCategory;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class SelectionCallback implements ResultListener {
	SelectionCallback(SubcategoryDialog inst) {
            myInst = inst;
        }

	private void showRecord(DataRow record) {
		if ( record instanceof ArticleCategory ) {
			ArticleCategory entry = (ArticleCategory) record;
			CommonUtil.selectOrAddItem(entry.getLabel(), myInst.categoryBox);
		}
		else {
			myInst.app.showError("CAST: "+ record.getClass().toString());
		}
	}

	final SubcategoryDialog myInst;

	@Override
	public void onResult(Object data) {
		if (data != null ) {

			if ( data instanceof DataRow ) {
				DataRow record = (DataRow) data;

				// ready is cleared around the selection, so the dialog's display() reports false
				// while the combo is being changed.
				myInst.ready = false;

				showRecord(record);

				myInst.ready = true;
			}
			else if ( data instanceof List) {

				for ( Object o : (List) data) {

				}
			}
		}
	}
}
