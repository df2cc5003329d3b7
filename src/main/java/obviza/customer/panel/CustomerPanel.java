/*
 * Shows one customer record as a page of eight tabs, with save, edit and close buttons above them.
 * The constructor builds the widgets, labels them, fills the tabs from the record and then calls
 * RecordActions.loadRecord. The TransactionRecord it returns is kept in saveTask and handed back
 * to RecordActions on each save, edit and close. The first four tabs are forms that validate the
 * record and write into it, and the rest are lists. The enabled state of the save button serves as
 * the unsaved-changes flag: handleEvent(0) sets it, a successful save clears it, and isSaved reads
 * it.
 */
package obviza.customer.panel;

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
import obviza.core.Translator;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.TransactionRecord;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;

/**
 * Customer page
 */
public class CustomerPanel extends javax.swing.JPanel implements TabPanel, FormControl {

    /**
     * Session state used for translations, confirmation dialogs and the wait cursor.
     */
    private AppState bundle;
    private String customerKey;
    private ListenerCallbacks controller;
    private CustomerRecord customer;
    private CustomerPanel2 firstTab;
    private ContactPanel secondTab;
    private AddressPanel thirdTab;
    private BankAccountPanel fourthTab;
    /**
     * Package-private so that TabChangeListener can prepare and refresh the list tabs when they
     * are selected.
     */
    InvoicePanel fifthTab;
    DocumentPanel sixthTab;
    TaskPanel seventhTab;
    ActivityPanel eighthTab;
    /**
     * Transaction returned by RecordActions.loadRecord. It is replaced whenever save reloads the
     * record.
     */
    private TransactionRecord saveTask;
    /**
     * Returned by isInitialized. It is false while populateTabs rebuilds the tabs and true once
     * the constructor or the rebuild has finished.
     */
    private boolean loaded = false;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton saveButton;
    javax.swing.JTabbedPane tabs;

    /**
     * Creates new form CustomerPanel
     */
    public CustomerPanel(AppState session, String customerKey, ListenerCallbacks controller, DataRow record) {
        // initComponents must run first, because localizeButtons, populateTabs and addTabListener
        // all use the buttons and the tab pane it creates.
        initComponents();
        this.bundle = session;
        this.customerKey = customerKey;
        this.controller = controller;
        // Throws ClassCastException if the record is not a CustomerRecord. It must be assigned
        // before applyEntry, which reads customer.
        this.customer = (CustomerRecord) record;
        localizeButtons();
        applyEntry();
        addTabListener();
        // Runs only after all tabs exist, so loadRecord receives a fully built form and the edit
        // button.
        saveTask = RecordActions.loadRecord(session, this, record, customerKey, editButton);
        loaded = true;
    }

    @Override
    public String getTitle() {
        return controller.getTabTitle(customer);
    }

    /**
     * Establish button styles
     */
    private void localizeButtons() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        // The save and edit labels come from bundle.translate, while the close label comes from
        // the static Translator.Messages.
        saveButton.setText(bundle.translate("speichern"));
        editButton.setText(bundle.translate("aendern"));
        cancelButton.setText(Translator.Messages.getString("schliessen"));
        // TabPaneUi gives every tab a height of 40 pixels.
        tabs.setUI(new TabPaneUi(this));
    }

    @Override
    public void applyEntry() {
        populateTabs(customer);
    }

    public void populateTabs(DataRow record) {
        // isInitialized reports false until all eight tabs are rebuilt and coloured.
        loaded = false;
        // A new record, with id 0, gets an enabled save button at once, so isSaved is false and
        // closing asks about saving.
        if (customer.getId() == 0) {
            saveButton.setEnabled(true);
        }
        // Old tabs are dropped first, so the insertion order below fixes the indexes: 0 general, 1
        // contact, 2 address, 3 bank, then invoices, documents, tasks and activities.
        // updateTabColors depends on indexes 1 to 3.
        tabs.removeAll();
        firstTab = new CustomerPanel2(bundle, customerKey, this, customer);
        tabs.add(CustomerPanel2.generalLabel, firstTab);
        secondTab = new ContactPanel(bundle, this, customer);
        tabs.add(ContactPanel.sectionTitle, secondTab);
        thirdTab = new AddressPanel(bundle, this, customer);
        tabs.add(AddressPanel.altAddressTitle, thirdTab);
        fourthTab = new BankAccountPanel(bundle, this, customer);
        tabs.add(BankAccountPanel.bankDataTitle, fourthTab);
        fifthTab = new InvoicePanel(bundle, this, customer);
        tabs.add(InvoicePanel.listTitle, fifthTab);
        sixthTab = new DocumentPanel(bundle, this, customer);
        tabs.add(DocumentPanel.documentsLabel, sixthTab);
        seventhTab = new TaskPanel(bundle, this, customer);
        tabs.add(TaskPanel.title, seventhTab);
        /**
         * 8. Tab: Aktivitäten
         */
        eighthTab = new ActivityPanel(bundle, 0, "kunde", customer);
        tabs.add(ActivityPanel.title, eighthTab);
        // Must follow the tab inserts, because it reads the contact, address and bank tabs and
        // sets colours by index.
        updateTabColors();
        loaded = true;
        repaint();
    }

    @Override
    public void writeEntry() {
        updateTabs(customer);
    }

    /**
     * Writes the form contents of the first four tabs into the record
     */
    public void updateTabs(DataRow record) {
        // Each of the four form tabs copies its fields into the same record, in tab order.
        firstTab.writeFields(record);
        secondTab.saveRecord(record);
        thirdTab.saveRecord(record);
        fourthTab.writeAccount(record);
    }

    /**
     * Validates the first four tabs and the form before closing
     *
     * @return whether the form may be closed
     */
    @Override
    public boolean validateForm() {
        // The && chain stops at the first tab that refuses. For example, if the contact tab's
        // canLeave is false, the address and bank tabs are not checked and no FormValidator is
        // built.
        if (firstTab.validateNumber()
                && secondTab.canLeave()
                && thirdTab.canLeave()
                && fourthTab.canClose()) {
            // Runs only when all four tabs pass. An error found here is shown and blocks closing.
            FormValidator validator = new FormValidator(bundle);
            if (validator.hasError()) {
                validator.showError();
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Listener for tab selection changes
     */
    private void addTabListener() {
        tabs.addChangeListener(new TabChangeListener(this));
    }

    /**
     * Enables or disables editing in the first four tabs
     */
    @Override
    public void setEditable(boolean state) {
        // Only the four form tabs switch. The list tabs are left as they are.
        firstTab.setFieldsEnabled(state);
        secondTab.setFieldsEditable(state);
        thirdTab.setFieldsEnabled(state);
        fourthTab.setEditable(state);
    }

    /**
     * Adjust section color as a function of content
     */
    public void updateTabColors() {
        // Set the section color according to the content
        Color foregroundAt = tabs.getForegroundAt(0);
        // Empty tabs are shown in grey, and filled ones use the general tab's colour as read from
        // index 0. Indexes 1, 2 and 3 are the contact, address and bank tabs set by populateTabs.
        Color color = Color.GRAY;
        int section = 1;
        int section2 = 2;
        int section3 = 3;
        int section4 = 4;
        int section5 = 5;
        int section6 = 6;
        // A new record (id 0) greys all three tabs without checking their content.
        if (customer.getId() == 0) {
            tabs.setForegroundAt(section, color);
            tabs.setForegroundAt(section2, color);
            tabs.setForegroundAt(section3, color);
        } else {
            if (secondTab.isFormEmpty()) {
                tabs.setForegroundAt(section, color);
            } else {
                tabs.setForegroundAt(section, foregroundAt);
            }
            if (thirdTab.isBlank()) {
                tabs.setForegroundAt(section2, color);
            } else {
                tabs.setForegroundAt(section2, foregroundAt);
            }
            if (fourthTab.isAllEmpty()) {
                tabs.setForegroundAt(section3, color);
            } else {
                tabs.setForegroundAt(section3, foregroundAt);
            }
        }
    }

    /**
     * This method is invoked from the constructor to initialize the form.
     */
    private void initComponents() {

        tabs = new JTabbedPane();
        saveButton = new JButton();
        cancelButton = new JButton();
        editButton = new JButton();

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        // Starts disabled, so isSaved is true until a tab reports a change through handleEvent(0)
        // or populateTabs sees a new record.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveListener(this));

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Schließen");
        cancelButton.addActionListener(new CancelListener(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener4(this));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The three buttons sit in one row above the tab pane, which takes the full width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addContainerGap(184, Short.MAX_VALUE))
                .addComponent(tabs)
        );
        // The tab pane starts at 240 pixels high and takes any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(saveButton)
                                .addComponent(cancelButton)
                                .addComponent(editButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
        );
    }

    /**
     * Saves the record and reloads it
     */
    void onSave(ActionEvent evt) {
        // Passing true makes save fetch a new transaction, so editing can go on after the save.
        save(true);
    }

    /**
     * Closes the tab, asking first whether pending changes should be saved
     */
    void onCancel(ActionEvent evt) {
        // With unsaved changes, YES calls isNew, which saves without reloading: if the save fails,
        // the tab stays open, and if it works, the tab closes without clearTransaction. Any other
        // answer rolls the transaction back with clearTransaction and closes the tab only if that
        // succeeds. A page that was already saved also needs clearTransaction to succeed before it
        // closes.
        if (!isSaved()) {
            int option = bundle.askConfirmation(null, getConfirmMessage(), getConfirmTitle(), JOptionPane.YES_NO_OPTION);
            if (option == JOptionPane.YES_OPTION) {
                if (!isNew()) {
                    return;
                }
            } else if (!RecordActions.clearTransaction(bundle, this, saveTask, customer)) {
                return;
            }
            controller.closeTab(customer);
        } else {
            if (RecordActions.clearTransaction(bundle, this, saveTask, customer)) {
                controller.closeTab(customer);
            }
        }
    }

    /**
     * Delegate form editing
     */
    final void onEdit(ActionEvent evt) {
        // RecordActions.update gets the same transaction, record and edit button that loadRecord
        // received.
        RecordActions.update(bundle, this, saveTask, customer, customerKey, editButton);
    }

    /**
     * Saves the record
     *
     * @param reload whether the record is loaded again after saving
     * @return whether the record was saved
     */
    public boolean save(boolean reload) {
        // The cursor is reset after both a successful and a failed save.
        bundle.showWaitCursor();
        boolean saved = RecordActions.save(bundle, this, saveTask, customer, customerKey, editButton); // Write changes
        if (saved) {
            // Only a successful write refreshes the controller, updates the tab title and colours
            // and disables save, which marks the page clean.
            controller.refreshTab(null);
            controller.setTabTitle(this, controller.getTabTitle(customer));
            updateTabColors();
            saveButton.setEnabled(false);
            if (reload) {
                // The new transaction replaces saveTask, so later edits and closes use it.
                saveTask = RecordActions.loadRecord(bundle, this, customer, customerKey, editButton);
            }
        }
        bundle.resetCursor();
        return saved;
    }

    @Override
    public JPanel getContent() {
        return this;
    }

    @Override
    public boolean isSaved() {
        // True when the save button is disabled, meaning nothing has been reported changed since
        // the last successful save or load.
        return !saveButton.isEnabled();
    }

    @Override
    public String getConfirmTitle() {
        return bundle.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage() {
        return bundle.translate("moechten_sie_die_vorgenommenen_aenderungen_speichern");
    }

    /**
     * Saves the record without reloading it
     *
     * @return whether the record was saved
     */
    @Override
    public boolean isNew() {
        // Used by onCancel, which closes the tab only when this save returns true.
        return save(false);
    }

    /**
     * Handles a state reported by a tab
     */
    @Override
    public void handleEvent(int number) {
        // 0 marks the form as changed, and 10 refreshes the tab title when a controller is set. 1,
        // 2 and any other number do nothing.
        switch (number) {
            case 0:
                saveButton.setEnabled(true);
                break;
            case 1:
                break;
            case 2:
                break;
            case 10:
                if (controller != null) {
                    controller.setTabTitle(getContent(), controller.getTabTitle(customer));
                }
        }
    }

    @Override
    public boolean isInitialized() {
        return loaded;
    }

    /**
     * Forwards the state to the controller
     */
    @Override
    public void removeEntry(int number) {
        // The number is passed to the controller unchanged.
        controller.removeTab(number);
    }

    /**
     * Returns the customer record shown in this panel
     */
    @Override
    public DataRow getRow() {
        return customer;
    }

}
