/*
 * Shows a modal dialog for editing a TimeAccountUser entry: which user is assigned to a time
 * account, and the dates it is valid from and to. The constructor builds the components, sets the
 * translated texts and fills the fields when the record's index is nonzero. It then binds the
 * three fields to action code 0 and passes the dialog to RecordActions.loadRecord, keeping the
 * returned TransactionRecord in binding. Saving, cancelling and editing each hand that binding and
 * the record back to RecordActions, and a successful save reports the record to the ResultListener
 * and hides the dialog. The employee changes only through applySelection, which sets userId
 * together with the shown name.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Translator.Messages;
import obviza.dictionary.TimeAccountUser;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.UserRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * The overridden callbacks handleAction, applyEntry, writeEntry, validateForm, setEditable and
 * display come from TabHost and FormControl.
 */
public class AssignmentDialog extends JDialog implements TabHost, FormControl {
   private AppState context;
   private String caption;
   private DataRow record;
   private ResultListener saveListener;
   /**
    * Set once, as the constructor's last RecordActions call; every later save, cancel and edit
    * passes it back to RecordActions together with record.
    */
   private TransactionRecord binding;
   private int accountId;
   private int userId;
   /**
    * Becomes true only in the constructor's last step, so display() reports false to any call made
    * before construction finishes.
    */
   private boolean initialized = false;
   private JButton cancelButton;
   private JButton editButton;
   private JButton saveButton;
   private JLabel employeeLabel;
   private JLabel validFromLabel;
   private JLabel validToLabel;
   private JPanel formPanel;
   private JTextField employeeField;
   private JTextField validFromField;
   private JTextField validToField;

   /**
    * accountId is later written into the record as its account id, not its user id.
    */
   public AssignmentDialog(AppState context, String caption, DataRow record, ResultListener saveListener, int accountId) {
      // Modal and owned by the application frame, so showing it blocks the caller until the dialog
      // is hidden.
      super(context.getFrame(), true);
      // Components must exist before anything below touches them, and the fields are assigned only
      // afterwards, so initComponents must not use context or record.
      this.initComponents();
      this.context = context;
      this.caption = caption;
      this.record = record;
      this.saveListener = saveListener;
      this.accountId = accountId;
      DialogUtils.bindEscapeToButton(this, this.cancelButton);
      DialogUtils.centerDialog(this);
      // initTexts clears the fields before applyEntry fills them; swapping the two calls would
      // blank an existing entry.
      this.initTexts();
      this.applyEntry();
      this.installFieldBindings();
      this.setEditable(true);
      this.binding = RecordActions.loadRecord(context, this, record, caption, this.editButton);
      this.initialized = true;
   }

   private void initTexts() {
      ComponentStyler.applyButtonStyle(this.cancelButton);
      ComponentStyler.applyButtonStyle(this.saveButton);
      ComponentStyler.applyButtonStyle(this.editButton);
      this.employeeLabel.setText(Messages.getText("mitarbeiter") + ":");
      this.validFromLabel.setText(Messages.getText("gilt_ab") + ":");
      this.validToLabel.setText(Messages.getText("gilt_bis") + ":");
      this.editButton.setText(this.context.translate("aendern"));
      this.cancelButton.setText(this.context.translate("abbrechen"));
      this.saveButton.setText(this.context.translate("speichern"));
      // Index 0 marks a record that is not yet stored and gets the "anlegen" title; any other
      // index gets the "aendern" title.
      if (this.record.getIndex() == 0) {
         this.setTitle(this.context.translate("anlegen"));
      } else {
         this.setTitle(this.context.translate("aendern"));
      }

      // Caps typed input at 100 characters for the name and 10 for each date text.
      TextFieldHelper.setMaxLength(this.employeeField, 100);
      TextFieldHelper.setMaxLength(this.validFromField, 10);
      TextFieldHelper.setMaxLength(this.validToField, 10);
      // Overwrites the placeholder texts set in initComponents, so a new entry opens with empty
      // fields.
      this.employeeField.setText("");
      this.validFromField.setText("");
      this.validToField.setText("");
      ComponentStyler.setDefaultCursor(this.employeeField);
      ComponentStyler.setDefaultCursor(this.validFromField);
      ComponentStyler.setDefaultCursor(this.validToField);
   }

   @Override
   public void applyEntry() {
      // A new entry keeps the blank fields from initTexts, and userId stays 0 until a user is
      // selected.
      if (this.record.getIndex() != 0) {
         // The cast requires any stored record handed in to be a TimeAccountUser; another DataRow
         // type throws ClassCastException here.
         TimeAccountUser entry = (TimeAccountUser)this.record;
         // userId holds the chosen user's id; applySelection overwrites it.
         this.userId = entry.getUserId();
         this.employeeField.setText(entry.getUserName());
         // Dates are turned into text through DateUtils with the context, the same pairing
         // writeEntry uses to parse them back.
         this.validFromField.setText(DateUtils.formatDate(this.context, entry.getValidFrom()));
         this.validToField.setText(DateUtils.formatDate(this.context, entry.getValidTo()));
      }
   }

   /**
    * Copies the form into the record. The dates are parsed here without any check; only
    * validateForm validates the date text.
    */
   @Override
   public void writeEntry() {
      // Unlike applyEntry, this casts even when the index is 0, so a new record must also be a
      // TimeAccountUser.
      TimeAccountUser entry = (TimeAccountUser)this.record;
      entry.setAccountId(this.accountId);
      entry.setUserId(this.userId);
      // The name comes from the field text, which only initTexts, applyEntry and applySelection
      // set, since the field is not editable.
      entry.setUserName(this.employeeField.getText());
      entry.setValidFrom(DateUtils.parseDateWith(this.context, this.validFromField.getText()));
      entry.setValidTo(DateUtils.parseDateWith(this.context, this.validToField.getText()));
   }

   @Override
   public boolean validateForm() {
      // A fresh validator runs all three checks before hasErrors is asked, so the errors are shown
      // once, together.
      FormValidator validator = new FormValidator(this.context);
      validator.requireText(this.employeeField, this.context.translate("mitarbeiter"));
      validator.checkDate(this.validFromField, Messages.getText("gilt_ab"));
      validator.checkDate(this.validToField, Messages.getText("gilt_bis"));
      if (validator.hasErrors()) {
         validator.showErrors();
         return false;
      } else {
         return true;
      }
   }

   private void installFieldBindings() {
      AssignmentDialog host = this;
      // All three fields share action code 0; a different code here would be ignored by
      // handleAction.
      FilterBinder.bindDialogField(host, this.employeeField, 0);
      FilterBinder.bindDialogField(host, this.validFromField, 0);
      FilterBinder.bindDialogField(host, this.validToField, 0);
   }

   // Action code 0 from a bound field saves the entry.
   @Override
   public void handleAction(int action) {
      if (action == 0) {
         this.saveAndClose();
      }

   }

   @Override
   public void setEditable(boolean editable) {
      // The save button follows the flag, so a read-only form cannot be saved through that button.
      this.saveButton.setEnabled(editable);
      // The employee is only set through a selection, never typed in.
      TextFieldHelper.setEditableState(this.employeeField, false);
      TextFieldHelper.setEditableState(this.validFromField, editable);
      TextFieldHelper.setEditableState(this.validToField, editable);
   }

   private void initComponents() {
      this.cancelButton = new JButton();
      this.saveButton = new JButton();
      this.formPanel = new JPanel();
      this.employeeLabel = new JLabel();
      this.employeeField = new JTextField();
      this.validFromLabel = new JLabel();
      this.validToLabel = new JLabel();
      this.validFromField = new JTextField();
      this.validToField = new JTextField();
      this.editButton = new JButton();
      // Closing from the title bar disposes the dialog without going
      // through onCancel, so clearTransaction does not run. Escape, by contrast, goes through the
      // cancel button.
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // Icons load from the classpath root; getResource returns null for a missing file, and
      // ImageIcon then throws NullPointerException.
      this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
      // This literal text and the others below, including the jTextField placeholders, are
      // replaced in the constructor by initTexts.
      this.cancelButton.setText("Abbrechen");
      // Each button gets its own listener class, which forwards to onCancel, onConfirm or onEdit.
      this.cancelButton.addActionListener(new CancelListener2(this));
      this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
      this.saveButton.setText("Speichern");
      this.saveButton.addActionListener(new ConfirmListener(this));
      this.employeeLabel.setText("Mitarbeiter:");
      this.employeeField.setText("jTextField1");
      this.validFromLabel.setText("Gilt ab:");
      this.validToLabel.setText("Gilt bis:");
      this.validFromField.setText("jTextField2");
      this.validToField.setText("jTextField3");
      GroupLayout formLayout = new GroupLayout(this.formPanel);
      this.formPanel.setLayout(formLayout);
      // The employee field starts 345 wide and stretches. The date fields start 100 wide, and the
      // trailing gap takes up any extra width.
      formLayout.setHorizontalGroup(formLayout.createParallelGroup(Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addContainerGap().addGroup(formLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.validToLabel).addComponent(this.validFromLabel).addComponent(this.employeeLabel)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(formLayout.createParallelGroup(Alignment.LEADING).addComponent(this.employeeField, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE).addGroup(formLayout.createSequentialGroup().addGroup(formLayout.createParallelGroup(Alignment.LEADING, false).addComponent(this.validFromField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE).addComponent(this.validToField)).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
      // Rows stack employee, valid from and valid to, each aligned on the baseline; the fields
      // keep their preferred height, and the bottom gap absorbs any extra height.
      formLayout.setVerticalGroup(formLayout.createParallelGroup(Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addContainerGap().addGroup(formLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.employeeLabel).addComponent(this.employeeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(formLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.validFromLabel).addComponent(this.validFromField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(formLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.validToLabel).addComponent(this.validToField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
      this.editButton.setText("Ändern");
      this.editButton.addActionListener(new EditListener2(this));
      GroupLayout contentLayout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(contentLayout);
      // The form panel fills the width; the edit button sits at the left, and the stretching gap
      // pushes save and cancel to the right edge.
      contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(Alignment.LEADING).addComponent(this.formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(Alignment.TRAILING, contentLayout.createSequentialGroup().addContainerGap().addComponent(this.editButton).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.saveButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.cancelButton).addContainerGap()));
      contentLayout.setVerticalGroup(contentLayout.createParallelGroup(Alignment.LEADING).addGroup(contentLayout.createSequentialGroup().addComponent(this.formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addGroup(contentLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.saveButton).addComponent(this.editButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      // Done here so the dialog already has its preferred size when the constructor calls
      // centerDialog.
      this.pack();
   }

   /**
    * Sets both the id kept in userId and the displayed name. This is the only way the employee
    * changes, since the field is never editable.
    */
   public void applySelection(UserRecord user) {
      // user must be non-null; a null user throws NullPointerException here before either value
      // changes.
      this.userId = user.getId();
      this.employeeField.setText(user.getDisplayName());
   }

   void onCancel(ActionEvent event) {
      // The dialog is hidden only when clearTransaction returns true; on false it stays open.
      if (RecordActions.clearTransaction(this.context, this, this.binding, this.record)) {
         this.setVisible(false);
      }

   }

   final void onConfirm(ActionEvent event) {
      // The save button and action code 0 both end in saveAndClose.
      this.saveAndClose();
   }

   final void onEdit(ActionEvent event) {
      // The dialog does not call setEditable itself on edit; it hands itself and the edit button
      // to RecordActions.update.
      RecordActions.update(this.context, this, this.binding, this.record, this.caption, this.editButton);
   }

   @Override
   public boolean display() {
      return this.initialized;
   }

   private void saveAndClose() {
      // The cursor reset at the end runs whether save returns true or false.
      this.context.showWaitCursor(this);
      if (RecordActions.save(this.context, this, this.binding, this.record, this.caption, this.editButton)) {
         // The listener receives the record only after a successful save and before the dialog is
         // hidden; on false the dialog stays open with the user's input.
         this.saveListener.onResult(this.record);
         this.setVisible(false);
      }

      this.context.resetCursor(this);
   }
}
