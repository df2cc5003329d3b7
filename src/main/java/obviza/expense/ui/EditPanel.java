/*
 * Editing tab for one ExpenseSettlement, split across five sub-tabs: travel, meal allowance,
 * expense list, booking form and activity. All but the activity tab are built with this panel as
 * their host. The constructor builds the buttons, fills the tabs and adds the tab change listener,
 * then takes a lock from RecordActions.loadRecord that later save, update and clearTransaction
 * calls reuse. The save button's enabled state serves as the unsaved-changes flag: handleEvent(0)
 * sets it, a successful saveRecord clears it and isSaved reads it. Reading, writing, validating
 * and editability fan out to the travel, meal and booking panels only.
 */
package obviza.expense.ui;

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
import obviza.core.Money;
import obviza.dictionary.ExpenseSettlement;
import obviza.dictionary.TransactionRecord;
import obviza.ui.expense2.ExpenseTotals;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;

public class EditPanel extends JPanel implements TabPanel, FormControl {
    private AppState context;
    private String tableName;
    private ListenerCallbacks callbacks;
    private ExpenseSettlement settlement;
    private TravelExpensePanel travelPanel;
    /**
     * Package-visible so TabChangeListener can call the meal, list and activity panels directly.
     */
    MealAllowancePanel mealPanel;
    ExpenseListPanel listPanel;
    private BookingFormPanel bookingPanel;
    ActivityPanel activityPanel;
    /**
     * Lock taken by loadRecord; replaced after a save with keepLocked set, and handed to update
     * and clearTransaction.
     */
    private TransactionRecord lock;
    /**
     * False while bindRecord rebuilds the tabs and before construction ends; isInitialized reports
     * it.
     */
    private boolean loaded = false;

    public EditPanel(AppState context, String tableName, ListenerCallbacks callbacks, DataRow record) {
        initComponents();
        this.context = context;
        this.tableName = tableName;
        this.callbacks = callbacks;
        this.settlement = (ExpenseSettlement) record;
        buildUi();
        applyEntry();
        attachListeners();
        lock = RecordActions.loadRecord(context, this, record, tableName, editButton);
        loaded = true;
    }

    @Override
    public String getTitle() {
        return callbacks.titleFor(settlement);
    }

    private void buildUi() {
        ComponentStyler.applyButtonStyle(closeButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        saveButton.setText(context.translate("speichern"));
        editButton.setText(context.translate("aendern"));
        closeButton.setText(context.translate("schliessen"));
        // Swaps in a tab UI whose tabs are always 40 pixels high.
        tabbedPane.setUI(new FixedTabPaneUI(this));
    }

    @Override
    public void applyEntry() {
        bindRecord(settlement);
    }

    public void bindRecord(DataRow record) {
        loaded = false;
        // A new settlement (index 0) starts with save enabled, so isSaved reports false until its
        // first successful save.
        if (settlement.getIndex() == 0) {
            saveButton.setEnabled(true);
        }
        // Rebuilds every tab from scratch, replacing the sub-panel fields with new instances that
        // TabChangeListener then works on.
        tabbedPane.removeAll();
        travelPanel = new TravelExpensePanel(context, tableName, this, settlement);
        // Tab order is travel, meal, list, booking, activity, so tab 0 is always the travel panel.
        tabbedPane.add(TravelExpensePanel.generalCategory, travelPanel);
        mealPanel = new MealAllowancePanel(context, this, settlement);
        tabbedPane.add(MealAllowancePanel.mealLabel, mealPanel);
        listPanel = new ExpenseListPanel(context, this, settlement);
        tabbedPane.add(ExpenseListPanel.titlePlural, listPanel);
        bookingPanel = new BookingFormPanel(context, this, settlement);
        tabbedPane.add(BookingFormPanel.caption, bookingPanel);
        activityPanel = new ActivityPanel(context, 0, tableName, settlement);
        tabbedPane.add(ActivityPanel.tabTitle, activityPanel);
        selectTab();
        loaded = true;
        repaint();
    }

    private void attachListeners() {
        tabbedPane.addChangeListener(new TabChangeListener(this));
    }

    @Override
    public void writeEntry() {
        pushRecord(settlement);
    }

    /**
     * The list and activity tabs are not asked to write anything into the record.
     */
    public void pushRecord(DataRow record) {
        travelPanel.applyTo(record);
        mealPanel.applyTo(record);
        bookingPanel.applyTo(record);
    }

    @Override
    public boolean validateForm() {
        // Short-circuits, so the first sub-panel that rejects its input stops the later ones from
        // validating.
        if (travelPanel.validateInput() && mealPanel.validateInput() && bookingPanel.validateRecord()) {
            FormValidator validator = new FormValidator(context);
            if (validator.hasErrors()) {
                validator.showErrors();
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setEditable(boolean state) {
        travelPanel.setEditable(state);
        mealPanel.setEditable(state);
        bookingPanel.setFieldsEnabled(state);
    }

    public void selectTab() {
        Color f, fr;
        f = tabbedPane.getForegroundAt(0);
        fr = Color.GRAY;
        int i = 1;
        int t = 2, tt = 3, ttt = 4, tttt = 5, ttttt = 6;
        if (settlement.getIndex() == 0 || mealPanel.isReadOnly()) {
        }
    }

    /**
     * Package-visible for TabChangeListener, which checks the selected component's type.
     */
    JTabbedPane tabbedPane;
    private JButton saveButton;
    private JButton closeButton;
    private JButton editButton;

    private void initComponents() {
        tabbedPane = new JTabbedPane();
        saveButton = new JButton();
        closeButton = new JButton();
        editButton = new JButton();
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        // Starts disabled; from here on its enabled state marks unsaved changes.
        saveButton.setEnabled(false);
        // The save button runs onEdit, which saves and reloads the lock.
        saveButton.addActionListener(new PanelSaveAction(this));
        closeButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        closeButton.setText("Schlie\u00dfen");
        // The close button runs onSave, the confirm-and-close path.
        closeButton.addActionListener(new PanelCloseAction(this));
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("\u00c4ndern");
        // The edit button runs onCancel, which calls RecordActions.update with the current lock.
        editButton.addActionListener(new PanelEditAction(this));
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
                        .addComponent(tabbedPane)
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
                                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
        );
    }

    void onEdit(ActionEvent evt) {
        saveRecord(true);
    }

    void onSave(ActionEvent evt) {
        // With unsaved changes the user is asked first; with none, the tab closes only if clearing
        // the lock succeeds.
        if (!isSaved()) {
            int ret = context.askConfirmation(null, getConfirmMessage(), getConfirmTitle(), JOptionPane.YES_NO_OPTION);
            // On YES, isNew performs saveRecord(false), and a failed save returns here with the
            // tab still open; on NO, short-circuiting skips isNew, so nothing is saved.
            if (ret == JOptionPane.YES_OPTION && !isNew()) {
                return;
            }
            // After NO the tab closes only if clearing the lock succeeds; after a successful YES
            // save the lock is not cleared before closing.
            if (ret != JOptionPane.YES_OPTION && !RecordActions.clearTransaction(context, this, lock, settlement)) {
                return;
            }
            callbacks.close(settlement);
        } else {
            if (RecordActions.clearTransaction(context, this, lock, settlement)) {
                callbacks.close(settlement);
            }
        }
    }

    final void onCancel(ActionEvent event) {
        RecordActions.update(context, this, lock, settlement, tableName, editButton);
    }

    /**
     * With keepLocked true the record is loaded again and the new lock replaces the old; with
     * false the old lock reference is kept. The cursor is reset whether or not the save worked.
     */
    public boolean saveRecord(boolean keepLocked) {
        context.showWaitCursor();
        boolean ret = RecordActions.save(context, this, lock, settlement, tableName);
        if (ret) {
            // Tabs and title are refreshed and save is disabled only after a successful save.
            callbacks.refreshTab(null);
            callbacks.updateTitle(this, callbacks.titleFor(settlement));
            selectTab();
            saveButton.setEnabled(false);
            if (keepLocked) {
                lock = RecordActions.loadRecord(context, this, settlement, tableName, editButton);
            }
        }
        context.resetCursor();
        return ret;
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
     * Calling this saves the settlement without reloading the lock, which onSave relies on.
     */
    @Override
    public boolean isNew() {
        // Returns whether the save succeeded, so a failed save keeps the panel open.
        return saveRecord(false);
    }

    @Override
    public void handleEvent(int command) {
        // Command 0 marks the panel dirty by enabling save, 10 renames the tab when callbacks
        // exist, and 1, 2 and any other value do nothing.
        if (command == 0) {
            saveButton.setEnabled(true);
        } else if (command == 1) {
        } else if (command == 2) {
        } else if (command == 10 && callbacks != null) {
            callbacks.updateTitle(getContent(), callbacks.titleFor(settlement));
        }
    }

    @Override
    public boolean isInitialized() {
        return loaded;
    }

    @Override
    public void removeEntry(int command) {
        callbacks.removeTab(command);
    }

    @Override
    public DataRow getRow() {
        return settlement;
    }

    /**
     * Per diem comes from the summed payouts and nights from the date count, both looked up by
     * settlement index; any exception is shown and skips the remaining steps.
     */
    public void loadFromService() {
        try {
            Money cost = ExpenseTotals.sumPayouts(settlement.getIndex());
            travelPanel.setPerDiem(cost);
            int days = ExpenseTotals.countDates(settlement.getIndex());
            travelPanel.setNights(days);
            recalcTotals();
        } catch (Exception ex) {
            context.showError("Fehler: " + ex);
        }
    }

    public void createInService() {
        try {
            // Three fresh Money objects go to sumCosts and are then set as the expense sum,
            // expense payout and VAT.
            Money p, c, v;
            p = new Money();
            c = new Money();
            v = new Money();
            ExpenseTotals.sumCosts(settlement.getIndex(), p, c, v);
            travelPanel.setExpenseSum(p);
            travelPanel.setExpensePayout(c);
            travelPanel.setVat(v);
            recalcTotals();
        } catch (Exception ex) {
            context.showError("Fehler: " + ex);
        }
    }

    /**
     * Total is expense sum plus per diem and payout is expense payout plus per diem: sum 100,
     * payout 80 and per diem 30 give total 130 and payout 110. Each call also saves and, on
     * success, reloads the lock.
     */
    public void recalcTotals() {
        Money p, y, t, c;
        p = travelPanel.getPerDiem();
        y = travelPanel.getExpenseSum();
        t = travelPanel.getExpensePayout();
        c = y.add(p);
        t = t.add(p);
        travelPanel.setTotal(c);
        travelPanel.setPayout(t);
        saveRecord(true);
    }
}
