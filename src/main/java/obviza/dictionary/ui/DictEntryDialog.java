/*
 * Modal dialog for creating or editing one entry that holds a description and a default flag. The
 * constructor builds the widgets, fills in texts and the entry's values, then asks
 * RecordActions.loadRecord for a TransactionRecord. Later save, update and cancel calls all share
 * that record. Saving goes through RecordActions.save, with this dialog passed as its FormControl.
 * On success the caller's ResultListener receives the entry and the dialog hides. An entry whose
 * index is 0 counts as new: it gets the create title and keeps empty fields.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.ShippingBenefitDao;
import obviza.dictionary.ShippingRemark;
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

public class DictEntryDialog extends JDialog implements TabHost, FormControl {

    private AppState appContext;
    private String dictName;
    private DataRow entry;
    /**
     * Receives the entry from saveAndClose after a successful save; cancelling never calls it.
     */
    private ResultListener callback;
    /**
     * Handle from RecordActions.loadRecord, passed back unchanged to save, update and
     * clearTransaction.
     */
    private TransactionRecord binding;
    /**
     * Turns true only once the constructor has run to its end; display reports it.
     */
    private boolean ready = false;


    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    private JCheckBox standardCheckBox;
    private JLabel nameLabel;
    private JPanel formPanel;
    private JTextField nameField;

    /**
     * initComponents must run first, because every later step touches the widgets it creates.
     * applyTexts empties the name field before applyEntry refills it, so swapping those two calls
     * would blank an existing entry's description.
     */
    public DictEntryDialog(AppState appContext, String dictName, DataRow entry, ResultListener callback) {
        super(appContext.getFrame(), true);
        initComponents();
        this.appContext = appContext;
        this.dictName = dictName;
        this.entry = entry;
        this.callback = callback;

        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        applyTexts();
        applyEntry();

        installEnterKeys();
        // Loaded last, once the widgets hold the entry's values and Enter is bound; the change
        // button is handed over with the record.
        binding = RecordActions.loadRecord(appContext, this, entry, dictName, changeButton);

        this.ready = true;
    }

    /**
     * Replaces the placeholder texts with translations and picks the title: index 0 gets the
     * translation of "anlegen", any other index that of "aendern".
     */
    private void applyTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);

        nameLabel.setText(appContext.translate("bezeichnung") + ":");
        standardCheckBox.setText(Messages.get("standard"));
        changeButton.setText(appContext.translate("aendern"));
        cancelButton.setText(appContext.translate("abbrechen"));
        saveButton.setText(appContext.translate("speichern"));
        if (entry.getIndex() == 0){
            setTitle(appContext.translate("anlegen"));
        }
        else {
            setTitle(appContext.translate("aendern"));
        }
        // Caps the name at 100 characters; the empty text set next also clears the "jTextField1"
        // placeholder.
        TextFieldHelper.setMaxLength(nameField, 100);
        nameField.setText("");
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(standardCheckBox);
    }

    /**
     * Copies description and default flag from the entry into the form. New entries (index 0) are
     * left alone, so they keep the empty name from applyTexts and the box ticked in
     * initComponents.
     */
    @Override
    public void applyEntry() {
        if (this.entry.getIndex() == 0){
            return;
        }
        // Any existing entry given to this dialog must be a ShippingRemark, or this cast throws
        // ClassCastException.
        ShippingRemark remark = (ShippingRemark) this.entry;
        this.nameField.setText(remark.getDescription());
        this.standardCheckBox.setSelected(remark.isDefault());

    }

    /**
     * Copies the form back into the entry, the reverse of applyEntry; it casts even for new
     * entries, so every entry here must be a ShippingRemark.
     */
    @Override
    public void writeEntry() {
        ShippingRemark r = (ShippingRemark)this.entry;
        r.setDescription(this.nameField.getText());
        r.setDefault(this.standardCheckBox.isSelected());
        // A ticked box first sets def to 0 on every row of the prefixed table, e.g. prefix "x_"
        // gives "x_dict_versandben", so no other row keeps the flag from before. If that update
        // throws, the error is shown and this entry's own flag is reset to false.
        if (this.standardCheckBox.isSelected()){
            try {
                Database.executeUpdate(appContext, "update " + appContext.getTablePrefix() +
                        "dict_versandben set def=0");
            } catch (AppException e) {
                appContext.showException(e);
                r.setDefault(false);
            }
        }
    }

    /**
     * Collects every error in one FormValidator and shows them together; returns true only when
     * none were added.
     */
    @Override
    public boolean validateForm() {
        FormValidator v = new FormValidator(appContext);
        v.requireField(nameField, appContext.translate("bezeichnung"));
        //check, if description already exist
        try {
            ShippingBenefitDao.clearCache();
            List<ShippingRemark> remarks = ShippingBenefitDao.getAll();
            for (ShippingRemark r : remarks){
                // The entry itself is skipped by index, so keeping its own name is no duplicate:
                // editing index 5 named "Post" passes unless another index also holds "Post". The
                // match is exact and case-sensitive with no trimming, and the loop stops at the
                // first hit so the message appears once.
                if (r.getIndex() == this.entry.getIndex()) continue;
                if (r.getDescription().equals(this.nameField.getText())){
                    v.addError(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
                    break;
                }
            }
        } catch (AppException e) {
            appContext.showException(e);
            return false;
        }
        if (v.hasErrors()){
            v.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Registers the name field with action id 0, the id that handleAction maps to saveAndClose.
     */
    private void installEnterKeys() {
        FilterBinder.bindEnter(this, this.nameField, 0);
    }

    /**
     * Only id 0 does anything; any other id is ignored.
     */
    @Override
    public void handleAction(int actionId) {
        if (actionId == 0){
            saveAndClose();
        }
    }

    /**
     * Locks or unlocks the save button, the name field and the checkbox together; the change and
     * cancel buttons are not touched.
     */
    @Override
    public void setEditable(boolean state) {
        //enable or disable the save button
        saveButton.setEnabled(state);
        TextFieldHelper.setEditableState(nameField, state);
        CheckBoxHelper.setCheckBoxEnabled(standardCheckBox, state);

    }



    /**
     * Creates the widgets with placeholder texts that applyTexts later replaces, wires the three
     * buttons to their listener classes and lays them out with GroupLayout; icons are loaded from
     * the classpath root.
     */
    private void initComponents() {

        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        standardCheckBox = new JCheckBox();
        changeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelActionListener2(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveActionListener(this));

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField1");

        standardCheckBox.setSelected(true);
        standardCheckBox.setText("Standard");

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // The name field starts 330 wide and stretches with the dialog; the checkbox sits under
        // it, lined up with the field rather than the label.
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(nameLabel)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                .addComponent(standardCheckBox)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE))
                                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(nameLabel)
                                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(standardCheckBox)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("\u00c4ndern");
        changeButton.addActionListener(new ChangeActionListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Change sits at the left edge and save and cancel at the right, with a stretching gap
        // between them.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(changeButton)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(saveButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton)
                                        .addComponent(changeButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Hides the dialog only if RecordActions.clearTransaction returns true; otherwise it stays
     * open with its current values.
     */
    void onCancel(ActionEvent evt) {
        if (RecordActions.clearTransaction(appContext, this, binding, entry)){
            setVisible(false);
        }
    }

    final void onSaveButton(ActionEvent evt) {
        saveAndClose();
    }

    /**
     * Passes the shared binding, the entry and the change button to RecordActions.update; the
     * dialog stays open.
     */
    final void onChange(ActionEvent evt) {
        RecordActions.update(appContext, this, binding, entry, dictName, changeButton);
    }

    /**
     * False while the constructor is still running, true afterwards.
     */
    @Override
    public boolean display() {
        return this.ready;
    }

    /**
     * Shared by the save button and by action id 0. The callback gets the entry before the dialog
     * hides; a failed save leaves the dialog open. The cursor is reset on both paths.
     */
    private void saveAndClose(){
        appContext.showWaitCursor(DictEntryDialog.this);
        if (RecordActions.save(appContext, this, binding, entry, dictName, changeButton)){
            callback.onResult(entry);
            setVisible(false);
        }
        appContext.resetCursor(DictEntryDialog.this);
    }
}
