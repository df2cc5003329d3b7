/*
 * Modal dialog that creates or edits one footer template row: a label, a column count picked from
 * 4, 3, 2 or 1, up to four column texts and a default flag. The constructor builds the widgets,
 * localises them and copies the row into them. It then hands itself to RecordActions.loadRecord
 * and keeps the returned TransactionRecord for later calls. The change, save and cancel buttons
 * reach RecordActions again through small listener classes that call back into this dialog. Its
 * FormControl methods copy the row into the fields and back, check the label, lock or unlock the
 * inputs and report readiness, while handleAction takes the Enter and combo shortcuts. The chosen
 * column count decides which of the column areas 2 to 4 can be edited.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.UIManager;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.DictFooterDao;
import obviza.dictionary.TableTemplate;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * GUI window (dialog) to modify a dict footer entry.
 *
 * @see TableTemplate
 */
public class ColumnDialog extends JDialog implements TabHost, FormControl {

    /**
     * Application context used for translations, the owner frame, database access, cursors and
     * error display.
     */
    private AppState context;
    /**
     * Dictionary name, only handed on to RecordActions in loadRecord, update and save.
     */
    private String dictName;
    /**
     * Row being shown and edited; index 0 marks a new row. applyEntry and writeEntry cast it to
     * TableTemplate, and writeEntry changes this same object, which save later passes to the
     * callback.
     */
    private DataRow item;
    /**
     * Receives the saved row, and is only called after RecordActions.save reports success.
     */
    private ResultListener callback;
    /**
     * Record returned by RecordActions.loadRecord, passed back unchanged to clearTransaction,
     * update and save; it is null until the constructor reaches that call.
     */
    private TransactionRecord store;
    /**
     * Set to true only as the constructor's last step, so display reports false for any call made
     * while the dialog is still being built.
     */
    private boolean ready = false;

    /**
     * The order of steps matters. The widgets must exist before escape binding and styling, and
     * the fields are emptied before applyEntry fills them. updateColumnFields runs after
     * loadRecord, so it reads column1Area's enabled state as it stands after that call.
     */
    public ColumnDialog(AppState context, String dictName, DataRow item, ResultListener callback) {
        // Modal dialog owned by the application frame, so making it visible blocks the caller
        // until it is hidden or disposed.
        super(context.getFrame(), true);
        initComponents();
        this.context = context;
        this.dictName = dictName;
        this.item = item;
        this.callback = callback;
        // Escape is tied to the cancel button, so pressing it takes the same path as clicking
        // cancel, through onConfirm.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.addEscapeClose(this);
        initializeControls();
        applyEntry();
        bindKeys();
        // Passes this dialog and the change button along with the row and dictionary name; the
        // returned record is kept in store for the three button actions.
        store = RecordActions.loadRecord(context, this, item, dictName, changeButton);
        // Switches areas 2 to 4 according to the count that applyEntry may have selected, or the
        // default first entry 4 for a new row.
        updateColumnFields();
        ready = true;
    }

    /**
     * Applies button styles, localised texts and the title, text limits and cursors. It runs
     * before applyEntry, so its emptying of the fields removes the designer placeholder texts
     * without wiping values loaded from the row.
     */
    private void initializeControls() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);
        // Texts come from two sources, context.translate for some keys and Messages.getString for
        // others; a colon is appended only to the two row labels.
        nameLabel.setText(context.translate("bezeichnung") + ":");
        columnCountLabel.setText(Messages.getString("spaltenanzahl") + ":");
        defaultCheckBox.setText(Messages.getString("standard"));
        column1Label.setText(Messages.getString("spalte_1"));
        column2Label.setText(Messages.getString("spalte_2"));
        column3Label.setText(Messages.getString("spalte_3"));
        column4Label.setText(Messages.getString("spalte_4"));
        changeButton.setText(context.translate("aendern"));
        cancelButton.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));
        // Index 0 means a new row, so the title uses the create text; any other index uses the
        // change text.
        if (item.getIndex() == 0)
            setTitle(context.translate("anlegen"));
        else
            setTitle(context.translate("aendern"));
        // Set max length
        TextFieldHelper.setMaxLength(nameField, 100);
        // Each column area accepts at most 250 characters, against 100 for the label field.
        TextAreaHelper.setMaxLength(column1Area, 250);
        TextAreaHelper.setMaxLength(column2Area, 250);
        TextAreaHelper.setMaxLength(column3Area, 250);
        TextAreaHelper.setMaxLength(column4Area, 250);
        // Initialise entry fields
        nameField.setText("");
        // This clearing matters because initComponents put sample text into column1Area and a
        // placeholder into nameField.
        column1Area.setText("");
        column2Area.setText("");
        column3Area.setText("");
        column4Area.setText("");
        // Every input control gets the same cursor through ComponentStyler, including the combo
        // box and checkbox.
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(columnCountBox);
        ComponentStyler.setDefaultCursor(column1Area);
        ComponentStyler.setDefaultCursor(column2Area);
        ComponentStyler.setDefaultCursor(column3Area);
        ComponentStyler.setDefaultCursor(column4Area);
        ComponentStyler.setDefaultCursor(defaultCheckBox);
    }

    @Override
    public void applyEntry() {
        // Returns at once for a new row. That leaves the emptied fields and the designer defaults
        // in place: count 4 as the first combo entry and the default checkbox selected.
        if (item.getIndex() == 0)
            // New item
            return;
        // Local variable shadows the field with a TableTemplate view of the same object.
        TableTemplate item = (TableTemplate) this.item;
        nameField.setText(item.getLabel());
        // Passes the count as text to CommonUtil.selectOrAddItem for the combo; a count of 3, for
        // example, becomes "3".
        CommonUtil.selectOrAddItem("" + item.getColumnCount(), columnCountBox);
        column1Area.setText(item.getCol1());
        column2Area.setText(item.getCol2());
        column3Area.setText(item.getCol3());
        column4Area.setText(item.getCol4());
        defaultCheckBox.setSelected(item.isDefault());
    }

    @Override
    public void writeEntry() {
        // Copies every field back into the same row object with no checks of its own; the label
        // checks are in validateForm.
        TableTemplate item = (TableTemplate) this.item;
        item.setLabel(nameField.getText());
        // The combo text is parsed with 4 passed as the default. All four column texts are written
        // below whatever the count is.
        item.setColumnCount(CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(columnCountBox), 4));
        item.setCol1(column1Area.getText());
        item.setCol2(column2Area.getText());
        item.setCol3(column3Area.getText());
        item.setCol4(column4Area.getText());
        item.setDefault(defaultCheckBox.isSelected());
        // When the row is flagged as default, the def column is first set to 0 on every row of the
        // prefixed dict_footer table; a prefix "ab_", for example, targets "ab_dict_footer". This
        // update is run at once, before the row itself is stored by the caller.
        if (defaultCheckBox.isSelected()) {
            try {
                Database.executeUpdate(context, "update " + context.getTablePrefix() + "dict_footer set def=0");
            } catch (AppException e) {
                // On failure the error is shown and the row's own flag is cleared, so it is not
                // stored as default while other rows may still carry that flag.
                context.showException(e);
                item.setDefault(false);
            }
        }
    }

    @Override
    public boolean validateForm() {
        // Collects all messages in one FormValidator, which shows them together at the end.
        FormValidator validator = new FormValidator(context);
        // An empty label only adds a message here; the duplicate check below still runs.
        validator.checkNotEmpty(nameField, context.translate("bezeichnung"));
        try {
            // The cache is cleared first, so getAll returns freshly read rows rather than an
            // earlier list.
            DictFooterDao.clearCache();
            for (TableTemplate current : (List<TableTemplate>) DictFooterDao.getAll()) {
                // Skipping by index keeps an edited row from clashing with its own stored label.
                if (current.getIndex() == item.getIndex())
                    // Item itself
                    continue;
                // Labels are compared exactly and case-sensitively, so "Footer" and "footer" count
                // as different. The loop stops at the first match, so at most one duplicate
                // message is added.
                if (current.getLabel().equals(nameField.getText())) {
                    validator.addError(Messages.getString("die_bezeichnung_ist_bereits_vorhanden."));
                    break;
                }
            }
        } catch (AppException e) {
            // If the rows cannot be read, the error is shown and the check fails, since the
            // duplicate check could not run.
            context.showException(e);
            return false;
        }
        // Returns true only when both the empty check and the duplicate check added no message;
        // otherwise all messages are shown at once.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        } else
            return true;
    }

    /**
     * Enter in the label field sends command 0, and a selection in the count combo sends command
     * 1; both reach handleAction.
     */
    private void bindKeys() {
        FilterBinder.bindEnterAction(this, nameField, 0);
        FilterBinder.bindSelectionAction(this, columnCountBox, 1);
    }

    @Override
    public void handleAction(int command) {
        // Any command number other than 0 or 1 is ignored.
        if (command == 0) // Enter key
            save();
        else if (command == 1) // Change combo box
            updateColumnFields();
    }

    /**
     * Update status of column fields dependent on the selected column count
     */
    private void updateColumnFields() {
        // Uses the same parse and default 4 as writeEntry, so both read the same count from the
        // combo text.
        int columnCount = CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(columnCountBox), 4);
        // column1Area's enabled state is taken as the form's edit state. With count 2 and column 1
        // enabled, for example, area 2 is editable and areas 3 and 4 are not; column 1 itself is
        // left as it is.
        TextAreaHelper.setEditableState(column2Area, column1Area.isEnabled() && columnCount >= 2);
        TextAreaHelper.setEditableState(column3Area, column1Area.isEnabled() && columnCount >= 3);
        TextAreaHelper.setEditableState(column4Area, column1Area.isEnabled() && columnCount >= 4);
    }

    @Override
    public void setEditable(boolean enabled) {
        // The save button follows the flag directly, with no dependence on the column count.
        saveButton.setEnabled(enabled);
        // The count is read before the areas are switched. For example, enabled true with count 3
        // opens areas 1 to 3 and keeps area 4 closed, while enabled false closes all of them
        // whatever the count.
        int columnCount = CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(columnCountBox), 4);
        TextFieldHelper.setEditableState(nameField, enabled);
        ComboBoxHelper.setComboBoxEnabled(columnCountBox, enabled);
        // Column 1 depends only on the flag; updateColumnFields later reads its enabled state to
        // decide areas 2 to 4.
        TextAreaHelper.setEditableState(column1Area, enabled);
        TextAreaHelper.setEditableState(column2Area, enabled && columnCount >= 2);
        TextAreaHelper.setEditableState(column3Area, enabled && columnCount >= 3);
        TextAreaHelper.setEditableState(column4Area, enabled && columnCount >= 4);
        CheckBoxHelper.setCheckBoxEnabled(defaultCheckBox, enabled);
    }

    /*
     * Graphic methods.
     */

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Widgets and their designer texts are created here; initializeControls later replaces
        // most of these texts with localised ones.
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        topPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        columnCountLabel = new javax.swing.JLabel();
        columnCountBox = new javax.swing.JComboBox<>();
        defaultCheckBox = new javax.swing.JCheckBox();
        changeButton = new javax.swing.JButton();
        columnsPanel = new javax.swing.JPanel();
        column2Panel = new javax.swing.JPanel();
        column2Label = new javax.swing.JLabel();
        column2Scroll = new javax.swing.JScrollPane();
        column2Area = new javax.swing.JTextArea();
        column1Panel = new javax.swing.JPanel();
        column1Label = new javax.swing.JLabel();
        column1Scroll = new javax.swing.JScrollPane();
        column1Area = new javax.swing.JTextArea();
        column3Panel = new javax.swing.JPanel();
        column3Label = new javax.swing.JLabel();
        column3Scroll = new javax.swing.JScrollPane();
        column3Area = new javax.swing.JTextArea();
        column4Panel = new javax.swing.JPanel();
        column4Label = new javax.swing.JLabel();
        column4Scroll = new javax.swing.JScrollPane();
        column4Area = new javax.swing.JTextArea();

        // Closing through the window frame disposes the dialog, while the cancel and save paths
        // only call setVisible(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Button icons are loaded as resources from the classpath root.
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // The cancel click goes through CancelListener to onConfirm.
        cancelButton.addActionListener(new CancelListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        // The save click goes through SaveListener to onSave, the same save path as Enter in the
        // label field.
        saveButton.addActionListener(new SaveListener(this));

        nameLabel.setText("Bezeichnung:");

        // Placeholder text, emptied by initializeControls.
        nameField.setText("jTextField1");

        columnCountLabel.setText("Spaltenanzahl:");

        // Entries run from 4 down to 1, so a fresh dialog starts with 4 selected.
        columnCountBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"4", "3", "2", "1"}));

        // The checkbox starts selected, and a new row keeps this because applyEntry returns early.
        defaultCheckBox.setSelected(true);
        defaultCheckBox.setText("Standard");

        // The top panel has the right-aligned labels in one column, and the label field, combo and
        // checkbox in a second; rows line up on their baselines.
        javax.swing.GroupLayout topPanelLayout = new javax.swing.GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
                topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(topPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(columnCountLabel)
                                        .addComponent(nameLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(nameField)
                                        .addGroup(topPanelLayout.createSequentialGroup()
                                                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(defaultCheckBox)
                                                        .addComponent(columnCountBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        topPanelLayout.setVerticalGroup(
                topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(topPanelLayout.createSequentialGroup()
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(nameLabel)
                                        .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(columnCountLabel)
                                        .addComponent(columnCountBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(defaultCheckBox))
        );

        changeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("Ändern");
        // The change click goes through ChangeListener2 to onChange.
        changeButton.addActionListener(new ChangeListener2(this));

        column2Label.setText("Spalte 2");

        // Each column area shows four rows in the text-field font. Its one-column preferred width
        // leaves the width to the panel layout.
        column2Area.setColumns(1);
        column2Area.setFont(UIManager.getFont("TextField.font"));
        column2Area.setRows(4);
        column2Area.setTabSize(1);
        column2Scroll.setViewportView(column2Area);

        // Each column panel stacks its label above its scroll pane. The label's preferred width,
        // here 180, gives the panel its width.
        javax.swing.GroupLayout column2PanelLayout = new javax.swing.GroupLayout(column2Panel);
        column2Panel.setLayout(column2PanelLayout);
        column2PanelLayout.setHorizontalGroup(
                column2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(column2PanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(column2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(column2Scroll)
                                        .addComponent(column2Label, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
                                .addContainerGap())
        );
        column2PanelLayout.setVerticalGroup(
                column2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(column2PanelLayout.createSequentialGroup()
                                .addComponent(column2Label)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(column2Scroll)
                                .addContainerGap())
        );

        column1Label.setText("Spalte 1");

        column1Area.setColumns(1);
        column1Area.setFont(UIManager.getFont("TextField.font"));
        column1Area.setRows(4);
        column1Area.setTabSize(1);
        // Sample text, replaced when initializeControls empties the area.
        column1Area.setText("adsasdasd f\ndsafdsfasdfsdafds\nsdfasdfsdfdasf\n");
        column1Scroll.setViewportView(column1Area);

        javax.swing.GroupLayout column1PanelLayout = new javax.swing.GroupLayout(column1Panel);
        column1Panel.setLayout(column1PanelLayout);
        column1PanelLayout.setHorizontalGroup(
                column1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(column1PanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(column1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(column1Scroll)
                                        .addComponent(column1Label, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE))
                                .addContainerGap())
        );
        column1PanelLayout.setVerticalGroup(
                column1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(column1PanelLayout.createSequentialGroup()
                                .addComponent(column1Label)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(column1Scroll)
                                .addContainerGap())
        );

        column3Label.setText("Spalte 3");

        column3Area.setColumns(1);
        column3Area.setFont(UIManager.getFont("TextField.font"));
        column3Area.setRows(4);
        column3Area.setTabSize(1);
        column3Scroll.setViewportView(column3Area);

        javax.swing.GroupLayout column3PanelLayout = new javax.swing.GroupLayout(column3Panel);
        column3Panel.setLayout(column3PanelLayout);
        column3PanelLayout.setHorizontalGroup(
                column3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(column3PanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(column3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(column3Scroll)
                                        .addComponent(column3Label, javax.swing.GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE))
                                .addContainerGap())
        );
        column3PanelLayout.setVerticalGroup(
                column3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(column3PanelLayout.createSequentialGroup()
                                .addComponent(column3Label)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(column3Scroll)
                                .addContainerGap())
        );

        column4Label.setText("Spalte 4");

        column4Area.setColumns(1);
        column4Area.setFont(UIManager.getFont("TextField.font"));
        column4Area.setRows(4);
        column4Area.setTabSize(1);
        column4Scroll.setViewportView(column4Area);

        javax.swing.GroupLayout column4PanelLayout = new javax.swing.GroupLayout(column4Panel);
        column4Panel.setLayout(column4PanelLayout);
        column4PanelLayout.setHorizontalGroup(
                column4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(column4PanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(column4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(column4Scroll)
                                        .addComponent(column4Label, javax.swing.GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE))
                                .addContainerGap())
        );
        column4PanelLayout.setVerticalGroup(
                column4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(column4PanelLayout.createSequentialGroup()
                                .addComponent(column4Label)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(column4Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // The four column panels sit side by side in order 1 to 4. They share one height through
        // the parallel vertical group.
        javax.swing.GroupLayout columnsPanelLayout = new javax.swing.GroupLayout(columnsPanel);
        columnsPanel.setLayout(columnsPanelLayout);
        columnsPanelLayout.setHorizontalGroup(
                columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(columnsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(column1Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(column2Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(column3Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(column4Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        columnsPanelLayout.setVerticalGroup(
                columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(columnsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(column4Panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(column3Panel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(column2Panel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(column1Panel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );

        // The content pane holds the top panel, the column panels and a button row. In that row,
        // change sits at the left and save and cancel are pushed right by a stretching gap.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(topPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(columnsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(changeButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(saveButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cancelButton)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(topPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(columnsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton)
                                        .addComponent(changeButton))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes of the layout above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Button cancel clicked.
     *
     * @param evt
     */
    void onConfirm(ActionEvent evt) {
        // The dialog is hidden only when clearTransaction returns true; otherwise it stays open
        // with its contents unchanged.
        if (RecordActions.clearTransaction(context, this, store, item))
            setVisible(false);
    }

    /**
     * Button save clicked.
     *
     * @param evt
     */
    final void onSave(ActionEvent evt) {
        // Shares save with the Enter shortcut, so both paths behave alike.
        save();
    }

    /**
     * Button change clicked.
     *
     * @param evt
     */
    final void onChange(ActionEvent evt) {
        // Passes the stored record and the change button to RecordActions.update; the dialog stays
        // open afterwards.
        RecordActions.update(context, this, store, item, dictName, changeButton);
    }

    @Override
    public boolean display() {
        // Reads ready, which is false until the constructor has finished.
        return ready;
    }

    /**
     * Saves the table template.
     */
    private void save() {
        // The wait cursor is shown for the save and reset after it, whether or not the save
        // succeeded.
        context.showWaitCursor(this);
        // On success the callback receives the same item object, and then the dialog is hidden; on
        // failure it stays open.
        if (RecordActions.save(context, this, store, item, dictName, changeButton)) {
            callback.onResult(item);
            setVisible(false);
        }
        context.resetCursor(this);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton changeButton;
    private javax.swing.JCheckBox defaultCheckBox;
    /**
     * Raw-typed combo whose text is read through CommonUtil.getComboBoxText and parsed as the
     * column count.
     */
    private javax.swing.JComboBox columnCountBox;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel columnCountLabel;
    private javax.swing.JLabel column2Label;
    private javax.swing.JLabel column1Label;
    private javax.swing.JLabel column3Label;
    private javax.swing.JLabel column4Label;
    private javax.swing.JPanel topPanel;
    private javax.swing.JPanel column1Panel;
    private javax.swing.JPanel columnsPanel;
    private javax.swing.JPanel column2Panel;
    private javax.swing.JPanel column3Panel;
    private javax.swing.JPanel column4Panel;
    private javax.swing.JScrollPane column1Scroll;
    private javax.swing.JScrollPane column2Scroll;
    private javax.swing.JScrollPane column3Scroll;
    private javax.swing.JScrollPane column4Scroll;
    /**
     * Four column areas, each limited to 250 characters; areas 2 to 4 are enabled according to the
     * column count.
     */
    private javax.swing.JTextArea column1Area;
    private javax.swing.JTextArea column2Area;
    private javax.swing.JTextArea column3Area;
    private javax.swing.JTextArea column4Area;
    /**
     * Label field, limited to 100 characters; validateForm rejects it when empty or equal to
     * another row's label.
     */
    private javax.swing.JTextField nameField;
    private javax.swing.JButton saveButton;
    // End of variables declaration//GEN-END:variables
}
