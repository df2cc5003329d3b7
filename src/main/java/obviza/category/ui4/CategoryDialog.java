/*
 * Edits the label and default flag of one category in a modal window owned by the application
 * frame. Construction builds and localizes the widgets, fills them from the row, and only then
 * obtains the handler from RecordActions.loadRecord; marking the dialog ready is the last step.
 * Button clicks reach onSave, onChange and onCancel through small listener objects. A save that
 * RecordActions reports as successful passes the row to the ResultListener and hides the window.
 * Writing back can also touch other rows: marking this category default resets the flag on all
 * stored categories, and a changed label is carried over to the subcategory rows that used the old
 * one.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dict.DictKatBiblitemDao;
import obviza.dictionary.BiblItemCategory;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal dialog that creates or edits one category row; index 0 marks a row not yet stored.
 * applyEntry fills the form from the row, validateForm validates the form, and writeEntry writes it
 * back. The save, change and cancel flow itself runs through RecordActions with the handler kept
 * in saveHandler.
 */
public class CategoryDialog extends JDialog
        implements TabHost, FormControl
{
    /**
     * Returned by RecordActions.loadRecord near the end of the constructor and passed back on
     * every later save, change and cancel call; it is null until then.
     */
    private TransactionRecord saveHandler;

    private AppState session;
    private String tableName;
    private DataRow category;
    /**
     * Receives the category only after RecordActions.save has succeeded in performSave.
     */
    private ResultListener callback;
    /**
     * Label of the stored row as read by applyEntry. It stays null for a new row (index 0), which
     * keeps writeEntry from issuing the subcategory rename.
     */
    private String originalName = null;
    /**
     * Set as the constructor's final step and returned by display.
     */
    private boolean initialized = false;
    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    private JLabel nameLabel;
    private JPanel formPanel;
    private JTextField nameField;

    public CategoryDialog(
            AppState appState, String anchor,
            DataRow data, ResultListener listener)
    {
        // initComponents must run before anything touches the widget fields, because they are all
        // created there.
        super(appState.getFrame(), true);
        initComponents();

        this.session = appState;
        this.tableName = anchor;
        this.category = data;
        this.callback = listener;

        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        DialogUtils.addEscapeClose(this);

        // localizeTexts empties nameField, so it has to run before applyEntry fills the field from
        // a stored row; in the reverse order the loaded label would be wiped.
        localizeTexts();
        applyEntry();
        setupFocus();

        // Fetched only after the form already shows the row's values; the same changeButton is
        // handed to update and save later.
        saveHandler = RecordActions.loadRecord(
                appState, (FormControl)this, data, anchor, changeButton);

        initialized = true;
    }

    /**
     * Replaces the placeholder texts from initComponents with translated ones and styles the
     * buttons. It also picks the title: a row with index 0 gets the translation of anlegen, and
     * any other row gets that of aendern.
     */
    private void localizeTexts()
    {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);

        nameLabel.setText(session.translate("bezeichnung") + ":");
        defaultCheckBox.setText(Messages.getString("standard"));

        changeButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));

        if (category.getIndex() == 0) {
            setTitle(session.translate("anlegen"));
        } else {
            setTitle(session.translate("aendern"));
        }

        // Limits the label to 100 characters and leaves the field empty; for stored rows,
        // applyEntry fills it afterwards.
        TextFieldHelper.setMaxLength(nameField, 100);
        nameField.setText("");

        ComponentStyler.setDefaultCursor(nameField);
    }

    /**
     * Copies the label and default flag from the row into the form. A new row (index 0) keeps the
     * empty field and the unselected box.
     */
    @Override
    public void applyEntry()
    {
        if (category.getIndex() == 0) {
            // Nur bei bestehendem Eintrag
            return;
        }

        // The cast is reached only for stored rows, so the row passed in must be a
        // BiblItemCategory.
        BiblItemCategory item = (BiblItemCategory)category;
        nameField.setText(item.getLabel());
        // Kept so writeEntry can tell whether the label was renamed.
        originalName = item.getLabel();
        defaultCheckBox.setSelected(item.isDefault());
    }

    /**
     * Copies the form into the row, then runs up to two direct updates on other rows. Each failure
     * is shown to the user and does not stop the rest.
     */
    @Override
    public void writeEntry()
    {
        BiblItemCategory item = (BiblItemCategory)category;
        item.setLabel(nameField.getText());
        item.setDefault(defaultCheckBox.isSelected());

        // The update has no where clause, so def becomes 0 on every stored category, this one
        // included if it already exists; the in-memory row keeps its flag set.
        if (defaultCheckBox.isSelected()) {

            // Alle Standard-Kategorien zurücksetzten

            try {
                String sql =
                    "update "+session.getTablePrefix()+"dict_kat_biblitem "+
                    "set def=0";

                Database.executeUpdate(session, sql);
            }
            catch (AppException e) {
                session.showException(e);
                // If the reset failed, the row is un-marked as well, so it does not claim the flag
                // while older defaults are still set in the table.
                item.setDefault(false);
            }
        }

        /*
         * If the name was changed,
         * MUST also change items in table dict_subkat_biblitem
         */

        String newName = nameField.getText();

        // The rename check uses exact, case-sensitive equality, so changing Roman to roman still
        // counts as a rename.
        if (originalName != null && !originalName.equals(newName)) {

            // Single quotes are doubled inside both literals, so a label like O'Neil is written as
            // O''Neil. Subcategories refer to their category by label text in column kat.
            String sql =
                "update "+session.getTablePrefix()+"dict_subkat_biblitem "+
                "set kat='"+newName.replace("'", "''")+"' "+
                "where kat='"+originalName.replace("'", "''")+"'";

            try {
                Database.executeUpdate(session, sql);
            }
            catch (AppException e) {
                // A failure here is only reported; writeEntry still returns normally.
                session.showException(e);
            }
        }
    }


    /**
     * Collects errors in a FormValidator: the name is required and must not equal the label of any
     * other stored category. Returns false after showing the errors or a read failure, and true
     * otherwise.
     */
    @Override
    public boolean validateForm()
    {
        FormValidator validator = new FormValidator(session);

        validator.checkRequired(nameField, session.translate("kategorie"));
        try {
            DictKatBiblitemDao.clearCache();
            for (BiblItemCategory item : (List<BiblItemCategory>) DictKatBiblitemDao.getAll()) {
                // Skips the row being edited, so saving a stored category under its unchanged
                // label is not reported as a duplicate.
                if (item.getIndex() == category.getIndex()) {
                    continue;
                }
                // Only an exact match counts. One hit is enough, so the loop stops after adding
                // the error.
                if (item.getLabel().equals(nameField.getText())) {
                    validator.addOtherError(
                        "Die Kategorie ist bereits vorhanden.");
                    break;
                }
            }
        } catch (AppException ex) {
            session.showException(ex);
            return false;
        }

        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }

        return true;
    }

    /**
     * Registers nameField with FilterBinder under code 0, the code that handleAction answers with
     * performSave.
     */
    private void setupFocus()
    {
        FilterBinder.bindField(this, nameField, 0);
    }

    /**
     * Only code 0 triggers a save; any other code is ignored.
     */
    @Override
    public void handleAction(int i)
    {
        if (i == 0) performSave();
    }

    /**
     * Switches the save button and the name field together.
     */
    @Override
    public void setEditable(boolean state)
    {
        saveButton.setEnabled(state);
        TextFieldHelper.setEditableState(nameField, state);
    }

    /**
     * Creates the widgets with placeholder texts that localizeTexts overrides, and wires each
     * button to its listener. It lays out the form above a row holding the change, save and cancel
     * buttons.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        defaultCheckBox = new JCheckBox();
        changeButton = new JButton();
    
        // Closing the window disposes it instead of only hiding it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener2(this));
    
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener2(this));
    
        nameLabel.setText("Kategorie:");
      
        nameField.setText("jTextField1");
      
        defaultCheckBox.setText("Standard");
    
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(formPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(nameLabel)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(formPanelLayout.createSequentialGroup()
                .addComponent(defaultCheckBox)
                .addGap(0, 0, Short.MAX_VALUE))
              .addComponent(nameField))
            .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(formPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(nameLabel)
              .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(defaultCheckBox)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    
        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("\u00c4ndern");
        changeButton.addActionListener(new ChangeListener2(this));
    
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(changeButton)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides the dialog only when RecordActions.clearTransaction returns true; otherwise the dialog
     * stays open with its current input.
     */
    void onCancel(ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
    {//GEN-HEADEREND:event_cancelButtonActionPerformed
        if (RecordActions.clearTransaction(
                session, (FormControl)this, saveHandler, category))
        {
            setVisible(false);
        }
    }//GEN-LAST:event_cancelButtonActionPerformed

    final void onSave(ActionEvent evt)//GEN-FIRST:event_saveButtonActionPerformed
    {//GEN-HEADEREND:event_saveButtonActionPerformed
        performSave();
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Hands the row, the table name and changeButton to RecordActions.update; the dialog stays
     * open.
     */
    final void onChange(ActionEvent evt)//GEN-FIRST:event_changeButtonActionPerformed
    {//GEN-HEADEREND:event_changeButtonActionPerformed
        RecordActions.update(
                session, (FormControl)this, saveHandler, category, tableName, changeButton);
    }//GEN-LAST:event_changeButtonActionPerformed

    /**
     * Reports false until the constructor has finished.
     */
    @Override
    public boolean display()
    {
        return initialized;
    }

    /**
     * Shared by the save button and handleAction(0), and wraps RecordActions.save in the session's
     * wait state.
     */
    private void performSave()
    {
        session.startWait(this);

        if (RecordActions.save(
                session, (FormControl)this, saveHandler, category, tableName, changeButton))
        {
            // The listener is told only on success, and before the dialog is hidden.
            callback.onResult(category);
            setVisible(false);
        }

        // Reached on both outcomes, so a failed save leaves the dialog open without the wait
        // state.
        session.stopWait(this);
    }
}
