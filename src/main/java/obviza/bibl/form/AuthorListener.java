/*
 * Takes the result handed back by a chooser and copies it onto the owning ItemPanel. A Person row
 * sets the form's revision to the person's index and fills authorNumberField with getObjnummer and
 * authorNameField with getName1. Any other DataRow type is reported through the form's context as
 * an error carrying its class name.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Person;
import obviza.ui2.ResultListener;

/**
 * Copies a Person result into the author number and name fields, and stores the person's id
 * on the form.
 */
class AuthorListener implements ResultListener {
        final ItemPanel owner;

        AuthorListener(ItemPanel owner) {
            this.owner = owner;
        }

        private void applyWidgetText(DataRow row) {
            if (row instanceof Person) {
                Person person = (Person) row;
                owner.revision = person.getIndex();
                owner.authorNumberField.setText(person.getObjnummer());
                owner.authorNameField.setText(person.getName1());
            }
            else {
                // Only the class name reaches the error message, so a wrong row type leaves all
                // three author values as they were.
                owner.context.showError("CAST: " + row.getClass().toString());
            }
        }
        @Override
        public void onResult(Object result) {
            // A null result is ignored, as is any result that is neither a DataRow nor a List.
            if (result != null) {
                if (result instanceof DataRow) {
                    DataRow row = (DataRow) result;
                    // initialized stays false while the author fields are written and is then set
                    // to true, even if it was false before the call.
                    owner.initialized = false;
                    applyWidgetText(row); // Text übernehmen
                    owner.initialized = true;
                }
                else if (result instanceof List) {
                    List rows = (List) result;
                    for (Object item : rows) {

                    }
                }
            }
        }
    }
