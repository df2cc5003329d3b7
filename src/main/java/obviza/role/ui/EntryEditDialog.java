/*
 * Modal dialog that creates or changes one entry's description through a single name field. The
 * constructor builds the widgets, fills the field from the entry and then loads a
 * TransactionRecord through RecordActions. Later, confirmClose, onEdit and save hand that record
 * back to RecordActions. Small listener classes connect the save, edit and cancel buttons to
 * onSave, onEdit and confirmClose, and handleAction(0) also saves. After a successful save, the
 * ResultListener receives the entry and the dialog hides.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.CoverType;
import obviza.dictionary.TransactionRecord;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class EntryEditDialog extends JDialog implements TabHost, FormControl
{
    private AppState context;
    private String entryTitle;
    /**
     * Index 0 marks an entry that is not yet stored: the title uses the create text and applyEntry
     * leaves the field empty. For any other index the entry must be a CoverType, because
     * applyEntry casts it.
     */
    DataRow entry;
    private ResultListener listener;
    /**
     * Result of RecordActions.loadRecord in the constructor; confirmClose, onEdit and save all
     * pass it back to RecordActions.
     */
    private TransactionRecord editor;
    /**
     * Set only as the constructor's last step, so display() reports false until construction has
     * finished.
     */
    private boolean initialized = false;
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JLabel nameLabel;
    private JPanel formPanel;
    JTextField nameField;

    /**
     * Order matters here. The components must exist before anything styles or fills them, context
     * must be set before localizeUi translates, and applyEntry must follow localizeUi because
     * localizeUi empties the name field. The record is loaded only after the field holds the
     * entry's text.
     */
    public EntryEditDialog(AppState context, String entryTitle, DataRow entry, ResultListener listener)
    {
        super(context.getFrame(), true);
        this.initComponents();
        this.context = context;
        this.entryTitle = entryTitle;
        this.entry = entry;
        this.listener = listener;
        // Escape is routed to the cancel button, so it goes through confirmClose just like a
        // click.
        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        DialogUtils.centerDialog(this);
        this.localizeUi();
        this.applyEntry();
        this.focusField();
        this.editor = RecordActions.loadRecord(context, this, entry, entryTitle, this.editButton);
        this.initialized = true;
    }

    private void localizeUi()
    {
        ComponentStyler.applyButtonStyle(this.cancelButton);
        ComponentStyler.applyButtonStyle(this.saveButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        this.nameLabel.setText(this.context.translate("bezeichnung") + ":");
        this.editButton.setText(this.context.translate("aendern"));
        this.cancelButton.setText(this.context.translate("abbrechen"));
        this.saveButton.setText(this.context.translate("speichern"));
        // The title depends on whether the entry is new (index 0) or already stored.
        if (this.entry.getIndex() == 0)
        {
            this.setTitle(this.context.translate("anlegen"));
        }
        else
        {
            this.setTitle(this.context.translate("aendern"));
        }

        // The name field is capped at 100 characters through TextFieldHelper.
        TextFieldHelper.setMaxLength(this.nameField, 100);
        this.nameField.setText("");
        ComponentStyler.setDefaultCursor(this.nameField);
    }

    @Override
    public void applyEntry()
    {
        if (this.entry.getIndex() == 0)
        {
            return;
        }
        CoverType cover = (CoverType) this.entry;
        this.nameField.setText(cover.getDescription());
    }

    @Override
    public void writeEntry()
    {
        // This cast runs even for a new entry, so the entry must be a CoverType whenever
        // writeEntry is called.
        CoverType cover = (CoverType) this.entry;
        cover.setDescription(this.nameField.getText());
    }

    @Override
    public boolean validateForm()
    {
        // Only the name is checked. When it fails, the validator shows its messages and false is
        // returned.
        FormValidator validator = new FormValidator(this.context);
        validator.checkRequired(this.nameField, this.context.translate("bezeichnung"));
        if (validator.hasErrors())
        {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void focusField()
    {
        // The code 0 passed here is the same code that handleAction maps to save.
        FilterBinder.bindField(this, this.nameField, 0);
    }

    @Override
    public void handleAction(int code)
    {
        // Codes other than 0 are ignored.
        if (code == 0)
        {
            this.save();
        }
    }

    @Override
    public void setEditable(boolean editable)
    {
        // Locks or unlocks the save button and the name field together; the edit and cancel
        // buttons are left as they are.
        this.saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(this.nameField, editable);
    }

    private void initComponents()
    {
        this.cancelButton = new JButton();
        this.saveButton = new JButton();
        this.formPanel = new JPanel();
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.editButton = new JButton();
        // Closing through the window frame disposes the dialog without
        // calling confirmClose.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
        this.cancelButton.setText("Abbrechen");
        this.cancelButton.addActionListener(new CancelListener(this));
        this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
        this.saveButton.setText("Speichern");
        this.saveButton.addActionListener(new SaveListener(this));
        this.nameLabel.setText("Bezeichnung:");
        // Placeholder text; localizeUi clears it and applyEntry then fills it for a stored entry.
        this.nameField.setText("jTextField1");
        GroupLayout grouplayout = new GroupLayout(this.formPanel);
        this.formPanel.setLayout(grouplayout);
        grouplayout
                .setHorizontalGroup(grouplayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(grouplayout.createSequentialGroup().addContainerGap().addComponent(this.nameLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.nameField).addContainerGap()));
        grouplayout.setVerticalGroup(grouplayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(grouplayout.createSequentialGroup().addContainerGap().addGroup(grouplayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.nameLabel).addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        this.editButton.setText("\u00c4ndern");
        this.editButton.addActionListener(new EditListener(this));
        GroupLayout grouplayout1 = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(grouplayout1);
        grouplayout1
                .setHorizontalGroup(grouplayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(grouplayout1.createSequentialGroup().addContainerGap().addComponent(this.editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE).addComponent(this.saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cancelButton).addContainerGap()).addComponent(this.formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        grouplayout1.setVerticalGroup(grouplayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(grouplayout1.createSequentialGroup().addComponent(this.formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(grouplayout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.saveButton).addComponent(this.editButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        this.pack();
    }

    /**
     * The dialog stays open when clearTransaction returns false.
     */
    void confirmClose(ActionEvent event)
    {
        if (RecordActions.clearTransaction(this.context, this, this.editor, this.entry))
        {
            this.setVisible(false);
        }
    }

    final void onSave(ActionEvent event)
    {
        this.save();
    }

    /**
     * Passes the same editor, entry, title and edit button that loadRecord received.
     */
    final void onEdit(ActionEvent event)
    {
        RecordActions.update(this.context, this, this.editor, this.entry, this.entryTitle, this.editButton);
    }

    @Override
    public boolean display()
    {
        return this.initialized;
    }

    /**
     * The wait cursor is set before the save and reset whether or not it succeeds. Only a true
     * result from RecordActions.save notifies the listener with the entry and hides the dialog; on
     * false the dialog stays open.
     */
    private void save()
    {
        this.context.showWaitCursor(this);
        if (RecordActions.save(this.context, this, this.editor, this.entry, this.entryTitle, this.editButton))
        {
            this.listener.onResult(this.entry);
            this.setVisible(false);
        }

        this.context.resetCursor(this);
    }
}
