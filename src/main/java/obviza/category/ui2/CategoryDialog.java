/*
 * Modal dialog that creates or edits one task subcategory: its category, its name, a default flag,
 * and the extra properties bound to it. The constructor builds the widgets, fills them with
 * translated texts and the category list, copies the record into the controls, and then obtains a
 * record transaction from RecordActions.loadRecord. Button clicks go through small listener
 * classes to the package-private onX methods. Saving, editing and cancelling all pass that
 * transaction back to RecordActions. The properties table and the rowIds list are kept
 * index-aligned, so row i shows the attribute whose id is rowIds.get(i).
 */
package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.SubkatDao;
import obviza.dict.TaskAttributeDao;
import obviza.dict.TaskCategoryDao;
import obviza.dictionary.AufgabeSubkatEigenschaft;
import obviza.dictionary.TaskCategory;
import obviza.dictionary.TaskSubcategory;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.attribute.ui.PropertyPanel;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TableStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Passed as the form to RecordActions, which receives its applyEntry, writeEntry, validateForm and
 * setEditable methods through the FormControl interface.
 */
public class CategoryDialog extends JDialog implements TabHost, FormControl {

    /**
     * Supplies the parent frame, translations, the table prefix and error display; it is set after
     * initComponents but before localize, which reads it.
     */
    AppState appContext;
    private String entityName;
    /**
     * Record being edited; an id of 0 marks a new record, and applyEntry and writeEntry cast it to
     * TaskSubcategory.
     */
    DataRow item;
    private ResultListener callback;
    /**
     * Transaction from RecordActions.loadRecord, handed to save, update and clearTransaction; it
     * is replaced after a save that continues editing.
     */
    private TransactionRecord saveState;
    /**
     * Becomes true only as the constructor's last step and is reported by display().
     */
    boolean initialized = false;
    /**
     * Attribute ids parallel to the table rows; it is null until clearPropertyRows first replaces
     * it during localize.
     */
    private List rowIds = null;

    private JButton browseButton;
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    JComboBox categoryComboBox;
    private JButton removeButton;
    private JButton addButton;
    private JLabel subcategoryLabel;
    private JLabel categoryLabel;
    private JPanel basicPanel;
    private JPanel propertiesPanel;
    private JScrollPane tableScrollPane;
    private JTabbedPane tabbedPane;
    private JTable propertiesTable;
    JTextField subcategoryField;


    /**
     * Order matters here: components must exist before localize styles them, and context and entry
     * must be stored before localize reads them. localize empties the field and combo, so
     * applyEntry must run after it or the record's values would be wiped.
     */
    public CategoryDialog(final AppState context, String entity, DataRow entry, ResultListener resultListener) {
        super(context.getFrame(), true);

        initComponents();

        this.appContext = context;
        this.entityName = entity;
        this.item = entry;
        this.callback = resultListener;

        // Escape presses the cancel button, so closing by keyboard goes through onCancel and its
        // transaction handling.
        DialogUtils.bindEscapeToButton(this, cancelButton);

        // Centering relies on the size that pack() set at the end of initComponents.
        DialogUtils.centerDialog(this);

        localize();
        applyEntry();

        installInputBehavior();

        saveState = RecordActions.loadRecord(appContext, this, entry, entity, editButton);

        subcategoryField.requestFocus();

        initialized = true;

    }


    /**
     * Besides translating texts, this resets the controls to a blank state. The combo gets an
     * empty first entry followed by every category label, and the table and rowIds are cleared.
     * The category flagged as default is then preselected; the loop overwrites selectedName, so
     * with A (default), B and C (default) the selection is C.
     */
    private void localize() {

        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        tabbedPane.setTitleAt(0, Messages.translate("stammdaten"));

        categoryLabel.setText(Messages.translate("kategorie") + ":");
        subcategoryLabel.setText(Messages.translate("subkategorie") + ":");
        defaultCheckBox.setText(Messages.translate("standard"));

        tabbedPane.setTitleAt(1, Messages.translate("weitere_eigenschaften"));

        addButton.setText(Messages.translate("hinzufuegen"));
        removeButton.setText(Messages.translate("entfernen"));
        propertiesTable.getColumnModel().getColumn(0).setHeaderValue(Messages.translate("eigenschaften"));

        editButton.setText(appContext.translate("aendern"));
        cancelButton.setText(appContext.translate("abbrechen"));
        saveButton.setText(appContext.translate("speichern"));

        // Id 0 means a new record, so the title uses the create text instead of the change text.
        if (item.getId() == 0) {
            this.setTitle(appContext.translate("anlegen"));
        } else {
            this.setTitle(appContext.translate("aendern"));
        }

        // Set text field max length
        TextFieldHelper.setMaxLength(subcategoryField, 100);

        // prepare combo box
        categoryComboBox.removeAllItems();

        // The blank entry lets the combo show no category; validateForm checks the selection
        // later.
        categoryComboBox.addItem("");
        subcategoryField.setText("");

        // prepare table
        clearPropertyRows();

        ComponentStyler.applyComboStyle(categoryComboBox);

        ComponentStyler.applyButtonStyleVariant(browseButton, 1);
        browseButton.setText("");

        ComponentStyler.applyFieldStyle(subcategoryField);
        TableStyler.styleTable(appContext, propertiesTable);


        // prepare combobox
        try {

            TaskCategory selectedName = null;
            // If loading fails, the error is shown and the combo keeps only the blank entry.
            List<TaskCategory> dictionaryList = TaskCategoryDao.getCategories();

            for (TaskCategory next : dictionaryList) {
                if (next.isDefault()) {
                    selectedName = next;
                }
                categoryComboBox.addItem(next.getLabel());
            }

            if (selectedName != null) {
                CommonUtil.selectOrAddItem(selectedName.getLabel(), categoryComboBox);
            }

        } catch (AppException e) {
            this.appContext.showException(e);
        }


    }

    /**
     * New records return early and keep the default category that localize preselected. For stored
     * records, the saved category replaces that preselection, and the attribute table is filled
     * for this record's id.
     */
    @Override
    public void applyEntry() {

        if (item.getId() == 0) {
            return;
        }

        TaskSubcategory subkat = (TaskSubcategory) item;

        CommonUtil.selectOrAddItem(subkat.getCategory(), categoryComboBox);
        subcategoryField.setText(subkat.getSubcategory());
        defaultCheckBox.setSelected(subkat.isDefault());

        // prepare table
        this.reloadProperties();

    }


    /**
     * Rebuilds the table from scratch. Clearing the DAO cache first makes the list reflect
     * attributes that were just added or deleted.
     */
    final void reloadProperties() {
        clearPropertyRows();
        DefaultTableModel model = (DefaultTableModel) this.propertiesTable.getModel();

        try {
            TaskAttributeDao.clearCache();
            List<AufgabeSubkatEigenschaft> attributes = TaskAttributeDao.getAttributes();

            for (AufgabeSubkatEigenschaft entry : attributes) {
                // Only attributes bound directly to this subcategory are kept, with category id
                // -1. For item id 7, (cat -1, sub 7) is shown, while (cat 3, sub 7) and (cat -1,
                // sub 8) are skipped.
                if (entry.getCategoryId() != -1 || entry.getSubcategoryId() != this.item.getId()) {
                    continue;
                }

                // Adding the row and its id together keeps indices aligned; onDeleteProperty maps
                // a selected row back to an id through rowIds.
                model.addRow(new String[]{entry.getPropertyName()});
                rowIds.add(entry.getId());
            }
        } catch (AppException e) {
            this.appContext.showException(e);
        }
        
    }


    /**
     * Rows are removed from last to first so the remaining indices do not shift during the loop.
     * rowIds is replaced at the same time so the two stay aligned.
     */
    private void clearPropertyRows() {
        DefaultTableModel model = (DefaultTableModel) this.propertiesTable.getModel();
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }

        this.rowIds = new ArrayList();
    }


    /**
     * Copies the controls back into the record. When the default box is ticked, every row with the
     * same kat value first has def set to 0, so other subcategories of that category lose their
     * default flag.
     */
    @Override
    public void writeEntry() {
        TaskSubcategory subkat = (TaskSubcategory) item;

        subkat.setCategory(CommonUtil.getComboBoxText(categoryComboBox));
        subkat.setSubcategory(subcategoryField.getText());
        subkat.setDefault(defaultCheckBox.isSelected());

        // set others false
        if (defaultCheckBox.isSelected()) {
            try {
                String category = CommonUtil.getComboBoxText(categoryComboBox);
                // quotes are doubled so the name stays a plain SQL string literal
                Database.executeUpdate(this.appContext, "update " + appContext.getTablePrefix() + "dict_subkat_aufgabe set def=0 where kat='" + category.replace("'", "''") + "'");

            } catch (AppException ex) {
                this.appContext.showException(ex);
                // If that reset fails, this record is not marked default, which avoids two
                // defaults in one category.
                subkat.setDefault(false);
            }
        }

    }


    /**
     * Collects all errors and shows them together. A duplicate is another record, with a different
     * id, whose category and subcategory strings are exactly equal (case-sensitive). Editing id 5
     * "A"/"B" fails if id 9 is also "A"/"B", but resaving id 5 unchanged passes. A DAO failure
     * shows the exception and returns false without showing the validator's messages.
     */
    @Override
    public boolean validateForm() {

        FormValidator validator = new FormValidator(appContext);

        // check category
        validator.requireSelection(categoryComboBox, this.appContext.translate("kategorie"));

        // check subcategory
        validator.requireText(subcategoryField, appContext.translate("subkategorie"));

        // check if already in dictionary
        try {
            // The cache is cleared so the duplicate check sees the current stored list.
            SubkatDao.clearCache();
            List<TaskSubcategory> dictionaryList = SubkatDao.getAll();

            String category = CommonUtil.getComboBoxText(categoryComboBox);

            for (TaskSubcategory next : dictionaryList) {
                if (next.getId() != this.item.getId() && next.getCategory().equals(category) && next.getSubcategory().equals(subcategoryField.getText())) {
                    validator.addError(Messages.translate("die_kategorie_ist_bereits_vorhanden."));
                    // One duplicate is enough to report, so scanning stops.
                    break;
                }
            }

        } catch (AppException e) {
            this.appContext.showException(e);
            return false;
        }


        if (validator.hasErrors()) {

            validator.showErrors();
            return false;
        }

        return true;

    }

    private void installInputBehavior() {

        FilterBinder.bindInput(this, subcategoryField, 0);
    }


    /**
     * Only action 0 is handled; it saves and hides the dialog on success. Any other value is
     * ignored.
     */
    @Override
    public void handleAction(int action) {
        if (action == 0) {
            if (applyChanges(false)) {
                this.setVisible(false);
            }
        }
    }


    /**
     * Only the save button and the subcategory field are toggled; the combo, checkbox and property
     * buttons keep their state.
     */
    @Override
    public void setEditable(boolean enabledEdit) {
        saveButton.setEnabled(enabledEdit);

        TextFieldHelper.setEditableState(subcategoryField, enabledEdit);

    }




    /**
     * Creates the widgets and nested GroupLayouts and wires each button to a listener that calls
     * one onX method. The texts, combo items and four empty table rows set here are overwritten or
     * removed by localize.
     */
    private void initComponents() {

        cancelButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        tabbedPane = new JTabbedPane();
        basicPanel = new JPanel();
        subcategoryLabel = new JLabel();
        subcategoryField = new JTextField();
        categoryLabel = new JLabel();
        categoryComboBox = new JComboBox<>();
        browseButton = new JButton();
        defaultCheckBox = new JCheckBox();
        propertiesPanel = new JPanel();
        addButton = new JButton();
        removeButton = new JButton();
        tableScrollPane = new JScrollPane();
        propertiesTable = new JTable();


        // The title-bar close disposes the dialog directly; it is not routed to onCancel here.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Icons are loaded from the classpath; a missing resource yields a null URL, which makes
        // the ImageIcon constructor throw.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("Ändern");
        editButton.addActionListener(new EditPropertyForwarder(this));

        subcategoryLabel.setText("Subkategorie:");

        subcategoryField.setText("jTextField1");

        categoryLabel.setText("Kategorie:");

        categoryComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        browseButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        browseButton.setText("1");
        browseButton.addActionListener(new BrowseActionForwarder(this));

        defaultCheckBox.setText("Standard");

        GroupLayout basicLayout = new GroupLayout(basicPanel);
        basicPanel.setLayout(basicLayout);
        basicLayout.setHorizontalGroup(
            basicLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(subcategoryLabel)
                    .addComponent(categoryLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(basicLayout.createSequentialGroup()
                        .addComponent(defaultCheckBox)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(basicLayout.createSequentialGroup()
                        .addComponent(categoryComboBox, 0, 251, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseButton))
                    .addComponent(subcategoryField))
                .addContainerGap())
        );
        basicLayout.setVerticalGroup(
            basicLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(categoryLabel)
                    .addComponent(categoryComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(subcategoryLabel)
                    .addComponent(subcategoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(defaultCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        tabbedPane.addTab("Stammdaten", basicPanel);

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.setName("");
        addButton.addActionListener(new AddPropertyForwarder(this));

        removeButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        removeButton.setText("Entfernen");
        removeButton.addActionListener(new DeletePropertyForwarder(this));

        // The table model receives this dialog, along with one column and four empty rows.
        propertiesTable.setModel(new EditableTableModel(this,
            new Object [][] {
                {null},
                {null},
                {null},
                {null}
            },
            new String [] {
                "Eigenschaften"
            }
        ));
        propertiesTable.setRowHeight(24);
        // Single selection matches onDeleteProperty, which demands exactly one selected row.
        propertiesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        propertiesTable.getTableHeader().setResizingAllowed(false);
        propertiesTable.getTableHeader().setReorderingAllowed(false);
        tableScrollPane.setViewportView(propertiesTable);

        GroupLayout propertiesLayout = new GroupLayout(propertiesPanel);
        propertiesPanel.setLayout(propertiesLayout);
        propertiesLayout.setHorizontalGroup(
            propertiesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(propertiesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(propertiesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(propertiesLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeButton)
                        .addGap(0, 155, Short.MAX_VALUE)))
                .addContainerGap())
        );
        propertiesLayout.setVerticalGroup(
            propertiesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(propertiesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(propertiesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                    .addComponent(removeButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabbedPane.addTab("Weitere Eigenschaften", propertiesPanel);

        GroupLayout dialogLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(dialogLayout);
        dialogLayout.setHorizontalGroup(
            dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(dialogLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(tabbedPane)
        );
        dialogLayout.setVerticalGroup(
            dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(dialogLayout.createSequentialGroup()
                .addComponent(tabbedPane)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dialogLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(editButton)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap())
        );

        // Sizes the dialog to the layouts' preferred sizes before the constructor centers it.
        pack();
    }


    /**
     * The dialog hides only when clearTransaction returns true; otherwise it stays open.
     */
    void onCancel(ActionEvent evt) {

        if (RecordActions.clearTransaction(appContext, this, saveState, item)) {
            this.setVisible(false);
        }

    }


    /**
     * On a failed save the dialog stays open so the user can correct the input.
     */
    void onSave(ActionEvent evt) {
        if (applyChanges(false)) {
            this.setVisible(false);
        }
    }


    /**
     * Passes the transaction and the edit button to RecordActions.update.
     */
    final void onEdit(ActionEvent evt) {
        RecordActions.update(appContext, this, saveState, item, entityName, editButton);

    }


    /**
     * Opens the category list in single-selection mode inside an EntryEditDialog. The list panel
     * reports to that dialog, and ItemSelectCallback receives the choice with a reference back to
     * this dialog. Afterwards this dialog is repainted.
     */
    final void onBrowse(ActionEvent evt) {

        // invoke list
        CategoryPanel listPanel = new CategoryPanel(appContext);
        listPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog listDialog = new EntryEditDialog(appContext, listPanel, new ItemSelectCallback(this));
        listPanel.setTableHandler(listDialog);

        listDialog.setDialogWidth(650);
        listDialog.showDialog();
        this.repaint();
    }

    /**
     * Saves first, with startEdit true, so the record is stored before properties are attached to
     * its id. If that save fails, nothing opens. The list is filtered with category id -1 and this
     * record's id, matching the filter in reloadProperties.
     */
    final void onAddProperty(ActionEvent evt) {

        if (!applyChanges(true)) {
            return;
        }

        // invoke list
        PropertyPanel listPanel = new PropertyPanel(appContext, -1, this.item.getId());
        listPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog listDialog = new EntryEditDialog(appContext, listPanel, new ItemSaveCallback2(this));
        listPanel.setTableHandler(listDialog);

        listDialog.setDialogWidth(650);
        listDialog.showDialog();
        this.repaint();
    }



    /**
     * Requires exactly one selected row and maps its index through rowIds to an attribute id; for
     * example, row 2 with rowIds [11, 14, 20] gives id 20. After confirmation the attribute is
     * looked up and deleted, and the table is reloaded only if the delete succeeded.
     */
    final void onDeleteProperty(ActionEvent evt) {

        int[] selected = propertiesTable.getSelectedRows();
        if (selected.length != 1) {
            this.appContext.showError(Messages.translate("bitte_eine_zeile_auswaehlen."));
            return;
        }

        int prop = (Integer) this.rowIds.get(selected[0]);

        // request confirmation
        String message = appContext.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        // The confirmation text lists the selected row's property name under the question.
        int response = this.appContext.askConfirmation(null, message + "\n" + propertiesTable.getValueAt(selected[0], 0), appContext.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        this.repaint();

        if (response != JOptionPane.YES_OPTION) {
            return;
        }

        try {

            AufgabeSubkatEigenschaft prop1 = TaskAttributeDao.findAttributeById(prop);

            // deleteAll takes a list, so the single attribute is wrapped in one.
            List list = new ArrayList();
            list.add(prop1);

            boolean result = RecordActions.deleteAll("aufgabe_subkat_eigenschaft", list, null);
            if (result) {
                reloadProperties();
            }

        } catch (AppException ex) {
            this.appContext.showException(ex);
        }
    }


    /**
     * Reports whether the constructor ran to completion.
     */
    @Override
    public boolean display() {
        return this.initialized;
    }



    /**
     * Shows the wait cursor while saving and restores it afterwards. On success the listener
     * receives the item, including saves triggered by onAddProperty. With startEdit true, a fresh
     * transaction is loaded so work on the same record can continue.
     */
    private boolean applyChanges(boolean startEdit) {

        this.appContext.showWaitCursor(this);
        boolean success = RecordActions.save(appContext, this, saveState, item, entityName, editButton);

        if (success) {
            this.callback.onResult(item);
            if (startEdit) {
                saveState = RecordActions.loadRecord(appContext, this, item, entityName, editButton);
            }
        }
        this.appContext.resetCursor(this);

        return success;
    }

    /**
     * Selects the given category in the combo and moves focus to the subcategory field for
     * entering the name.
     */
    public void setCategory(String category) {
        CommonUtil.selectOrAddItem(category, categoryComboBox);
        subcategoryField.requestFocus();
    }
}
