/*
 * Builds the modal dialog that creates or edits a subcategory row (a CategoryMapping) under a
 * category picked from a combo box. The constructor lays out the components, fills labels and the
 * category list from CategoryDao, and copies an existing row into the fields. It then calls
 * RecordActions.loadRecord, whose TransactionRecord is reused by cancel, edit and save. The dialog
 * passes itself to RecordActions as the FormControl that reads, writes and checks the fields. A
 * successful save hands the same row object to onSaved and hides the dialog. A row index of 0
 * marks a new row.
 */
package obviza.dict.combo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.CategoryDao;
import obviza.dict.SubcategoryDao;
import obviza.dictionary.CategoryMapping;
import obviza.dictionary.DictCategorySet;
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
     * Package-private so listeners in this package can reach the application state.
     */
    AppState context;
    private String categoryName;
    private DataRow subcategory;
    private ResultListener onSaved;
    /**
     * Transaction record returned by RecordActions.loadRecord and passed back to clearTransaction,
     * update and save.
     */
    private TransactionRecord validator;
    /**
     * Returned by display(); it is false while the constructor runs and becomes true once
     * loadRecord has finished.
     */
    boolean saved = false;
    private javax.swing.JButton folderButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JCheckBox defaultCheckBox;
    /**
     * Package-private; after initTexts it holds an empty first entry followed by every category
     * name.
     */
    javax.swing.JComboBox categoryCombo;
    private javax.swing.JLabel subcategoryLabel;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JTextField subcategoryField;

    /**
     * The boolean argument to JDialog makes the dialog modal over the application frame.
     */
    public SubcategoryDialog(AppState context, String categoryName, DataRow subcategory, ResultListener onSaved) {
        super(context.getFrame(), true);

        // Components must exist before anything below touches them. initTexts clears the combo and
        // text field, so applyEntry has to come after it or the loaded values would be wiped.
        initComponents();
        this.context = context;
        this.categoryName = categoryName;
        this.subcategory = subcategory;
        this.onSaved = onSaved;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.addEscapeClose(this);
        initTexts();
        applyEntry();
        setupFocus();
        // Runs only after the fields hold the row's values, and receives editButton along with the
        // dialog and row.
        validator = RecordActions.loadRecord(context, this, subcategory, categoryName, editButton);
        saved = true;
    }

    private void initTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        categoryLabel.setText(context.translate("kategorie") + ":");
        subcategoryLabel.setText(context.translate("subkategorie") + ":");
        defaultCheckBox.setText(Messages.message("standard"));
        editButton.setText(context.translate("aendern"));
        cancelButton.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));

        // Index 0 means a new row, so the title uses the create text; any other index uses the
        // change text.
        if (subcategory.getIndex() == 0) {
            this.setTitle(context.translate("anlegen"));
        } else {
            this.setTitle(context.translate("aendern"));
        }
        TextFieldHelper.setMaxLength(subcategoryField, 100);
        // Drops the designer placeholder items and adds an empty entry first, so no real category
        // is selected unless a default exists.
        categoryCombo.removeAllItems();
        categoryCombo.addItem("");
        subcategoryField.setText("");
        ComponentStyler.setDefaultCursor(categoryCombo);
        // The folder button becomes icon-only, replacing the placeholder text set in
        // initComponents.
        ComponentStyler.applyButtonStyleVariant(folderButton, 1);
        folderButton.setText("");
        ComponentStyler.setDefaultCursor(subcategoryField);

        try {
            DictCategorySet defaultCategory = null;
            // If several categories report isDefault, the last one in the list wins, because the
            // loop keeps overwriting defaultCategory.
            for (DictCategorySet category : (List<DictCategorySet>) CategoryDao.getAll()) {
                if (category.isDefault()) {
                    defaultCategory = category;
                }
                categoryCombo.addItem(category.getCategory());
            }
            if (defaultCategory != null) {
                CommonUtil.selectOrAddItem(defaultCategory.getCategory(), categoryCombo);
            }
        } catch (AppException e) {
            context.showException(e);
        }
    }

    @Override
    public void applyEntry() {
        if (this.subcategory.getIndex() == 0) {
            return;
        }
        CategoryMapping categoryMapping = (CategoryMapping) this.subcategory;
        CommonUtil.selectOrAddItem(categoryMapping.getCategory(), categoryCombo);
        subcategoryField.setText(categoryMapping.getSubcategory());
        defaultCheckBox.setSelected(categoryMapping.isStandard());
    }

    @Override
    public void writeEntry() {
        CategoryMapping categoryMapping = (CategoryMapping) this.subcategory;
        categoryMapping.setCategory(CommonUtil.getComboBoxText(categoryCombo));
        categoryMapping.setSubcategory(subcategoryField.getText());
        categoryMapping.setStandard(defaultCheckBox.isSelected());

        // only one subcategory per category may be the default, so clear the flag on the others
        if (defaultCheckBox.isSelected()) {
            try {
                String cat = CommonUtil.getComboBoxText(categoryCombo);
                if (cat != null) {
                    // Doubles single quotes so the name fits inside the SQL string literal; for
                    // example, Bob's becomes Bob''s.
                    cat = cat.replace("'", "''");
                }
                // Resets def to 0 for every row of the category, including this one in the
                // database. The in-memory row keeps its standard flag.
                Database.executeUpdate(context, "update " + context.getTablePrefix() + "test_dict_subkat_set set def=0 where kat='"
                        + cat + "'");
            } catch (AppException e) {
                context.showException(e);
                // If the reset fails, other rows may still be marked default, so this row is
                // stored as non-default instead.
                categoryMapping.setStandard(false);
            }
        }
    }

    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(context);
        validator.requireSelection(categoryCombo, context.translate("kategorie"));
        validator.requireText(subcategoryField, context.translate("subkategorie"));
        try {
            // Clearing the cache makes getAll reload, so the duplicate check sees rows saved by
            // others.
            SubcategoryDao.clearCache();
            String cat = CommonUtil.getComboBoxText(categoryCombo);
            for (CategoryMapping mapping : (List<CategoryMapping>) SubcategoryDao.getAll()) {
                // Skips the row being edited (same index) and rows of other categories. For
                // example, when editing index 7 as Food/Bread, an index 9 Food/Bread is an error,
                // while Drinks/Bread or Food/bread passes, since equals is case-sensitive.
                if ((mapping.getIndex() == subcategory.getIndex()) || (!mapping.getCategory().equals(cat))) {
                    continue;
                }
                if (mapping.getSubcategory().equals(subcategoryField.getText())) {
                    validator.addError(Messages.message("die_subkategorie_ist_bereits_vorhanden."));
                    break;
                }
            }
        } catch (AppException e) {
            // A lookup failure returns false right away without showing any field errors gathered
            // so far.
            context.showException(e);
            return false;
        }
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void setupFocus() {
        FilterBinder.bindFocus(this, subcategoryField, 0);
    }

    @Override
    public void handleAction(int action) {
        if (action == 0) {
            save();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(subcategoryField, editable);
    }

    private void initComponents() {

        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        contentPanel = new javax.swing.JPanel();
        subcategoryLabel = new javax.swing.JLabel();
        subcategoryField = new javax.swing.JTextField();
        categoryLabel = new javax.swing.JLabel();
        categoryCombo = new javax.swing.JComboBox<>();
        folderButton = new javax.swing.JButton();
        defaultCheckBox = new javax.swing.JCheckBox();
        editButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog, whereas cancel and save only hide
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Each button listener is given this dialog so it can call back into the package-private
        // handlers.
        cancelButton.addActionListener(new CancelListener2(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new PrimaryActionListener(this));

        subcategoryLabel.setText("Subkategorie:");

        subcategoryField.setText("jTextField1");

        categoryLabel.setText("Kategorie:");

        categoryCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        folderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        folderButton.setText("1");
        folderButton.addActionListener(new RemoveActionListener(this));

        defaultCheckBox.setText("Standard");

        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // Labels share a right-aligned first column. The second column stacks the checkbox, the
        // stretchable combo with the folder button beside it, and the subcategory field with a
        // preferred width of 326.
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(subcategoryLabel)
                                        .addComponent(categoryLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                .addComponent(defaultCheckBox)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                .addComponent(categoryCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(folderButton))
                                        .addComponent(subcategoryField, javax.swing.GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Rows run top to bottom: category with folder button, then subcategory, then the default
        // checkbox, each row aligned on its text baseline.
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(categoryLabel)
                                        .addComponent(categoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(folderButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(subcategoryLabel)
                                        .addComponent(subcategoryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(defaultCheckBox)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new AddActionListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Edit sits at the left of the bottom bar, and a stretchable gap pushes save and cancel to
        // the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(editButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(saveButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(contentPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton)
                                        .addComponent(editButton))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes of the layout above.
        pack();
    }

    void onCancel(ActionEvent evt) {
        // The dialog hides only when clearTransaction returns true; otherwise it stays open with
        // its contents intact.
        if (RecordActions.clearTransaction(context, this, validator, subcategory)) {
            setVisible(false);
        }
    }

    final void onSave(ActionEvent evt) {
        save();
    }

    final void onEdit(ActionEvent evt) {
        // Passes editButton along with the transaction record so RecordActions can act on it.
        RecordActions.update(context, this, validator, subcategory, categoryName, editButton);
    }

    final void onFolderBrowse(ActionEvent evt) {
        // Opens a ComboPanel picker in single-selection mode inside an EntryEditDialog, whose
        // EntryResultCallback is tied to this dialog.
        ComboPanel settings = new ComboPanel(context);
        settings.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(
                context,
                settings,
                new EntryResultCallback(this));

        // The selection handler is the EntryEditDialog itself, so it can only be set after that
        // dialog has been created.
        settings.setSelectionHandler(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        this.repaint();
    }

    @Override
    public boolean display() {
        return saved;
    }

    private void save() {
        // Shows the wait cursor for the whole save attempt. On success, onSaved receives the same
        // row object writeEntry filled in, and the dialog hides. The cursor is reset in both
        // outcomes.
        context.showWaitCursor(this);
        if (RecordActions.save(context, this, validator, subcategory, categoryName, editButton)) {
            onSaved.onResult(subcategory);
            this.setVisible(false);
        }
        context.resetCursor(this);
    }

    /**
     * The parameter shadows the categoryName field, which is left unchanged. The name is selected
     * in the combo (added if absent), and focus moves to the subcategory field for the next input.
     */
    public void selectCategory(String categoryName) {
        CommonUtil.selectOrAddItem(categoryName, categoryCombo);
        subcategoryField.requestFocus();
    }
}
