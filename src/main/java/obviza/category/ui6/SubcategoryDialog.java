/*
 * Dialog for creating or editing one ServiceSubcategory row: the constructor fills the category
 * box, copies the row into the fields and obtains a TransactionRecord from RecordActions that each
 * later save, update or cancel passes back. Buttons reach the dialog through small listener
 * classes: save calls onOk and confirmAndClose, edit calls onApply, cancel calls onSave, and the
 * folder button opens a category chooser whose handler writes into categoryBox. writeEntry copies
 * the fields back into the row and resets the default flag of the other rows in the category,
 * while validateForm rejects missing input and duplicate names within one category.
 */
package obviza.category.ui6;

import java.awt.event.ActionEvent;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dict.DictSubkatLeistungDao;
import obviza.dict.ServiceCategoryDao;
import obviza.dictionary.ServiceCategory;
import obviza.dictionary.ServiceSubcategory;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.h.records.FormControl;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.h.records.RecordActions;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Subcategory edit dialog for creating or changing one row in
 * {@code dict_subkat_leistung}. It lets the user choose the owning category
 * and subcategory name and can mark the row as the default of its category.
 */
public class SubcategoryDialog extends javax.swing.JDialog implements FormControl, TabHost {

    /**
     * Package-private so CategorySelectionHandler can report errors through it.
     */
    AppState session;

    private String title;

    /**
     * The row being edited; an index of 0 marks a new row, which changes the title and makes
     * applyEntry return early.
     */
    private DataRow item;

    /**
     * Receives the row after a successful save in confirmAndClose.
     */
    private ResultListener listener;

    /**
     * Transaction state returned by RecordActions.loadRecord and passed back on each save, update
     * and cancel.
     */
    private TransactionRecord state;

    /**
     * False until the constructor finishes and while CategorySelectionHandler applies a chooser
     * result; display() returns it.
     */
    boolean initialized = false;
    private javax.swing.JButton folderButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JCheckBox defaultCheckBox;
    /**
     * Package-private so CategorySelectionHandler can select a chosen category in it.
     */
    javax.swing.JComboBox categoryBox;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.JPanel formPanel;
    private javax.swing.JTextField nameField;

    public SubcategoryDialog(AppState session, String title, DataRow item, ResultListener listener) {
        // Modal dialog owned by the session's frame.
        super(session.getFrame(), true);

        // Components must exist before any other step touches them; session, item and listener are
        // assigned next because loadValues and applyEntry read session and item.
        initComponents();
        this.session = session;

        this.title = title;

        this.item = item;
        this.listener = listener;

        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.addEscapeClose(this);
        // The order matters: loadValues fills categoryBox and selects the default category, then
        // applyEntry replaces that choice with the edited row's own category.
        loadValues();
        applyEntry();
        focusField();
        // The returned state is kept for onSave, onApply and confirmAndClose; the edit button is
        // handed over along with the row and title.
        state = RecordActions.loadRecord(session, this, item, title, editButton);

        initialized = true;
    }

    /**
     * Styles the buttons, sets translated texts, replaces the placeholders from initComponents and
     * fills categoryBox with each category label, selecting the one flagged as default.
     */
    private void loadValues() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        categoryLabel.setText(session.translate("kategorie") + ":");
        nameLabel.setText(session.translate("bezeichnung") + ":");
        defaultCheckBox.setText(Messages.getString("standard"));
        editButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));

        // Index 0 means a new row, titled with the create text; any other index gets the change
        // text.
        if (item.getIndex() == 0) {
            setTitle(session.translate("anlegen"));
        } else {
            setTitle(session.translate("aendern"));
        }

        TextFieldHelper.setMaxLength(nameField, 100);
        // Removes the placeholder items from initComponents; the blank first entry stands for no
        // category.
        categoryBox.removeAllItems();
        categoryBox.addItem("");

        // Clears the placeholder text from initComponents; applyEntry fills the field for an
        // existing row.
        nameField.setText("");

        ComponentStyler.setDefaultCursor(categoryBox);
        ComponentStyler.applyButtonStyleVariant(folderButton, 1);
        folderButton.setText("");
        ComponentStyler.setDefaultCursor(nameField);

        try {
            ServiceCategory def = null;

            for (ServiceCategory service : (List<ServiceCategory>) ServiceCategoryDao.getAll()) {
                if (service.isDefault()) {
                    // When several categories are flagged, the last one in list order is selected.
                    def = service;
                }

                categoryBox.addItem(service.getLabel());
            }

            if (def != null) {
                CommonUtil.selectOrAddItem(def.getLabel(), categoryBox);
            }
        } catch (AppException e) {
            // A failed load is shown to the user; categoryBox then keeps the blank entry and any
            // labels added before the failure.
            session.showException(e);
        }
    }

    /**
     * Copies an existing row into the fields, while a new row keeps the values set by loadValues.
     * The cast takes item to be a ServiceSubcategory whenever its index is not 0.
     */
    @Override
    public void applyEntry() {
        if (item.getIndex() == 0) {
            return;
        }

        ServiceSubcategory serviceSubcategory = (ServiceSubcategory) item;
        CommonUtil.selectOrAddItem(serviceSubcategory.getCategory(), categoryBox);
        nameField.setText(serviceSubcategory.getSubcategory());

        defaultCheckBox.setSelected(serviceSubcategory.isDefault());
    }

    /**
     * Copies the fields back into the row. When the default box is checked, the def column is
     * reset on every row of the chosen category in the prefixed dict_subkat_leistung table, so
     * this row can become the only default there.
     */
    @Override
    public void writeEntry() {
        ServiceSubcategory subcategory = (ServiceSubcategory) item;

        subcategory.setCategory(CommonUtil.getComboBoxText(categoryBox));
        subcategory.setSubcategory(nameField.getText());

        subcategory.setDefault(defaultCheckBox.isSelected());

        if (defaultCheckBox.isSelected()) {
            try {
                String category = CommonUtil.getComboBoxText(categoryBox);
                // Quotes are doubled so the category stays a literal in the statement
                String escaped = category == null ? null : category.replace("'", "''");
                // For a category named A'B the condition reads kat='A''B'; the session's table
                // prefix goes in front of the table name.
                String sql = "update " + session.getTablePrefix() + "dict_subkat_leistung set def=0 where kat='" + escaped + "'";
                Database.executeUpdate(session, sql);
            } catch (AppException e) {
                // If the reset fails, the error is shown and this row is written without the
                // default flag, so it does not claim the default while the other rows keep theirs.
                session.showException(e);
                subcategory.setDefault(false);
            }
        }
    }

    /**
     * Collects required-field errors, then checks the current subcategory list for the same name
     * in the same category and shows all errors together; returns true only when none were found.
     */
    @Override
    public boolean validateForm() {
        FormValidator checker = new FormValidator(session);
        checker.requireSelection(categoryBox, session.translate("kategorie"));
        checker.requireText(nameField, session.translate("subkategorie"));

        try {
            DictSubkatLeistungDao.clearCache();
            String category = CommonUtil.getComboBoxText(categoryBox);

            for (ServiceSubcategory serviceSubcategory : (List<ServiceSubcategory>) DictSubkatLeistungDao.getAll()) {
                // Skips the row being edited: when editing row 7 named X in category A, row 7 is
                // ignored so keeping the name is allowed, while another row with A and X adds the
                // error.
                if (serviceSubcategory.getIndex() == item.getIndex()) {
                    continue;
                }

                if (serviceSubcategory.getCategory().equals(category)) {
                    // Names compare exactly and case-sensitively, so X and x in one category both
                    // pass; the loop stops at the first duplicate.
                    if (serviceSubcategory.getSubcategory().equals(nameField.getText())) {
                        checker.addError(Messages.getString("die_subkategorie_ist_bereits_vorhanden."));

                        break;
                    }
                }
            }
        } catch (AppException e) {
            // A failed lookup is shown and the form is rejected without showing the field errors
            // collected so far.
            session.showException(e);
            return false;
        }

        if (checker.hasErrors()) {
            checker.showErrors();
            return false;
        }

        return true;

    }

    private void focusField() {
        FilterBinder.bind(this, nameField, 0);
    }

    /**
     * Only a YES_OPTION answer saves and closes; any other id is ignored.
     */
    @Override
    public void handleAction(int id) {
        if (id == javax.swing.JOptionPane.YES_OPTION) {
            confirmAndClose();
        }
    }

    /**
     * Toggles only the save button and the name field; the category box, folder button and default
     * check box stay as they are.
     */
    @Override
    public void setEditable(boolean b) {
        saveButton.setEnabled(b);
        TextFieldHelper.setEditableState(nameField, b);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Builds the components with placeholder texts and items, which loadValues later replaces
        // with translated texts and real categories.
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        formPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        categoryLabel = new javax.swing.JLabel();
        categoryBox = new javax.swing.JComboBox<>();
        folderButton = new javax.swing.JButton();
        defaultCheckBox = new javax.swing.JCheckBox();
        editButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // The cancel button is wired to SaveListener, which calls onSave.
        cancelButton.addActionListener(new SaveListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        // The save button is wired to OkListener, which calls onOk and saves through
        // confirmAndClose.
        saveButton.addActionListener(new OkListener(this));

        nameLabel.setText("Subkategorie:");

        nameField.setText("jTextField1");

        categoryLabel.setText("Kategorie:");

        categoryBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        folderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        folderButton.setText("1");
        folderButton.addActionListener(new FolderListener(this));

        defaultCheckBox.setText("Standard");

        javax.swing.GroupLayout formLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formLayout);
        formLayout.setHorizontalGroup(
                formLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(formLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(nameLabel)
                                        .addComponent(categoryLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(formLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(formLayout.createSequentialGroup()
                                                .addComponent(defaultCheckBox)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(formLayout.createSequentialGroup()
                                                .addComponent(categoryBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(folderButton))
                                        .addComponent(nameField, javax.swing.GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE))
                                .addContainerGap())
        );
        formLayout.setVerticalGroup(
                formLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(formLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(categoryLabel)
                                        .addComponent(categoryBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(folderButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(nameLabel)
                                        .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(defaultCheckBox)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                                .addComponent(formPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton)
                                        .addComponent(editButton))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>

    /**
     * Cancel path: hides the dialog only when RecordActions.clearTransaction reports success,
     * otherwise it stays open.
     */
    void onSave(ActionEvent evt) {
        if (RecordActions.clearTransaction(session, this, state, item)) {

            setVisible(false);
        }

    }

    final void onOk(ActionEvent evt) {
        confirmAndClose();
    }


    /**
     * Edit button path: hands the row and transaction state to RecordActions.update together with
     * the edit button.
     */
    final void onApply(ActionEvent evt) {
        RecordActions.update(session, this, state, item, title, editButton);
    }

    /**
     * Opens a single-selection category chooser; CategorySelectionHandler writes the picked label
     * into categoryBox, and the dialog is repainted once display() returns.
     */
    final void onChooseFolder(ActionEvent evt) {
        CategoryPanel managePanel = new CategoryPanel(session);
        managePanel.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog selectDialog = new EntryEditDialog(session, managePanel, new CategorySelectionHandler(this));
        managePanel.setHandler(selectDialog);
        selectDialog.setDialogWidth(650);
        selectDialog.display();

        this.repaint();
    }

    /**
     * Reports the initialized flag; it does not show the dialog.
     */
    @Override
    public boolean display() {
        return initialized;
    }


    /**
     * Shows the wait cursor, saves through RecordActions and, only on success, passes the row to
     * the listener and hides the dialog; the cursor is reset whether or not the save succeeded.
     */
    private void confirmAndClose() {
        session.showWaitCursor(this);

        if (RecordActions.save(session, this, state, item, title, editButton)) {
            listener.onResult(item);
            setVisible(false);
        }

        session.resetCursor(this);
    }

    /**
     * Lets a caller preset the category, then moves the focus to the name field for typing the
     * subcategory.
     */
    public void selectCategory(String category) {
        CommonUtil.selectOrAddItem(category, categoryBox);
        nameField.requestFocus();
    }
}
