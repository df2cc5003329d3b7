/*
 * Modal dialog with one text field for a subcategory name, plus save and cancel buttons; Escape
 * triggers cancel, which only hides the dialog. On save the trimmed name is checked and written to
 * the row together with the parent expense-type id. The row is then inserted or updated through
 * TableDispatcher, and the dictionaries of that table are reloaded. Only after a successful store
 * is the dialog hidden and the listener handed the row.
 */
package obviza.ui.expense;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ExpenseSubcategory;
import obviza.table.popup.DialogUtils;
import obviza.ui2.ResultListener;
import obviza.ui3.TextFieldHelper;

/**
 * Edits the name of one subcategory of an expense type (spesen_dict_abr_ausg_subkat). Saving
 * stores the row under the expense type given as parentId and hands it to the listener.
 */
class NameEditDialog extends JDialog {

    private AppState app;
    private String tableName;
    private ExpenseSubcategory row;
    private ResultListener listener;
    private int parentId;
    private JTextField nameField = new JTextField(30);

    NameEditDialog(AppState app, String tableName, DataRow row, ResultListener listener, int parentId) {
        super(app.getFrame(), true);
        this.app = app;
        this.tableName = tableName;
        // The cast requires callers to pass an ExpenseSubcategory; any other DataRow throws a
        // ClassCastException here.
        this.row = (ExpenseSubcategory) row;
        this.listener = listener;
        this.parentId = parentId;
        setTitle(app.translate("unterkategorie"));
        TextFieldHelper.setMaxLength(nameField, 100);
        nameField.setText(this.row.getBezeichnung());
        JButton saveButton = new JButton(app.translate("speichern"));
        JButton cancelButton = new JButton(app.translate("abbrechen"));
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onSave();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel(app.translate("bezeichnung") + ":"));
        panel.add(nameField);
        panel.add(saveButton);
        panel.add(cancelButton);
        getContentPane().add(panel);
        DialogUtils.bindEscapeToButton(this, cancelButton);
        pack();
        DialogUtils.centerDialog(this);
    }

    final void onSave() {
        // Trimming makes a name of only spaces, such as "   ", count as empty, so it is refused
        // before the row is touched.
        String name = nameField.getText().trim();
        if (name.isEmpty()) {
            app.showError(app.translate("bitte_geben_sie_eine_bezeichnung_ein."));
            return;
        }
        row.setBezeichnung(name);
        // The parent id is written on every save, so an edited row is stored under parentId even
        // if it held another id before.
        row.setSubcategoryId(parentId);
        try {
            // Index 0 marks a row not stored yet: the value returned by the insert becomes its
            // index, so saving the same row again updates it instead of inserting a second row.
            if (row.getIndex() == 0) {
                row.setIndex(TableDispatcher.saveRow(tableName, row));
            } else {
                TableDispatcher.updateRow(tableName, row);
            }
            TableDispatcher.reloadDicts(tableName);
        } catch (AppException ex) {
            // On failure the dialog stays open with the typed name and the listener is not called.
            app.showException(ex);
            return;
        }
        setVisible(false);
        listener.onResult(row);
    }
}
