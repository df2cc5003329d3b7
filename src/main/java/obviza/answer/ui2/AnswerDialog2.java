/*
 * Modal editor for one answer row, handled as a DictAnswer. The constructor builds the components,
 * replaces their placeholder texts, copies a stored row into the fields, binds the filter and sets
 * editability from the transaction's login. Saving starts from the save button or action code 0.
 * saveAndClose checks that the transaction is still active; saveItem validates, copies the fields
 * back and inserts or updates the row through TableDispatcher. Only after that is the result
 * listener given the row and the dialog hidden. An item index of 0 marks a row that is not yet
 * stored.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;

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
import obviza.dict.TableDispatcher;
import obviza.dictionary.DictAnswer;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.settings2.TransactionLock;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class AnswerDialog2 extends JDialog implements TabHost, FormControl {
   private AppState session;
   private String key;
   /**
    * Row being edited; its index stays 0 until saveItem stores it and writes back the id returned
    * by saveRow.
    */
   private DataRow item;
   private ResultListener callback;
   /**
    * Checked before each save and used to decide editability; when null, the form becomes
    * read-only.
    */
   private TransactionRecord context;
   private boolean saved = false;
   /**
    * Written into the row's dictTaskId by writeEntry; the callers shown pass the index of the
    * owner AnswerDialog's item.
    */
   private int answerIndex;
   private JButton cancelButton;
   private JButton changeButton;
   private JButton saveButton;
   private JCheckBox correctBox;
   private JLabel questionLabel;
   private JPanel panel;
   private JTextField answerField;

   public AnswerDialog2(AppState session, String key, DataRow item, ResultListener callback, int answerIndex, TransactionRecord transaction) {
      // Modal and owned by the session frame, so setVisible(true) blocks the caller until the
      // dialog is hidden.
      super(session.getFrame(), true);
      // Must run first, because every component field is null until it is created here.
      initComponents();
      this.session = session;
      this.key = key;
      this.item = item;
      this.callback = callback;
      this.answerIndex = answerIndex;
      this.context = transaction;
      DialogUtils.bindEscapeToButton(this, cancelButton);
      DialogUtils.centerDialog(this);
      // initTexts clears the answer field, so it must run before applyEntry, which fills that
      // field for a stored row.
      initTexts();
      applyEntry();
      setupValidation();
      // Fields stay editable and the change button is hidden only when a transaction exists and
      // its login matches the current profile. With no transaction, or with another user's, the
      // form is read-only and the change button stays visible.
      if (transaction != null && transaction.getLoginId() == session.getProfile().getLoginId())
         changeButton.setVisible(false);
      else
         setEditable(false);
      saved = true;
   }

   private void initTexts() {
      ComponentStyler.applyButtonStyle(cancelButton);
      ComponentStyler.applyButtonStyle(saveButton);
      ComponentStyler.applyButtonStyle(changeButton);
      questionLabel.setText(Messages.get("antwort") + ":");
      correctBox.setText(Messages.get("richtige_antwort"));
      changeButton.setText(session.translate("aendern"));
      cancelButton.setText(session.translate("abbrechen"));
      saveButton.setText(session.translate("speichern"));
      // Index 0 means a new row, so it gets the create title; any stored row gets the change
      // title.
      if (item.getIndex() == 0)
         setTitle(session.translate("anlegen"));
      else
         setTitle(session.translate("aendern"));
      TextFieldHelper.setMaxLength(answerField, 100);
      // Removes the placeholder text set in initComponents; a new row keeps this empty value
      // because applyEntry returns early for it.
      answerField.setText("");
      ComponentStyler.setDefaultCursor(answerField);
      ComponentStyler.setDefaultCursor(correctBox);
   }

   @Override
   public void applyEntry() {
      if (item.getIndex() == 0)
         return; // new item

      // Assumes every item passed to this dialog is a DictAnswer; writeEntry makes the same cast.
      DictAnswer dict = (DictAnswer) item;
      answerField.setText(dict.getAnswer());
      correctBox.setSelected(dict.isCorrect());
   }

   @Override
   public void writeEntry() {
      DictAnswer dict = (DictAnswer) item;
      if (dict.getIndex() == 0)
         ; // new item
      // The task id comes from the constructor argument, not from any field, so the row is linked
      // to whatever index the caller passed.
      dict.setDictTaskId(answerIndex);
      dict.setAnswer(answerField.getText());
      dict.setCorrect(correctBox.isSelected());
   }

   @Override
   public boolean validateForm() {
      FormValidator validator = new FormValidator(session);
      // The answer text is the only field checked; the checkbox may be in either state.
      validator.require(answerField, Messages.get("antwort"));

      if (validator.hasErrors()) {
         validator.showErrors();
         return false;
      }
      return true;
   }

   private void setupValidation() {
      // The 0 passed here is the action code that handleAction maps to saveAndClose.
      FilterBinder.bind(this, answerField, 0);
   }

   // action 0 saves the entry
   @Override
   public void handleAction(int dict) {
      // Any other action code is ignored.
      if (dict == 0) {
         saveAndClose();
      }
   }

   @Override
   public void setEditable(boolean enable) {
      // The change button is left alone, so a read-only form still offers it.
      saveButton.setEnabled(enable);
      TextFieldHelper.setEditableState(answerField, enable);
      CheckBoxHelper.setCheckBoxEnabled(correctBox, enable);
   }

   private void initComponents() {
      cancelButton = new JButton();
      saveButton = new JButton();
      panel = new JPanel();
      questionLabel = new JLabel();
      answerField = new JTextField();
      correctBox = new JCheckBox();
      changeButton = new JButton();
      // Closing through the window frame disposes the dialog, whereas the cancel button only hides
      // it.
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
      cancelButton.setText("Abbrechen");
      cancelButton.addActionListener(new CancelActionForwarder(this));
      saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
      saveButton.setText("Speichern");
      saveButton.addActionListener(new SaveActionForwarder(this));
      questionLabel.setText("Antwort:");
      answerField.setText("jTextField1");
      correctBox.setText("Richtige Antwort");
      // Inner panel: the label on the left and, to its right, the answer field with the checkbox
      // beneath it; the field stretches with the width.
      GroupLayout panelLayout = new GroupLayout(panel);
      panel.setLayout(panelLayout);
      panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(questionLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(panelLayout.createSequentialGroup()
                                                        .addComponent(correctBox)
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(answerField))
                        .addContainerGap()));
      panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(questionLabel)
                                        .addComponent(answerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(correctBox)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
      changeButton.setText("\u00c4ndern");
      changeButton.addActionListener(new ChangeActionForwarder(this));
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // Button row: the change button on the left, a flexible gap of at least 105, then save and
      // cancel on the right.
      layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(changeButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 105, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addContainerGap()));
      layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                        .addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton)
                                        .addComponent(changeButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      // Sizes the dialog to the preferred sizes of its layouts; the constructor centres it only
      // after this.
      pack();
   }

   void closeDialog(ActionEvent evt) {
      // Only hides the dialog: the row is not saved and the result listener is not called.
      setVisible(false);
   }

   void onSave(ActionEvent evt) {
      saveAndClose();
   }

   final void onChange(ActionEvent evt) {
      // The handling of the change, including the change button and the transaction, is left to
      // RecordActions.update.
      RecordActions.update(session, this, context, item, key, changeButton);
   }

   @Override
   public boolean display() {
      // Returns true once the constructor has finished, since nothing else in this class changes
      // saved.
      return saved;
   }

   private void saveAndClose() {
      try {
         // If the transaction is no longer active, the user gets a warning, nothing is saved and
         // the dialog stays open.
         if (!TransactionLock.isTransactionActive(context)) {
            TransactionLock.warnTransactionDeleted(context);
            return;
         }
      } catch (AppException ex) {
         session.showException(ex);
         return;
      }
      // The wait cursor is set only after the transaction check, so the early returns above need
      // no reset.
      session.showWaitCursor(this);

      // The listener is called and the dialog hidden only after a successful save; on failure the
      // dialog stays open with the user's input.
      if (saveItem()) {
         callback.onResult(item);
         setVisible(false);
      }
      session.resetCursor(this);
   }

   private boolean saveItem() {
      if (!validateForm())
         return false;
      // Example: a new row with index 0 is inserted, saveRow returns an id such as 42, and
      // setIndex(42) makes a later save in this dialog take the update branch.
      if (item.getIndex() == 0) { // add
         try {
            writeEntry();
            int id = TableDispatcher.saveRow(key, item);
            item.setIndex(id);
         } catch (AppException ex) {
            session.showException(ex);
            return false;
         }
      } else { // update
         try {
            writeEntry();
            TableDispatcher.updateRow(key, item);
         } catch (AppException ex) {
            session.showException(ex);
            return false;
         }
      }
      return true;
   }

   public void setCorrectAnswer(boolean b) {
      // Called after construction, so it overrides the unchecked state a new row gets from
      // applyEntry skipping it; AddAnswerAction uses it to preselect the first answer.
      correctBox.setSelected(b);
   }
}
