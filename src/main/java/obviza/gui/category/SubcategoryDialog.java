/*
 * Modal form for creating or editing one time-account subcategory: its category, its name and a
 * default flag. The constructor builds the components, fills the category combo from the DAO,
 * copies the existing entry into the fields and then loads a transaction record through
 * RecordActions. Save, change and cancel go through RecordActions, which calls back into this
 * dialog as a FormControl through validateForm, writeEntry, applyEntry and setEditable. A saved
 * item is handed to the result listener, and the dialog then hides. A row with index 0 is treated
 * as new throughout.
 */
package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Translator.Messages;
import obviza.dict.SubkatZeitkontoDao;
import obviza.dict.TimeAccountCategoryDao;
import obviza.dictionary.TimeAccountCategory;
import obviza.dictionary.TimeAccountSubcategory;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.CommonUtil;
import obviza.ui3.TextFieldHelper;

public class SubcategoryDialog extends JDialog implements TabHost, FormControl {

    /**
     * display() returns this flag. It is false until the constructor finishes and briefly false
     * while a browse result is applied.
     */
    boolean saved = false;
    /**
     * The row being edited. writeEntry and applyEntry cast it to TimeAccountSubcategory.
     */
    private DataRow item;
    private String dictionaryName;
    private ResultListener listener;
    /**
     * Transaction handle from RecordActions.loadRecord, passed back to its save, update and
     * clearTransaction calls.
     */
    private TransactionRecord record;
    AppState app;
    private JButton browseButton;
    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    JComboBox categoryCombo;
    private JLabel subcategoryLabel;
    private JLabel categoryLabel;
    private JPanel formPanel;
    private JTextField subcategoryField;

    public SubcategoryDialog(AppState appState, final String dictionaryName, DataRow dataRow,
            ResultListener resultListener) {
        // The second argument makes the dialog modal, so setVisible(true) blocks its caller until
        // save or cancel hides it.
        super(appState.getFrame(), true);
        // Components must exist before the escape bindings and field setup below touch them.
        buildLayout();
        app = appState;
        this.dictionaryName = dictionaryName;
        this.item = dataRow;
        this.listener = resultListener;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.addEscapeClose(this);
        // populateFields runs before applyEntry. The combo is filled and set to the default
        // category first, and an existing entry's category then overrides that choice.
        populateFields();
        applyEntry();
        installFocus();
        // The record is loaded last, once the fields hold the entry's values. The change button is
        // passed along with it.
        record = RecordActions.loadRecord(app, this, dataRow, dictionaryName, changeButton);
        // saved becomes true only here, so display() returns false for as long as construction is
        // still running.
        saved = true;
    }

    private void populateFields() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);
        categoryLabel.setText(app.translate("kategorie") + ":");
        subcategoryLabel.setText(app.translate("subkategorie") + ":");
        defaultCheckBox.setText(Messages.get("standard"));
        changeButton.setText(this.app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        // An index of 0 marks a new row and gives the create title. Any other index gives the edit
        // title.
        if (this.item.getIndex()==0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(this.app.translate("aendern"));
        }
        // Subcategory names are capped at 100 characters in the text field.
        TextFieldHelper.setMaxLength(subcategoryField, 100);
        // The placeholder items set in buildLayout are removed, and a blank entry is put first.
        categoryCombo.removeAllItems();
        categoryCombo.addItem("");
        subcategoryField.setText("");
        ComponentStyler.setDefaultCursor(categoryCombo);
        // The browse button gets style variant 1, and its placeholder text is cleared so only the
        // icon shows.
        ComponentStyler.applyButtonStyleVariant(browseButton, 1);
        browseButton.setText("");
        ComponentStyler.setDefaultCursor(subcategoryField);
        try {
            TimeAccountCategory defaultItem = null;
            // Same fill as ComboBoxHelper.fillCategoryCombo: every label is added, and the last
            // category flagged default is selected.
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
            app.showException(ex);
        }
    }

    @Override
    public void applyEntry() {
        // New rows keep the blank field and the default category chosen in populateFields.
        if (this.item.getIndex()==0) {
            return;
        }
        TimeAccountSubcategory entry = (TimeAccountSubcategory) this.item;
        // A category that is not among the loaded labels is added to the combo rather than
        // dropped.
        CommonUtil.selectOrAddItem(entry.getCategory(), categoryCombo);
        subcategoryField.setText(entry.getSubcategory());
        defaultCheckBox.setSelected(entry.isDefault());
    }

    @Override
    public void writeEntry() {
        // Copies the form values into the item. The caller then persists it.
        TimeAccountSubcategory entry = (TimeAccountSubcategory) this.item;
        entry.setCategory(CommonUtil.getComboBoxText(categoryCombo));
        entry.setSubcategory(subcategoryField.getText());
        entry.setDefault(defaultCheckBox.isSelected());
        // Before this entry is stored as default, every subcategory of the same category in the
        // prefixed dict_subkat_zeitkonto table gets def=0, so that category keeps at most one
        // default.
        if (defaultCheckBox.isSelected()) {
            try {

                final String category = CommonUtil.getComboBoxText(categoryCombo);
                // quotes are doubled so the category stays a single SQL literal
                final String escapedCategory = category == null ? null : category.replace("'", "''");
                Database.executeUpdate(this.app,
                        "update " + this.app.getTablePrefix() + "dict_subkat_zeitkonto set def=0 where kat='" + escapedCategory + "'");

            } catch (AppException ex) {
                app.showException(ex);
                // If clearing the other defaults fails, this entry is stored as non-default
                // instead.
                entry.setDefault(false);
            }
        }
    }

    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(app);
        // Both the category and the subcategory name are required; empty values are recorded as
        // errors.
        validator.require(categoryCombo, app.translate("kategorie"));
        validator.require(subcategoryField, app.translate("subkategorie"));
        try {
            // The cache is cleared so that the duplicate check sees rows saved since the last
            // load.
            SubkatZeitkontoDao.clearCache();
            final String category = CommonUtil.getComboBoxText(categoryCombo);
            for (TimeAccountSubcategory allGlSubcategoryEntry :
                    (List<TimeAccountSubcategory>) SubkatZeitkontoDao.getAll()) {
                // The row with the item's own index is skipped, so an unchanged entry is not
                // reported as its own duplicate. Editing index 7 to (Work, Meeting) fails if index
                // 5 already holds (Work, Meeting). The comparison is case-sensitive.
                if (allGlSubcategoryEntry.getIndex()!=item.getIndex()) {
                    if (allGlSubcategoryEntry.getCategory().equals(category)) {
                        if (allGlSubcategoryEntry.getSubcategory().equals(subcategoryField.getText())) {
                            validator.addError(Messages.get("die_subkategorie_ist_bereits_vorhanden."));
                            // One duplicate is enough, so the scan stops at the first match.
                            break;
                        }
                    }
                }
            }
        } catch (AppException ex) {
            // A DAO failure shows the exception and rejects the form without showing the
            // validator's errors.
            app.showException(ex);
            return false;
        }

        // All collected errors are shown together, and the form is rejected.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void installFocus() {
        // The 0 passed here is the only action code that handleAction acts on.
        FilterBinder.bind(this, subcategoryField, 0);
    }

    @Override
    public void handleAction(int action) {
        // Action 0 saves. All other codes are ignored.
        if (action==0) {
            save();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // Only the save button and the subcategory field follow the editable state. The category
        // combo and the browse button stay usable.
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(subcategoryField, editable);
    }

    private void buildLayout() {
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        subcategoryLabel = new JLabel();
        subcategoryField = new JTextField();
        categoryLabel = new JLabel();
        categoryCombo = new JComboBox<>();
        browseButton = new JButton();
        defaultCheckBox = new JCheckBox();
        changeButton = new JButton();

        // Closing the window disposes it without going through onCancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onSave(evt);
            }
        });

        subcategoryLabel.setText("Subkategorie:");

        // Placeholder text, cleared by populateFields.
        subcategoryField.setText("jTextField1");

        categoryLabel.setText("Kategorie:");

        // Placeholder items, removed by populateFields.
        categoryCombo.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));

        browseButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        // Placeholder text, cleared by populateFields.
        browseButton.setText("1");
        browseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onBrowse(evt);
            }
        });

        defaultCheckBox.setText("Standard");

        // Form grid: labels sit right-aligned in one column and inputs in the next. The combo
        // stretches, with the browse button beside it.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(subcategoryLabel)
                                .addComponent(categoryLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(formPanelLayout.createSequentialGroup()
                                        .addComponent(defaultCheckBox)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(formPanelLayout.createSequentialGroup()
                                        .addComponent(categoryCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(browseButton))
                                .addComponent(subcategoryField, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE))
                        .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(categoryLabel)
                                .addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(browseButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(subcategoryLabel)
                                .addComponent(subcategoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(defaultCheckBox)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("\u00c4ndern");
        changeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onChange(evt);
            }
        });

        // Content pane: the form panel sits above a button row, with change on the left and save
        // and cancel on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(changeButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cancelButton)
                                .addComponent(saveButton)
                                .addComponent(changeButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void onCancel(ActionEvent evt) {
        // The dialog is hidden only when clearTransaction returns true. Otherwise it stays open.
        if (RecordActions.clearTransaction(app, this, record, item)) {
            setVisible(false);
        }
    }

    final void onSave(ActionEvent evt) {
        save();
    }

    final void onChange(ActionEvent evt) {
        // Hands the current record and item to RecordActions.update together with the change
        // button.
        RecordActions.update(app, this, record, item, dictionaryName, changeButton);
    }

    final void onBrowse(ActionEvent evt) {
        // Opens a single-selection category picker. A picked TimeAccountCategory becomes the
        // combo's selection.
        final CategoryPanel panel = new CategoryPanel(app);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(app, panel, new ResultListener(){

            private void handleItem(DataRow row) {
                if (row instanceof TimeAccountCategory) {
                    TimeAccountCategory category = (TimeAccountCategory)row;
                    CommonUtil.selectOrAddItem(category.getLabel(), categoryCombo);
                } else {
                    app.showError("CAST: " + row.getClass().toString());
                }

            }

            @Override
            public void onResult(Object result) {
                if (result!=null) {
                    if (result instanceof DataRow) {
                        DataRow row = (DataRow)result;
                        // saved is false while the picked label is applied and is set back to true
                        // afterwards.
                        saved = false;
                        handleItem(row);
                        saved = true;
                    } else if (result instanceof List) {
                        // multiple selections are not applied
                        for (Object timeAccount : (List<?>) result) {
                        }
                    }

                }
            }
        });
        panel.setDialog(dialog);
        dialog.setPreferredWidth(650);
        // The combo is updated by the listener. Afterwards the dialog is repainted.
        dialog.display();
        this.repaint();
    }

    @Override
    public boolean display() {
        // Reports the saved flag and does not show the dialog.
        return saved;
    }

    private void save() {
        // The wait cursor is reset after the save attempt, whether it succeeds or fails.
        app.showWaitCursor(this);
        if (RecordActions.save(app, this, record, item, dictionaryName, changeButton)) {
            // On success the listener receives the same item object that was edited, and the
            // dialog then hides.
            listener.onResult(item);
            setVisible(false);
        }
        app.resetCursor(this);
    }

    public void selectCategory(String category) {
        // Selects the given category, adding it to the combo if missing, and moves focus to the
        // subcategory field. NewSubcategoryAction calls it to preselect its panel's category.
        CommonUtil.selectOrAddItem(category, categoryCombo);
        subcategoryField.requestFocus();
    }
}
