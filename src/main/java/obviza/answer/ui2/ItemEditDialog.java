/*
 * Modal dialog that creates or edits one DictionarySet record. The constructor builds the Swing
 * form, resets its labels and fields, and loads either the record's values or a freshly generated
 * number. It then asks RecordActions for a TransactionRecord, and the edit, save and cancel
 * buttons pass that record back to RecordActions. The FormControl methods move data between form
 * and record (applyEntry, writeEntry), check the input (validateForm) and lock or unlock it
 * (setEditable); RecordActions receives the dialog itself alongside the record. A row whose index
 * is 0 is treated as new throughout, and each successful save hands the item to the
 * ResultListener.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.dictionary.DictionarySet;
import obviza.dictionary.TransactionRecord;
import obviza.dict.combo.ComboBoxUtil;
import obviza.table.popup.DialogUtils;
import obviza.settings2.NumberGenerator;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Dialog for creating or editing a single item record.
 * Provides optional extra fields and a free-text description.
 */
public class ItemEditDialog extends javax.swing.JDialog implements TabHost, FormControl {

    /**
     * Application context, used for translation, error display, the owning frame, the cursor and
     * the current profile's user name.
     */
    private AppState context;
    private String taskId;
    /**
     * Record being created or edited; index 0 marks a new one. Both writeEntry and the edit branch
     * of applyEntry cast it to DictionarySet.
     */
    private DataRow item;
    /**
     * Receives the item after every successful save, whether or not the dialog stays open.
     */
    private ResultListener saver;
    /**
     * Creation time that writeEntry writes to the record. It starts as the moment populateFields
     * ran and is replaced by the stored value when an existing record is loaded.
     */
    private Timestamp createdAt;
    private Timestamp modifiedAt;
    /**
     * Transaction handle from RecordActions.loadRecord, passed back to update, save and
     * clearTransaction. It changes only in the constructor and when a save keeps the dialog open.
     */
    private TransactionRecord saveState;
    /**
     * Becomes true only at the end of the constructor. Anything that receives the dialog while it
     * is still being built, including the loadRecord call, sees display() return false.
     */
    private boolean initialized = false;
    /**
     * Optional category and subcategory chosen by the caller; null or empty means no preset.
     * applyEntry applies them after the record's own values, so they take precedence over stored
     * ones.
     */
    private String presetCategory;
    private String presetSubcategory;

    /**
     * Creates a new ItemEditDialog.
     */
    public ItemEditDialog(AppState context, String taskId, DataRow item, ResultListener saver, String presetCategory, String presetSubcategory) {
        super(context.getFrame(), true);
        // The components must exist before any of the steps below touch them.
        initComponents();
        this.context = context;
        this.taskId = taskId;
        this.item = item;
        this.saver = saver;
        this.presetCategory = presetCategory;
        this.presetSubcategory = presetSubcategory;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.addEscapeClose(this);
        // The order matters. populateFields clears the placeholder text and fills the category
        // lists before applyEntry writes values into them, and loadRecord runs last so it sees a
        // fully loaded form.
        populateFields();
        applyEntry();
        installNavigation();
        saveState = RecordActions.loadRecord(context, this, item, taskId, editButton);
        initialized = true;
    }

    /**
     * Prepares the form independently of the record: translated labels and title, empty text
     * fields, combo boxes whose first entry is an empty string, and the category list plus a
     * subcategory list filtered by the category selected after filling.
     */
    private void populateFields() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        numberLabel.setText(Messages.getString("nummer") + ":");
        titleLabel.setText(Messages.getString("bezeichnung") + ":");
        categoryLabel.setText(Messages.getString("kategorie") + ":");
        subcategoryLabel.setText(Messages.getString("subkategorie") + ":");
        field1Label.setText(Messages.getString("zusatzfeld_1") + ":");
        field2Label.setText(Messages.getString("zusatzfeld_2") + ":");
        field3Label.setText(Messages.getString("zusatzfeld_3") + ":");
        descriptionLabel.setText(Messages.getString("beschreibung") + ":");
        editButton.setText(context.translate("aendern"));
        cancelButton.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));
        // Index 0 selects the create title; any other index selects the edit title.
        if (item.getIndex() == 0) {
            setTitle(context.translate("anlegen"));
        } else {
            setTitle(context.translate("aendern"));
        }
        // Default timestamps for a new record; for an existing one, applyEntry overwrites both
        // from the stored row.
        createdAt = new Timestamp(System.currentTimeMillis());
        modifiedAt = createdAt;
        // The number field accepts at most 100 characters.
        TextFieldHelper.setMaxLength(numberField, 100);
        // Clearing the fields replaces the placeholder text set when the components were created.
        numberField.setText("");
        titleField.setText("");
        field3Field.setText("");
        field2Field.setText("");
        field1Field.setText("");
        descriptionArea.setText("");
        // The leading empty entry lets a combo box show no category or subcategory.
        // onChooseSubcategory relies on that empty text to refuse a subcategory choice.
        categoryCombo.removeAllItems();
        categoryCombo.addItem("");
        subcategoryCombo.removeAllItems();
        subcategoryCombo.addItem("");
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(titleField);
        ComponentStyler.setDefaultCursor(field3Field);
        ComponentStyler.setDefaultCursor(field2Field);
        ComponentStyler.setDefaultCursor(field1Field);
        ComponentStyler.setDefaultCursor(descriptionArea);
        ComponentStyler.setDefaultCursor(categoryCombo);
        ComponentStyler.applyButtonStyleVariant(categoryButton, 1);
        categoryButton.setText("");
        ComponentStyler.setDefaultCursor(subcategoryCombo);
        ComponentStyler.applyButtonStyleVariant(subcategoryButton, 1);
        subcategoryButton.setText("");
        ComboBoxUtil.fillComboBox(categoryCombo);
        // The subcategory list is filtered by the text of the category selected once the category
        // list is filled, and that text may be empty.
        String category = CommonUtil.getComboBoxText(categoryCombo);
        ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, category);
    }

    /**
     * A new record gets a generated number and a title made of a translated word, a space and that
     * number. An existing record fills every field from the DictionarySet. Presets are applied
     * last in both cases.
     */
    @Override
    public void applyEntry() {
        if (this.item.getIndex() == 0) {
            // New item: use the next object number
            try {
                String number = NumberGenerator.nextObjectNumber(taskId);
                numberField.setText(number);
                titleField.setText(Messages.getString("aufgabenset") + " " + number);
            } catch (AppException ex) {
                // On failure the error is shown and both the number and the title stay empty.
                context.showException(ex);
            }
            // Stored timestamps and values are only applied when editing an existing record.
        } else {
            createdAt = ((DictionarySet) item).getCreatedAtTimestamp();
            modifiedAt = ((DictionarySet) item).getUpdatedAtTimestamp();
            DictionarySet dictionarySet = (DictionarySet) this.item;
            numberField.setText(dictionarySet.getObjectNumber());
            titleField.setText(dictionarySet.getName());
            // The category is selected before the subcategory list is refilled for it. The stored
            // subcategory is selected or added only after that refill, so it lands in the list
            // belonging to this category.
            CommonUtil.selectOrAddItem(dictionarySet.getCategory(), categoryCombo);
            ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, dictionarySet.getCategory());
            CommonUtil.selectOrAddItem(dictionarySet.getSubcategory(), subcategoryCombo);
            descriptionArea.setText(dictionarySet.getDescription());
            field1Field.setText(dictionarySet.getExtraField1());
            field2Field.setText(dictionarySet.getExtraField2());
            field3Field.setText(dictionarySet.getExtraField3());
        }
        // A preset category replaces the selected category and rebuilds the subcategory list for
        // it. Any preset subcategory is selected only after that rebuild.
        if (presetCategory != null && !presetCategory.isEmpty()) {
            CommonUtil.selectOrAddItem(presetCategory, categoryCombo);
            ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, presetCategory);
        }
        if (presetSubcategory != null && !presetSubcategory.isEmpty()) {
            CommonUtil.selectOrAddItem(presetSubcategory, subcategoryCombo);
        }
    }

    @Override
    public void writeEntry() {
        // The unconditional cast requires the item to be a DictionarySet for new rows too.
        DictionarySet dictionarySet = (DictionarySet) this.item;
        dictionarySet.setCreatedAt(createdAt);
        if (dictionarySet.getIndex() == 0) {
            dictionarySet.setUpdatedAt(createdAt);
            // Only a new record takes the current profile user as creator; the updater is set on
            // every call.
            dictionarySet.setCreatedBy(context.getProfile().getUserName());
        } else {
            dictionarySet.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
        }
        dictionarySet.setObjectNumber(numberField.getText());
        dictionarySet.setUpdatedBy(context.getProfile().getUserName());
        dictionarySet.setName(titleField.getText());
        dictionarySet.setCategory(CommonUtil.getComboBoxText(categoryCombo));
        dictionarySet.setSubcategory(CommonUtil.getComboBoxText(subcategoryCombo));
        dictionarySet.setDescription(descriptionArea.getText());
        dictionarySet.setExtraField1(field1Field.getText());
        dictionarySet.setExtraField2(field2Field.getText());
        dictionarySet.setExtraField3(field3Field.getText());
    }

    @Override
    public boolean validateForm() {
        // An AppException from the number check is shown and refuses the save, as the number could
        // not be checked. Otherwise only errors collected in the validator decide the result, and
        // the number must also be non-empty.
        FormValidator validator = new FormValidator(context);
        try {
            validator.checkNumber(taskId, item.getIndex(), numberField);
        } catch (AppException ex) {
            context.showException(ex);
            return false;
        }
        validator.checkField(numberField, context.translate("nummer"));
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Binds the five single-line text fields with FilterBinder, each with argument 0. The
     * description area and the two combo boxes are not bound.
     */
    private void installNavigation() {
        ItemEditDialog dialog = this;
        FilterBinder.bind(dialog, numberField, 0);
        FilterBinder.bind(dialog, titleField, 0);
        FilterBinder.bind(dialog, field3Field, 0);
        FilterBinder.bind(dialog, field2Field, 0);
        FilterBinder.bind(dialog, field1Field, 0);
    }

    @Override
    public void handleAction(int result) {
        // Only result 0 triggers a save. The save runs without reloading the transaction and hides
        // the dialog on success; on failure the dialog stays open with its input, and any other
        // result is ignored.
        if (result == 0) {
            if (save(false)) {
                setVisible(false);
            }
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // Only the save button and the number field change state here; the other fields and combo
        // boxes keep their current editability.
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(numberField, editable);
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        formPanel = new javax.swing.JPanel();
        numberLabel = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        titleLabel = new javax.swing.JLabel();
        categoryLabel = new javax.swing.JLabel();
        subcategoryLabel = new javax.swing.JLabel();
        subcategoryCombo = new javax.swing.JComboBox<>();
        categoryCombo = new javax.swing.JComboBox<>();
        titleField = new javax.swing.JTextField();
        categoryButton = new javax.swing.JButton();
        subcategoryButton = new javax.swing.JButton();
        field1Label = new javax.swing.JLabel();
        field2Label = new javax.swing.JLabel();
        field3Label = new javax.swing.JLabel();
        field1Field = new javax.swing.JTextField();
        field2Field = new javax.swing.JTextField();
        field3Field = new javax.swing.JTextField();
        descriptionScroll = new javax.swing.JScrollPane();
        descriptionArea = new javax.swing.JTextArea();
        descriptionLabel = new javax.swing.JLabel();
        editButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog directly, without passing through
        // onCancel and clearTransaction.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(this::onCancel);

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(this::onSave);

        numberLabel.setText("Nummer:");

        // This placeholder, the other field placeholders and the combo models are all cleared by
        // populateFields before the dialog is shown.
        numberField.setText("jTextField1");

        titleLabel.setText("Bezeichnung:");

        categoryLabel.setText("Kategorie:");

        subcategoryLabel.setText("Subkategorie:");

        subcategoryCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        categoryCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        titleField.setText("jTextField2");

        categoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        categoryButton.setText("1");
        categoryButton.addActionListener(this::onChooseCategory);

        subcategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        subcategoryButton.setText("2");
        subcategoryButton.addActionListener(this::onChooseSubcategory);

        field1Label.setText("Zusatzfeld 1:");

        field2Label.setText("Zusatzfeld 2:");

        field3Label.setText("Zusatzfeld 3:");

        field1Field.setText("jTextField5");

        field2Field.setText("jTextField4");

        field3Field.setText("jTextField3");

        descriptionArea.setColumns(20);
        // Uses the text-field font so the description matches the single-line fields.
        descriptionArea.setFont(javax.swing.UIManager.getFont("TextField.font"));
        descriptionArea.setRows(5);
        descriptionScroll.setViewportView(descriptionArea);

        descriptionLabel.setText("Beschreibung:");

        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(subcategoryLabel)
                                        .addComponent(categoryLabel)
                                        .addComponent(titleLabel)
                                        .addComponent(numberLabel)
                                        .addComponent(field1Label)
                                        .addComponent(field2Label)
                                        .addComponent(field3Label)
                                        .addComponent(descriptionLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(titleField)
                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addComponent(subcategoryCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(categoryCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(categoryButton, javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addComponent(subcategoryButton, javax.swing.GroupLayout.Alignment.TRAILING)))
                                        .addComponent(field3Field)
                                        .addComponent(field2Field)
                                        .addComponent(field1Field)
                                        .addComponent(descriptionScroll))
                                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(numberLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(titleLabel)
                                        .addComponent(titleField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(categoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(categoryButton))
                                        .addComponent(categoryLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(subcategoryButton)
                                        .addComponent(subcategoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(subcategoryLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(field1Label)
                                        .addComponent(field3Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(field2Label)
                                        .addComponent(field2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(field3Label)
                                        .addComponent(field1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                .addComponent(descriptionLabel)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(descriptionScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE))
                                .addContainerGap())
        );

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(this::onEdit);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(editButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 108, Short.MAX_VALUE)
                                .addComponent(saveButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
                        .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton)
                                        .addComponent(editButton))
                                .addContainerGap())
        );

        pack();
    }

    private void onCancel(ActionEvent event) {
        // The dialog hides only when clearTransaction returns true; on false it stays open.
        if (RecordActions.clearTransaction(context, this, saveState, item)) {
            setVisible(false);
        }
    }

    private void onSave(ActionEvent event) {
        // Saves without keepOpen, so no new transaction record is loaded before the dialog hides.
        // A failed save leaves the dialog open.
        if (save(false)) {
            setVisible(false);
        }
    }

    final void onEdit(ActionEvent event) {
        // saveState is not replaced here; only the constructor and save(true) assign it.
        RecordActions.update(context, this, saveState, item, taskId, editButton);
    }

    final void onChooseCategory(ActionEvent event) {
        // A null choice leaves both combo boxes unchanged. A chosen category is selected or added,
        // and the subcategory list is rebuilt for it; the repaint runs in both cases.
        String chosen = ComboBoxUtil.chooseItem();
        if (chosen != null) {
            CommonUtil.selectOrAddItem(chosen, categoryCombo);
            ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, chosen);
        }
        repaint();
    }

    final void onChooseSubcategory(ActionEvent event) {
        String category = CommonUtil.getComboBoxText(categoryCombo);
        // A subcategory can only be chosen within a category. With the empty entry selected, an
        // error is shown and the chooser is not opened.
        if (category.isEmpty()) {
            context.showError(Messages.getString("bitte_zuerst_eine_kategorie_auswaehlen."));
            return;
        }
        String subcategory = ComboBoxUtil.chooseItemFor(category);
        if (subcategory != null) {
            CommonUtil.selectOrAddItem(subcategory, subcategoryCombo);
        }
        repaint();
    }

    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Save item permanently.
     */
    public boolean save(boolean keepOpen) {
        // The wait cursor is shown for the duration of the save and reset afterwards, whatever the
        // outcome.
        context.showWaitCursor();
        boolean saved = RecordActions.save(context, this, saveState, item, taskId, editButton);
        // On success the listener gets the item first. With keepOpen, a fresh transaction record
        // is loaded so further edits in the still open dialog use the new handle.
        if (saved) {
            saver.onResult(item);
            if (keepOpen) {
                saveState = RecordActions.loadRecord(context, this, item, taskId, editButton);
            }
        }
        context.resetCursor();
        return saved;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    /**
     * Both combo boxes hold strings, and after populateFields the first entry of each is the empty
     * string.
     */
    private javax.swing.JComboBox categoryCombo;
    private javax.swing.JButton categoryButton;
    private javax.swing.JLabel descriptionLabel;
    private javax.swing.JScrollPane descriptionScroll;
    private javax.swing.JButton editButton;
    private javax.swing.JLabel field1Label;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.JLabel subcategoryLabel;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JLabel field2Label;
    private javax.swing.JLabel field3Label;
    private javax.swing.JPanel formPanel;
    private javax.swing.JTextArea descriptionArea;
    private javax.swing.JTextField numberField;
    private javax.swing.JTextField titleField;
    private javax.swing.JTextField field3Field;
    private javax.swing.JTextField field2Field;
    private javax.swing.JTextField field1Field;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton subcategoryButton;
    private javax.swing.JComboBox subcategoryCombo;
    // End of variables declaration//GEN-END:variables
}
