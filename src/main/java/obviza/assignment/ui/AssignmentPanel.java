/*
 * Shows one assignment result, a TaskResult row, as a two-column Swing form and moves its values
 * between the row and the text fields. The constructor builds the components, translates the
 * captions, sets length limits, binds the fields to the TabPanel through FilterBinder and then
 * calls loadEntity. Later, checkInput validates the number and saveToEntity copies the field text
 * back onto a row. Between these calls the panel keeps shared state: the held row in taskResult,
 * the created and changed timestamps, and the set and user ids in taskSetId and groupId, which
 * loadEntity reads and saveToEntity writes back. onRelease and onWithdrawRelease pass the held row
 * to TestStatus and reload the form from it, the second only after a confirmation.
 * openExamineeChooser and openTaskSetChooser open a single-selection dialog listing users or task
 * sets.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Translator.Messages;
import obviza.dictionary.TaskResult;
import obviza.settings2.NumberGenerator;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;
import obviza.user.form.UserPanel;
import obviza.answer.ui2.DictSetPanel;

/**
 * Form panel that also acts as a Lifecycle and TabHost; display reports through ready whether the
 * constructor has run to its end.
 */
public class AssignmentPanel extends JPanel implements Lifecycle, TabHost {
    /**
     * Static, so one value is shared by every panel; each construction overwrites it with the
     * translation of the key "allgemein", so it follows the language that was active at the latest
     * construction.
     */
    public static String defaultCategory;
    /**
     * Application state used for translations, date and time formats, the profile and showing
     * exceptions; the constructor assigns it after initComponents and before initLabelsAndFields,
     * which already needs it.
     */
    AppState context;
    /**
     * Key handed to NumberGenerator.nextObjectNumber for a new row's number and to
     * Database.isNumberTaken when checking that number, so generation and the uniqueness check
     * work within the same key.
     */
    private String key;
    /**
     * TabPanel that registerFields binds the text components to through FilterBinder.
     */
    private TabPanel actions;
    /**
     * Row currently shown; the constructor casts the given DataRow to it, which throws
     * ClassCastException for any other row type. saveToEntity replaces it with the row it fills,
     * and checkInput, onRelease and onWithdrawRelease act on whichever row it holds at that
     * moment.
     */
    private TaskResult taskResult;
    /**
     * Shown in the created labels by updateDates; it starts at construction time, is replaced by
     * the row's created timestamp when a stored row loads, and is what saveToEntity writes as the
     * created value.
     */
    private Timestamp createdAt;
    /**
     * Shown in the changed labels; equal to createdAt at construction and set to the row's updated
     * timestamp on load. saveToEntity does not read it.
     */
    private Timestamp changedAt;

    /**
     * Stays false until the last line of the constructor, so display returns false while the panel
     * is still being built.
     */
    boolean ready = false;
    /**
     * Package-private, so other classes in this package can read or set it; in this file only
     * loadEntity assigns taskSetId and groupId, and only for stored rows.
     */
    int taskSetId;
    int groupId;
    private javax.swing.ButtonGroup choiceGroup;
    private javax.swing.ButtonGroup modeGroup;
    /**
     * Created with the designer text "1", which initLabelsAndFields clears so the button shows
     * only its icon; setEditable enables or disables it together with the form.
     */
    private JButton examineeSearchButton;
    /**
     * For a stored row, loadEntity enables it only when the progress status is 0; the constructor
     * disables it for a new row.
     */
    private JButton releaseButton;
    /**
     * Uses the same folder icon as examineeSearchButton; its designer text "3" is cleared in
     * initLabelsAndFields, and its enabled state follows the flag given to setEditable.
     */
    private JButton folderButton;
    /**
     * For a stored row, loadEntity enables it only when the progress status is above 0; its text
     * is a single space, so only the centred icon shows.
     */
    private JButton cancelButton;
    private JLabel createdLabel;
    private JLabel subcategoryLabel;
    /**
     * These four labels carry values, not captions: updateDates writes the created and changed
     * date and time into them from createdAt and changedAt.
     */
    private JLabel createdDateLabel;
    private JLabel createdTimeLabel;
    private JLabel changedDateLabel;
    private JLabel changedTimeLabel;
    private JLabel descriptionLabel;
    private JLabel examineeNumberLabel;
    private JLabel salutationLabel;
    private JLabel name1Label;
    private JLabel name2Label;
    private JLabel name3Label;
    private JLabel groupLabel;
    private JLabel displayNameLabel;
    private JLabel loginNameLabel;
    private JLabel changedLabel;
    private JLabel minutesLabel;
    private JLabel createdAtLabel;
    private JLabel releasedAtLabel;
    private JLabel startedAtLabel;
    private JLabel finishedAtLabel;
    private JLabel durationLabel;
    private JLabel statusLabel;
    private JLabel ratedAtLabel;
    private JLabel numberLabel;
    private JLabel nameLabel;
    private JLabel creatorLabel;
    private JLabel lastEditorLabel;
    private JLabel setNameLabel;
    private JLabel setNumberLabel;
    private JLabel categoryLabel;
    private JPanel masterDataPanel;
    private JPanel taskSetPanel;
    private JPanel examineePanel;
    /**
     * Holds leftPanel and rightPanel in a one-row, two-column GridLayout, so both halves always
     * get equal width.
     */
    private JPanel columnsPanel;
    private JPanel historyPanel;
    private JPanel rightPanel;
    private JPanel leftPanel;
    private JScrollPane descriptionScroll;
    /**
     * Limited to 3000 characters; together with numberField and nameField it is one of only three
     * text components that setEditable can make editable.
     */
    JTextArea descriptionArea;
    /**
     * The one field that checkInput requires. A new row gets its value from NumberGenerator in
     * loadEntity, and the value must not already be taken under the same key.
     */
    private JTextField numberField;
    /**
     * Examinee fields: loadEntity fills them from the row's user values and setEditable always
     * makes them read-only, yet saveToEntity copies their text back, so the loaded values
     * round-trip unchanged.
     */
    JTextField anredeField;
    JTextField name1Field;
    JTextField name2Field;
    JTextField name3Field;
    JTextField groupField;
    JTextField displayNameField;
    JTextField loginNameField;
    /**
     * History fields are display only: loadEntity fills them, setEditable keeps them read-only and
     * saveToEntity never reads them, so status, dates and duration are not written back from the
     * form.
     */
    private JTextField createdAtDateField;
    private JTextField createdAtTimeField;
    private JTextField nameField;
    private JTextField releasedAtDateField;
    private JTextField releasedAtTimeField;
    private JTextField startedAtDateField;
    private JTextField startedAtTimeField;
    private JTextField finishedAtDateField;
    private JTextField finishedAtTimeField;
    private JTextField durationField;
    private JTextField statusField;
    private JTextField ratedAtDateField;
    private JTextField ratedAtTimeField;
    private JTextField creatorField;
    private JTextField lastEditorField;
    /**
     * Task set fields, package-private and always read-only; loadEntity fills them from the row's
     * set values and saveToEntity copies them back.
     */
    JTextField setNameField;
    JTextField setNumberField;
    JTextField categoryField;
    JTextField subcategoryField;
    JTextField examineeNumberField;
  
  public AssignmentPanel(AppState context, String key, TabPanel actions, DataRow row) {
    // Must come first, because every later step dereferences components that initComponents
    // creates; it does not use context, which is why context can be assigned after it.
    initComponents();

		this.context = context;
		this.key = key;
		this.actions = actions;
		// Kept as the typed row so that loadEntity, checkInput and the status actions can call
		// TaskResult getters without casting again.
		this.taskResult = (TaskResult) row;

    // Needs context, so it runs after the fields are assigned; it also clears every designer
    // placeholder text before loadEntity fills the fields.
    initLabelsAndFields();

    registerFields();
    
		// Order matters: setEditable enables all four buttons, and loadEntity below narrows
		// release and cancel by progress status. For a new row (id 0) loadEntity returns early, so
		// both buttons are disabled here until the row is stored.
		setEditable(true);
		loadEntity(row);
		if(row.getId() == 0) {
			releaseButton.setEnabled(false);
			cancelButton.setEnabled(false);
		}
    
		// Set last; if any earlier step throws, construction fails and no panel with ready set to
		// true exists.
		ready = true;
  }
  
  private void initLabelsAndFields() {
    defaultCategory = context.translate("allgemein");
    
		// masterdata panel
		((TitledBorder)masterDataPanel.getBorder()).setTitle(context.translate("stammdaten"));
		createdLabel.setText(context.translate("createdt") + ":");
		changedLabel.setText(context.translate("geaendert") + ":");
		numberLabel.setText(context.translate("nummer") + ":");
		nameLabel.setText(Messages.translate("bezeichnung") + ":");
		creatorLabel.setText(Messages.translate("ersteller") + ":");
		lastEditorLabel.setText(Messages.translate("letzter_bearbeiter") + ":");

		// taskSet panel
		((TitledBorder)taskSetPanel.getBorder()).setTitle(Messages.translate("aufgabenset"));
    setNameLabel.setText(Messages.translate("bezeichnung") + ":");
    setNumberLabel.setText(Messages.translate("nummer") + ":");
    categoryLabel.setText(Messages.translate("kategorie") + ":");
    subcategoryLabel.setText(Messages.translate("subkategorie") + ":");
    descriptionLabel.setText(Messages.translate("beschreibung") + ":");
		
		// examinee panel
		((TitledBorder)examineePanel.getBorder()).setTitle(Messages.translate("pruefling"));
		examineeNumberLabel.setText(Messages.translate("nummer") + ":");
		salutationLabel.setText(Messages.translate("anrede") + ":");
		name1Label.setText(Messages.translate("name1") + ":");
		name2Label.setText(Messages.translate("name2") + ":");
		name3Label.setText(Messages.translate("name3") + ":");
		groupLabel.setText(Messages.translate("gruppe") + ":");
		displayNameLabel.setText(Messages.translate("anzeigename") + ":");
		loginNameLabel.setText(Messages.translate("loginname") + ":");
		
		// history panel
		((TitledBorder)historyPanel.getBorder()).setTitle(Messages.translate("verlauf"));
    statusLabel.setText(Messages.translate("status") + ":");
    createdAtLabel.setText(Messages.translate("erstellt_am") + ":");
    releasedAtLabel.setText(Messages.translate("freigegeben_am") + ":");
    releaseButton.setText(Messages.translate("freigeben"));
    startedAtLabel.setText(Messages.translate("angefangen_am") + ":");
    finishedAtLabel.setText(Messages.translate("abgeschlossen_am") + ":");
    durationLabel.setText(Messages.translate("dauer") + ":");
    minutesLabel.setText(Messages.translate("minuten"));
    ratedAtLabel.setText(Messages.translate("bewertet_am") + ":");
    
    // Both timestamps start as the same instant, so a new row shows equal created and changed
    // values; loadEntity replaces them for a stored row.
    createdAt = new Timestamp(System.currentTimeMillis());
    changedAt = createdAt;
    updateDates();
    
    // TEXT MAX
    TextFieldHelper.setMaxLength(numberField, 100);
    TextFieldHelper.setMaxLength(creatorField, 100);
    TextFieldHelper.setMaxLength(lastEditorField, 100);
    TextFieldHelper.setMaxLength(nameField, 100);
    TextFieldHelper.setMaxLength(examineeNumberField, 100);
    TextFieldHelper.setMaxLength(anredeField, 50);
    TextFieldHelper.setMaxLength(name1Field, 100);
    TextFieldHelper.setMaxLength(name2Field, 100);
    TextFieldHelper.setMaxLength(name3Field, 100);
    TextFieldHelper.setMaxLength(groupField, 100);
    TextFieldHelper.setMaxLength(displayNameField, 100);
    TextFieldHelper.setMaxLength(loginNameField, 100);
    
    TextFieldHelper.setMaxLength(setNumberField, 100);
    TextFieldHelper.setMaxLength(setNameField, 100);
    TextFieldHelper.setMaxLength(categoryField, 100);
    TextFieldHelper.setMaxLength(subcategoryField, 100);
    TextAreaHelper.setMaxLength(descriptionArea, 3000);
    
    // TEXT INIT
		numberField.setText("");
		creatorField.setText("");
		lastEditorField.setText("");
		nameField.setText("");
		examineeNumberField.setText("");
		anredeField.setText("");
		name1Field.setText("");
		name2Field.setText("");
		name3Field.setText("");
		groupField.setText("");
		displayNameField.setText("");
		loginNameField.setText("");
		setNumberField.setText("");
		setNameField.setText("");
		categoryField.setText("");
		subcategoryField.setText("");
		descriptionArea.setText("");
		statusField.setText("");
    createdAtDateField.setText("");
		createdAtTimeField.setText("");
    releasedAtDateField.setText("");
		releasedAtTimeField.setText("");
    startedAtDateField.setText("");
		startedAtTimeField.setText("");
    finishedAtDateField.setText("");
		finishedAtTimeField.setText("");
    durationField.setText("");
    ratedAtDateField.setText("");
		ratedAtTimeField.setText("");
		
    // LOOK & FEEL
    ComponentStyler.setDefaultCursor(numberField);
    ComponentStyler.setDefaultCursor(creatorField);
    ComponentStyler.setDefaultCursor(lastEditorField);
    ComponentStyler.setDefaultCursor(nameField);
    ComponentStyler.setDefaultCursor(examineeNumberField);
    ComponentStyler.setDefaultCursor(anredeField);
    ComponentStyler.setDefaultCursor(name1Field);
    ComponentStyler.setDefaultCursor(name2Field);
    ComponentStyler.setDefaultCursor(name3Field);
    ComponentStyler.setDefaultCursor(groupField);
    ComponentStyler.setDefaultCursor(displayNameField);
    ComponentStyler.setDefaultCursor(loginNameField);
    ComponentStyler.setDefaultCursor(setNumberField);
    ComponentStyler.setDefaultCursor(setNameField);
    ComponentStyler.setDefaultCursor(categoryField);
    ComponentStyler.setDefaultCursor(subcategoryField);
    ComponentStyler.setDefaultCursor(descriptionArea);
    ComponentStyler.setDefaultCursor(statusField);
    ComponentStyler.setDefaultCursor(createdAtDateField);
    ComponentStyler.setDefaultCursor(createdAtTimeField);
    ComponentStyler.setDefaultCursor(releasedAtDateField);
    ComponentStyler.setDefaultCursor(releasedAtTimeField);
    ComponentStyler.setDefaultCursor(startedAtDateField);
    ComponentStyler.setDefaultCursor(startedAtTimeField);
    ComponentStyler.setDefaultCursor(finishedAtDateField);
    ComponentStyler.setDefaultCursor(finishedAtTimeField);
    ComponentStyler.setDefaultCursor(durationField);
    ComponentStyler.setDefaultCursor(ratedAtDateField);
    ComponentStyler.setDefaultCursor(ratedAtTimeField);
    
    // Both folder buttons use style variant 1 and lose their designer texts "1" and "3";
    // releaseButton keeps the translated text set above and cancelButton keeps its single space.
    ComponentStyler.applyButtonStyleVariant(examineeSearchButton, 1);
    examineeSearchButton.setText("");
    ComponentStyler.applyButtonStyleVariant(folderButton, 1);
    folderButton.setText("");
    
  }

	/**
	 * Fills the form from a row. For id 0 it only requests the next object number for key and
	 * returns, leaving the fields, dates and buttons as they are; on AppException the error is
	 * shown and the number field is not changed. For a stored row it copies every value, formats
	 * five dates and sets the release and cancel buttons.
	 */
	public void loadEntity(DataRow row) {
    if(row.getId() == 0) {
			try {
        numberField.setText(NumberGenerator.nextObjectNumber(key));
      } catch (AppException ex) {
        context.showException(ex);
			}
      return;
    }

    // The timestamps and the progress status below come from taskResult, the held row, while the
    // field values come from the row passed in; the constructor and both status actions pass
    // taskResult itself, so in those calls the two are the same object.
    createdAt = taskResult.getCreatedTimestamp();
    changedAt = taskResult.getUpdatedTimestamp();
    // Rewrites the four created and changed labels from the row's timestamps.
    updateDates();
    
    // Throws ClassCastException for a row that is not a TaskResult.
    TaskResult row1 = (TaskResult)row;
    numberField.setText(row1.getObjectNumber());
    nameField.setText(row1.getDescription());
    creatorField.setText(row1.getCreatedBy());
    lastEditorField.setText(row1.getUpdatedBy());
    examineeNumberField.setText(row1.getUserNumber());
    anredeField.setText(row1.getUserSalutation());
    name1Field.setText(row1.getUserName1());
    name2Field.setText(row1.getUserName2());
    name3Field.setText(row1.getUserName3());
    groupField.setText(row1.getUserGroup());
    displayNameField.setText(row1.getDisplayName());
    loginNameField.setText(row1.getLoginName());
    setNumberField.setText(row1.getSetNumber());
    setNameField.setText(row1.getSetName());
    categoryField.setText(row1.getSetCategory());
    subcategoryField.setText(row1.getSetSubcategory());
    descriptionArea.setText(row1.getSetDescription());
    // taskSetId holds the row's set id and groupId its user id. getTaskSetId exposes the set id, and
    // saveToEntity writes both back.
    taskSetId = row1.getSetId();
    groupId = row1.getUserId();
    statusField.setText(row1.getProgressStatusText());
		// Each of the five dates is split across two fields: the date through the context's date
		// pattern and the time through context.getTimeFormat(). The single variable d is reused in
		// turn for created, released, started, finished and rated.
		Date d = row1.getCreated();
    createdAtDateField.setText(DateUtils.formatDatePattern(context, d));
		createdAtTimeField.setText(DateFormats.formatWithPattern(context.getTimeFormat(), d));
		d = row1.getProgressReleased();
    releasedAtDateField.setText(DateUtils.formatDatePattern(context, d));
		releasedAtTimeField.setText(DateFormats.formatWithPattern(context.getTimeFormat(), d));
		d = row1.getProgressStarted();
    startedAtDateField.setText(DateUtils.formatDatePattern(context, d));
		startedAtTimeField.setText(DateFormats.formatWithPattern(context.getTimeFormat(), d));
		d = row1.getProgressFinished();
    finishedAtDateField.setText(DateUtils.formatDatePattern(context, d));
		finishedAtTimeField.setText(DateFormats.formatWithPattern(context.getTimeFormat(), d));
    durationField.setText(row1.getProgressDuration());
		d = row1.getRated();
    ratedAtDateField.setText(DateUtils.formatDatePattern(context, d));
		ratedAtTimeField.setText(DateFormats.formatWithPattern(context.getTimeFormat(), d));

    // The status decides both buttons: with 0, release is on and cancel off; with 2, release is
    // off and cancel on; a negative status turns both off.
    if(taskResult.getProgressStatus() == 0) releaseButton.setEnabled(true); else releaseButton.setEnabled(false);
    if(taskResult.getProgressStatus() > 0) cancelButton.setEnabled(true); else cancelButton.setEnabled(false);
	}

	/**
	 * Copies the form onto row and makes it the held row. The timestamps come from createdAt and
	 * the clock rather than from the date fields, and status, history dates and duration are not
	 * written.
	 */
	public void saveToEntity(DataRow row) {
    taskResult = (TaskResult)row;
    TaskResult row1 = taskResult;

		// For a stored row this is the created timestamp read at load time; for a new row it is
		// the instant the panel was built.
		row1.setCreated(createdAt);
		// A new row gets an updated value equal to its created value; a stored row gets the
		// current time, so each save moves its changed timestamp forward.
		if(row1.getId()== 0) {
  		row1.setUpdated(createdAt);
			row1.setUserId(context.getProfile().getProfileNumber());
      row1.setSetId(context.getProfile().getProfileNumber());
    } else {
      row1.setUpdated(new Timestamp(System.currentTimeMillis()));
			row1.setSetId(context.getProfile().getProfileNumber());
    }
    // Every text field is copied back, editable or not, so read-only values filled by loadEntity
    // are saved as loaded. For a new row the examinee and task set values are whatever the fields
    // hold, which is empty after initLabelsAndFields unless something changed them.
    row1.setObjectNumber(numberField.getText());
    row1.setCreatedBy(creatorField.getText());
    row1.setUpdatedBy(lastEditorField.getText());
    row1.setDescription(nameField.getText());
    row1.setUserNumber(examineeNumberField.getText());
    row1.setUserSalutation(anredeField.getText());
    row1.setUserName1(name1Field.getText());
    row1.setUserName2(name2Field.getText());
    row1.setUserName3(name3Field.getText());
    row1.setUserGroup(groupField.getText());
    row1.setDisplayName(displayNameField.getText());
    row1.setLoginName(loginNameField.getText());
    row1.setSetNumber(setNumberField.getText());
    row1.setSetName(setNameField.getText());
    row1.setSetCategory(categoryField.getText());
    row1.setSetSubcategory(subcategoryField.getText());
    row1.setSetDescription(descriptionArea.getText());
    // taskSetId and groupId carry the ids read by loadEntity. They are written back here so a save
    // keeps the row's set and user links.
    row1.setSetId(taskSetId);
    row1.setUserId(groupId);
	}
	
	/**
	 * Returns true only when no check fails. checkFilled records a missing number, the uniqueness
	 * lookup runs even then, and all collected errors are shown together at the end.
	 */
	public boolean checkInput() {
		FormValidator v = new FormValidator(context);
		
		v.checkFilled(numberField, context.translate("nummer"));

		try {
			// Passes key, the entered number and the held row's id, which is 0 for a row not yet
			// stored; a true result adds a duplicate error to the validator.
			if(Database.isNumberTaken(key, numberField.getText(), taskResult.getId())) {
				v.addDuplicateError();
			}
		} catch (AppException ex) {
			// If the lookup fails, the error is shown and the number is rejected.
			context.showException(ex);
			return false;
		}

		// For example, an empty number that the lookup also reports as taken produces two errors,
		// both shown in one call, and the method returns false.
		if(v.hasErrors()) {
			v.showErrors();
			return false;
		}

		return true;
	}

	/**
	 * Binds seventeen text components to the TabPanel, each with flag 0: the four master data
	 * fields, the eight examinee fields, the four task set fields and the description area. Status
	 * and history fields are not bound.
	 */
	private void registerFields() {
		TabPanel panel = actions;
		FilterBinder.bind(panel, numberField, 0);
		FilterBinder.bind(panel, creatorField, 0);
		FilterBinder.bind(panel, lastEditorField, 0);
		FilterBinder.bind(panel, nameField, 0);
		FilterBinder.bind(panel, examineeNumberField, 0);
		FilterBinder.bind(panel, anredeField, 0);
		FilterBinder.bind(panel, name1Field, 0);
		FilterBinder.bind(panel, name2Field, 0);
		FilterBinder.bind(panel, name3Field, 0);
		FilterBinder.bind(panel, groupField, 0);
		FilterBinder.bind(panel, displayNameField, 0);
		FilterBinder.bind(panel, loginNameField, 0);
		FilterBinder.bind(panel, setNumberField, 0);
		FilterBinder.bind(panel, setNameField, 0);
		FilterBinder.bind(panel, categoryField, 0);
		FilterBinder.bind(panel, subcategoryField, 0);
		FilterBinder.bind(panel, descriptionArea, 0);
	}

	@Override
	public void handleAction(int component) {
	}

	/**
	 * Only numberField, nameField and descriptionArea follow the flag; every other text component
	 * is made read-only on each call. The four buttons follow the flag directly.
	 */
	public void setEditable(boolean editable) {
		TextFieldHelper.setEditableState(numberField, editable);
		TextFieldHelper.setEditableState(creatorField, false);
		TextFieldHelper.setEditableState(lastEditorField, false);
		TextFieldHelper.setEditableState(nameField, editable);
		TextFieldHelper.setEditableState(examineeNumberField, false);
		TextFieldHelper.setEditableState(anredeField, false);
		TextFieldHelper.setEditableState(name1Field, false);
		TextFieldHelper.setEditableState(name2Field, false);
		TextFieldHelper.setEditableState(name3Field, false);
		TextFieldHelper.setEditableState(groupField, false);
		TextFieldHelper.setEditableState(displayNameField, false);
		TextFieldHelper.setEditableState(loginNameField, false);
		TextFieldHelper.setEditableState(setNumberField, false);
		TextFieldHelper.setEditableState(setNameField, false);
		TextFieldHelper.setEditableState(categoryField, false);
		TextFieldHelper.setEditableState(subcategoryField, false);
		TextAreaHelper.setEditableState(descriptionArea, editable);
		TextFieldHelper.setEditableState(statusField, false);
		TextFieldHelper.setEditableState(createdAtDateField, false);
		TextFieldHelper.setEditableState(createdAtTimeField, false);
		TextFieldHelper.setEditableState(releasedAtDateField, false);
		TextFieldHelper.setEditableState(releasedAtTimeField, false);
		TextFieldHelper.setEditableState(startedAtDateField, false);
		TextFieldHelper.setEditableState(startedAtTimeField, false);
		TextFieldHelper.setEditableState(finishedAtDateField, false);
		TextFieldHelper.setEditableState(finishedAtTimeField, false);
		TextFieldHelper.setEditableState(durationField, false);
		TextFieldHelper.setEditableState(ratedAtDateField, false);
		TextFieldHelper.setEditableState(ratedAtTimeField, false);
    
		folderButton.setEnabled(editable);
    examineeSearchButton.setEnabled(editable);
    releaseButton.setEnabled(editable);
    cancelButton.setEnabled(editable);
	}

  //GEN-BEGIN:initComponents
  private void initComponents() {

    choiceGroup = new javax.swing.ButtonGroup();
    modeGroup = new javax.swing.ButtonGroup();
    columnsPanel = new JPanel();
    leftPanel = new JPanel();
    masterDataPanel = new JPanel();
    createdLabel = new JLabel();
    changedLabel = new JLabel();
    numberLabel = new JLabel();
    createdDateLabel = new JLabel();
    createdTimeLabel = new JLabel();
    changedDateLabel = new JLabel();
    changedTimeLabel = new JLabel();
    numberField = new JTextField();
    nameLabel = new JLabel();
    nameField = new JTextField();
    creatorLabel = new JLabel();
    creatorField = new JTextField();
    lastEditorLabel = new JLabel();
    lastEditorField = new JTextField();
    taskSetPanel = new JPanel();
    setNameLabel = new JLabel();
    setNameField = new JTextField();
    setNumberField = new JTextField();
    setNumberLabel = new JLabel();
    categoryLabel = new JLabel();
    categoryField = new JTextField();
    subcategoryLabel = new JLabel();
    subcategoryField = new JTextField();
    descriptionLabel = new JLabel();
    descriptionScroll = new javax.swing.JScrollPane();
    descriptionArea = new javax.swing.JTextArea();
    folderButton = new JButton();
    rightPanel = new JPanel();
    examineePanel = new JPanel();
    examineeNumberLabel = new JLabel();
    examineeNumberField = new JTextField();
    examineeSearchButton = new JButton();
    salutationLabel = new JLabel();
    anredeField = new JTextField();
    name1Label = new JLabel();
    name2Label = new JLabel();
    name3Label = new JLabel();
    groupLabel = new JLabel();
    displayNameLabel = new JLabel();
    loginNameLabel = new JLabel();
    name1Field = new JTextField();
    name2Field = new JTextField();
    name3Field = new JTextField();
    groupField = new JTextField();
    displayNameField = new JTextField();
    loginNameField = new JTextField();
    historyPanel = new JPanel();
    createdAtLabel = new JLabel();
    createdAtDateField = new JTextField();
    createdAtTimeField = new JTextField();
    releasedAtLabel = new JLabel();
    releasedAtDateField = new JTextField();
    releasedAtTimeField = new JTextField();
    startedAtLabel = new JLabel();
    startedAtDateField = new JTextField();
    startedAtTimeField = new JTextField();
    finishedAtLabel = new JLabel();
    finishedAtDateField = new JTextField();
    finishedAtTimeField = new JTextField();
    releaseButton = new JButton();
    durationLabel = new JLabel();
    durationField = new JTextField();
    statusLabel = new JLabel();
    statusField = new JTextField();
    ratedAtLabel = new JLabel();
    ratedAtDateField = new JTextField();
    ratedAtTimeField = new JTextField();
    minutesLabel = new JLabel();
    cancelButton = new JButton();

    columnsPanel.setLayout(new java.awt.GridLayout(1, 2));

    // The titled borders created here are the ones that initLabelsAndFields later casts to
    // TitledBorder to set translated titles.
    masterDataPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Stammdaten"));

    createdLabel.setText("createdt:");

    changedLabel.setText("updatedt:");

    numberLabel.setText("Nummer:");

    createdDateLabel.setText("jLabel101");

    createdTimeLabel.setText("jLabel102");

    changedDateLabel.setText("jLabel103");

    changedTimeLabel.setText("jLabel104");

    numberField.setText("jTextField1");

    nameLabel.setText("Bezeichnung:");

    nameField.setText("jTextField2");

    creatorLabel.setText("Ersteller:");

    creatorField.setText("jTextField3");

    lastEditorLabel.setText("Letzter Bearbeiter:");

    lastEditorField.setText("jTextField4");

    javax.swing.GroupLayout masterDataPanelLayout = new javax.swing.GroupLayout(masterDataPanel);
    masterDataPanel.setLayout(masterDataPanelLayout);
    // Labels sit right-aligned in one column and fields in a second; numberField is fixed at 100
    // pixels while the other fields stretch, and each date and time label pair is 18 pixels apart.
    masterDataPanelLayout.setHorizontalGroup(
      masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(masterDataPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(lastEditorLabel)
          .addComponent(creatorLabel)
          .addComponent(nameLabel)
          .addComponent(numberLabel)
          .addComponent(changedLabel)
          .addComponent(createdLabel))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(nameField)
          .addComponent(creatorField)
          .addComponent(lastEditorField)
          .addGroup(masterDataPanelLayout.createSequentialGroup()
            .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addGroup(masterDataPanelLayout.createSequentialGroup()
                .addComponent(createdDateLabel)
                .addGap(18, 18, 18)
                .addComponent(createdTimeLabel))
              .addGroup(masterDataPanelLayout.createSequentialGroup()
                .addComponent(changedDateLabel)
                .addGap(18, 18, 18)
                .addComponent(changedTimeLabel))
              .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(0, 261, Short.MAX_VALUE)))
        .addContainerGap())
    );
    // Rows from top to bottom are created, changed, number, name, creator and last editor, each
    // aligned on its baseline; the trailing container gap absorbs any extra height.
    masterDataPanelLayout.setVerticalGroup(
      masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(masterDataPanelLayout.createSequentialGroup()
        .addGap(16, 16, 16)
        .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(createdLabel)
          .addComponent(createdDateLabel)
          .addComponent(createdTimeLabel))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(changedLabel)
          .addComponent(changedDateLabel)
          .addComponent(changedTimeLabel))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(numberLabel)
          .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(nameLabel)
          .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(creatorLabel)
          .addComponent(creatorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lastEditorLabel)
          .addComponent(lastEditorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    taskSetPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Aufgabenset"));

    setNameLabel.setText("Bezeichnung:");

    setNameField.setText("jTextField5");

    setNumberField.setText("jTextField6");

    setNumberLabel.setText("Nummer:");

    categoryLabel.setText("Kategorie:");

    categoryField.setText("jTextField7");

    subcategoryLabel.setText("Subkategorie:");

    subcategoryField.setText("jTextField8");

    descriptionLabel.setText("Beschreibung:");

    // The area borrows the text field font so it matches the single-line fields; one row is its
    // preferred height, and the scroll pane and layout set its actual size.
    descriptionArea.setColumns(20);
    descriptionArea.setFont(javax.swing.UIManager.getFont("TextField.font"));
    descriptionArea.setRows(1);
    descriptionScroll.setViewportView(descriptionArea);

    // The icon loads from the classpath; if /16_16/folder16.png is not found, getResource returns
    // null and the ImageIcon constructor throws, so the panel cannot be built.
    folderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
    folderButton.setText("3");
    // The listener is given this panel; examineeSearchButton, releaseButton and cancelButton are
    // wired the same way, each with its own listener class.
    folderButton.addActionListener(new ItemActionListener(this));

    javax.swing.GroupLayout taskSetPanelLayout = new javax.swing.GroupLayout(taskSetPanel);
    taskSetPanel.setLayout(taskSetPanelLayout);
    // The set name stretches from a minimum of 1 pixel, followed on the same row by the set number
    // label, the 100-pixel set number field and the folder button; the description scroll pane
    // prefers 446 pixels of width.
    taskSetPanelLayout.setHorizontalGroup(
      taskSetPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(taskSetPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(taskSetPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(descriptionLabel)
          .addComponent(subcategoryLabel)
          .addComponent(categoryLabel)
          .addComponent(setNameLabel))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(taskSetPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(taskSetPanelLayout.createSequentialGroup()
            .addComponent(setNameField, javax.swing.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(setNumberLabel)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(setNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(folderButton))
          .addComponent(categoryField)
          .addComponent(subcategoryField)
          .addComponent(descriptionScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE))
        .addContainerGap())
    );
    // The description scroll pane prefers 300 pixels and grows without limit, so extra height in
    // the task set panel goes to it.
    taskSetPanelLayout.setVerticalGroup(
      taskSetPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(taskSetPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(taskSetPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(setNameLabel)
          .addComponent(setNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(setNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(setNumberLabel)
          .addComponent(folderButton))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(taskSetPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(categoryLabel)
          .addComponent(categoryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(taskSetPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(subcategoryLabel)
          .addComponent(subcategoryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(taskSetPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(taskSetPanelLayout.createSequentialGroup()
            .addComponent(descriptionLabel)
            .addGap(0, 0, Short.MAX_VALUE))
          .addComponent(descriptionScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
        .addContainerGap())
    );

    javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
    leftPanel.setLayout(leftPanelLayout);
    leftPanelLayout.setHorizontalGroup(
      leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(leftPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(masterDataPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(taskSetPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
    );
    // Master data keeps its preferred height and the task set panel takes the rest of the left
    // column.
    leftPanelLayout.setVerticalGroup(
      leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(leftPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(masterDataPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(taskSetPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );

    // Added before rightPanel, so it fills the left grid cell.
    columnsPanel.add(leftPanel);

    examineePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Prüfling"));

    examineeNumberLabel.setText("Nummer:");

    examineeNumberField.setText("jTextField9");

    examineeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
    examineeSearchButton.setText("1");
    examineeSearchButton.addActionListener(new ItemActionListener2(this));

    salutationLabel.setText("Anrede:");

    anredeField.setText("jTextField10");

    name1Label.setText("Name1:");

    name2Label.setText("Name2:");

    name3Label.setText("Name3:");

    groupLabel.setText("Gruppe:");

    displayNameLabel.setText("Anzeigename:");

    loginNameLabel.setText("Loginname:");

    name1Field.setText("jTextField11");

    name2Field.setText("jTextField12");

    name3Field.setText("jTextField13");

    groupField.setText("jTextField14");

    displayNameField.setText("jTextField15");

    loginNameField.setText("jTextField16");

    javax.swing.GroupLayout examineePanelLayout = new javax.swing.GroupLayout(examineePanel);
    examineePanel.setLayout(examineePanelLayout);
    // The examinee number is fixed at 100 pixels with the search button beside it; the other
    // examinee fields stretch across the column.
    examineePanelLayout.setHorizontalGroup(
      examineePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(examineePanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(examineePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(loginNameLabel)
          .addComponent(displayNameLabel)
          .addComponent(groupLabel)
          .addComponent(name3Label)
          .addComponent(name2Label)
          .addComponent(name1Label)
          .addComponent(salutationLabel)
          .addComponent(examineeNumberLabel))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(examineePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(anredeField)
          .addGroup(examineePanelLayout.createSequentialGroup()
            .addComponent(examineeNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(examineeSearchButton)
            .addGap(0, 260, Short.MAX_VALUE))
          .addComponent(name1Field)
          .addComponent(name2Field)
          .addComponent(name3Field)
          .addComponent(groupField)
          .addComponent(displayNameField)
          .addComponent(loginNameField))
        .addContainerGap())
    );
    // Eight rows, number first and login name last; extra height goes to the final container gap.
    examineePanelLayout.setVerticalGroup(
      examineePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(examineePanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(examineePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(examineeNumberLabel)
          .addComponent(examineeNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(examineeSearchButton))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(examineePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(salutationLabel)
          .addComponent(anredeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(examineePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(name1Label)
          .addComponent(name1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(examineePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(name2Label)
          .addComponent(name2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(examineePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(name3Label)
          .addComponent(name3Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(examineePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(groupLabel)
          .addComponent(groupField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(examineePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(displayNameLabel)
          .addComponent(displayNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(examineePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(loginNameLabel)
          .addComponent(loginNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    historyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Verlauf"));

    createdAtLabel.setText("Erstellt am:");

    createdAtDateField.setText("jTextField18");

    createdAtTimeField.setText("jTextField19");

    releasedAtLabel.setText("Freigegeben am:");

    releasedAtDateField.setText("jTextField20");

    releasedAtTimeField.setText("jTextField21");

    startedAtLabel.setText("Angefangen am:");

    startedAtDateField.setText("jTextField22");

    startedAtTimeField.setText("jTextField23");

    finishedAtLabel.setText("Abgeschlossen am:");

    finishedAtDateField.setText("jTextField24");

    finishedAtTimeField.setText("jTextField25");

    // initLabelsAndFields replaces the caption "Freigeben" with the translated text; as with the
    // folder icon, this image path must exist on the classpath.
    releaseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/beenden_16_16.png"))); // NOI18N
    releaseButton.setText("Freigeben");
    releaseButton.addActionListener(new ItemActionListener3(this));

    durationLabel.setText("Dauer:");

    durationField.setText("jTextField26");

    statusLabel.setText("Status:");

    statusField.setText("jTextField27");

    ratedAtLabel.setText("Bewertet am:");

    ratedAtDateField.setText("jTextField28");

    ratedAtTimeField.setText("jTextField29");

    minutesLabel.setText("Minuten");

    // The icon is centred over a single-space text, so the button shows only the image.
    cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/cancel_16.png")));
    cancelButton.setText(" ");
    cancelButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    cancelButton.addActionListener(new ItemActionListener4(this));

    javax.swing.GroupLayout historyPanelLayout = new javax.swing.GroupLayout(historyPanel);
    historyPanel.setLayout(historyPanelLayout);
    // The release and cancel buttons sit to the right of the field columns; the date fields prefer
    // 102 pixels, the time fields 80, and the minutes label follows the duration field.
    historyPanelLayout.setHorizontalGroup(
      historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(historyPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(ratedAtLabel)
          .addComponent(statusLabel)
          .addComponent(durationLabel)
          .addComponent(finishedAtLabel)
          .addComponent(startedAtLabel)
          .addComponent(releasedAtLabel)
          .addComponent(createdAtLabel))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addGroup(historyPanelLayout.createSequentialGroup()
            .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(createdAtDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
              .addComponent(releasedAtDateField)
              .addComponent(startedAtDateField)
              .addComponent(finishedAtDateField))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(createdAtTimeField, javax.swing.GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
              .addComponent(releasedAtTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
              .addComponent(startedAtTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
              .addComponent(finishedAtTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)))
          .addComponent(statusField)
          .addGroup(historyPanelLayout.createSequentialGroup()
            .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(durationField, javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(ratedAtDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(ratedAtTimeField, javax.swing.GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
              .addGroup(historyPanelLayout.createSequentialGroup()
                .addComponent(minutesLabel)
                .addGap(0, 0, Short.MAX_VALUE)))))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(releaseButton)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(cancelButton)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // Rows are status, created, released, started, finished, duration and rated; the release and
    // cancel buttons share the released row's baseline, and at least 100 pixels of gap stay below
    // the rated row.
    historyPanelLayout.setVerticalGroup(
      historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(historyPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(statusLabel)
          .addComponent(statusField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(createdAtLabel)
          .addComponent(createdAtDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(createdAtTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(releasedAtLabel)
          .addComponent(releasedAtDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(releasedAtTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(releaseButton)
          .addComponent(cancelButton))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(startedAtLabel)
          .addComponent(startedAtDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(startedAtTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(finishedAtLabel)
          .addComponent(finishedAtDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(finishedAtTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(durationLabel)
          .addComponent(durationField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(minutesLabel))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(historyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(ratedAtDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(ratedAtTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(ratedAtLabel))
        .addContainerGap(100, Short.MAX_VALUE))
    );

    // The examinee and history panels share the full width of the right column.
    javax.swing.GroupLayout rightPanelLayout = new javax.swing.GroupLayout(rightPanel);
    rightPanel.setLayout(rightPanelLayout);
    rightPanelLayout.setHorizontalGroup(
      rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(rightPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(examineePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(historyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    // The examinee panel keeps its preferred height and the history panel takes the remaining
    // height.
    rightPanelLayout.setVerticalGroup(
      rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(rightPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(examineePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(historyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );

    columnsPanel.add(rightPanel);

    // The panel holds only columnsPanel, stretched in both directions.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(columnsPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(columnsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
  }//GEN-END:initComponents

    /**
     * Opens a user list in an EntryEditDialog sized 650. The dialog becomes the list's handler,
     * and a DetailResultListener built around this panel is given to the dialog; repaint redraws
     * the panel once display returns.
     */
    void openExamineeChooser(ActionEvent actionEvent) {
      UserPanel filter = new UserPanel(context);
      // Both selector dialogs use single selection.
      filter.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      EntryEditDialog dialog = new EntryEditDialog(context, filter, new DetailResultListener(this));
      filter.setHandler(dialog);
      dialog.setDialogSize(650);
      dialog.display();
      repaint();
  }

    /**
     * Passes the held row to TestStatus.release and reloads the form from the same row, which
     * refreshes the fields, the history dates and the release and cancel buttons.
     */
    void onRelease(ActionEvent actionEvent) {
    TestStatus.release(taskResult);
    loadEntity(taskResult);
  }

  /**
   * Follows the same steps as openExamineeChooser, but with a DictSetPanel listing task sets, a
   * dialog sized 850 and a RatingResultListener built around this panel.
   */
  final void openTaskSetChooser(ActionEvent actionEvent) {
    DictSetPanel filter = new DictSetPanel(context);
    filter.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    EntryEditDialog dialog = new EntryEditDialog(context, filter, new RatingResultListener(this));
    filter.setHandler(dialog);
    dialog.setDialogSize(850);
    dialog.display();
    repaint();
  }

  final void onWithdrawRelease(ActionEvent actionEvent) {
    // The message text is translated through Messages, while the dialog title goes through the
    // AppState singleton.
    String message = Messages.translate("alle_vom_pruefling_angegebenen_daten_werden_geloescht._wollen_sie_wirklich_die_freigabe_zuruecknehmen");

    // Uses AppState.getInstance() rather than context and passes null as the parent component.
    // JOptionPane.OK_OPTION and YES_OPTION share the value 0, so the check below treats a Yes
    // answer as OK.
    int r = AppState.getInstance().askConfirmation(null, message, AppState.getInstance().translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
    repaint();
    
    // Only an OK result proceeds; any other answer returns without touching the record.
    if(r != JOptionPane.OK_OPTION) return;

    // Runs only after confirmation; loadEntity then shows the row's new state, including the
    // button states for its status.
    TestStatus.reset(taskResult);
    loadEntity(taskResult);
  }

    /**
     * Formats both createdAt and changedAt into the labels, the date with the context's date
     * pattern and the time with its time format. It is called from initLabelsAndFields and
     * loadEntity but not from saveToEntity, so after a save the labels keep the values they had
     * before it.
     */
    private void updateDates() {
      createdDateLabel.setText(DateUtils.formatDatePattern(context, createdAt));
      createdTimeLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), createdAt));

      changedDateLabel.setText(DateUtils.formatDatePattern(context, changedAt));
      changedTimeLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), changedAt));
    }

	/**
	 * Returns ready, which is false until the constructor has finished.
	 */
	@Override
	public boolean display() {
		return ready;
	}

	@Override
	public void showBusy() {

	}

	@Override
	public void hideBusy() {

	}

  /**
   * Returns the set id held in taskSetId, read by loadEntity.
   */
  int getTaskSetId() {
    return taskSetId;
  }

}
