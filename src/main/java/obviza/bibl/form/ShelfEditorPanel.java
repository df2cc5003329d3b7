/*
 * Edits one ArticleItem across six tabs, with save, change and close buttons. The enabled state of
 * the save button serves as the unsaved-changes flag: handleEvent(0) enables it and a successful
 * save disables it. RecordActions handles persistence. loadRecord yields the TransactionRecord
 * binding that update, save and clearTransaction use, and the binding is taken again after a save
 * that asks for it. The owner ListenerCallbacks supplies tab titles and refreshes, closes or
 * removes the editor tab.
 */
package obviza.bibl.form;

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
import obviza.dictionary.ArticleItem;
import obviza.dictionary.TransactionRecord;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;

/**
 * Editor form for a single item.
 * It aggregates several tabs with detailed information.
 */
public class ShelfEditorPanel extends JPanel implements TabPanel, FormControl {

    private AppState appContext;
    private String shelfName;
    private ListenerCallbacks owner;
    private ArticleItem item;
    private ItemPanel generalTab;
    private BookEditPanel detailsTab;
    private PersonPanel personsTab;
    private ItemFormPanel moreTab;
    private LoanPanel loansTab;
    private ActivityPanel activityTab;
    /**
     * Record handle from RecordActions.loadRecord. It is passed back to update, save and
     * clearTransaction and is replaced after a save with next set.
     */
    private TransactionRecord binding;

    /**
     * False while loadItem rebuilds the tabs; isInitialized reports this value.
     */
    private boolean loaded = false;
    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    /**
     * Package-private so that TabChangeListener can read the selected tab.
     */
    JTabbedPane tabs;

    public ShelfEditorPanel(AppState appContext, String shelfName, ListenerCallbacks owner, DataRow item ) {
        // Must run first, because configureButtons and loadItem use the buttons and tabs it
        // creates.
        initComponents();
        this.appContext = appContext;
        this.shelfName = shelfName;
        this.owner = owner;
        // The row must be an ArticleItem; any other DataRow fails here with a ClassCastException.
        this.item = (ArticleItem) item;
        configureButtons();
        applyEntry();
        bindTabListener();
        // The binding is taken only after all tabs exist, and loaded is set to true after that.
        this.binding = RecordActions.loadRecord(appContext, this, item, shelfName, changeButton);
        loaded = true;
    }



    @Override
    public String getTitle() {
        return owner.getTabTitle(item);
    }

    /**
     * Configure button styles, labels and tab UI.
     */
    private void configureButtons() {
        ComponentStyler.applyStyle(cancelButton);
        ComponentStyler.applyStyle(saveButton);
        ComponentStyler.applyStyle(changeButton);
        // The translated labels replace the German defaults set in initComponents.
        saveButton.setText(appContext.translate("speichern"));
        changeButton.setText(appContext.translate("aendern"));
        cancelButton.setText(appContext.translate("schliessen"));
        // Installs TallTabUI, which makes every tab 40 pixels high.
        tabs.setUI(new TallTabUI(this));
    }

    /**
     * Load the current item into all child panels.
     */
    @Override
    public void applyEntry() {
        loadItem(item);
    }

    /**
     * Populate all tabs with the item data.
     */
     
    public void loadItem(DataRow item) {
        // Tabs are rebuilt from the item field. loaded stays false until the rebuild ends, so
        // isInitialized reports the form as not ready.
        loaded = false;
        // A row with index 0 can be saved at once, so its save button starts enabled.
        if (this.item.getIndex() == 0) {
            saveButton.setEnabled(true);
        }
        // The order in which tabs are added here puts the general tab at index 0 and the activity
        // tab at index 5; updateTabColors relies on these indexes.
        tabs.removeAll();
        generalTab = new ItemPanel(appContext, shelfName, this, this.item);
        tabs.add(ItemPanel.generalTitle, generalTab);
        detailsTab = new BookEditPanel(appContext, this, this.item);
        tabs.add(BookEditPanel.identificationTitle, detailsTab);
        personsTab = new PersonPanel(appContext, this, this.item);
        tabs.add(PersonPanel.pluralLabel, personsTab);
        moreTab = new ItemFormPanel(appContext, this, this.item);
        tabs.add(ItemFormPanel.moreText, moreTab);
        loansTab = new LoanPanel(appContext, this, this.item);
        tabs.add(LoanPanel.pluralLabel, loansTab);
        activityTab = new ActivityPanel(appContext, 0, "bibl_item", this.item);
        tabs.add(ActivityPanel.activityTitle, activityTab);
        updateTabColors();
        loaded = true;
        repaint();
    }

    /**
     * Pass the current item to the child tabs.
     */
    @Override
    public void writeEntry() {
        refreshTabs(item);
    }



    public void refreshTabs(DataRow item) {
        // The given row goes to each tab except the activity tab, each through that tab's own
        // method.
        generalTab.storeItem(item);
        detailsTab.saveItem(item);
        personsTab.setCurrentItem(item);
        moreTab.saveItem(item);
        loansTab.setCurrentItem(item);
    }

    /**
     * Validate the child forms.
     */
    @Override
    public boolean validateForm() {
        // Tabs are checked in tab order, and the first failure ends validation, so later tabs are
        // not checked. Only when all five pass is a new FormValidator consulted; if it has errors,
        // they are shown and the form fails.
        if (!generalTab.checkInput()) return false;
        if (!detailsTab.validateForm()) return false;
        if (!personsTab.validateForm()) return false;
        if (!moreTab.checkPrices()) return false;
        if (!loansTab.validateForm()) return false;
        FormValidator validator = new FormValidator(appContext);
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Register a listener to refresh the activity tab when selected.
     */
    private void bindTabListener() {
        tabs.addChangeListener(new TabChangeListener(this));
    }

    /**
     * Enable or disable all child tabs for editing.
     */
    @Override
    public void setEditable(boolean canEdit) {
        // The activity tab is left out, so its state does not follow canEdit.
        generalTab.setEditMode(canEdit);
        detailsTab.setEditable(canEdit);
        personsTab.setEnabledState(canEdit);
        moreTab.setEditable(canEdit);
        loansTab.setEnabledState(canEdit);
    }





    /**
     *  Gray out the tab texts of tabs without data.
     */
    public void updateTabColors() {
        // The first tab's current foreground is used as the normal color; tab 0 itself is never
        // grayed.
        Color textColor = tabs.getForegroundAt(0);
        Color disabledColor = Color.GRAY;
        int detailsIndex = 1;
        int personsIndex = 2;
        int moreIndex = 3;
        int loansIndex = 4;
        int activityIndex = 5;
        // For a row with index 0, every tab after the first is gray. Otherwise each data tab is
        // gray only when it is empty, and the activity tab always has the normal color. Example:
        // an item with index 7 and no loans gets a gray tab at index 4.
        if (item.getIndex() == 0) {
            tabs.setForegroundAt(detailsIndex, disabledColor);
            tabs.setForegroundAt(personsIndex, disabledColor);
            tabs.setForegroundAt(moreIndex, disabledColor);
            tabs.setForegroundAt(loansIndex, disabledColor);
            tabs.setForegroundAt(activityIndex, disabledColor);
        } else {
            if (detailsTab.isFormEmpty()) {
                tabs.setForegroundAt(detailsIndex, disabledColor);
            } else {
                tabs.setForegroundAt(detailsIndex, textColor);
            }
            if (personsTab.isEmpty()) {
                tabs.setForegroundAt(personsIndex, disabledColor);
            } else {
                tabs.setForegroundAt(personsIndex, textColor);
            }
            if (moreTab.isFormEmpty()) {
                tabs.setForegroundAt(moreIndex, disabledColor);
            } else {
                tabs.setForegroundAt(moreIndex, textColor);
            }
            if (loansTab.isEmpty()) {
                tabs.setForegroundAt(loansIndex, disabledColor);
            } else {
                tabs.setForegroundAt(loansIndex, textColor);
            }
            tabs.setForegroundAt(activityIndex, textColor);
        }


    }

    private void initComponents() {
        tabs = new JTabbedPane();
        saveButton = new JButton();
        cancelButton = new JButton();
        changeButton = new JButton();
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        // Save starts disabled, which isSaved reads as nothing to save, until handleEvent(0) or a
        // row with index 0 enables it.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveListener2(this));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Schließen");
        cancelButton.addActionListener(new CancelListener(this));
        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        changeButton.setText("Ändern");
        changeButton.addActionListener(new ChangeListener2(this));
        GroupLayout gl_this = new GroupLayout(this);
        this.setLayout(gl_this);
        gl_this.setHorizontalGroup(gl_this.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_this.createSequentialGroup().addContainerGap().addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(changeButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap(184, Short.MAX_VALUE)).addComponent(tabs));
        gl_this.setVerticalGroup(gl_this.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, gl_this.createSequentialGroup().addContainerGap().addGroup(gl_this.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(saveButton).addComponent(cancelButton).addComponent(changeButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tabs, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)));
    }

    /**
     * Handle clicks on the save button to store all tab updates.
     */
    void onSaveClicked(ActionEvent evt) {
        save(true);
    }

    /**
     * Handle clicks on the close button; unsaved changes may be stored first.
     */
    void onCancelClicked(ActionEvent evt) {
        // With unsaved changes the user is asked whether to save. On Yes, isNew saves without
        // reloading the binding, and a failed save keeps the tab open. On any other answer the
        // transaction is cleared first, and the tab stays open if clearing fails. Otherwise the
        // owner closes the tab.
        if (!isSaved()) {
            int auswahl = appContext.askConfirmation(null, getConfirmMessage(), getConfirmTitle(), JOptionPane.YES_NO_OPTION);
            if (auswahl == JOptionPane.YES_OPTION && !isNew()) {
                return;
            }
            if (auswahl != JOptionPane.YES_OPTION && !RecordActions.clearTransaction(appContext, this, binding, item)) {
                return;
            }
            owner.closeTab(item);
        } else if (RecordActions.clearTransaction(appContext, this, binding, item)) {
            owner.closeTab(item);
        }
    }

    /**
     * Handle clicks on the change button.
     */
    final void onChangeClicked(ActionEvent evt) {
        RecordActions.update(appContext, this, binding, item, shelfName, changeButton);
    }

    /**
     * Save the edited data and update the calling controller.
     */
     
     public boolean save(boolean next) {
        // The wait cursor is reset on both the success path and the failure path.
        appContext.showWaitCursor();
        if (RecordActions.save(appContext, this, binding, item, shelfName, changeButton)) {
            // After a successful save the owner refreshes, and the tab title is recomputed from
            // the saved item.
            owner.refreshTab(null);
            owner.setTabTitle(this, owner.getTabTitle(item));
            updateTabColors();
            // Disabling save makes isSaved return true.
            saveButton.setEnabled(false);
            // Button saves pass true and take a fresh binding. isNew passes false, which the close
            // path uses just before closing the tab.
            if (next) {
                binding = RecordActions.loadRecord(appContext, this, item, shelfName, changeButton);
            }
            appContext.resetCursor();
            return true;
        }
        appContext.resetCursor();
        return false;
    }

    @Override
    public JPanel getContent() {
        return this;
    }

    /**
     * True when there is nothing left to save.
     */
    @Override
    public boolean isSaved() {
        // The save button's enabled state is the only dirty flag the form keeps.
        return saveButton.isEnabled() == false;
    }

    /**
    Get the title text for the message dialog that asks for storing data.
     */
    @Override
    public String getConfirmTitle() {
        return appContext.translate("bestaetigung");
    }

    /**
     * Get the text for the message dialog that asks for storing data.
     */
    @Override
    public String getConfirmMessage() {
        return appContext.translate("moechten_sie_die_vorgenommenen_aenderungen_speichern");
    }

    /**
     * Store the data without asking.
     */
    @Override
    public boolean isNew() {
        // Saves with next false, so the binding is not reloaded, and returns whether the save
        // succeeded.
        return save(false);
    }

    /**
     * Event 0 marks the form as changed, event 10 updates the owner's title.
     */
     @Override
     public void handleEvent(int eventId) {
        // Other ids, such as 1 or 2, are ignored, and id 10 does nothing while owner is null.
        if (eventId == 0) {
            saveButton.setEnabled(true);
        } else if (eventId != 1 && eventId != 2 && eventId == 10 && owner != null) {
            owner.setTabTitle(getContent(), owner.getTabTitle(item));
        }
    }

    /**
    Liefert Loaded
    return loaded
     */
    @Override
    public boolean isInitialized() {
        return loaded;
    }

    /**
    Selektiert Tab
    @param index
     */
    @Override
    public void removeEntry(int index) {
        // Delegates to the owner with the same index.
        owner.removeTab(index);
    }
    /**
    Liefert Item
    return item
     */
    @Override
    public DataRow getRow() {
        return item;
    }

}
