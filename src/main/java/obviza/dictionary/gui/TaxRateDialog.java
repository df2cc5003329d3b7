/*
 * Modal dialog that creates or edits one rate record through a percentage text field and a default
 * flag. The constructor copies the record into the widgets, then RecordActions.loadRecord returns
 * the binder that the save, change and cancel paths all pass back to RecordActions. It passes
 * itself to each RecordActions call, and its overridden applyEntry, writeEntry, validateForm and
 * setEditable move data between widgets and record, check the input and lock the fields. Checking
 * the default flag clears the def column on all rows of the rate table when the entry is written,
 * and a successful save hands the record to the ResultListener before the dialog hides.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JDialog;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dict.VatRateDao;
import obviza.dictionary.TaxRate;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal because the constructor passes true to JDialog, so setVisible(true) blocks the caller
 * until the dialog is hidden.
 */
public class TaxRateDialog extends JDialog implements TabHost, FormControl {

    /**
     * Handle from loadRecord; save, change and cancel all pass it back to RecordActions.
     */
    private TransactionRecord binder;
    private AppState context;
    private String tableName;
    private DataRow entry;
    /**
     * Receives the entry only after a successful save.
     */
    private ResultListener callback;
    /**
     * Becomes true as the constructor's last step, so display reports false while construction is
     * still running.
     */
    private boolean initialized = false;

    public TaxRateDialog(AppState context, String tableName, DataRow entry, ResultListener callback) {
        super(context.getFrame(), true);
        // Widgets first; every step below uses them.
        initComponents();
        this.context = context;
        this.tableName = tableName;
        this.entry = entry;
        this.callback = callback;

        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        // localize empties rateField and reads entry for the title, so entry must already be set
        // and applyEntry must follow, or the loaded rate would be wiped.
        localize();
        applyEntry();
        installFilter();
        binder = RecordActions.loadRecord(context, this, entry, tableName, changeButton);
        initialized = true;
    }

    private void localize() {

        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);
        taxLabel.setText(context.translate("bezeichnung") + ":");
        defaultCheckBox.setText(Messages.get("standard"));
        changeButton.setText(context.translate("aendern"));
        cancelButton.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));

        // Index 0 marks a record not yet saved, so the title offers creating instead of changing.
        if (entry.getIndex() == 0) {
            setTitle(context.translate("anlegen"));
        } else {
            setTitle(context.translate("aendern"));
        }
        // At most 8 characters can be typed into the rate field.
        TextFieldHelper.setMaxLength(rateField, 8);
        rateField.setText("");

        ComponentStyler.setDefaultCursor(rateField);

        ComponentStyler.setDefaultCursor(defaultCheckBox);
    }

    @Override
    public void applyEntry() {
        // A new record keeps the widgets as localize and initComponents left them: an empty rate
        // field and the default box checked.
        if (this.entry.getIndex() == 0) {
            return;
        }
        // The cast assumes the entry is a TaxRate; any other DataRow type would throw
        // ClassCastException.
        TaxRate taxRate = (TaxRate) entry;
        rateField.setText(Money.formatMoney(context, taxRate.getRate()));
        defaultCheckBox.setSelected(taxRate.isDefault());
    }

    @Override
    public void writeEntry() {
        TaxRate taxRate = (TaxRate) entry;
        // Whatever parseOrNull returns for the field text, including null, is stored as the rate.
        taxRate.setRate(Money.parseOrNull(context, rateField.getText()));
        taxRate.setDefault(defaultCheckBox.isSelected());
        if (defaultCheckBox.isSelected()) {
            // Only one rate may be the default, so all others are reset first.
            try {
                Database.executeUpdate(context, "update " + context.getTablePrefix() + "dict_ustsatz set def=0");
            } catch (AppException ex) {
                // When the reset fails, the error is shown and this entry drops its own default
                // flag, so it is not marked default beside the old one.
                context.showException(ex);
                taxRate.setDefault(false);
            }
        }
    }


    /**
     * Collects every error in one FormValidator and shows them together; it returns true only when
     * none were found.
     */
    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(context);
        validator.requireField(rateField, context.translate("umsatzsteuersatz"));
        validator.checkNumber(rateField, context.translate("umsatzsteuersatz"));
        Money parsedRate = Money.parseOrNull(context, rateField.getText());

        // An unparseable rate skips the duplicate check.
        if (parsedRate != null) {
            try {
                VatRateDao.clearCache();

                // The record being edited is skipped by index. Example: with row 3 at 7 and row 4
                // at 19, saving row 3 at 7 passes, while changing it to 19 adds the error.
                for (TaxRate taxRate : (List<TaxRate>) VatRateDao.getAll()) {
                    if (taxRate.getIndex() == entry.getIndex()) {
                        continue;
                    }
                    if (taxRate.getRate().isEqualTo(parsedRate)) {
                        validator.addError("Der Umsatzsteuersatz ist bereits vorhanden.");
                        // One match is enough, so the loop stops at the first.
                        break;
                    }
                }
            } catch (AppException ex) {
                // A failure to read the rates shows the error and ends validation with false.
                context.showException(ex);
                return false;
            }
        }
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void installFilter() {
        // Index 0 passed here is the index that handleAction answers with saveAndClose.
        FilterBinder.installForDialog(this, rateField, 0);
    }

    @Override
    public void handleAction(int panelIndex) {
        if (panelIndex == 0) {
            saveAndClose();
        }
    }

    /**
     * Only save, the field and the checkbox follow the flag; change and cancel stay usable.
     */
    @Override
    public void setEditable(boolean editable) {
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(rateField, editable);
        CheckBoxHelper.setCheckBoxEnabled(defaultCheckBox, editable);
    }

    private void initComponents() {
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        fieldsPanel = new javax.swing.JPanel();
        taxLabel = new javax.swing.JLabel();
        rateField = new javax.swing.JTextField();
        defaultCheckBox = new javax.swing.JCheckBox();
        percentLabel = new javax.swing.JLabel();
        changeButton = new javax.swing.JButton();

        // Closing through the window frame disposes of the dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // The cancel button is wired to TaxRateSaveListener, which calls cancel.
        cancelButton.addActionListener(new TaxRateSaveListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        // The save button is wired to TaxRateCancelListener, which calls save.
        saveButton.addActionListener(new TaxRateCancelListener(this));

        taxLabel.setText("Umsatzsteuersatz:");

        rateField.setText("jTextField1");

        // Starts checked, and a new entry keeps this because applyEntry returns early for it.
        defaultCheckBox.setSelected(true);
        defaultCheckBox.setText("Standard");

        percentLabel.setText("%");

        javax.swing.GroupLayout fieldsPanelLayout = new javax.swing.GroupLayout(fieldsPanel);
        fieldsPanel.setLayout(fieldsPanelLayout);
        fieldsPanelLayout.setHorizontalGroup(
            fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fieldsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(taxLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(defaultCheckBox)
                    .addGroup(fieldsPanelLayout.createSequentialGroup()
                        .addComponent(rateField, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(percentLabel)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        fieldsPanelLayout.setVerticalGroup(
            fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fieldsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(taxLabel)
                    .addComponent(rateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(percentLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(defaultCheckBox)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("Ändern");
        changeButton.addActionListener(new TaxRateEditListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(changeButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(fieldsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(fieldsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(changeButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Hides only when clearTransaction reports true; otherwise the dialog stays open. The event is
     * not used.
     */
    void cancel(ActionEvent evt) {
        if(RecordActions.clearTransaction(context, this, binder, entry)) {
            setVisible(false);
        }
    }

    final void save(ActionEvent evt) {
        saveAndClose();
    }

    /**
     * Hands the entry, binder, table name and change button to RecordActions.update.
     */
    final void change(ActionEvent evt) {
        RecordActions.update(context, this, binder, entry, tableName, changeButton);
    }

    @Override
    public boolean display() {
        return initialized;
    }
    
    /**
     * The callback runs before the dialog hides, and only after a successful save; after a failed
     * save the dialog stays open, and the cursor is reset either way.
     */
    private void saveAndClose() {
        context.showWaitCursor(this);
        if(RecordActions.save(context, this, binder, entry, tableName, changeButton)) {
            callback.onResult(entry);
            setVisible(false);
        }
        context.resetCursor(this);
    }


    // Variables declaration - do not modify
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton changeButton;
    private javax.swing.JCheckBox defaultCheckBox;
    private javax.swing.JPanel fieldsPanel;
    private javax.swing.JLabel percentLabel;
    private javax.swing.JTextField rateField;
    private javax.swing.JButton saveButton;
    private javax.swing.JLabel taxLabel;
    // End of variables declaration

}
