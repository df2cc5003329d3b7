/*
 * Tab panel that shows one DictionarySet through three sub-tabs (details, info and activity) with
 * save, edit and close buttons. It sits inside a host that owns the surrounding tabs and their
 * titles. The save button's enabled state is the unsaved-changes flag: a new row starts with it
 * on, handleEvent(0) turns it on, a successful save turns it off, and isSaved is its negation.
 * writeEntry and validateForm delegate to the details and info tabs, while loading, saving,
 * editing and discarding go through RecordActions with the shared saveState.
 */
package obviza.answer.ui2;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import obviza.app.activity.ActivityPanel;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.DictTask;
import obviza.dictionary.DictionarySet;
import obviza.dictionary.TransactionRecord;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;

/**
 * Tabbed panel holding the details, info and activity tabs for an item.
 */
public class ItemTabPanel extends javax.swing.JPanel implements TabPanel, FormControl {

    private AppState context;
    private String taskId;
    /**
     * Host of this tab. It supplies and sets the tab title and is asked to refresh, close or
     * remove tabs.
     */
    private ListenerCallbacks host;
    /**
     * Row shown in every tab, cast from DataRow in the constructor; index 0 marks an unsaved new
     * row.
     */
    private DictionarySet item;
    private TaskPanel detailsTab;
    private InfoPanel notesTab;
    /**
     * Activity tab, recreated together with the other tabs on each reloadTabs.
     */
    ActivityPanel itemTab;
    /**
     * Transaction handle from RecordActions.loadRecord, reloaded after a save with keepOpen. It is
     * passed to update, save and clearTransaction, and getSaveState exposes it.
     */
    private TransactionRecord saveState;
    /**
     * False during construction and while reloadTabs rebuilds the tabs; isInitialized reports it.
     */
    private boolean initialized = false;

    /**
     * Creates new form ItemTabPanel
     */
    public ItemTabPanel(AppState context, String taskId, ListenerCallbacks host, DataRow item) {
        initComponents();
        this.context = context;
        this.taskId = taskId;
        this.host = host;
        this.item = (DictionarySet) item;
        setupButtons();
        applyEntry();
        // The change listener is attached only after the first reloadTabs, so the initial tab
        // insertions do not reach it.
        addTabListener();
        saveState = RecordActions.loadRecord(context, this, item, taskId, editButton);
        initialized = true;
    }

    @Override
    public String getTitle() {
        return host.getTabTitle(item);
    }

    // ================================================================= M E T H O D S
    private void setupButtons() {
        ComponentStyler.applyButtonStyle(closeButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        saveButton.setText(context.translate("speichern"));
        editButton.setText(context.translate("aendern"));
        closeButton.setText(context.translate("schliessen"));
        // Installs ItemTabUI, which gives every tab a fixed height.
        tabbedPane.setUI(new ItemTabUI(this));
    }

    /**
     * Loads the item into the tabs.
     */
    @Override
    public void applyEntry() {
        reloadTabs(item);
    }

    /**
     * Rebuilds all tabs.
     */
    public void reloadTabs(DataRow item) {
        initialized = false;
        // A new row starts out unsaved because the save button is enabled; for an existing row the
        // button keeps its current state.
        if (this.item.getIndex() == 0) {
            saveButton.setEnabled(true);
        }
        // All three tab panels are recreated, so the earlier panels and their field contents are
        // dropped.
        tabbedPane.removeAll();
        detailsTab = new TaskPanel(context, taskId, this, this.item);
        tabbedPane.add(TaskPanel.generalCategory, detailsTab);
        notesTab = new InfoPanel(context, taskId, this, this.item);
        tabbedPane.add(InfoPanel.infoTitle, notesTab);
        itemTab = new ActivityPanel(context, 0, taskId, this.item);
        tabbedPane.add(ActivityPanel.tabTitle, itemTab);
        refreshTabs();
        initialized = true;
        repaint();
    }

    private void addTabListener() {
        tabbedPane.addChangeListener(new TabChangeListener(this));
    }

    /**
     * Passes the current item to all tabs.
     */
    @Override
    public void writeEntry() {
        updateItem(item);
    }

    /**
     * Passes the item to all tabs.
     */
    public void updateItem(DataRow items) {
        // Only the details and info tabs write into the row; the activity tab is not involved.
        detailsTab.updateItem(items);
        notesTab.saveEntry(items);
    }

    /**
     * Validates the input.
     */
    @Override
    public boolean validateForm() {
        // A failure in the details tab's field check ends validation at once.
        if (!detailsTab.validateFields()) {
            return false;
        }
        FormValidator validator = new FormValidator(context);
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    @Override
    public void setEditable(boolean editable) {
        // Editability reaches only the details and info tabs; the buttons are not changed here.
        detailsTab.setEditable(editable);
        notesTab.setFieldsEditable(editable);
    }

    public void refreshTabs() {
        tabbedPane.getForegroundAt(0);
        Color color = Color.GRAY;
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
        if (item.getIndex() == 0) {
        }
    }

    // ================================================================= U I
    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabbedPane = new javax.swing.JTabbedPane();
        saveButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.setEnabled(false);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSave(evt);
            }
        });

        closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        closeButton.setText("Schließen");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onClose(evt);
            }
        });

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEdit(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(saveButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(closeButton)
                                .addContainerGap(184, Short.MAX_VALUE))
                        .addComponent(tabbedPane)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(saveButton)
                                        .addComponent(closeButton)
                                        .addComponent(editButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    void onSave(java.awt.event.ActionEvent evt) {
        // Saves with keepOpen, so the tab stays open and a new transaction record is loaded.
        save(true);
    }

    void onClose(java.awt.event.ActionEvent evt) {
        // If there are unsaved changes and the user chooses Yes, the row is saved through isNew
        // and the tab closes only if that save succeeded. Choosing No discards through
        // clearTransaction and closes only if that succeeded. With nothing unsaved, the
        // transaction is cleared and the tab closes only when clearing succeeds.
        if (!isSaved()) {
            if (context.askConfirmation(null, getConfirmMessage(), getConfirmTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                if (!isNew()) {
                    return;
                }
            } else if (!RecordActions.clearTransaction(context, this, saveState, item)) {
                return;
            }
            host.closeTab(item);
        } else {
            if (RecordActions.clearTransaction(context, this, saveState, item)) {
                host.closeTab(item);
            }
        }
    }

    final void onEdit(ActionEvent event) {
        RecordActions.update(context, this, saveState, item, taskId, editButton);
    }

    /**
     * Save item permanently.
     */
    public boolean save(boolean keepOpen) {
        context.showWaitCursor();
        boolean saved = RecordActions.save(context, this, saveState, item, taskId, editButton);
        // On success the host refreshes, the tab title is recomputed from the saved item, and the
        // save button is disabled to mark the tab saved. The cursor is reset in either case.
        if (saved) {
            host.refreshTab(null);
            host.setTabTitle(this, host.getTabTitle(item));
            refreshTabs();
            saveButton.setEnabled(false);
            if (keepOpen) {
                saveState = RecordActions.loadRecord(context, this, item, taskId, editButton);
            }
        }
        context.resetCursor();
        return saved;
    }

    @Override
    public JPanel getContent() {
        return this;
    }

    @Override
    public boolean isSaved() {
        // An enabled save button means there are unsaved changes.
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
        // Performs a real save with keepOpen false and returns whether it worked; onClose uses
        // this when the user confirms saving.
        return save(false);
    }

    // ================================================================= G E N E R A L  M E T H O D S
    /**
     * Action on listener results.
     */
    @Override
    public void handleEvent(int result) {
        // Result 0 marks a change; 1 and 2 are ignored; 10 refreshes the tab title when a host is
        // set; any other value is ignored.
        if (result == 0) {
            saveButton.setEnabled(true);
        } else if (result != 1 && result != 2) {
            if (result == 10 && host != null) {
                host.setTabTitle(getContent(), host.getTabTitle(item));
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void removeEntry(int page) {
        host.removeTab(page);
    }

    @Override
    public DataRow getRow() {
        return item;
    }

    public TransactionRecord getSaveState() {
        return saveState;
    }

    public void applyChange(DictTask change) {
        // Forwards the change only to the details tab.
        detailsTab.applyChange(change);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton closeButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton saveButton;
    javax.swing.JTabbedPane tabbedPane;
    // End of variables declaration//GEN-END:variables
}
