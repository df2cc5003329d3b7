/*
 * Runs the modal edit of one absence request. The constructor builds and translates the form,
 * loads the entry through applyEntry, binds the field events, adds the activities tab, and opens
 * the record transaction through RecordActions; only then does it set ready. The FormControl
 * methods applyEntry, writeEntry, validateForm and setEditable fill the form, copy it back, check
 * it and lock or unlock it. RecordActions receives the dialog itself when it loads, saves, unlocks
 * and clears. Field events arrive as numbered actions in handleAction, which recounts the amount
 * or switches the quota and reason fields. The employee and quota pickers write into the shared
 * employeeId and contingentId.
 */
package obviza.absence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import obviza.absence.approval.QuotaPanel;
import obviza.app.activity.ActivityPanel;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.UserRecord;
import obviza.dictionary.VacationRequest;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.settings2.NumberGenerator;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.user.form.UserPanel;

/**
 * Modal editor for one absence request (urlaub_antrag), with the tabs request, master data and
 * activities. An entry with index 0 is new: it gets a fresh number, the logged-in user as
 * employee and the status "beantragt" (0). Type 0 draws on a quota picked from the employee's
 * quotas; type 1 names another reason. The amount is counted from the dates, leaving out
 * Saturdays and Sundays when that box is ticked, and may be changed by hand.
 */
public class BookingDialog extends JDialog implements TabHost, FormControl {

    AppState app;
    private String tableName;
    /**
     * The request being edited; index 0 marks a new one. writeEntry casts it to VacationRequest in
     * every case, applyEntry only for an existing request.
     */
    private DataRow entry;
    /**
     * Receives the entry only after a successful save.
     */
    private ResultListener callback;
    /**
     * Creation time shown on the master data tab. It is now for a new request and the stored value
     * otherwise, and writeEntry writes it back on every save.
     */
    private Timestamp createdAt;
    /**
     * Change time used only for display; writeEntry sets the stored change time itself.
     */
    private Timestamp updatedAt;
    /**
     * Returned by RecordActions.loadRecord and passed back to save, update and clearTransaction.
     */
    private TransactionRecord transaction;
    private ActivityPanel activityPanel;
    /**
     * objid of the chosen quota; 0 while none is chosen.
     */
    int contingentId = 0;
    /**
     * objid of the employee the request is for.
     */
    int employeeId = 0;
    /**
     * False while the constructor or a picker callback writes the fields, so field events do not
     * recount the amount.
     */
    boolean ready = false;

    /**
     * @param app
     * @param tableName table name, "urlaub_antrag"
     * @param entry the request; index 0 creates a new one
     * @param callback receives the saved request
     * @throws AppException when no number can be drawn for a new request
     */
    public BookingDialog(AppState app, String tableName, DataRow entry, ResultListener callback) throws AppException {
        // Modal on the main frame, so the caller waits until the dialog hides.
        super(app.getFrame(), true);
        // The components must exist before anything below sets texts or binds listeners.
        buildComponents();
        this.app = app;
        this.tableName = tableName;
        this.entry = entry;
        this.callback = callback;

        DialogUtils.bindEscapeToButton(this, cancelButton);

        // The order matters. localizeTexts clears every field, applyEntry then fills them, and the
        // listeners are bound only afterwards, so the loading fires no recount.
        localizeTexts();
        applyEntry();
        bindListeners();
        // Starts unlocked; this also decides which of the quota picker and the reason field is
        // usable for the loaded type.
        setEditable(true);
        // Sized once the translated texts and the loaded entry are in place.
        pack();
        DialogUtils.centerDialog(this);

        // Added after pack, so the activities tab is the third tab and takes no part in the
        // initial sizing.
        activityPanel = new ActivityPanel(app, 0, tableName, entry);
        tabs.add(ActivityPanel.TITLE, activityPanel);
        tabs.addChangeListener(new TabChangeListener(this));

        // The transaction kept here is used by the save, edit and cancel buttons.
        transaction = RecordActions.loadRecord(app, this, entry, tableName, editButton);
        // From here on, field events may recount the amount and switch the type fields.
        ready = true;
    }

    private void localizeTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyleVariant(employeeButton, 1);
        ComponentStyler.applyButtonStyleVariant(quotaButton, 1);
        // The picker buttons show only their icon.
        employeeButton.setText("");
        quotaButton.setText("");
        // Tabs 0 and 1 are the request and master data panels added in buildComponents.
        tabs.setTitleAt(0, Messages.get("abwesenheitsantrag"));
        tabs.setTitleAt(1, Messages.get("stammdaten"));
        employeeLabel.setText(Messages.get("mitarbeiter") + ":");
        typeLabel.setText(Messages.get("typ") + ":");
        quotaLabel.setText(Messages.get("kontingent") + ":");
        reasonLabel.setText(Messages.get("anderer_grund") + ":");
        infoLabel.setText(Messages.get("zusaetzliche_information") + ":");
        beginLabel.setText(Messages.get("beginn") + ":");
        endLabel.setText(Messages.get("ende") + ":");
        amountLabel.setText(Messages.get("anzahl") + ":");
        weekendBox.setText(Messages.get("ohne_sa._und_so."));
        createdLabel.setText(app.translate("createdt") + ":");
        creatorLabel.setText(Messages.get("ersteller") + ":");
        updatedLabel.setText(app.translate("geaendert") + ":");
        updaterLabel.setText(Messages.get("letzter_bearbeiter") + ":");
        numberLabel.setText(app.translate("nummer") + ":");
        statusLabel.setText(Messages.get("status") + ":");
        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        // Index 0 titles the dialog as creating; any other index titles it as changing.
        if (entry.getIndex() == 0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }
        // The order must match the type codes: index 0 is type 0 (quota), index 1 type 1.
        typeCombo.removeAllItems();
        typeCombo.addItem(Messages.get("kontingent"));
        typeCombo.addItem(Messages.get("anderer_grund"));

        // Both timestamps start as now; applyEntry overwrites them for an existing request.
        createdAt = new Timestamp(System.currentTimeMillis());
        updatedAt = createdAt;
        updateTimestamps();

        // Caps the typed length: 100 characters for texts, 10 for dates, 23 for the amount.
        TextFieldHelper.setMaxLength(numberField, 100);
        TextFieldHelper.setMaxLength(reasonField, 100);
        TextFieldHelper.setMaxLength(infoField, 100);
        TextFieldHelper.setMaxLength(beginField, 10);
        TextFieldHelper.setMaxLength(endField, 10);
        TextFieldHelper.setMaxLength(amountField, 23);
        // Every field starts empty, so applyEntry fills from a known state.
        numberField.setText("");
        creatorField.setText("");
        updaterField.setText("");
        statusField.setText("");
        employeeField.setText("");
        quotaField.setText("");
        reasonField.setText("");
        infoField.setText("");
        beginField.setText("");
        endField.setText("");
        amountField.setText("");
    }

    @Override
    public void applyEntry() {
        // A new request draws the next number and takes the logged-in user as employee, creator
        // and last editor. It spans today only.
        if (entry.getIndex() == 0) {
            // A failed draw is shown but leaves the number empty; validateForm then reports the
            // number as required.
            try {
                numberField.setText(NumberGenerator.nextObjectNumber(tableName));
            } catch (AppException ex) {
                app.showException(ex);
            }
            UserRecord user = app.getProfile();
            employeeId = user.getId();
            employeeField.setText(user.getDisplayName());
            creatorField.setText(user.getDisplayName());
            updaterField.setText(user.getDisplayName());
            statusField.setText(Messages.get("beantragt"));
            beginField.setText(DateUtils.todayFormatted(app));
            endField.setText(DateUtils.todayFormatted(app));
            // Weekends are left out by default.
            weekendBox.setSelected(true);
            // The quota type is the default, with no quota chosen yet while contingentId is 0.
            typeCombo.setSelectedIndex(0);
            // Counted once both dates are set. Today to today gives 1, or 0 if today is a Saturday
            // or Sunday, because the weekend box is ticked.
            amountField.setText(Money.formatMoney(app, countDays()));
            return;
        }
        // An existing request is read as a VacationRequest.
        VacationRequest request = (VacationRequest) entry;
        createdAt = request.getCreatedTimestamp();
        updatedAt = request.getUpdatedTimestamp();
        updateTimestamps();
        numberField.setText(request.getObjectNumber());
        creatorField.setText(request.getCreatedBy());
        updaterField.setText(request.getUpdatedBy());
        statusField.setText(request.getStatusDescription());
        employeeId = request.getUserId();
        employeeField.setText(request.getUserDescription());
        // Stored type 1 selects the reason entry; every other stored type shows as quota.
        typeCombo.setSelectedIndex(request.getType() == 1 ? 1 : 0);
        contingentId = request.getContingentId();
        quotaField.setText(request.getContingentDescription());
        reasonField.setText(request.getReason());
        infoField.setText(request.getAdditionalInfo());
        beginField.setText(DateUtils.formatDatePattern(app, request.getStartDate()));
        endField.setText(DateUtils.formatDatePattern(app, request.getEndDate()));
        weekendBox.setSelected(request.isExcludeWeekends());
        // The stored amount is shown as it is and not recounted, so an amount changed by hand
        // survives loading.
        amountField.setText(Money.formatMoney(app, request.getAmount()));
    }

    /**
     * Copies the form into the request. A new request gets status 0, "beantragt".
     */
    @Override
    public void writeEntry() {
        VacationRequest request = (VacationRequest) entry;
        // The creation time is written on every save; for an existing request it is the loaded
        // value.
        request.setCreatedAt(createdAt);
        // A new request also gets its change time and both author names from the logged-in
        // profile.
        if (request.getIndex() == 0) {
            request.setUpdatedAt(createdAt);
            request.setCreatedBy(app.getProfile().getDisplayName());
            request.setUpdatedBy(app.getProfile().getDisplayName());
            request.setStatus(0);
            request.setStatusDescription(Messages.get("beantragt"));
        } else {
            // An existing request records now and the current user as its last editor.
            request.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
            request.setUpdatedBy(app.getProfile().getDisplayName());
        }
        request.setObjectNumber(numberField.getText());
        request.setUserId(employeeId);
        request.setUserDescription(employeeField.getText());
        // Combo index 1 stores type 1 and anything else type 0, matching applyEntry.
        request.setType(typeCombo.getSelectedIndex() == 1 ? 1 : 0);
        request.setTypeDescription((String) typeCombo.getSelectedItem());
        Date begin = DateUtils.parseDateWith(app, beginField.getText());
        Date end = DateUtils.parseDateWith(app, endField.getText());
        request.setStartDate(begin);
        // A date that parses to null is stored as null, with an empty weekday name.
        request.setStartWeekday(begin == null ? "" : DateUtils.weekdayName(app, begin));
        request.setEndDate(end);
        request.setEndWeekday(end == null ? "" : DateUtils.weekdayName(app, end));
        request.setExcludeWeekends(weekendBox.isSelected());
        // The amount is taken from the field, not recounted, so a value typed by hand is kept.
        request.setAmount(Money.parseOrNull(app, amountField.getText()));
        request.setAdditionalInfo(infoField.getText());
        if (request.getType() == 0) {
            // A quota request names its quota, which also groups it in the balances.
            request.setContingentId(contingentId);
            request.setContingentDescription(quotaField.getText());
            request.setReason("");
            request.setGrouping(quotaField.getText());
        } else {
            // Another reason drops the quota link and groups the request by its reason text.
            request.setContingentId(0);
            request.setContingentDescription("");
            request.setReason(reasonField.getText());
            request.setGrouping(reasonField.getText());
        }
    }

    /**
     * Collects every problem and shows them together; true only when there is none.
     */
    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(app);
        try {
            // Only a failure of this check itself returns at once. Its exception is shown and no
            // further checks run.
            validator.checkNumberTaken(tableName, entry.getIndex(), numberField);
        } catch (AppException ex) {
            app.showException(ex);
            return false;
        }
        validator.requireNotEmpty(numberField, app.translate("nummer"));
        // An employee id of 0 or less counts as missing.
        if (employeeId <= 0) {
            validator.addRequiredError(Messages.get("mitarbeiter"));
        }
        // Type 1 needs a reason text; the quota type needs a chosen quota instead.
        if (typeCombo.getSelectedIndex() == 1) {
            validator.requireNotEmpty(reasonField, Messages.get("anderer_grund"));
        } else if (contingentId <= 0) {
            validator.addRequiredError(Messages.get("kontingent"));
        }
        validator.requireDate(beginField, Messages.get("beginn"));
        validator.requireDate(endField, Messages.get("ende"));
        // Parsed again for the comparison. Equal begin and end pass; only an end strictly before
        // the begin fails.
        Date begin = DateUtils.parseDateWith(app, beginField.getText());
        Date end = DateUtils.parseDateWith(app, endField.getText());
        if (begin != null && end != null && end.before(begin)) {
            validator.addOtherError(Messages.get("das_ende_liegt_vor_dem_beginn."));
        }
        // The amount must be filled in and must be a number.
        validator.requireNotEmpty(amountField, Messages.get("anzahl"));
        validator.requireNumber(amountField, Messages.get("anzahl"));
        // All collected problems are shown together.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    @Override
    public void setEditable(boolean allowed) {
        saveButton.setEnabled(allowed);
        TextFieldHelper.setEditableState(numberField, allowed);
        // Creator, editor, status, employee and quota are never typed. Employee and quota change
        // only through their pickers.
        TextFieldHelper.setEditableState(creatorField, false);
        TextFieldHelper.setEditableState(updaterField, false);
        TextFieldHelper.setEditableState(statusField, false);
        TextFieldHelper.setEditableState(employeeField, false);
        TextFieldHelper.setEditableState(quotaField, false);
        // Only a new request may be filed for another employee, and only by controlling.
        UserRecord user = app.getProfile();
        // Controlling means an administrator, or absence rights equal to "ctrl".
        boolean controlling = user.isAdmin() || "ctrl".equals(user.getAbsenceRights());
        employeeButton.setEnabled(allowed && controlling && entry.getIndex() == 0);
        ComboBoxHelper.setComboBoxEnabled(typeCombo, allowed);
        // Any selection other than index 1 counts as the quota type: the quota picker is usable
        // and the reason field locked. Type 1 reverses both.
        boolean quotaType = typeCombo.getSelectedIndex() != 1;
        quotaButton.setEnabled(allowed && quotaType);
        TextFieldHelper.setEditableState(reasonField, allowed && !quotaType);
        TextFieldHelper.setEditableState(infoField, allowed);
        TextFieldHelper.setEditableState(beginField, allowed);
        TextFieldHelper.setEditableState(endField, allowed);
        TextFieldHelper.setEditableState(amountField, allowed);
        CheckBoxHelper.setCheckBoxEnabled(weekendBox, allowed);
    }

    private void bindListeners() {
        // 0 saves, 1 recounts the amount, 2 switches between quota and reason.
        FilterBinder.bindAction(this, numberField, 0);
        FilterBinder.bindAction(this, amountField, 0);
        FilterBinder.bindChange(this, beginField, 1);
        FilterBinder.bindChange(this, endField, 1);
        FilterBinder.bindChange(this, weekendBox, 1);
        FilterBinder.bindChange(this, typeCombo, 2);
    }

    @Override
    public void handleAction(int action) {
        switch (action) {
            // Action 0 saves and closes, like the save button.
            case 0:
                confirmClose();
                break;
            case 1:
                // Skipped while ready is false. Otherwise a change of a date or of the weekend box
                // overwrites any amount typed by hand.
                if (ready) {
                    amountField.setText(Money.formatMoney(app, countDays()));
                }
                break;
            case 2:
                if (ready) {
                    // Reapplies the current lock state, read from the save button, so the quota
                    // and reason fields follow the new type.
                    setEditable(saveButton.isEnabled());
                }
                break;
        }
    }

    /**
     * Days from begin to end, both included, without Saturdays and Sundays when the box is
     * ticked. For example Friday to Monday gives 4, or 2 without the weekend. Unreadable dates or
     * an end before the begin give 0.
     */
    Money countDays() {
        Date begin = DateUtils.parseDateWith(app, beginField.getText());
        Date end = DateUtils.parseDateWith(app, endField.getText());
        long days = 0;
        if (begin != null && end != null) {
            // Visits each day from begin through end once. A begin after the end skips the loop
            // and gives 0.
            Calendar day = Calendar.getInstance();
            day.setTime(begin);
            Calendar last = Calendar.getInstance();
            last.setTime(end);
            while (!day.after(last)) {
                int weekday = day.get(Calendar.DAY_OF_WEEK);
                // Without the box every day counts; with it Saturday and Sunday are skipped.
                // Monday to Sunday of one week gives 7 unticked and 5 ticked.
                if (!weekendBox.isSelected() || (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY)) {
                    days++;
                }
                day.add(Calendar.DATE, 1);
            }
        }
        // Returned as a whole-day Money value, which the callers format into the amount field.
        return new Money(days);
    }

    private void updateTimestamps() {
        // Date and time are shown in separate labels; the time uses the app's time format.
        createdDateLabel.setText(DateUtils.formatDatePattern(app, createdAt));
        createdTimeLabel.setText(DateFormats.formatWithPattern(app.getTimeFormat(), createdAt));
        updatedDateLabel.setText(DateUtils.formatDatePattern(app, updatedAt));
        updatedTimeLabel.setText(DateFormats.formatWithPattern(app.getTimeFormat(), updatedAt));
    }

    /**
     * Saves through the record functions; only a successful save notifies the caller and closes.
     */
    private void confirmClose() {
        // The wait cursor is reset whether or not the save succeeds.
        app.showWaitCursor(this);
        // On false the dialog stays open with the form as entered, and the caller is not notified.
        if (RecordActions.save(app, this, transaction, entry, tableName, editButton)) {
            // The caller receives the entry object that was written and saved.
            callback.onResult(entry);
            setVisible(false);
        }
        app.resetCursor(this);
    }

    /**
     * Save button.
     */
    final void onConfirm(ActionEvent evt) {
        confirmClose();
    }

    /**
     * Edit button: unlocks the fields through the record functions.
     */
    final void onEdit(ActionEvent evt) {
        RecordActions.update(app, this, transaction, entry, tableName, editButton);
    }

    /**
     * Cancel button: closes only when the transaction could be cleared.
     */
    final void onCancel(ActionEvent evt) {
        if (RecordActions.clearTransaction(app, this, transaction, entry)) {
            setVisible(false);
        }
    }

    /**
     * Employee button: picks the employee; the quota is chosen anew for him.
     */
    final void onChooseEmployee(ActionEvent evt) {
        UserPanel panel = new UserPanel(app);
        // Only one employee can be picked.
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(app, panel, new ResultListener() {
            public void onResult(Object value) {
                // Only a UserRecord is taken; null changes nothing, and any other type is reported
                // with its class.
                if (value instanceof UserRecord) {
                    UserRecord user = (UserRecord) value;
                    // ready is cleared while writing, so no field event recounts. The quota is
                    // reset because it was picked from the previous employee's quotas, and
                    // validateForm asks for a new one.
                    ready = false;
                    employeeId = user.getId();
                    employeeField.setText(user.getDisplayName());
                    contingentId = 0;
                    quotaField.setText("");
                    ready = true;
                } else if (value != null) {
                    app.showError("CAST: " + value.getClass().toString());
                }
            }
        });
        // The panel gets the dialog as its handler, which is possible only once the dialog exists.
        panel.setHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        // Redraws the dialog with any values the picker callback wrote.
        repaint();
    }

    /**
     * Quota button: picks one of the employee's quotas; SelectionResultHandler takes it over.
     */
    final void onChooseQuota(ActionEvent evt) {
        // Lists the quotas of the current employeeId, which may be 0 when no employee is set.
        QuotaPanel panel = new QuotaPanel(app, employeeId);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(app, panel, new SelectionResultHandler(this));
        panel.setRowHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Reports ready, which is true once the constructor has finished.
     */
    @Override
    public boolean display() {
        return ready;
    }

    private void buildComponents() {
        tabs = new JTabbedPane();
        requestPanel = new JPanel();
        masterPanel = new JPanel();
        cancelButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        employeeLabel = new JLabel();
        employeeField = new JTextField();
        employeeButton = new JButton();
        typeLabel = new JLabel();
        typeCombo = new JComboBox<>();
        quotaLabel = new JLabel();
        quotaField = new JTextField();
        quotaButton = new JButton();
        reasonLabel = new JLabel();
        reasonField = new JTextField();
        infoLabel = new JLabel();
        infoField = new JTextField();
        beginLabel = new JLabel();
        beginField = new JTextField();
        endLabel = new JLabel();
        endField = new JTextField();
        weekendBox = new JCheckBox();
        amountLabel = new JLabel();
        amountField = new JTextField();
        numberLabel = new JLabel();
        numberField = new JTextField();
        statusLabel = new JLabel();
        statusField = new JTextField();
        createdLabel = new JLabel();
        createdDateLabel = new JLabel();
        createdTimeLabel = new JLabel();
        creatorLabel = new JLabel();
        creatorField = new JTextField();
        updatedLabel = new JLabel();
        updatedDateLabel = new JLabel();
        updatedTimeLabel = new JLabel();
        updaterLabel = new JLabel();
        updaterField = new JTextField();

        // Closing by the title bar disposes the dialog directly, without going through onCancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        // The save, edit and picker buttons are wired through separate forwarder classes, each
        // given this dialog.
        saveButton.addActionListener(new SaveActionForwarder(this));
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new CancelActionForwarder(this));
        employeeButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        employeeButton.addActionListener(new CloseActionForwarder(this));
        quotaButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        quotaButton.addActionListener(new ForwardActionListener(this));

        // Two columns: right-aligned labels and left-aligned fields. Text fields are fixed at 250
        // pixels and date and amount fields at 100. The pickers and the weekend box sit beside
        // their fields.
        GroupLayout requestLayout = new GroupLayout(requestPanel);
        requestPanel.setLayout(requestLayout);
        requestLayout.setAutoCreateGaps(true);
        requestLayout.setAutoCreateContainerGaps(true);
        requestLayout.setHorizontalGroup(requestLayout.createSequentialGroup()
                .addGroup(requestLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(employeeLabel).addComponent(typeLabel).addComponent(quotaLabel)
                        .addComponent(reasonLabel).addComponent(infoLabel).addComponent(beginLabel)
                        .addComponent(endLabel).addComponent(amountLabel))
                .addGroup(requestLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(requestLayout.createSequentialGroup()
                                .addComponent(employeeField, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                                .addComponent(employeeButton))
                        .addComponent(typeCombo, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addGroup(requestLayout.createSequentialGroup()
                                .addComponent(quotaField, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                                .addComponent(quotaButton))
                        .addComponent(reasonField, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoField, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addComponent(beginField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGroup(requestLayout.createSequentialGroup()
                                .addComponent(endField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addComponent(weekendBox))
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)));
        // One baseline-aligned row per label, in the same order as the columns.
        requestLayout.setVerticalGroup(requestLayout.createSequentialGroup()
                .addGroup(requestLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(employeeLabel).addComponent(employeeField).addComponent(employeeButton))
                .addGroup(requestLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(typeLabel).addComponent(typeCombo))
                .addGroup(requestLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(quotaLabel).addComponent(quotaField).addComponent(quotaButton))
                .addGroup(requestLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(reasonLabel).addComponent(reasonField))
                .addGroup(requestLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(infoLabel).addComponent(infoField))
                .addGroup(requestLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(beginLabel).addComponent(beginField))
                .addGroup(requestLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(endLabel).addComponent(endField).addComponent(weekendBox))
                .addGroup(requestLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(amountLabel).addComponent(amountField)));

        // Number, status, and the creation and change data. Each date label sits beside its time
        // label.
        GroupLayout masterLayout = new GroupLayout(masterPanel);
        masterPanel.setLayout(masterLayout);
        masterLayout.setAutoCreateGaps(true);
        masterLayout.setAutoCreateContainerGaps(true);
        masterLayout.setHorizontalGroup(masterLayout.createSequentialGroup()
                .addGroup(masterLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(numberLabel).addComponent(statusLabel).addComponent(createdLabel)
                        .addComponent(creatorLabel).addComponent(updatedLabel).addComponent(updaterLabel))
                .addGroup(masterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addGroup(masterLayout.createSequentialGroup()
                                .addComponent(createdDateLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(createdTimeLabel))
                        .addComponent(creatorField, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addGroup(masterLayout.createSequentialGroup()
                                .addComponent(updatedDateLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(updatedTimeLabel))
                        .addComponent(updaterField, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)));
        masterLayout.setVerticalGroup(masterLayout.createSequentialGroup()
                .addGroup(masterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(numberLabel).addComponent(numberField))
                .addGroup(masterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(statusLabel).addComponent(statusField))
                .addGroup(masterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(createdLabel).addComponent(createdDateLabel).addComponent(createdTimeLabel))
                .addGroup(masterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(creatorLabel).addComponent(creatorField))
                .addGroup(masterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(updatedLabel).addComponent(updatedDateLabel).addComponent(updatedTimeLabel))
                .addGroup(masterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(updaterLabel).addComponent(updaterField)));

        // This order fixes the tab indexes 0 and 1 that localizeTexts titles; the constructor adds
        // the activities tab third.
        tabs.addTab("Antrag", requestPanel);
        tabs.addTab("Stammdaten", masterPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tabs fill the width. Below them the edit button sits on the left and save and cancel
        // on the right, with a stretchable gap between.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tabs)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(tabs)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(editButton).addComponent(saveButton).addComponent(cancelButton))
                .addContainerGap());
        // Packed here with the initial texts, and again in the constructor after translation and
        // loading.
        pack();
    }

    /**
     * Package-private because TabChangeListener reads the selected tab.
     */
    JTabbedPane tabs;
    private JPanel requestPanel;
    private JPanel masterPanel;
    private JButton cancelButton;
    private JButton saveButton;
    private JButton editButton;
    private JLabel employeeLabel;
    JTextField employeeField;
    private JButton employeeButton;
    private JLabel typeLabel;
    JComboBox<String> typeCombo;
    private JLabel quotaLabel;
    /**
     * Package-private because SelectionResultHandler writes the picked quota into it.
     */
    JTextField quotaField;
    private JButton quotaButton;
    private JLabel reasonLabel;
    JTextField reasonField;
    private JLabel infoLabel;
    JTextField infoField;
    private JLabel beginLabel;
    JTextField beginField;
    private JLabel endLabel;
    JTextField endField;
    JCheckBox weekendBox;
    private JLabel amountLabel;
    JTextField amountField;
    private JLabel numberLabel;
    private JTextField numberField;
    private JLabel statusLabel;
    private JTextField statusField;
    private JLabel createdLabel;
    private JLabel createdDateLabel;
    private JLabel createdTimeLabel;
    private JLabel creatorLabel;
    private JTextField creatorField;
    private JLabel updatedLabel;
    private JLabel updatedDateLabel;
    private JLabel updatedTimeLabel;
    private JLabel updaterLabel;
    private JTextField updaterField;
}
