/*
 * Modal form for creating or editing one Building record with a name and a default flag. The
 * constructor builds the widgets, fills them from the entity, and gets a TransactionRecord from
 * RecordActions. The cancel, edit and save handlers later pass that record back to RecordActions.
 * writeEntry copies the form into the entity and clears other defaults when the flag is set. It
 * also carries a changed name into the bibl_regal2 to bibl_regal4 tables. finish saves and, on
 * success, hands the entity to the callback before hiding. An entity index of 0 marks a new
 * record.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.util.List;
import java.sql.PreparedStatement;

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
import obviza.core.Translator.Messages;
import obviza.dictionary.Building;
import obviza.dictionary.TransactionRecord;
import obviza.dict.ShelfFlagStore;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Dialog form for creating or editing a building entry.
 */
public class ShelfDialog2 extends JDialog implements TabHost, FormControl {

    private AppState session;
    private String tableName;
    /**
     * Expected to be a Building, since applyEntry and writeEntry cast it; index 0 means a new
     * record.
     */
    private DataRow entity;
    
    /**
     * Callback that receives the entity after the dialog ends.
     */
    private ResultListener callback;
    
    /**
     * Transaction handle from RecordActions.loadRecord, passed unchanged to save, update and
     * clearTransaction.
     */
    private TransactionRecord binding;
    
    /** Saves the name that the dialog operates on. */
    private String originalName=null;
    
    /**
     * Creates new form ShelfDialog2 and displays the data.
     *
     * @param session
     * @param tableName name of table to which data belongs
     * @param entity object that defines the form features
     * @param callback function for returning entity after dialog ends
     */
    public ShelfDialog2(AppState session, String tableName, DataRow entity, ResultListener callback) {
        // Modal, so the caller's setVisible(true) blocks until the dialog hides. initComponents
        // must run before anything touches the widgets, and the fields must be set before
        // localizeTexts and applyEntry read session and entity.
        super(session.getFrame(), true);
        initComponents();
        
        this.session=session;
        this.tableName=tableName;
        this.entity=entity;
        this.callback=callback;
        DialogUtils.bindEscapeToButton(this,cancelButton);
        DialogUtils.centerDialog(this);
        localizeTexts();
        // applyEntry runs after localizeTexts, which blanks the name field, so an existing
        // record's name is not overwritten.
        applyEntry();
        installValidator();
        // loadRecord receives the filled form and the edit button; the returned handle is kept for
        // later RecordActions calls.
        binding = RecordActions.loadRecord(session,this,entity,tableName,editButton);
        // ready is set last, so display() reports true only for a fully constructed dialog.
        ready=true;
    }
    
    /**
     * Translates fixed texts.
     */
    private void localizeTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        // The label and check box take their texts from Messages.text, while the buttons and title
        // use session.translate.
        nameLabel.setText(Messages.text("gebaeude")+":");
        defaultCheckBox.setText(Messages.text("standard"));
        editButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));
        // set title
        if (entity.getIndex()==0) {
            setTitle(session.translate("anlegen"));
        }
        else {
            setTitle(session.translate("aendern"));
        }
        // set size for input
        TextFieldHelper.setMaxLength(nameField,100);
        
        // Blanks the name field, replacing its placeholder text; applyEntry refills it for
        // existing records.
        nameField.setText("");
        
        ComponentStyler.setDefaultCursor(nameField);
    }
    
    /**
     * Fills the form from the building record.
     */
    @Override
    public void applyEntry() {
        // New records keep the blank field and the unchecked box, and originalName stays null,
        // which later skips the rename step.
        if (entity.getIndex()==0) return;
        // set field contents
        Building b=(Building)entity;
        nameField.setText(b.getBuilding());
        // Kept so writeEntry can detect a rename.
        originalName=b.getBuilding();
        defaultCheckBox.setSelected(b.isDefault());
    }
    
    /**
     * Initializes the data object before save operation.
     */
    @Override
    public void writeEntry() {
        // The form is copied into the Building first, so the entity holds the new values even if
        // the later updates fail.
        Building b=(Building)entity;
        // call data object
        b.setBuilding(nameField.getText());
        b.setDefault(defaultCheckBox.isSelected());
        
        String stm;
        // existing default values are reset to 0
        if (defaultCheckBox.isSelected()) {
            try {
                // Clears def on every row of the prefixed bibl_regal1 table so no other row stays
                // flagged; if this fails, the flag is turned off on the entity instead.
                stm="update "+session.getTablePrefix()+"bibl_regal1 set def=0";
                Database.executeUpdate(session,stm);
            }
            catch (AppException ex){
                // show error
                session.showException(ex);
                // do not save with default
                b.setDefault(false);
            }
        }
        // update name in dependent tables if changed
        String newName=nameField.getText();
        // Runs only for an existing record whose name changed; equals is case-sensitive, so
        // "north" to "North" counts as a rename.
        if (originalName!=null && !originalName.equals(newName)) {
            // quotes are doubled for the SQL string literals
            String newSql=newName.replace("'","''");
            String oldSql=originalName.replace("'","''");
            // update name in bibl_regal2-4
            try {
                // Example: renaming Hall 'A' to Hall B gives set ebene1='Hall B' where
                // ebene1='Hall ''A''', applied to bibl_regal2, then 3, then 4.
                Database.executeUpdate(session,"update "+session.getTablePrefix()+"bibl_regal2 set ebene1='"+newSql+"' where ebene1='"+oldSql+"'");
                Database.executeUpdate(session,"update "+session.getTablePrefix()+"bibl_regal3 set ebene1='"+newSql+"' where ebene1='"+oldSql+"'");
                Database.executeUpdate(session,"update "+session.getTablePrefix()+"bibl_regal4 set ebene1='"+newSql+"' where ebene1='"+oldSql+"'");
            }
            catch (AppException ex) {
                // show error
                session.showException(ex);
                // keep the old name and restore the dependent rows already renamed
                b.setBuilding(originalName);
                // Entity and form both fall back to the old name, so the entity goes on with it.
                nameField.setText(originalName);
                // The three updates run in order, so a failure can leave earlier tables renamed.
                // This loop uses bound parameters to set every bibl_regal2 to bibl_regal4 row that
                // holds the new name back to the old one.
                for (int i=2;i<=4;i++) {
                    try (PreparedStatement ps=Database.getInstance().getConnection().prepareStatement("update "+session.getTablePrefix()+"bibl_regal"+i+" set ebene1=? where ebene1=?")) {
                        ps.setString(1,originalName);
                        ps.setString(2,newName);
                        ps.executeUpdate();
                    }
                    catch (Exception ex2) {
                        // A failed restore for one table is reported, and the loop still tries the
                        // remaining tables.
                        ex2.printStackTrace();
                        session.showUnknownError();
                    }
                }
            }
        }
    }
    
    /**
     * Checks validity of form contents.
     *
     * @return true if all checks passed, false if errors occurred
     */
    @Override
    public boolean validateForm() {
        FormValidator fv=new FormValidator(session);
        fv.require(nameField,Messages.text("gebaeude"));
        
        // check duplicate name
        try {
            // The cache is cleared first so the duplicate check sees the current building list.
            ShelfFlagStore.clearCache();
            List<Building> blist=ShelfFlagStore.getAll();
            for (Building u2:blist) {
                // The record being edited is skipped by index, so it may keep its own name.
                // Example: editing index 5 named North is flagged only if another index also holds
                // North.
                if (u2.getIndex()==entity.getIndex()) continue;
                // Matching is exact and case-sensitive, and the first hit is enough.
                if (u2.getBuilding().equals(nameField.getText())) {
                    fv.addError(Messages.text("die_bezeichnung_ist_bereits_vorhanden."));
                    break;
                }
            }
        }
        catch (AppException ex) {session.showException(ex); return false;}
        
        // on errors display warning
        if (fv.hasErrors()) {
            // Collected errors are shown only here; a load failure above returns false after its
            // own message.
            fv.showErrors();
            return false;
        }
        return true;
    }
    
    /**
     * Binds the input filter to form components.
     */
    private void installValidator() {
        // install filter for name field
        FilterBinder.bind(this,nameField,0);
    }
    
    /**
     * Finishes the dialog when called with index 0.
     */
    @Override
    public void handleAction(final int tabIndex) {
        // Only index 0 finishes the dialog; other indexes are ignored.
        if (tabIndex==0){
            finish();
            return;
        }
    }
    
    /**
     * Disables or enables edit controls.
     */
    @Override
    public void setEditable(boolean b) {
        // enable or disable components
        saveButton.setEnabled(b);
        // disable non-select controls for keyboard
        TextFieldHelper.setEditableState(nameField,b);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // The initial texts set below are replaced later: labels and buttons by localizeTexts, and
        // the name placeholder by localizeTexts and applyEntry.
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        defaultCheckBox = new JCheckBox();
        editButton = new JButton();
        
        // Closing through the window frame disposes the dialog without calling onCancelClicked.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // Icons are loaded as classpath resources by file name.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Each button gets a small listener that calls back into this dialog.
        cancelButton.addActionListener(new CancelButtonListener(this));
        
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveButtonListener(this));
        
        nameLabel.setText("Gebäude:");
        
        nameField.setText("jTextField1");
        
        defaultCheckBox.setText("Standard");
        
        // The label sits beside a column holding the name field above the check box; the gap of 0
        // to Short.MAX_VALUE keeps the check box at its preferred width.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                .addComponent(defaultCheckBox)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(nameField))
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
                .addComponent(defaultCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new ChangeButtonListener(this));
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The buttons form a trailing row: edit on the left, a stretchable gap of at least 51,
        // then save and cancel.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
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
                .addComponent(editButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        
        // pack sizes the dialog before the constructor centers it.
        pack();
    }
    
    // Variables declaration - do not modify
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    
    private JCheckBox defaultCheckBox;
    
    private JLabel nameLabel;
    
    private JPanel formPanel;
    
    private JTextField nameField;
    
    
    void onCancelClicked(ActionEvent evt) {

        // The dialog hides only when clearTransaction returns true; otherwise it stays open.
        if (RecordActions.clearTransaction(session, this, binding, entity)) setVisible(false);

    }

    /**
     * Saving takes the same finish path as handleAction(0).
     */
    final void onSaveClicked(ActionEvent evt) {
        // end dialog regularly
        finish();
    }

    final void onEditClicked(ActionEvent evt) {

        // Uses the same binding and edit button that loadRecord received.
        RecordActions.update( session, this, binding, entity, tableName, editButton );

    }
    private boolean ready = false;
    /**
     * Only returns the ready flag.
     */
    @Override
    public boolean display() {return ready;}

    /**
     * Saves the record and passes the entity to the callback.
     */
    private void finish() {
        // The callback runs before the dialog hides, and the cursor reset after the if block runs
        // on success and failure alike.
        session.showWaitCursor(this);

        // save record
        if (RecordActions.save(session, this, binding, entity, tableName, editButton)) {
            // pass changed data object
            callback.onResult(entity);
            // return control to main frame
            setVisible(false);
        }
        session.resetCursor(this);
    }
}
