/*
 * Responds to a saved record by reloading the owner's person panel with null and -1, then moving
 * focus to the owner's focus target; the passed data is not read.
 */
package obviza.bibl.form;

import obviza.ui2.ResultListener;

class SavedCallback implements ResultListener {

        final PersonInfoListener owner;

        SavedCallback(PersonInfoListener owner) {
            this.owner = owner;
        }

        @Override
        public void onResult(Object data) {
            owner.personPanel.reloadPage(null, -1);
            owner.focusTarget.requestFocus();
        }
}
