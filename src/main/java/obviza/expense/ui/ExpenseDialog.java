/*
 * Edits one meal-allowance row in a modal form. The constructor builds the components, fills the
 * labels and the country list, copies the row into the fields, binds input filters and then loads
 * a record binding through RecordActions. Save, edit and close each pass that binding and the row
 * back to RecordActions. Button clicks arrive through small listener classes: the save button ends
 * in saveAndClose, which gives the row to the ResultListener after a successful save, and the
 * folder button opens a country chooser that fills the combo. handleAction's index 1 branch
 * recomputes the payout from the amount and the meal checkboxes.
 */
package obviza.expense.ui;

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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.ExpenseVmaLandDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ExpenseCountry;
import obviza.dictionary.SettlementMealAllowance;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.ui.expense.AttachmentChooser;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal form for one meal-allowance row. A row with index 0 starts blank apart from the default
 * country; other rows are copied into the fields, and writeEntry writes them back.
 */
public class ExpenseDialog extends JDialog implements TabHost, FormControl {

   /**
    * Package-visible; SelectionCallback2 reports errors through it.
    */
   AppState context;
   /**
    * Form key handed to RecordActions.loadRecord, save and update.
    */
   private String formKey;
   /**
    * The row shown and written back. applyEntry and writeEntry cast it to SettlementMealAllowance,
    * and an index of 0 marks a new row.
    */
   private DataRow row;
   /**
    * Receives the row only after RecordActions.save succeeds.
    */
   private ResultListener callback;
   /**
    * Record binding from RecordActions.loadRecord, passed on to save, update and clearTransaction.
    */
   private TransactionRecord binding;
   /**
    * Stored into the row as its entry id by writeEntry; EditRowAction passes the allowance value
    * here.
    */
   private int rowIndex;
   /**
    * Returned by display(). It is set true at the end of the constructor, and SelectionCallback2
    * holds it false only while it changes the combo.
    */
   boolean saved = false;
   private JButton folderButton;
   private JButton cancelButton;
   private JButton editButton;
   private JButton saveButton;
   private JCheckBox breakfastCheck;
   private JCheckBox lunchCheck;
   private JCheckBox dinnerCheck;
   /**
    * Package-visible; SelectionCallback2 selects the picked country here.
    */
   JComboBox countryCombo;
   private JLabel dateLabel;
   private JLabel travelTimeLabel;
   private JLabel countryLabel;
   private JLabel hoursLabel;
   private JLabel amountLabel;
   private JLabel payoutLabel;
   private JPanel formPanel;
   private JTextField dateField;
   private JTextField travelTimeField;
   private JTextField hoursField;
   private JTextField amountField;
   private JTextField payoutField;

   /**
    * Builds a modal dialog owned by the context's frame. initComponents must run first, because
    * every later step uses the components it creates. populateForm clears and fills the components
    * before applyEntry copies the row in, so an existing row's country overrides the preselected
    * default.
    */
   public ExpenseDialog(AppState context, String formKey, DataRow row,
           ResultListener callback, int rowIndex) {
      super(context.getFrame(), true);
      this.initComponents();

      this.context = context;
      this.formKey = formKey;
      this.row = row;
      this.callback = callback;
      this.rowIndex = rowIndex;
      // Escape handling is set up through DialogUtils, tied to the cancel button.
      DialogUtils.bindEscapeToButton(this, this.cancelButton);
      DialogUtils.addEscapeClose(this);
      populateForm();
      this.applyEntry();
      this.bindValidators();
      // saveAndClose, onEdit and onCloseRequest each pass this binding to RecordActions, so it is
      // loaded before the dialog can be shown.
      binding = RecordActions.loadRecord(context, this, row, formKey, this.editButton);
      saved = true;
   }

   /**
    * Prepares the components for any row: translated texts, the title, length limits, blank
    * fields, and the country list with the first default country selected. It replaces the texts
    * and combo items that initComponents set.
    */
   private void populateForm() {
      ComponentStyler.applyButtonStyle(this.cancelButton);
      ComponentStyler.applyButtonStyle(this.saveButton);
      ComponentStyler.applyButtonStyle(this.editButton);
      // labels
      this.dateLabel.setText(Messages.text("datum") + ":");
      this.travelTimeLabel.setText(Messages.text("reisezeit") + ":");
      this.countryLabel.setText(Messages.text("land") + ":");
      this.hoursLabel.setText(Messages.text("verrechenbare_stunden") + ":");
      this.amountLabel.setText(Messages.text("betrag") + ":");
      // checkboxes
      this.breakfastCheck.setText(Messages.text("abzueglich_fruehstueck"));
      this.lunchCheck.setText(Messages.text("abzueglich_mittgsessen"));
      this.dinnerCheck.setText(Messages.text("abzueglich_abendessen"));
      this.payoutLabel.setText(Messages.text("auszahlungsbetrag") + ":");
      // buttons
      this.editButton.setText(this.context.translate("aendern"));
      this.cancelButton.setText(this.context.translate("abbrechen"));
      this.saveButton.setText(this.context.translate("speichern"));
      // title
      if (this.row.getIndex() == 0) {
         // Index 0 marks a new row and gets the 'anlegen' title; any other index gets 'aendern'.
         setTitle(this.context.translate("anlegen"));
      } else {
         setTitle(this.context.translate("aendern"));
      }

      // The date field accepts at most 10 characters; the four numeric fields accept 23 each.
      TextFieldHelper.setMaxLength(this.dateField, 10);
      TextFieldHelper.setMaxLength(this.travelTimeField, 23);
      TextFieldHelper.setMaxLength(this.hoursField, 23);
      TextFieldHelper.setMaxLength(this.amountField, 23);
      TextFieldHelper.setMaxLength(this.payoutField, 23);

      this.dateField.setText("");
      this.travelTimeField.setText("");
      // The combo starts with an empty entry, ahead of whatever fillComboBox adds for
      // 'spesen_dict_vmaland'.
      this.countryCombo.removeAllItems();
      this.countryCombo.addItem("");
      this.hoursField.setText("");
      this.amountField.setText("");
      this.payoutField.setText("");

      ComponentStyler.setDefaultCursor(this.dateField);
      ComponentStyler.setDefaultCursor(this.travelTimeField);
      ComponentStyler.setDefaultCursor(this.countryCombo);

      // The folder button keeps only its icon, and its designer text is cleared.
      ComponentStyler.applyButtonStyleVariant(this.folderButton, 1);
      this.folderButton.setText("");

      ComponentStyler.setDefaultCursor(this.hoursField);
      ComponentStyler.setDefaultCursor(this.amountField);
      ComponentStyler.setDefaultCursor(this.breakfastCheck);
      ComponentStyler.setDefaultCursor(this.lunchCheck);
      ComponentStyler.setDefaultCursor(this.dinnerCheck);
      ComponentStyler.setDefaultCursor(this.payoutField);

      TableDispatcher.fillComboBox(this.countryCombo, "spesen_dict_vmaland");
      // If ExpenseVmaLandDao.getAll throws, the error is shown and the dialog still opens with no
      // default country preselected.
      try {
         final List<ExpenseCountry> landList = ExpenseVmaLandDao.getAll();

         // preselect the first country marked as default
         for (ExpenseCountry l : landList) {
            // Only the first country flagged as default is selected. With none flagged, the
            // selection stays as fillComboBox left it.
            if (l.isDefault()) {
               CommonUtil.selectOrAddItem(l.getDescription(), this.countryCombo);
               break;
            }
         }
      } catch (AppException ex) {
         this.context.showException(ex);
      }
   }

   /**
    * Copies the row into the fields. A new row (index 0) returns at once, keeping the blanks and
    * the default country from populateForm. Any other row must be a SettlementMealAllowance, or
    * the cast throws ClassCastException.
    */
   @Override
   public void applyEntry() {
      if (this.row.getIndex() == 0) {
         return;
      }
      SettlementMealAllowance re = (SettlementMealAllowance) this.row;

      // Dates and money values are formatted through the context; writeEntry parses them back with
      // the same context.
      this.dateField.setText(DateUtils.formatDate(context, re.getDate()));
      this.travelTimeField.setText(Money.formatMoney(context, re.getReisezeit()));
      // The row's country replaces the default that populateForm preselected.
      CommonUtil.selectOrAddItem(re.getLand(), this.countryCombo);
      this.hoursField.setText(Money.formatMoney(context, re.getStunden()));
      this.amountField.setText(Money.formatMoney(context, re.getBetrag()));
      this.breakfastCheck.setSelected(re.isAbzFr());
      this.lunchCheck.setSelected(re.isAbzMittag());
      this.dinnerCheck.setSelected(re.isAbzAbend());
      this.payoutField.setText(Money.formatMoney(context, re.getAuszahlungsbetrag()));
   }

   /**
    * Copies every field that applyEntry reads back into the row and sets its entry id from
    * rowIndex. Numeric texts go through Money.parseOrNull, and the country is taken as the combo's
    * text.
    */
   @Override
   public void writeEntry() {
      SettlementMealAllowance re = (SettlementMealAllowance) this.row;
      re.setEntryId(rowIndex);

      re.setDate(DateUtils.parseDateWith(context, this.dateField.getText()));
      re.setReisezeit(Money.parseOrNull(context, this.travelTimeField.getText()));
      re.setLand(CommonUtil.getComboBoxText(this.countryCombo));
      re.setStunden(Money.parseOrNull(context, this.hoursField.getText()));
      re.setBetrag(Money.parseOrNull(context, this.amountField.getText()));
      re.setAbzFr(this.breakfastCheck.isSelected());
      re.setAbzMittag(this.lunchCheck.isSelected());
      re.setAbzAbend(this.dinnerCheck.isSelected());
      re.setAuszahlungsbetrag(Money.parseOrNull(context, this.payoutField.getText()));
   }

   /**
    * Checks every rule before reporting. The date is required; travel time, hours, amount and
    * payout must be numbers; and the payout must also be positive. If any rule fails, the messages
    * are shown through showErrors and false is returned.
    */
   @Override
   public boolean validateForm() {
      FormValidator validator = new FormValidator(context);
      validator.require(this.dateField, Messages.text("datum"));
      validator.requireNumber(this.travelTimeField, Messages.text("reisezeit"));
      validator.requireNumber(this.hoursField, Messages.text("stunden"));
      validator.requireNumber(this.amountField, Messages.text("betrag"));
      validator.requireNumber(this.payoutField, Messages.text("auszahlungsbetrag"));
      validator.requirePositive(this.payoutField, Messages.text("auszahlungsbetrag"));
      if (validator.hasErrors()) {
         validator.showErrors();
         return false;
      }
      return true;
   }

   /**
    * Text filters on the five text fields are bound with index 0. Action filters on the amount
    * field and the three meal checkboxes are bound with index 1, the same numbers handleAction
    * dispatches on. This runs after applyEntry has filled the fields.
    */
   private void bindValidators() {
      FilterBinder.bindTextFilter(this, dateField, 0);
      FilterBinder.bindTextFilter(this, travelTimeField, 0);
      FilterBinder.bindTextFilter(this, hoursField, 0);
      FilterBinder.bindTextFilter(this, amountField, 0);
      FilterBinder.bindTextFilter(this, payoutField, 0);
      FilterBinder.bindActionFilter(this, amountField, 1);
      FilterBinder.bindActionFilter(this, breakfastCheck, 1);
      FilterBinder.bindActionFilter(this, lunchCheck, 1);
      FilterBinder.bindActionFilter(this, dinnerCheck, 1);
   }

   /**
    * Index 0 saves and closes, index 1 recomputes the payout, and any other index does nothing.
    */
   @Override
   public void handleAction(int index) {
      if (index == 0) {
         this.saveAndClose();
      } else if (index == 1) {
         // recompute the payout from the amount minus the deducted meals
         try {
            // A null amount leaves the payout field unchanged.
            Money sumSettlement = Money.parseOrNull(context, this.amountField.getText());
            if (sumSettlement != null) {
               // Each deduction starts as an empty Money. It is replaced by the amount times its
               // factor only when its checkbox is selected; lunch and dinner use the same factor.
               Money br = new Money();
               Money l = new Money();
               Money d = new Money();
               if (this.breakfastCheck.isSelected()) {
                  br = sumSettlement.multiply(new Money(0L, 20));
               }
               if (this.lunchCheck.isSelected()) {
                  l = sumSettlement.multiply(new Money(0L, 40));
               }
               if (this.dinnerCheck.isSelected()) {
                  d = sumSettlement.multiply(new Money(0L, 40));
               }
               // The payout is the amount minus all three deductions, so an unchecked box
               // subtracts only the empty Money it started with.
               Money sum = sumSettlement.subtract(br).subtract(l).subtract(d);
               this.payoutField.setText(Money.formatMoney(context, sum));
            }
         } catch (Exception ex) {
            // Any failure while parsing or computing is shown as an error, and the payout field
            // keeps its previous text.
            context.showError("Fehler: " + ex);
         }
      }
   }

   /**
    * Enables or disables the save button and every input, with the folder button following the
    * country combo. The edit button is left as it is.
    */
   @Override
   public void setEditable(boolean editable) {
      this.saveButton.setEnabled(editable);

      TextFieldHelper.setEditableState(this.dateField, editable);
      TextFieldHelper.setEditableState(this.travelTimeField, editable);

      ComboBoxHelper.setComboBoxAndButtonEnabled(this.countryCombo, this.folderButton, editable);

      TextFieldHelper.setEditableState(this.hoursField, editable);
      TextFieldHelper.setEditableState(this.amountField, editable);

      CheckBoxHelper.setCheckBoxEnabled(this.breakfastCheck, editable);
      CheckBoxHelper.setCheckBoxEnabled(this.lunchCheck, editable);
      CheckBoxHelper.setCheckBoxEnabled(this.dinnerCheck, editable);

      TextFieldHelper.setEditableState(this.payoutField, editable);
   }

   /**
    * This method is called from within the constructor to initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is always
    * regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      // Every component is created before any listener, text or layout refers to it.
      cancelButton = new JButton();
      saveButton = new JButton();
      formPanel = new JPanel();
      dateLabel = new JLabel();
      dateField = new JTextField();
      travelTimeLabel = new JLabel();
      travelTimeField = new JTextField();
      countryLabel = new JLabel();
      countryCombo = new JComboBox<>();
      folderButton = new JButton();
      hoursLabel = new JLabel();
      hoursField = new JTextField();
      amountLabel = new JLabel();
      amountField = new JTextField();
      breakfastCheck = new JCheckBox();
      lunchCheck = new JCheckBox();
      dinnerCheck = new JCheckBox();
      payoutField = new JTextField();
      payoutLabel = new JLabel();
      editButton = new JButton();

      // Closing through the window frame disposes the dialog, while the cancel and save paths only
      // hide it.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      // Icons load from the classpath. If getResource finds nothing it returns null, the ImageIcon
      // constructor throws, and the dialog cannot be built.
      cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
      cancelButton.setText("Abbrechen");
      // Cancel goes through CancelAction2 to onCloseRequest.
      cancelButton.addActionListener(new CancelAction2(this));

      saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
      saveButton.setText("Speichern");
      // Save goes through SaveAction2 to onCancel, which runs saveAndClose.
      saveButton.addActionListener(new SaveAction2(this));

      dateLabel.setText("Datum:");

      // The designer text set here, like that of the other text fields, is cleared by populateForm
      // before the dialog shows.
      dateField.setText("jTextField1");

      travelTimeLabel.setText("Reisezeit:");

      travelTimeField.setText("jTextField2");

      countryLabel.setText("Land:");

      // These items are removed by populateForm through removeAllItems.
      countryCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

      folderButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
      folderButton.setText("2");
      // The folder button opens the country chooser through PickCountryAction.
      folderButton.addActionListener(new PickCountryAction(this));

      hoursLabel.setText("Verrechenbare Stunden:");

      hoursField.setText("jTextField3");

      amountLabel.setText("Betrag:");

      amountField.setText("jTextField4");

      breakfastCheck.setText("Abzüglich Frühstück");

      lunchCheck.setText("Abzüglich Mittgsessen");

      dinnerCheck.setText("Abzüglich Abendessen");

      payoutField.setText("jTextField5");

      payoutLabel.setText("Auszahlungsbetrag:");

      // Form grid with labels right-aligned in one column and inputs in a second. The country
      // combo is fixed at 210 wide beside the folder button. The date and amount fields default to
      // 100 wide and may stretch, and the payout field is fixed at 100.
      GroupLayout jPanel1Layout = new GroupLayout(formPanel);
      formPanel.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
              jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(jPanel1Layout.createSequentialGroup()
                      .addContainerGap()
                      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                              .addComponent(amountLabel)
                              .addComponent(hoursLabel)
                              .addComponent(countryLabel)
                              .addComponent(travelTimeLabel)
                              .addComponent(dateLabel)
                              .addComponent(payoutLabel))
                      .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addComponent(dinnerCheck)
                              .addComponent(lunchCheck)
                              .addComponent(breakfastCheck)
                              .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                      .addComponent(dateField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                      .addComponent(travelTimeField))
                              .addGroup(jPanel1Layout.createSequentialGroup()
                                      .addComponent(countryCombo, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                      .addComponent(folderButton))
                              .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                      .addComponent(amountField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                      .addComponent(hoursField, GroupLayout.Alignment.LEADING))
                              .addComponent(payoutField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                      .addContainerGap(38, Short.MAX_VALUE))
      );
      // Each label sits on the baseline of its input, one row per field, and the three checkboxes
      // take rows of their own before the payout row.
      jPanel1Layout.setVerticalGroup(
              jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(jPanel1Layout.createSequentialGroup()
                      .addContainerGap()
                      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(dateLabel)
                              .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(travelTimeLabel)
                              .addComponent(travelTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(countryLabel)
                              .addComponent(countryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                              .addComponent(folderButton))
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(hoursLabel)
                              .addComponent(hoursField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(amountLabel)
                              .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(breakfastCheck)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(lunchCheck)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(dinnerCheck)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(payoutField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                              .addComponent(payoutLabel))
                      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
      editButton.setText("Ändern");
      // Edit goes through EditButtonAction to onEdit.
      editButton.addActionListener(new EditButtonAction(this));

      // Content pane with the form panel on top and a button row below: edit on the left, and save
      // then cancel pushed to the right by a stretching gap.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
              layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                      .addContainerGap()
                      .addComponent(editButton)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .addComponent(saveButton)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(cancelButton)
                      .addContainerGap())
      );
      layout.setVerticalGroup(
              layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(layout.createSequentialGroup()
                      .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(cancelButton)
                              .addComponent(saveButton)
                              .addComponent(editButton))
                      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      // Sizes the dialog to the preferred sizes of the two layouts above.
      pack();
   }// </editor-fold>//GEN-END:initComponents

   /**
    * Hides the dialog only when RecordActions.clearTransaction returns true; otherwise it stays
    * open. The callback is not called on this path.
    */
   void onCloseRequest(ActionEvent e) {
      if (RecordActions.clearTransaction(context, this, this.binding, this.row)) {
         this.setVisible(false);
      }
   }

   /**
    * Called by SaveAction2; it saves through saveAndClose.
    */
   final void onCancel(ActionEvent e) {
      this.saveAndClose();
   }

   /**
    * Hands the binding, row and form key to RecordActions.update, together with the edit button.
    */
   final void onEdit(ActionEvent e) {
      RecordActions.update(context, this, this.binding, this.row, this.formKey, this.editButton);
   }

   /**
    * Opens a country chooser inside a 650-wide EntryEditDialog. The chooser gets its dialog
    * through setDialog before display, and the pick comes back through SelectionCallback2, which
    * selects it in countryCombo.
    */
   final void onPickCountry(ActionEvent e) {
      AttachmentChooser dlg = new AttachmentChooser(this.context);
      dlg.setSelectionMode(0);
      EntryEditDialog dialog = new EntryEditDialog(this.context, dlg, new SelectionCallback2(this));
      dlg.setDialog(dialog);
      dialog.setDialogWidth(650);
      dialog.display();
      repaint();
   }

   /**
    * Reports the saved flag: true once construction finishes, and false only while
    * SelectionCallback2 applies a pick.
    */
   @Override
   public boolean display() {
      return saved;
   }

   /**
    * Shows the wait cursor around RecordActions.save. Only a successful save passes the row to the
    * callback and hides the dialog; a failed save keeps the dialog open. The cursor is reset in
    * both cases.
    */
   private void saveAndClose() {
      this.context.showWaitCursor(this);
      if (RecordActions.save(this.context, this, this.binding, this.row, this.formKey, this.editButton)) {
         this.callback.onResult(row);
         this.setVisible(false);
      }
      this.context.resetCursor(this);
   }
}
