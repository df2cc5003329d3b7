package obviza.user.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Salutation;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * Receives a dialog result and selects its salutation in the owner's salutation combo, adding the
 * entry when absent.
 */
class GroupModelHandler implements ResultListener {

	final UserEditPanel owner;

	GroupModelHandler(UserEditPanel owner) {
		this.owner = owner;
	}

	private void applyGroup(DataRow entity) {

		if (entity instanceof Salutation) {
			CommonUtil.selectOrAddItem(((Salutation) entity).getSalutation(), owner.anredeCombo);
		} else {
			// Any other row type only shows an error naming its class.
			owner.session.showError("CAST: " + entity.getClass().toString());
		}
	}

	@Override
	public void onResult(Object future) {

		if (future != null) {
			if (future instanceof DataRow) {
				DataRow entity = (DataRow) future;
				// Cleared around the combo update so code checking the flag can tell the selection
				// was set programmatically.
				owner.initialized = false;
				applyGroup(entity);
				owner.initialized = true;
			} else if (future instanceof List) {
				for (Object item : (List) future) {
				}
			}
		}
	}
}
