package obviza.category.ui4;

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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.DictKatBiblitemDao;
import obviza.dict.SubkatDao2;
import obviza.dictionary.BiblItemCategory;
import obviza.dictionary.BiblioItemSubcategory;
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

/**
 * Modal dialog for editing biblio item subcategory dictionary entries
 * (Subkategorien).
 * <p>
 * Each subcategory belongs to a category chosen from the category
 * combo box.
 * </p>
 * <p>
 * Delegates all save, edit, and clear transaction logic to
 * {@link RecordActions}.
 * </p>
 *
 * @see RecordActions
 * @see BiblioItemSubcategory
 */
public class SubcategoryDialog extends JDialog implements TabHost, FormControl {

    /** Application state and database access. */
    AppState app;

    /** Parent name passed on to the record actions. */
    private String parentName;

    /** The subcategory record being edited. */
    private DataRow item;

    /** Callback invoked after a successful save. */
    private ResultListener callback;

    /** Transaction handle returned by {@link RecordActions#loadRecord}. */
    private TransactionRecord handler;

    /** {@code true} once initialization is complete; cleared while a picked category is applied. */
    boolean ready = false;

    /** Form components. */
    private JButton folderButton;
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    JComboBox categoryBox;
    private JLabel subcategoryLabel;
    private JLabel categoryLabel;
    private JPanel panel;
    private JTextField nameField;

    /**
     * Creates the subcategory dialog and initializes form fields,
     * listeners, and focus handling.
     *
     * @param app        the application state
     * @param parentName the parent name
     * @param item       the subcategory record to edit
     * @param callback   invoked after a successful save
     */
    public SubcategoryDialog(AppState app,
            String parentName,
            DataRow item,
            ResultListener callback) {
        super(app.getFrame(), true);
        initComponents();

        this.app = app;
        this.parentName = parentName;
        this.item = item;
        this.callback = callback;

        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.addEscapeClose(this);
        populate();
        applyEntry();
        setupFocus();

        handler = RecordActions.loadRecord(
                app, this, item, parentName, editButton);

        ready = true;
    }

    /** Populates the form with styled components, translated labels and the category list. */
    private void populate() {

        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        categoryLabel.setText(Messages.text("kategorie") + ":");
        subcategoryLabel.setText(Messages.text("subkategorie") + ":");
        defaultCheckBox.setText(Messages.text("standard"));

        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));

        if (item.getIndex() == 0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }

        TextFieldHelper.setMaxLength(nameField, 100);

        categoryBox.removeAllItems();
        categoryBox.addItem("");

        nameField.setText("");
        ComponentStyler.setDefaultCursor(categoryBox);
        ComponentStyler.applyButtonStyleVariant(folderButton,1);
        folderButton.setText("");
        ComponentStyler.setDefaultCursor(nameField);

        try {
            BiblItemCategory def = null;
            List<BiblItemCategory> kategorien =
                    DictKatBiblitemDao.getAll();
            for (BiblItemCategory k : kategorien) {
                if (k.isDefault()) {
                    def = k;
                }
                categoryBox.addItem(k.getLabel());
            }
            if (def != null) {
                CommonUtil.selectOrAddItem(def.getLabel(), categoryBox);
            }

        } catch (AppException ex) {
            app.showException(ex);
        }
    }

    /**
     * Fills the form fields from the current record.
     * Does nothing when the record is new (index 0).
     */
    @Override
    public void applyEntry() {
        if (item.getIndex() == 0) {
            return;
        }
        BiblioItemSubcategory ds = (BiblioItemSubcategory) item;
        CommonUtil.selectOrAddItem(ds.getCategory(), categoryBox);
        nameField.setText(ds.getSubcategory());
        defaultCheckBox.setSelected(ds.isDefault());
    }

    /** Reads the current form values into the record. */
    @Override
    public void writeEntry() {
        final BiblioItemSubcategory bis = (BiblioItemSubcategory) item;

        bis.setCategory(CommonUtil.getComboBoxText(categoryBox));
        bis.setSubcategory(nameField.getText());
        bis.setDefault(defaultCheckBox.isSelected());

        if (defaultCheckBox.isSelected()) {
            try {
                String s = CommonUtil.getComboBoxText(categoryBox);
                // single quotes are doubled so the value stays inside the string literal
                String kat = s == null ? null : s.replace("'", "''");
                String sql = "update "
                        + app.getTablePrefix()
                        + "dict_subkat_biblitem set def=0 where kat='"
                        + kat + "'";
                Database.executeUpdate(app, sql);
            } catch (AppException ex) {
                app.showException(ex);
                bis.setDefault(false);
            }
        }
    }

    /**
     * Validates the form inputs, including a check for an existing
     * subcategory with the same category and name.
     *
     * @return {@code true} when the input is valid
     */
    @Override
    public boolean validateForm() {
        FormValidator fv = new FormValidator(app);

        fv.checkComboRequired(categoryBox, app.translate("kategorie"));
        fv.checkRequired(nameField,
                app.translate("subkategorie"));

        try {
            SubkatDao2.clearCache();
            String s = CommonUtil.getComboBoxText(categoryBox);
            List<BiblioItemSubcategory> subs = SubkatDao2.getAll();
            for (BiblioItemSubcategory b : subs) {
                if (b.getIndex() == item.getIndex()) {
                    continue;
                }
                if (b.getCategory().equals(s)
                        && b.getSubcategory().equals(nameField.getText())) {
                    fv.addOtherError("Die Subkategorie ist bereits vorhanden.");
                    break;
                }
            }

        } catch (AppException ex) {
            app.showException(ex);
            return false;
        }

        if (fv.hasErrors()) {
            fv.showErrors();
            return false;
        } else {
            return true;
        }

    }

    /** Registers the subcategory name field with the filter binder. */
    private void setupFocus() {
        FilterBinder.bind(this, nameField, 0);
    }

    /** Action 0 saves the record. */
    @Override
    public void handleAction(int action) {
        if (action == 0) {
            save();
        }
    }

    @Override
    public void setEditable(boolean e) {
        saveButton.setEnabled(e);
        TextFieldHelper.setEditableState(nameField, e);
    }
    private void initComponents() {

        cancelButton = new JButton();
        saveButton = new JButton();
        panel = new JPanel();
        subcategoryLabel = new JLabel();
        nameField = new JTextField();
        categoryLabel = new JLabel();
        categoryBox = new JComboBox<>();
        folderButton = new JButton();
        defaultCheckBox = new JCheckBox();
        editButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener(this));

        subcategoryLabel.setText("Subkategorie:");

        nameField.setText("jTextField1");

        categoryLabel.setText("Kategorie:");

        categoryBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        folderButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        folderButton.setText("1");
        folderButton.addActionListener(new FolderListener(this));

        defaultCheckBox.setText("Standard");

        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
                    .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE))
                .addContainerGap())
        );
        panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(categoryLabel)
                    .addComponent(categoryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(folderButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(subcategoryLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(defaultCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener(this));

        GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        contentLayout.setVerticalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Handles the Cancel button – clears the transaction and closes.
     *
     * @param evt the action event
     */
    void onCancel(ActionEvent evt) {
        if (RecordActions.clearTransaction(app, this, handler, item)) {
            setVisible(false);
        }
    }

    /**
     * Handles the Save button – delegates to {@link #save()}.
     *
     * @param evt the action event
     */
    final void onSave(ActionEvent evt) {
        save();
    }

    /**
     * Handles the Edit button – delegates to {@link RecordActions#update}.
     *
     * @param evt the action event
     */
    final void onEdit(ActionEvent evt) {
        RecordActions.update(
                app, this, handler, item, parentName, editButton);
    }

    /**
     * Opens a category picker dialog and binds the result to the
     * category combo box.
     *
     * @param evt the action event
     */
    final void openFolderChooser(ActionEvent evt) {
        CategoryPanel chooserPanel = new CategoryPanel(app);
        chooserPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog chooserDialog = new EntryEditDialog(
                app, chooserPanel, new CategorySelectionCallback(this));
        chooserPanel.setEditDialog(chooserDialog);
        chooserDialog.setDialogWidth(650);
        chooserDialog.display();
        repaint();
    }

    /**
     * Tells whether the dialog has finished initializing.
     *
     * @return {@code true} when the dialog is ready
     */
    @Override
    public boolean display() {
        if (!ready) {
            return false;
        }
        return true;
    }

    /**
     * Saves the record via {@link RecordActions#save}.
     * On success invokes the callback and closes the dialog.
     */
    private void save() {
        app.showWaitCursor(this);
        if (RecordActions.save(app, this, handler, item,
                parentName, editButton)) {
            callback.onResult(item);
            setVisible(false);
        }
        app.resetCursor(this);
    }

    /**
     * Selects a category name in the category combo box and moves
     * the focus to the name field.
     *
     * @param name the category name to select
     */
    public void selectCategory(String name) {
        CommonUtil.selectOrAddItem(name, categoryBox);
        nameField.requestFocus();
    }
}
