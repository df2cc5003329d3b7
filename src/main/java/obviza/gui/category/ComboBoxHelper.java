/*
 * Static helpers that fill category and subcategory combo boxes from the DAOs and open pickers
 * returning a chosen category label or subcategory value. Both fill methods clear the combo, put a
 * blank entry first, add one label per row and then select the row flagged as default. Both
 * chooser methods build a single-selection panel inside an EntryEditDialog, collect the pick in a
 * StringHolder through the result listener and read that holder after display() returns. DAO
 * failures are reported through AppState instead of being thrown.
 */
package obviza.gui.category;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dict.SubkatZeitkontoDao;
import obviza.dict.TimeAccountCategoryDao;
import obviza.dictionary.TimeAccountCategory;
import obviza.dictionary.TimeAccountSubcategory;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;
import obviza.ui3.StringHolder;

public class ComboBoxHelper {

    /**
     * Clears the combo, adds a blank first entry, then adds every category label. If several
     * categories are flagged default, the last one in DAO order is selected. Example: rows A,
     * B(default), C give items "", A, B, C with B selected. On an AppException the error is shown
     * and the combo keeps whatever was added before the failure.
     */
    public static void fillCategoryCombo(final JComboBox categoryCombo) {
        categoryCombo.removeAllItems();
        categoryCombo.addItem("");
        try {
            TimeAccountCategory defaultItem = null;
            for (TimeAccountCategory timeAccountCategory : (List<TimeAccountCategory>) TimeAccountCategoryDao.getAll()) {
                if (timeAccountCategory.isDefault()) {
                    defaultItem = timeAccountCategory;
                }
                categoryCombo.addItem(timeAccountCategory.getLabel());
            }
            if (defaultItem != null) {
                CommonUtil.selectOrAddItem(defaultItem.getLabel(), categoryCombo);
            }

        } catch (AppException ex) {
            AppState.getInstance().showException(ex);
        }
    }

    /**
     * Works like fillCategoryCombo but keeps only subcategories whose category equals the given
     * string, compared with equals, so case matters. For category "X" with rows (X,a), (Y,b), (X,c
     * default), the combo holds "", a, c with c selected. A category that has no rows leaves only
     * the blank entry.
     */
    public static void fillSubcategoryCombo(final JComboBox subcategoryCombo, final String category) {
        subcategoryCombo.removeAllItems();
        subcategoryCombo.addItem("");
        try {
            TimeAccountSubcategory defaultItem = null;
            final List<TimeAccountSubcategory> subkatZeitkontoDaoAll = (List<TimeAccountSubcategory>) SubkatZeitkontoDao.getAll();
            for (TimeAccountSubcategory entry : subkatZeitkontoDaoAll) {
                if (!entry.getCategory().equals(category)) {
                    continue;
                }
                if (entry.isDefault()) {
                    defaultItem = entry;
                }
                subcategoryCombo.addItem(entry.getSubcategory());
            }

            if (defaultItem != null) {
                CommonUtil.selectOrAddItem(defaultItem.getSubcategory(), subcategoryCombo);
            }

        } catch (AppException ex) {
            AppState.getInstance().showException(ex);
        }
    }

    /**
     * The listener fills the holder only when a single TimeAccountCategory row comes back. Any
     * other DataRow type is reported as an error. When the holder's text is empty, the method
     * returns null rather than an empty string.
     */
    public static String chooseValue() {
        final StringHolder holder = new StringHolder();
        final CategoryPanel panel = new CategoryPanel(AppState.getInstance());
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog dialog = new EntryEditDialog(AppState.getInstance(), panel, new ResultListener() {

            private void handleItem(DataRow row) {
                if (row instanceof TimeAccountCategory) {
                    final TimeAccountCategory category = (TimeAccountCategory) row;
                    holder.set(category.getLabel());
                } else {
                    AppState.getInstance().showError("CAST: " + row.getClass().toString());
                }

            }

            @Override
            public void onResult(Object result) {
                if (result != null) {
                    if (result instanceof DataRow) {
                        handleItem((DataRow) result);
                    } else if (result instanceof List) {
                        // multiple selections are not applied
                        for (Object timeAccount : (List<?>) result) {
                        }
                    }

                }
            }
        });
        // The panel needs a link back to the dialog hosting it.
        panel.setDialog(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        return holder.get().isEmpty() ? null : holder.get();
    }

    /**
     * Same flow as chooseValue, but the panel lists subcategories of the given category. The
     * result is handed to CategoryResultConsumer, and the panel is linked through setTableHandler
     * instead of setDialog.
     */
    public static String chooseValueFor( final String category) {
        final StringHolder holder = new StringHolder();
        final SubcategoryPanel panel = new SubcategoryPanel(AppState.getInstance(), category);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog dialog = new EntryEditDialog(AppState.getInstance(), panel, new CategoryResultConsumer(holder));
        panel.setTableHandler(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        return holder.get().isEmpty() ? null : holder.get();
    }
}
