/*
 * Receives a lookup result for the user edit form and, when it is a Salutation row, selects or
 * adds its salutation text in the owner's anredeCombo; any other row type is reported to the user
 * as a cast error showing its class.
 */
package obviza.user.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Salutation;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class GroupModelHandler implements ResultListener {

	final UserEditPanel owner;

	GroupModelHandler(UserEditPanel owner) {
		this.owner = owner;
	}

	private void applySalutation(DataRow entity) {

		if (entity instanceof Salutation) {
			CommonUtil.selectOrAddItem(((Salutation) entity).getSalutation(), owner.anredeCombo);
		} else {
			owner.session.showError("CAST: " + entity.getClass().toString());
		}
	}

	@Override
	public void onResult(Object result) {

		if (result != null) {
			if (result instanceof DataRow) {
				DataRow entity = (DataRow) result;
				// The owner's initialized flag is false only while the combo is being set, and is
				// set to true again right after.
				owner.initialized = false;
				applySalutation(entity);
				owner.initialized = true;
			} else if (result instanceof List) {
				for (Object item : (List) result) {
				}
			}
		}
	}
}
