/*
 * Modal dialog that edits one payment method entry, made up of a description and a default flag.
 * The constructor builds the widgets, stores its arguments, localizes texts, copies an existing
 * entry into the fields through applyEntry, installs an input filter and last obtains a
 * TransactionRecord from RecordActions.loadRecord. The buttons reach onCancel, onEdit and onSave
 * through small listener classes, and each hands that binding, the entry, the window key and the
 * edit button to RecordActions. A successful save passes the entry to the ResultListener and hides
 * the dialog.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import obviza.dictionary.PaymentMethod;
import obviza.dictionary.TransactionRecord;
import obviza.dict.PaymentMethodDao;
import obviza.core.Translator;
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

public class PaymentMethodDialog extends JDialog implements TabHost, FormControl {

    private AppState session;
    private String windowKey;
    /**
     * The entry being edited, cast to PaymentMethod wherever its fields are read or written; an id
     * of 0 marks a new entry.
     */
    private DataRow item;
    private ResultListener listener;
    /**
     * Returned by RecordActions.loadRecord at the end of the constructor and passed back on each
     * cancel, edit and save; null until then.
     */
    private TransactionRecord binding;
    /**
     * Becomes true only as the constructor's final step, which is what display() reports.
     */
    private boolean initialized = false;
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    private JLabel nameLabel;
    private JPanel formPanel;
    private JTextField nameField;

    public PaymentMethodDialog(AppState session, String windowKey, DataRow item, ResultListener listener) {
        // buildComponents runs first because every later constructor step uses its widgets.
        super(session.getFrame(), true);
        buildComponents();
        // The arguments must be stored before localizeTexts and applyEntry, which read session and
        // item.
        this.session = session;
        this.windowKey = windowKey;
        this.item = item;
        this.listener = listener;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.addEscapeClose(this);
        localizeTexts();
        applyEntry();
        installFilters();
        // Runs after the name field holds the entry's description and the filter is installed.
        binding = RecordActions.loadRecord(session, this, item, windowKey, editButton);
        initialized = true;
    }

    private void localizeTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        nameLabel.setText(session.translate("bezeichnung") + ":");
        defaultCheckBox.setText(Translator.translate("standard"));
        editButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));
        // An id of 0 means a new entry and gives the create title; any other id gives the change
        // title.
        if(item.getId() == 0)
            setTitle(session.translate("anlegen"));
        else
            setTitle(session.translate("aendern"));

        TextFieldHelper.setMaxLength(nameField, 100);

        // Clears the placeholder text from buildComponents; for a new entry it stays empty because
        // applyEntry returns early.
        nameField.setText("");

        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(defaultCheckBox);
    }

     @Override
     public void applyEntry() {
        // A new entry keeps the empty name and the default box that buildComponents left checked.
        if(item.getId() == 0)
            return;

        PaymentMethod pm = (PaymentMethod)item;
        nameField.setText(pm.getDescription());
        defaultCheckBox.setSelected(pm.isDefault());
    }

     @Override
     public void writeEntry() {
        PaymentMethod pm = (PaymentMethod)item;
        // The name is stored verbatim, so an empty field is already rejected by validateForm
        // before this point is useful.
        pm.setDescription(nameField.getText());
        pm.setDefault(defaultCheckBox.isSelected());
        // clear the default flag on all entries before this one becomes the default
        if(defaultCheckBox.isSelected())
            try {
                // Sets def to 0 on every row of the prefixed table, including this entry's own row
                // if it already exists.
                Database.executeUpdate(session, "update "+session.getTablePrefix()+"dict_zahlungsmethode set def=0");
            }catch(AppException e) {
                // On failure the error is shown and the entry's flag is reset, so it is not marked
                // default while other rows keep theirs.
                session.showException(e);
                pm.setDefault(false);
            }
        
    }

     /**
      * Returns false when the name is empty, another entry already has it, or reading the entries
      * fails; in that last case only the exception is shown.
      */
     @Override
     public boolean validateForm() {
        FormValidator validator = new FormValidator(session);
        validator.requireText(nameField, session.translate("bezeichnung"));
        
        try {
            // The cache is cleared first so getAll reads the entries afresh for the duplicate
            // check.
            PaymentMethodDao.clearCache();
            List<PaymentMethod> pmList = PaymentMethodDao.getAll();
            for(PaymentMethod pb : pmList)
                if(pb.getId() != item.getId() && pb.getDescription().equals(nameField.getText())) {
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

    private void installFilters() {
        // Filter code 0 matches the code that handleAction answers with saveAndClose.
        FilterBinder.installFilter(this, nameField, 0);
    }

    @Override
    public void handleAction(int i) {
        // Only action code 0 saves and closes; any other code is ignored.
        if(i == 0)
            saveAndClose();
    }

    @Override
    public void setEditable(boolean canEdit) {
        // Toggles the save button and both inputs together; edit and cancel stay enabled.
        saveButton.setEnabled(canEdit);
        TextFieldHelper.setEditableState(nameField, canEdit);
        CheckBoxHelper.setCheckBoxEnabled(defaultCheckBox, canEdit);
    }

    /**
     * Creates the widgets with placeholder texts that later steps overwrite, wires the three
     * buttons to this dialog and lays out the form above a button row. The icon images must be on
     * the classpath root.
     */
    private void buildComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        defaultCheckBox = new JCheckBox();
        editButton = new JButton();
        // Closing through the window frame disposes the dialog, while cancel and save only hide
        // it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new PaymentCancelListener(this));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new PaymentSaveListener(this));
        nameLabel.setText("Bezeichnung:");
        nameField.setText("jTextField1");
        // The default box starts checked, so a new entry becomes the default unless the user
        // clears it.
        defaultCheckBox.setSelected(true);
        defaultCheckBox.setText("Standard");
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // The name field starts at 330 pixels and grows with the dialog; the check box sits below
        // it.
        formPanelLayout.setHorizontalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formPanelLayout.createSequentialGroup().addContainerGap().addComponent(nameLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formPanelLayout.createSequentialGroup().addComponent(defaultCheckBox).addGap(0, 0, Short.MAX_VALUE)).addComponent(nameField, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)).addContainerGap()));
        formPanelLayout.setVerticalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formPanelLayout.createSequentialGroup().addContainerGap().addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(defaultCheckBox).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("Ändern");
        editButton.addActionListener(new PaymentEditListener(this));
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
        // The cursor is reset on both outcomes; the listener receives the same item object, and
        // only after save returns true.
        session.showWaitCursor(this);
        if(RecordActions.save(session, this, binding, item, windowKey, editButton)) {
            listener.onResult(item);
            setVisible(false);
        }
        session.resetCursor(this);
    }
}
