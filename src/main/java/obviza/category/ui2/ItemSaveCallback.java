/*
 * Stores a property chosen for the dialog's category: a DataRow result is saved as a
 * category-property link with subcategory id -1, and the dialog's rows are then refreshed.
 */
package obviza.category.ui2;

import java.util.List;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TaskAttributeDao;
import obviza.dictionary.AufgabeSubkatEigenschaft;
import obviza.dictionary.TaskDictProperty;
import obviza.ui2.ResultListener;

class ItemSaveCallback implements ResultListener {
    final CategoryDialog2 owner;

    ItemSaveCallback(CategoryDialog2 owner) {
        this.owner = owner;
    }

    private void saveItem(DataRow item) {
        TaskDictProperty eigenschaft;

        // Only TaskDictProperty rows are linked; any other DataRow just shows an error naming its
        // class.
        if (item instanceof TaskDictProperty) {
            eigenschaft = (TaskDictProperty) item;
            AufgabeSubkatEigenschaft tmp = new AufgabeSubkatEigenschaft();
            tmp.setCategoryId(owner.entry.getIndex());
            tmp.setSubcategoryId(-1);
            tmp.setPropertyId(eigenschaft.getIndex());
            tmp.setPropertyName(eigenschaft.getDescription());

            try {
                TaskAttributeDao.insertAttribute(tmp);
            } catch (AppException e) {
                // A failed insert is shown as an exception, and refreshRows below still runs.
                owner.session.showException(e);
            }

            owner.refreshRows();
        } else {
            owner.session.showError("CAST: " + item.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        // A null result does nothing.
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow item = (DataRow) result;
                // initialized is false only while saveItem runs, which covers both the insert and
                // refreshRows.
                owner.initialized = false;
                saveItem(item);
                owner.initialized = true;
            } else if (result instanceof List) {
                List itemList = (List) result;

                for (Object element : itemList) {
                }
            }
        }
    }
}
