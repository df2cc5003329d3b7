/*
 * Modal dialog for creating or changing a task property: its name, a type chosen from five combo
 * entries, a sort number, and a one-column table of choice values. The constructor builds the
 * widgets, sets texts and defaults, copies the record into the fields, and then asks RecordActions
 * for a record handle, which the save, edit and cancel actions reuse. Saving goes through
 * RecordActions.save with this dialog as the FormControl. On success, the property goes to the
 * ResultListener and the dialog hides. Table rows and the optionIds list are filled side by side,
 * so row i and list position i name the same choice entry.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.ComboDao;
import obviza.dict.TaskAttributeDao;
import obviza.dictionary.AufgabeDictEigenschaftCombo;
import obviza.dictionary.TaskDictProperty;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TableStyler;
import obviza.ui3.TextFieldHelper;

public class PropertyDialog extends JDialog implements TabHost, FormControl {

    private AppState app;
    private String sourceName;
    /**
     * Record being edited; getIndex() of 0 marks a new record, and applyEntry() and writeEntry()
     * cast it to TaskDictProperty, so it must be of that type.
     */
    private DataRow property;
    private ResultListener resultListener;
    /**
     * Handle from RecordActions.loadRecord, passed to save, update and clearTransaction;
     * trySave(true) replaces it after a successful save.
     */
    private TransactionRecord propertyHandle;
    /**
     * Becomes true only at the end of the constructor, so display() reports false while the dialog
     * is still being set up.
     */
    private boolean ready = false;
    /**
     * Description when the record was loaded. It stays null for new records, so writeEntry() only
     * propagates a rename for records that already exist.
     */
    private String originalName = null;
    /**
     * Choice entry indexes in table row order: position i holds getIndex() of the entry shown in
     * row i. clearTable() replaces it and reloadTable() appends to it.
     */
    private List optionIds = null;

    public PropertyDialog(AppState app, String sourceName, DataRow property, ResultListener resultListener) {
        super(app.getFrame(), true);
        // Widgets must exist before anything below touches them, so this runs first.
        initComponents();
        this.app = app;
        this.sourceName = sourceName;
        this.property = property;
        this.resultListener = resultListener;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        localize();
        // Runs after localize() because localize() refills the type combo and resets the fields.
        // In the reverse order, the loaded name, type and sort would be overwritten with defaults.
        applyEntry();
        setInitialFocus();
        // The handle is taken only after the fields show the record's values.
        propertyHandle = RecordActions.loadRecord(app, this, property, sourceName, editButton);
        // Set last, so ready is true only once every step above has finished.
        ready = true;
    }

    /**
     * Styles the widgets, sets translated texts, refills the type combo, and resets the fields to
     * the new-record defaults: empty name, sort "0" and no table rows.
     */
    private void localize() {
        ComponentStyler.applyStyle(cancelButton);
        ComponentStyler.applyStyle(saveButton);
        ComponentStyler.applyStyle(editButton);

        nameLabel.setText(Messages.getText("bezeichnung") + ":");
        typeLabel.setText(Messages.getText("typ") + ":");
        sortLabel.setText(Messages.getText("sortierung") + ":");
        valuesLabel.setText(Messages.getText("werte") + ":");
        optionTable.getColumnModel().getColumn(0).setHeaderValue(Messages.getText("werte_fuer_auswahlfeld"));
        // The order of the items is the stored type value: "auswahlfeld" is 0 and "betrag" is 4.
        // writeEntry() saves getSelectedIndex() and applyEntry() restores with setSelectedIndex(),
        // so reordering these items changes what existing records mean.
        typeCombo.removeAllItems();
        typeCombo.addItem(Messages.getText("auswahlfeld"));
        typeCombo.addItem(Messages.getText("textfeld"));
        typeCombo.addItem(Messages.getText("datum"));
        typeCombo.addItem(Messages.getText("zahl"));
        typeCombo.addItem(Messages.getText("betrag"));
        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));

        // Index 0 is a record not yet stored, so the title uses the create text; any other index
        // uses the change text.
        if (property.getIndex() == 0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }

        // The name is limited to 100 characters while typing.
        TextFieldHelper.setMaxLength(nameField, 100);
        nameField.setText("");
        sortField.setText("0");

        // Also removes the four placeholder rows from initComponents() and creates optionIds,
        // which is still null until this point.
        clearTable();

        ComponentStyler.applyStyle(nameField);
        ComponentStyler.applyStyle(typeCombo);
        TableStyler.styleTable(app, optionTable);
    }

    @Override
    public void applyEntry() {
        // New records keep the defaults set by localize(); only a stored record is cast and copied
        // into the fields.
        if (property.getIndex() == 0) {
            return;
        }
        TaskDictProperty taskProperty = (TaskDictProperty) property;
        originalName = taskProperty.getDescription();
        nameField.setText(taskProperty.getDescription());
        // The stored type is used directly as the combo index, so it must lie between 0 and 4 for
        // the five items.
        typeCombo.setSelectedIndex(taskProperty.getType());
        sortField.setText("" + taskProperty.getSortOrder());
        // Fills the choice table for this property, which also rebuilds optionIds.
        reloadTable();
    }

    /**
     * Table reload 
     */
    final void reloadTable() {
        // Rebuilds the table from all choice entries, keeping only those whose getId() equals this
        // property's getIndex().
        clearTable();
        DefaultTableModel model = (DefaultTableModel) optionTable.getModel();
        try {
            // Clears the combo cache before getAll() is read.
            ComboDao.clearCache();
            for (AufgabeDictEigenschaftCombo entry : (List<AufgabeDictEigenschaftCombo>) ComboDao.getAll()) {
                if (entry.getId() != property.getIndex()) {
                    continue;
                }
                String cells[] = new String[1];
                String s1 = entry.getValue();
                // The sort order is shown only when it is nonzero: value "Rot" with sort 3 shows
                // as "Rot (3)", and with sort 0 as just "Rot".
                if (entry.getSortOrder() != 0) {
                    s1 += " (" + entry.getSortOrder() + ")";
                }
                cells[0] = s1;
                model.addRow(cells);
                // Added right after the row, so each row index also indexes its entry id here.
                optionIds.add(entry.getIndex());
            }
        } catch (AppException ex) {
            // On failure, rows added so far stay in the table, still paired with their ids.
            app.showException(ex);
        }
    }

    /**
     * Clear table data
     */
    private void clearTable() {
        DefaultTableModel model = (DefaultTableModel) optionTable.getModel();
        // Removing from the last row down keeps i valid, because removeRow shifts every later row
        // up by one.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
        // A new list is created rather than cleared, so it is also set up when it is still null.
        optionIds = new ArrayList();
    }

    /**
     * Initialize data object for storage system
     */
    @Override
    public void writeEntry() {
        // Unlike applyEntry(), this casts without checking the index, so new records must also be
        // TaskDictProperty.
        TaskDictProperty taskProperty = (TaskDictProperty) property;
        taskProperty.setDescription(nameField.getText());
        taskProperty.setType(typeCombo.getSelectedIndex());
        taskProperty.setTypeName(CommonUtil.getComboBoxText(typeCombo));
        // Text that is not a number becomes 0, for example "abc" gives sort order 0.
        taskProperty.setSortOrder(CommonUtil.parseIntOrDefault(sortField.getText(), 0));
        String newName = nameField.getText();
        // A rename is pushed to linked rows only for a stored record whose name changed; for
        // example, "Farbe" edited to "Farbton" triggers the update, while an unchanged name or a
        // new record does not.
        if (originalName != null && !originalName.equals(newName)) {
            try {
                // Single quotes are doubled for the SQL literal, so the name O'Neil is written as
                // 'O''Neil'; the rows matched are those whose eigenschaft_id equals this
                // property's index.
                Database.executeUpdate(app,
                  "update " + app.getTablePrefix() + "aufgabe_subkat_eigenschaft set eigenschaft_bez='"
                  + newName.replace("'", "''") + "' where eigenschaft_id=" + property.getIndex() + "");
                // The task attribute cache is cleared after the rows change.
                TaskAttributeDao.clearCache();
            } catch (AppException ex) {
                // The error is shown and writeEntry() returns without rethrowing.
                app.showException(ex);
            }
        }
    }

    /**
     * Check user entries
     **/
    @Override
    public boolean validateForm() {
        // Both checks are recorded before hasErrors() is asked, so one call to showErrors() can
        // report both fields together.
        FormValidator validator = new FormValidator(app);
        validator.requireText(nameField, app.translate("bezeichnung"));
        validator.requireNumber(sortField, Messages.getText("sortierung"));
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Set the field to be focused
     */
    private void setInitialFocus() {
        FilterBinder.focusField(this, nameField, 0);
    }

    /**
     * Saves and closes the dialog when the request type is 0.
     */
    @Override
    public void handleAction(int n) {
        // Only action 0 does anything: it saves without reloading the handle, reports the property
        // and hides the dialog. Other values are ignored.
        if (n == 0) {
            if (trySave(false)) {
                resultListener.onResult(property);
                setVisible(false);
            }
        }
    }

    /**
     * Set edit mode
     */
    @Override
    public void setEditable(boolean editable) {
        // The edit and cancel buttons are not touched, so they stay usable in read-only mode.
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(nameField, editable);
        TextFieldHelper.setEditableState(sortField, editable);
        ComboBoxHelper.setComboBoxEnabled(typeCombo, editable);
        optionTable.setEnabled(editable);
        addOptionButton.setEnabled(editable);
        editOptionButton.setEnabled(editable);
        deleteOptionButton.setEnabled(editable);
    }

    /**
     * Texts, combo items and rows set here are placeholders: localize() replaces them before the
     * dialog is shown.
     */
    private void initComponents() {

        cancelButton = new JButton();
        saveButton = new JButton();
        panel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        typeLabel = new JLabel();
        typeCombo = new JComboBox<>();
        valuesLabel = new JLabel();
        scrollPane = new JScrollPane();
        optionTable = new JTable();
        addOptionButton = new JButton();
        editOptionButton = new JButton();
        deleteOptionButton = new JButton();
        sortField = new JTextField();
        sortLabel = new JLabel();
        editButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener2(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener2(this));

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField1");

        typeLabel.setText("Typ:");

        // localize() removes these items and adds translated ones in the same order, so the index
        // meaning is kept.
        typeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"Auswahlfeld", "Textfeld", "Datum", "Zahl", "Betrag"}));

        valuesLabel.setText("Werte:");

        // These four empty rows exist only until localize() calls clearTable().
        optionTable.setModel(new EditableColumnsModel(this,
            new Object [][] {
                {null},
                {null},
                {null},
                {null}
            },
            new String [] {
                "Werte für Auswahlfeld"
            }
        ));
        optionTable.setRowHeight(24);
        // With single selection, getSelectedRows() returns zero or one row, so the edit and delete
        // handlers only need to reject the zero case.
        optionTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        optionTable.getTableHeader().setResizingAllowed(false);
        optionTable.getTableHeader().setReorderingAllowed(false);
        scrollPane.setViewportView(optionTable);
        if (optionTable.getColumnModel().getColumnCount() > 0) {
            optionTable.getColumnModel().getColumn(0).setResizable(false);
        }

        addOptionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addOptionButton.setName(""); // NOI18N
        addOptionButton.addActionListener(new AddListener2(this));

        editOptionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editOptionButton.addActionListener(new EditListener2(this));

        deleteOptionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteOptionButton.addActionListener(new ForwardActionListener(this));

        sortField.setText("jTextField2");

        sortLabel.setText("Sortierung:");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(panel);
        panel.setLayout(layout);
        // Labels form a right-aligned column; name, type and sort fields sit beside them, and the
        // add, edit and delete buttons stand to the right of the table.
        layout.setHorizontalGroup(
          layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(valuesLabel)
              .addComponent(typeLabel)
              .addComponent(nameLabel)
              .addComponent(sortLabel))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(nameField, javax.swing.GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
              .addComponent(typeCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addGroup(layout.createSequentialGroup()
                .addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                  .addComponent(addOptionButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addComponent(editOptionButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addComponent(deleteOptionButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
              .addGroup(layout.createSequentialGroup()
                .addComponent(sortField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))
            .addContainerGap())
        );
        layout.setVerticalGroup(
          layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
              .addComponent(nameLabel)
              .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
              .addComponent(typeLabel)
              .addComponent(typeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
              .addComponent(sortField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(sortLabel))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
              .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup()
                    .addComponent(addOptionButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(editOptionButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(deleteOptionButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                  .addComponent(valuesLabel))
                .addGap(0, 89, Short.MAX_VALUE))))
        );

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new RelayActionListener(this));

        javax.swing.GroupLayout layout1 = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout1);
        layout1.setHorizontalGroup(
          layout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout1.createSequentialGroup()
            .addContainerGap()
            .addComponent(editButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(saveButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(cancelButton)
            .addContainerGap())
        );
        layout1.setVerticalGroup(
          layout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout1.createSequentialGroup()
            .addComponent(panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout1.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
              .addComponent(cancelButton)
              .addComponent(saveButton)
              .addComponent(editButton))
            .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of the layout above.
        pack();
    }

    void onCancelClicked(ActionEvent evt) {
        // The dialog hides only when clearTransaction reports true; otherwise it stays open.
        if (RecordActions.clearTransaction(app, this, propertyHandle, property)) {
            setVisible(false);
        }
    }

    void onSaveClicked(ActionEvent evt) {
        // Same path as handleAction(0): the result is reported and the dialog hidden only after a
        // successful save.
        if (trySave(false)) {
            resultListener.onResult(property);
            setVisible(false);
        }
    }

    final void onEditClicked(ActionEvent evt) {
        // Hands the current handle and the edit button to RecordActions.update.
        RecordActions.update(app, this, propertyHandle, property, sourceName, editButton);
    }

    final void onAddOptionClicked(ActionEvent evt) {
        // The property is saved and its handle reloaded first, so the new choice is created under
        // the stored property's index; if the save fails, no dialog opens.
        if (!trySave(true)) {
            return;
        }
        PriorityEditDialog dlg = new PriorityEditDialog(app, "aufgabe_dict_eigenschaft_combo",
          new AufgabeDictEigenschaftCombo(), new OwnerRefreshCallback(this),
          property.getIndex());
        dlg.setVisible(true);
    }

    final void onEditOptionClicked(ActionEvent evt) {
        int rows[] = optionTable.getSelectedRows();
        if (rows.length != 1) {
            app.showError(Messages.getText("bitte_eine_zeile_auswaehlen."));
            return;
        }
        // The selected row maps to its entry id through optionIds.
        int id = (Integer) optionIds.get(rows[0]);
        try {
            // The entry is fetched again by id instead of being rebuilt from the row text, which
            // may carry a sort suffix.
            AufgabeDictEigenschaftCombo option = ComboDao.findById(id);
            PriorityEditDialog dlg = new PriorityEditDialog(app, "aufgabe_dict_eigenschaft_combo",
              option, new OwnerReloadCallback(this),
              property.getIndex());
            dlg.setVisible(true);
        } catch (AppException ex) {
            app.showException(ex);
        }
    }

    final void onDeleteOptionClicked(ActionEvent evt) {
        int rows[] = optionTable.getSelectedRows();
        if (rows.length != 1) {
            app.showError(Messages.getText("bitte_eine_zeile_auswaehlen."));
            return;
        }
        int id = (Integer) optionIds.get(rows[0]);
        String msg = app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int i = app.askConfirmation(
          null,
          msg + "\n" + optionTable.getValueAt(rows[0], 0),
          app.translate("bestaetigung"),
          JOptionPane.YES_NO_OPTION);
        repaint();
        // Anything but Yes, including closing the prompt, leaves the entry in place.
        if (i != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            AufgabeDictEigenschaftCombo option = ComboDao.findById(id);
            // deleteAll takes a list, so the single entry is wrapped in a one-element list.
            List ids = new ArrayList();
            ids.add(option);
            if (RecordActions.deleteAll("aufgabe_dict_eigenschaft_combo", ids, null)) {
                // The table is reloaded only when deleteAll reports success.
                reloadTable();
            }
        } catch (AppException ex) {
            app.showException(ex);
        }
    }

    @Override
    public boolean display() {
        // Reports the ready flag, which stays false until the constructor has finished.
        return ready;
    }

    /**
     * If reload is true, the record handle is reloaded after a successful save, so later actions work
     * on the stored record. The cursor is reset whether or not the save succeeds.
     */
    private boolean trySave(boolean reload) {
        // The wait cursor is shown during the save and always reset below, since save reports
        // failure through its return value.
        app.showWaitCursor(this);
        boolean ok = RecordActions.save(app, this, propertyHandle, property, sourceName, editButton);
        if (ok && reload) {
            propertyHandle = RecordActions.loadRecord(app, this, property, sourceName, editButton);
        }
        app.resetCursor(this);
        return ok;
    }
    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private javax.swing.JButton addOptionButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteOptionButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton editOptionButton;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JTextField nameField;
    /**
     * Rows line up one to one with optionIds.
     */
    private javax.swing.JTable optionTable;
    private javax.swing.JPanel panel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton saveButton;
    private javax.swing.JLabel sortLabel;
    private javax.swing.JTextField sortField;
    /**
     * The selected index of this combo is the stored type code.
     */
    private javax.swing.JComboBox typeCombo;
    private javax.swing.JLabel typeLabel;
    private javax.swing.JLabel valuesLabel;
    // Ende der Variablendeklaration//GEN-END:variables
}
