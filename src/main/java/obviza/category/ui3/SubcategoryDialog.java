/*
 * Modal dialog that creates or edits one output subcategory under an expense category. The
 * constructor builds the widgets and fills the category box with translated texts. It then copies
 * the record into the widgets and obtains from RecordActions.loadRecord a TransactionRecord, which
 * the save, change and cancel actions all share. As FormControl, applyEntry copies record to
 * widgets, writeEntry copies widgets to record and validateForm checks required fields and
 * duplicates. The ready flag is set last and is briefly cleared while a picked category is
 * applied.
 */
package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.DictKatAusgabeDao;
import obviza.dict.SubkatAusgabeDao;
import obviza.dictionary.ExpenseCategory;
import obviza.dictionary.OutputSubcategory;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class SubcategoryDialog extends JDialog implements TabHost, FormControl {

    /**
     * Package-visible so that CategoryResultListener can report errors through it.
     */
    AppState context;
    private String categoryName;
    private DataRow item;
    private ResultListener callback;

    /**
     * Returned by loadRecord and passed to save, update and clearTransaction, so all three work on
     * the same transaction.
     */
    private TransactionRecord saveState;
    
    /**
     * Stays false until the constructor has finished; display() returns this flag.
     */
    boolean ready = false;
    private JButton folderButton;
    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    /**
     * Package-visible so that CategoryResultListener can select a picked category in it.
     */
    JComboBox categoryBox;
    private JLabel subcategoryLabel;
    private JLabel categoryLabel;
    private JPanel panel;
    private JTextField subcategoryField;

    /**
     * item must not be null, because initTexts reads its index. An index of 0 marks a new record,
     * and writeEntry casts item to OutputSubcategory in every case.
     */
    public SubcategoryDialog(AppState context, String categoryName, DataRow item, ResultListener callback) {
        super(context.getFrame(), true);
        // Must run first: every widget field is null until initComponents creates it, and the
        // calls below use them.
        initComponents();

        this.context = context;
        this.categoryName = categoryName;
        this.item = item;
        this.callback = callback;

        // Pressing Escape triggers the cancel button and so runs onCancel.
        DialogUtils.bindEscapeToButton(this, cancelButton);

        DialogUtils.centerDialog(this);
        initTexts();

        // Runs after initTexts, which clears the field and selects the default category; in the
        // reverse order the record's values would be overwritten.
        applyEntry();
        
        setupFocus();
        
        // The returned TransactionRecord is kept in saveState for the later save, change and
        // cancel calls.
        saveState = RecordActions.loadRecord(context, this, item, categoryName, changeButton);
        
        ready = true;
    }

    private void initTexts() {

        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);
        
        categoryLabel.setText(context.translate("kategorie") + ":");
        subcategoryLabel.setText(context.translate("subkategorie") + ":");
        defaultCheckBox.setText(Messages.getString("standard"));

        changeButton.setText(context.translate("aendern"));
        cancelButton.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));

        // Index 0 means a new record and gets the create title; any other index gets the edit
        // title.
        if (item.getIndex() == 0) {
            setTitle(context.translate("anlegen"));
        } else {
            setTitle(context.translate("aendern"));
        }

        TextFieldHelper.setMaxLength(subcategoryField, 100);

        // Removes the placeholder items and text set in initComponents.
        categoryBox.removeAllItems();
        categoryBox.addItem("");
        subcategoryField.setText("");

        ComponentStyler.setDefaultCursor(categoryBox);

        ComponentStyler.applyButtonStyleVariant(folderButton, 1);
        folderButton.setText("");

        ComponentStyler.setDefaultCursor(subcategoryField);

        try {
            ExpenseCategory def = null;
            // Same fill logic as CategoryBoxes.fillCategories: blank entry first, and the last
            // category flagged default is selected.
            for (ExpenseCategory dat : (List<ExpenseCategory>) DictKatAusgabeDao.getAll()) {
                if (dat.isDefault()) {
                    def = dat;
                }

                categoryBox.addItem(dat.getLabel());
            }
            if (def != null) {
                CommonUtil.selectOrAddItem(def.getLabel(), categoryBox);
            }

        } catch (AppException ex) {
            context.showException(ex);
        }

    }

    @Override
    public void applyEntry() {
        // For a new record there is nothing to copy, so the blank subcategory and the preselected
        // default category remain.
        if (item.getIndex() == 0) {
            return;
        }

        OutputSubcategory subkategorie = (OutputSubcategory) item;

        CommonUtil.selectOrAddItem(subkategorie.getCategory(), categoryBox);
        subcategoryField.setText(subkategorie.getSubcategory());
        defaultCheckBox.setSelected(subkategorie.isDefault());
    }

    @Override
    public void writeEntry() {
        // The cast is unconditional, so item must be an OutputSubcategory here, even for a new
        // record.
        OutputSubcategory subkategorie = (OutputSubcategory) item;

        subkategorie.setCategory(CommonUtil.getComboBoxText(categoryBox));
        subkategorie.setSubcategory(subcategoryField.getText());
        subkategorie.setDefault(defaultCheckBox.isSelected());

        // When this record is marked default, every row of the same category in the table is first
        // set to def=0, so that only the record being saved keeps the flag. Single quotes in the
        // category name are doubled to fit the SQL literal, for example Kid's becomes Kid''s.
        if (defaultCheckBox.isSelected()) {
            try {
                String kat = CommonUtil.getComboBoxText(categoryBox);

                // only one default subcategory per category
                Database.executeUpdate(context, "update " + context.getTablePrefix() + "dict_subkat_ausgabe set def=0 where kat='" + kat.replace("'", "''") + "'");
            } catch (AppException ex) {
                context.showException(ex);
                // If the reset fails, the record's default flag is cleared as well, so it does not
                // become a second default.
                subkategorie.setDefault(false);
            }
        }
    }

    @Override
    public boolean validateForm() {
        // FormValidator collects all errors and shows them together at the end.
        FormValidator fvalid = new FormValidator(context);

        fvalid.requireComboBox(categoryBox, context.translate("kategorie"));
        fvalid.requireText(subcategoryField, context.translate("subkategorie"));

        try {
            // The cache is cleared so that the duplicate check reads current data rather than an
            // earlier cached list.
            SubkatAusgabeDao.clearCache();

            String category = CommonUtil.getComboBoxText(categoryBox);

            for (OutputSubcategory sub : (List<OutputSubcategory>) SubkatAusgabeDao.getAll()) {

                // The record being edited is skipped, so saving it under its unchanged name is not
                // reported as a duplicate.
                if (sub.getIndex() == item.getIndex()) {
                    continue;
                }

                // The comparison is exact and case-sensitive: "Food" and "food" under the same
                // category are not treated as duplicates.
                if (sub.getCategory().equals(category)) {
                    if (sub.getSubcategory().equals(subcategoryField.getText())) {
                        fvalid.addError("Die Subkategorie ist bereits vorhanden.");
                        // Stops at the first match, so at most one duplicate error is added.
                        break;
                    }
                }
            }
        } catch (AppException ex) {
            // A load failure is shown and blocks saving, since the duplicate check could not run.
            context.showException(ex);
            return false;
        }

        if (fvalid.hasErrors()) {
            fvalid.showErrors();
            return false;
        }

        return true;
    }

    
    private void setupFocus() {
        FilterBinder.setInitialFocus(this, subcategoryField, 0);
    }
    
        @Override
    public void handleAction(int prop) {
        // Action code 0 saves; any other code is ignored.
        switch (prop) {
            case 0:
                save();
                break;
        }
    }
    
    @Override
    public void setEditable(boolean bln) {
        // Only the save button and the subcategory field are toggled; the category box, folder
        // button and default checkbox stay as they are.
        saveButton.setEnabled(bln);
        
        TextFieldHelper.setEditableState(subcategoryField, bln);
    }
    
    
    private void initComponents() {

        cancelButton = new JButton();
        saveButton = new JButton();
        panel = new JPanel();
        subcategoryLabel = new JLabel();
        subcategoryField = new JTextField();
        categoryLabel = new JLabel();
        categoryBox = new JComboBox<>();
        folderButton = new JButton();
        defaultCheckBox = new JCheckBox();
        changeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        // These fixed texts are replaced by translated ones in initTexts.
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener(this));

        subcategoryLabel.setText("Subkategorie:");

        subcategoryField.setText("jTextField1");

        categoryLabel.setText("Kategorie:");

        categoryBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        folderButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        folderButton.setText("1");
        folderButton.addActionListener(new FolderListener(this));

        defaultCheckBox.setText("Standard");

        // Labels sit right-aligned in one column; beside them are the category box with the folder
        // button, the subcategory field and the default checkbox.
        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(subcategoryLabel)
                                .addComponent(categoryLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(panelLayout.createSequentialGroup()
                                        .addComponent(defaultCheckBox)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(panelLayout.createSequentialGroup()
                                        .addComponent(categoryBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(folderButton))
                                .addComponent(subcategoryField, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE))
                        .addContainerGap())
        );
        panelLayout.setVerticalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(categoryLabel)
                                .addComponent(categoryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(folderButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(subcategoryLabel)
                                .addComponent(subcategoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(defaultCheckBox)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("\u00c4ndern");
        changeButton.addActionListener(new ChangeListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The change button sits on the left, and a stretchable gap pushes save and cancel to the
        // right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(changeButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cancelButton)
                                .addComponent(saveButton)
                                .addComponent(changeButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack() sets the size before the constructor calls centerDialog, which needs that size.
        pack();
    }

    void onCancel(ActionEvent evt) {
        // The dialog is hidden only when clearTransaction returns true; otherwise it stays open.
        if (RecordActions.clearTransaction(context, this, saveState, item)) {
            this.setVisible(false);
        }
    }

    final void onSave(ActionEvent evt) {
        save();
    }

    final void onChange(ActionEvent evt) {
        RecordActions.update(context, this, saveState, item, categoryName, changeButton);
    }

    /**
     * The picked category reaches categoryBox through CategoryResultListener; repaint then
     * refreshes this dialog.
     */
    final void onFolder(ActionEvent evt) {
        CategoryPanel panel = new CategoryPanel(context);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog dialog = new EntryEditDialog(context, panel, new CategoryResultListener(this));
        panel.setTableHandler(dialog);

        dialog.setPreferredWidth(650);
        dialog.display();

        this.repaint();
    }

    @Override
    public boolean display() {
        return ready;
    }

    private void save() {
        context.showWaitCursor(this);
        
        // Only on success is the callback given the record and the dialog hidden; on failure the
        // dialog stays open for correction.
        if (RecordActions.save(context, this, saveState, item, categoryName, changeButton)) {
            callback.onResult(item);
            this.setVisible(false);
        }
        
        // The cursor is reset whether the save succeeded or not.
        context.resetCursor(this);
        
    }

    /**
     * Despite its name, it selects the given text in the category box and then moves focus to the
     * subcategory field.
     */
    public void setSubcategory(String text) {
        CommonUtil.selectOrAddItem(text, categoryBox);
        
        subcategoryField.requestFocus();
    }

}
