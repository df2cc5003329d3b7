/*
 * Fills the ItemDialog's customer fields from a loaded row. For a CustomerRecord, its index goes
 * into customerId and its number, salutation, names and additional name go into the text fields.
 * Any other row type shows an error naming its class, and a null result is ignored.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CustomerRecord;
import obviza.ui2.ResultListener;

class ItemLoadCallback implements ResultListener {
    final ItemDialog owner;

    ItemLoadCallback(ItemDialog outer) {
        this.owner = outer;
    }

    private void showItem(DataRow rs) {
        if (rs instanceof CustomerRecord) {
            CustomerRecord c = (CustomerRecord) rs;
            owner.customerId = c.getIndex();
            owner.numberField.setText(c.getNumber());
            owner.salutationField.setText(c.getSalutation());
            owner.nameField.setText(c.getName());
            owner.firstNameField.setText(c.getFirstName());
            owner.additionalNameField.setText(c.getAdditionalName());
        } else {
            owner.session.showError("CAST: " + rs.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof DataRow) {
            DataRow row = (DataRow) result;
            // saved is false while the fields are filled and set to true afterwards, so the dialog
            // ends up marked as saved.
            owner.saved = false;
            showItem(row);
            owner.saved = true;
        } else if (result instanceof List) {
            for (Object row : (List) result) {
            }
        }
    }
}
