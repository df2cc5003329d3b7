/*
 * Editor panel for one FollowUp row, with save, edit and close buttons above a tab pane holding
 * the master data, more, stock and activity tabs. The constructor builds the tabs, then asks
 * RecordActions for a TransactionRecord that every later save, update and clear call receives. The
 * unsaved state is the save button's enabled flag: new rows and handleEvent code 0 turn it on, and
 * a successful persist turns it off. Closing saves, discards through
 * RecordActions.clearTransaction, or keeps the tab open, and the ListenerCallbacks host removes
 * the tab.
 */
package obviza.reminder.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle.ComponentPlacement;

import obviza.app.activity.ActivityPanel;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.FollowUp;
import obviza.dictionary.TransactionRecord;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;

public class RecordEditor extends JPanel implements TabPanel, FormControl {

    private AppState context;
    private String title;
    private ListenerCallbacks host;
    /**
     * The row being edited; every tab reads from and writes into this same object.
     */
    private FollowUp record;
    private MasterDataTab masterTab;

    private MoreTab moreTab;

    private StockTab stockTab;

    private ActivityPanel listTab;

    /**
     * Handle returned by RecordActions.loadRecord; it is replaced after each successful save that
     * reloads.
     */
    private TransactionRecord changeState;

    /**
     * False while the tabs are being built; isInitialized reports it.
     */
    private boolean ready = false;
    private JButton closeButton;
    private JButton editButton;
    private JButton saveButton;
    /**
     * Package-visible so that TabChangeListener can read the selected tab.
     */
    JTabbedPane tabPane;

    /**
     * buildUi must run first because configureButtons, loadTabs and addListeners use its
     * components; the change listener is added after the tabs, so their insertion does not reach
     * it.
     */
    public RecordEditor(AppState context, String title, ListenerCallbacks host, DataRow data) {
        buildUi();
        this.context = context;
        this.title = title;
        this.host = host;
        this.record = (FollowUp) data;

        configureButtons();
        applyEntry();
        addListeners();

        // Runs once the tabs exist, and the edit button is passed along with the row.
        changeState = RecordActions.loadRecord(context, this, data, title, editButton);

        ready = true;
    }

    /**
     * The tab caption comes from the host's label for the row, not from the title field.
     */
    @Override
    public String getTitle() {
        return host.getTabTitle(record);
    }

    private void configureButtons() {
        ComponentStyler.applyButtonStyle(closeButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        saveButton.setText(context.translate("speichern"));
        // Tabs get a fixed height of 40 pixels; the save button is translated, while close and
        // edit keep the texts set in buildUi.
        tabPane.setUI(new FixedHeightTabUI(this));
    }

    @Override
    public void applyEntry() {
        loadTabs(record);
    }

    /**
     * The tab order fixes the indices: 0 master data, 1 more, 2 stock, 3 activity, and
     * updateTabColors relies on index 1. Each tab's static title is set in its constructor, so it
     * is read only after that tab is built.
     */
    public void loadTabs(DataRow data) {

        ready = false;

        // A new row starts out unsaved, so closing it prompts.
        if (record.getIndex() == 0) {
            saveButton.setEnabled(true);
        }
        masterTab = new MasterDataTab(context, title, this, record);
        tabPane.add(MasterDataTab.generalTitle, masterTab);

        moreTab = new MoreTab(context, this, record);
        tabPane.add(MoreTab.moreTitle, moreTab);

        stockTab = new StockTab(context, this, record);
        tabPane.add(StockTab.stockTitle, stockTab);

        listTab = new ActivityPanel(context, 0, title, record);
        tabPane.add(ActivityPanel.activityTitle, listTab);

        // Colours are set only after all tabs are in place, because they index into the pane.
        updateTabColors();

        ready = true;
        this.repaint();;
    }

    @Override
    public void writeEntry() {
        writeRecord(record);
    }

    /**
     * The master, more and stock tabs write in that order; the activity tab is not written.
     */
    public void writeRecord(DataRow data) {
        masterTab.storeRecord(data);
        moreTab.storeRecord(data);
        stockTab.storeRecord(data);
    }

    /**
     * The && stops at the first tab that fails, so only that tab's errors are shown; a final
     * validator check runs after all three pass.
     */
    @Override
    public boolean validateForm() {
        boolean result = false;
        if (masterTab.checkNumber() &&
        moreTab.checkValid() && 
        stockTab.checkValid()) {
            FormValidator dlg = new FormValidator(context);
            
            if (dlg.hasErrors()) {
                dlg.showErrors();
            } else {
                result = true;
            }
        }
        return result;
    }

    private void addListeners() {
        tabPane.addChangeListener(new TabChangeListener(this));
    }

    @Override
    public void setEditable(boolean selected) {
        masterTab.setEditable(selected);
        moreTab.setEditable(selected);
        stockTab.setEditable(selected);
    }

    /**
     * Tab 0's current colour stands for edited. The more tab turns grey for new rows or when
     * MoreTab.isChanged is true, and since that method returns false, an existing row's more tab
     * matches tab 0.
     */
    public void updateTabColors() {
        Color editedColor = tabPane.getForegroundAt(0);
        Color unEditedColor = Color.GRAY;
        int more = 1;
        int memo = 2;
        int settings = 3;
        int stock = 4;
        int list = 5;
        int pdf = 6;
        if (record.getIndex() == 0) {
            tabPane.setForegroundAt(more, unEditedColor);
        } else if (moreTab.isChanged()) {
            tabPane.setForegroundAt(more, unEditedColor);
        } else {
            tabPane.setForegroundAt(more, editedColor);
        }
    }

    /**
     * Builds the buttons and the layout: the buttons sit in a row with the tab pane below, which
     * grows from a preferred height of 240.
     */
    private void buildUi() {
        tabPane = new JTabbedPane();
        saveButton = new JButton();
        closeButton = new JButton();
        editButton = new JButton();

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        // A disabled save button means saved; see isSaved.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveListener(this));

        closeButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        closeButton.setText("Schließen");
        closeButton.addActionListener(new CloseListener(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(saveButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(closeButton)
                                .addContainerGap(184, Short.MAX_VALUE))
                        .addComponent(tabPane));
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(saveButton)
                                        .addComponent(closeButton)
                                        .addComponent(editButton))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tabPane, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)));
    }

    void onSave(ActionEvent evt) {
        persist(true);
    }

    /**
     * For an unsaved editor, Yes saves through isNew and closes only if that save worked, and any
     * other answer discards through clearTransaction and closes only if that succeeds. A saved
     * editor clears and closes on success. Any failed step keeps the tab open.
     */
    void onClose(ActionEvent evt) {
        if (!this.isSaved()) {
            if (context.askConfirmation(null, this.getConfirmMessage(), this.getConfirmTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                if (!this.isNew()) {
                    return;
                }
            } else if (!RecordActions.clearTransaction(context, this, changeState, record)) {
                return;
            }
            host.closeTab(record);
        } else {
            if (RecordActions.clearTransaction(context, this, changeState, record)) {
                host.closeTab(record);
            }
        }
    }

    /**
     * Delegates editing to RecordActions with the current handle and the edit button.
     */
    final void onEdit(ActionEvent evt) {
        RecordActions.update(context, this, changeState, record, title, editButton);
    }

    /**
     * On success the host list is refreshed with a null row, the tab is retitled and recoloured,
     * and save is disabled; the cursor is reset after either outcome.
     */
    public void persist(boolean enableEntries) {
        context.showWaitCursor();
        if (RecordActions.save(context, this, changeState, record, title, editButton)) {
            host.refreshTab(null);
            host.setTabTitle(this, host.getTabTitle(record));
            updateTabColors();
            // This is the point where the editor becomes saved.
            saveButton.setEnabled(false);
            if (enableEntries) {
                // A reload gives a fresh handle for further edits.
                changeState = RecordActions.loadRecord(context, this, record, title, editButton);
            }
        }
        context.resetCursor();
    }

    @Override
    public JPanel getContent() {
        return this;
    }

    @Override
    public boolean isSaved() {
        return !saveButton.isEnabled();
    }

    @Override
    public String getConfirmTitle() {
        return context.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage() {
        return context.translate("moechten_sie_die_vorgenommenen_aenderungen_speichern");
    }

    @Override
    public boolean isNew() {
        // No reload, since onClose closes the tab next. Save is disabled only by a successful
        // save, so this returns whether the save succeeded.
        persist(false);
        return isSaved();
    }

    /**
     * Code 0 marks an edit and enables save, codes 1 and 2 are ignored, and code 10 retitles the
     * tab when a host is set; other codes do nothing.
     */
    @Override
    public void handleEvent(int eventCode) {
        if (eventCode == 0) {
            saveButton.setEnabled(true);
        } else if (eventCode == 1 || eventCode == 2) {
            // Do nothing
        } else if (eventCode == 10) {
            if (host != null) {
                host.setTabTitle(this.getContent(), host.getTabTitle(record));
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return ready;
    }

    /**
     * index is a tab pane index, and the host maps it to its list.
     */
    @Override
    public void removeEntry(int index) {
        host.removeTab(index);
    }

    @Override
    public DataRow getRow() {
        return record;
    }
}
