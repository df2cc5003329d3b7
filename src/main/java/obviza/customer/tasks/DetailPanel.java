/*
 * Shows one task in four tabs (comments, details, customer text, activity) under save, edit and
 * close buttons, and runs saving, validation and closing across them. The constructor builds the
 * Swing layout first, then stores session and ticket, styles and translates the buttons, fills the
 * tabs and loads the record through RecordActions. The TransactionRecord that loadRecord returns
 * is kept in saveState and passed to every later save, update and clear call. The save button
 * doubles as the dirty flag: while it is enabled, isSaved reports unsaved work.
 */
package obviza.customer.tasks;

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
import obviza.dictionary.Task;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;

public class DetailPanel extends JPanel implements TabPanel, FormControl {

    private AppState session;
    private String connectionName;
    private ListenerCallbacks controller;
    private Task ticket;
    private TicketCommentPanel firstTab;
    private TaskDetailPanel secondTab;
    CustomerTaskPanel thirdTab;
    ActivityPanel fourthTab;
    /**
     * Comes from RecordActions.loadRecord and is replaced after a save that asks for a reload.
     */
    private TransactionRecord saveState;
    /**
     * False while tabs are being rebuilt; isInitialized returns it.
     */
    private boolean loaded = false;
    private JButton closeButton;
    private JButton editButton;
    private JButton saveButton;
    JTabbedPane tabbedPane;

    public DetailPanel(AppState session, String connectionName, ListenerCallbacks controller, DataRow ticket) {

        // Must run first, because initButtons, loadTicket and addTabListener use the buttons and
        // tabbedPane created there.
        buildUi();

        this.session = session;
        this.connectionName = connectionName;
        this.controller = controller;
        // A DataRow that is not a Task fails with a ClassCastException here.
        this.ticket = (Task) ticket;

        initButtons();
        applyEntry();
        addTabListener();
        saveState = RecordActions.loadRecord(session, this, ticket, connectionName, editButton);
        loaded = true;
    }

    @Override
    public String getTitle() {
        return controller.titleFor(ticket);
    }

    private void initButtons() {
        ComponentStyler.applyButtonStyle(closeButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        // Replaces the German default texts set in buildUi with translated ones.
        saveButton.setText(session.translate("speichern"));
        editButton.setText(session.translate("aendern"));
        closeButton.setText(session.translate("schliessen"));

        // The replacement UI makes every tab 40 pixels high.
        tabbedPane.setUI(new TallTabbedPaneUI(this));
    }

    @Override
    public void applyEntry() {
        loadTicket(ticket);
    }

    public void loadTicket(DataRow ticket) {

        // Keeps isInitialized false until all four tabs exist again.
        loaded = false;

        // A ticket with index 0 can be saved right away
        if (this.ticket.getIndex() == 0) {
            saveButton.setEnabled(true);
        }

        // Removing the old tabs makes a repeated call rebuild the set rather than append to it;
        // the add order fixes comments at index 0.
        tabbedPane.removeAll();

        firstTab = new TicketCommentPanel(session, this, this.ticket);
        tabbedPane.add(TicketCommentPanel.commentsLabel, firstTab);

        secondTab = new TaskDetailPanel(session, connectionName, this, this.ticket);
        tabbedPane.add(TaskDetailPanel.details, secondTab);

        thirdTab = new CustomerTaskPanel(session, this, this.ticket);
        tabbedPane.add(CustomerTaskPanel.customerText, thirdTab);

        fourthTab = new ActivityPanel(session, 0, connectionName, this.ticket);
        tabbedPane.add(ActivityPanel.title, fourthTab);

        // Must follow the tab creation, since it reads the tabbed pane and thirdTab.
        updateTabColors();
        loaded = true;

        repaint();
    }

    @Override
    public void writeEntry() {
        refreshAll(ticket);
    }

    /**
     * Hands the row to the first three tabs' write methods in order; the activity tab takes no
     * part.
     */
    public void refreshAll(DataRow ticket) {
        firstTab.saveTicket(ticket);
        secondTab.saveRecord(ticket);
        thirdTab.writeRecord(ticket);
    }

    @Override
    public boolean validateForm() {

        // Checks run in this order and the first failure stops the rest, so a comment error hides
        // a duplicate number.
        if (firstTab.validateForm() == false) return false;
        if (secondTab.checkNumberUnique() == false) return false;
        if (thirdTab.canClose() == false) return false;

        // A fresh validator is built from the session after the tab checks pass; its errors are
        // shown before false is returned.
        FormValidator validator = new FormValidator(session);
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void addTabListener() {
        tabbedPane.addChangeListener(new DetailTabListener(this));
    }

    @Override
    public void setEditable(boolean newVal) {
        firstTab.setEditable(newVal);
        secondTab.setEditable(newVal);
        thirdTab.setFieldsEnabled(newVal);
    }

    public void updateTabColors() {

        Color col = tabbedPane.getForegroundAt(0);
        Color normalColor = Color.GRAY;

        int index0 = 1;
        if (ticket.getIndex() == 0 || thirdTab.hasChanges()) {

        }
    }

    private void buildUi() {

        tabbedPane = new JTabbedPane();
        saveButton = new JButton();
        closeButton = new JButton();
        editButton = new JButton();

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        // Starts disabled, meaning saved; handleEvent(0) or a ticket with index 0 enables it.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveActionListener(this));

        closeButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        closeButton.setText("Schließen");
        closeButton.addActionListener(new CloseActionListener(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("Ändern");
        editButton.addActionListener(new EditActionListener2(this));

        GroupLayout mainPanelLayout = new GroupLayout(this);
        setLayout(mainPanelLayout);
        // Buttons sit in one row on the left with a trailing gap of at least 184, and the tabbed
        // pane spans the full width.
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(closeButton)
                                .addContainerGap(184, Short.MAX_VALUE))
                        .addComponent(tabbedPane)
        );

        // Buttons share a baseline at the top; the tabbed pane below prefers 240 pixels and takes
        // any extra height.
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(saveButton)
                                        .addComponent(closeButton)
                                        .addComponent(editButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
        );
    }

    /**
     * Saves with a reload, so saveState is refreshed for later edits.
     */
    void onSave(ActionEvent e) {
        saveTicket(true);
    }

    /**
     * With unsaved work, YES saves first and the tab stays open if that save fails, while NO
     * clears the transaction and closes only if the clear succeeds. With nothing unsaved, only the
     * clear decides.
     */
    void onCloseRequest(ActionEvent e) {

        if (!isSaved()) {

            if (session.askConfirmation(null, getConfirmMessage(), getConfirmTitle(),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                // Saves without reloading the record, since the tab is about to close.
                if (isNew() == false) return;
            } else if (RecordActions.clearTransaction(session, this, saveState, ticket) == false) {
                return;
            }
            controller.closeTab(ticket);
        } else {

            if (RecordActions.clearTransaction(session, this, saveState, ticket)) {
                controller.closeTab(ticket);
            }
        }
    }

    final void onEdit(ActionEvent e) {
        RecordActions.update(session, this, saveState, ticket, connectionName, editButton);
    }

    /**
     * On success the tab list is refreshed, the tab retitled, the save button disabled so isSaved
     * turns true, and the history reloaded. The cursor is reset whether or not the save succeeds.
     */
    public boolean saveTicket(boolean reload) {

        session.showWaitCursor();
        boolean result = false;

        result = RecordActions.save(session, this, saveState, ticket, connectionName, editButton);

        if (result) {
            controller.refreshTab(null);
            controller.updateTab(this, controller.titleFor(ticket));
            updateTabColors();
            saveButton.setEnabled(false);
            firstTab.reloadHistory();

            // A false reload, as from isNew while closing, keeps the old saveState.
            if (reload) saveState = RecordActions.loadRecord(session, this, ticket, connectionName, editButton);
        }
        session.resetCursor();
        return result;
    }

    @Override
    public JPanel getContent() {
        return this;
    }

    @Override
    public boolean isSaved() {

        if (saveButton.isEnabled()) return false;
        return true;
    }

    @Override
    public String getConfirmTitle() {
        return session.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage() {
        return session.translate("moechten_sie_die_vorgenommenen_aenderungen_speichern");
    }

    /**
     * Performs a save without reload and returns whether it succeeded.
     */
    @Override
    public boolean isNew() {
        return saveTicket(false);
    }

    /**
     * Status 0 marks the form dirty by enabling save; 1 and 2 do nothing; 10 retitles the tab only
     * when a controller is set; other values are ignored.
     */
    @Override
    public void handleEvent(int status) {

        if (status == 0) {

            saveButton.setEnabled(true);
        } else if (status == 1) {

        } else if (status == 2) {

        } else if (status == 10 && controller != null) {
            controller.updateTab(getContent(), controller.titleFor(ticket));
        }
    }

    @Override
    public boolean isInitialized() {
        return loaded;
    }

    @Override
    public void removeEntry(int status) {
        controller.removeTab(status);
    }

    @Override
    public DataRow getRow() {
        return ticket;
    }

    /**
     * Puts the message into the comments tab's subject.
     */
    void showMessage(String message) {
        firstTab.setSubject(message);
    }

}
