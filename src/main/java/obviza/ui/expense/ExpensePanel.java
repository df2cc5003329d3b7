/*
 * These overrides give the shared expense-dictionary panel its settings for the meal-allowance
 * rate table. They name the table and the column the text filter matches ("land"), and return a
 * fresh ExpenseRate for new rows. They also set a 50-row page limit and the dialog that edits one
 * row. installButtonListeners wires add to onAdd and the other three buttons to listener objects
 * that get this panel, its table and the table name.
 */
package obviza.ui.expense;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.ExpenseRate;
import obviza.ui2.ResultListener;

/**
 * Settings tree "Spesen": the meal-allowance rates (spesen_dict_vma: country, hours, amount),
 * edited in EditExpenseDialog.
 */
public class ExpensePanel extends ExpenseDictPanel {

    public static String tableName = "spesen_dict_vma";
    /**
     * Page size returned by getRowLimit; being static, it is shared by every instance of this
     * panel.
     */
    static int limit = 50;

    public ExpensePanel(AppState context) {
        super(context);
    }

    @Override
    String getTableName() {
        return tableName;
    }

    @Override
    String getFilterColumn() {
        return "land";
    }

    @Override
    DataRow createRow() {
        return new ExpenseRate();
    }

    @Override
    int getRowLimit() {
        return limit;
    }

    @Override
    void openEditor(DataRow row, ResultListener done) {
        new EditExpenseDialog(context, tableName, row, done).setVisible(true);
    }

    @Override
    void installButtonListeners() {
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onAdd();
            }
        });
        deleteButton.addActionListener(new DeleteListener(this, table, tableName));
        editButton.addActionListener(new EditRowListener2(this, table, tableName));
        infoButton.addActionListener(new AddListener(this, table));
    }

    @Override
    public String toString() {
        // The label comes from the translation key, so it follows the application language.
        return context.translate("verpflegungsmehraufwand");
    }
}
