/*
 * Modal dialog for creating or editing a Person entry with its number, name and remark, plus the
 * created and updated timestamps, which are shown read-only. The constructor builds the widgets,
 * fills them from the entry and then obtains a transaction state from RecordActions.loadRecord.
 * Every later RecordActions call (save, update, clearTransaction) receives this state together
 * with the entry. An entry index of 0 means a new record: it gets a generated number, the title
 * for creating, and an updated time equal to its created time. A successful save passes the entry
 * to the result listener and hides the dialog.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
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
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Translator.Messages;
import obviza.dictionary.Person;
import obviza.dictionary.TransactionRecord;
import obviza.table.popup.DialogUtils;
import obviza.settings2.NumberGenerator;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

public class EditDialog extends JDialog implements TabHost,FormControl {

    private AppState               app;
    private String                defaultName;
    private DataRow                 entry;
    private ResultListener        callback;
    private Timestamp             createdAt;
    private Timestamp             updatedAt;
    /**
     * This is the value returned by RecordActions.loadRecord in the constructor. It is passed back
     * unchanged to each later RecordActions call, so it is null until the constructor finishes.
     */
    private TransactionRecord       state;
    private boolean          initialized = false;

    private JButton            cancelButton;
    private JButton              editButton;
    private JButton              saveButton;
    private JLabel             createdLabel;
    private JLabel         createdDateLabel;
    private JLabel         createdTimeLabel;
    private JLabel         updatedDateLabel;
    private JLabel         updatedTimeLabel;
    private JLabel           updatedLabel;
    private JLabel              nameLabel;
    private JLabel           remarkLabel;
    private JLabel            numberLabel;
    private JPanel             formPanel;
    private JScrollPane       scrollPane;
    private JTextArea        remarkArea;
    private JTextField       numberField;
    private JTextField         nameField;

    public EditDialog(AppState app, String defaultName, DataRow entry, ResultListener callback) {
        // The dialog is owned by the application frame, and the second argument makes it modal.
        super(app.getFrame(), true);
        // The widgets must exist before anything below touches them, and initTexts must run before
        // applyEntry. initTexts clears the number and name fields and sets both timestamps to now;
        // applyEntry then replaces them with the stored values for an existing entry. Running them
        // in the opposite order would wipe the loaded data.
        initComponents();
        this.app         = app;
        this.defaultName = defaultName;
        this.entry       = entry;
        this.callback    = callback;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        initTexts();
        applyEntry();
        setupFocus();
        nameField.requestFocus();
        // The edit button is handed over along with the entry, so RecordActions can act on that
        // button for this record.
        state = RecordActions.loadRecord(app, this, entry, defaultName, editButton);
        // display() returns this flag, so it is false only while the constructor is still running.
        initialized= true;
    }

    private void initTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        // Labels
        createdLabel.setText(app.translate("createdt")+":");
        updatedLabel.setText(app.translate("geaendert")+":");
        numberLabel .setText(app.translate("nummer")+":");
        nameLabel   .setText(Messages.translate("name1")+":");
        remarkLabel .setText(Messages.translate("bemerkung")+":");
        // Buttons
        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        // Dialog Titel setzen ("Anlegen" oder "Ändern")
        if (entry.getIndex()==0) {
            this.setTitle(app.translate("anlegen"));
        }
        else {
            this.setTitle(app.translate("aendern"));
        }
        // created und updated mit aktuellem Datum setzen und anzeigen
        this.createdAt = new Timestamp(System.currentTimeMillis());
        this.updatedAt = this.createdAt;
        this.refreshDates();
        // Eingabefelder maximale Anzahl der Zeichen
        TextFieldHelper.setMaxLength(numberField,100);
        TextFieldHelper.setMaxLength(nameField,100);
        TextAreaHelper.setMaxLength(remarkArea,500);
        // This clears the placeholder texts set in initComponents. The remark area gets no
        // placeholder there, so it needs no clearing.
        numberField.setText ("");
        nameField.setText   ("");
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(remarkArea);
    }

    // -------- Initialize Form - call from constructor to set the entry data in the ui, both new and edit record
    @Override
    public void applyEntry() {
        // For a new entry, the next object number for defaultName is filled in. If generation
        // fails, the error is shown and the number field stays empty. The early return skips the
        // casts below, so a new entry does not need to be a Person here.
        if (this.entry.getIndex()==0) {
            try {
               numberField.setText(NumberGenerator.nextObjectNumber(defaultName));
            } catch (AppException ex) {
                app.showException(ex);
            }
            return;
        }
        // Keeps the stored creation time so writeEntry() writes it back unchanged.
        createdAt = ((Person) this.entry).getCreatedtTimestamp();
        updatedAt = ((Person) this.entry).getUpdatedtTimestamp();
        refreshDates();
        // A stored entry (index not 0) must be a Person, or the casts throw ClassCastException.
        Person p = (Person) this.entry;
        numberField. setText(p.getObjnummer());
        nameField.   setText(p.getName1());
        remarkArea.  setText(p.getBemerkung());
    }

    // - transform the form data into the entry
    @Override
    public void writeEntry() {
        // This cast runs for new entries too, so the entry must be a Person whenever writeEntry is
        // called. The created time is written back as loaded, or as the dialog's opening time for
        // a new entry. A new entry's updated time equals that value, while an existing entry's
        // updated time becomes the moment of writing.
        Person p = (Person) this.entry;
        p.setCreatedt(createdAt);
        if (p.getIndex()==0) {
            p.setUpdatedt(createdAt);
        }
        else {
            p.setUpdatedt(new Timestamp(System.currentTimeMillis()));
        }
        p.setObjnummer(numberField .getText());
        p.setName1    (nameField   .getText());
        p.setBemerkung(remarkArea  .getText());
    }

    // --------------Validate Form - return false if any validation error
    @Override
    public boolean validateForm() {
        // The duplicate-number check runs first. If it throws, the message is shown and false is
        // returned before the required-field checks run. Otherwise any missing-field errors are
        // collected and shown together.
        FormValidator     v = new FormValidator(this.app);
        try {
            v.checkNumberTaken(this.defaultName, entry.getIndex(), numberField);
        } catch (AppException ex) {
            app.showException(ex);
            return false;
        }
        v.requireField(numberField, app.translate("nummer"));
        v.requireField(nameField, Messages.translate("name1"));
        if (v.hasErrors()) {
            v.showErrors();
            return false;
        }
        return true;
    }

    private void setupFocus() {
        EditDialog     f = this;
        // Both fields are bound with code 0, the same code that handleAction maps to save.
        FilterBinder.bind(f, numberField, 0);
        FilterBinder.bind(f, nameField  , 0);
    }

    // action 0 saves the record
    @Override
    public void handleAction(int action) {
        // Any other action code is ignored.
        if (action==0) {
            save();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // Only the save button and the three inputs change. The edit and cancel buttons remain
        // usable in both modes.
        saveButton .setEnabled(editable);
        TextFieldHelper.setEditableState(this.numberField, editable);
        TextFieldHelper.setEditableState(this.nameField  , editable);
        TextAreaHelper .setEditableState(this.remarkArea , editable);
    }

    // builds the form components and the layout, called from the constructor
    private void initComponents() {
        // The texts set here are placeholders; initTexts replaces the labels and button captions
        // with translations, and the timestamp labels are filled by refreshDates. The icons are
        // loaded from the classpath root by name.
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        createdLabel = new JLabel();
        updatedLabel = new JLabel();
        createdDateLabel = new JLabel();
        createdTimeLabel = new JLabel();
        updatedDateLabel = new JLabel();
        updatedTimeLabel = new JLabel();
        numberLabel = new JLabel();
        numberField = new JTextField();
        nameLabel = new JLabel();
        nameField = new JTextField();
        remarkLabel = new JLabel();
        scrollPane = new JScrollPane();
        remarkArea = new JTextArea();
        editButton = new JButton();
        // Closing the window disposes the dialog directly, without going through the cancel
        // handler and its clearTransaction call.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        createdLabel.setText("createdt:");
        updatedLabel.setText("updatedt:");
        createdDateLabel.setText("jLabel101");
        createdTimeLabel.setText("jLabel102");
        updatedDateLabel.setText("jLabel103");
        updatedTimeLabel.setText("jLabel104");
        numberLabel.setText("Nummer:");
        numberField.setText("jTextField1");
        nameLabel.setText("Name:");
        nameField.setText("jTextField2");
        remarkLabel.setText("Bemerkung:");
        remarkArea.setColumns(20);
        // The remark area uses the text field font, so it matches the single-line fields.
        remarkArea.setFont(UIManager.getFont("TextField.font"));
        remarkArea.setRows(4);
        remarkArea.setTabSize(1);
        scrollPane.setViewportView(remarkArea);
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // Labels are right-aligned in one column and the inputs are in a second column. The number
        // field has a fixed width of 100, while the name field and the remark scroll pane stretch
        // with the dialog.
        formPanelLayout.setHorizontalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formPanelLayout.createSequentialGroup().addContainerGap().addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(remarkLabel).addComponent(nameLabel).addComponent(numberLabel).addComponent(updatedLabel).addComponent(createdLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(nameField).addGroup(formPanelLayout.createSequentialGroup().addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formPanelLayout.createSequentialGroup().addComponent(createdDateLabel).addGap(18, 18, 18).addComponent(createdTimeLabel)).addGroup(formPanelLayout.createSequentialGroup().addComponent(updatedDateLabel).addGap(18, 18, 18).addComponent(updatedTimeLabel)).addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)).addContainerGap()));
        formPanelLayout.setVerticalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formPanelLayout.createSequentialGroup().addContainerGap().addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(createdLabel).addComponent(createdDateLabel).addComponent(createdTimeLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(updatedLabel).addComponent(updatedDateLabel).addComponent(updatedTimeLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(numberLabel).addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formPanelLayout.createSequentialGroup().addComponent(remarkLabel).addGap(0, 0, Short.MAX_VALUE)).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)).addContainerGap()));
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The edit button sits on the left, and a stretchable gap pushes the save and cancel
        // buttons to the right edge, below the form.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 105, Short.MAX_VALUE).addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()).addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton).addComponent(editButton)).addContainerGap()));
        pack();
    }

    /**
     * The dates are formatted through DateUtils and the times with the application's time format.
     * This must be called again after every change to createdAt or updatedAt, as initTexts and
     * applyEntry do.
     */
    private void refreshDates() {
        this.createdDateLabel.setText(DateUtils.formatDatePattern(app, createdAt));
        this.createdTimeLabel.setText(DateFormats.formatWithPattern(this.app.getTimeFormat(), this.createdAt));
        this.updatedDateLabel.setText(DateUtils.formatDatePattern(app, this.updatedAt));
        this.updatedTimeLabel.setText(DateFormats.formatWithPattern(this.app.getTimeFormat(), this.updatedAt));
    }

    private void cancelButtonActionPerformed(ActionEvent event) {
        // The dialog is hidden only when clearTransaction returns true; otherwise it stays open.
        // Hiding does not dispose it.
        if (RecordActions.clearTransaction(this.app, this, this.state, this.entry)) {
            this.setVisible(false);
        }
    }

    final void saveButtonActionPerformed(ActionEvent event) {
        save();
    }

    final void editButtonActionPerformed(ActionEvent event) {
        RecordActions.update(this.app, this, this.state, this.entry, this.defaultName,
                             this.editButton);
    }

    @Override
    public boolean display() {
        return initialized;
    }

    private void save() {
        this.app.showWaitCursor(this);
        // The callback and the hiding happen only when RecordActions.save reports success. On
        // failure the dialog stays open with the user's input. The cursor is reset in both cases.
        if (RecordActions.save(this.app, this, this.state, this.entry, 
                               this.defaultName, editButton)) {
            // The listener receives the same entry object the dialog was given, not a copy made
            // here.
            this.callback.onResult(this.entry);
            this.setVisible(false);
        }
        this.app.resetCursor(this);
    }

}
