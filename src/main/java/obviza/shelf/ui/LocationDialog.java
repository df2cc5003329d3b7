/*
 * Modal dialog that edits one Shelf row's location: building, room, cabinet, shelf name and a
 * default flag. The constructor builds the widgets, fills the labels and the building list, copies
 * an existing entry into the fields, and gets a TransactionRecord from RecordActions.loadRecord.
 * Later save, edit and cancel actions pass that record back to RecordActions. The three pick
 * buttons open an EntryEditDialog whose callback class writes the chosen name into the matching
 * combo box through the package-private fields. After a successful save the same entry object goes
 * to the caller's ResultListener and the dialog hides.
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
import javax.swing.WindowConstants;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.ShelfFlagStore;
import obviza.dict.ShelfRepository;
import obviza.dict.ShelfStore2;
import obviza.dictionary.Building;
import obviza.dictionary.Shelf;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class LocationDialog extends JDialog implements TabHost, FormControl {

    /**
     * Package-private so the callback classes can report wrong row types through showError.
     */
    AppState session;
    private String caption;
    private DataRow entry;
    /**
     * Stays false until the constructor's last step and is cleared by each callback while it
     * writes a picked value; display() returns it.
     */
    boolean initialized = false;
    private ResultListener callback;
    /**
     * Obtained from RecordActions.loadRecord in the constructor and passed back to each later
     * RecordActions call (save, update, clearTransaction).
     */
    private TransactionRecord handler;
    
    private JButton buildingButton;
    private JButton cabinetButton;
    private JButton cancelButton;
    private JButton editButton;
    private JButton roomButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    /**
     * Package-private so BuildingCallback, RoomCallback and CabinetCallback can write into the
     * boxes.
     */
    JComboBox buildingBox;
    JComboBox cabinetBox;
    JComboBox roomBox;
    private JLabel roomLabel;
    private JLabel buildingLabel;
    private JLabel cabinetLabel;
    private JLabel shelfLabel;
    private JPanel formPanel;
    private JTextField shelfField;

    /**
     * initComponents must run first because populateFields and applyEntry touch the widgets, and
     * session and entry must be assigned before populateFields reads them. applyEntry runs after
     * populateFields, so an existing entry's values replace the default building chosen there.
     */
    public LocationDialog(AppState session, String caption, DataRow entry,
            ResultListener callback) {
        super(session.getFrame(), true);
        initComponents();
        this.session = session;
        this.caption = caption;
        this.entry = entry;
        this.callback = callback;

        // Escape presses the cancel button, so it goes through onApply just like a click.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);

        populateFields();
        applyEntry();
        setupFocus();

        // loadRecord receives the caption and the edit button; initialized becomes true only after
        // it returns.
        handler = RecordActions.loadRecord(session, this, entry, caption, editButton);
        initialized = true;
    }

    /**
     * Replaces the placeholder texts set by initComponents with translated ones and resets each
     * field. An entry with index 0 is treated as new: the title uses key "anlegen", and any other
     * index uses "aendern".
     */
    private void populateFields() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        buildingLabel.setText(Messages.get("gebaeude") + ":");
        roomLabel.setText(Messages.get("raum") + ":");
        cabinetLabel.setText(Messages.get("schrank") + ":");
        shelfLabel.setText(Messages.get("regal") + ":");
        defaultCheckBox.setText(Messages.get("standard"));

        editButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));

        if (entry.getIndex() == 0) {
            setTitle(session.translate("anlegen"));
        } else {
            setTitle(session.translate("aendern"));
        }

        // Shelf names are capped at 100 characters; each combo box is cleared of its design-time
        // items and given an empty first item.
        TextFieldHelper.setMaxLength(shelfField, 100);
        buildingBox.removeAllItems();
        buildingBox.addItem("");
        roomBox.removeAllItems();
        roomBox.addItem("");
        cabinetBox.removeAllItems();
        cabinetBox.addItem("");
        shelfField.setText("");

        ComponentStyler.setDefaultCursor(buildingBox);
        // The text is blanked so the pick buttons show only the folder icon set in initComponents.
        ComponentStyler.applyButtonStyleVariant(buildingButton, 1);
        buildingButton.setText("");
        ComponentStyler.setDefaultCursor(roomBox);
        ComponentStyler.applyButtonStyleVariant(roomButton, 1);
        roomButton.setText("");
        ComponentStyler.setDefaultCursor(cabinetBox);
        ComponentStyler.applyButtonStyleVariant(cabinetButton, 1);
        cabinetButton.setText("");
        ComponentStyler.setDefaultCursor(shelfField);

        try {
            // Every building is added in store order, and defaultRef keeps the last one flagged
            // default. Example: for A (default), B, C (default), all three are listed and C is
            // selected.
            Building defaultRef = null;
            List<Building> items = (List<Building>) ShelfFlagStore.getAll();
            for (Building item : items) {
                if (item.isDefault()) {
                    defaultRef = item;
                }
                buildingBox.addItem(item.getBuilding());
            }
            if (defaultRef != null) {
                CommonUtil.selectOrAddItem(defaultRef.getBuilding(), buildingBox);
            }
        } catch (AppException ex) {
            // On failure the error is shown, and the box keeps the empty item plus any buildings
            // added before the exception.
            session.showException(ex);
        }
    }

    @Override
    public void applyEntry() {
        // Index 0 means a new entry, so nothing is loaded and the default building from
        // populateFields stays. Any other entry must be a Shelf, or the cast fails.
        if (entry.getIndex() == 0) {
            return;
        }

        Shelf data = (Shelf) entry;
        CommonUtil.selectOrAddItem(data.getBuilding(), buildingBox);
        CommonUtil.selectOrAddItem(data.getRoom(), roomBox);
        CommonUtil.selectOrAddItem(data.getCabinet(), cabinetBox);
        shelfField.setText(data.getShelf());
        defaultCheckBox.setSelected(data.isDefault());
    }

    @Override
    public void writeEntry() {
        Shelf data = (Shelf) entry;
        data.setBuilding(CommonUtil.getComboBoxText(buildingBox));
        data.setRoom(CommonUtil.getComboBoxText(roomBox));
        data.setCabinet(CommonUtil.getComboBoxText(cabinetBox));
        data.setShelf(shelfField.getText());
        data.setDefault(defaultCheckBox.isSelected());

        if (defaultCheckBox.isSelected()) {
            try {
                // apostrophes are doubled so the values stay inside their SQL literals
                String building = CommonUtil.getComboBoxText(buildingBox).replace("'", "''");
                // Same doubling as above: a building typed as O'Hara enters the statement as
                // 'O''Hara'.
                String room = CommonUtil.getComboBoxText(roomBox).replace("'", "''");
                String cabinet = CommonUtil.getComboBoxText(cabinetBox).replace("'", "''");
                // only one shelf per cabinet may be the default
                Database.executeUpdate(session,
                        "update " + session.getTablePrefix()
                        + "bibl_regal4 set def=0 where ebene1='"
                        + building + "' and ebene2='" + room + "' and ebene3='" + cabinet + "'");
            } catch (AppException ex) {
                // If the update fails, the entry's flag is reset to false, so it is not saved as
                // default while the other rows keep theirs.
                session.showException(ex);
                data.setDefault(false);
            }
        }
    }

    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(session);
        validator.requireSelection(buildingBox, Messages.get("gebaeude"));
        validator.requireSelection(roomBox, Messages.get("raum"));
        validator.requireSelection(cabinetBox, Messages.get("schrank"));
        validator.checkRequired(shelfField, Messages.get("regal"));

        try {
            ShelfRepository.clearCache();
            String building = CommonUtil.getComboBoxText(buildingBox);
            String room = CommonUtil.getComboBoxText(roomBox);
            String cabinet = CommonUtil.getComboBoxText(cabinetBox);

            List<Shelf> items = (List<Shelf>) ShelfStore2.getAll();
            for (Shelf item : items) {
                // A row is a duplicate when its index differs from this entry's and all four texts
                // match by case-sensitive equals. For example, "Top" and "top" in the same cabinet
                // do not clash. The entry's own row is skipped by index, so saving unchanged
                // values passes, and only the first match adds a message.
                if (item.getIndex() != entry.getIndex()
                        && item.getBuilding().equals(building)
                        && item.getRoom().equals(room)
                        && item.getCabinet().equals(cabinet)
                        && item.getShelf().equals(shelfField.getText())) {
                    validator.addMessage(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
                    break;
                }
            }
        } catch (AppException ex) {
            // A read failure shows the exception and returns false without showing the validator's
            // messages.
            session.showException(ex);
            return false;
        }

        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }

        return true;
    }

    private void setupFocus() {
        FilterBinder.bind(this, shelfField, 0);
    }

    @Override
    public void handleAction(int code) {
        // Only action code 0 saves; other codes are ignored.
        if (code == 0) {
            commit();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // Only the save button and the shelf field follow the flag; the combo boxes, pick buttons
        // and default box stay as they are.
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(shelfField, editable);
    }

    /**
     * Builds the widgets with design-time texts and items, which populateFields later replaces,
     * and wires each button to a small listener class that calls back into this dialog.
     */
    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        roomLabel = new JLabel();
        shelfField = new JTextField();
        buildingLabel = new JLabel();
        buildingBox = new JComboBox<>();
        buildingButton = new JButton();
        defaultCheckBox = new JCheckBox();
        cabinetLabel = new JLabel();
        roomBox = new JComboBox<>();
        roomButton = new JButton();
        cabinetBox = new JComboBox<>();
        cabinetButton = new JButton();
        shelfLabel = new JLabel();
        editButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); 
        cancelButton.setText("Abbrechen");
        // The cancel button is wired to ApplyListener, which runs onApply.
        cancelButton.addActionListener(new ApplyListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); 
        saveButton.setText("Speichern");
        // The save button is wired to CloseListener, which runs onClose and so commit.
        saveButton.addActionListener(new CloseListener(this));

        roomLabel.setText("Raum:");

        shelfField.setText("jTextField1");

        buildingLabel.setText("Gebäude:");

        buildingBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        buildingButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); 
        buildingButton.setText("1");
        buildingButton.addActionListener(new BuildingPickListener(this));

        defaultCheckBox.setText("Standard");

        cabinetLabel.setText("Schrank:");

        roomBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        roomButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); 
        roomButton.setText("2");
        // RoomPickListener2 calls onPickRoom.
        roomButton.addActionListener(new RoomPickListener2(this));

        cabinetBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        cabinetButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); 
        cabinetButton.setText("3");
        cabinetButton.addActionListener(new CabinetPickListener(this));

        shelfLabel.setText("Regal:");

        // Two columns: right-aligned labels, then the fields. Each combo box stretches with its
        // pick button beside it, and the shelf field prefers a width of 359 pixels.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(cabinetLabel)
                    .addComponent(roomLabel)
                    .addComponent(buildingLabel)
                    .addComponent(shelfLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addComponent(defaultCheckBox)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addComponent(buildingBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buildingButton))
                    .addComponent(shelfField, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addComponent(roomBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(roomButton))
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addComponent(cabinetBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cabinetButton)))
                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(buildingLabel)
                    .addComponent(buildingBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buildingButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(roomLabel)
                    .addComponent(roomBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(roomButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cabinetLabel)
                    .addComponent(cabinetBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cabinetButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(shelfLabel)
                    .addComponent(shelfField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(defaultCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); 
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener(this));

        // The form panel sits on top; below it the edit button is on the left and save and cancel
        // are on the right, with a stretching gap between them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack() fixes the size that centerDialog in the constructor relies on.
        pack();
    }

    /**
     * Hides the dialog only when RecordActions.clearTransaction returns true; the caller's
     * callback is not called on this path.
     */
    void onApply(ActionEvent evt) {
        if (RecordActions.clearTransaction(session, this, handler, entry)) {
            setVisible(false);
        }
    }

    /**
     * Reached from the save button; handleAction with code 0 runs the same commit.
     */
    void onClose(ActionEvent evt) {
        commit();
    }

    /**
     * Hands the record, entry, caption and edit button to RecordActions.update; the dialog stays
     * open.
     */
    void onEdit(ActionEvent evt) {
        RecordActions.update(session, this, handler, entry, caption, editButton);
    }

    /**
     * Opens a single-selection building chooser in an EntryEditDialog 650 wide, with that dialog
     * as the chooser's action handler; BuildingCallback writes the pick into buildingBox.
     */
    final void onPickBuilding(ActionEvent evt) {
        BuildingChooser panel = new BuildingChooser(session);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog dialog = new EntryEditDialog(session, panel, new BuildingCallback(this));
        panel.setActionHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * The room list is built for the building now shown. If the building text is empty, an error
     * is shown and no chooser opens. RoomCallback writes the pick into roomBox.
     */
    final void onPickRoom(ActionEvent evt) {
        String building = CommonUtil.getComboBoxText(buildingBox);
        if (building.isEmpty()) {
            session.showError("Bitte zuerst ein Gebäude auswählen.");
            return;
        }

        ObjectListPanel panel = new ObjectListPanel(session, building);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(session, panel, new RoomCallback(this));
        panel.setActionHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Needs both a building and a room, checked in that order, so with neither set only the
     * building message appears. ShelfPanel gets both values and reports through setRowHandler
     * instead of setActionHandler.
     */
    final void onPickCabinet(ActionEvent evt) {
        String building = CommonUtil.getComboBoxText(buildingBox);
        if (building.isEmpty()) {
            session.showError("Bitte zuerst ein Gebäude auswählen.");
            return;
        }

        String room = CommonUtil.getComboBoxText(roomBox);
        if (room.isEmpty()) {
            session.showError("Bitte zuerst einen Raum auswählen.");
            return;
        }

        ShelfPanel panel = new ShelfPanel(session, building, room);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(session, panel, new CabinetCallback(this));
        panel.setRowHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        repaint();
    }

    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Shows a wait cursor around RecordActions.save. On success the caller's callback receives
     * this same entry object and the dialog hides; on failure it stays open. The cursor is reset
     * either way.
     */
    private void commit() {
        session.showWaitCursor(this);
        if (RecordActions.save(session, this, handler, entry, caption, editButton)) {
            callback.onResult(entry);
            setVisible(false);
        }
        session.resetCursor(this);
    }

    /**
     * Selects the building and refills roomBox for it through LocationSelector.fillFloorCombo;
     * cabinetBox is left as it is. Focus then moves to the shelf field.
     */
    public void selectBuilding(String building) {
        CommonUtil.selectOrAddItem(building, buildingBox);
        LocationSelector.fillFloorCombo(roomBox, building);
        shelfField.requestFocus();
    }

    /**
     * Refills cabinetBox from the building currently shown together with the given room.
     */
    public void selectRoom(String room) {
        CommonUtil.selectOrAddItem(room, roomBox);
        String building = CommonUtil.getComboBoxText(buildingBox);
        LocationSelector.fillRoomCombo(cabinetBox, building, room);
        shelfField.requestFocus();
    }

    /**
     * Only selects the cabinet; no other box is refilled before focus moves to the shelf field.
     */
    public void selectCabinet(String cabinet) {
        CommonUtil.selectOrAddItem(cabinet, cabinetBox);
        shelfField.requestFocus();
    }
}
