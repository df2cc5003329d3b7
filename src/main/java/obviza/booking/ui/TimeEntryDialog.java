/*
 * A modal Swing dialog that creates or edits one time booking: a date with its weekday, a one-row
 * table of begin, end, pause and work time, travel time, billing type, time account and comment,
 * plus a master-data tab with number, creator, editor, timestamps and status. The constructor
 * builds the components, translates them and fills the combos, copies the record into the fields,
 * binds listeners and then adds an activity tab. Numeric action codes drive handleAction: the date
 * field is bound to code 1 (weekday), the time account combo to code 21 (account id), and code 11
 * normalises the time cells and recomputes the work time. Saving passes the dialog, its record
 * handler and the record to RecordActions.save; on success the callback receives the record and
 * the dialog hides. timeAccountId, createdAt/updatedAt and suppressEvents are the state shared
 * between these paths.
 */
package obviza.booking.ui;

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
import javax.swing.table.DefaultTableModel;

import obviza.app.activity.ActivityPanel;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.ZeitKontoDao;
import obviza.dictionary.TimeAccount;
import obviza.dictionary.TimeBooking;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.booking.ui2.TimeAccountPanel2;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.settings2.NumberGenerator;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * applyEntry and writeEntry must stay mirror images: each form field maps to one TimeBooking
 * property in both directions, and the billing type index mapping is inverted between them.
 */
public class TimeEntryDialog extends JDialog implements TabHost, FormControl {

    /**
     * Assigned only after buildComponents has run, which does not use it; localizeTexts and every
     * later method rely on it being set.
     */
    AppState app;
    private String module;
    /**
     * An index of 0 marks a new record. The same object is filled by writeEntry and handed to the
     * callback after a successful save.
     */
    private DataRow entry;
    private ResultListener callback;
    /**
     * Set to the current time in localizeTexts and replaced by the stored value in applyEntry for
     * an existing record; writeEntry writes it back unchanged.
     */
    private Timestamp createdAt; // createdt-Wert
    /**
     * Used only for display; writeEntry takes the current time for an existing record instead of
     * this value.
     */
    private Timestamp updatedAt; // updatedt-Wert
    /**
     * Obtained at the end of the constructor and passed to RecordActions.save, clearTransaction
     * and update, so those calls need a fully constructed dialog.
     */
    private TransactionRecord actionHandler; // Verantwortliche Klasse für die Bearbeitung von
                                            // Hauptdatensätzen
    private ActivityPanel activityPanel; // Panel: Aktivitäten
    boolean suppressEvents = false; // Temporäre Unterdrückung der Ereignisbearbeitung
    /**
     * timeAccountId 0 means no time account is selected. It is set from the record in applyEntry and from
     * the combo in performAction case 21.
     */
    int timeAccountId; // ID des Zeitkontos
    /**
     * Becomes true only when the constructor finishes, because any AppException thrown earlier
     * leaves the constructor before this assignment; display returns it.
     */
    boolean initialized = false; // Initialisierungsstatus

    /**
     * Konstruktor
     *
     * @param app
     * @param module Name des Moduls
     * @param entry Datensatz mit den anzuzeigenden Daten; bei Index 0 wird ein
     * neuer Datensatz angelegt; im Falle einer Bearbeitung enthält er die
     * vorgefüllten Werte
     * @param callback
     * @throws AppException
     */
    public TimeEntryDialog(AppState app, String module, DataRow entry, ResultListener callback)
            throws AppException {
        // Modal dialog owned by the application frame. The parameter is used here because the app
        // field is not assigned yet.
        super(app.getFrame(), true);
        // Order matters: every later step touches components created here, and localizeTexts must
        // run before applyEntry because it replaces the billing type items and fills the time
        // account combo that applyEntry then selects from. Listeners are bound only after the
        // fields hold their values.
        buildComponents();

        // Daten in die Objektvariablen übernehmen
        this.app = app;
        this.module = module;
        this.entry = entry;
        this.callback = callback;

        // Escape-Button für Fenster einrichten
        DialogUtils.bindEscapeToButton(this, cancelButton);

        // Dialogfenster zentrieren
        DialogUtils.centerDialog(this);

        // Initialwerte und Locale setzen
        localizeTexts();

        // Daten anzeigen
        applyEntry();

        // Listener etc. einbinden
        bindListeners();

        // Felder zur Bearbeitung freigeben
        setEditable(true);

        // Scrollpane-Visualisierung deaktivieren
        tableScroll.setBorder(BorderFactory.createEmptyBorder());

        // Panel für Aktivitäten einrichten
        activityPanel = new ActivityPanel(app, 0, module, entry);
        // At this point tabs already holds the two tabs whose titles localizeTexts set at indices
        // 0 and 1.
        tabs.add(ActivityPanel.TITLE, activityPanel);

        // Funktionen für die Bearbeitung von Hauptdatensätzen ermitteln
        actionHandler = RecordActions.loadRecord(app, this, entry, module,
                editButton);

        // Initialisierungsstatus auf "true" setzen
        initialized = true;
    }

    
    /**
     * Locale setzen und Texte übersetzen
     * <p/>
     * @throws AppException 
     */
    private void localizeTexts() throws AppException {
        // Buttons einrichten
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        // Tab: Zeitangaben
        tabs.setTitleAt(0, Messages.get("zeitangaben"));
        dateLabel.setText(Messages.get("datum") + ":");
        travelTimeLabel.setText(Messages.get("reisezeit") + ":");
        billingTypeLabel.setText(Messages.get("fakturatyp") + ":");
        timeAccountLabel.setText(Messages.get("zeitkonto") + ":");
        commentLabel.setText(Messages.get("kommentar") + ":");
        // Column indices 0 to 3 are begin, end, pause and work time; handleAction, writeEntry and
        // validateForm use the same indices on row 0.
        timesTable.getColumnModel().getColumn(0).setHeaderValue(Messages.get("beginn"));
        timesTable.getColumnModel().getColumn(1).setHeaderValue(Messages.get("ende"));
        timesTable.getColumnModel().getColumn(2).setHeaderValue(Messages.get("pause"));
        timesTable.getColumnModel().getColumn(3).setHeaderValue(Messages.get("arbeitszeit"));
        // The designer's items are replaced. The order added here must match the index-to-type
        // mapping in applyEntry and writeEntry.
        billingTypeCombo.removeAllItems();
        billingTypeCombo.addItem(Messages.get("standard"));
        billingTypeCombo.addItem(Messages.get("keine_faktura"));
        billingTypeCombo.addItem(Messages.get("frontoffice"));
        billingTypeCombo.addItem(Messages.get("backoffice"));
        billingTypeCombo.addItem(Messages.get("festpreis"));
        // Tab: Stammdaten
        tabs.setTitleAt(1, Messages.get("stammdaten"));
        createdLabel.setText(app.translate("createdt") + ":");
        creatorLabel.setText(Messages.get("ersteller") + ":");
        updatedLabel.setText(app.translate("geaendert") + ":");
        updatedByCaption.setText(Messages.get("letzter_bearbeiter") + ":");
        numberLabel.setText(app.translate("nummer") + ":");
        statusLabel.setText(Messages.get("status") + ":");
        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        // Fenstertitel einstellen
        if (entry.getIndex() == 0) {
            // Index 0 gets the "create" title; any other index gets the "change" title.
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }

        // createdt und updatedt initialisieren
        createdAt = new Timestamp(System.currentTimeMillis());
        // Both stamps share one instant, so a new record shows the same creation and update time.
        updatedAt = createdAt;
        // Requires app to be set, which the constructor does before calling localizeTexts.
        updateTimestamps();

        // Maximale Länge der Textfelder festlegen
        TextFieldHelper.setMaxLength(numberField, 100);
        TextFieldHelper.setMaxLength(createdByField, 100);
        TextFieldHelper.setMaxLength(updatedByField, 100);
        TextFieldHelper.setMaxLength(dateField, 100);
        TextFieldHelper.setMaxLength(commentField, 100);
        // Travel time and status are limited to 23 characters; the other text fields allow 100.
        TextFieldHelper.setMaxLength(travelTimeField, 23);
        TextFieldHelper.setMaxLength(statusField, 23);

        // Felder initialisieren
        numberField.setText("");
        createdByField.setText("");
        updatedByField.setText("");
        // A new record starts on today's date.
        dateField.setText(DateUtils.todayFormatted(app));
        // Calls code 1 directly to fill the weekday for today's date, because the date field is
        // not yet bound to that code when this runs.
        handleAction(1);
        // Removes the placeholder items set in buildComponents. The blank entry becomes index 0
        // and the selected item, so a form starts with no time account.
        timeAccountCombo.removeAllItems();
        timeAccountCombo.addItem("");
        commentField.setText("");
        travelTimeField.setText("");
        statusField.setText("");

        // Cursortyp setzen
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(createdByField);
        ComponentStyler.setDefaultCursor(updatedByField);
        ComponentStyler.setDefaultCursor(dateField);
        ComponentStyler.setDefaultCursor(timeAccountCombo);
        // The folder button gets style variant 1 and its placeholder text is cleared, so only its
        // icon shows.
        ComponentStyler.applyButtonStyleVariant(folderButton, 1);
        folderButton.setText("");
        ComponentStyler.setDefaultCursor(billingTypeCombo);
        ComponentStyler.setDefaultCursor(commentField);
        ComponentStyler.setDefaultCursor(dateTextField);
        ComponentStyler.setDefaultCursor(travelTimeField);
        ComponentStyler.setDefaultCursor(statusField);

        // Renderer für Zeiten installieren
        TableMenus.installPaddedRenderer(timesTable);

        // Combo-Box für Zeiterfassungsdaten beschicken
        List<TimeAccount> timeAccounts = (List<TimeAccount>) ZeitKontoDao.getAll();
        for (TimeAccount timeAccount : timeAccounts) {
            // Zeitkonto übergehen, wenn es nicht aktiv ist
            if (!timeAccount.isActive()) continue;
            // Bezeichnung in die Combo-Box übernehmen
            timeAccountCombo.addItem(timeAccount.getDescription());
        }
    }

    /**
     * Daten anzeigen
     */
    @Override
    public void applyEntry() {
        // Neuen Datensatz anlegen?
        if (this.entry.getIndex() == 0) {
            // New record: the object number comes from NumberGenerator for this module, and
            // creator and editor both show the current user. On failure the exception is shown and
            // the remaining fields keep the defaults from localizeTexts. The return then skips
            // reading the record, so none of its values reach the form.
            try {
                // Objektnummer einsetzen
                numberField.setText(NumberGenerator.nextObjectNumber(module));
                // Name des aktuellen Profils ermitteln
                createdByField.setText(app.getProfile().getUserName());
                updatedByField.setText(app.getProfile().getUserName());
            } catch (AppException ex) {
                app.showException(ex);
            }
            // Kein Datensatz
            return;
        }

        // Timestamps in der Klasse übernehmen
        createdAt = ((TimeBooking) this.entry).getCreatedAtTimestamp();
        // For an existing record, entry must be a TimeBooking. writeEntry casts without checking
        // the index, so a new record must be a TimeBooking as well.
        updatedAt = ((TimeBooking) this.entry).getUpdatedAtTimestamp();
        // Timestamps anzeigen
        updateTimestamps();

        // Daten anzeigen: Casting auf den erwarteten Datentyp
        TimeBooking entry = (TimeBooking) this.entry;

        // Textfelder füllen
        numberField.setText(entry.getObjectNumber());
        createdByField.setText(entry.getCreatedBy());
        updatedByField.setText(entry.getUpdatedBy());
        // The stored date is shown in the application's date format; writeEntry parses it back
        // with DateUtils.parseDateWith.
        dateField.setText(DateUtils.formatDate(app, entry.getDate()));

        // Fakturalstyp (Auswahlfeld)
        if (entry.getInvoiceType() == 1) {
            // Invoice types 1 to 5 map to combo indices 0 to 4, i.e. index = type − 1; for example
            // type 3 selects index 2. Any other type leaves the selection unchanged, which is the
            // first item after localizeTexts filled the combo.
            billingTypeCombo.setSelectedIndex(0);
        } else if (entry.getInvoiceType() == 2) {
            billingTypeCombo.setSelectedIndex(1);
        } else if (entry.getInvoiceType() == 3) {
            billingTypeCombo.setSelectedIndex(2);
        } else if (entry.getInvoiceType() == 4) {
            billingTypeCombo.setSelectedIndex(3);
        } else if (entry.getInvoiceType() == 5) {
            billingTypeCombo.setSelectedIndex(4);
        }

        // Id des Zeitkontos übernehmen
        timeAccountId = entry.getTimeAccountId();

        // Zeitkonto (ComboBox)
        CommonUtil.selectOrAddItem(entry.getTimeAccountName(), timeAccountCombo);

        // Status, comment and weekday are shown as stored; the weekday is not recomputed from the
        // date here.
        statusField.setText(entry.getStatus());
        commentField.setText(entry.getComment());
        dateTextField.setText(entry.getWeekday());

        // Zeittupel
        timesTable.setValueAt(entry.getStartTime(), 0, 0);
        // Begin, end and pause are written to row 0 as stored, with no reformatting.
        timesTable.setValueAt(entry.getEndTime(), 0, 1);
        timesTable.setValueAt(entry.getBreakTime(), 0, 2);
        // Work time and travel time are shown in the Money format, and writeEntry reads them back
        // with parseOrNull.
        timesTable.setValueAt(Money.formatMoney(app, entry.getWorkTime()), 0, 3);
        // Reisezeit
        travelTimeField.setText(Money.formatMoney(app, entry.getTravelTime()));
    }


    /**
     * Oberflächendaten sichern
     */
    @Override
    public void writeEntry() {
        // Daten extrahieren: Casting auf den erwarteten Datentyp
        TimeBooking entry = (TimeBooking) this.entry;

        // Timestamp
        entry.setCreatedAt(createdAt);

        // updatedt-Eintrag bleibt bei einem Neudatensatz immer gleich
        if (entry.getIndex() == 0) {
            // For a new record createdAt is the instant localizeTexts ran, when the dialog opened,
            // and it serves as both stamps. Creator and editor come from the current profile, not
            // from the read-only fields.
            entry.setUpdatedAt(createdAt);
            entry.setCreatedBy(app.getProfile().getUserName());
            entry.setUpdatedBy(app.getProfile().getUserName());
        } // Bei einem vorhandenen Datensatz den aktuellen Timestamp zum Speichern verwenden
        else {
            // An existing record keeps its creator and creation time; only the update stamp and
            // editor change.
            entry.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
            entry.setUpdatedBy(app.getProfile().getUserName());
        }

        // Objektnummer
        entry.setObjectNumber(numberField.getText());
        // Datum
        entry.setDate(DateUtils.parseDateWith(app, dateField.getText()));

        // Fakturatyp (Auswahlfeld)
        if (billingTypeCombo.getSelectedIndex() == 0) {
            // Inverse of the mapping in applyEntry: index 0 to 4 becomes type 1 to 5, e.g. index 4
            // gives type 5. With no selection (index −1) the stored type is left unchanged.
            entry.setInvoiceType(1);
        } else if (billingTypeCombo.getSelectedIndex() == 1) {
            entry.setInvoiceType(2);
        } else if (billingTypeCombo.getSelectedIndex() == 2) {
            entry.setInvoiceType(3);
        } else if (billingTypeCombo.getSelectedIndex() == 3) {
            entry.setInvoiceType(4);
        } else if (billingTypeCombo.getSelectedIndex() == 4) {
            entry.setInvoiceType(5);
        }

        // The visible billing type text is stored next to the numeric type.
        entry.setInvoiceTypeName(CommonUtil.getComboBoxText(billingTypeCombo));

        // Zeitkonto
        entry.setTimeAccountId(timeAccountId);
        // The id is the value last set by applyEntry or handleAction code 21; the name is read
        // from the combo text separately, so both must be kept in step.
        entry.setTimeAccountName(CommonUtil.getComboBoxText(timeAccountCombo));

        // Aktueller Benutzer und Benutzername
        entry.setUserId(app.getProfile().getUserId());
        // User id and name are overwritten with the current profile on every save, for new and
        // existing records alike.
        entry.setUserName(app.getProfile().getUserName());

        // Bemerkung
        entry.setComment(commentField.getText());
        // Wochentag
        entry.setWeekday(dateTextField.getText());

        // Zeittupel
        entry.setStartTime((String) timesTable.getValueAt(0, 0));
        // Cells are cast to String; the model row starts as four empty strings.
        entry.setEndTime((String) timesTable.getValueAt(0, 1));
        entry.setBreakTime((String) timesTable.getValueAt(0, 2));
        // Work and travel time are parsed with parseOrNull, so an unparseable text is stored as
        // whatever that method returns for failure, not as an exception.
        entry.setWorkTime(Money.parseOrNull(app, (String) timesTable.getValueAt(0, 3)));
        // Reisezeit
        entry.setTravelTime(Money.parseOrNull(app, travelTimeField.getText()));

    }

    /**
     * Texte überprüfen
     *
     * @return
     */
    @Override
    public boolean validateForm() {
        // Evtl. die Bearbeitung einer Zelle beenden
        if (timesTable.isEditing() && !suppressEvents) {
            // Ends any cell edit in progress so the typed value reaches the model before column 3
            // is read. This is skipped while suppressEvents is set.
            timesTable.getCellEditor().stopCellEditing();
        }
        // Validator-Instanz erzeugen
        FormValidator validator = new FormValidator(app);
        // Nummer
        try {
            // The record's index is passed along with the number field. An AppException aborts
            // validation at once, before any other check runs.
            validator.checkUniqueNumber(module, entry.getIndex(), numberField);
        } catch (AppException ex) {
            app.showException(ex);
            return false;
        }
        // Number and date must be present, and the date must be valid; these checks only collect
        // errors.
        validator.requireNonEmpty(numberField, app.translate("nummer"));
        // Datum
        validator.requireDate(dateField, Messages.get("datum"));
        // Arbeitszeit
        String workTextValue = ((String) timesTable.getValueAt(0, 3));
        // An empty work time counts as missing. A non-empty one must parse with Money.parseWith,
        // and any exception from that counts as invalid.
        if (workTextValue.isEmpty()) {
            validator.addError(Messages.get("arbeitszeit"));
        } else {
            try {
                Money.parseWith(app, workTextValue);
            } catch (Exception ex) {
                validator.addInvalid(Messages.get("arbeitszeit"));
            }
        }
        // Reisezeit
        validator.checkNumeric(travelTimeField, Messages.get("reisezeit"));

        // Bei einem Fehler im 1. Teil der Prüfung das Formular abbrechen
        if (validator.hasErrors()) {
            // First phase: format errors are shown and stop validation here, so the business check
            // below only ever sees parseable values.
            validator.showErrors();
            return false;
        }

        // Prüfen, ob das ausgewählte Zeitkonto, das Datum, der Mitarbeiter
        // und die eingegebenen Zeiten gültig sind
        try {
            // Zu prüfende Daten extrahieren
            Date date = DateUtils.parseDateWith(app, dateField.getText());
            Money workTime = Money.parseOrNull(app, workTextValue);
            // BookingValidator receives the account id (0 when none is chosen), the current user,
            // the date, both times and the record index. It adds its findings to the same
            // validator, and an AppException from it aborts with the exception shown.
            Money travelTime = Money.parseOrNull(app, travelTimeField.getText());
            // Prüfmethode ausführen
            BookingValidator.validate(validator, timeAccountId, app.getProfile().getUserId(), date, workTime,
                    travelTime, entry.getIndex());
        } catch (AppException ex) {
            app.showException(ex);
            return false;
        }

        // Bei einem Fehler im 2. Teil der Prüfung das Formular abbrechen
        if (validator.hasErrors()) {
            // Second phase: errors reported by BookingValidator are shown and block the save.
            validator.showErrors();
            return false;
        }

        // Daten sind in Ordnung.
        return true;
    }

    /**
     * Listener einrichten Hinweis: Die Listener der Buttons werden nicht hier,
     * sondern im Formulardesigner registriert.
     */
    private void bindListeners() {
        // Zeichen filtern
        TimeEntryDialog listener = this;
        
        // Every editable text field is bound with code 0, the code handleAction treats as confirm
        // and close.
        FilterBinder.bindFilter(listener, numberField, 0);
        FilterBinder.bindFilter(listener, createdByField, 0);
        FilterBinder.bindFilter(listener, updatedByField, 0);
        FilterBinder.bindFilter(listener, dateField, 0);
        FilterBinder.bindFilter(listener, commentField, 0);
        FilterBinder.bindFilter(listener, travelTimeField, 0);
        // A change to the date field triggers code 1, which recomputes the weekday.
        FilterBinder.bindChange(listener, dateField, 1);
        // Listener für Tabs installieren
        tabs.addChangeListener(new TabChangeListener(this));
        // Listener für die Bearbeitung der Zeittabelle einrichten
        timesTable.getModel().addTableModelListener(new TableChangeListener(this));
        // The action code 21 matches performAction case 21, which resolves timeAccountId from the chosen
        // time account name.
        FilterBinder.bindChange(this, timeAccountCombo, 21);
    }


    /**
     * Textfeld-Aktionen durchführen
     *
     * @param action
     */
    @Override
    public void handleAction(int action) {
        // Codes not listed here are ignored.
        switch (action) {
            // Dialog abschließen
            case 0:
                // Code 0 saves and closes through confirmClose.
                confirmClose();
                break;

            // Datumsfeld: Wochentag einsetzen
            case 1:
                // When the date text does not parse, the weekday field is cleared rather than left
                // with a stale name.
                Date date = DateUtils.parseDateWith(app, dateField.getText());
                if (date == null) {
                    dateTextField.setText("");
                } else {
                    dateTextField.setText(DateUtils.weekdayName(app, date));
                }
                break;

            // Funktionen für die Tabelle
            case 11:
                // Zeiten extrahieren
                Date beginTime = parseBeginTime();
                // A null begin time means the cell is not in hours:minutes form. The value is then
                // read as decimal hours and rewritten as hours:minutes, e.g. units 8 and fraction
                // 50 (8.5 hours) become "8:30". A zero or unparseable value leaves the cell as it
                // is.
                if (beginTime == null) {
                    String time = ((String) timesTable.getValueAt(0, 0));
                    Money value = Money.parseOrZero(app, time);
                    if (!value.isEqualToInt(0)) {
                        String hours = "" + value.getUnits();
                        // Fraction is in hundredths of an hour; integer division gives minutes,
                        // e.g. fraction 25 → 15 and fraction 33 → 19.
                        String minutes = "" + formatTwoDigits(value.getFraction() * 60 / 100);
                        // suppressEvents is true only while this code writes cells itself.
                        // validateForm checks it before stopping a cell edit.
                        suppressEvents = true;
                        timesTable.setValueAt(hours + ":" + minutes, 0, 0);
                        suppressEvents = false;
                        // The begin time is parsed again so the rewritten cell takes part in the
                        // calculation below.
                        beginTime = parseBeginTime();
                    }
                }
                // Same conversion for the end time in column 1.
                Date endTime = parseEndTime();
                if (endTime == null) {
                    String time = ((String) timesTable.getValueAt(0, 1));
                    Money value = Money.parseOrZero(app, time);
                    if (!value.isEqualToInt(0)) {
                        String hours = "" + value.getUnits();
                        String minutes = "" + formatTwoDigits(value.getFraction() * 60 / 100);
                        suppressEvents = true;
                        timesTable.setValueAt(hours + ":" + minutes, 0, 1);
                        suppressEvents = false;
                        endTime = parseEndTime();
                    }
                }
                // parsePauseDuration returns zero when the cell is not in hours:minutes form; in
                // that case the same decimal-to-clock conversion is applied to column 2.
                Money pause = parsePauseDuration();
                if (pause.isEqualToInt(0)) {
                    String time = ((String) timesTable.getValueAt(0, 2));
                    Money value = Money.parseOrZero(app, time);
                    if (!value.isEqualToInt(0)) {
                        String hours = "" + value.getUnits();
                        String minutes = "" + formatTwoDigits(value.getFraction() * 60 / 100);
                        suppressEvents = true;
                        timesTable.setValueAt(hours + ":" + minutes, 0, 2);
                        suppressEvents = false;
                        pause = parsePauseDuration();
                    }
                }

                // Zeiterfassungszeile ermitteln und einsetzen
                String value;
                // Werte sind belegt
                if ((beginTime != null) && (endTime != null) && !beginTime.after(endTime)) {
                    // Differenz in Stunden ermitteln
                    Money dif = Money.fromDouble((double) Math.abs(endTime.getTime()
                            - beginTime.getTime()) / 3600000.0);
                    // Pause abziehen
                    try {
                        // Begin and end carry today's date, so only same-day spans with begin not
                        // after end produce a value. Example: 8:00 to 16:30 is 30,600,000 ms /
                        // 3,600,000 = 8.5 hours; a pause of 0:30 (fraction 50) leaves 8.00. If the
                        // subtraction throws, the pause is simply not deducted.
                        dif = dif.subtract(pause);
                    } catch (Exception ex) {
                        // bei der Subtraktion ignorieren wir eine mögliche Exception
                    }
                    // Zeit im Format "xx,xx" ausgeben
                    value = Money.formatDefault(dif);
                } // Werte sind nicht belegt
                else {
                    // A missing begin or end, or a begin later than the end, empties the work
                    // time; validateForm then reports it as missing.
                    value = "";
                }
                // Wert in die Zeiterfassungszeile schreiben
                suppressEvents = true;
                // The result is written under suppressEvents, as the other cell rewrites are.
                timesTable.setValueAt(value, 0, 3);
                suppressEvents = false;
                break;

            // Zeiterfassungszeile löschen
            case 12:
                // Clears begin, end and pause only; the work time in column 3 keeps its previous
                // value.
                suppressEvents = true;
                timesTable.setValueAt("", 0, 0);
                timesTable.setValueAt("", 0, 1);
                timesTable.setValueAt("", 0, 2);
                suppressEvents = false;
                break;

            // Id des ausgewählten Zeitkontos ermitteln
            case 21:
                try {
                    String name = CommonUtil.getComboBoxText(timeAccountCombo);
                    // The blank first item added in localizeTexts stands for "no time account" and
                    // maps to timeAccountId 0.
                    if (name.isEmpty()) {
                        timeAccountId = 0;
                    } else {
                        // The account is looked up by its description text. If the lookup throws,
                        // the exception is shown and timeAccountId keeps its previous value.
                        timeAccountId = ZeitKontoDao.findByName(name).getId();
                    }
                } catch (AppException ex) {
                    app.showException(ex);
                }
                break;
        }
    }

    /**
     * Does not show anything itself; it only reports whether the constructor ran to the end.
     */
    @Override
    public boolean display() {
        return initialized;
    }


    /**
     * Felder freigeben bzw. schützen
     *
     * @param yesno
     */
    @Override
    public void setEditable(boolean yesno) {
        // Buttons freischalten
        saveButton.setEnabled(yesno);
        // Textfelder freischalten
        TextFieldHelper.setEditableState(numberField, yesno);
        // Creator and editor are set here and then forced read-only further down, so they can
        // never be edited.
        TextFieldHelper.setEditableState(createdByField, yesno);
        TextFieldHelper.setEditableState(updatedByField, yesno);
        TextFieldHelper.setEditableState(dateField, yesno);
        ComboBoxHelper.setComboBoxEnabled(billingTypeCombo, yesno);
        // The time account combo and its folder button are enabled or disabled together.
        ComboBoxHelper.setComboBoxAndButtonEnabled(timeAccountCombo, folderButton, yesno);
        TextFieldHelper.setEditableState(commentField, yesno);
        // Weekday, creator, editor and status are always read-only, whatever yesno is.
        TextFieldHelper.setEditableState(dateTextField, false);
        TextFieldHelper.setEditableState(travelTimeField, yesno);
        TextFieldHelper.setEditableState(createdByField, false);
        TextFieldHelper.setEditableState(updatedByField, false);
        TextFieldHelper.setEditableState(statusField, false);
    }

    /**
     * Oberfläche aufbauen
     */
    private void buildComponents() {
        // Placeholder texts set in this method are replaced by localizeTexts and applyEntry before
        // the dialog is shown.
        cancelButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        tabs = new JTabbedPane();
        timesTabPanel = new JPanel();
        timesPanel = new JPanel();
        tableScroll = new JScrollPane();
        timesTable = new JTable();
        dateLabel = new JLabel();
        dateField = new JTextField();
        dateTextField = new JTextField();
        travelTimeLabel = new JLabel();
        billingTypeLabel = new JLabel();
        timeAccountLabel = new JLabel();
        commentLabel = new JLabel();
        travelTimeField = new JTextField();
        billingTypeCombo = new JComboBox<>();
        timeAccountCombo = new JComboBox<>();
        folderButton = new JButton();
        commentField = new JTextField();
        masterDataPanel = new JPanel();
        createdLabel = new JLabel();
        creatorLabel = new JLabel();
        createdByField = new JTextField();
        createdAtValue = new JLabel();
        createdTimeValue = new JLabel();
        updatedLabel = new JLabel();
        updatedAtValue = new JLabel();
        updatedTimeValue = new JLabel();
        updatedByCaption = new JLabel();
        updatedByField = new JTextField();
        numberLabel = new JLabel();
        numberField = new JTextField();
        statusLabel = new JLabel();
        statusField = new JTextField();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Icons are loaded from the classpath root. getResource returns null for a missing file,
        // and ImageIcon then throws, so construction fails.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new SecondForwardingListener(this));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new FirstForwardingListener(this));
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new ButtonForwardingListener(this));
        tableScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        tableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        // The model has exactly one row of four empty strings, which is why every access uses row
        // 0 and the String casts hold on an untouched form.
        timesTable.setModel(new DefaultTableModel(new Object[][]{{"", "", "", ""}},
                new String[]{"Beginn", "Ende", "Pause", "Arbeitszeit"}));
        timesTable.setAutoscrolls(false);
        timesTable.setRowHeight(24);
        timesTable.setRowSelectionAllowed(false);
        timesTable.getTableHeader().setResizingAllowed(false);
        // With reordering disabled, view column indices equal model indices, so getValueAt and
        // setValueAt on the table address the intended columns.
        timesTable.getTableHeader().setReorderingAllowed(false);
        tableScroll.setViewportView(timesTable);
        dateLabel.setText("Datum:");
        dateField.setText("jTextField2");
        dateTextField.setText("jTextField3");
        travelTimeLabel.setText("Reisezeit:");
        billingTypeLabel.setText("Fakturatyp:");
        timeAccountLabel.setText("Zeitkonto:");
        commentLabel.setText("Kommentar:");
        travelTimeField.setText("jTextField4");
        // These items are replaced in localizeTexts by translated ones in the same order.
        billingTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Standard", "Keine Faktura", "Frontoffice", "Backoffice",
                "Festpreis"}));
        // Placeholder items, removed again in localizeTexts.
        timeAccountCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        folderButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        folderButton.setText("2");
        folderButton.addActionListener(new ThirdForwardingListener(this));
        commentField.setText("jTextField5");
        // Time tab layout, top to bottom: date with weekday, the one-row table fixed at 68 pixels
        // high, travel time, billing type, time account with folder button, and comment.
        GroupLayout layout = new GroupLayout(timesPanel);
        timesPanel.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 633, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup().addComponent(dateLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(dateField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(dateTextField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(billingTypeLabel).addComponent(travelTimeLabel)
                .addComponent(timeAccountLabel).addComponent(commentLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(timeAccountCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(folderButton))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(travelTimeField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addComponent(billingTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)).addComponent(commentField)))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(dateLabel)
                .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(dateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(travelTimeLabel)
                .addComponent(travelTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(billingTypeLabel)
                .addComponent(billingTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(timeAccountLabel)
                .addComponent(timeAccountCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(folderButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(commentLabel)
                .addComponent(commentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(75, Short.MAX_VALUE)));
        // The time tab panel only wraps timesPanel and lets it fill the tab.
        GroupLayout layout1 = new GroupLayout(timesTabPanel);
        timesTabPanel.setLayout(layout1);
        layout1.setHorizontalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(timesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout1.setVerticalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(timesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Becomes tab index 0, which localizeTexts retitles.
        tabs.addTab("Zeitangaben", timesTabPanel);
        createdLabel.setText("createdt:");
        creatorLabel.setText("Ersteller:");
        createdByField.setText("jTextField6");
        createdAtValue.setText("jLabel101");
        createdTimeValue.setText("jLabel102");
        updatedLabel.setText("updatedt:");
        updatedAtValue.setText("jLabel103");
        updatedTimeValue.setText("jLabel104");
        updatedByCaption.setText("Letzter Bearbeiter:");
        updatedByField.setText("jTextField7");
        numberLabel.setText("Nummer:");
        numberField.setText("jTextField1");
        statusLabel.setText("Status:");
        statusField.setText("jTextField8");
        // Master-data layout: a column of right-aligned labels beside the values for creation
        // stamp, creator, update stamp, editor, number and status.
        GroupLayout layout2 = new GroupLayout(masterDataPanel);
        masterDataPanel.setLayout(layout2);
        layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup().addContainerGap()
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(statusLabel).addComponent(numberLabel)
                .addComponent(creatorLabel).addComponent(createdLabel).addComponent(updatedLabel).addComponent(updatedByCaption))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(createdByField).addComponent(updatedByField)
                .addGroup(layout2.createSequentialGroup()
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup().addComponent(createdAtValue).addGap(18, 18, 18).addComponent(createdTimeValue))
                .addGroup(layout2.createSequentialGroup().addComponent(updatedAtValue).addGap(18, 18, 18).addComponent(updatedTimeValue))
                .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)).addGap(0, 333, Short.MAX_VALUE)).addComponent(statusField)).addContainerGap()));
        layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup().addContainerGap()
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(createdLabel).addComponent(createdAtValue)
                .addComponent(createdTimeValue)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(creatorLabel)
                .addComponent(createdByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(updatedLabel).addComponent(updatedAtValue)
                .addComponent(updatedTimeValue)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(updatedByCaption)
                .addComponent(updatedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(numberLabel)
                .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusLabel)
                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(0, 132, Short.MAX_VALUE)));
        // Becomes tab index 1, which localizeTexts retitles.
        tabs.addTab("Stammdaten", masterDataPanel);
        // Content pane: tabs above a button row with Edit on the left and Save and Cancel on the
        // right.
        GroupLayout layout3 = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout3);
        layout3.setHorizontalGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tabs)
                .addGroup(GroupLayout.Alignment.TRAILING,
                layout3.createSequentialGroup().addContainerGap().addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()));
        layout3.setVerticalGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout3.createSequentialGroup().addComponent(tabs)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout3.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton)
                .addComponent(editButton)).addContainerGap()));
        // Packing here gives the dialog its size before the constructor centres it.
        pack();
    }

    /**
     * Beginn-Uhrzeit ermitteln
     *
     * @return
     */
    private Date parseBeginTime() {
        // Reads column 0 and returns null for anything parseDateTime cannot read, including an
        // empty cell.
        String beginTime = ((String) timesTable.getValueAt(0, 0));
        return parseDateTime(beginTime);
    }

    /**
     * End-Uhrzeit ermitteln
     *
     * @return
     */
    private Date parseEndTime() {
        String endTime = ((String) timesTable.getValueAt(0, 1));
        return parseDateTime(endTime);
    }

    /**
     * Pause ermitteln
     *
     * @return
     */
    private Money parsePauseDuration() {
        // Converts an hours:minutes pause into hours with a hundredths fraction, e.g. "0:45" gives
        // units 0 and fraction 75. Any failure returns a zero value, which handleAction treats as
        // "not in clock form".
        Money value = new Money();
        String time = ((String) timesTable.getValueAt(0, 2));
        String[] pause = time.split(":");
        // Exactly one colon is required; split drops trailing empty parts, so "1:" also yields one
        // element and returns zero.
        if (pause.length != 2) {
            return value;
        } else {
            try {
                // Zahlenwerte aus den Strings ermitteln
                int beginHours = Integer.parseInt(pause[0]);
                int beginMinutes = Integer.parseInt(pause[1]);
                // Minutes are scaled to hundredths of an hour before the range checks run.
                int endFraction = beginMinutes * 100 / 60;
                // Plausibilität der Uhrzeit prüfen
                if (beginHours > 23) {
                    return value;
                }
                if (beginMinutes > 99) {
                    return value;
                }
                // Wert zurückgeben
                value.setUnits(beginHours);
                value.setFraction(endFraction);
                return value;
            } catch (Exception ex) {
                return value;
            }
        }
    }

    /**
     * Zahl formatieren: evtl. mit führender Null
     *
     * @param number Zu formatierende Zahl
     * @return
     */
    private String formatTwoDigits(int number) {
        String result;

        // Pads single digits with a leading zero, e.g. 5 → "05" and 30 → "30", so the rewritten
        // time cells always show two minute digits.
        if (number < 10) {
            result = "0" + number;
        } else {
            result = "" + number;
        }

        return result;
    }

    /**
     * Uhrzeit mit dem heutigen Datum versehen
     *
     * @param timestamp
     * @return
     */
    private Date parseDateTime(String timestamp) {
        // Heutiges Datum voranstellen
        timestamp = DateUtils.todayString() + " " + timestamp;
        // Format für den Datum-Uhrzeit-String festlegen
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
        // The time is prefixed with today's date and parsed with "dd.MM.yyyy HH:mm", so the prefix
        // must match the day part of that pattern. SimpleDateFormat is lenient by default and
        // DateFormat.parse ignores trailing text. An empty or malformed time throws
        // ParseException, which returns null.
        try {
            // Zeit verarbeiten
            return df.parse(timestamp);
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * Datensatz über die Satzfunktionen verarbeiten und bei Erfolg den Dialog verlassen
     */
    private void confirmClose() {
        // Sanduhr einblenden
        app.showWaitCursor(this);
        // RecordActions.save decides success. On true the callback receives the record and the
        // dialog is hidden, not disposed here; on false it stays open. The wait cursor is reset in
        // both cases.
        if (RecordActions.save(app, this, actionHandler, entry, module, editButton)) {
            this.callback.onResult(entry);
            // Dialog verlassen
            setVisible(false);
        }
        app.resetCursor(this);
    }

    // Zeitkonten zur Auswahl anzeigen

    final void onFolderClicked(java.awt.event.ActionEvent evt) {
        // Opens the time account list in an EntryEditDialog, with a BookingLoadCallback that is
        // given this dialog. The list uses the dialog as its selection handler.
        TimeAccountPanel2 accountPanel = new TimeAccountPanel2(app);
        // The time account list opens in single selection mode, in a dialog 650 pixels wide.
        accountPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(app, accountPanel, new BookingLoadCallback(this));
        accountPanel.setSelectionHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        // Hauptfenster neu aufbauen
        repaint();
    }

    private JButton folderButton;
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JComboBox billingTypeCombo;
    /**
     * Package-private, unlike most components, so other classes in this package can reach the
     * combo directly.
     */
    JComboBox timeAccountCombo;
    private JLabel createdLabel;
    private JLabel creatorLabel;
    private JLabel createdAtValue;
    private JLabel createdTimeValue;
    private JLabel updatedAtValue;
    private JLabel updatedTimeValue;
    private JLabel updatedByCaption;
    private JLabel statusLabel;
    private JLabel updatedLabel;
    private JLabel dateLabel;
    private JLabel travelTimeLabel;
    private JLabel billingTypeLabel;
    private JLabel timeAccountLabel;
    private JLabel numberLabel;
    private JLabel commentLabel;
    private JPanel timesPanel;
    private JPanel masterDataPanel;
    private JPanel timesTabPanel;
    private JScrollPane tableScroll;
    /**
     * Package-private, like the time account combo.
     */
    JTabbedPane tabs;
    private JTable timesTable;
    private JTextField numberField;
    private JTextField dateField;
    private JTextField dateTextField;
    private JTextField travelTimeField;
    private JTextField commentField;
    private JTextField createdByField;
    private JTextField updatedByField;
    private JTextField statusField;

    
    /**
     * Timestamps in die Oberfläche schreiben
     */
    private void updateTimestamps() {
        // Zeitstempel in die Oberfläche schreiben
        createdAtValue.setText(DateUtils.formatDatePattern(app, createdAt));
        // The date part uses DateUtils and the time part the application's time format. It is
        // called from localizeTexts and applyEntry, not after a save.
        createdTimeValue.setText(DateFormats.formatWithPattern(app.getTimeFormat(), createdAt));
        updatedAtValue.setText(DateUtils.formatDatePattern(app, updatedAt));
        updatedTimeValue.setText(DateFormats.formatWithPattern(app.getTimeFormat(), updatedAt));
    }

    /**
     * Eventhandler für den ABBRECHEN-Button
     */
    final void onCancel(java.awt.event.ActionEvent evt) {
        // The dialog hides only when clearTransaction returns true; otherwise it stays open.
        if (RecordActions.clearTransaction(app, this, actionHandler, entry)) {
            // Dialog verlassen
            setVisible(false);
        }
    }

    /**
     * Eventhandler für den ÄNDERN-Button
     */
    final void onEdit(java.awt.event.ActionEvent evt) {
        // Passes the same handler, record and edit button that the constructor passed to
        // RecordActions.loadRecord.
        RecordActions.update(app, this, actionHandler, entry, module, editButton);
    }

    /**
     * Eventhandler für den SPEICHERN-Button
     */
    final void onSave(java.awt.event.ActionEvent evt) {
        // Speichern und verlassen
        confirmClose();
    }
}
