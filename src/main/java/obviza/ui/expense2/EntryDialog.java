/*
 * Shows a modal form for one meal allowance record and moves its values between the form and a
 * SettlementMealAllowance. The constructor builds the widgets, translates and resets them, copies
 * an existing record in through applyEntry, binds the input fields and lets
 * RecordActions.loadRecord set up the TransactionRecord that later save, update and cancel calls
 * receive. The dialog passes itself to RecordActions and FilterBinder as the form whose overridden
 * methods read, write, check and lock the fields. A successful save hands the entry to the
 * ResultListener and hides the dialog.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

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
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal dialog that creates or edits a SettlementMealAllowance. An index of 0 means a new entry.
 * writeEntry always casts the entry, and applyEntry casts it whenever the index is not 0, so any
 * other DataRow type fails with ClassCastException.
 */
public class EntryDialog extends JDialog implements TabHost, FormControl {

      /**
       * Application context used for the owner frame, translations, cursors and error display.
       */
      AppState context;
      /**
       * Record type name passed on to loadRecord, save and update.
       */
      private String entryType;
      /**
       * The record being edited; its index picks create mode (0) or edit mode, and writeEntry sets
       * its values on this same object.
       */
      private DataRow entry;
      /**
       * Receives the saved entry after a successful save; a cancel never calls it.
       */
      private ResultListener onSaved;
      /**
       * Transaction record returned by loadRecord and handed to every later save, update and
       * clearTransaction call.
       */
      private TransactionRecord validator;
      /**
       * Written into the record as its entry id by writeEntry; EditRowListener and
       * SaveEntryListener pass panel.travel.getIndex() here.
       */
      private int rowIndex;
      /**
       * Set true as the constructor's last step and returned by display(), so it is false only
       * while construction is still running.
       */
      boolean initialized = false;
      /**
       * Creates new form EntryDialog
       */
      public EntryDialog(AppState context, String entryType, DataRow entry,
              ResultListener onSaved, int rowIndex) {
            // Modal: setVisible(true) blocks the caller until the dialog hides.
            super(context.getFrame(), true);
            // Has to run first, since every later step uses the widgets it creates.
            initComponents();

            this.context = context;
            this.entryType = entryType;
            this.entry = entry;
            this.onSaved = onSaved;
            this.rowIndex = rowIndex;

            DialogUtils.bindEscapeToButton(this, cancelButton);
            DialogUtils.centerDialog(this);

            // localize blanks every field and selects the default country before applyEntry runs,
            // so an edit overwrites those defaults and a new entry keeps them.
            localize();
            applyEntry();
            registerValidators();
            // Runs after the fields hold their values; the returned record is kept for all later
            // RecordActions calls.
            validator = RecordActions.loadRecord(context, this, entry, entryType, editButton);

            initialized = true;

      }

      /**
       * Translates and styles the widgets, titles the dialog by mode, caps field lengths and
       * blanks every input before the country list is loaded.
       */
      private void localize() {
            ComponentStyler.applyButtonStyle(cancelButton);
            ComponentStyler.applyButtonStyle(saveButton);
            ComponentStyler.applyButtonStyle(editButton);

            dateLabel.setText(Messages.get("datum") + ":");
            travelTimeLabel.setText(Messages.get("reisezeit") + ":");
            countryLabel.setText(Messages.get("land") + ":");
            billableHoursLabel.setText(Messages.get("verrechenbare_stunden") + ":");
            amountLabel.setText(Messages.get("betrag") + ":");

            breakfastBox.setText(Messages.get("abzueglich_fruehstueck"));
            lunchBox.setText(Messages.get("abzueglich_mittgsessen"));
            dinnerBox.setText(Messages.get("abzueglich_abendessen"));

            payoutLabel.setText(Messages.get("auszahlungsbetrag") + ":");

            editButton.setText(context.translate("aendern"));

            cancelButton.setText(context.translate("abbrechen"));
            saveButton.setText(context.translate("speichern"));

            // Index 0 titles the dialog with the "anlegen" text, any other index with "aendern",
            // the same key the edit button uses.
            final int index = entry.getIndex();
            if (index == 0) {
                  setTitle(context.translate("anlegen"));
            } else {
                  setTitle(context.translate("aendern"));
            }

            // Dates are capped at 10 characters and every numeric field at 23.
            TextFieldHelper.setMaxLength(dateField, 10);
            TextFieldHelper.setMaxLength(travelTimeField, 23);
            TextFieldHelper.setMaxLength(hoursField, 23);
            TextFieldHelper.setMaxLength(amountField, 23);
            TextFieldHelper.setMaxLength(payoutField, 23);

            // These resets replace the placeholder texts that initComponents puts in the fields.
            dateField.setText("");
            travelTimeField.setText("");
            // The "Item" entries from initComponents are removed and a blank first item added
            // before the dictionary entries are filled in.
            countryCombo.removeAllItems();
            countryCombo.addItem("");
            hoursField.setText("");
            amountField.setText("");
            payoutField.setText("");

            ComponentStyler.setDefaultCursor(dateField);
            ComponentStyler.setDefaultCursor(travelTimeField);
            ComponentStyler.setDefaultCursor(countryCombo);
            ComponentStyler.applyButtonStyleVariant(browseButton, 1);
            browseButton.setText("");
            ComponentStyler.setDefaultCursor(hoursField);
            ComponentStyler.setDefaultCursor(amountField);
            ComponentStyler.setDefaultCursor(breakfastBox);
            ComponentStyler.setDefaultCursor(lunchBox);
            ComponentStyler.setDefaultCursor(dinnerBox);
            ComponentStyler.setDefaultCursor(payoutField);

            TableDispatcher.fillComboBox(countryCombo, "spesen_dict_vmaland");

            // Only the first ExpenseCountry whose isDefault is true is selected, then the loop
            // stops; with none flagged the selection stays as fillComboBox left it.
            try {
                  final List entries = ExpenseVmaLandDao.getAll();
                  for (Iterator it = entries.iterator(); it.hasNext();) {
                        final ExpenseCountry record = (ExpenseCountry) it.next();
                        if (record.isDefault()) {
                              final String desc = record.getDescription();
                              CommonUtil.selectOrAddItem(desc, countryCombo);
                              break;
                        }
                  }
            } catch (AppException e) {
                  // A failed lookup is only shown; construction carries on without a default
                  // country.
                  context.showException(e);
            }
      }

      /**
       * A new entry (index 0) returns at once, so the blanks and default country from localize
       * stay; otherwise each field is formatted from the record with DateUtils.formatDate or
       * Money.formatMoney and each box set from its flag.
       */
      @Override
      public void applyEntry() {
            final int index = entry.getIndex();
            if (index == 0) {
                  return;
            }
            final SettlementMealAllowance record = (SettlementMealAllowance) entry;
            dateField.setText(DateUtils.formatDate(context, record.getDate()));
            travelTimeField.setText(Money.formatMoney(context, record.getReisezeit()));
            // The stored country goes through the same selectOrAddItem call that localize uses for
            // the default country.
            CommonUtil.selectOrAddItem(record.getLand(), countryCombo);
            hoursField.setText(Money.formatMoney(context, record.getStunden()));
            amountField.setText(Money.formatMoney(context, record.getBetrag()));
            breakfastBox.setSelected(record.isAbzFr());
            lunchBox.setSelected(record.isAbzMittag());
            dinnerBox.setSelected(record.isAbzAbend());
            payoutField.setText(Money.formatMoney(context, record.getAuszahlungsbetrag()));
      }

      /**
       * Copies the form back into the same record object that saveEntry later passes to onSaved,
       * setting its entry id to rowIndex on each call.
       */
      @Override
      public void writeEntry() {
            final SettlementMealAllowance record = (SettlementMealAllowance) entry;
            record.setEntryId(rowIndex);

            record.setDate(DateUtils.parseDateWith(context, dateField.getText()));
            // Each money value is whatever parseOrNull returns for the text, null included.
            record.setReisezeit(Money.parseOrNull(context, travelTimeField.getText()));
            record.setLand(CommonUtil.getComboBoxText(countryCombo));
            record.setStunden(Money.parseOrNull(context, hoursField.getText()));
            record.setBetrag(Money.parseOrNull(context, amountField.getText()));
            record.setAbzFr(breakfastBox.isSelected());
            record.setAbzMittag(lunchBox.isSelected());
            record.setAbzAbend(dinnerBox.isSelected());
            record.setAuszahlungsbetrag(Money.parseOrNull(context, payoutField.getText()));
      }

      /**
       * Every check runs in turn with no early exit, then hasErrors is asked once; when true,
       * showErrors is called and the form counts as invalid. The date only has to be filled, the
       * four numeric fields must parse as numbers and the payout must also be positive; the
       * country and the three boxes are not checked.
       */
      @Override
      public boolean validateForm() {

            FormValidator formValidator = new FormValidator(context);

            formValidator.requireFilled( dateField, Messages.get("datum"));
            formValidator.requireNumber(travelTimeField, Messages.get("reisezeit"));
            formValidator.requireNumber(hoursField, Messages.get("stunden"));
            formValidator.requireNumber(amountField, Messages.get("betrag"));
            formValidator.requireNumber(payoutField, Messages.get("auszahlungsbetrag"));
            formValidator.requirePositive(payoutField, Messages.get("auszahlungsbetrag"));

            if (formValidator.hasErrors()) {
                  formValidator.showErrors();
                  return false;
            }

            return true;
      }

      private void registerValidators() {
            // The five text fields are bound with 0, the index handleAction uses to save.
            FilterBinder.bindInput(this, dateField, 0);
            FilterBinder.bindInput(this, travelTimeField, 0);
            FilterBinder.bindInput(this, hoursField, 0);
            FilterBinder.bindInput(this, amountField, 0);
            FilterBinder.bindInput(this, payoutField, 0);

            // The amount and the three meal boxes are bound with 1, the index handleAction uses to
            // recompute the payout; typing in the payout field has no such binding.
            FilterBinder.bindChange(this, amountField, 1);
            FilterBinder.bindChange(this, breakfastBox, 1);
            FilterBinder.bindChange(this, lunchBox, 1);
            FilterBinder.bindChange(this, dinnerBox, 1);
      }

      // 0 saves the entry, 1 recomputes the payout from the amount minus the selected meal deductions
      @Override
      public void handleAction(int index) {
            if (index == 0) {
                  saveEntry();
            }
            else if (index == 1) {
                  try {
                        // When parseOrNull gives null the payout field keeps its previous text.
                        final Money money = Money.parseOrNull(context, amountField.getText());
                        if (money != null) {
                              // Unchecked deductions stay at new Money(). Breakfast multiplies the
                              // amount by Money(0L, 20), lunch and dinner each by Money(0L, 40);
                              // with breakfast and dinner checked the payout is amount −
                              // amount×Money(0L, 20) − new Money() − amount×Money(0L, 40).
                              Money breakfast = new Money();
                              Money lunch = new Money();
                              Money dinner = new Money();
                              if (breakfastBox.isSelected()) {
                                breakfast = money.multiply(new Money(0L, 20));
                              }
                              if (lunchBox.isSelected()) {
                                    lunch = money.multiply(new Money(0L, 40));
                              }
                              if (dinnerBox.isSelected()) {
                                    dinner = money.multiply(new Money(0L, 40));
                              }
                              // Each deduction is taken from the original amount, not from what is
                              // left after the previous subtraction.
                              Money result = money.subtract(breakfast);
                              result = result.subtract(lunch);
                              result = result.subtract(dinner);
                              payoutField.setText(Money.formatMoney(context, result));
                        }
                  }
                  catch (Exception e) {
                        // Any exception from parsing, multiplying or formatting is shown after
                        // "Fehler: ", and since setText is the last step the payout is unchanged.
                        context.showError("Fehler: " + e);
                  }
            }
      }

      /**
       * Locks or unlocks saving and every input, toggling the country combo together with the
       * browse button; the edit and cancel buttons are left as they are.
       */
      @Override
      public void setEditable(boolean flag) {
            saveButton.setEnabled(flag);

            TextFieldHelper.setEditableState(dateField,flag);
            TextFieldHelper.setEditableState(travelTimeField,flag);

            ComboBoxHelper.setComboBoxAndButtonEnabled(countryCombo, browseButton, flag);

            TextFieldHelper.setEditableState(hoursField,flag);
            TextFieldHelper.setEditableState(amountField,flag);

            CheckBoxHelper.setCheckBoxEnabled(breakfastBox, flag);
            CheckBoxHelper.setCheckBoxEnabled(lunchBox, flag);
            CheckBoxHelper.setCheckBoxEnabled(dinnerBox, flag);

            TextFieldHelper.setEditableState(payoutField,flag);

      }

      /**
       * This method is called from within the constructor to initialize the form.
       */
      @SuppressWarnings("unchecked")
      // <editor-fold defaultstate="collapsed" desc="Generated Code">
      private void initComponents() {

            cancelButton = new JButton();
            saveButton = new JButton();
            formPanel = new JPanel();
            dateLabel = new JLabel();
            dateField = new JTextField();
            travelTimeLabel = new JLabel();
            travelTimeField = new JTextField();
            countryLabel = new JLabel();
            countryCombo = new JComboBox<>();
            browseButton = new JButton();
            billableHoursLabel = new JLabel();
            hoursField = new JTextField();
            amountLabel = new JLabel();
            amountField = new JTextField();
            breakfastBox = new JCheckBox();
            lunchBox = new JCheckBox();
            dinnerBox = new JCheckBox();
            payoutField = new JTextField();
            payoutLabel = new JLabel();
            editButton = new JButton();

            // Closing the window frame disposes the dialog without running onCancel, so
            // clearTransaction is reached only through the cancel button.
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

            cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
            cancelButton.setText("Abbrechen");
            cancelButton.addActionListener(new java.awt.event.ActionListener() {
                  @Override
                  public void actionPerformed(java.awt.event.ActionEvent evt) {
                        onCancel(evt);
                  }
            });

            saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
            saveButton.setText("Speichern");
            // Save, browse and edit clicks go to listener objects that hold this dialog; cancel is
            // handled inline by onCancel.
            saveButton.addActionListener(new SaveButtonListener(this));

            dateLabel.setText("Datum:");

            // Placeholder texts like this one are replaced by localize during construction.
            dateField.setText("jTextField1");

            travelTimeLabel.setText("Reisezeit:");

            travelTimeField.setText("jTextField2");

            countryLabel.setText("Land:");

            countryCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

            browseButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
            browseButton.setText("2");
            browseButton.addActionListener(new BrowseButtonListener(this));

            billableHoursLabel.setText("Verrechenbare Stunden:");

            hoursField.setText("jTextField3");

            amountLabel.setText("Betrag:");

            amountField.setText("jTextField4");

            breakfastBox.setText("Abzüglich Frühstück");

            lunchBox.setText("Abzüglich Mittgsessen");

            dinnerBox.setText("Abzüglich Abendessen");

            payoutField.setText("jTextField5");

            payoutLabel.setText("Auszahlungsbetrag:");

            // Labels sit in one trailing-aligned column beside the inputs; the date and travel
            // time pair, and the amount and hours pair, each stretch together from a 100 pixel
            // preferred width.
            GroupLayout layout = new GroupLayout(formPanel);
            formPanel.setLayout(layout);
            layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(amountLabel)
                        .addComponent(billableHoursLabel)
                        .addComponent(countryLabel)
                        .addComponent(travelTimeLabel)
                        .addComponent(dateLabel)
                        .addComponent(payoutLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(dinnerBox)
                        .addComponent(lunchBox)
                        .addComponent(breakfastBox)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(dateField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                            .addComponent(travelTimeField))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(countryCombo, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(browseButton))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(amountField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                            .addComponent(hoursField, GroupLayout.Alignment.LEADING))
                        .addComponent(payoutField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(38, Short.MAX_VALUE))
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(dateLabel)
                        .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(travelTimeLabel)
                        .addComponent(travelTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(countryLabel)
                        .addComponent(countryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(browseButton))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(billableHoursLabel)
                        .addComponent(hoursField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(amountLabel)
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(breakfastBox)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(lunchBox)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(dinnerBox)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(payoutField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(payoutLabel))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );

            editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
            editButton.setText("Ändern");
            editButton.addActionListener(new EditButtonListener(this));

            // The content pane stacks formPanel above a button row with edit on the left and save
            // and cancel on the right.
            GroupLayout layout1 = new GroupLayout(getContentPane());
            getContentPane().setLayout(layout1);
            layout1.setHorizontalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout1.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(editButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(saveButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cancelButton)
                    .addContainerGap())
            );
            layout1.setVerticalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout1.createSequentialGroup()
                    .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(saveButton)
                        .addComponent(editButton))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );

            // Sizes the dialog to its preferred layout before the constructor centers it.
            pack();
      }// </editor-fold>                        

      /**
       * Hides the dialog only when clearTransaction returns true; otherwise it stays open, and
       * onSaved is never called on this path.
       */
      private void onCancel(ActionEvent evt) {                                           
            if (RecordActions.clearTransaction(context, this, validator, entry)) {
                  setVisible(false);
            }
      }                                          

      /**
       * Package-private, so reachable from classes in this package; it takes the same saveEntry
       * path as handleAction with 0.
       */
      final void onSave(ActionEvent evt) {
            saveEntry();
      }

      final void onEdit(ActionEvent evt) {
            // Passes the same transaction record and edit button that loadRecord received.
            RecordActions.update(context, this, validator, entry, entryType, editButton);
      }

      /**
       * Shows an AttachmentChooser in mode 0 inside a 650 wide EntryEditDialog whose result goes
       * to a BrowseResultListener for this dialog.
       */
      final void onBrowse(ActionEvent evt) {
            final AttachmentChooser chooser = new AttachmentChooser(context);
            chooser.setMode(0);
            final EntryEditDialog dialog = new EntryEditDialog(context, chooser, new BrowseResultListener(this));
            // The chooser gets its owner only after the dialog that wraps it has been built from
            // it.
            chooser.setOwner(dialog);
            dialog.setDialogWidth(650);
            dialog.display();
            repaint();
      }

      /**
       * Returns true once the constructor has finished.
       */
      @Override
      public boolean display() {
            return initialized;
      }

      // Variables declaration
      private JButton browseButton;
      private JButton cancelButton;
      private JButton editButton;
      private JButton saveButton;
      private JCheckBox breakfastBox;
      private JCheckBox lunchBox;
      private JCheckBox dinnerBox;
      /**
       * Package-private, unlike the other widgets, so classes in this package can read or change
       * the country list.
       */
      JComboBox countryCombo;
      private JLabel dateLabel;
      private JLabel travelTimeLabel;
      private JLabel countryLabel;
      private JLabel billableHoursLabel;
      private JLabel amountLabel;
      private JLabel payoutLabel;
      private JPanel formPanel;
      private JTextField dateField;
      private JTextField travelTimeField;
      private JTextField hoursField;
      private JTextField amountField;
      private JTextField payoutField;

      // End of variables declaration                   

      /**
       * Saves the entry and, on success, passes it to the listener and closes the dialog.
       */
      private void saveEntry() {
            // The wait cursor is on for the whole save, and resetCursor below runs whether the
            // save succeeded or not.
            context.showWaitCursor(this);
            if (RecordActions.save(context, this, validator, entry, entryType, editButton)) {

                  // The listener gets the entry before setVisible(false), so its work runs while
                  // the modal dialog is still shown.
                  onSaved.onResult(entry);

                  setVisible(false);
            }
            // A failed save leaves the dialog open with the user's input for another attempt.
            context.resetCursor(this);

      }

}
