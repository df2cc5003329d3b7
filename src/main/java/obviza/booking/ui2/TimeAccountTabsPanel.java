/*
 * Edits one TimeAccount across five tabs (general, rates, employees, description, activity), with
 * save, edit and close buttons above them. The save button's enabled state acts as the dirty flag:
 * children report changes through handleEvent(0), which enables it, and a successful save disables
 * it. The constructor creates the components before styling the buttons and filling the tabs
 * through loadRecord. The tab listener is attached only afterwards, and the transaction record
 * from RecordActions is fetched last. updateChildren, validateForm and setEditable cover the first
 * four tabs in the same order.
 */
package obviza.booking.ui2;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import obviza.app.activity.ActivityPanel;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.TimeAccount;
import obviza.dictionary.TransactionRecord;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;

public class TimeAccountTabsPanel extends JPanel implements TabPanel, FormControl {
    
    private AppState appState;
    private String controllingTitle;
    
    private ListenerCallbacks callbacks;
    private TimeAccount account;
    
    private TimeAccountPanel3 generalPanel;
    private RateSettingsPanel ratePanel;
    private TimeAccountPanel4 employeePanel;
    private DescriptionPanel descriptionPanel;
    private ActivityPanel activityPanel;
    
    /**
     * Handle from RecordActions.loadRecord, passed to every later save, update and clear call. It
     * is replaced after a save started from onSave.
     */
    private TransactionRecord transactionRecord;
    
    /**
     * False while the constructor or loadRecord is still building. Children can read it through
     * isInitialized.
     */
    private boolean initialized = false;
    
    public TimeAccountTabsPanel(AppState appState, String gt, ListenerCallbacks callbacks, DataRow entry){
        buildComponents();
        
        this.appState = appState;
        this.controllingTitle = gt;
        this.callbacks = callbacks;
        // Any DataRow that is not a TimeAccount fails here with a ClassCastException.
        account = (TimeAccount)entry;
        
        initButtons();
        
        applyEntry();
        // Added after the first loadRecord, so building the tabs in the constructor causes no
        // listener calls. Later rebuilds do reach it.
        addTabListener();
        
        transactionRecord = RecordActions.loadRecord(appState, this, entry, gt, editButton);
        
        initialized = true;
    }
    
    @Override
    public String getTitle(){
        return callbacks.titleOf(account);
    }
    
    private void initButtons(){
        ComponentStyler.applyButtonStyle(closeButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        
        saveButton.setText(appState.translate("speichern"));
        editButton.setText(appState.translate("aendern"));
        closeButton.setText(appState.translate("schliessen"));
        
        tabs.setUI(new TabbedPaneUi(this));
    }
    
    @Override
    public void applyEntry(){
        loadRecord(account);
    }
    
    private void addTabListener(){
        tabs.addChangeListener(new TabChangeListener(this));
    }
    
    @Override
    public void writeEntry(){
        updateChildren(account);
    }
    
    /**
     * Rebuilds all tabs for the current account.
     */
    public void loadRecord(DataRow entry){
        // prevent change events while the tabs are rebuilt
        this.initialized = false;
        
        // A new record (index 0) counts as unsaved from the start, so closing it asks about
        // saving. Nothing in this method disables the button again.
        if(account.getIndex() == 0){
            this.saveButton.setEnabled(true);
        }
        // The existing tab panels are discarded and rebuilt from the account, so input not yet
        // written back to it is lost.
        tabs.removeAll();
        generalPanel = new TimeAccountPanel3(this.appState, this.controllingTitle, this, account);
        tabs.add(TimeAccountPanel3.generalText, generalPanel);
        
        ratePanel = new RateSettingsPanel(this.appState, this, account);
        tabs.add(RateSettingsPanel.invoiceTitle, ratePanel);
        
        employeePanel = new TimeAccountPanel4(this.appState, this, account);
        tabs.add(TimeAccountPanel4.employeesLabel, employeePanel);
        
        descriptionPanel = new DescriptionPanel(this.appState, this, account);
        tabs.add(DescriptionPanel.descriptionLabel, descriptionPanel);
        
        // The activity tab is built here, but updateChildren, validateForm and setEditable never
        // touch it.
        activityPanel = new ActivityPanel(this.appState, 0, this.controllingTitle, account);
        tabs.add(ActivityPanel.tabTitle, activityPanel);
        
        updateTabColors();
        this.initialized = true;
        repaint();
    }
    
    /**
     * Copies the fields of the first four tabs into the given row, in tab order. The row written
     * is the argument, not necessarily the account field.
     */
    public void updateChildren(DataRow account){
        generalPanel.saveEntity(account);
        ratePanel.updateRecord(account);
        employeePanel.saveAllEmployeesFlag(account);
        descriptionPanel.saveToRecord(account);
    }
    
    /**
     * @return false, wenn es Nicht-Speicherbare felder gibt
     * und true, wenn commit ausfuehrbar ist
     */
    @Override
    public boolean validateForm(){
        // The nested checks stop at the first panel that fails, so later panels are not checked
        // and no FormValidator is created.
        if(this.generalPanel.isFormValid()){
            if(this.ratePanel.validateFields()){
                if(this.employeePanel.validateInput()){
                    if(this.descriptionPanel.validateInput()){
                        FormValidator validator = new FormValidator(appState);
                        // Reached only when all four panels pass. Any errors the validator reports
                        // are shown before false is returned.
                        if(validator.hasErrors()){
                            validator.showErrors();
                            return false;
                        }else{
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void buildComponents() {
        tabs = new JTabbedPane();
        saveButton = new JButton();
        closeButton = new JButton();
        editButton = new JButton();
        
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        // Starts disabled, so a freshly opened existing record counts as saved.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SubcategoryActionListener(this));
        
        closeButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        closeButton.setText("Schließen");
        closeButton.addActionListener(new CategoryActionListener(this));
        
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("Ändern");
        editButton.addActionListener(new DirectActionListener(this));
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(saveButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(editButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(closeButton)
                    .addContainerGap(184, Short.MAX_VALUE))
                .addComponent(tabs)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(saveButton)
                        .addComponent(closeButton)
                        .addComponent(editButton))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
                );
    }

    /**
     * A save from this handler reloads the transaction record afterwards, unlike the save made
     * while closing.
     */
    final void onSave(ActionEvent evt){
        save(true);
    }

    final void onClose(ActionEvent evt){
        // Dirty form: answering yes saves first and closes only if the save succeeds; answering no
        // closes. Clean form: closes only when clearTransaction returns true.
        if(!isSaved()){
            // unsaved changes: ask whether to save before closing
            if(appState.askConfirmation(null, getConfirmMessage(),
                    getConfirmTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
                // isNew() performs the save here by calling save(false), so the transaction record
                // is not reloaded. A failed save keeps the tab open.
                if(!isNew()) return;
            }else if(!RecordActions.clearTransaction(appState, this, transactionRecord, account)){
                return;
            }
            // Reached after a successful save, or after a successful clear once the user declined
            // to save.
            callbacks.close(account);
        }else{
            if(RecordActions.clearTransaction(appState, this, transactionRecord, account)){
                callbacks.close(account);
            }
        }
    }

    final void onEdit(ActionEvent evt){
        RecordActions.update(appState, this, transactionRecord, account, controllingTitle, editButton);
    }

    /**
     * Returns the RecordActions result. On success the tab list is refreshed, the tab title is
     * rebuilt from the account, and save is disabled. removeListener true also reloads the
     * transaction record; false keeps the old one.
     */
    public boolean save(final boolean removeListener){
        // The wait cursor is reset at the end whether or not the save worked.
        appState.showWaitCursor();
        
        boolean saved = RecordActions.save(appState, this, transactionRecord, account, controllingTitle, editButton);
        
        if(saved){
            callbacks.refreshTab(null);
            
            callbacks.setTabTitle(this, callbacks.titleOf(account));
            
            updateTabColors();
            
            saveButton.setEnabled(false);
            
            if(removeListener){
                transactionRecord = RecordActions.loadRecord(appState, this, account, controllingTitle, editButton);
            }
        }
        
        appState.resetCursor();
        return saved;
    }

    @Override
    public JPanel getContent(){
        return this;
    }

    @Override
    public boolean isSaved(){
        // Saved means the save button is disabled, so anything that enables the button marks the
        // form dirty.
        return !saveButton.isEnabled();
    }

    @Override
    public String getConfirmTitle(){
        return appState.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage(){
        return appState.translate("moechten_sie_die_vorgenommenen_aenderungen_speichern");
    }

    /**
     * Each call runs a full save, with its cursor and button side effects, and does not reload the
     * transaction record.
     */
    @Override
    public boolean isNew(){
        // Returns whether the save succeeded.
        return save(false);
    }

    @Override
    public void handleEvent(int code){
        // Code 0 marks the form dirty, and code 10 refreshes the tab title when callbacks is set.
        // Every other code has no effect.
        if (code == 0){
            saveButton.setEnabled(true);
        }else if (code == 1){
            
        }else if(code == 2){
            
        }else if(code == 10){
            if(callbacks != null) callbacks.setTabTitle(getContent(), callbacks.titleOf(account));
        }
    }

    @Override
    public boolean isInitialized(){
        return initialized;
    }

    /**
     * The code is passed unchanged to callbacks.removeTab.
     */
    @Override
    public void removeEntry(final int code){
        callbacks.removeTab(code);
    }

    @Override
    public DataRow getRow(){
      return account;
    }

    @Override
    public void setEditable(boolean editable){
        generalPanel.setFieldsEnabled(editable);
        ratePanel.setFieldsEnabled(editable);
        employeePanel.setFieldsEnabled(editable);
        descriptionPanel.setEditable(editable);
    }

    public void updateTabColors(){
        tabs.getForegroundAt(0);
        Color tabColor = Color.GRAY;
        int tabIndex1 = 1;
        int tabIndex2 = 2;
        int tabIndex3 = 3;
        int tabIndex4 = 4;
        int tabIndex5 = 5;
        int tabIndex6 = 6;

        if(account.getIndex() == 0){
        }
    }

    /**
     * Package-private so TabChangeListener can read the selected tab.
     */
    JTabbedPane tabs;
    private JButton saveButton;
    private JButton closeButton;
    private JButton editButton;

}
