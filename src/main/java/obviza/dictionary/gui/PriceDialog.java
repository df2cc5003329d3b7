/*
 * Modal dialog that creates or edits a shipping method record: its description, a price entered as
 * net or gross, a tax rate and a default flag. The constructor builds the widgets, fills texts and
 * combo boxes, copies the record into the form with applyEntry, and then opens it through
 * RecordActions.loadRecord, whose handler is reused by the save, change and cancel paths.
 * writeEntry derives net, gross and tax amount from the entered price and rate. applyChanges saves
 * through RecordActions.save and, on success, passes the record to the callback and hides the
 * dialog. A tax rate can also be picked through a category picker whose result SelectionCallback
 * writes into the tax rate box.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.util.Iterator;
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
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dict.ShippingMethodDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ShippingMethod;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.format.CurrencySymbol;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.history.ComboLoader;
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

public class PriceDialog
        extends JDialog
        implements TabHost, FormControl {

    /**
     * Package-private so SelectionCallback can format the chosen rate and report errors through
     * the same session.
     */
    AppState session;
    /**
     * Receives the record from applyChanges, and only after RecordActions.save returned true.
     */
    private ResultListener callback;
    /**
     * Handler returned by RecordActions.loadRecord at the end of the constructor; it is null until
     * then and is passed to every later save, update and clear call.
     */
    private TransactionRecord dialogHandler;
    /**
     * The constructor's title argument, passed on unchanged to RecordActions.save and update.
     */
    private String contextKey;
    /**
     * The edited record, cast to ShippingMethod in applyEntry and writeEntry; an index of 0 marks
     * a record not yet stored, which picks the create title and skips applyEntry.
     */
    private DataRow item;
    /**
     * False while the constructor runs and while SelectionCallback changes the tax box; display
     * returns it.
     */
    boolean ready = false;

    /**
     * Code 0 is the save action, the same code bindValidators registers for the name and price
     * fields; other codes are ignored.
     */
    @Override
    public void handleAction(int button) {
        if (button == 0) {
            // speichern
            applyChanges();
        }
    }

    public PriceDialog(AppState session, String title, DataRow item,
                       ResultListener callback) {
        // Modal, owned by the session's frame.
        super(session.getFrame(), true);

        // The widgets must exist before initTexts and applyEntry touch them.
        initComponents();

        this.session = session;
        contextKey = title;
        this.item = item;
        this.callback = callback;

        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);

        // Order matters: initTexts clears the fields and loads the tax rates first, so applyEntry
        // can then fill in the stored values and select or add the record's rate.
        initTexts();
        applyEntry();
        bindValidators();

        // Opened last, once the form shows the record; ready becomes true only after this call.
        dialogHandler = RecordActions.loadRecord(session, this, item, title, changeButton);
        ready = true;
    }

    private void initTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);
        nameLabel.setText(session.translate("bezeichnung") + ":");
        priceLabel.setText(Messages.getString("preis") + ":");
        // Shows the configured currency symbol in place of the designer's fixed text.
        currencyLabel.setText(CurrencySymbol.getCurrencySymbol());
        priceTypeLabel.setText(Messages.getString("preistyp") + ":");
        taxLabel.setText(Messages.getString("ust.-satz") + ":");
        standardCheckBox.setText(Messages.getString("standard"));

        // Replaces the designer items. Index 0 is net and index 1 is gross, and applyEntry and
        // writeEntry rely on that order.
        priceTypeBox.removeAllItems();
        priceTypeBox.addItem(Messages.getString("netto"));
        priceTypeBox.addItem(Messages.getString("brutto"));

        changeButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));

        // Index 0 means a new record, so the title reads create instead of change.
        if (item.getIndex() == 0)
            setTitle(session.translate("anlegen"));
        else
            setTitle(session.translate("aendern"));

        // Caps the name at 100 and the price text at 23 characters.
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(priceField, 23);
        // Clears the designer placeholders; applyEntry refills them for stored records.
        nameField.setText("");
        priceField.setText("");

        // The tax box starts with one empty entry, so an unset rate shows as blank, and
        // validateForm reports that blank text as a missing field.
        taxRateBox.removeAllItems();
        taxRateBox.addItem("");

        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(priceField);
        ComponentStyler.setDefaultCursor(priceTypeBox);
        ComponentStyler.setDefaultCursor(taxRateBox);

        ComponentStyler.applyButtonStyleVariant(folderButton, 1);
        folderButton.setText("");
        ComponentStyler.setDefaultCursor(standardCheckBox);

        // New records default to gross; applyEntry overrides this for stored records.
        priceTypeBox.setSelectedIndex(1);

        // Rates from the dict_ustsatz table, then entries from ComboLoader, are appended after the
        // empty entry.
        TableDispatcher.fillComboBox(taxRateBox, "dict_ustsatz");
        ComboLoader.fillComboBox(taxRateBox);
    }

    /**
     * Copies a stored record into the form; for a new record (index 0) it returns at once and
     * leaves the defaults from initTexts.
     */
    @Override
    public void applyEntry() {

        if (item.getIndex() == 0)
            return;

        ShippingMethod sm =
                ((ShippingMethod) item);

        nameField.setText(
                sm.getDescription());

        // Shown with Money.formatMoney, the same format used for the tax rate below.
        priceField.setText(
                Money.formatMoney(this.session, sm.getPrice()));

        // Type id 0 selects net at index 0; any other id selects gross at index 1.
        if (sm.getTypeId() == 0)
            priceTypeBox.setSelectedIndex(0);
        else
            priceTypeBox.setSelectedIndex(1);

        // auf standard enthaltenen Wert oder
        // anderen String setzen:

        CommonUtil.selectOrAddItem(Money.formatMoney(this.session, sm.getRate()), taxRateBox);

        standardCheckBox.setSelected(sm.isDefault());
    }

    /**
     * Copies the form into the record and derives the price parts: the entered price counts as net
     * or gross by the type box, the other part comes from the tax rate, and the tax amount is
     * gross minus net.
     */
    @Override
    public void writeEntry() {

        ShippingMethod sm = (ShippingMethod) item;

        sm.setDescription(nameField.getText());
        // The parsed price is stored as entered and is also the base of the derived amounts below.
        Money price = Money.parseOrNull(session, priceField.getText());
        sm.setPrice(price);
        // Index 0 stores type 0 and any other index type 1, matching the mapping applyEntry reads
        // back.
        if (priceTypeBox.getSelectedIndex() == 0)
            sm.setTypeId(0);
        else
            sm.setTypeId(1);
        // Stores the visible type text next to the id.
        sm.setTypeName(CommonUtil.getComboBoxText(priceTypeBox));

        Money taxRate, netPrice, taxAmount, grossPrice;
        taxRate = Money.parseOrNull(session, CommonUtil.getComboBoxText(taxRateBox));
        sm.setRate(taxRate);
        sm.setDefault(standardCheckBox.isSelected());

        // Preset so the tax amount has a value if the subtraction below throws.
        taxAmount = new Money();

        // For a net price the gross comes from Money.addPercent, for a gross price the net from
        // Money.extractNet, both with the parsed tax rate.
        if (priceTypeBox.getSelectedIndex() == 0) {
            netPrice = price;
            grossPrice = Money.addPercent(taxRate, netPrice);
        } else {
            grossPrice = price;
            netPrice = Money.extractNet(taxRate, grossPrice);
        }

        // Example: a gross of 119.00 and a net of 100.00 give a tax amount of 19.00; if the
        // subtraction throws, the error text is shown and the preset amount is kept.
        try {
            taxAmount = grossPrice.subtract(netPrice);
        } catch (Exception e) {
            session.showError(e.toString());
        }

        sm.setRate(taxRate);
        sm.setNetPrice(netPrice);
        sm.setTaxAmount(taxAmount);
        sm.setGrossPrice(grossPrice);

        // A checked default box first sets def to 0 on every row of the session-prefixed
        // dict_versandart table, leaving this record's own flag to mark the default; if that
        // update fails the error is shown and the record's flag is cleared.
        if (standardCheckBox.isSelected()) {
            try {
                Database.executeUpdate(session, "update " +
                        session.getTablePrefix() +
                        "dict_versandart set def=0");
            } catch (AppException ex) {
                session.showException(ex);
                sm.setDefault(false);
            }
        }
    }

    /**
     * Collects every problem in one FormValidator and shows them together; returns true only when
     * nothing was found and the duplicate check could run.
     */
    @Override
    public boolean validateForm() {

        FormValidator validator
                = new FormValidator(session);

        validator.requireNotEmpty(nameField, session.translate("bezeichnung"));
        validator.requireNotEmpty(priceField, session.translate("preis"));

        // Besides being non-empty, the price text must pass the validator's number check.
        validator.requireNumber(priceField, session.translate("preis"));

        // An empty tax text is reported as a missing field, on top of the selection check below.
        String ustID = CommonUtil.getComboBoxText(taxRateBox);
        if (ustID.isEmpty()) {
            validator.addMissingField(Messages.getString("ust.-satz"));
        }
        validator.requireSelection(taxRateBox, Messages.getString("ust.-satz"));

        /* Prüfen, ob Bezeichnung schon vorhanden */
        try {
            // The cache is cleared so the name check reads the current list rather than a cached
            // one.
            ShippingMethodDao.clearCache();
            List<ShippingMethod> versandarten = ShippingMethodDao.getAll();
            Iterator<ShippingMethod> iter = versandarten.iterator();
            while (iter.hasNext()) {
                ShippingMethod sm = iter.next();
                // Skips the record being edited, so saving it under its own name is not a
                // duplicate.
                if (sm.getIndex() == item.getIndex())
                    continue;
                // Exact, case-sensitive comparison; the first match adds one error and ends the
                // scan.
                if (sm.getDescription().equals(nameField.getText())) {
                    validator.addError(Messages.getString("die_bezeichnung_ist_bereits_vorhanden."));
                    break;
                }
            }
        } catch (AppException ex) {
            // If loading fails, the error is shown and the check fails, since the duplicate check
            // could not run.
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
     * Binds the name and price fields with code 0, the code handleAction treats as save.
     */
    private void bindValidators() {

        FilterBinder.bindTextField(this, nameField, 0);
        FilterBinder.bindTextField(this, priceField, 0);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        priceLabel = new JLabel();
        priceField = new JTextField();
        currencyLabel = new JLabel();
        priceTypeLabel = new JLabel();
        priceTypeBox = new JComboBox<>();
        taxLabel = new JLabel();
        taxRateBox = new JComboBox<>();
        folderButton = new JButton();
        standardCheckBox = new JCheckBox();
        changeButton = new JButton();

        // Closing through the window frame disposes the dialog, while the cancel and save paths
        // only hide it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // The cancel button goes through CancelListener3 to onCancel.
        cancelButton.addActionListener(new CancelListener3(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        // The save button goes through SaveListener3 to onSave, which calls applyChanges.
        saveButton.addActionListener(new SaveListener3(this));

        nameLabel.setText("Bezeichnung:");

        // Placeholder text, cleared by initTexts.
        nameField.setText("jTextField1");

        priceLabel.setText("Preis:");

        priceField.setText("jTextField2");

        currencyLabel.setText("EUR");

        priceTypeLabel.setText("Preistyp:");

        // Replaced in initTexts by translated items in the same net, gross order.
        priceTypeBox.setModel(new DefaultComboBoxModel<>(new String[]{"Netto", "Brutto"}));

        taxLabel.setText("USt.-Satz:");

        // Placeholder items, removed in initTexts.
        taxRateBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        folderButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        // The digit text is cleared in initTexts, leaving only the icon.
        folderButton.setText("6");
        folderButton.addActionListener(new FolderListener(this));

        // Starts checked, so a new record is marked default unless the user clears the box;
        // applyEntry sets it for stored records.
        standardCheckBox.setSelected(true);
        standardCheckBox.setText("Standard");

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(taxLabel)
                                        .addComponent(priceTypeLabel)
                                        .addComponent(priceLabel)
                                        .addComponent(nameLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 417, Short.MAX_VALUE)
                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(standardCheckBox)
                                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                                        .addComponent(priceTypeBox, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(taxRateBox, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(priceField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(currencyLabel)
                                                                        .addComponent(folderButton))))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(nameLabel)
                                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(priceLabel)
                                        .addComponent(priceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(currencyLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(priceTypeLabel)
                                        .addComponent(priceTypeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(taxLabel)
                                        .addComponent(taxRateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(folderButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(standardCheckBox)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("Ändern");
        // The change button goes through ChangeListener2 to onChangeClick.
        changeButton.addActionListener(new ChangeListener2(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(changeButton)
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
                                        .addComponent(changeButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its layout before the constructor centres it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    void onCancel(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed

        // The dialog is hidden only when clearTransaction returns true; otherwise it stays open.
        if (RecordActions.clearTransaction
                (session, this, dialogHandler, item))
            this.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    final void onSave(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed

        applyChanges();
    }//GEN-LAST:event_saveButtonActionPerformed

    //awt * user clicked on 'change' button:
    final void onChangeClick(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeButtonActionPerformed

        // Uses the same handler, context and change button as loadRecord and save.
        RecordActions.update
                (session, this, dialogHandler, item, contextKey, changeButton);
    }//GEN-LAST:event_changeButtonActionPerformed

    //awt * user clicked on category button:
    final void onFolderClick(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_folderButtonActionPerformed

        // Opens the category picker for single selection. A chosen TaxRate comes back through
        // SelectionCallback into the tax rate box.
        CategoryPicker cp = new CategoryPicker(session);
        // Only one row can be chosen, the case SelectionCallback handles as a single DataRow.
        cp.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog cd
                = new EntryEditDialog(session,
                cp, new SelectionCallback(this));
        // The picker gets the dialog only after the dialog has been built around it.
        cp.setDialog(cd);
        // Dialog width in pixels.
        cd.setWidth(650);
        cd.display();
        // Repaints this dialog once display returns.
        repaint();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton folderButton;
    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    private JCheckBox standardCheckBox;
    private JComboBox priceTypeBox;
    /**
     * Package-private so SelectionCallback can select or add a picked rate.
     */
    JComboBox taxRateBox;
    private JLabel nameLabel;
    private JLabel priceLabel;
    private JLabel currencyLabel;
    private JLabel priceTypeLabel;
    private JLabel taxLabel;
    private JPanel formPanel;
    private JTextField nameField;
    private JTextField priceField;
    // End of variables declaration//GEN-END:variables

    @Override
    public boolean display() {
        // False until construction has finished and while a picker result is written into the tax
        // box.
        return ready;
    }

    /**
     * Shared by the save button and handleAction code 0: saves through RecordActions.save under a
     * wait cursor and, on success, passes the record to the callback before hiding the dialog.
     */
    private void applyChanges() {

        session.showWaitCursor(this);
        boolean result = RecordActions.save
                (session, this, dialogHandler, item, contextKey, changeButton);
        if (result) {
            callback.onResult(item);
            this.setVisible(false);
        }
        // Reached after both a successful and a failed save.
        session.resetCursor(this);
    }

    /**
     * Toggles the save button and every input together; the folder button follows the tax box,
     * while the change and cancel buttons are left as they are.
     */
    @Override
    public void setEditable(boolean state) {
        saveButton.setEnabled(state);
        TextFieldHelper.setEditableState(nameField, state);
        TextFieldHelper.setEditableState(priceField, state);

        ComboBoxHelper.setComboBoxEnabled(priceTypeBox, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(taxRateBox, folderButton, state);
        CheckBoxHelper.setCheckBoxEnabled(standardCheckBox, state);
    }

}
