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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Translator;
import obviza.dict.DocumentTextDao;
import obviza.dictionary.TextTemplate;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * Modal editor for one document text template (dict_dokumententexte): name, two free-text blocks
 * and the standard flag. It hands itself to RecordActions as the form.
 */
public class TextBlockDialog extends javax.swing.JDialog implements TabHost, FormControl {

    private AppState session;
    private String dialogKey;
    private DataRow entry;
    private ResultListener resultCallback;
    private TransactionRecord actionHandle;
    private boolean ready = false;

    /**
     * Order matters: components exist before initTexts styles them, session and entry are set
     * before initTexts reads them, and applyEntry runs after initTexts has blanked the fields.
     */
    public TextBlockDialog(AppState session, String dialogKey, DataRow selectedEntry, ResultListener resultCallback) {
        super(session.getFrame(), true);
        this.initComponents();
        this.session = session;
        this.dialogKey = dialogKey;
        this.entry = selectedEntry;
        this.resultCallback = resultCallback;
        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        // Centering works because initComponents has already packed the dialog to its final size.
        DialogUtils.centerDialog(this);
        this.initTexts();
        this.applyEntry();
        this.installKeyBindings();
        // The handle returned here is what onCancel, onEdit and save pass back to RecordActions.
        this.actionHandle = RecordActions.loadRecord(session, this, selectedEntry, dialogKey, this.editButton);
        // Set last so that display() reports false until every step above has finished.
        this.ready = true;
    }

    private void initTexts() {
        ComponentStyler.applyButtonStyle(this.cancelButton);
        ComponentStyler.applyButtonStyle(this.saveButton);
        ComponentStyler.applyButtonStyle(this.editButton);

        this.nameLabel.setText(this.session.translate("bezeichnung") + ":");

        this.textBlock1Label.setText(Translator.Messages.getString("textblock_1") + ":");
        this.textBlock2Label.setText(Translator.Messages.getString("textblock_2") + ":");

        this.standardCheckBox.setText(Translator.Messages.getString("standard"));

        this.editButton.setText(this.session.translate("aendern"));
        this.cancelButton.setText(this.session.translate("abbrechen"));
        this.saveButton.setText(this.session.translate("speichern"));

        // Index 0 marks an entry that is not yet stored. applyEntry uses the same test.
        if (this.entry.getIndex() == 0) {
            this.setTitle(this.session.translate("anlegen"));
        } else {
            this.setTitle(this.session.translate("aendern"));
        }

        // Character limits: 100 for the name and 2000 for each text block.
        TextFieldHelper.setMaxLength(this.nameField, 100);
        TextAreaHelper.setMaxLength(this.text1Area, 2000);
        TextAreaHelper.setMaxLength(this.text2Area, 2000);

        // Replaces the placeholder texts from initComponents. A new entry keeps these empty values
        // because applyEntry returns early for it.
        this.nameField.setText("");
        this.text1Area.setText("");
        this.text2Area.setText("");

        ComponentStyler.setDefaultCursor(this.nameField);
        ComponentStyler.setDefaultCursor(this.text1Area);
        ComponentStyler.setDefaultCursor(this.text2Area);
        ComponentStyler.setDefaultCursor(this.standardCheckBox);
    }

    @Override
    public void applyEntry() {
        // A new entry leaves the blank fields and the pre-ticked standard box from initComponents
        // as they are.
        if (this.entry.getIndex() == 0) {
            return;
        }

        // The entry must be an TextTemplate; any other DataRow fails this cast with
        // ClassCastException.
        TextTemplate textBlock = (TextTemplate) this.entry;
        this.nameField.setText(textBlock.getLabel());
        this.text1Area.setText(textBlock.getText1());
        this.text2Area.setText(textBlock.getText2());
        this.standardCheckBox.setSelected(textBlock.isDefault());
    }

    /**
     * Copies the form values into the entry before it is stored.
     */
    @Override
    public void writeEntry() {
        TextTemplate textBlock = (TextTemplate) this.entry;
        textBlock.setLabel(this.nameField.getText());
        textBlock.setText1(this.text1Area.getText());
        textBlock.setText2(this.text2Area.getText());
        textBlock.setDefault(this.standardCheckBox.isSelected());

        if (this.standardCheckBox.isSelected()) {
            // clear the default flag on all templates so only this one ends up as default
            try {
                Database.executeUpdate(this.session, "update " + this.session.getTablePrefix() + "dict_dokumententexte set def=0");
            } catch (AppException ex) {
                this.session.showException(ex);
                textBlock.setDefault(false);
            }
        }
    }

    /**
     * Validates the form: the name is required and must not match another template's name. Returns
     * false after showing the collected errors.
     */
    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(this.session);
        validator.checkRequired(this.nameField, this.session.translate("bezeichnung"));

        try {
            // Clears the cache first so the duplicate check compares against current rows.
            DocumentTextDao.clearCache();
            List<TextTemplate> blocks = (List<TextTemplate>) DocumentTextDao.getAll();
            for (TextTemplate block : blocks) {
                // Skips the template being edited by comparing indexes. The names must match
                // exactly, so "Offer" and "offer " count as different.
                if (block.getIndex() != this.entry.getIndex() && block.getLabel().equals(this.nameField.getText())) {
                    validator.addError(Translator.Messages.getString("die_bezeichnung_ist_bereits_vorhanden."));
                    // One message is enough even if several templates share the name.
                    break;
                }
            }
        } catch (AppException ex) {
            this.session.showException(ex);
            return false;
        }

        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }

        return true;
    }

    private void installKeyBindings() {
        // The action bound on the name field arrives in performAction as focus id 0.
        FilterBinder.bindAction(this, this.nameField, 0);
    }

    @Override
    public void handleAction(int focusid) {
        // Only id 0 is handled, and it saves. Other ids are ignored.
        if (focusid == 0) {
            this.save();
        }
    }

    /**
     * Toggles saving and every input together; edit and cancel stay usable in both states.
     */
    @Override
    public void setEditable(boolean state) {
        this.saveButton.setEnabled(state);

        TextFieldHelper.setEditableState(this.nameField, state);
        TextAreaHelper.setEditableState(this.text1Area, state);
        TextAreaHelper.setEditableState(this.text2Area, state);

        CheckBoxHelper.setCheckBoxEnabled(this.standardCheckBox, state);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        this.cancelButton = new JButton();
        this.saveButton = new JButton();
        this.editButton = new JButton();
        this.formPanel = new JPanel();
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.text1Scroll = new JScrollPane();
        this.text1Area = new JTextArea();
        this.text2Scroll = new JScrollPane();
        this.text2Area = new JTextArea();
        this.standardCheckBox = new JCheckBox();
        this.textBlock1Label = new JLabel();
        this.textBlock2Label = new JLabel();

        // Closing with the window button disposes the dialog without going through onCancel.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Resource names are resolved from the classpath root, spaces included, and must match
        // exactly.
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
        this.cancelButton.setText("Abbrechen");
        this.cancelButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCancel(e);
            }
        });

        this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
        this.saveButton.setText("Speichern");
        this.saveButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onSave(e);
            }
        });

        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        this.editButton.setText("\u00c4ndern");
        this.editButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onEdit(e);
            }
        });

        this.nameLabel.setText("Bezeichnung:");

        this.nameField.setText("jTextField1");

        this.text1Area.setColumns(20);
        this.text1Area.setFont(UIManager.getFont("TextField.font"));
        this.text1Area.setLineWrap(true);
        this.text1Area.setRows(5);
        // A tab counts as one column, so a pasted tab indents only slightly.
        this.text1Area.setTabSize(1);
        this.text1Area.setWrapStyleWord(true);
        this.text1Scroll.setViewportView(this.text1Area);

        this.text2Area.setColumns(20);
        this.text2Area.setFont(UIManager.getFont("TextField.font"));
        this.text2Area.setLineWrap(true);
        this.text2Area.setRows(5);
        this.text2Area.setTabSize(1);
        this.text2Area.setWrapStyleWord(true);
        this.text2Scroll.setViewportView(this.text2Area);

        // Because applyEntry skips new entries, every new template starts ticked as standard.
        this.standardCheckBox.setSelected(true);
        this.standardCheckBox.setText("Standard");

        this.textBlock1Label.setText("Textblock 1:");

        this.textBlock2Label.setText("Textblock 2:");

        GroupLayout formPanelLayout = new GroupLayout(this.formPanel);
        this.formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(this.nameLabel)
                                .addComponent(this.textBlock1Label)
                                .addComponent(this.textBlock2Label))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(formPanelLayout.createSequentialGroup()
                                        .addComponent(this.standardCheckBox)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(this.text2Scroll, GroupLayout.Alignment.TRAILING)
                                .addComponent(this.text1Scroll)
                                .addComponent(this.nameField))
                        .addGap(4, 4, 4))
        );
        formPanelLayout.setVerticalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.nameLabel)
                                .addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.text1Scroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.textBlock1Label))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.text2Scroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.textBlock2Label))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.standardCheckBox)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(this.editButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 368, Short.MAX_VALUE)
                                        .addComponent(this.saveButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.cancelButton)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(this.formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.cancelButton)
                                .addComponent(this.saveButton)
                                .addComponent(this.editButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.pack();
    }

    /**
     * Hides the dialog only when RecordActions agrees to end the transaction; otherwise it stays
     * open. The dialog is hidden, not disposed.
     */
    void onCancel(ActionEvent evt) {
        if (RecordActions.clearTransaction(this.session, this, this.actionHandle, this.entry)) {
            this.setVisible(false);
        }
    }

    void onSave(ActionEvent evt) {
        this.save();
    }

    /**
     * Passes the edit button so RecordActions can switch the form into edit mode.
     */
    void onEdit(ActionEvent evt) {
        RecordActions.update(this.session, this, this.actionHandle, this.entry, this.dialogKey, this.editButton);
    }

    @Override
    public boolean display() {
        return this.ready;
    }

    /**
     * The wait cursor covers the whole save. The callback receives the entry only after a
     * successful save and before the dialog hides.
     */
    private void save() {
        this.session.showWaitCursor(this);
        if (RecordActions.save(this.session, this, this.actionHandle, this.entry, this.dialogKey)) {
            this.resultCallback.onResult(this.entry);
            this.setVisible(false);
        }

        this.session.resetCursor(this);
    }

    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JCheckBox standardCheckBox;
    private JLabel nameLabel;
    private JLabel textBlock1Label;
    private JLabel textBlock2Label;
    private JPanel formPanel;
    private JScrollPane text1Scroll;
    private JScrollPane text2Scroll;
    private JTextArea text1Area;
    private JTextArea text2Area;
    private JTextField nameField;
}
