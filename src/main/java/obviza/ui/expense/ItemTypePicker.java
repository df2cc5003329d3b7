package obviza.ui.expense;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.ExpenseTypeDict;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;

/**
 * List and picker of the expense types (spesen_dict_abr_ausg: number, name, VAT rate and
 * subcategories), edited in ExpenseDialog.
 */
public class ItemTypePicker extends ExpenseDictPanel {

    /** The table; EditRowAction opens ExpenseDialog with it. */
    public static String title = "spesen_dict_abr_ausg";
    static int rowLimit = 50;
    /** Same as listener: the host that takes rows instead of the dialog. */
    ListenerCallbacks editor;

    public ItemTypePicker(AppState app) {
        super(app);
    }

    @Override
    public void bind(ListenerCallbacks l) {
        super.bind(l);
        editor = l;
    }

    @Override
    String getTableName() {
        return title;
    }

    @Override
    String getFilterColumn() {
        return "art";
    }

    @Override
    DataRow createRow() {
        return new ExpenseTypeDict();
    }

    @Override
    int getRowLimit() {
        return rowLimit;
    }

    @Override
    void openEditor(DataRow row, ResultListener done) {
        new ExpenseDialog(app, title, row, done).setVisible(true);
    }

    @Override
    void installButtonListeners() {
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAdd();
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onDelete();
            }
        });
        editButton.addActionListener(new EditRowAction(this, table, title));
        infoButton.addActionListener(new AddRowAction(this, table));
    }

    @Override
    public String toString() {
        return app.translate("ausgabenarten");
    }
}
