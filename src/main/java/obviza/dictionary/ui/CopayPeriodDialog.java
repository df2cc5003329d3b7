/*
 * Modal dialog that edits one co-payment limit entry: a description, an amount, a time unit of
 * days, weeks, months or years, and a default flag. The constructor builds the widgets, stores its
 * arguments, localizes texts, copies an existing entry into the fields through applyEntry,
 * installs input filters and last obtains a TransactionRecord from RecordActions.loadRecord. That
 * binding goes back to RecordActions, together with this dialog, the entry, the window key and the
 * edit button, on every cancel, edit and save. The buttons reach onCancel, onEdit and onSave
 * through small listener classes, and a successful save hands the entry to the ResultListener and
 * hides the dialog.
 */
package obviza.dictionary.ui;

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
import javax.swing.WindowConstants;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dictionary.CoPaymentLimit;
import obviza.dictionary.TransactionRecord;
import obviza.dict.CopaymentStore;
import obviza.core.Translator;
import obviza.table.popup.DialogUtils;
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

public class CopayPeriodDialog extends JDialog implements TabHost, FormControl {

    private AppState session;
    private String windowKey;
    /**
     * The entry being edited, cast to CoPaymentLimit wherever its fields are read or written; an
     * id of 0 marks a new entry, which changes the title and skips applyEntry.
     */
    private DataRow item;
    private ResultListener listener;
    /**
     * Returned by RecordActions.loadRecord as the constructor's last call and passed back on each
     * cancel, edit and save; it is null until then.
     */
    private TransactionRecord binding;
    /**
     * Set to true only as the constructor's final step, so display() reports false until
     * construction, including loadRecord, has finished.
     */
    private boolean initialized = false;
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    private JComboBox unitComboBox;
    private JLabel nameLabel;
    private JLabel quantityLabel;
    private JLabel unitLabel;
    private JPanel formPanel;
    private JTextField nameField;
    private JTextField quantityField;

    public CopayPeriodDialog(AppState session, String windowKey, DataRow item, ResultListener listener) {
        // buildComponents runs first because every later step in the constructor uses the widgets
        // it creates.
        super(session.getFrame(), true);
        buildComponents();
        // The arguments must be stored before localizeTexts and applyEntry, which both read
        // session and item.
        this.session = session;
        this.windowKey = windowKey;
        this.item = item;
        this.listener = listener;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.addEscapeClose(this);
        localizeTexts();
        applyEntry();
        installFilters();
        // Runs after the fields already hold the entry's values and the filters are installed.
        binding = RecordActions.loadRecord(session, this, item, windowKey, editButton);
        initialized = true;
    }

    private void localizeTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        nameLabel.setText(session.translate("bezeichnung") + ":");
        quantityLabel.setText(Translator.translate("anzahl") + ":");
        unitLabel.setText(Translator.translate("einheit") + ":");
        defaultCheckBox.setText(Translator.translate("standard"));
        editButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));
        // An id of 0 means a new entry, so the title uses the create key; any other id uses the
        // change key.
        if(item.getId() == 0)
            setTitle(session.translate("anlegen"));
        else
            setTitle(session.translate("aendern"));

        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(quantityField, 100);

        // Clears the placeholder texts from buildComponents; for a new entry they stay empty
        // because applyEntry returns early.
        nameField.setText("");
        quantityField.setText("");

        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(quantityField);
        ComponentStyler.setDefaultCursor(defaultCheckBox);
    }

     /**
      * For a new entry (id 0) this returns at once, so the untranslated unit list from
      * buildComponents stays with its first item selected and the default box stays checked.
      */
     @Override
     public void applyEntry() {
        if(item.getId() == 0)
            return;

        CoPaymentLimit cpb = (CoPaymentLimit)item;
        nameField.setText(cpb.getDescription());
        // The amount becomes text by string concatenation, e.g. 3 becomes "3".
        quantityField.setText(cpb.getAmount()+"");
        // The order here is fixed. Index 0 to 3 maps to unit id 1 to 4 both here and in
        // writeEntry, so reordering would store wrong units.
        unitComboBox.removeAllItems();
        // The first item added to the emptied combo box becomes selected, so index 0 remains
        // chosen when the unit id is outside 1 to 4.
        unitComboBox.addItem(Translator.translate("tage"));
        unitComboBox.addItem(Translator.translate("wochen"));
        unitComboBox.addItem(Translator.translate("monate"));
        unitComboBox.addItem(Translator.translate("jahre"));
        defaultCheckBox.setSelected(cpb.isDefault());

        // Unit id n selects index n - 1, e.g. unit id 3 selects the third item, months; other ids
        // match no branch.
        if(cpb.getUnitId() == 1)
            unitComboBox.setSelectedIndex(0);
        else if(cpb.getUnitId() == 2)
            unitComboBox.setSelectedIndex(1);
        else if(cpb.getUnitId() == 3)
            unitComboBox.setSelectedIndex(2);
        else if(cpb.getUnitId() == 4)
            unitComboBox.setSelectedIndex(3);

    }

     /**
      * Copies the widgets back into the entry; the database update for the default flag is issued
      * right here, inside this method.
      */
     @Override
     public void writeEntry() {
        CoPaymentLimit cpb = (CoPaymentLimit)item;
        // Text that does not parse as an integer is stored as the fallback 1 given here.
        cpb.setAmount(CommonUtil.parseIntOrDefault(quantityField.getText(), 1));
        cpb.setDefault(defaultCheckBox.isSelected());
        // An empty name is replaced by the quantity text, a space and the shown unit text, e.g.
        // "3" and "Wochen" give "3 Wochen".
        if(nameField.getText().isEmpty())
            cpb.setDescription(quantityField.getText() + " " + CommonUtil.getComboBoxText(unitComboBox));
        else
            cpb.setDescription(nameField.getText());

        // Index n stores unit id n + 1, the inverse of applyEntry; with no selection (index -1)
        // the unit id is left as it was.
        if(unitComboBox.getSelectedIndex() == 0)
            cpb.setUnitId(1);
        else if(unitComboBox.getSelectedIndex() == 1)
            cpb.setUnitId(2);
        else if(unitComboBox.getSelectedIndex() == 2)
            cpb.setUnitId(3);
        else if(unitComboBox.getSelectedIndex() == 3)
            cpb.setUnitId(4);

        // The unit name is the combo box's displayed text, in whatever wording the list showed at
        // that moment.
        cpb.setUnitName(CommonUtil.getComboBoxText(unitComboBox));
        
        // clear the default flag on all entries before this one becomes the default
        if(defaultCheckBox.isSelected())
            try {
                // Sets def to 0 on every row of the prefixed table, including this entry's own row
                // if it already exists.
                Database.executeUpdate(session, "update "+session.getTablePrefix()+"dict_zuzahlenbis set def=0");
            }catch(AppException e) {
                // On failure the error is shown and the entry's flag is reset, so it is not marked
                // default while the other rows keep theirs.
                session.showException(e);
                cpb.setDefault(false);
            }
        
    }

     /**
      * Returns false when the amount is not numeric, another entry has the typed name, or reading
      * the entries fails; in that last case only the exception is shown.
      */
     @Override
     public boolean validateForm() {
        FormValidator validator = new FormValidator(session);
        // The label passed here is a fixed German word, not a translation key.
        validator.requireNumber(quantityField, "Anzahl");
        
        try {
            // The cache is cleared first so getAll reads the entries afresh for the duplicate
            // check.
            CopaymentStore.clearCache();
            List<CoPaymentLimit> cpbList = CopaymentStore.getAll();
            for(CoPaymentLimit cpb : cpbList)
                if(cpb.getId() != item.getId() && cpb.getDescription().equals(nameField.getText())) {
                    validator.addError(Translator.translate("die_bezeichnung_ist_bereits_vorhanden."));
                    break;
                }
        }catch(AppException e) {
            session.showException(e);
            return false;
        }

        if(validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        
        return true;
    }

    /**
     * Both text fields get a filter with code 0, the code that handleAction answers with
     * saveAndClose.
     */
    private void installFilters() {
        CopayPeriodDialog dialog = this;
        FilterBinder.installFilter(dialog, nameField, 0);
        FilterBinder.installFilter(dialog, quantityField, 0);
    }

    /**
     * Only action code 0 saves and closes; any other code is ignored.
     */
    @Override
    public void handleAction(int i) {
        if(i == 0)
            saveAndClose();
    }

    /**
     * Toggles the save button and all four inputs together; the edit and cancel buttons stay
     * enabled.
     */
    @Override
    public void setEditable(boolean canEdit) {
        saveButton.setEnabled(canEdit);
        TextFieldHelper.setEditableState(nameField, canEdit);
        TextFieldHelper.setEditableState(quantityField, canEdit);
        CheckBoxHelper.setCheckBoxEnabled(defaultCheckBox, canEdit);
        ComboBoxHelper.setComboBoxEnabled(unitComboBox, canEdit);
    }

    /**
     * Creates the widgets with placeholder texts that localizeTexts and applyEntry overwrite,
     * wires the three buttons to this dialog and lays out a right-aligned label column beside the
     * inputs. The icon images must be on the classpath root.
     */
    private void buildComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        quantityLabel = new JLabel();
        unitLabel = new JLabel();
        quantityField = new JTextField();
        unitComboBox = new JComboBox<>();
        defaultCheckBox = new JCheckBox();
        editButton = new JButton();
        // Closing through the window frame disposes the dialog, while cancel and save only hide
        // it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CopayCancelListener(this));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new CopaySaveListener(this));
        nameLabel.setText("Bezeichnung:");
        nameField.setText("jTextField1");
        quantityLabel.setText("Anzahl:");
        unitLabel.setText("Einheit:");
        quantityField.setText("jTextField2");
        // Untranslated unit names in the same order as applyEntry's list; a new entry keeps this
        // model.
        unitComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Tage", "Wochen", "Monate", "Jahre" }));
        // The default box starts checked, so a new entry becomes the default unless the user
        // clears it.
        defaultCheckBox.setSelected(true);
        defaultCheckBox.setText("Standard");
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // The name field starts at 347 pixels and grows with the dialog; the quantity field stays
        // at 100 pixels.
        formPanelLayout.setHorizontalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formPanelLayout.createSequentialGroup().addContainerGap().addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(unitLabel).addComponent(quantityLabel).addComponent(nameLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(nameField, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE).addGroup(formPanelLayout.createSequentialGroup().addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(defaultCheckBox).addComponent(quantityField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addComponent(unitComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        formPanelLayout.setVerticalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formPanelLayout.createSequentialGroup().addContainerGap().addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(quantityLabel).addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(unitLabel).addComponent(unitComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(defaultCheckBox).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("Ändern");
        editButton.addActionListener(new CopayEditListener(this));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Edit sits on the left, save and cancel on the right, with a stretchable gap between
        // them.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton).addComponent(editButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pack();
    }

    void onCancel(ActionEvent evt) {
        // The dialog stays open whenever clearTransaction returns false.
        if(RecordActions.clearTransaction(session, this, binding, item))
            setVisible(false);
    }

    final void onSave(ActionEvent event) {
        saveAndClose();
    }

    final void onEdit(ActionEvent event) {
        RecordActions.update(session, this, binding, item, windowKey, editButton);
    }

    @Override
    public boolean display() {
        // True only once the constructor has finished, including loadRecord.
        return initialized;
    }

    private void saveAndClose() {
        // The cursor is reset on both outcomes; the listener receives the same item object the
        // dialog edited, and only after save returns true.
        session.showWaitCursor(this);
        if(RecordActions.save(session, this, binding, item, windowKey, editButton)) {
            listener.onResult(item);
            setVisible(false);
        }
        session.resetCursor(this);
    }
}
