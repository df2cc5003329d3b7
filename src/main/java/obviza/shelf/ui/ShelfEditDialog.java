/*
 * Provides a modal dialog that creates or edits a room entry made of a building, a room name and a
 * default flag. The constructor builds the Swing components, replaces their placeholder texts and
 * fills the building list from ShelfFlagStore. It then shows the existing entry's values and loads
 * the record through RecordActions, which also receives the change button. An entry index of 0
 * marks a new entry throughout. Saving, editing and cancelling all go through RecordActions with
 * the shared editor record, and a successful save hands the entry to the ResultListener and hides
 * the dialog.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.BiblRegalDao;
import obviza.dict.ShelfFlagStore;
import obviza.dictionary.Building;
import obviza.dictionary.Room;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 *
 * ShelfEditDialog.java
 *
 * <p>
 * Entry dialog for shelf related entities.
 * </p>
 *
 */
public class ShelfEditDialog extends JDialog implements TabHost, FormControl {

    /**
     * Application state used for translations, database updates, cursors and error display;
     * assigned after initComponents but before populate, which needs it.
     */
    AppState session;
    private String name;
    /**
     * Row being edited; index 0 means a new entry. applyEntry and writeEntry cast it to Room, so
     * it must be a Room whenever those run.
     */
    private DataRow entry;
    /**
     * Receives the saved entry after a successful save.
     */
    private ResultListener callback;
    /**
     * Transaction record returned by loadRecord and passed to every later cancel, edit and save
     * call.
     */
    private TransactionRecord editor;
    /**
     * Becomes true only as the last step of the constructor; display() reports it.
     */
    boolean ready = false;
    private JButton cancelButton;
    private JButton saveButton;
    private JButton changeButton;
    private JButton folderButton;
    private JCheckBox defaultCheckBox;
    /**
     * Holds building names; its first item is always an empty string, so a new entry can start
     * with no building chosen.
     */
    JComboBox buildingComboBox;
    private JLabel roomLabel;
    private JLabel buildingLabel;
    private JPanel formPanel;
    private JTextField roomField;

    public ShelfEditDialog(AppState session, String callerTabLabel, DataRow data, ResultListener result) {
        super(session.getFrame(), true);
        initComponents();
        this.session = session;
        name = callerTabLabel;
        entry = data;
        callback = result;
        // Escape fires the cancel button, so it goes through cancel() like a click on that button.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);

        // Order matters: populate clears the combo box and room field, and applyEntry then
        // overwrites them with the entry's values; the reverse order would wipe an existing
        // entry's data.
        populate();
        applyEntry();
        setupInput();

        // The editor is loaded after the form holds its values, and ready is set only once
        // everything has succeeded.
        editor = RecordActions.loadRecord(session, this, data, name, changeButton);
        ready = true;
    }

    /**
     * Replaces the placeholder texts with translated ones, picks the title by entry index, caps
     * the room name at 100 characters and fills the building list.
     */
    private void populate() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);
        buildingLabel.setText(Messages.get("gebaeude") + ":");
        roomLabel.setText(Messages.get("raum") + ":");
        defaultCheckBox.setText(Messages.get("standard"));

        changeButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));

        if (entry.getIndex() == 0) {
            setTitle(session.translate("anlegen"));
        } else {
            setTitle(session.translate("aendern"));
        }

        TextFieldHelper.setMaxLength(roomField, 100);

        // Removes the placeholder items set in initComponents before the real building names are
        // added.
        buildingComboBox.removeAllItems();
        buildingComboBox.addItem("");
        roomField.setText("");

        ComponentStyler.setDefaultCursor(buildingComboBox);
        ComponentStyler.applyButtonStyleVariant(folderButton, 1);
        // Clears the placeholder text so the folder button shows only its icon.
        folderButton.setText("");
        ComponentStyler.setDefaultCursor(roomField);

        // If loading fails, the exception is shown and the list keeps the empty item plus any
        // names added before the failure.
        try {
            Building building = null;
            List<Building> buildings = ShelfFlagStore.getAll();
            for (Building element : buildings) {
                // The last building flagged as default wins: with A and B both default, B is
                // preselected.
                if (element.isDefault()) {
                    building = element;
                }
                buildingComboBox.addItem(element.getBuilding());
            }
            if (building != null) {
                CommonUtil.selectOrAddItem(building.getBuilding(), buildingComboBox);
            }
        } catch (AppException ex) {
            session.showException(ex);
        }
    }

    // Shows the values of an existing entry.
    @Override
    public void applyEntry() {
        // New entries keep the default building chosen in populate.
        if (entry.getIndex() == 0) {
            return;
        }
        Room room = (Room) entry;
        // Replaces the default preselection from populate with the stored building.
        CommonUtil.selectOrAddItem(room.getBuilding(), buildingComboBox);
        roomField.setText(room.getRoom());
        defaultCheckBox.setSelected(room.isDefault());
    }

    /**
     * Writes the form values into the entry. If the entry is the default, the
     * default flag of the other entries of the building is cleared.
     */
    @Override
    public void writeEntry() {
        // The cast is unconditional, unlike in applyEntry.
        Room room = (Room) entry;
        room.setBuilding(CommonUtil.getComboBoxText(buildingComboBox));
        room.setRoom(roomField.getText());
        room.setDefault(defaultCheckBox.isSelected());
        // Only a checked default flag touches the database; an unchecked box writes nothing beyond
        // the entry fields.
        if (defaultCheckBox.isSelected()) {
            try {
                String ebene1Wert = CommonUtil.getComboBoxText(buildingComboBox);
                if (ebene1Wert != null) {
                    // escape quotes for the SQL string literal
                    ebene1Wert = ebene1Wert.replace("'", "''");
                }
                // Clears the default flag on every stored row with the same building value.
                Database.executeUpdate(
                        session,
                        "update " + session.getTablePrefix() + "bibl_regal2 set def=0 where ebene1='" + ebene1Wert + "'");
            } catch (AppException ex) {
                session.showException(ex);
                // The entry is not stored as default when the other rows' flags could not be
                // cleared.
                room.setDefault(false);
            }
        }
    }

    /**
     * Validates the form. Shows the errors and returns false if it is invalid.
     */
    @Override
    public boolean validateForm() {
        // Collects errors from the required-field checks and the duplicate check and shows them
        // together.
        FormValidator validator = new FormValidator(session);
        validator.checkSelected(buildingComboBox, Messages.get("gebaeude"));
        validator.checkText(roomField, Messages.get("raum"));

        try {
            // Clear cache so that newly added entries are included in the check.
            BiblRegalDao.clearCache();
            String buildingValue = CommonUtil.getComboBoxText(buildingComboBox);
            List<Room> rooms = BiblRegalDao.getAll();
            // A duplicate is another row with the same building and room text. Editing row 7 as
            // Main/R1 skips row 7 itself but flags row 9 if it is also Main/R1; the comparison is
            // case-sensitive.
            for (Room room : rooms) {
                if (room.getIndex() != entry.getIndex() && room.getBuilding().equals(buildingValue)
                        && room.getRoom().equals(roomField.getText())) {
                    validator.addError(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
                    // One duplicate is enough; stopping keeps the message from appearing twice.
                    break;
                }
            }
        } catch (AppException ex) {
            session.showException(ex);
            // A lookup failure rejects the form without showing the validator's collected errors.
            return false;
        }

        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Binds the input filter to the room field.
     */
    private void setupInput() {
        FilterBinder.bind(this, roomField, 0);
    }

    // Button 0 saves the entry.
    @Override
    public void handleAction(int button) {
        // Any other button value is ignored.
        if (button == 0) {
            save();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // Only the save button and room field follow the flag; the combo box, checkbox and folder
        // button keep their state.
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(roomField, editable);
    }

    /**
     * Builds the components with placeholder texts that populate replaces, wires the button
     * listeners and lays out the form and the button row.
     */
    private void initComponents() {

        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        roomLabel = new JLabel();
        roomField = new JTextField();
        buildingLabel = new JLabel();
        buildingComboBox = new JComboBox<String>();
        folderButton = new JButton();
        defaultCheckBox = new JCheckBox();
        changeButton = new JButton();

        // Closing through the window frame disposes the dialog without calling cancel().
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // The cancel button goes through cancel(), so the transaction is cleared before hiding.
        cancelButton.addActionListener(new CancelListener2(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new CancelActionRelay(this));

        roomLabel.setText("Raum:");

        roomField.setText("jTextField1");

        buildingLabel.setText("Gebäude:");

        buildingComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        folderButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        folderButton.setText("1");
        folderButton.addActionListener(new BuildingChooserActionRelay(this));

        defaultCheckBox.setText("Standard");

        // The labels share a right-aligned left column; the combo box stretches with the folder
        // button beside it, and the room field has a preferred width of 356.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(formPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(
                                                roomLabel).addComponent(buildingLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(
                                        formPanelLayout
                                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(
                                                        formPanelLayout.createSequentialGroup().addComponent(defaultCheckBox)
                                                                .addGap(0, 0, Short.MAX_VALUE))
                                                .addGroup(
                                                        formPanelLayout
                                                                .createSequentialGroup()
                                                                .addComponent(buildingComboBox, 0, GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(folderButton))
                                                .addComponent(roomField, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)).addContainerGap()));
        formPanelLayout.setVerticalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                formPanelLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(buildingLabel).addComponent(
                                        buildingComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(folderButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                                formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(roomLabel).addComponent(
                                        roomField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(defaultCheckBox)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("Ändern");
        changeButton.addActionListener(new EditActionRelay(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The change button sits on the left and a stretching gap pushes save and cancel to the
        // right edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup().addContainerGap().addComponent(changeButton).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton)
                                .addComponent(changeButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Packing here gives the dialog its size before the constructor centers it.
        pack();
    }

    /**
     * The dialog stays open when clearTransaction returns false; on success it is hidden, not
     * disposed.
     */
    void cancel(ActionEvent evt) {
        if (RecordActions.clearTransaction(session, this, editor, entry)) {
            setVisible(false);
        }
    }

    /**
     * Same path as handleAction(0).
     */
    final void onSave(ActionEvent evt) {
        save();
    }

    final void onEdit(ActionEvent evt) {
        // The change button is passed along, as in loadRecord and save.
        RecordActions.update(session, this, editor, entry, name, changeButton);
    }

    /**
     * Opens a single-selection building chooser inside an EntryEditDialog 650 wide, with this
     * dialog wrapped as its result handler, then repaints this dialog.
     */
    final void onBrowse(ActionEvent evt) {
        BuildingChooser comp = new BuildingChooser(session);
        comp.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(session, comp, new ObjectResultHandler(this));
        comp.setActionHandler(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        repaint();
    }

    @Override
    public boolean display() {
        return ready;
    }

    /**
     * Save data.
     */
    private void save() {
        session.showWaitCursor(this);
        if (RecordActions.save(session, this, editor, entry, name, changeButton)) {
            callback.onResult(entry);
            setVisible(false);
        }
        session.resetCursor(this);
    }

    /**
     * Selects the given building in the combo box and moves focus to the room field so the user
     * can type the room next.
     */
    public void selectBuilding(String building) {
        CommonUtil.selectOrAddItem(building, buildingComboBox);
        roomField.requestFocus();
    }

}
