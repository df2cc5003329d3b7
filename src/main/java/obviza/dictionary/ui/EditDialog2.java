/*
 * Edits one order route, made of a name and a default flag, in a modal dialog. The constructor
 * builds the widgets, copies a stored route into them, and calls RecordActions.loadRecord, whose
 * TransactionRecord is then passed to every save, change and cancel call. Save, also reached
 * through handleAction(0) from the name field, runs RecordActions.save; on success it reports the
 * item to the ResultListener and hides the dialog. Cancel hides the dialog only when
 * RecordActions.clearTransaction returns true. applyEntry, writeEntry, validateForm and
 * setEditable implement FormControl and move values between the route object and the widgets.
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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.BestellwegDao;
import obviza.dictionary.OrderRoute;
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

public class EditDialog2 extends JDialog implements TabHost, FormControl {

    /**
     * Supplies translations, the parent frame, cursors, the table prefix and error display.
     */
    private AppState session;
    private String listName;
    private DataRow item;
    /**
     * Receives the item after a successful save; it is not called on cancel.
     */
    private ResultListener callback;
    /**
     * Returned by loadRecord, then handed back on every save, change and cancel call.
     */
    private TransactionRecord binding;
    /**
     * Stays false until the constructor's last step, so display() returns false during setup.
     */
    private boolean ready = false;

    /**
     * Order matters: initTexts clears the name field before applyEntry fills it, so swapping the
     * two would erase a loaded name. loadRecord runs only after the widgets hold the route's
     * values.
     */
    public EditDialog2(AppState session, String listName, DataRow item, ResultListener callback) {
        super(session.getFrame(), true);
        initComponents();
        this.session = session;
        this.listName = listName;
        this.item = item;
        this.callback = callback;
        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        DialogUtils.addEscapeClose(this);
        this.initTexts();
        this.applyEntry();
        this.setupValidation();
        this.binding = RecordActions.loadRecord(session, this, item, listName, this.changeButton);
        this.ready = true;
    }

    private void initTexts() {
        ComponentStyler.applyButtonStyle(this.cancelButton);
        ComponentStyler.applyButtonStyle(this.saveButton);
        ComponentStyler.applyButtonStyle(this.changeButton);
        this.nameLabel.setText(this.session.translate("bezeichnung") + ":");
        this.defaultCheckBox.setText(Messages.message("standard"));
        this.changeButton.setText(this.session.translate("aendern"));
        this.cancelButton.setText(this.session.translate("abbrechen"));
        this.saveButton.setText(this.session.translate("speichern"));
        // Index 0 marks a route that is not stored yet, and it gets the translated "anlegen"
        // title; applyEntry uses the same test.
        if (this.item.getIndex() == 0) {
            this.setTitle(this.session.translate("anlegen"));
        } else {
            this.setTitle(this.session.translate("aendern"));
        }
        // Caps the name at 100 characters.
        TextFieldHelper.setMaxLength(this.nameField, 100);
        this.nameField.setText("");
        ComponentStyler.setDefaultCursor(this.nameField);
        ComponentStyler.setDefaultCursor(this.defaultCheckBox);
    }

    /**
     * A new route (index 0) keeps the empty name and the default box, which initComponents leaves
     * selected, so a new route starts marked as default. Any other item must be an OrderRoute, or
     * the cast fails.
     */
    @Override
    public void applyEntry() {
        if (this.item.getIndex() == 0) {
            return;
        }
        OrderRoute route = (OrderRoute) this.item;
        this.nameField.setText(route.getName());
        this.defaultCheckBox.setSelected(route.isDefault());
    }

    /**
     * The cast is unconditional, so even a new item must be an OrderRoute. When default is chosen,
     * the update clears def on every row of the order-route table, this route's stored row
     * included; this route's own true flag exists only in the object until it is saved. If the
     * update fails, the error is shown and the route is set back to non-default.
     */
    @Override
    public void writeEntry() {
       OrderRoute route = (OrderRoute) this.item;
        route.setName(this.nameField.getText());
        route.setDefault(this.defaultCheckBox.isSelected());
        if (this.defaultCheckBox.isSelected()) {
            // only one order route may be the default, so clear the flag on all others first
            try {
                // The table name is the session's table prefix followed by dict_bestellweg.
                Database.executeUpdate(this.session, "update " + this.session.getTablePrefix() + "dict_bestellweg set def=0");
            } catch (AppException ex) {
                this.session.showException(ex);
                route.setDefault(false);
            }
        }
    }

    /**
     * Requires a name, then rejects it if another stored route has exactly the same name: equals
     * is case-sensitive and the field text is not trimmed. For example, renaming route 5 to "Post"
     * fails while route 3 is named "Post", but "post" passes. A route with the item's own index is
     * skipped, so an unchanged name does not clash with itself.
     */
    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(this.session);
        validator.require(this.nameField, this.session.translate("bezeichnung"));
        try {
            BestellwegDao.clearCache();
            for (OrderRoute route : (List<OrderRoute>) BestellwegDao.findAll()) {
                if ((route.getIndex() != this.item.getIndex()) && route.getName().equals(this.nameField.getText())) {
                    validator.addError(Messages.message("die_bezeichnung_ist_bereits_vorhanden."));
                    // One duplicate is enough, so the loop stops at the first match.
                    break;
                }
            }
        } catch (AppException ex) {
            // If loading fails, the error is shown and the check fails, since the duplicate check
            // could not run.
            this.session.showException(ex);
            return false;
        }
        // Shows together all errors collected above, the missing-name error included.
        if (validator.hasErrors()) {
            validator.show();
            return false;
        }
        return true;
    }
    /**
     * Field id 0 links the name field to handleAction, which saves.
     */
    private void setupValidation() {
        FilterBinder.bindField(this, this.nameField, 0);
    }

    /**
     * Action 0 from the name field runs the same save path as the save button; any other id is
     * ignored.
     */
    @Override
    public void handleAction(int fieldId) {
        if (fieldId == 0) {
            this.finish();
        }
    }

    /**
     * Only the save button and the two input widgets follow the flag; the change and cancel
     * buttons stay enabled.
     */
    @Override
    public void setEditable(boolean editable) {
        this.saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(this.nameField, editable);
        CheckBoxHelper.setCheckBoxEnabled(this.defaultCheckBox, editable);
    }

    private void initComponents() {

        this.cancelButton = new JButton();
        this.saveButton = new JButton();
        this.formPanel = new JPanel();
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.defaultCheckBox = new JCheckBox();
        this.changeButton = new JButton();

        // Closing the dialog through its window frame disposes it, while save and cancel only hide
        // it with setVisible(false).
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        this.cancelButton.setText("Abbrechen");
        // SaveListener2 forwards to onCancel, so this button cancels.
        this.cancelButton.addActionListener(new SaveListener2(this));

        this.saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        this.saveButton.setText("Speichern");
        // CancelListener2 forwards to onSave, so this button saves.
        this.saveButton.addActionListener(new CancelListener2(this));

        this.nameLabel.setText("Bezeichnung:");

        this.nameField.setText("jTextField1");

        // Selected from the start; applyEntry overrides it only for stored routes.
        this.defaultCheckBox.setSelected(true);
        this.defaultCheckBox.setText("Standard");

        // Short.MAX_VALUE lets a gap or component grow without limit. Here the name field prefers
        // 330 px and stretches with the dialog.
        GroupLayout forma = new GroupLayout(formPanel);
        
        this.formPanel.setLayout(forma);
        forma.setHorizontalGroup(
                forma.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(forma.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.nameLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(forma.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(forma.createSequentialGroup()
                                        .addComponent(this.defaultCheckBox)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(this.nameField, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE))
                        .addContainerGap())
        );
        forma.setVerticalGroup(
                forma.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(forma.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(forma.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.nameLabel)
                                .addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.defaultCheckBox)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        this.changeButton.setText("\u00c4ndern");
        this.changeButton.addActionListener(new ChangeListener2(this));

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // The change button sits at the left, and a gap that can grow without limit pushes save
        // and cancel to the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.changeButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.cancelButton)
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(this.formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.cancelButton)
                                .addComponent(this.saveButton)
                                .addComponent(this.changeButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Packs before initTexts and applyEntry replace the initial texts, so the dialog's size is
        // computed from those initial texts.
        this.pack();
    }

    /**
     * Hides the dialog only if clearTransaction returns true; the callback is not told either way.
     */
    void onCancel(ActionEvent evt) {
        if (RecordActions.clearTransaction(this.session, this, this.binding, this.item)) {
            this.setVisible(false);
        }
    }

    final void onSave(ActionEvent evt) {
        this.finish();
    }

    /**
     * Uses the same binding, item, list name and change button as the save path.
     */
    final void onChange(ActionEvent evt) {
        RecordActions.update(this.session, this, this.binding, this.item, this.listName, this.changeButton);
    }

    @Override
    public boolean display() {
        return this.ready;
    }

    /**
     * The wait cursor is reset whether or not the save succeeded. On success the callback gets the
     * item object passed to the constructor, and only then is the dialog hidden.
     */
    private void finish() {
        this.session.showWaitCursor(this);
        if (RecordActions.save(this.session, this, this.binding, this.item, this.listName, this.changeButton)) {
            this.callback.onResult(this.item);
            this.setVisible(false);
        }
        this.session.resetCursor(this);
    }

    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    private JLabel nameLabel;
    private JPanel formPanel;
    private JTextField nameField;
}
