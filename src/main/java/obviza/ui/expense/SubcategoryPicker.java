/*
 * Supplies the subcategory table's settings to the shared dictionary panel, restricted to one
 * expense type. The text filter matches "bez" and getConditions adds a fixed condition on the
 * parent id. New rows start with that id, and editing goes through NameEditDialog with the same
 * id.
 */
package obviza.ui.expense;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.ExpenseSubcategory;
import obviza.ui2.ResultListener;

/**
 * Picker of the subcategories (spesen_dict_abr_ausg_subkat) of one expense type.
 */
public class SubcategoryPicker extends ExpenseDictPanel {

    public static String tableName = "spesen_dict_abr_ausg_subkat";
    static int rowLimit = 50;
    /** objid of the expense type whose subcategories are listed. */
    private int typeId;

    public SubcategoryPicker(AppState app, int typeId) {
        super(app);
        this.typeId = typeId;
    }

    @Override
    String getTableName() {
        return tableName;
    }

    @Override
    String getFilterColumn() {
        return "bez";
    }

    @Override
    List getConditions() {
        List conditions = new ArrayList();
        // Built from the int typeId; for typeId 7 the single entry is spesen_dict_abr_ausg_id=7.
        conditions.add("spesen_dict_abr_ausg_id=" + typeId);
        return conditions;
    }

    @Override
    DataRow createRow() {
        ExpenseSubcategory row = new ExpenseSubcategory();
        // Pre-set so a new row belongs to the listed type; NameEditDialog sets it again when
        // saving.
        row.setSubcategoryId(typeId);
        return row;
    }

    @Override
    int getRowLimit() {
        return rowLimit;
    }

    @Override
    void openEditor(DataRow row, ResultListener done) {
        new NameEditDialog(app, tableName, row, done, typeId).setVisible(true);
    }
}
