/*
 * Modal Swing dialog that edits one expense-rate row: a country picked from a combo, hours and
 * amount typed as money text, and created and changed timestamps shown as separate date and time
 * labels. The constructor builds the widgets, fills the labels and the country list, copies an
 * existing row into the fields and binds input filters. It then hands the row to
 * RecordActions.loadRecord, whose TransactionRecord is passed back to clearTransaction, update and
 * save. The dialog passes itself to those calls as the FormControl, offering applyEntry,
 * writeEntry, validateForm and setEditable. The ready flag stays false until construction ends,
 * and display reports it.
 */
package obviza.ui.expense;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.core.Money;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.dictionary.ExpenseCountry;
import obviza.dictionary.ExpenseRate;
import obviza.dictionary.TransactionRecord;
import obviza.dict.ExpenseVmaLandDao;
import obviza.dict.TableDispatcher;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal dialog for creating or editing one expense rate row (country, hours, amount) with its
 * created and changed timestamps. An entry whose getIndex() is 0 is treated as a new row
 * everywhere in this class; any other entry must be an ExpenseRate, because applyEntry and
 * writeEntry cast it without checking.
 */
public class EditExpenseDialog extends JDialog implements TabHost, FormControl {

    /**
     * Application context that supplies the owner frame, translations, date and time formats and
     * error display. It is assigned only after initComponents, so initComponents must not use it.
     */
    AppState context;

    /**
     * Table code, passed unchanged to RecordActions for loading, updating and saving.
     */
    private String dataKey;
    private DataRow entry;       // zu editierender Eintrag
    /**
     * Gets the edited entry in saveAndClose, only after RecordActions.save returns true.
     */
    private ResultListener changeListener; // aktionen bei speichern hier

    /**
     * For a new row this is the time the dialog opened. For an existing row applyEntry replaces it
     * with the stored value. writeEntry always writes it back, so an edit keeps the original
     * creation time.
     */
    private Timestamp createdAt;
    /**
     * Used only for display. writeEntry works out its own changed time and does not read this
     * field.
     */
    private Timestamp updatedAt;

    /**
     * Returned by RecordActions.loadRecord and passed back to clearTransaction, update and save,
     * so all three act on the same transaction.
     */
    private TransactionRecord editState;
    /**
     * False during construction and while onAttach changes the country selection; display returns
     * it.
     */
    boolean ready = false;

    private JButton attachButton;
    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    /**
     * Holds country descriptions as plain strings. After setupFields the first item is the blank
     * entry.
     */
    JComboBox landComboBox;
    private JLabel createdLabel;
    private JLabel createdValueLabel;
    private JLabel createdTimeLabel;
    private JLabel updatedValueLabel;
    private JLabel updatedTimeLabel;
    private JLabel updatedLabel;
    private JLabel landLabel;
    private JLabel hoursLabel;
    private JLabel amountLabel;
    private JPanel formPanel;
    private JTextField hoursField;
    private JTextField amountField;

    /**
     * Creates new form EditExpenseDialog
     * @param context  AppState
     * @param dataKey  Table Code
     * @param entry Entry
     * @param changeListener bei Änderungen 
    */
    
    public EditExpenseDialog(AppState context, String dataKey, DataRow entry, obviza.ui2.ResultListener changeListener) {
        // Passing true makes the dialog modal, so showing it blocks the caller until it is hidden.
        super(context.getFrame(), true);
        // Must come first, because every widget field is null until initComponents creates it.
        initComponents();

        this.context = context;
        this.dataKey = dataKey;
        this.entry = entry;
        this.changeListener = changeListener;

        // Escape triggers the cancel button, so it goes through onCancel and clearTransaction and
        // does not just close the window.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);

        // setupFields resets the fields to blank and selects the default country, then applyEntry
        // overwrites them for an existing row. Swapping these two calls would wipe the loaded
        // values.
        this.setupFields();
        this.applyEntry();

        this.setupInputFilters();
        // The change button passed here is the same one passed to update and save.
        this.editState = RecordActions.loadRecord(context, this, entry, dataKey, changeButton);

        ready = true;
    }

    private void setupFields() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);        
        ComponentStyler.applyButtonStyle(changeButton);

        createdLabel.setText(Messages.get("createdt") + ":");
        updatedLabel.setText(Messages.get("geaendert") + ":");
        landLabel.setText(Messages.get("land") + ":");
        hoursLabel.setText(Messages.get("stunden") + ":");
        amountLabel.setText(Messages.get("betrag") + ":");
        changeButton.setText(context.translate("aendern"));

        cancelButton.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));

        // Title from the index: 0 uses the "anlegen" key, any other index uses "aendern".
        if (entry.getIndex() == 0) {
            setTitle(context.translate("anlegen"));
        } else {
            setTitle(context.translate("aendern"));
        }
        
        // timestamps...
        createdAt = new Timestamp(System.currentTimeMillis());
        updatedAt = createdAt;
        refreshTimestamps();

        // Both numeric fields accept at most 23 characters.
        TextFieldHelper.setMaxLength(hoursField, 23);
        TextFieldHelper.setMaxLength(amountField, 23);

        // Removes the four placeholder items that initComponents puts in the model.
        landComboBox.removeAllItems();
        // The blank first item lets the combo start with no country chosen, which the selection
        // check in validateForm can then reject.
        landComboBox.addItem("");

        hoursField.setText("");
        amountField.setText("");

        ComponentStyler.setDefaultCursor(landComboBox);
        // Style variant 1 plus empty text leaves only the folder icon on the attach button.
        ComponentStyler.applyButtonStyleVariant(attachButton, 1);
  
        attachButton.setText("");
        ComponentStyler.setDefaultCursor(hoursField);
        ComponentStyler.setDefaultCursor(amountField);

        TableDispatcher.fillComboBox(landComboBox, "spesen_dict_vmaland");
        try {
            // Only the first row flagged as default is selected, because the break skips any later
            // defaults. If no row is flagged, the selection stays as fillComboBox left it.
            List<ExpenseCountry> rows = ExpenseVmaLandDao.getAll();            
            for (ExpenseCountry row: rows) {
                if (row.isDefault()) {
                    CommonUtil.selectOrAddItem(row.getDescription(), landComboBox);
                    break;
                }
            }
        } catch(AppException ex) {
            // A failed lookup is shown to the user, but the dialog still opens without a
            // preselected default country.
            context.showException(ex);
        }
    }

     // selected entry !
    @Override
    public void applyEntry() {
        // A new row keeps the defaults set in setupFields.
        if (entry.getIndex() == 0)
            return;    // nichts auf felder setzen bei neuer Zeile

        // The casts throw ClassCastException if a non-zero-index entry is not an ExpenseRate.
        this.createdAt = ((ExpenseRate)entry).getCreatedTimestamp();
        this.updatedAt = ((ExpenseRate)entry).getUpdatedTimestamp();
        refreshTimestamps();

        ExpenseRate rate = (ExpenseRate)entry;

        CommonUtil.selectOrAddItem(rate.getCountry(), landComboBox);
        // Both values are formatted with this context, the same one parseOrNull uses in writeEntry
        // and validateForm to read them back.
        hoursField.setText(Money.formatMoney(this.context, rate.getHours()));
        amountField.setText(Money.formatMoney(this.context, rate.getAmount()));
    }

    // felder auf entry !
    @Override
    public void writeEntry() {
        // The cast is unconditional, so an entry with index 0 must also be an ExpenseRate when
        // writeEntry runs.
        ExpenseRate rate = (ExpenseRate)entry;

        // bei neuer Zeile: geaendert = angelegt
        rate.setCreatedAt(this.createdAt);
        // For a new row the changed time equals the created time, which is the moment the dialog
        // opened. For an existing row it is the moment writeEntry runs.
        if (rate.getIndex() == 0)
            rate.setUpdatedAt(this.createdAt);        
        else
            rate.setUpdatedAt(new Timestamp(System.currentTimeMillis()));

        rate.setCountry(CommonUtil.getComboBoxText(landComboBox));
        // Unparseable or empty text is stored as null here. validateForm is where such input is
        // rejected.
        rate.setHours(Money.parseOrNull(this.context, hoursField.getText()));
        rate.setAmount(Money.parseOrNull(this.context, amountField.getText()));
    }

    @Override
    public boolean validateForm() {
        // The validator collects every failed check, and all are shown together at the end.
        FormValidator v = new FormValidator(this.context);
        
        // The blank first item counts as no country chosen.
        v.requireSelection(landComboBox, Messages.get("land"));

        v.requireNotEmpty(hoursField, Messages.get("stunden"));
        v.requireNotEmpty(amountField, Messages.get("betrag"));

        v.requireValidNumber(hoursField,  Messages.get("stunden"));
        v.requireValidNumber(amountField, Messages.get("betrag"));

        // The text is parsed again apart from requireValidNumber. If it is unreadable the result
        // is null, the range check is skipped, and the error comes only from requireValidNumber.
        Money m1 = Money.parseOrNull(context, this.hoursField.getText());
        Money m2 = Money.parseOrNull(context, this.amountField.getText());

        // range
        if (m1 != null) {
            // Hours must be greater than 0 and not greater than 24. For example, 0 fails the first
            // test, 24 passes both, and 25 fails the second.
            if (!m1.isGreaterThanInt(0) || m1.isGreaterThanInt(24))
                v.addError(Messages.get("stunden"));
        }

        if (m2 != null) {
            // The amount only has to be greater than 0; it has no upper bound.
            if (!m2.isGreaterThanInt(0))
                v.addError(Messages.get("betrag"));
        }

        // On any error the messages are shown and false is returned, before anything is written to
        // the entry.
        if (v.hasErrors()) {
            v.showErrors();
            return false;
        }

        return true;
    }

    private void setupInputFilters() {
        EditExpenseDialog e = this;        
        // Both fields are bound with code 0 and this dialog as host. handleAction also treats code
        // 0 as save.
        FilterBinder.bind(e, hoursField, 0);
        FilterBinder.bind(e, amountField, 0);
    }

    @Override
    public void handleAction(int code) {
        // Code 0 saves and closes; handleAction ignores any other code.
        if (code == 0) {
            saveAndClose();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // Only save and the three inputs are toggled, so cancel, change and attach stay usable in
        // read-only mode.
        saveButton.setEnabled(editable);
        ComboBoxHelper.setComboBoxEnabled(landComboBox, editable);
        TextFieldHelper.setEditableState(hoursField, editable);
        TextFieldHelper.setEditableState(amountField, editable);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The designer texts and placeholder items set below are replaced in setupFields.
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        createdLabel = new JLabel();
        updatedLabel = new JLabel();
        createdValueLabel = new JLabel();
        createdTimeLabel = new JLabel();
        updatedValueLabel = new JLabel();
        updatedTimeLabel = new JLabel();
        landLabel = new JLabel();
        landComboBox = new JComboBox<>();
        attachButton = new JButton();
        hoursLabel = new JLabel();
        amountLabel = new JLabel();
        hoursField = new JTextField();
        amountField = new JTextField();
        changeButton = new JButton();

        // Closing through the window frame disposes the dialog directly, without onCancel and
        // clearTransaction, unlike Escape and the cancel button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // new ImageIcon throws if getResource returns null, so each icon path must exist on the
        // classpath.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSave(evt);
            }
        });

        createdLabel.setText("createdt:");

        updatedLabel.setText("updatedt:");

        createdValueLabel.setText("jLabel101");

        createdTimeLabel.setText("jLabel102");

        updatedValueLabel.setText("jLabel103");

        updatedTimeLabel.setText("jLabel104");

        landLabel.setText("Land:");

        landComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        attachButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        attachButton.setText("2");
        attachButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onAttach(evt);
            }
        });

        hoursLabel.setText("Stunden:");

        amountLabel.setText("Betrag:");

        hoursField.setText("jTextField1");

        amountField.setText("jTextField3");

        // Labels form a right-aligned column; the combo, timestamp labels and text fields sit in a
        // second column.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(amountLabel)
                    .addComponent(hoursLabel)
                    .addComponent(landLabel)
                    .addComponent(updatedLabel)
                    .addComponent(createdLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addComponent(landComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(attachButton))
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addComponent(createdValueLabel)
                                .addGap(18, 18, 18)
                                .addComponent(createdTimeLabel))
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addComponent(updatedValueLabel)
                                .addGap(18, 18, 18)
                                .addComponent(updatedTimeLabel))
                            .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(amountField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                .addComponent(hoursField, GroupLayout.Alignment.LEADING)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(createdLabel)
                    .addComponent(createdValueLabel)
                    .addComponent(createdTimeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedLabel)
                    .addComponent(updatedValueLabel)
                    .addComponent(updatedTimeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(landLabel)
                    .addComponent(landComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(attachButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(hoursLabel)
                    .addComponent(hoursField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountLabel)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("Ändern");
        changeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onChange(evt);
            }
        });

        // The form panel sits on top. Below it, change is on the left, and save and cancel are on
        // the right behind a stretchable gap.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(changeButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 107, Short.MAX_VALUE)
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

        // pack sizes the dialog here, before the constructor centres it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Dates are formatted through DateUtils and times with the context's time format. It is called
     * after each change to createdAt or updatedAt.
     */
    private void refreshTimestamps() {
        createdValueLabel.setText(DateUtils.formatDatePattern(this.context, this.createdAt));
        createdTimeLabel.setText(DateFormats.formatWithPattern(this.context.getTimeFormat(), this.createdAt));
       
        updatedValueLabel.setText(DateUtils.formatDatePattern(this.context, this.updatedAt));
        updatedTimeLabel.setText(DateFormats.formatWithPattern(this.context.getTimeFormat(), this.updatedAt));
    }


    private void onCancel(ActionEvent evt) {//GEN-FIRST:event_onCancel
        // The dialog is hidden only if clearTransaction returns true; otherwise it stays open.
        // Hiding does not dispose it.
        if (RecordActions.clearTransaction(this.context, this, this.editState, this.entry))
            setVisible(false);
    }//GEN-LAST:event_onCancel

    final void onSave(ActionEvent evt) {//GEN-FIRST:event_onSave
        saveAndClose();
    }//GEN-LAST:event_onSave

    final void onChange(ActionEvent evt) {//GEN-FIRST:event_onChange
        // Passes the shared transaction state to update along with the entry, table code and
        // change button.
        RecordActions.update(context, this, this.editState, entry, dataKey, changeButton);
    }//GEN-LAST:event_onChange

    final void onAttach(ActionEvent evt) {//GEN-FIRST:event_onAttach
        // The chooser in mode 0 is shown inside an EntryEditDialog, and its pick comes back
        // through onResult.
        AttachmentChooser t = new AttachmentChooser(this.context);
        t.setMode(0);

        EntryEditDialog dialog = new EntryEditDialog(this.context, t, new ResultListener() {

            private void selectLand(DataRow r) {
                // Only ExpenseCountry rows set the combo. Any other row type shows an error naming
                // its class.
                if (r instanceof ExpenseCountry) {
                    ExpenseCountry emp = (ExpenseCountry)r;
                    CommonUtil.selectOrAddItem(emp.getDescription(), landComboBox);
                } else {
                    context.showError("CAST: " + r.getClass().toString());
                }
            }

            @Override
            public void onResult(Object sel) {
               // Null means the chooser closed without a choice.
               if (sel == null) 
                   return;

               if (sel instanceof DataRow) {
                     DataRow r = (DataRow)sel;
                     // ready is cleared while the combo selection changes and set again
                     // afterwards, so display returns false during that change.
                     ready = false;
                     selectLand(r);
                     ready = true;
               } else if (sel instanceof List) {
                   List ls = (List)sel;
                   for (Object chosen: ls) {
                   }
               }
            }
        });
        
        // The chooser needs the dialog that wraps it, so it is linked after the dialog is built.
        t.setDialog(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        // Repaints once the chooser dialog has returned.
        this.repaint();
    }//GEN-LAST:event_onAttach


    @Override
    public boolean display() {
        // Reports the ready flag without showing anything.
        return ready;
    }

    private void saveAndClose() {
        // The wait cursor is reset afterwards whether save succeeds or not.
        this.context.showWaitCursor(this);
            
        // On success the listener gets the same entry object and the dialog hides. On failure it
        // stays open so the input can be corrected.
        if (RecordActions.save(context, this, this.editState, entry, dataKey, changeButton)) {
            this.changeListener.onResult(entry);
            setVisible(false);
        }

        this.context.resetCursor(this);
    }
}
