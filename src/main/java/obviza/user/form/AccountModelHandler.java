/*
 * Receives a lookup result for the user edit form and, when it is a UserGroup row, selects or adds
 * its name in the owner's gruppeCombo; any other row type is reported to the user as a cast error
 * showing its class.
 */
package obviza.user.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.UserGroup;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class AccountModelHandler implements ResultListener {

	final UserEditPanel owner;

	AccountModelHandler(UserEditPanel owner) {
		this.owner = owner;
	}

	private void applyGroup(DataRow entity) {

		if (entity instanceof UserGroup) {
			CommonUtil.selectOrAddItem(((UserGroup) entity).getName(), owner.gruppeCombo);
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
				applyGroup(entity);
				owner.initialized = true;
			} else if (result instanceof List) {
				for (Object item : (List) result) {
				}
			}
		}
	}
}
