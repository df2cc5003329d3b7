/*
 * Receives a picker result and writes the subcategory of a BiblioItemSubcategory into the
 * StringHolder. Any other DataRow shows an error giving its runtime class, and a null result is
 * ignored.
 */
package obviza.category.ui4;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.BiblioItemSubcategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class ResultHandler implements ResultListener {
	final StringHolder callback;
	ResultHandler(StringHolder c) {
		this.callback =c;
	}


	private void handleItem(DataRow o) {
		if (o instanceof BiblioItemSubcategory) {
			BiblioItemSubcategory subcat = (BiblioItemSubcategory)o;
			callback.setValue(subcat.getSubcategory());
		} else {
			// The message is CAST: followed by the class, for example when a category row arrives
			// instead of a subcategory.
			AppState.getInstance().showError("CAST: " + o.getClass().toString());
		}
	}

	@Override
	public void onResult(Object value) {
		if (value != null) {
			if (value instanceof DataRow) {
				handleItem((DataRow)value);
			} else if (value instanceof List) {
				List items = (List)value;
				for (Object item: items) {

				}
			}
		}
	}
}
