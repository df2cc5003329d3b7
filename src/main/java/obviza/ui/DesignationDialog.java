/*
 * Modal dialog for creating or changing the single description field of a CustomerCategory entry.
 * The constructor builds the components, restores size, binds Escape to cancel, sets texts, fills
 * the field and loads the edit state through RecordActions, which then controls editing and
 * saving. Save and handleAction commit through RecordActions.save and notify the ResultListener
 * with the changed item; cancel closes only when RecordActions.clearTransaction allows it.
 * FormControl callbacks applyEntry, writeEntry, validateForm and setEditable let RecordActions
 * move data between the item and the form.
 */
package obviza.ui;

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
import obviza.dictionary.CustomerCategory;
import obviza.dictionary.TransactionRecord;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class DesignationDialog extends JDialog implements TabHost, FormControl {
   private AppState context;
   /**
    * The title passed in, reused for every RecordActions call.
    */
   private String designation;
   private DataRow item;
   private ResultListener saver;
   /**
    * Edit state from RecordActions.loadRecord, handed back on update, save and cancel.
    */
   private TransactionRecord editState;
   /**
    * Set only as the constructor's last step, so display reports true only once setup is complete.
    */
   private boolean ready = false;
   private JButton cancelButton;
   private JButton editButton;
   private JButton saveButton;
   private JLabel label;
   private JPanel panel;
   private JTextField nameField;

   public DesignationDialog(AppState context, String title, DataRow item, ResultListener saver) {
      super(context.getFrame(), true);
      // Components must exist before the size restore, key binding and text setup that follow.
      initComponents();
      DialogUtils.restoreSize(this);
      this.context = context;
      designation = title;
      this.item = item;
      this.saver = saver;
      DialogUtils.bindEscapeToButton(this, cancelButton);
      DialogUtils.centerDialog(this);
      // Needs context and item, so it must follow their assignment; it clears the field, which
      // applyEntry then fills.
      translateTexts();
      applyEntry();
      setupFocus();
      // Runs after the field is filled and focus is set up.
      editState = RecordActions.loadRecord(context, this, item, title, editButton);
      ready = true;
   }

   private void translateTexts() {
      ComponentStyler.applyButtonStyle(cancelButton);
      ComponentStyler.applyButtonStyle(saveButton);
      ComponentStyler.applyButtonStyle(editButton);
      label.setText(context.translate("bezeichnung") + ":");
      editButton.setText(context.translate("aendern"));
      cancelButton.setText(context.translate("abbrechen"));
      saveButton.setText(context.translate("speichern"));
      // An index of 0 marks a new entry: the title uses the "anlegen" key, otherwise "aendern".
      if (item.getIndex() == 0) {
         setTitle(context.translate("anlegen"));
      } else {
         setTitle(context.translate("aendern"));
      }

      TextFieldHelper.setMaxLength(nameField, 100);
      nameField.setText("");
      ComponentStyler.setDefaultCursor(nameField);
   }

   @Override
   public void applyEntry() {
      // Only an existing entry, index not 0, is cast to CustomerCategory, so a new item may be of
      // another DataRow type here.
      if (item.getIndex() != 0) {
         CustomerCategory row = (CustomerCategory)item;
         nameField.setText(row.getDescription());
      }
   }

   /**
    * Copies the field text back into the item, which must be a CustomerCategory whatever its
    * index.
    */
   @Override
   public void writeEntry() {
      ((CustomerCategory)item).setDescription(nameField.getText());
   }

   @Override
   public boolean validateForm() {
      // nameField is registered as required under the "bezeichnung" label; when errors were
      // collected they are shown and false is returned.
      FormValidator validator = new FormValidator(context);
      validator.require(nameField, context.translate("bezeichnung"));
      if (validator.hasErrors()) {
         validator.showErrors();
         return false;
      } else {
         return true;
      }
   }

   private void setupFocus() {
      // Binds nameField with code 0, the one action handleAction reacts to.
      FilterBinder.bind(this, nameField, 0);
   }

   @Override
   public void handleAction(int action) {
      // Only action 0 is handled: it commits without reloading and hides the dialog on success.
      switch(action) {
         case 0:
            if (commit(false)) {
               setVisible(false);
            }
      }

   }

   @Override
   public void setEditable(boolean editable) {
      // Save button and name field follow the same editable flag.
      saveButton.setEnabled(editable);
      TextFieldHelper.setEditableState(nameField, editable);
   }

   private void initComponents() {
      cancelButton = new JButton();
      saveButton = new JButton();
      panel = new JPanel();
      label = new JLabel();
      nameField = new JTextField();
      editButton = new JButton();
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // Icons load from classpath resources; the texts set here are replaced by translateTexts.
      cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
      cancelButton.setText("Abbrechen");
      cancelButton.addActionListener(new CancelListener(this));
      saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
      saveButton.setText("Speichern");
      saveButton.addActionListener(new SaveListener(this));
      label.setText("Bezeichnung:");
      nameField.setText("jTextField1");
      GroupLayout panelLayout = new GroupLayout(panel);
      panel.setLayout(panelLayout);
      panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addContainerGap().addComponent(label).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(nameField).addContainerGap()));
      panelLayout.setVerticalGroup(panelLayout.createParallelGroup(Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addContainerGap().addGroup(panelLayout.createParallelGroup(Alignment.BASELINE).addComponent(label).addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
      editButton.setText("\u00c4ndern");
      editButton.addActionListener(new EditListener(this));
      GroupLayout layout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(editButton).addPreferredGap(ComponentPlacement.RELATED, 51, Short.MAX_VALUE).addComponent(saveButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()).addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
      layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton).addComponent(editButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      this.pack();
   }

   /**
    * Hides the dialog only when RecordActions.clearTransaction returns true.
    */
   void onCancel(ActionEvent evt) {
      if (RecordActions.clearTransaction(context, this, editState, item)) {
         this.setVisible(false);
      }

   }

   void onSave(ActionEvent evt) {
      if (this.commit(false)) {
         this.setVisible(false);
      }

   }

   /**
    * Lets RecordActions switch the form into editing, using the current edit state and the edit
    * button.
    */
   final void onEdit(ActionEvent evt) {
      RecordActions.update(context, this, editState, item, designation, editButton);
   }

   @Override
   public boolean display() {
      return ready;
   }

   /**
    * Shows a wait cursor, saves through RecordActions, and on success passes the item to the
    * listener; with keepOpen the edit state is reloaded for further editing. The cursor is reset
    * whether or not the save worked.
    */
   public boolean commit(boolean keepOpen) {
      context.showWaitCursor();
      boolean saved = RecordActions.save(context, this, editState, item, designation, editButton);
      if (saved) {
         saver.onResult(item);
         if (keepOpen) {
            editState = RecordActions.loadRecord(context, this, item, designation, editButton);
         }
      }

      context.resetCursor();
      return saved;
   }
}
