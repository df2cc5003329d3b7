/*
 * Edits one test strategy record in a modal dialog and lists that strategy's steps in a table
 * below the form. The constructor builds the widgets and fills the labels and form fields from the
 * record. It then opens an edit session through RecordActions and, when autoLoad is set, attaches
 * a DataTableModel filtered to this strategy's id. Small listener classes route button clicks to
 * the on...Clicked handlers: save, cancel and edit go through RecordActions with the shared
 * session, while the move handlers save first and then swap pos values directly in the database.
 * Static fields hold table settings shared by every instance, including the row limit that
 * refreshTable passes to the model.
 */
package obviza.exercise.strategy;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Database;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.dictionary.TestStrategie;
import obviza.dictionary.TestStrategieStep;
import obviza.dictionary.TransactionRecord;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.settings2.NumberGenerator;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

/**
 * Dialog for maintaining a test strategy and its steps.
 */
public class StepDialog extends JDialog implements TabHost, FormControl {

    /**
     * Supplies the owner frame, translations, date and number formatting, error display and the
     * database connection used by the handlers.
     */
    AppState app;
    private String strategyName;
    DataRow step;
    /**
     * Receives the record after every successful saveStep, including the saves the move handlers
     * trigger.
     */
    private ResultListener listener;
    /**
     * Shown by refreshDates and written back by writeEntry; both start as the current time and are
     * replaced by the record's values for an existing record.
     */
    private Timestamp createdAt;
    private Timestamp updatedAt;
    /**
     * Returned by RecordActions.loadRecord in the constructor and replaced after a save with
     * reopen; passed to save, update and clearTransaction.
     */
    TransactionRecord session;
    EntryEditDialog dialogHelper;
    private MouseListener mouseListener;
    ListenerCallbacks editorListener;
    /**
     * Set once in the static block and read by setupTable and describeStep; being static, it is
     * shared by all dialogs.
     */
    public static String tableName;
    public static int viewId;
    private static String positionColumn;
    private static String statusIconPath;
    private static String displayExpression;
    public static String stepsLabel;
    public static String stepLabel;
    public static String newStepLabel;
    /**
     * Null until setupTable runs, yet the move handlers and refreshTable dereference it, so they
     * rely on autoLoad having been true at construction.
     */
    DataTableModel stepTableModel;
    /**
     * Null until the first reloadTable; refreshTable reuses whatever list is current, so the
     * unlimited reload from the row limit callback keeps the strategy filter.
     */
    private List pendingFilters = null;
    /**
     * Starts at 50; the move handlers and reloadTable pass it to refreshTable, and
     * SettingsListener2 hands it to LimitDialog as the starting value.
     */
    static int rowLimit;
    private static boolean autoLoad;
    /**
     * Reported by display(); it becomes true only when setupTable ran in the constructor.
     */
    private boolean loaded = false;
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JButton deleteButton;
    private JButton moveUpButton;
    private JButton moveDownButton;
    private JButton changeButton;
    private JButton menuButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JTable stepTable;
    private JLabel createdLabel;
    private JLabel createdValue;
    private JLabel createdTimeValue;
    private JLabel updatedValue;
    private JLabel updatedTimeValue;
    private JLabel updatedLabel;
    private JLabel nameLabel;
    private JLabel descriptionLabel;
    private JLabel numberLabel;
    private JPanel formPanel;
    private JPanel stepsPanel;
    private JScrollPane descriptionScroll;
    private JScrollPane tableScroll;
    private JTextArea descriptionArea;
    private JTextField numberField;
    private JTextField nameField;

    static {
        tableName = "test_strategie_step";
        viewId = 0;
        positionColumn = "pos";
        statusIconPath = "16_16/status2_16.png";
        displayExpression = "CONCAT(anz,bed_typ,bes)";
        rowLimit = 50;
        autoLoad = true;
    }

    /**
     * Writes public static labels, so each new dialog overwrites them for all instances;
     * describeStep depends on newStepLabel being set here.
     */
    private void loadLabels() {
        stepsLabel = Translator.translate("schritte");
        stepLabel = Translator.translate("schritt");
        newStepLabel = Translator.translate("neuer_schritt");
    }

    /**
     * Each call returns a new TestStrategieStep instance.
     */
    final DataRow createStep() {
        return new TestStrategieStep();
    }

    public StepDialog(AppState app, String strategyName, DataRow currentStep, ResultListener listener) {
        // Modal dialog owned by the app frame; initComponents must run before anything else
        // because every later step touches the widgets it creates.
        super(app.getFrame(), true);
        initComponents();
        this.app = app;
        this.strategyName = strategyName;
        this.step = currentStep;
        this.listener = listener;
        DialogUtils.restoreSize(this);
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        loadLabels();
        // Order matters: localizeTexts blanks the three inputs and sets both timestamps to now, so
        // applyEntry must follow it to put the record's values back.
        localizeTexts();
        applyEntry();
        bindInputLimits();
        // The session returned here is the one every later save, update and cancel works with.
        session = RecordActions.loadRecord(app, this, currentStep, strategyName, editButton);
        // With autoLoad false the table keeps its initial model, loaded stays false, and the add,
        // delete, change and info buttons get no listeners.
        if (autoLoad) {
            setupTable();
            loaded = true;
        }
    }

    public String describeStep(DataRow row) {
        // Index 0 marks a record not yet stored; such a row shows newStepLabel instead of a
        // description built from the table mapping and the pos column.
        if (row.getIndex() == 0) return newStepLabel;
        return TableFactory.forTable(app, tableName).describe(row, positionColumn);
    }

    private void localizeTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        // Each label is the translated key with a colon appended, for example the key nummer
        // becomes its translation followed by ":".
        createdLabel.setText(app.translate("createdt") + ":");
        updatedLabel.setText(app.translate("geaendert") + ":");
        numberLabel.setText(app.translate("nummer") + ":");
        nameLabel.setText(app.translate("bezeichnung") + ":");
        descriptionLabel.setText(app.translate("beschreibung") + ":");
        ((TitledBorder) stepsPanel.getBorder()).setTitle(Translator.translate("schritte"));
        addButton.setText(Translator.translate("hinzufuegen"));
        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        // The title depends only on whether the record is new, that is, whether its index is 0.
        if (step.getIndex() == 0) setTitle(app.translate("anlegen"));
        else setTitle(app.translate("aendern"));
        // A new record thus shows the current time as both created and updated; applyEntry
        // overwrites both for an existing record.
        createdAt = new Timestamp(System.currentTimeMillis());
        updatedAt = createdAt;
        refreshDates();
        // Input caps: number and name hold at most 100 characters, the description at most 2500.
        TextFieldHelper.setMaxLength(numberField, 100);
        TextFieldHelper.setMaxLength(nameField, 100);
        TextAreaHelper.setMaxLength(descriptionArea, 2500);
        // Clears the texts initComponents put in; applyEntry refills them afterwards.
        numberField.setText("");
        nameField.setText("");
        descriptionArea.setText("");
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(descriptionArea);
    }

    @Override
    public void applyEntry() {
        // A new record gets its number from NumberGenerator keyed by strategyName and a name made
        // of a translated word, a space and that number, so number 7 gives the translation
        // followed by " 7". If generation fails the error is shown and both fields stay empty.
        if (step.getIndex() == 0) {
            try {
                String nr = NumberGenerator.nextObjectNumber(strategyName);
                numberField.setText(nr);
                nameField.setText(Translator.translate("strategie") + " " + nr);
            } catch (AppException ex) {
                app.showException(ex);
            }
        } else {
            // For an existing record, step must be a TestStrategie because of this cast; its
            // stored timestamps replace the current-time defaults.
            createdAt = ((TestStrategie) step).getCreatedAtTimestamp();
            updatedAt = ((TestStrategie) step).getUpdatedAtTimestamp();
            refreshDates();
            TestStrategie s = (TestStrategie) step;
            numberField.setText(s.getNumber());
            nameField.setText(s.getName());
            descriptionArea.setText(s.getDescription());
        }
    }

    @Override
    public void writeEntry() {
        // Copies the form back into the record; step must be a TestStrategie here too. createdAt
        // is kept, and updatedAt equals createdAt for a new record or the current time for an
        // existing one.
        TestStrategie s = (TestStrategie) step;
        s.setCreatedAt(createdAt);
        if (s.getIndex() == 0) s.setUpdatedAt(createdAt);
        else s.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
        s.setNumber(numberField.getText());
        s.setName(nameField.getText());
        s.setDescription(descriptionArea.getText());
    }

    /**
     * Returns false when the validator has collected errors. An AppException from the
     * uniqueness lookup is shown and also returns false.
     */
    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(app);
        try {
            // Uniqueness is checked first, so a failed lookup ends validation before the empty
            // check runs.
            validator.checkUnique(strategyName, step.getIndex(), numberField);
        } catch (AppException ex) {
            app.showException(ex);
            return false;
        }
        // Errors from both checks are collected in the same validator and shown together.
        validator.checkNotEmpty(numberField, app.translate("nummer"));
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void bindInputLimits() {
        StepDialog dialog = this;
        // Both text fields are bound to this dialog through FilterBinder with the same argument 0;
        // the description area is not bound.
        FilterBinder.bind(dialog, numberField, 0);
        FilterBinder.bind(dialog, nameField, 0);
    }

    @Override
    public void handleAction(int option) {
        // Only option 0 acts: it saves without reloading the session and hides the dialog on
        // success; any other value is ignored.
        if (option == 0 && this.saveStep(false)) this.setVisible(false);
    }

    @Override
    public void setEditable(boolean enabled) {
        // The save button and the three inputs follow the flag; the edit button and the step table
        // buttons are left as they are.
        saveButton.setEnabled(enabled);
        TextFieldHelper.setEditableState(numberField, enabled);
        TextFieldHelper.setEditableState(nameField, enabled);
        TextAreaHelper.setEditableState(descriptionArea, enabled);
    }

    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        createdLabel = new JLabel();
        updatedLabel = new JLabel();
        createdValue = new JLabel();
        createdTimeValue = new JLabel();
        updatedValue = new JLabel();
        updatedTimeValue = new JLabel();
        numberLabel = new JLabel();
        numberField = new JTextField();
        nameLabel = new JLabel();
        nameField = new JTextField();
        descriptionLabel = new JLabel();
        descriptionScroll = new JScrollPane();
        descriptionArea = new JTextArea();
        stepsPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        changeButton = new JButton();
        tableScroll = new JScrollPane();
        stepTable = new JTable();
        countLabel = new JLabel();
        menuButton = new JButton();
        refreshButton = new JButton();
        infoButton = new JButton();
        moveUpButton = new JButton();
        moveDownButton = new JButton();
        editButton = new JButton();
        // Closing through the window control disposes the dialog directly, without going through
        // onCancelClicked and its clearTransaction call.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        // These texts are replaced by localizeTexts in the constructor.
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener(this));
        createdLabel.setText("createdt:");
        updatedLabel.setText("updatedt:");
        createdValue.setText("jLabel101");
        createdTimeValue.setText("jLabel102");
        updatedValue.setText("jLabel103");
        updatedTimeValue.setText("jLabel104");
        numberLabel.setText("Nummer:");
        numberField.setText("jTextField1");
        nameLabel.setText("Bezeichnung:");
        nameField.setText("jTextField2");
        descriptionLabel.setText("Beschreibung:");
        descriptionArea.setColumns(20);
        descriptionArea.setFont(UIManager.getFont("TextField.font"));
        descriptionArea.setRows(2);
        descriptionScroll.setViewportView(descriptionArea);
        stepsPanel.setBorder(BorderFactory.createTitledBorder("Schritte"));
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.setName("");
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        // stepTable holds this four-row model until setupTable installs the DataTableModel; with
        // autoLoad false it keeps it.
        stepTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // With AUTO_RESIZE_OFF, columns keep their widths and the scroll pane scrolls
        // horizontally.
        stepTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        stepTable.setRowHeight(20);
        tableScroll.setViewportView(stepTable);
        countLabel.setText("[0]");
        menuButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        menuButton.setToolTipText("");
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        // The refresh button's listener is AddListener, which calls onRefreshClicked; the add
        // button gets its listener only in setupTable.
        refreshButton.addActionListener(new AddListener(this));
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
        moveUpButton.setIcon(new ImageIcon(getClass().getResource("/1uparrow 24-24.png")));
        moveUpButton.addActionListener(new MoveUpListener(this));
        moveDownButton.setIcon(new ImageIcon(getClass().getResource("/1downarrow 24-24.png")));
        moveDownButton.addActionListener(new MoveDownListener(this));
        GroupLayout stepsLayout = new GroupLayout(stepsPanel);
        stepsPanel.setLayout(stepsLayout);
        // The table sits above one row of buttons: add, change, delete, up, down and refresh, then
        // a stretchable gap that pushes the count label, info and menu to the right edge; icon
        // buttons are 34 pixels wide.
        stepsLayout.setHorizontalGroup(stepsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(stepsLayout.createSequentialGroup().addContainerGap().addGroup(stepsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 523, Short.MAX_VALUE).addGroup(stepsLayout.createSequentialGroup().addComponent(addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(changeButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(moveUpButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(moveDownButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(menuButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        stepsLayout.setVerticalGroup(stepsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, stepsLayout.createSequentialGroup().addGap(14, 14, 14).addGroup(stepsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(stepsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(menuButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(changeButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(moveUpButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(moveDownButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)).addComponent(countLabel)).addGap(13, 13, 13).addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE).addContainerGap()));
        GroupLayout formLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formLayout);
        formLayout.setHorizontalGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addContainerGap().addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(descriptionLabel).addComponent(nameLabel).addComponent(numberLabel).addComponent(updatedLabel).addComponent(createdLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(nameField).addGroup(formLayout.createSequentialGroup().addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addComponent(createdValue).addGap(18, 18, 18).addComponent(createdTimeValue)).addGroup(formLayout.createSequentialGroup().addComponent(updatedValue).addGap(18, 18, 18).addComponent(updatedTimeValue)).addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)).addComponent(descriptionScroll))).addComponent(stepsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        formLayout.setVerticalGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addContainerGap().addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(createdLabel).addComponent(createdValue).addComponent(createdTimeValue)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(updatedLabel).addComponent(updatedValue).addComponent(updatedTimeValue)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(numberLabel).addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(descriptionLabel).addComponent(descriptionScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(stepsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener2(this));
        GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        // The edit button sits at the left and save and cancel at the right, below the form panel.
        contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentLayout.createSequentialGroup().addContainerGap().addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 177, Short.MAX_VALUE).addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()).addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        contentLayout.setVerticalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentLayout.createSequentialGroup().addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton).addComponent(editButton)).addContainerGap()));
        // Sizes the dialog to its preferred layout; the constructor then applies any stored size
        // through DialogUtils.restoreSize.
        pack();
    }

    private void refreshDates() {
        // Date and time are shown in separate labels: the date through DateUtils, the time with
        // the app's time format.
        createdValue.setText(DateUtils.formatDatePattern(app, createdAt));
        createdTimeValue.setText(DateFormats.formatWithPattern(app.getTimeFormat(), createdAt));
        updatedValue.setText(DateUtils.formatDatePattern(app, updatedAt));
        updatedTimeValue.setText(DateFormats.formatWithPattern(app.getTimeFormat(), updatedAt));
    }

    void onCancelClicked(ActionEvent evt) {
        // The dialog hides only if clearTransaction returns true; otherwise it stays open and the
        // session field is unchanged.
        if (RecordActions.clearTransaction(app, this, session, step)) this.setVisible(false);
    }

    void onSaveClicked(ActionEvent evt) {
        // Reopen is false because the dialog closes; the listener is still notified inside
        // saveStep.
        if (saveStep(false)) this.setVisible(false);
    }

    final void onEditClicked(ActionEvent evt) {
        RecordActions.update(app, this, session, step, strategyName, editButton);
    }

    final void onRefreshClicked(ActionEvent evt) {
        // Rebuilds the filter from the current record index and reloads with rowLimit.
        reloadTable((DataRow) null);
    }

    final void onMoveUpClicked(ActionEvent evt) {
        // Exactly one selected row is required; zero or several rows show an error and change
        // nothing.
        int rows[] = stepTable.getSelectedRows();
        if (rows.length != 1) {
            app.showError(app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        // Pending form edits are saved first with reopen true, so the session is reloaded and the
        // dialog stays editable; a failed save cancels the move.
        if (!this.saveStep(true)) return;
        TestStrategieStep entry = (TestStrategieStep) stepTableModel.getRow(rows[0]);
        // pos is the target position: a step at position 3 gives pos 2, while a step at position 1
        // gives 0 and returns with nothing changed.
        int pos = entry.getPosition() - 1;
        if (pos == 0) return;
        try {
            // The order is needed: the step currently at pos in this strategy first moves to
            // pos+1, then the selected step, found by objid, takes pos. Reversed, the first
            // statement would also catch the step just moved. Steps at 2 and 3 end at 3 and 2.
            Database.executeUpdate(app, "update " + app.getTablePrefix() + "test_strategie_step set pos=pos+1 where test_strategie_id=" + step.getIndex() + " and pos=" + pos);
            Database.executeUpdate(app, "update " + app.getTablePrefix() + "test_strategie_step set pos=" + pos + " where objid=" + entry.getIndex());
        } catch (AppException ex) {
            app.showException(ex);
        }
        // The reload runs even after a failed update, so the table shows whatever the database now
        // holds, cut to rowLimit.
        refreshTable(null, rowLimit);
    }

    final void onMoveDownClicked(ActionEvent evt) {
        int rows[] = stepTable.getSelectedRows();
        if (rows.length != 1) {
            app.showError(app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        if (!this.saveStep(true)) return;
        TestStrategieStep entry = (TestStrategieStep) stepTableModel.getRow(rows[0]);
        // Mirror of the move up: a step at position 3 gives pos 4, the step at 4 moves to 3, and
        // the selected step takes 4.
        int pos = entry.getPosition() + 1;
        if (pos == 0) return;
        try {
            // Same order as in the move up: shift the neighbour first, then place the selected
            // step by objid.
            Database.executeUpdate(app, "update " + app.getTablePrefix() + "test_strategie_step set pos=pos-1 where test_strategie_id=" + step.getIndex() + " and pos=" + pos);
            Database.executeUpdate(app, "update " + app.getTablePrefix() + "test_strategie_step set pos=" + pos + " where objid=" + entry.getIndex());
        } catch (AppException ex) {
            app.showException(ex);
        }
        refreshTable(null, rowLimit);
    }

    public void showWaitCursor() {
        app.showWaitCursor();
        // Sets the wait cursor on the app and on the table; hideWaitCursor resets both.
        stepTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    public void hideWaitCursor() {
        app.resetCursor();
        stepTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return loaded;
    }

    public boolean saveStep(boolean reopen) {
        // The cursor is reset after the save whether it succeeded or not.
        app.showWaitCursor();
        boolean saved = RecordActions.save(app, this, session, step, strategyName);
        if (saved) {
            // The listener gets the same step object; with reopen the session is reloaded so
            // editing can continue after the save.
            listener.onResult(step);
            if (reopen) session = RecordActions.loadRecord(app, this, step, strategyName, editButton);
        }
        app.resetCursor();
        return saved;
    }

    void reloadTable(DataRow restrict) {
        // A new list on each call keeps filters from piling up; its only entry restricts rows to
        // the current record, so index 42 gives test_strategie_id=42.
        pendingFilters = new ArrayList();
        pendingFilters.add("test_strategie_id=" + step.getIndex());
        refreshTable(restrict, rowLimit);
    }

    public void refreshTable(DataRow restrict, int limit) {
        try {
            // SettingsCallback2 passes -1 here to load every matching row; the other callers pass
            // rowLimit.
            stepTableModel.setFilter(pendingFilters, limit);
            stepTableModel.fireTableDataChanged();
        } catch (AppException ex) {
            app.showException(ex);
        }
        // The count comes from the table's row count and is updated even when setFilter failed.
        countLabel.setText("[" + TextFormat.formatLong(app, stepTable.getRowCount()) + "]");
        // The info button shows only when the model reports the limit was reached; it opens the
        // limit dialog, whose callback reloads without a limit.
        if (stepTableModel.isRowLimitReached()) infoButton.setVisible(true);
        else infoButton.setVisible(false);
    }

    private void setupTable() {
        String tableNameValue = tableName;
        int viewIdValue = viewId;
        JTable table = stepTable;
        JButton addBtn = addButton;
        String addText = app.translate("hinzufuegen");
        JButton deleteBtn = deleteButton;
        String deleteText = app.translate("loeschen");
        JButton changeBtn = changeButton;
        String changeText = app.translate("aendern");
        JButton menuBtn = menuButton;
        String settingsText = app.translate("einstellungen");
        JLabel countLbl = countLabel;
        // The model is bound to the step table name, the view id and this table.
        stepTableModel = new DataTableModel(app, tableNameValue, viewIdValue, table);
        // This runs before setModel, so the count set inside refreshTable reads the old four-row
        // model; the count is set again after the model is installed.
        reloadTable((DataRow) null);
        table.setModel(stepTableModel);
        stepTableModel.updateColumnWidths();
        // Recounts now that the table shows the DataTableModel rows.
        countLbl.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The add, delete, change and info buttons get their listeners only here.
        addBtn.addActionListener(new CreateRecordListener(this, table));
        deleteBtn.addActionListener(new DeleteRecordsListener(this, table, tableNameValue));
        changeBtn.addActionListener(new EditRecordListener(this, table, tableNameValue));
        infoButton.addActionListener(new SettingsListener2(this, table));
        // Two popup menus are built: this one, tied to the menu button and with its last item
        // disabled, and a separate one passed to bindToolbar with no button.
        List list = TableMenus.buildPopupMenu(app, stepTableModel, menuBtn);
        TableMenus.installColumnReorder(app, stepTableModel);
        ((JMenuItem) list.get(list.size() - 1)).setEnabled(false);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, stepTableModel, null), addBtn, addText, deleteBtn, deleteText, changeBtn, changeText, menuBtn, settingsText);
        // Double-click handling is attached with the change button passed in; the returned
        // listener is kept in mouseListener.
        mouseListener = TableMenus.addDoubleClickListener(table, changeBtn);
    }

}
