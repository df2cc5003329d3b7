/*
 * A modal Swing dialog that creates or edits one time booking: a date with its weekday, start, end
 * and break times in a one-row table, the derived work time, travel time, an invoice type, a time
 * account, an employee, a status and a comment. A record whose getIndex() is 0 is treated as new,
 * any other as stored. The constructor builds the components, fills the combos and defaults in
 * applyLocalizedTexts, copies a stored record over them in applyEntry, and only then attaches
 * listeners. Later edits run through handleAction, which derives the weekday, turns decimal hours
 * into h:mm, recomputes the work time and resolves the account and employee names into the ids
 * kept in timeAccountId and employeeId. validateForm checks the fields, writeEntry copies them
 * back into the record, and commitAndClose hands the record to RecordActions.save and, on success,
 * to the ResultListener before hiding the dialog.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import obviza.app.activity.ActivityPanel;
import obviza.booking.ui.BookingValidator;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.TableDispatcher;
import obviza.dict.UserDao;
import obviza.dict.ZeitKontoDao;
import obviza.dictionary.TimeAccount;
import obviza.dictionary.TimeBooking;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.UserRecord;
import obviza.core.Translator.Messages;
import obviza.ui.editors.StatusPanel;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.user.form.UserPanel;
import obviza.settings2.NumberGenerator;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * The record must be a TimeBooking: applyEntry casts it for stored records and writeEntry casts it
 * every time, so any other DataRow fails there with a ClassCastException.
 */
public class TimeEntryDialog extends JDialog implements TabHost, FormControl {

    /**
     * Shared application state: it supplies the owner frame, translations, the logged-in profile,
     * date and money formats and the error display; it is assigned after initComponents, which
     * reads none of it, and before every other setup step.
     */
    AppState session;
    /**
     * Passed to the number generator, to the number check in validateForm and to every
     * RecordActions call, so it must name the table the record belongs to.
     */
    private String tableName;
    /**
     * The same object is filled by applyEntry, written by writeEntry and handed to the listener
     * after a save; no copy is made.
     */
    private DataRow record;
    /**
     * Called only after RecordActions.save reports success.
     */
    private ResultListener listener;
    /**
     * Both timestamps start at the moment the dialog opens; applyEntry replaces them with the
     * stored values for an existing record, updateTimestamps shows them, and writeEntry stores
     * createdAt on every save.
     */
    private Timestamp createdAt;
    private Timestamp updatedAt;
    /**
     * Handle from RecordActions.loadRecord that is passed back into save, clearTransaction and
     * update; it is assigned near the end of the constructor, before the dialog can be shown.
     */
    private TransactionRecord actionHandler;
    /**
     * Third tab, showing activities for the same table and record.
     */
    private ActivityPanel detailPanel;

    /**
     * True while the dialog writes table cells itself; validateForm leaves a running cell editor
     * alone while it is set.
     */
    boolean suppressEdit = false;
    /**
     * timeAccountId and employeeId start at -1 and become 0 when their combo is cleared; applyEntry, the
     * preselection of the current user and action(21) and action(22) set them otherwise.
     */
    int timeAccountId = -1;
    int employeeId = -1;
    /**
     * Set as the constructor's last step; display() reports it.
     */
    boolean initialized = false;

    /**
     * AppException from the setup steps that declare it leaves the constructor, and initialized is
     * then never set.
     */
    public TimeEntryDialog(AppState session, String tableName, DataRow object, ResultListener listener) throws AppException {
        // Modal and owned by the session frame, so while the dialog is visible that frame takes no
        // input.
        super(session.getFrame(), true);

        // Every component must exist before the steps below touch them.
        initComponents();

        this.session = session;
        this.tableName = tableName;
        this.record = object;
        this.listener = listener;

        // From here the order matters: applyLocalizedTexts fills the combos and defaults,
        // applyEntry overwrites them from a stored record, and listeners are bound only
        // afterwards, so none of those programmatic selections and texts reach a handler;
        // setEditable(true) then settles which fields take input.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);

        // read localized texts
        applyLocalizedTexts();

        // apply object data
        applyEntry();

        // bind listeners
        bindListeners();

        // set edit state
        setEditable(true);

        // Without a border the one-row table sits flush in its panel.
        tableScroll.setBorder(BorderFactory.createEmptyBorder());

        // create detail panel
        detailPanel = new ActivityPanel(session, 0, tableName, object);
        // ActivityPanel is added after the two tabs built in initComponents, so it is index 2 and
        // applyLocalizedTexts can still address tabs 0 and 1 by index.
        tabs.add(ActivityPanel.TAB_TITLE, detailPanel);

        // setup editor controller
        actionHandler = RecordActions.loadRecord(session, this, object, tableName, this.editButton);

        initialized = true;
    }

    /**
     * Besides texts, it styles the buttons, sets length limits and defaults for a new booking,
     * fills the four combos from the dictionaries and preselects the logged-in user; applyEntry
     * runs after it and replaces these defaults for a stored record.
     */
    private void applyLocalizedTexts() throws AppException {

        // style buttons
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        // apply localized text to form UI components
        tabs.setTitleAt(0, Messages.text("zeitangaben"));

        dateLabel.setText(Messages.text("datum") + ":");
        travelTimeLabel.setText(Messages.text("reisezeit") + ":");
        billingLabel.setText(Messages.text("fakturatyp") + ":");
        accountLabel.setText(Messages.text("zeitkonto") + ":");
        commentLabel.setText(Messages.text("kommentar") + ":");

        // Column indices 0 to 3 are start, end, break and work time in every read and write of
        // this class.
        table.getColumnModel().getColumn(0).setHeaderValue(Messages.text("beginn"));
        table.getColumnModel().getColumn(1).setHeaderValue(Messages.text("ende"));
        table.getColumnModel().getColumn(2).setHeaderValue(Messages.text("pause"));
        table.getColumnModel().getColumn(3).setHeaderValue(Messages.text("arbeitszeit"));

        // add codes to selection box
        billingCombo.removeAllItems();
        // Item order is the mapping to invoice types: indices 0 to 4 stand for types 1 to 5 in
        // applyEntry and writeEntry, so reordering or inserting items changes what is stored.
        // Adding to the emptied combo selects the first item, so a new entry defaults to type 1.
        billingCombo.addItem(Messages.text("standard"));
        billingCombo.addItem(Messages.text("keine_faktura"));
        billingCombo.addItem(Messages.text("frontoffice"));
        billingCombo.addItem(Messages.text("backoffice"));
        billingCombo.addItem(Messages.text("festpreis"));

        // Index 1 is the master data tab, the second one added in initComponents.
        tabs.setTitleAt(1, Messages.text("stammdaten"));

        createdLabel.setText(session.translate("createdt") + ":");
        creatorLabel.setText(Messages.text("ersteller") + ":");
        updatedLabel.setText(session.translate("geaendert") + ":");
        lastEditorLabel.setText(Messages.text("letzter_bearbeiter") + ":");
        numberLabel.setText(session.translate("nummer") + ":");
        employeeLabel.setText(Messages.text("mitarbeiter") + ":");
        statusLabel.setText(Messages.text("status") + ":");

        editButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));

        // Index 0 means a new record, which gets the create title; any other index gets the change
        // title.
        if (record.getIndex() == 0) {
            setTitle(session.translate("anlegen"));
        } else {
            setTitle(session.translate("aendern"));
        }

        // set timestamps
        createdAt = new Timestamp(System.currentTimeMillis());
        // For a new record writeEntry stores this opening time as both creation and update time.
        updatedAt = createdAt;

        // Must run after createdAt and updatedAt change; applyEntry calls it again for a stored
        // record.
        updateTimestamps();

        // set maximum length
        TextFieldHelper.setMaxLength(numberField, 100);
        // Most text fields accept 100 characters, the weekday field only 3 and the travel time
        // field 23.
        TextFieldHelper.setMaxLength(creatorField, 100);
        TextFieldHelper.setMaxLength(lastEditorField, 100);
        TextFieldHelper.setMaxLength(dateField, 100);
        TextFieldHelper.setMaxLength(commentField, 100);
        TextFieldHelper.setMaxLength(dateTextField, 3);
        TextFieldHelper.setMaxLength(travelTimeField, 23);

        // set initial values
        numberField.setText("");
        creatorField.setText("");
        lastEditorField.setText("");
        // A new booking defaults to today, and handleAction(1) on the next line derives the
        // weekday from that date.
        dateField.setText(DateUtils.todayFormatted(session));
        handleAction(1);

        // add empty row
        timeAccountCombo.removeAllItems();
        // Each of the three lookup combos starts with an empty item so that no choice is possible;
        // handleAction(21) and handleAction(22) turn that empty text into id 0.
        timeAccountCombo.addItem("");

        // add empty row
        employeeCombo.removeAllItems();
        employeeCombo.addItem("");

        // add empty row
        statusCombo.removeAllItems();
        statusCombo.addItem("");

        // set field content
        commentField.setText("");
        travelTimeField.setText("");

        // set default cursors
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(creatorField);
        ComponentStyler.setDefaultCursor(lastEditorField);
        ComponentStyler.setDefaultCursor(dateField);
        ComponentStyler.setDefaultCursor(timeAccountCombo);
        // The chooser buttons lose the text set in initComponents, so only their icon shows.
        ComponentStyler.applyButtonStyleVariant(timeAccountButton, 1);
        timeAccountButton.setText("");
        ComponentStyler.setDefaultCursor(billingCombo);
        ComponentStyler.setDefaultCursor(employeeCombo);
        ComponentStyler.applyButtonStyleVariant(employeeButton, 1);
        employeeButton.setText("");
        ComponentStyler.setDefaultCursor(commentField);
        ComponentStyler.setDefaultCursor(dateTextField);
        ComponentStyler.setDefaultCursor(travelTimeField);
        ComponentStyler.setDefaultCursor(statusCombo);
        ComponentStyler.applyButtonStyleVariant(statusButton, 1);
        statusButton.setText("");

        // install table renderer
        TableMenus.installPaddedRenderer(table);

        // fill codes to comboboxes
        TableDispatcher.fillComboBox(statusCombo, "zeit_dict_status");

        // fill UI components with IDs
        List<TimeAccount> types = ZeitKontoDao.getAll();
        // Only active accounts are listed, by description; handleAction(21) turns the chosen
        // description back into an id with ZeitKontoDao.findByName, so the shown text is the only
        // link between a choice and its account.
        for( TimeAccount type : types ) {
            if (!type.isActive()) {
                continue;
            }

            timeAccountCombo.addItem(type.getDescription());
        }

        List<UserRecord> users = UserDao.getAll();
        // Only active users are listed, by display name, which handleAction(22) resolves back into
        // an id with UserDao.findByDisplayName.
        for( UserRecord user : users ) {
            if (!user.isActive()) {
                continue;
            }

            employeeCombo.addItem(user.getDisplayName());
        }

        // preselect current user
        employeeId = session.getProfile().getUserId();
        // The employee defaults to the logged-in user, and employeeId is set to match so the id and
        // the shown name agree without an action(22) lookup.
        CommonUtil.selectOrAddItem(session.getProfile().getDisplayName(), employeeCombo);

    }

    /**
     * Fills the form from the record. For a new record only the number, creator and last editor
     * are set. If number generation fails, the error is shown and the number stays empty, which
     * the required-field check in validateForm then rejects.
     */
    @Override
    public void applyEntry() {
        if (record.getIndex() == 0) {
            try {
                numberField.setText(NumberGenerator.nextObjectNumber(tableName));
                creatorField.setText(session.getProfile().getDisplayName());
                lastEditorField.setText(session.getProfile().getDisplayName());
            } catch (AppException e) {
                session.showException(e);
            }
        } else {
            // From here the record must be a TimeBooking.
            createdAt = ((TimeBooking) record).getCreatedAtTimestamp();
            updatedAt = ((TimeBooking) record).getUpdatedAtTimestamp();
            // Refreshes the labels, which still show the opening time from applyLocalizedTexts.
            updateTimestamps();

            TimeBooking bookingRecord = ((TimeBooking) record);
            numberField.setText(bookingRecord.getObjectNumber());
            creatorField.setText(((TimeBooking) record).getCreatedBy());
            lastEditorField.setText(((TimeBooking) record).getUpdatedBy());
            dateField.setText(DateUtils.formatDate(session, bookingRecord.getDate()));

            // Inverse of the mapping in writeEntry; a stored type outside 1 to 5 matches no
            // branch, so the combo keeps the first item selected in applyLocalizedTexts and a
            // later save writes type 1.
            if (bookingRecord.getInvoiceType() == 1) {
                billingCombo.setSelectedIndex(0);
            } else if (bookingRecord.getInvoiceType() == 2) {
                billingCombo.setSelectedIndex(1);
            } else if (bookingRecord.getInvoiceType() == 3) {
                billingCombo.setSelectedIndex(2);
            } else if (bookingRecord.getInvoiceType() == 4) {
                billingCombo.setSelectedIndex(3);
            } else if (bookingRecord.getInvoiceType() == 5) {
                billingCombo.setSelectedIndex(4);
            }
            // The id comes from the record and the name is only selected, so timeAccountId matches the
            // stored account without a lookup. The same holds for employeeId below.
            timeAccountId = bookingRecord.getTimeAccountId();
            CommonUtil.selectOrAddItem(bookingRecord.getTimeAccountName(), timeAccountCombo);

            employeeId = bookingRecord.getUserId();
            CommonUtil.selectOrAddItem(bookingRecord.getUserName(), employeeCombo);

            // The status is stored and restored as text only; no id is kept for it.
            CommonUtil.selectOrAddItem(bookingRecord.getStatus(), statusCombo);
            commentField.setText(bookingRecord.getComment());
            // The stored weekday is shown as it is instead of being recomputed: dateField was
            // changed above, but the date listener is attached only after applyEntry returns.
            dateTextField.setText(bookingRecord.getWeekday());

            // The cells receive the stored strings. The work time is written with the session's
            // money format, the same one validateForm and writeEntry use to parse it back.
            table.setValueAt(bookingRecord.getStartTime(), 0, 0);
            table.setValueAt(bookingRecord.getEndTime(), 0, 1);
            table.setValueAt(bookingRecord.getBreakTime(), 0, 2);
            table.setValueAt(Money.formatMoney(session, bookingRecord.getWorkTime()), 0, 3);
            // Travel time uses the same session money format as the work time cell, and writeEntry
            // parses it back with that format.
            travelTimeField.setText(Money.formatMoney(session, bookingRecord.getTravelTime()));
        }
    }

    /**
     * Copies the form into the record as the reverse of applyEntry; the ids come from the
     * timeAccountId and employeeId fields rather than from the combos, while names, status and the
     * invoice type name come from the combo texts.
     */
    @Override
    public void writeEntry() {
        TimeBooking bookingRecord = (TimeBooking) record;

        // For a stored record createdAt is the value applyEntry loaded, so the creation time
        // survives every save.
        bookingRecord.setCreatedAt(createdAt);
        // A new record gets the opening time as both created and updated time and the current user
        // as creator and last editor; a stored record only gets a fresh update time and the
        // current user as last editor.
        if (bookingRecord.getIndex() == 0) {
            bookingRecord.setUpdatedAt(createdAt);
            bookingRecord.setCreatedBy(session.getProfile().getDisplayName());
            bookingRecord.setUpdatedBy(session.getProfile().getDisplayName());
        } else {
            bookingRecord.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
            bookingRecord.setUpdatedBy(session.getProfile().getDisplayName());
        }

        bookingRecord.setObjectNumber(numberField.getText());
        // This is the same parse that handleAction(1) and validateForm apply to the date field.
        bookingRecord.setDate(DateUtils.parseDateWith(session, dateField.getText()));
        // Indices 0 to 4 become types 1 to 5; with no selection, index -1, no branch runs and the
        // invoice type already in the record stays.
        if (billingCombo.getSelectedIndex() == 0) {
            bookingRecord.setInvoiceType(1);
        } else if (billingCombo.getSelectedIndex() == 1) {
            bookingRecord.setInvoiceType(2);
        } else if (billingCombo.getSelectedIndex() == 2) {
            bookingRecord.setInvoiceType(3);
        } else if (billingCombo.getSelectedIndex() == 3) {
            bookingRecord.setInvoiceType(4);
        } else if (billingCombo.getSelectedIndex() == 4) {
            bookingRecord.setInvoiceType(5);
        }

        // The shown text of the type is stored as well, in whatever language the combo items were
        // filled with.
        bookingRecord.setInvoiceTypeName(CommonUtil.getComboBoxText(billingCombo));

        // The ids hold whatever applyEntry, the preselection of the current user or the last
        // handleAction(21) or (22) set; a new booking whose account was never chosen still carries
        // -1 here.
        bookingRecord.setTimeAccountId(timeAccountId);
        bookingRecord.setTimeAccountName(CommonUtil.getComboBoxText(timeAccountCombo));

        bookingRecord.setUserId(employeeId);
        bookingRecord.setUserName(CommonUtil.getComboBoxText(employeeCombo));

        bookingRecord.setStatus(CommonUtil.getComboBoxText(statusCombo));

        bookingRecord.setComment(commentField.getText());
        bookingRecord.setWeekday(dateTextField.getText());

        // Start, end and break are stored as the raw cell text, for example "8:30", so whatever
        // handleAction(11) left in the cells is saved; the casts need the cells to hold strings.
        bookingRecord.setStartTime((String) table.getValueAt(0, 0));
        bookingRecord.setEndTime((String) table.getValueAt(0, 1));
        bookingRecord.setBreakTime((String) table.getValueAt(0, 2));

        // Work and travel time are stored as Money values parsed with the session format.
        bookingRecord.setWorkTime(Money.parseOrNull(session, (String) table.getValueAt(0, 3)));
        bookingRecord.setTravelTime(Money.parseOrNull(session, travelTimeField.getText()));
    }

    /**
     * Validation runs in two rounds: local field checks are collected and shown together, and only
     * when they pass are the parsed values handed to BookingValidator, whose errors are shown the
     * same way; false means the form must not be saved.
     */
    @Override
    public boolean validateForm() {

        // stop cell editor
        if (table.isEditing() && !suppressEdit) {
            // Stopping a running edit commits the typed text into the model, so the checks below
            // read what the user sees in the cell.
            table.getCellEditor().stopCellEditing();
        }

        FormValidator validator = new FormValidator(session);

        // check object number
        try {
            // The number check runs first and alone; an AppException from it is shown as an
            // exception and ends validation rather than being collected with the other errors.
            validator.checkNumber(tableName, record.getIndex(), numberField);
        } catch (AppException e) {
            session.showException(e);
            return false;
        }

        // check emtpy fields
        validator.requireField(numberField, session.translate("nummer"));
        validator.requireValue(dateField, Messages.text("datum"));

        // Empty work time and work time that Money.parseWith rejects both add the same error.
        String content = (String) table.getValueAt(0, 3);
        if (content.isEmpty()) {
            validator.addError(Messages.text("arbeitszeit"));
        } else {
            try {
                Money.parseWith(session, content);
            } catch (Exception e) {
                validator.addError(Messages.text("arbeitszeit"));
            }
        }

        // check numbers
        validator.checkNumeric(travelTimeField, Messages.text("reisezeit"));

        // exit on error
        if (validator.hasErrors()) {
            // All collected errors appear in one display, and BookingValidator is not reached.
            validator.showErrors();
            return false;
        }

        try {
            // The values are parsed again from the same fields for BookingValidator, which also
            // gets the resolved ids and the record index, 0 for a new booking.
            Date date = DateUtils.parseDateWith(session, dateField.getText());
            Money workTime = Money.parseOrNull(session, content);
            Money travelTime = Money.parseOrNull(session, travelTimeField.getText());

            BookingValidator.validate(validator, timeAccountId, employeeId, date, workTime, travelTime,
                record.getIndex());
        } catch (AppException e) {
            session.showException(e);
            return false;
        }

        // Errors added by BookingValidator go to the same validator and are shown the same way.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }

        // all ok
        return true;
    }

    /**
     * Bind eventlistener to UI components
     */
    private void bindListeners() {

        // bind value change events
        FilterBinder.bindChange(this, numberField, 0);
        // The text fields are bound with id 0, and dateField gets a second binding with id 1
        // below, which keeps its weekday in step.
        FilterBinder.bindChange(this, creatorField, 0);
        FilterBinder.bindChange(this, lastEditorField, 0);
        FilterBinder.bindChange(this, dateField, 0);
        FilterBinder.bindChange(this, commentField, 0);
        FilterBinder.bindChange(this, travelTimeField, 0);

        // bind value change event on date field
        FilterBinder.bindAction(this, dateField, 1);

        // register selection change listener on tab component
        tabs.addChangeListener(new TabSelectionListener(this));

        // listen to table changes
        table.getModel().addTableModelListener(new TableChangeListener(this));

        // bind listeners on combo box change events
        FilterBinder.bindAction(this, timeAccountCombo, 21);
        // The ids passed here are the ones handled in action(): 1 recomputes the weekday, while 21
        // and 22 resolve the combo text to timeAccountId and employeeId.
        FilterBinder.bindAction(this, employeeCombo, 22);
    }

    /**
     * Dispatches on id: 0 saves and closes, 1 fills the weekday, 11 rewrites the time cells and
     * recomputes the work time, 12 clears start, end and break, 21 and 22 resolve the combo texts
     * into ids; any other id does nothing.
     */
    @Override
    public void handleAction(int id) {
        if (id == 0) {
            commitAndClose();
        } else if (id == 1) {
            // An empty or unreadable date clears the weekday rather than leaving one that belongs
            // to an older date.
            Date date = DateUtils.parseDateWith(session, dateField.getText());
            if (date == null) {
                dateTextField.setText("");
            } else {
                dateTextField.setText(DateUtils.weekdayName(session, date));
            }
        } else if (id == 11) {
            // Start, end and break go through the same steps: text that doesn't parse as a time is
            // read as decimal hours and written back as h:mm, then parsed again; for example, if
            // Money reads "7,75" as 7 units and 75 hundredths, the minutes are 75 * 60 / 100 = 45
            // and the cell becomes "7:45".
            Date startTime = parseStartTime();
            if (startTime == null) {
                String startValue = (String) table.getValueAt(0, 0);

                // parse entry
                Money moneyStart = Money.parseOrZero(session, startValue);
                // A value equal to zero leaves the cell as typed and startTime stays null, so no
                // total can be computed below.
                if (!moneyStart.isEqualToInt(0)) {
                    String hours = moneyStart.getUnits() + "";
                    // Integer division truncates: 33 hundredths give 33 * 60 / 100 = 19 minutes,
                    // and a result of 5 is padded to "05".
                    String minutes = padTwoDigits(moneyStart.getFraction() * 60 / 100);

                    suppressEdit = true;
                    table.setValueAt(hours + ":" + minutes, 0, 0);
                    suppressEdit = false;

                    // Parsed again so the converted text counts in the total below.
                    startTime = parseStartTime();
                }
            }

            // The end time goes through the same steps as the start time, in column 1.
            Date endTime = parseEndTime();
            if (endTime == null) {
                String endValue = (String) table.getValueAt(0, 1);

                // parse entry
                Money moneyEnd = Money.parseOrZero(session, endValue);
                if (!moneyEnd.isEqualToInt(0)) {
                    String hours = moneyEnd.getUnits() + "";
                    String minutes = padTwoDigits(moneyEnd.getFraction() * 60 / 100);

                    suppressEdit = true;
                    table.setValueAt(hours + ":" + minutes, 0, 1);
                    suppressEdit = false;

                    endTime = parseEndTime();
                }
            }

            // parseBreakTime returns a Money value, not a Date, and a value equal to zero is what
            // sends the break down the decimal path; a break typed as "0:00" also passes through
            // that path and stays zero.
            Money breakTime = parseBreakTime();
            if (breakTime.isEqualToInt(0)) {
                String breakValue = (String) table.getValueAt(0, 2);

                // parse entry
                Money moneyBreak = Money.parseOrZero(session, breakValue);
                if (!moneyBreak.isEqualToInt(0)) {
                    String hours = moneyBreak.getUnits() + "";
                    String minutes = padTwoDigits(moneyBreak.getFraction() * 60 / 100);

                    suppressEdit = true;
                    table.setValueAt(hours + ":" + minutes, 0, 2);
                    suppressEdit = false;

                    breakTime = parseBreakTime();
                }
            }

            String totalAsString = "";
            // A total needs both times and a start not after the end; for 8:00 to 16:30 the span
            // is 30,600,000 ms / 3,600,000 = 8.5 hours, and a break of "0:30", stored as 50
            // hundredths, leaves 8.00, while 22:00 to 6:00 leaves the total empty.
            if (startTime != null && endTime != null) {
                if (!startTime.after(endTime)) {
                    double span = (double)
                            Math.abs(endTime.getTime() - startTime.getTime()) / (1000.0 * 60.0 * 60.0);

                    // money entity
                    Money moneyTotal = Money.fromDouble(span);

                    try {
                        // If subtracting the break throws, the exception is dropped and the total
                        // keeps the span without the break.
                        moneyTotal = moneyTotal.subtract(breakTime);
                    } catch (Exception e) {
                        // ignored
                    }

                    totalAsString = Money.formatDefault(moneyTotal);
                }
            }

            // The work time cell is always rewritten. When no total could be computed it gets an
            // empty string, which validateForm reports as missing.
            suppressEdit = true;
            table.setValueAt(totalAsString, 0, 3);
            suppressEdit = false;
        } else if (id == 12) {
            // Only start, end and break are cleared; the work time cell keeps its value until
            // action 11 runs again.
            suppressEdit = true;
            table.setValueAt("", 0, 0);
            table.setValueAt("", 0, 1);
            table.setValueAt("", 0, 2);
            suppressEdit = false;
        } else if (id == 21) {
            try {
                // An empty combo text gives id 0, unlike the -1 of a form where no account was
                // ever chosen; if the lookup throws, the error is shown and timeAccountId keeps
                // its previous value.
                String name = CommonUtil.getComboBoxText(timeAccountCombo);

                if (name.isEmpty()) {
                    timeAccountId = 0;
                } else {
                    timeAccountId = ZeitKontoDao.findByName(name).getId();
                }
            } catch (AppException e) {
                session.showException(e);
            }
        } else if (id == 22) {
            try {
                // Same resolution for the employee: empty text gives 0, and a failed lookup shows
                // the error and leaves employeeId unchanged.
                String name = CommonUtil.getComboBoxText(employeeCombo);

                if (name.isEmpty()) {
                    employeeId = 0;
                } else {
                    employeeId = UserDao.findByDisplayName(name).getId();
                }
            } catch (AppException e) {
                session.showException(e);
            }
        }
    }

    @Override
    public void setEditable(boolean editFlag) {
        // Only the save button and the form fields change here; the table, the tabs and the other
        // buttons are left as they are.
        saveButton.setEnabled(editFlag);

        TextFieldHelper.setEditableState(numberField, editFlag);
        TextFieldHelper.setEditableState(creatorField, editFlag);
        TextFieldHelper.setEditableState(lastEditorField, editFlag);
        TextFieldHelper.setEditableState(dateField, editFlag);

        ComboBoxHelper.setComboBoxEnabled(billingCombo, editFlag);
        ComboBoxHelper.setComboBoxAndButtonEnabled(timeAccountCombo, timeAccountButton, editFlag);
        ComboBoxHelper.setComboBoxAndButtonEnabled(employeeCombo, employeeButton, editFlag);
        ComboBoxHelper.setComboBoxAndButtonEnabled(statusCombo, statusButton, editFlag);

        TextFieldHelper.setEditableState(commentField, editFlag);
        // The weekday field never takes input, since its text comes from handleAction(1) or from
        // the record.
        TextFieldHelper.setEditableState(dateTextField, false);
        TextFieldHelper.setEditableState(travelTimeField, editFlag);
        // These calls repeat the earlier ones with false, so the creator and last editor fields
        // end up read-only for any editFlag.
        TextFieldHelper.setEditableState(creatorField, false);
        TextFieldHelper.setEditableState(lastEditorField, false);
    }

    /**
     * Builds the component tree: a times tab, a master data tab and a button row below; the
     * initial texts set here are overwritten by applyLocalizedTexts and applyEntry.
     */
    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        tabs = new JTabbedPane();
        timesTabPanel = new JPanel();
        timesPanel = new JPanel();
        tableScroll = new JScrollPane();
        table = new JTable();
        dateLabel = new JLabel();
        dateField = new JTextField();
        dateTextField = new JTextField();
        travelTimeLabel = new JLabel();
        billingLabel = new JLabel();
        accountLabel = new JLabel();
        commentLabel = new JLabel();
        travelTimeField = new JTextField();
        billingCombo = new JComboBox<>();
        timeAccountCombo = new JComboBox<>();
        timeAccountButton = new JButton();
        commentField = new JTextField();
        masterDataPanel = new JPanel();
        createdLabel = new JLabel();
        creatorLabel = new JLabel();
        creatorField = new JTextField();
        createdDateLabel = new JLabel();
        createdTimeLabel = new JLabel();
        updatedLabel = new JLabel();
        updatedDateLabel = new JLabel();
        updatedTimeLabel = new JLabel();
        lastEditorLabel = new JLabel();
        lastEditorField = new JTextField();
        numberLabel = new JLabel();
        numberField = new JTextField();
        employeeLabel = new JLabel();
        employeeCombo = new JComboBox<>();
        employeeButton = new JButton();
        statusLabel = new JLabel();
        statusCombo = new JComboBox<>();
        statusButton = new JButton();

        // Closing the window disposes the dialog, while a successful save or cancel only hides it
        // with setVisible(false).
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Each icon must be on the classpath: getResource returns null for a missing one, and the
        // ImageIcon constructor then throws.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new RefreshAction(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveAction(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new CommandAction(this));

        tableScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // The pane shows no scroll bars; its height is fixed at 68 in the vertical layout below,
        // with rows 24 high.
        tableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // The model holds exactly one row of four empty strings, and every read and write in the
        // class addresses row 0.
        table.setModel(new DefaultTableModel(
            new Object[][]{
                {"", "", "", ""}
            },
            new String[]{
                "Beginn", "Ende", "Pause", "Arbeitszeit"
            }
        ));
        table.setAutoscrolls(false);
        table.setRowHeight(24);
        table.setRowSelectionAllowed(false);
        // With resizing and reordering off, view columns stay in model order, so the fixed column
        // indices used with getValueAt and setValueAt keep naming the same columns.
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        tableScroll.setViewportView(table);

        dateLabel.setText("Datum:");

        dateField.setText("jTextField2");

        dateTextField.setText("jTextField3");

        travelTimeLabel.setText("Reisezeit:");

        billingLabel.setText("Fakturatyp:");

        accountLabel.setText("Zeitkonto:");

        commentLabel.setText("Kommentar:");

        travelTimeField.setText("jTextField4");

        // applyLocalizedTexts clears this model and adds the same five entries, translated and in
        // the same order.
        billingCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Standard", "Keine Faktura", "Frontoffice", "Backoffice", "Festpreis"}));

        // These items are removed in applyLocalizedTexts before the real entries are added.
        timeAccountCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        timeAccountButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        timeAccountButton.setText("2");
        timeAccountButton.addActionListener(new PrimaryActionListener(this));

        commentField.setText("jTextField5");

        // The table spans the full width; the date row holds the date field at 100 and the weekday
        // field at 50, and the other labels form a right-aligned column beside their fields.
        GroupLayout timesPanelLayout = new GroupLayout(timesPanel);
        timesPanel.setLayout(timesPanelLayout);
        timesPanelLayout.setHorizontalGroup(
            timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(timesPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 633, Short.MAX_VALUE)
                        .addGroup(timesPanelLayout.createSequentialGroup()
                            .addComponent(dateLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(dateField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(dateTextField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(timesPanelLayout.createSequentialGroup()
                            .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(billingLabel)
                                .addComponent(travelTimeLabel)
                                .addComponent(accountLabel)
                                .addComponent(commentLabel))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(timesPanelLayout.createSequentialGroup()
                                    .addComponent(timeAccountCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(timeAccountButton))
                                .addGroup(timesPanelLayout.createSequentialGroup()
                                    .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(travelTimeField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(billingCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(commentField))))
                    .addContainerGap())
        );
        // Rows from top to bottom: date and weekday, the table at 68 pixels high, travel time,
        // invoice type, time account with its button, and comment.
        timesPanelLayout.setVerticalGroup(
            timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, timesPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(dateLabel)
                        .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(dateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(travelTimeLabel)
                        .addComponent(travelTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(billingLabel)
                        .addComponent(billingCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(accountLabel)
                        .addComponent(timeAccountCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(timeAccountButton))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(commentLabel)
                        .addComponent(commentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(75, Short.MAX_VALUE))
        );

        // The times panel fills its tab panel in both directions.
        GroupLayout timesTabPanelLayout = new GroupLayout(timesTabPanel);
        timesTabPanel.setLayout(timesTabPanelLayout);
        timesTabPanelLayout.setHorizontalGroup(
            timesTabPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(timesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        timesTabPanelLayout.setVerticalGroup(
            timesTabPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(timesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Tab index 0, retitled in applyLocalizedTexts.
        tabs.addTab("Zeitangaben", timesTabPanel);

        createdLabel.setText("createdt:");

        creatorLabel.setText("Ersteller:");

        creatorField.setText("jTextField6");

        createdDateLabel.setText("jLabel101");

        createdTimeLabel.setText("jLabel102");

        updatedLabel.setText("updatedt:");

        updatedDateLabel.setText("jLabel103");

        updatedTimeLabel.setText("jLabel104");

        lastEditorLabel.setText("Letzter Bearbeiter:");

        lastEditorField.setText("jTextField7");

        numberLabel.setText("Nummer:");

        numberField.setText("jTextField1");

        employeeLabel.setText("Mitarbeiter:");

        employeeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        employeeButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        employeeButton.setText("3");
        employeeButton.addActionListener(new EditActionListener(this));

        statusLabel.setText("Status:");

        statusCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        statusButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        statusButton.setText("4");
        statusButton.addActionListener(new DeleteActionListener(this));

        // Labels form a right-aligned column; the creator and last editor fields stretch, the
        // number field stays at 100, creation and update show date and time labels 18 pixels
        // apart, and the employee and status combos stretch with their buttons at the right.
        GroupLayout masterDataPanelLayout = new GroupLayout(masterDataPanel);
        masterDataPanel.setLayout(masterDataPanelLayout);
        masterDataPanelLayout.setHorizontalGroup(
            masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(masterDataPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(statusLabel)
                        .addComponent(employeeLabel)
                        .addComponent(numberLabel)
                        .addComponent(creatorLabel)
                        .addComponent(createdLabel)
                        .addComponent(updatedLabel)
                        .addComponent(lastEditorLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(creatorField)
                        .addComponent(lastEditorField)
                        .addGroup(masterDataPanelLayout.createSequentialGroup()
                            .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(masterDataPanelLayout.createSequentialGroup()
                                    .addComponent(createdDateLabel)
                                    .addGap(18, 18, 18)
                                    .addComponent(createdTimeLabel))
                                .addGroup(masterDataPanelLayout.createSequentialGroup()
                                    .addComponent(updatedDateLabel)
                                    .addGap(18, 18, 18)
                                    .addComponent(updatedTimeLabel))
                                .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                            .addGap(0, 333, Short.MAX_VALUE))
                        .addGroup(masterDataPanelLayout.createSequentialGroup()
                            .addComponent(employeeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(employeeButton))
                        .addGroup(masterDataPanelLayout.createSequentialGroup()
                            .addComponent(statusCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(statusButton)))
                    .addContainerGap())
        );
        // Rows from top to bottom: created, creator, updated, last editor, number, employee and
        // status.
        masterDataPanelLayout.setVerticalGroup(
            masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(masterDataPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(createdLabel)
                        .addComponent(createdDateLabel)
                        .addComponent(createdTimeLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(creatorLabel)
                        .addComponent(creatorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(updatedLabel)
                        .addComponent(updatedDateLabel)
                        .addComponent(updatedTimeLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lastEditorLabel)
                        .addComponent(lastEditorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(numberLabel)
                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(employeeLabel)
                        .addComponent(employeeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(employeeButton))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(statusCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(statusButton))
                        .addComponent(statusLabel))
                    .addGap(0, 91, Short.MAX_VALUE))
        );

        // Tab index 1, retitled in applyLocalizedTexts.
        tabs.addTab("Stammdaten", masterDataPanel);

        // The tabs sit above a button row with the edit button at the left and save and cancel at
        // the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tabs)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(editButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(saveButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cancelButton)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(tabs)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(saveButton)
                        .addComponent(editButton))
                    .addContainerGap())
        );

        // The dialog takes its preferred size here; the constructor centers it afterwards.
        pack();
    }

    /**
     * Shows each timestamp as a date label and a time label, using the session's date pattern and
     * time format.
     */
    private void updateTimestamps() {
        createdDateLabel.setText(DateUtils.formatDatePattern(session, createdAt));
        createdTimeLabel.setText(DateFormats.formatWithPattern(session.getTimeFormat(), createdAt));

        updatedDateLabel.setText(DateUtils.formatDatePattern(session, updatedAt));
        updatedTimeLabel.setText(DateFormats.formatWithPattern(session.getTimeFormat(), updatedAt));
    }

    /**
     * Takes the same path as handleAction(0).
     */
    final void onSave(ActionEvent e) {
        commitAndClose();
    }

    /**
     * The dialog is hidden only when RecordActions.clearTransaction returns true; otherwise it
     * stays open.
     */
    final void onCancel(ActionEvent e) {
        if (RecordActions.clearTransaction(session, this, actionHandler, record)) {
            setVisible(false);
        }
    }

    /**
     * The edit button is passed along with the transaction handle and the record.
     */
    final void onEdit(ActionEvent e) {
        RecordActions.update(session, this, actionHandler, record, tableName, editButton);
    }

    /**
     * A single-selection TimeAccountPanel2 reports selections to the EntryEditDialog, which is
     * built with a callback that holds this dialog.
     */
    final void openTimeAccountChooser(ActionEvent e) {

        // create panel
        TimeAccountPanel2 panel = new TimeAccountPanel2(session);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // option selection dialog
        EntryEditDialog dialog = new EntryEditDialog(session, panel,
            new BookingLoadCallbackAlt(this));
        panel.setSelectionHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Same wiring as openTimeAccountChooser, with a UserPanel, whose handler is set by setHandler,
     * and a FormResultCallback.
     */
    final void openEmployeeChooser(ActionEvent e) {

        // create panel
        UserPanel panel = new UserPanel(session);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // option selection dialog
        EntryEditDialog dialog = new EntryEditDialog(session, panel,
            new FormResultCallback(this));
        panel.setHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Same wiring again, with a StatusPanel and a FormLoadCallback.
     */
    final void openStatusChooser(ActionEvent e) {

        // create panel
        StatusPanel panel = new StatusPanel(session);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // option selection dialog
        EntryEditDialog dialog = new EntryEditDialog(session, panel,
            new FormLoadCallback(this));
        panel.setSelectionHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * This does not show the dialog; it returns initialized, which is true once the constructor
     * has run to its end.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Reads column 0 and returns null when the text isn't a time parseDateTime accepts.
     */
    private Date parseStartTime() {
        return parseDateTime((String) table.getValueAt(0, 0));
    }

    private Date parseEndTime() {
        return parseDateTime((String) table.getValueAt(0, 1));
    }

    /**
     * Parses "h:mm" into whole hours as units and minutes as hundredths by integer division:
     * "1:45" gives units 1 and fraction 45 * 100 / 60 = 75, and "0:10" gives 16. Text without
     * exactly one colon, non-numeric parts, more than 23 hours or a minute part over 99 yield the
     * Money as constructed, with no units or fraction set.
     */
    private Money parseBreakTime() {

        // init money result
        Money money = new Money();

        // parse break time
        String value = (String) table.getValueAt(0, 2);
        // split drops trailing empty strings, so "1:" gives a single token and is rejected like
        // text without a colon.
        String[] token = value.split(":");

        if (token.length != 2) {
            return money;
        }

        try {

            // units
            int units = Integer.parseInt(token[0]);

            // fraction
            int decimal = Integer.parseInt(token[1]);
            int fraction = decimal * 100 / 60;

            if (units > 23) {
                return money;
            }

            if (decimal > 99) {
                return money;
            }

            money.setUnits(units);
            money.setFraction(fraction);

        } catch (Exception e) {
            return money;
        }

        return money;
    }

    /**
     * Pads values below 10 with a zero, so 7 becomes "07" and 30 stays "30".
     */
    private String padTwoDigits(int n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return n + "";
        }
    }

    /**
     * Prefixes the time with today's date and parses with dd.MM.yyyy HH:mm, so start and end fall
     * on the same day and their difference is a pure time span; DateUtils.todayString must give
     * the dd.MM.yyyy form or no time parses. SimpleDateFormat is lenient by default and parse
     * reads only the start of the text, so "8:5" gives 08:05 and "25:00" rolls over to the next
     * day.
     */
    private Date parseDateTime(String t) {

        // parse the date
        String d = DateUtils.todayString() + " " + t;
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);

        try {
            return df.parse(d);
        } catch (ParseException e) {
            // Unparsable text gives null, which handleAction(11) takes as a cue to try decimal
            // hours.
            return null;
        }
    }

    /**
     * The wait cursor covers RecordActions.save; on success the listener receives the record
     * before the dialog hides, on failure the dialog stays open, and the cursor is reset in both
     * cases.
     */
    private void commitAndClose() {

        // show hourglass
        session.showWaitCursor(this);

        // process dialog result
        if (RecordActions.save(session, this, actionHandler, record, tableName, editButton)) {
            listener.onResult(record);
            setVisible(false);
        }

        // reset cursor
        session.resetCursor(this);
    }

    // Variables declaration - do not modify
    private JButton cancelButton;
    private JButton saveButton;
    private JButton employeeButton;
    private JButton timeAccountButton;
    private JButton statusButton;
    private JButton editButton;
    private JComboBox billingCombo;
    /**
     * These three combos and tabs are package-private, so other classes in this package can reach
     * them; the combos use the raw JComboBox type, so their items are plain Objects.
     */
    JComboBox statusCombo;
    JComboBox employeeCombo;
    JComboBox timeAccountCombo;
    private JLabel employeeLabel;
    private JLabel createdLabel;
    private JLabel updatedTimeLabel;
    private JLabel updatedDateLabel;
    private JLabel lastEditorLabel;
    private JLabel billingLabel;
    private JLabel creatorLabel;
    private JLabel commentLabel;
    private JLabel createdDateLabel;
    private JLabel accountLabel;
    private JLabel dateLabel;
    private JLabel travelTimeLabel;
    private JLabel numberLabel;
    private JLabel updatedLabel;
    private JLabel statusLabel;
    private JLabel createdTimeLabel;
    private JPanel masterDataPanel;
    private JPanel timesPanel;
    private JPanel timesTabPanel;
    private JScrollPane tableScroll;
    JTabbedPane tabs;
    /**
     * One-row table whose columns are laid out in initComponents.
     */
    private JTable table;
    private JTextField travelTimeField;
    private JTextField creatorField;
    private JTextField commentField;
    private JTextField lastEditorField;
    private JTextField dateField;
    private JTextField numberField;
    private JTextField dateTextField;
    // End of variables declaration
}
