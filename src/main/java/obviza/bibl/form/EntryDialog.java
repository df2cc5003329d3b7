/*
 * Provides a modal dialog that edits one ItemPerson row linking a chosen person and a role to an
 * owning item. The constructor builds the components, replaces their texts with translations and
 * fills the role list. It then copies an existing row into the fields and opens a record
 * transaction through RecordActions.loadRecord. The person is set only by fillFrom from a picker,
 * and the role comes from the combo box or a role picker. Save, change and cancel all pass the
 * same transaction record to RecordActions. A successful save hands the row to the listener and
 * hides the dialog.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ItemPerson;
import obviza.dictionary.Person;
import obviza.dictionary.TransactionRecord;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.role.ui.RolePanel2;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.CommonUtil;
import obviza.ui3.TextFieldHelper;

/**
 * The super constructor passes true, so the dialog is modal, and a caller's setVisible(true)
 * returns only once the dialog is hidden.
 */
public class EntryDialog extends JDialog implements TabHost, FormControl {
   private JButton rolePickButton;
   private JButton personPickButton;
   private JButton cancelButton;
   private JButton changeButton;
   private JButton saveButton;
   /**
    * Package-visible so that RoleResultListener can select a picked role's description in it.
    */
   JComboBox roleBox;
   private JLabel numberLabel;
   private JLabel nameLabel;
   private JLabel roleLabel;
   private JPanel personPanel;
   private JPanel detailsPanel;
   private JTextField numberField;
   private JTextField nameField;
   /**
    * Package-visible because the result listeners use it to show errors.
    */
   AppState session;
   /**
    * Passed unchanged to loadRecord, update and save.
    */
   private String lookupKey;
   /**
    * The row being edited, cast to ItemPerson by applyEntry and writeEntry. An index of 0 marks a
    * new row: the title uses the other translation key and applyEntry leaves the fields empty.
    */
   private DataRow entry;
   /**
    * Receives the row after a successful save, before the dialog hides.
    */
   private ResultListener listener;
   /**
    * The transaction record from loadRecord, which save, update and clearTransaction all receive.
    */
   private TransactionRecord binding;
   /**
    * Holds the owning item's id, which callers pass from currentItem.getId(). writeEntry() writes
    * it to the row's item id.
    */
   private int mode;
   /**
    * Holds the chosen person's id. A value of 0 means no person is chosen, and validateForm() then
    * reports Person as missing.
    */
   private int kind;
   /**
    * False until the constructor finishes and again while a picker result is being applied;
    * display() reports it.
    */
   boolean ready = false;

    public EntryDialog(AppState session, String lookupKey, DataRow entry, ResultListener listener, int mode) {
      super(session.getFrame(), true);
      // The components must exist before anything below touches them. Session and entry are
      // assigned next, still ahead of localizeTexts and applyEntry, which read both.
      this.initComponents();
      this.session = session;
      this.lookupKey = lookupKey;
      this.entry = entry;
      this.listener = listener;
      this.mode = mode;
      DialogUtils.bindEscapeToButton(this, this.cancelButton);
      // initComponents has already called pack, so centering works with the dialog's final size.
      DialogUtils.centerDialog(this);
      this.localizeTexts();
      this.applyEntry();
      this.setupInputs();
      this.setEditable(true);
      // The transaction opens only after the fields hold the row's values and editability is set.
      this.binding = RecordActions.loadRecord(session, this, entry, lookupKey, this.changeButton);
      // Set last, so display() reports true only once every setup step has finished.
      this.ready = true;
   }

   /**
    * Applies the button styles and translated labels, picks the title, caps both text fields at
    * 100 characters and clears them. It then reloads the role box from the dictionary table.
    */
   private void localizeTexts() {
      ComponentStyler.applyButtonStyle(this.cancelButton);
      ComponentStyler.applyButtonStyle(this.saveButton);
      ComponentStyler.applyButtonStyle(this.changeButton);
      ((TitledBorder)this.personPanel.getBorder()).setTitle(Translator.Messages.text("person"));
      this.numberLabel.setText(Translator.Messages.text("nummer") + ":");
      this.nameLabel.setText(Translator.Messages.text("name1") + ":");
      ((TitledBorder)this.detailsPanel.getBorder()).setTitle(Translator.Messages.text("details"));
      this.roleLabel.setText(Translator.Messages.text("rolle") + ":");
      this.changeButton.setText(this.session.translate("aendern"));
      this.cancelButton.setText(this.session.translate("abbrechen"));
      this.saveButton.setText(this.session.translate("speichern"));
      // Example: a new row with index 0 gets the title for the create key, and any other index
      // gets the change key.
      if (this.entry.getIndex() == 0L) {
         this.setTitle(this.session.translate("anlegen"));
      } else {
         this.setTitle(this.session.translate("aendern"));
      }

      TextFieldHelper.setMaxLength(this.numberField, 100);
      TextFieldHelper.setMaxLength(this.nameField, 100);
      this.numberField.setText("");
      this.nameField.setText("");
      // The items from initComponents are removed and an empty entry goes in before fillComboBox
      // loads the dictionary values.
      this.roleBox.removeAllItems();
      this.roleBox.addItem("");
      ComponentStyler.setDefaultCursor(this.numberField);
      ComponentStyler.setDefaultCursor(this.nameField);
      ComponentStyler.setDefaultCursor(this.roleBox);
      ComponentStyler.applyButtonStyleVariant(this.rolePickButton, 1);
      ComponentStyler.applyButtonStyleVariant(this.personPickButton, 1);
      // The pick buttons keep only their icons. The "1" and "2" texts from initComponents are
      // cleared here.
      this.rolePickButton.setText("");
      this.personPickButton.setText("");
      TableDispatcher.fillComboBox(this.roleBox, "bibl_dict_rolle");
   }

   @Override
   public void applyEntry() {
      // Only rows with a nonzero index are copied into the form, so the fields of a new row stay
      // as localizeTexts left them.
      if (this.entry.getIndex() != 0L) {
         ItemPerson itemPerson = (ItemPerson)this.entry;
         this.kind = itemPerson.getPersonId();
         this.numberField.setText(itemPerson.getPersonNr());
         this.nameField.setText(itemPerson.getPersonName());
         // The stored role is selected in the box through CommonUtil.selectOrAddItem.
         CommonUtil.selectOrAddItem(itemPerson.getRole(), this.roleBox);
      }
   }

   @Override
   public void writeEntry() {
      // Copies every form value back into the row. The item id comes from mode and the person id
      // from kind, so the link's ids never come from the text fields.
      ItemPerson itemPerson = (ItemPerson)this.entry;
      itemPerson.setItemId(this.mode);
      itemPerson.setPersonId(this.kind);
      itemPerson.setPersonNr(this.numberField.getText());
      itemPerson.setPersonName(this.nameField.getText());
      itemPerson.setRole(CommonUtil.getComboBoxText(this.roleBox));
   }

   @Override
   public boolean validateForm() {
      // Only the person is checked. Number, name and an empty role all pass.
      boolean valid = true;
      FormValidator validator = new FormValidator(this.session);
      if (this.kind == 0) {
         validator.addRequiredError("Person");
      }

      if (validator.hasErrors()) {
         validator.showErrors();
         valid = false;
      }

      return valid;
   }

   /**
    * Each input is bound with code 0, the same code that handleAction maps to saveAndClose.
    */
   private void setupInputs() {
      EntryDialog dialog = this;
      FilterBinder.bindTextField(dialog, this.numberField, 0);
      FilterBinder.bindTextField(dialog, this.nameField, 0);
      FilterBinder.bindComboBox(dialog, this.roleBox, 0);
   }

   @Override
   public void handleAction(int action) {
      // Any code other than 0 is ignored.
      if (action == 0) {
         this.saveAndClose();
      }
   }

   @Override
   public void setEditable(boolean editable) {
      // The number and name fields are read-only whatever the flag is; they change only through
      // applyEntry and fillFrom. Only the save button, role box and role pick button follow the
      // flag.
      this.saveButton.setEnabled(editable);
      TextFieldHelper.setEditableState(this.numberField, false);
      TextFieldHelper.setEditableState(this.nameField, false);
      ComboBoxHelper.setComboBoxAndButtonEnabled(this.roleBox, this.rolePickButton, editable);
   }

   /**
    * Builds the buttons, labels, fields and the three GroupLayouts, and attaches the forwarding
    * listeners. The texts and combo items set here are replaced later by localizeTexts.
    */
   private void initComponents() {
      this.cancelButton = new JButton();
      this.saveButton = new JButton();
      this.personPanel = new JPanel();
      this.numberLabel = new JLabel();
      this.numberField = new JTextField();
      this.nameLabel = new JLabel();
      this.nameField = new JTextField();
      this.personPickButton = new JButton();
      this.changeButton = new JButton();
      this.detailsPanel = new JPanel();
      this.roleLabel = new JLabel();
      this.roleBox = new JComboBox<>();
      this.rolePickButton = new JButton();
      // Closing through the window frame disposes the dialog directly, without going through the
      // cancel button's listener.
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // The icons are loaded from the classpath root, so construction depends on these image
      // resources being present.
      this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
      this.cancelButton.setText("Abbrechen");
      this.cancelButton.addActionListener(new CancelListener2(this));
      this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
      this.saveButton.setText("Speichern");
      this.saveButton.addActionListener(new SaveListener3(this));
      this.personPanel.setBorder(BorderFactory.createTitledBorder("Person"));
      this.numberLabel.setText("Nummer:");
      this.numberField.setText("jTextField2");
      this.nameLabel.setText("Name:");
      this.nameField.setText("jTextField3");
      this.personPickButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
      this.personPickButton.setText("2");
      this.personPickButton.addActionListener(new PersonPickListener(this));
      GroupLayout personLayout = new GroupLayout(this.personPanel);
      this.personPanel.setLayout(personLayout);
      // Puts the labels right-aligned in one column. The number field is fixed at 100 pixels with
      // the person pick button beside it, and the name field stretches across the full width.
      personLayout.setHorizontalGroup(
         personLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(
               personLayout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(personLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.nameLabel).addComponent(this.numberLabel))
                  .addPreferredGap(ComponentPlacement.UNRELATED)
                  .addGroup(
                     personLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(
                           personLayout.createSequentialGroup()
                              .addComponent(this.numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                              .addPreferredGap(ComponentPlacement.RELATED)
                              .addComponent(this.personPickButton)
                              .addGap(0, 0, Short.MAX_VALUE)
                        )
                        .addComponent(this.nameField)
                  )
                  .addContainerGap()
            )
      );
      // Aligns each label with its field on the baseline, and the row below takes any spare
      // height.
      personLayout.setVerticalGroup(
         personLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(
               personLayout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(
                     personLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(this.numberLabel)
                        .addComponent(this.numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.personPickButton)
                  )
                  .addPreferredGap(ComponentPlacement.RELATED)
                  .addGroup(
                     personLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(this.nameLabel)
                        .addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  )
                  .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
      );
      this.changeButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
      this.changeButton.setText("\u00c4ndern");
      this.changeButton.addActionListener(new ChangeListener3(this));
      this.detailsPanel.setBorder(BorderFactory.createTitledBorder("Details"));
      this.roleLabel.setText("Rolle:");
      // These items are removed by localizeTexts before the dictionary values load.
      this.roleBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.rolePickButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
      this.rolePickButton.setText("1");
      this.rolePickButton.addActionListener(new RolePickListener(this));
      GroupLayout detailsLayout = new GroupLayout(this.detailsPanel);
      this.detailsPanel.setLayout(detailsLayout);
      // The role box grows to fill the width, with the role pick button kept at its right.
      detailsLayout.setHorizontalGroup(
         detailsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(
               detailsLayout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(this.roleLabel)
                  .addPreferredGap(ComponentPlacement.UNRELATED)
                  .addComponent(this.roleBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addPreferredGap(ComponentPlacement.RELATED)
                  .addComponent(this.rolePickButton)
                  .addContainerGap()
            )
      );
      detailsLayout.setVerticalGroup(
         detailsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(
               detailsLayout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(
                     detailsLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(
                           detailsLayout.createParallelGroup(Alignment.BASELINE)
                              .addComponent(this.roleBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                              .addComponent(this.rolePickButton)
                        )
                        .addGroup(detailsLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.roleLabel))
                  )
                  .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
      );
      GroupLayout contentLayout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(contentLayout);
      // Keeps the change button on the left and save and cancel on the right; the gap between them
      // is at least 99 and stretches.
      contentLayout.setHorizontalGroup(
         contentLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(
               Alignment.TRAILING,
               contentLayout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(
                     contentLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(this.personPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.detailsPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(
                           contentLayout.createSequentialGroup()
                              .addComponent(this.changeButton)
                              .addPreferredGap(ComponentPlacement.RELATED, 99, Short.MAX_VALUE)
                              .addComponent(this.saveButton)
                              .addPreferredGap(ComponentPlacement.RELATED)
                              .addComponent(this.cancelButton)
                        )
                  )
                  .addContainerGap()
            )
      );
      // Stacks the person panel, the details panel and the button row. Both panels are held at
      // their preferred heights.
      contentLayout.setVerticalGroup(
         contentLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(
               contentLayout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(this.personPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(ComponentPlacement.RELATED)
                  .addComponent(this.detailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(ComponentPlacement.RELATED)
                  .addGroup(
                     contentLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(this.cancelButton)
                        .addComponent(this.saveButton)
                        .addComponent(this.changeButton)
                  )
                  .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
      );
      // Runs after all three layouts are set, so the packed size reflects them.
      this.pack();
   }

   /**
    * The dialog is hidden only when RecordActions.clearTransaction agrees. Otherwise it stays open.
    */
   void onCancel(ActionEvent event) {
      if (RecordActions.clearTransaction(this.session, this, this.binding, this.entry)) {
         this.setVisible(false);
      }
   }

   /**
    * Follows the same path as handleAction with code 0.
    */
   final void onSave(ActionEvent event) {
      this.saveAndClose();
   }

   final void onChange(ActionEvent event) {
      // Passes the same transaction record and lookup key that save uses, so both work on one
      // transaction.
      RecordActions.update(this.session, this, this.binding, this.entry, this.lookupKey, this.changeButton);
   }

   /**
    * Opens a single-selection role picker. RoleResultListener selects the chosen role's
    * description in roleBox.
    */
   final void onPickRole(ActionEvent event) {
      RolePanel2 panel = new RolePanel2(this.session);
      panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      EntryEditDialog dialog = new EntryEditDialog(this.session, panel, new RoleResultListener(this));
      panel.setHandler(dialog);
      dialog.setDialogWidth(650);
      dialog.display();
      this.repaint();
   }

   /**
    * Opens a single-selection person picker. PersonResultListener passes the chosen person to
    * fillFrom.
    */
   final void onPickPerson(ActionEvent event) {
      PersonPanel2 panel = new PersonPanel2(this.session);
      panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      EntryEditDialog dialog = new EntryEditDialog(this.session, panel, new PersonResultListener(this));
      panel.setHandler(dialog);
      dialog.setDialogWidth(650);
      dialog.display();
      this.repaint();
   }

   /**
    * Sets kind from the person's index, which is what lets validateForm() pass. The role is left
    * untouched.
    */
   public void fillFrom(Person person) {
      this.kind = person.getIndex();
      // The number and name fields are set directly, even though setEditable keeps them read-only.
      this.numberField.setText(person.getObjnummer());
      this.nameField.setText(person.getName1());
   }

   @Override
   public boolean display() {
      return this.ready;
   }

   /**
    * The wait cursor is hidden whether or not the save succeeds. The listener receives the row
    * before the dialog hides, so the panel reloads while the dialog is still shown.
    */
   private void saveAndClose() {
      this.session.showWaitCursor(this);
      if (RecordActions.save(this.session, this, this.binding, this.entry, this.lookupKey, this.changeButton)) {
         this.listener.onResult(this.entry);
         this.setVisible(false);
      }

      this.session.hideWaitCursor(this);
   }
}
