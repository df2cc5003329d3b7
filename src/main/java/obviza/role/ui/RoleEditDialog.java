/*
 * Modal dialog for creating or changing a role's description through a single text field. The
 * constructor builds the components, sets the texts, fills the field from the role and binds the
 * field. It then passes the dialog to RecordActions.loadRecord, and the returned record is kept
 * for every later save, update and cancel call. The dialog implements writeEntry, applyEntry,
 * validateForm and setEditable as FormControl and is handed to those RecordActions calls. A
 * successful save passes the role to the callback and then hides the dialog.
 */
package obviza.role.ui;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.Format;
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

public class RoleEditDialog extends javax.swing.JDialog implements TabHost, FormControl
{

    private AppState context;
    private String dictionaryName;
    private DataRow role;

    private ResultListener callback;
    private TransactionRecord editor;
    
    
    /**
     * Read by display(), so any call made during construction, including one from inside
     * loadRecord, sees false.
     */
    private boolean initialized = false;
    /**
     * Creates new form RoleEditDialog
     */
    public RoleEditDialog(AppState context, String dictionaryName, DataRow role, ResultListener callback)
    {
        // The true flag makes the dialog modal, so setVisible(true) blocks the caller until the
        // dialog is hidden. initComponents must run first because it creates every component the
        // later steps use.
        super(context.getFrame(), true);
        initComponents();

        this.context = context;
        this.dictionaryName =  dictionaryName;
        this.role = role;
        this.callback = callback;
       
        DialogUtils.bindEscapeToButton(this, cancelButton3);
        
        // center dialog
        DialogUtils.centerDialog(this);
        
        // Order matters: setTexts empties the name field and writeEntry then fills it. Swapping
        // them would wipe a stored description. loadRecord runs last, after the field holds the
        // stored text.
        setTexts();
        writeEntry();
        bindNameField();
        
        // The record kept in editor is passed to onCancel, onEdit and saveAndClose.
        this.editor=RecordActions.loadRecord(context, this, role, dictionaryName, changeButton);
       
        initialized=true;
    }
    
    private void setTexts()
    {
        ComponentStyler.applyButtonStyle(cancelButton3);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);
    
         
        // These translations replace the German designer texts set in initComponents.
        nameLabel.setText( context.translate("bezeichnung") + ":");
        changeButton.setText(context.translate("aendern"));
        cancelButton3.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));
      
        // The index-0 test picks the title key here, and the same test makes writeEntry leave the
        // field empty.
        if (role.getIndex() == 0) {
            setTitle(context.translate("anlegen"));
        } else {
            setTitle(context.translate("aendern"));
        }
        
        // Caps the description at 100 characters before any text is placed in the field.
        TextFieldHelper.setMaxLength(nameField, 100);
       
        // Emptied here so that an index-0 role starts blank. writeEntry refills the field for any
        // other role.
        nameField.setText("");
        ComponentStyler.setDefaultCursor(nameField);
    }
    
    @Override
    public void writeEntry()
    {
        if (role.getIndex() == 0) {
            return;
        }

         // The cast requires the role to be a Format. Any other DataRow type throws
         // ClassCastException here and in applyEntry.
         Format format= (Format) role;
        
        nameField.setText(format.getDescription());
    }

    @Override
    public void applyEntry()
    {
        // Formulardefinition und texte die noch nicht uebernommen wurden
         Format dict =(Format) role;
        // Copies the field text as typed, with no trimming.
        dict.setDescription(nameField.getText());
    }

    @Override
    public boolean validateForm()
    {
        // Only the description field is checked. Errors are collected first and then shown
        // together.
        FormValidator validator=new FormValidator(context);

        // Pflichtfelder und andere Bedingunegn
        validator.checkRequired(nameField, context.translate("bezeichnung"));

        // Eingaben OK, dann true zurückgeben, sonst Fehler anzeigen und false
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        } else {
            return true;
        }
    }

    private void bindNameField()
    {
        FilterBinder.bindField(this, nameField, 0);
    }

    @Override
    public void handleAction(int command)
    {
        // Only command 0 is acted on, saving and closing. Other codes are ignored.
        if (command == 0) {
            saveAndClose();
        }
    }

    @Override
    public void setEditable(boolean editMode)
    {
        // Only the save button and the name field follow the mode. The change and cancel buttons
        // stay as they are.
        saveButton.setEnabled(editMode);
        TextFieldHelper.setEditableState(nameField, editMode);
    }






       
    /**
     * Initialisiert alle Komponenten
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        cancelButton3 = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        formPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        changeButton = new javax.swing.JButton();

        // Closing with the window's frame control disposes the dialog without passing through
        // onCancel or clearTransaction.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton3.setText("Abbrechen");
        cancelButton3.addActionListener(new CancelActionListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText( "Speichern");
        saveButton.addActionListener(new SaveActionListener(this));

        nameLabel.setText("Bezeichnung:");

        // Placeholder text; the constructor replaces it through setTexts and writeEntry.
        nameField.setText("jTextField1");

        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(nameField)
                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("Ändern");
        changeButton.addActionListener(new ChangeActionListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(changeButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton3)
                .addContainerGap())
            .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(formPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton3)
                    .addComponent(saveButton)
                    .addComponent(changeButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>      

    void onCancel(java.awt.event.ActionEvent evt) {
        // The dialog is hidden only when clearTransaction returns true. On false it stays open
        // with its contents.
        if (RecordActions.clearTransaction(context,this,editor, role))
        {
            setVisible(false);
        }
    }

    /**
     * Same path as command 0 in handleAction.
     */
    final void onSave(java.awt.event.ActionEvent evt) {
        saveAndClose();
    }                                   

    final void onEdit(java.awt.event.ActionEvent evt) {

        // The dialog stays open after this call. Only saveAndClose and onCancel hide it.
        RecordActions.update(context, this,editor, role,  dictionaryName, changeButton);

    }                                    
                    
/**
 * Gibt an, ob der Dialog vollständig initialisiert ist.
 */

@Override
public boolean display()
{
    return initialized;
}

    private javax.swing.JButton cancelButton3;
    private javax.swing.JButton changeButton;
    private javax.swing.JPanel formPanel;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JButton saveButton;

    /**
     * The wait cursor covers the whole save. resetCursor runs after both a successful and a failed
     * save.
     */
    private void saveAndClose() {
    // Speichern Sie Änderungen und schließen Sie den Dialog
        context.showWaitCursor(this);
        if (RecordActions.save(context,this,editor, role,  dictionaryName, changeButton))
        {
                // The callback runs while the dialog is still visible. Hiding the modal dialog
                // afterwards returns control to the code that showed it.
                callback.onResult(role);
                setVisible(false);
        }
          context.resetCursor(this);
        
    }  

   

   
    
}
