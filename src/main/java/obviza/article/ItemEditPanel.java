/*
 * Edits one article in a tabbed form with save, edit and close buttons, and is the TabPanel the
 * journal opens per entry. The constructor builds the widgets, translates their texts and creates
 * the tabs for the entry. It then asks RecordActions.loadRecord for the TransactionRecord that the
 * later save, update and clearTransaction calls share. The enabled state of the save button is the
 * panel's unsaved flag: isSaved negates it, handleEvent(0) and a new entry enable it, and a
 * successful save disables it.
 */
package obviza.article;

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
import obviza.dictionary.Article;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;

public class ItemEditPanel extends JPanel implements TabPanel, FormControl {
    private AppState context;
    private String key;
    private ListenerCallbacks listener;
    private Article entry;
    private ArticlePanel firstTab;
    private ArticleEditPanel secondTab;
    private StockPanel thirdTab;
    private ActivityPanel noteTab;
    /**
     * Record returned by loadRecord; it is replaced after a save with showMessage true and passed
     * to every RecordActions call.
     */
    private TransactionRecord validator;
    /**
     * False while tabs are being rebuilt, and readable through isInitialized.
     */
    private boolean loaded = false;
    private JButton closeButton;
    private JButton editButton;
    private JButton saveButton;
    /**
     * Package-private so TabChangeListener can read the selected tab.
     */
    JTabbedPane tabbedPane;

    /**
     * initComponents must run first because initTexts and applyEntry use the buttons and the tab
     * pane it creates.
     */
    public ItemEditPanel(AppState appState, String key, ListenerCallbacks listener, DataRow entry) {
        initComponents();
        this.context = appState;
        this.key = key;
        this.listener = listener;
        this.entry = (Article) entry;
        initTexts();
        applyEntry();
        addTabListener();
        validator = RecordActions.loadRecord(appState, this, entry, key, editButton);
        loaded = true;
    }

    @Override
    public String getTitle() {
        return listener.titleOf(entry);
    }

    private void initTexts() {
        ComponentStyler.applyButtonStyle(closeButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        saveButton.setText(context.translate("speichern"));
        editButton.setText(context.translate("aendern"));
        closeButton.setText(context.translate("schliessen"));
        tabbedPane.setUI(new ItemTabUI(this));
    }

    @Override
    public void applyEntry() {
        loadEntry(entry);
    }

    /**
     * Tabs are rebuilt from the entry field: pane 0 holds the article panel, pane 1 the edit panel
     * and pane 2 the activity panel. The stock panel takes part in saving, editing and validation
     * without a tab of its own.
     */
    public void loadEntry(DataRow entry) {
        loaded = false;
        // A new entry with id 0 starts unsaved, so the save button is enabled.
        if (this.entry.getId() == 0) {
            saveButton.setEnabled(true);
        }

        tabbedPane.removeAll();

        firstTab = new ArticlePanel(context, key, this, this.entry);
        tabbedPane.add(ArticlePanel.generalTitle, firstTab);

        secondTab = new ArticleEditPanel(context, this, this.entry);
        tabbedPane.add(ArticleEditPanel.moreText, secondTab);

        thirdTab = new StockPanel(context, this, this.entry);

        noteTab = new ActivityPanel(context, 0, key, this.entry);
        tabbedPane.add(ActivityPanel.TITLE, noteTab);

        // updateTabColors reads tab 0 and sets tab 1, so it must follow adding the tabs.
        updateTabColors();
        loaded = true;
        repaint();
    }

    @Override
    public void writeEntry() {
        refreshPanes(entry);
    }

    /**
     * Each of the three panels writes its fields into the given row; the activity tab takes no
     * part.
     */
    public void refreshPanes(DataRow entry) {
        firstTab.saveRecord(entry);
        secondTab.saveArticle(entry);
        thirdTab.saveData(entry);
    }

    private void addTabListener() {
        tabbedPane.addChangeListener(new TabChangeListener(this));
    }

    @Override
    public void setEditable(boolean editable) {
        firstTab.setEditable(editable);
        secondTab.setEditable(editable);
        thirdTab.setEditable(editable);
    }

    /**
     * Tab 1 turns gray for a new entry or when isEmpty reports true. The default colour is read
     * from tab 0, so a tab must exist.
     */
    public void updateTabColors() {
        Color defaultColor = tabbedPane.getForegroundAt(0);
        Color grayColor = Color.GRAY;
        int changesTab = 1;
        int storageTab = 2;
        int suppliersTab = 3;
        int pricesTab = 4;
        int packagingTab = 5;
        int photoTab = 6;

        if (this.entry.getId() == 0) {
            tabbedPane.setForegroundAt(changesTab, grayColor);
        } else {
            boolean isEmpty = secondTab.isEmpty();
            if (isEmpty) {
                tabbedPane.setForegroundAt(changesTab, grayColor);
            } else {
                tabbedPane.setForegroundAt(changesTab, defaultColor);
            }
        }
    }

    private void initComponents() {
        tabbedPane = new JTabbedPane();
        saveButton = new JButton();
        closeButton = new JButton();
        editButton = new JButton();

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveButtonListener(this));

        closeButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        closeButton.setText("Schlie\u00dfen");
        closeButton.addActionListener(new CancelButtonListener(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new EditButtonListener(this));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(closeButton)
                        .addContainerGap(184, Short.MAX_VALUE)
                )
                .addComponent(tabbedPane)
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    GroupLayout.Alignment.TRAILING,
                    layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                            layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(saveButton)
                                .addComponent(closeButton)
                                .addComponent(editButton)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                )
        );
    }

    void onSaveClick(ActionEvent event) {
        saveEntry(true);
    }

    /**
     * If unsaved, it asks first; answer YES_OPTION saves and closes only if the save succeeds, and any
     * other answer closes without saving. If saved, it closes only when clearTransaction allows
     * it.
     */
    void confirmClose(ActionEvent event) {
        if (!isSaved()) {
            int confirmResult = context.askConfirmation(null, getConfirmMessage(), getConfirmTitle(), JOptionPane.YES_NO_OPTION);
            if (confirmResult == JOptionPane.YES_OPTION && !isNew()) {
                return;
            }
            if (confirmResult != JOptionPane.YES_OPTION && !RecordActions.clearTransaction(context, this, validator, entry)) {
                return;
            }
            listener.closeTab(entry);
        } else if (RecordActions.clearTransaction(context, this, validator, entry)) {
            listener.closeTab(entry);
        }
    }

    final void onEditClick(ActionEvent event) {
        RecordActions.update(context, this, validator, entry, key, editButton);
    }

    /**
     * Shows a wait cursor during RecordActions.save. On success the journal filter is reset with
     * refreshTab(null), the tab title and colours are refreshed and the save button is disabled.
     * Only when showMessage is true is the record reloaded into validator.
     */
    public void saveEntry(boolean showMessage) {
        context.showWaitCursor();
        boolean saved = RecordActions.save(context, this, validator, entry, key, editButton);
        if (saved) {
            listener.refreshTab(null);
            listener.setTabTitle(this, listener.titleOf(entry));
            updateTabColors();
            saveButton.setEnabled(false);
            if (showMessage) {
                validator = RecordActions.loadRecord(context, this, entry, key, editButton);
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

    /**
     * Runs saveEntry with showMessage false and returns true whenever the save button ends
     * disabled, so a failed save of changed data gives false.
     */
    @Override
    public boolean isNew() {
        saveEntry(false);
        return isSaved();
    }

    /**
     * Index 0 marks the form changed by enabling save, 1 and 2 do nothing, and 10 refreshes the
     * tab title when a listener is set; other values are ignored.
     */
    @Override
    public void handleEvent(int tabIndex) {
        if (tabIndex == 0) {
            saveButton.setEnabled(true);
        } else if (tabIndex != 1 && tabIndex != 2) {
            if (tabIndex == 10 && listener != null) {
                listener.setTabTitle(getContent(), listener.titleOf(entry));
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return this.loaded;
    }

    /**
     * Passes the tab index to the listener; JournalPanel maps it to its panel list by subtracting
     * its tab offset.
     */
    @Override
    public void removeEntry(int index) {
        listener.removeTab(index);
    }

    @Override
    public DataRow getRow() {
        return this.entry;
    }

    @Override
    public boolean validateForm() {
        // The three tab checks run in order and stop at the first false through &&. Only then is a
        // FormValidator built from the context, and any errors it holds are shown and make the
        // result false.
        if (firstTab.checkInput() && secondTab.confirmLeave() && thirdTab.confirmLeave()) {
            FormValidator checker = new FormValidator(context);
            if (checker.hasErrors()) {
                checker.showErrors();
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
