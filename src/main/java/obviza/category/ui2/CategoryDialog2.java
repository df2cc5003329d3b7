/*
 * Modal Swing dialog that creates or edits a task category: its name, its default flag, and the
 * attributes attached to the category itself rather than to a subcategory. The constructor builds
 * the widgets, applies translated texts, fills the form from the entry, and then opens a
 * transaction through RecordActions.loadRecord. The controller it returns is passed back to
 * RecordActions by the save, edit and cancel handlers. Saving goes through commit, which notifies
 * the result listener on success and starts a fresh transaction when the dialog must stay open.
 * The attribute table and rowIds are filled and cleared together, so a row's position in the table
 * is also its position in rowIds.
 */
package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JDialog;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.TaskAttributeDao;
import obviza.dict.TaskCategoryDao;
import obviza.dictionary.AufgabeSubkatEigenschaft;
import obviza.dictionary.TaskCategory;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator;
import obviza.attribute.ui.AttributePanel;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TableStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Implements FormControl, and RecordActions receives this dialog as that interface in every call,
 * alongside the entry, key and edit button.
 */
public class CategoryDialog2 extends JDialog implements TabHost, FormControl {

    AppState session;
    private String key;
    /**
     * The record being edited; an index of 0 marks a new category, which changes the title and
     * skips loading fields and attributes.
     */
    DataRow entry;
    /**
     * Notified with the entry after every successful commit, including the intermediate commit
     * made before adding an attribute.
     */
    private ResultListener callback;
    /**
     * Replaced on each loadRecord call, so it must be reassigned whenever the dialog keeps running
     * after a save.
     */
    private TransactionRecord controller;

    /**
     * Stays null for a new category, which makes writeEntry skip the rename of subcategory rows.
     */
    private String originalName = null; // Store the original name to change assignments

    /**
     * Set only as the last step of the constructor; display returns it.
     */
    boolean initialized = false;

    /**
     * Holds attribute ids parallel to the table rows; it is replaced with a new empty list by
     * every clearTable call.
     */
    private java.util.List rowIds = null;

    /**
     * initComponents must run first because every widget field used by the later steps is created
     * there.
     */
    public CategoryDialog2(AppState session, String key, DataRow entry, ResultListener callback) {
        super(session.getFrame(), true);
        this.initComponents();

        this.session = session;
        this.key = key;
        this.entry = entry;
        this.callback = callback;

        // Escape both triggers the cancel button and closes the dialog, so the transaction is
        // cleared the same way as by clicking Cancel.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.addEscapeClose(this);
        this.applyTexts();
        // Runs after applyTexts, which empties the name field and the table, so the loaded values
        // are not wiped afterwards.
        this.applyEntry();
        this.bindFields();

        // Transaction starten
        controller = RecordActions.loadRecord(session, this, entry, key, editButton);

        // Focus goes to the name field because the name is the one required input.
        nameField.requestFocus();
        initialized = true;

    }

    /**
     * Besides setting texts, this resets the form: it removes the generated placeholder text and
     * the four empty rows the generated table model starts with.
     */
    private void applyTexts() {

        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        tabs.setTitleAt(0, Translator.get("stammdaten"));
        categoryLabel.setText(Translator.get("kategorie") + ":");
        defaultCheckBox.setText(Translator.get("standard"));
        tabs.setTitleAt(1, Translator.get("weitere_eigenschaften"));
        addButton.setText(Translator.get("hinzufuegen"));
        removeButton.setText(Translator.get("entfernen"));
        table.getColumnModel().getColumn(0).setHeaderValue(Translator.get("eigenschaften"));

        editButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));

        // A new entry (index 0) gets the create title; any other index gets the change title.
        if (entry.getIndex() == 0)
            this.setTitle(session.translate("anlegen"));
        else
            this.setTitle(session.translate("aendern"));

        // Initialize the dialog
        TextFieldHelper.setMaxLength(nameField, 100);
        // Clears the placeholder "jTextField1" set by initComponents.
        nameField.setText("");

        // Also creates the rowIds list, which is null until this first call.
        clearTable();

        ComponentStyler.setDefaultCursor(nameField);

        TableStyler.styleTable(session, table);
    }

    @Override
    public void applyEntry() {
        // New categories have nothing stored yet, so their fields stay empty.
        if (entry.getIndex() == 0)
            return;

        TaskCategory t = ((TaskCategory) entry);
        nameField.setText(t.getLabel());

        // Remembered so writeEntry can detect a rename and rewrite subcategory rows that still
        // carry the old name.
        originalName = t.getLabel();

        defaultCheckBox.setSelected(t.isDefault());

        refreshRows();
    }

    /**
     * Rebuilds the attribute table from a freshly loaded attribute list. Each kept attribute's
     * name becomes a row and its id is appended to rowIds at the same position.
     */
    final void refreshRows() {

        clearTable();

        javax.swing.table.DefaultTableModel m = (javax.swing.table.DefaultTableModel) table.getModel();

        try {
            // The cache is cleared first, so attributes added or deleted since the last load are
            // seen.
            TaskAttributeDao.clearCache();
            java.util.List l = TaskAttributeDao.getAttributes();
            Iterator i = l.iterator();
            while (i.hasNext()) {
                AufgabeSubkatEigenschaft a = (AufgabeSubkatEigenschaft) i.next();
                // Keeps only attributes of this category with subcategory id -1. For example, with
                // entry index 7, (cat 7, sub -1) is shown while (cat 7, sub 3) and (cat 8, sub -1)
                // are not.
                if (a.getCategoryId() == entry.getIndex() && a.getSubcategoryId() == -1) {
                    m.addRow(new String[] { a.getPropertyName() });
                    rowIds.add(a.getIndex());
                }
            }
        } catch (AppException ex) {
            // On failure the rows added before the error stay, and rowIds still matches them.
            session.showException(ex);
        }

    }

    /**
     * Empties the table model and starts a new id list, keeping both in step.
     */
    private void clearTable() {
        javax.swing.table.DefaultTableModel m = (javax.swing.table.DefaultTableModel) table.getModel();
        // Rows are removed from the last index down, so each remaining index stays valid while the
        // count shrinks.
        for (int ii = m.getRowCount() - 1; ii >= 0; ii--) {
            m.removeRow(ii);
        }

        rowIds = new ArrayList();
    }

    /**
     * Copies the form into the entry and applies two database side effects: resetting the default
     * flag of all categories, and renaming subcategory references.
     */
    @Override
    public void writeEntry() {

        TaskCategory t = ((TaskCategory) entry);

        // Daten aus Formularfeldern auslesen
        t.setLabel(nameField.getText());
        t.setDefault(defaultCheckBox.isSelected());

        // Sets def=0 on every category row before this one is marked, so the selected category can
        // be the only default.
        if (defaultCheckBox.isSelected()) {
            try {
                Database.executeUpdate(session, "update " + session.getTablePrefix() + "dict_kat_aufgabe set def=0");
            } catch (AppException ex) {
                session.showException(ex);
                // If the reset fails, the entry's own flag is turned back off.
                t.setDefault(false);
            }
        }

        // Check if newName is same than originalName
        String newName = nameField.getText();
        // Runs only for a loaded category whose name changed, for example "Alt" renamed to "Neu".
        if (originalName != null && !originalName.equals(newName)) {
            String query;
            try {
                // Single quotes are doubled so the names stay SQL string literals
                query = "update " + session.getTablePrefix() + "dict_subkat_aufgabe set kat='" + newName.replace("'", "''")
                        + "' where kat='" + originalName.replace("'", "''") + "'";
                Database.executeUpdate(session, query);
                // Updated only after a successful update, so a later writeEntry in the same dialog
                // renames from the current name.
                originalName = newName;
            } catch (AppException ex) {
                session.showException(ex);
            }
        }
    }

    /**
     * Checks that the name is not empty and not used by another category; any error is shown and
     * false is returned.
     */
    @Override
    public boolean validateForm() {

        FormValidator validator = new FormValidator(session);
        validator.requireNotEmpty(nameField, session.translate("kategorie"));

        String name;

        try {

            // The category cache is reset so names saved elsewhere are compared as well.
            TaskCategoryDao.resetCache();

            java.util.List l = TaskCategoryDao.getCategories();
            Iterator i = l.iterator();
            while (i.hasNext()) {
                TaskCategory t = (TaskCategory) i.next();

                // The edited category is skipped, so saving an unchanged name is not reported as a
                // duplicate of itself.
                if (t.getIndex() == entry.getIndex()) {
                    continue;
                }

                name = t.getLabel();

                // The comparison is exact and case-sensitive. With "A" (index 1) and "B" (index
                // 2), editing index 2 to "A" adds an error, while "a" passes.
                if (name.equals(nameField.getText())) {
                    validator.addError(Translator.get("die_kategorie_ist_bereits_vorhanden."));
                    // One duplicate is enough, so the search stops at the first match.
                    break;
                }

            }
        } catch (AppException ex) {
            // A load error is shown directly and counts as a failed check, without showing the
            // validator's messages.
            session.showException(ex);
            return false;
        }

        if (validator.hasErrors()) {
            validator.show();
            return false;
        }

        return true;
    }

    private void bindFields() {
        FilterBinder.bind(this, nameField, 0);
    }

    @Override
    public void handleAction(int option) {
        // Option 0 acts like the save button: commit, then hide on success. Other options are
        // ignored.
        if (option == 0) {
            if (this.commit(false)) {
                this.setVisible(false);
            }
        }

    }

    /**
     * Only the save button and the name field are switched; the default checkbox and the attribute
     * buttons are left unchanged.
     */
    @Override
    public void setEditable(boolean editable) {
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(nameField, editable);// Make the form editable
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        tabs = new javax.swing.JTabbedPane();
        basicPanel = new javax.swing.JPanel();
        defaultCheckBox = new javax.swing.JCheckBox();
        nameField = new javax.swing.JTextField();
        categoryLabel = new javax.swing.JLabel();
        extraPanel = new javax.swing.JPanel();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Each button's listener forwards to one package-visible handler method on this dialog.
        cancelButton.addActionListener(new CancelListener2(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener2(this));

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener2(this));

        defaultCheckBox.setText("Standard");

        nameField.setText("jTextField1");
        nameField.addActionListener(new NameFieldListener(this));

        categoryLabel.setText("Kategorie:");

        javax.swing.GroupLayout basicPanelLayout = new javax.swing.GroupLayout(basicPanel);
        basicPanel.setLayout(basicPanelLayout);
        basicPanelLayout.setHorizontalGroup(
                basicPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(basicPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(categoryLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(basicPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(basicPanelLayout.createSequentialGroup()
                                                .addComponent(defaultCheckBox)
                                                .addGap(0, 254, Short.MAX_VALUE))
                                        .addComponent(nameField))
                                .addContainerGap()));
        basicPanelLayout.setVerticalGroup(
                basicPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(basicPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(basicPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(categoryLabel)
                                        .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(defaultCheckBox)
                                .addContainerGap(149, Short.MAX_VALUE)));
        tabs.addTab("Stammdaten", basicPanel);

        // The four null rows are only an initial model state; applyTexts removes them through
        // clearTable.
        table.setModel(new EditableTableModel2(this,
                new Object[][] {
                        { null },
                        { null },
                        { null },
                        { null }
                },
                new String[] {
                        "Eigenschaften"
                }));
        table.setRowHeight(24);
        // With single selection, the remove handler's check for exactly one row only fails when
        // nothing is selected.
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        tableScroll.setViewportView(table);

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName("");
        addButton.addActionListener(new AddActionForwarder(this));

        removeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        removeButton.setText("Entfernen");
        removeButton.addActionListener(new RemoveActionForwarder(this));

        javax.swing.GroupLayout extraPanelLayout = new javax.swing.GroupLayout(extraPanel);
        extraPanel.setLayout(extraPanelLayout);
        extraPanelLayout.setHorizontalGroup(
                extraPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(extraPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(extraPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                                        .addGroup(extraPanelLayout.createSequentialGroup()
                                                .addComponent(addButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(removeButton)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap()));
        extraPanelLayout.setVerticalGroup(
                extraPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, extraPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(extraPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(removeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)));
        tabs.addTab("Weitere Eigenschaften", extraPanel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(editButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(saveButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
                        .addComponent(tabs));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(tabs)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(editButton)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton))
                                .addContainerGap()));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The dialog stays open when RecordActions.clearTransaction returns false.
     */
    void cancelButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
        if (RecordActions.clearTransaction(session, this, controller, entry))
            this.setVisible(false);
    }// GEN-LAST:event_cancelButtonActionPerformed

    void saveButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_saveButtonActionPerformed
        if (this.commit(false))
            this.setVisible(false);
    }// GEN-LAST:event_saveButtonActionPerformed

    /**
     * Hands the edit button to RecordActions, as loadRecord and save also receive it.
     */
    final void editButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_editButtonActionPerformed
        RecordActions.update(session, this, controller, entry, key, editButton);
    }// GEN-LAST:event_editButtonActionPerformed

    final void nameFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_nameFieldActionPerformed
    }// GEN-LAST:event_nameFieldActionPerformed

    /**
     * Adds an attribute by first saving the category while keeping the dialog open, then opening
     * an attribute picker for this category.
     */
    final void addButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_addButtonActionPerformed
        // If the save fails, no picker is opened.
        if (!this.commit(true))
            return;

        // The picker gets the entry's index as it is after the commit, and -1 as subcategory,
        // which matches the filter used by refreshRows.
        AttributePanel p = new AttributePanel(session, entry.getIndex(), -1);
        p.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog pee = new EntryEditDialog(session, p, new ItemSaveCallback(this));
        p.setTableHandler(pee);
        pee.setWidth(650);
        pee.display();

        // Repaints once the picker has closed, since the dialog's area may have been covered.
        repaint();

    }// GEN-LAST:event_addButtonActionPerformed

    /**
     * Deletes the selected attribute after confirmation and reloads the table only when the
     * deletion reports success.
     */
    final void removeButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_removeButtonActionPerformed
        int[] rows = table.getSelectedRows();
        if (rows.length != 1) {
            session.showError(Translator.get("bitte_eine_zeile_auswaehlen."));
            return;
        }

        // The selected row's position picks the attribute id from the parallel rowIds list.
        int rowId = (Integer) rowIds.get(rows[0]);

        String message = session.translate("wollen_sie_wirklich_folgende_objekte_loeschen");

        int n = session.askConfirmation(null,
                message + "\n" + table.getValueAt(rows[0], 0),
                session.translate("bestaetigung"),
                javax.swing.JOptionPane.YES_NO_OPTION);

        // Repaints after the confirmation box closes, before acting on the answer.
        repaint();

        // Any answer other than Yes, including closing the box, cancels the deletion.
        if (n != javax.swing.JOptionPane.YES_OPTION)
            return;

        try {
            // The attribute is looked up again by id and passed as a one-element list, the form
            // deleteAll takes.
            AufgabeSubkatEigenschaft a = TaskAttributeDao.findAttributeById(rowId);

            java.util.List l = new ArrayList();
            l.add(a);

            if (RecordActions.deleteAll("aufgabe_subkat_eigenschaft", l, null))
                refreshRows();
        } catch (AppException ex) {
            session.showException(ex);
        }

    }// GEN-LAST:event_removeButtonActionPerformed

    /**
     * Reports whether construction finished, since initialized becomes true only as the
     * constructor's final step.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Saves through RecordActions with the wait cursor shown, and returns whether the save
     * succeeded. When suppressClose is true, a successful save is followed by a new transaction so
     * the still open dialog keeps a valid controller.
     */
    private boolean commit(boolean suppressClose) {
        boolean r;

        session.showWaitCursor(this);

        r = RecordActions.save(session, this, controller, entry, key, editButton);
        if (r) {
            // The listener is told only about successful saves.
            callback.onResult(entry);
            // Callers that hide the dialog pass false; the add-attribute path passes true because
            // editing continues.
            if (suppressClose)
                // Transaction neu starten
                controller = RecordActions.loadRecord(session, this, entry, key, editButton);
        }

        // Reached after both success and failure, so the cursor is reset after either result.
        session.resetCursor(this);

        return r;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JPanel basicPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.JCheckBox defaultCheckBox;
    private javax.swing.JButton editButton;
    private javax.swing.JPanel extraPanel;
    private javax.swing.JTextField nameField;
    private javax.swing.JButton removeButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JTabbedPane tabs;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables

}
