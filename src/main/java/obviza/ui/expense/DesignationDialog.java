/*
 * Modal dialog, owned by the session frame, that creates or edits one ExpenseCountry entry with a
 * description and a default flag. The constructor builds the widgets, fills them from the entry
 * and gets a TransactionRecord from RecordActions.loadRecord. Save, edit and cancel later pass
 * that record back to RecordActions. The FormControl methods copy values between the fields and
 * the entry, check them and switch editing on or off. A successful save hands the entry to the
 * ResultListener and hides the dialog.
 */
package obviza.ui.expense;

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
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Translator;
import obviza.dict.ExpenseVmaLandDao;
import obviza.dictionary.ExpenseCountry;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class DesignationDialog extends JDialog implements TabHost, FormControl {

   /**
    * Becomes true only as the constructor's last step, so display() returns false while the
    * constructor's own calls run.
    */
   private boolean initialized = false;

   /**
    * Order matters: widgets must exist before applyTexts touches them, and session and item must
    * be set before applyTexts and applyEntry read them. loadRecord runs last, after the fields
    * already show the entry's values.
    */
   public DesignationDialog(AppState session, String tableName, DataRow item, ResultListener listener) {
      super(session.getFrame(), true);
      initComponents();
      this.session = session;
      this.tableName = tableName;
      this.item = item;
      this.callback = listener;
      DialogUtils.bindEscapeToButton(this, cancelButton);
      DialogUtils.addEscapeClose(this);
      applyTexts();
      applyEntry();
      setupFocus();
      checker = RecordActions.loadRecord(session, this, item, tableName, editButton);
      initialized = true;
   }

   /**
    * Replaces the designer's placeholder texts with translated ones. The title uses the "anlegen"
    * key when the entry's index is 0 and "aendern" otherwise. The name field is capped at 100
    * characters and emptied, so a new entry starts blank until applyEntry fills it.
    */
   private void applyTexts() {
      ComponentStyler.applyButtonStyle(cancelButton);
      ComponentStyler.applyButtonStyle(saveButton);
      ComponentStyler.applyButtonStyle(editButton);
      nameLabel.setText(Translator.Messages.getText("bezeichnung") + ":");
      defaultCheckBox.setText(Translator.Messages.getText("standard"));
      editButton.setText(session.translate("aendern"));
      cancelButton.setText(session.translate("abbrechen"));
      saveButton.setText(session.translate("speichern"));
      if (item.getIndex() == 0) {
         setTitle(session.translate("anlegen"));
      } else {
         setTitle(session.translate("aendern"));
      }
      TextFieldHelper.setMaxLength(nameField, 100);
      nameField.setText("");
      ComponentStyler.setDefaultCursor(nameField);
      ComponentStyler.setDefaultCursor(defaultCheckBox);
   }

   @Override
   public void applyEntry() {
      // Index 0 marks a new entry, which keeps the blank fields; any other item must be an
      // ExpenseCountry or the cast fails.
      if (this.item.getIndex() == 0) {
         return;
      }
      ExpenseCountry country = (ExpenseCountry) this.item;
      nameField.setText(country.getDescription());
      defaultCheckBox.setSelected(country.isDefault());
   }

   @Override
   public void writeEntry() {
      // This cast runs for new entries too, so the item must always be an ExpenseCountry here.
      ExpenseCountry country = (ExpenseCountry) this.item;
      country.setDescription(nameField.getText());
      country.setDefault(defaultCheckBox.isSelected());
      if (defaultCheckBox.isSelected()) {
         // Only one entry may be the default, so the flag is cleared on all entries first
         try {
            Database.executeUpdate(session, "update " + session.getTablePrefix() + "spesen_dict_vmaland set def=0");
         } catch (AppException exception) {
            session.showException(exception);
            // If clearing the other flags failed, this entry is not marked default either, so the
            // table does not end up with two defaults.
            country.setDefault(false);
         }
      }
   }

   /**
    * Requires a non-empty description and rejects one that another entry already uses, after
    * refreshing the DAO list. The match is exact String.equals: if entry 3 holds "Spain", saving
    * entry 5 as "Spain" adds an error, but "spain" passes. A DAO failure is shown and returns
    * false without showing the collected errors.
    */
   @Override
   public boolean validateForm() {
      FormValidator validator = new FormValidator(session);
      validator.requireText(nameField, session.translate("bezeichnung"));
      try {
         ExpenseVmaLandDao.refresh();
         // Reject a description that another entry already uses
         for (ExpenseCountry r : (List<ExpenseCountry>) ExpenseVmaLandDao.getAll()) {
            // Skips the entry being edited (same index), so an unchanged description never counts
            // as a duplicate.
            if (r.getIndex() == item.getIndex() || !r.getDescription().equals(this.nameField.getText())) {
               continue;
            }
            validator.addError(Translator.Messages.getText("die_bezeichnung_ist_bereits_vorhanden."));
            // One clash is enough, so at most one duplicate error is added.
            break;
         }
      } catch (AppException exception) {
         session.showException(exception);
         return false;
      }
      if (validator.hasErrors()) {
         validator.showErrors();
         return false;
      }
      return true;
   }

   private void setupFocus() {
      FilterBinder.bind(this, nameField, 0);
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
      TextFieldHelper.setEditableState(nameField, editable);
      CheckBoxHelper.setCheckBoxEnabled(defaultCheckBox, editable);
   }

   /**
    * Builds the layout. The label sits left of a column that holds the text field above the
    * checkbox. Below that, the edit button is on the left and save and cancel are on the right,
    * with a gap that prefers 94 pixels and can stretch. The texts set here are placeholders that
    * applyTexts overwrites.
    */
   private void initComponents() {
      cancelButton = new JButton();
      saveButton = new JButton();
      fieldPanel = new JPanel();
      nameLabel = new JLabel();
      nameField = new JTextField();
      defaultCheckBox = new JCheckBox();
      editButton = new JButton();
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
      cancelButton.setText("Abbrechen");
      cancelButton.addActionListener(new CancelListener3(this));
      saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
      saveButton.setText("Speichern");
      saveButton.addActionListener(new SaveListener3(this));
      nameLabel.setText("Bezeichnung:");
      nameField.setText("jTextField1");
      defaultCheckBox.setText("Standard");
      GroupLayout groupLayout = new GroupLayout(fieldPanel);
      fieldPanel.setLayout(groupLayout);
      groupLayout.setHorizontalGroup(
         groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(groupLayout.createSequentialGroup().addContainerGap().addComponent(nameLabel)
               .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addComponent(defaultCheckBox).addGap(0, 0, Short.MAX_VALUE)).addComponent(nameField))
               .addContainerGap()));
      groupLayout.setVerticalGroup(
         groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(groupLayout.createSequentialGroup().addContainerGap().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(defaultCheckBox).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
      editButton.setText("\u00c4ndern");
      editButton.addActionListener(new EditListener2(this));
      GroupLayout groupLayout2 = new GroupLayout(getContentPane());
      getContentPane().setLayout(groupLayout2);
      groupLayout2.setHorizontalGroup(
         groupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(fieldPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, groupLayout2.createSequentialGroup().addContainerGap().addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 94, Short.MAX_VALUE).addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap())
      );
      groupLayout2.setVerticalGroup(
         groupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(groupLayout2.createSequentialGroup().addComponent(fieldPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton).addComponent(editButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      pack();
   }

   void onCancel(ActionEvent evt) {
      // The dialog stays open when clearTransaction returns false.
      if (RecordActions.clearTransaction(session, this, checker, item)) {
         setVisible(false);
      }
   }

   final void onSave(ActionEvent evt) {
      save();
   }

   final void onEdit(ActionEvent evt) {
      // Passes the stored transaction record and the edit button to RecordActions.update.
      RecordActions.update(session, this, checker, item, tableName, editButton);
   }

   @Override
   public boolean display() {
      return initialized;
   }

   private void save() {
      // The wait cursor covers the whole save and is reset on both outcomes. On success the
      // callback gets the entry before the dialog hides.
      session.showWaitCursor(this);
      if (RecordActions.save(session, this, checker, item, tableName, editButton)) {
         callback.onResult(item);
         setVisible(false);
      }
      session.resetCursor(this);
   }

   private AppState session;
   private String tableName;
   private DataRow item;
   /**
    * Receives the saved entry; it is never called on cancel.
    */
   private ResultListener callback;
   /**
    * Record returned by loadRecord, passed back on every save, edit and cancel.
    */
   private TransactionRecord checker;
   private JButton cancelButton;
   private JButton editButton;
   private JButton saveButton;
   private JCheckBox defaultCheckBox;
   private JLabel nameLabel;
   private JPanel fieldPanel;
   private JTextField nameField;
}
