package obviza.ui.expense;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.ExpenseCountry;
import obviza.ui2.ResultListener;

/**
 * Despite its name, the list and picker of the meal-allowance countries (spesen_dict_vmaland),
 * edited in DesignationDialog. The picked row is an ExpenseCountry.
 */
public class AttachmentChooser extends ExpenseDictPanel {

    public static String tableName = "spesen_dict_vmaland";
    static int rowLimit = 50;

    public AttachmentChooser(AppState app) {
        super(app);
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
    DataRow createRow() {
        return new ExpenseCountry();
    }

    @Override
    int getRowLimit() {
        return rowLimit;
    }

    @Override
    void openEditor(DataRow row, ResultListener done) {
        new DesignationDialog(app, tableName, row, done).setVisible(true);
    }

    @Override
    public String toString() {
        return app.translate("laender");
    }
}
