/*
 * Edits one shelf location record (building, room, cabinet and a default flag) in a modal Swing
 * dialog. The constructor builds the widgets, fills the building combo from ShelfFlagStore, copies
 * an existing record into the widgets and then gets a TransactionRecord from RecordActions. That
 * record is later handed to the cancel, modify and save actions. The two pick buttons open an
 * EntryEditDialog whose BuildingSelectionHandler or RoomSelectionHandler writes the chosen value
 * back into buildingCombo or roomCombo, lowering the initialized flag while it does so. A
 * successful save passes the entity to the callback and hides the dialog.
 */
package obviza.shelf.ui;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.dict.ShelfFlagStore;
import obviza.dict.ShelfRepository;
import obviza.dictionary.Building;
import obviza.dictionary.Cabinet;
import obviza.dictionary.TransactionRecord;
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

/**
 * ShelfDialog ist der Editierdialog für Regalstandorte (Gebäude, Raum, Schrank).
 */
public class ShelfDialog extends JDialog implements TabHost, FormControl {

    /**
     * Application context, used for the owner frame, translations, the table prefix and error
     * display; the selection handlers also reach it to report a wrong result type.
     */
    AppState app;
    /**
     * False until the constructor has finished; the selection handlers set it false while they
     * write into a combo and true again afterwards, and display() returns it.
     */
    boolean initialized = false;
    /**
     * The selectedData constructor argument, passed unchanged to RecordActions.loadRecord, update
     * and save.
     */
    private String parentKey;
    /**
     * Record being edited; id 0 marks a new one. applyEntry (for a nonzero id) and writeEntry
     * (always) cast it to Cabinet.
     */
    private DataRow entity;
    /**
     * Receives the entity after RecordActions.save reports success; it is not called on cancel.
     */
    private ResultListener callback;
    /**
     * Transaction state from RecordActions.loadRecord, shared by onCancel, onModify and
     * saveAndClose.
     */
    private TransactionRecord saver;

    private JButton buildingPickButton;
    private JButton roomPickButton;
    private JButton cancelButton;
    private JButton modifyButton;
    private JButton saveButton;
    private JCheckBox standardCheckBox;
    /**
     * Package visible so the selection handlers in this package can select the chosen building in
     * it.
     */
    JComboBox buildingCombo;
    JComboBox roomCombo;
    private JLabel roomLabel;
    private JLabel buildingLabel;
    private JLabel cabinetLabel;
    private JPanel panel;
    private JTextField cabinetField;

    public ShelfDialog(final AppState app,
            final String selectedData,
            final DataRow entry,
            final ResultListener callback) {
        // Passing true makes the dialog modal, owned by the application frame.
        super(app.getFrame(), true);
        // Must come first: every later step reads the widget fields created here.
        initComponents();
        this.app = app;
        this.parentKey = selectedData;
        this.entity = entry;
        this.callback = callback;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        // Needs app and entity, so it must follow the assignments above.
        this.setupComponents();
        // Runs after setupComponents, which empties the combos and the cabinet field; in the
        // opposite order the loaded values would be wiped out again.
        applyEntry();
        focusCabinetField();
        saver = RecordActions.loadRecord(app, this, entry, selectedData, modifyButton);
        // Set last, so display() reports false until all of the setup above has run.
        initialized = true;
    }

    private void setupComponents() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(modifyButton);
        buildingLabel.setText(Messages.get("gebaeude") + ":");
        roomLabel.setText(Messages.get("raum") + ":");
        cabinetLabel.setText(Messages.get("schrank") + ":");
        standardCheckBox.setText(Messages.get("standard"));
        modifyButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        // A new record (id 0) gets the create title; any other id gets the change title.
        if (entity.getId() == 0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }

        // Limits the cabinet name to 100 characters.
        TextFieldHelper.setMaxLength(cabinetField, 100);
        // Removes the placeholder items set in initComponents and puts an empty entry first, which
        // stands for no building or room chosen.
        buildingCombo.removeAllItems();
        buildingCombo.addItem("");
        roomCombo.removeAllItems();
        roomCombo.addItem("");
        // Replaces the placeholder text from initComponents.
        cabinetField.setText("");

        ComponentStyler.setDefaultCursor(buildingCombo);
        ComponentStyler
                .applyButtonStyleVariant(buildingPickButton, 1);
        // Clears the placeholder text "1" so the button shows only its icon; the same is done for
        // the room button with "2".
        buildingPickButton.setText("");

        ComponentStyler.setDefaultCursor(roomCombo);
        ComponentStyler
                .applyButtonStyleVariant(roomPickButton, 1);
        roomPickButton.setText("");
        ComponentStyler.setDefaultFieldCursor(cabinetField);

        // fill the building combo and preselect the default building
        try {
            // If several buildings are flagged as default, the last one in the list wins, because
            // each match overwrites this variable.
            Building defaultBuilding = null;
            List<Building> placeList = ShelfFlagStore.getAll();
            for (Building facility : placeList) {

                if (facility.isDefault()) {
                    defaultBuilding = facility;
                }
                buildingCombo.addItem(facility.getBuilding());
            }
            if (defaultBuilding != null) {
                CommonUtil.selectOrAddItem(defaultBuilding.getBuilding(), buildingCombo);
            }
        } catch (AppException ex) {
            // On failure the combo keeps the empty entry plus whatever buildings were added before
            // the exception.
            app.showException(ex);
        }
    }

    // data <-> screen
    // ******************************
    /**
     * Objektdatenübernahme
     */
    @Override
    public void applyEntry() {
        // A new record keeps the state left by setupComponents, including the preselected default
        // building.
        if (this.entity.getId() == 0) {
            return;
        }
        Cabinet entry = (Cabinet) this.entity;
        CommonUtil.selectOrAddItem(entry.getBuilding(), buildingCombo);
        // At this point roomCombo holds only the empty entry, so the stored room is not among its
        // items beforehand.
        CommonUtil.selectOrAddItem(entry.getRoom(), roomCombo);
        cabinetField.setText(entry.getCabinet());
        // set the data of the screen forms
        standardCheckBox.setSelected(entry.isDefault());
    }

    /**
     * Initialisiert das Objekt mit den Screendaten
     */
    @Override
    public void writeEntry() {
        // Cast without an id check, since this is also used for new records.
        Cabinet entry = (Cabinet) this.entity;
        // Werte direkt von screen
        entry.setBuilding(CommonUtil.getComboBoxText(buildingCombo));
        entry.setRoom(CommonUtil.getComboBoxText(roomCombo));
        entry.setCabinet(this.cabinetField.getText());
        entry.setDefault(this.standardCheckBox.isSelected());
        // When the box is ticked, a database update first clears def on every row of the prefixed
        // bibl_regal3 table whose ebene1 and ebene2 match the chosen building and room. This
        // includes the edited row if it is already stored, while the entity itself keeps the true
        // flag set above.
        if (standardCheckBox.isSelected()) {
            try {
                // reset the default flag of all entries in this building and room
                final String gebaeude = escapeSql(CommonUtil.getComboBoxText(buildingCombo));
                final String raum = escapeSql(CommonUtil.getComboBoxText(roomCombo));
                final String sql
                        = "update " + app.getTablePrefix()
                        + "bibl_regal3 set def=0 where ebene1='"
                        + gebaeude + "' and ebene2='" + raum + "'";
                Database.executeUpdate(app, sql);
            } catch (AppException ex) {
                app.showException(ex);
                // If the reset fails, the entity's flag goes back to false so it does not claim
                // default while other rows may still carry it.
                entry.setDefault(false);
            }
        }
    }

    // Doubles single quotes so the value stays inside the SQL string literal.
    private static String escapeSql(String value) {
        // A null value passes through unchanged; otherwise each single quote is doubled.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Validate the current entered values !
     *
     * @return true if the values are valid
     */
    @Override
    public boolean validateForm() {
        // Collects every problem first and shows them together at the end instead of stopping at
        // the first one.
        FormValidator validator = new FormValidator(app);
        validator.requireSelection(buildingCombo, Messages.get("gebaeude"));
        validator.requireSelection(roomCombo, Messages.get("raum"));
        validator.checkRequired(cabinetField, Messages.get("schrank"));
        try {
            // Teste ob bereits ein Eintrag mit denselben Werten vorhanden ist 
            ShelfRepository.clearCache();
            final String gebaeude = CommonUtil.getComboBoxText(buildingCombo);
            final String raum = CommonUtil.getComboBoxText(roomCombo);
            List<Cabinet> allEntrys = ShelfRepository.getAll();
            for (Cabinet existingEntry : allEntrys) {
                // Skips the record being edited, so saving an existing entry without changes is
                // not reported as a duplicate of itself.
                if (existingEntry.getId() == entity.getId()) {
                    continue;
                }
                // The building, room and cabinet comparisons are exact and case sensitive; with an
                // existing A / 101 / S1, entering A / 101 / s1 is not a duplicate.
                if (!existingEntry.getBuilding().equals(gebaeude)) {
                    continue;
                }
                if (!existingEntry.getRoom().equals(raum)) {
                    continue;
                }
                // The cabinet text is compared as typed, without trimming, so a trailing space
                // makes it differ.
                if (!existingEntry.getCabinet().equals(cabinetField.getText())) {
                    continue;
                }
                validator.addError(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
                // One duplicate is enough to reject the form, so the scan stops here.
                break;
            }
        } catch (AppException ex) {
            // A lookup failure makes the form invalid, and any errors collected so far are not
            // shown.
            app.showException(ex);
            return false;
        }
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        } else {
            return true;
        }
    }

    private void focusCabinetField() {
        FilterBinder.setInitialFocus(this, cabinetField, 0);
    }

    /**
     * Dialog button handler to set the dialog result.
     *
     * @param value the dialog result, 0 saves and closes the dialog
     */
    @Override
    public void handleAction(int value) {
        // Only 0 triggers an action; -1 and any other value do nothing.
        switch (value) {
            case -1:
                break;
            case 0: // the okButton
                saveAndClose();
                break;
        }
    }

    /**
     * Toggles only the save button and the cabinet field; the combos, pick buttons and checkbox
     * stay as they are.
     */
    @Override
    public void setEditable(boolean isEditable) {
        saveButton.setEnabled(isEditable);
        TextFieldHelper.setEditableState(cabinetField, isEditable);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        panel = new javax.swing.JPanel();
        roomLabel = new javax.swing.JLabel();
        cabinetField = new javax.swing.JTextField();
        buildingLabel = new javax.swing.JLabel();
        buildingCombo = new javax.swing.JComboBox<>();
        buildingPickButton = new javax.swing.JButton();
        standardCheckBox = new javax.swing.JCheckBox();
        cabinetLabel = new javax.swing.JLabel();
        roomCombo = new javax.swing.JComboBox<>();
        roomPickButton = new javax.swing.JButton();
        modifyButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog, whereas cancel and save only hide
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancel(evt);
            }
        });

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSave(evt);
            }
        });

        roomLabel.setText("Raum:");

        cabinetField.setText("jTextField1");

        buildingLabel.setText("Geb\u00e4ude:");

        // Placeholder items are removed again in setupComponents; the room combo's model below is
        // replaced the same way.
        buildingCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        buildingPickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        buildingPickButton.setText("1");
        buildingPickButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openBuildingChooser(evt);
            }
        });

        standardCheckBox.setText("Standard");

        cabinetLabel.setText("Schrank:");

        roomCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        roomPickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        roomPickButton.setText("2");
        roomPickButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openRoomChooser(evt);
            }
        });

        javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(panel);
        panel.setLayout(panelLayout);
        // Three columns: labels right-aligned, then the combos and the cabinet field stretching to
        // the width, each combo followed by its pick button.
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(cabinetLabel)
                    .addComponent(roomLabel)
                    .addComponent(buildingLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panelLayout.createSequentialGroup()
                        .addComponent(buildingCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buildingPickButton))
                    .addComponent(cabinetField, javax.swing.GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                    .addGroup(panelLayout.createSequentialGroup()
                        .addComponent(roomCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(roomPickButton))
                    .addGroup(panelLayout.createSequentialGroup()
                        .addComponent(standardCheckBox)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // One row each for building, room, cabinet and the checkbox, with the labels aligned on
        // the baseline of their fields.
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(buildingLabel)
                    .addComponent(buildingCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buildingPickButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(roomLabel)
                    .addComponent(roomCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(roomPickButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cabinetLabel)
                    .addComponent(cabinetField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(standardCheckBox)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        modifyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        modifyButton.setText("Ändern");
        modifyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onModify(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Puts the modify button at the left and save and cancel at the right, with a stretching
        // gap between them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(modifyButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(modifyButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes of the layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void onCancel(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onCancel
        // The dialog hides only when RecordActions.clearTransaction returns true; otherwise it
        // stays open.
        if (RecordActions.clearTransaction(app, this, saver, entity)) {
            setVisible(false);
        }
    }//GEN-LAST:event_onCancel

    private void onSave(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onSave
        saveAndClose();
    }//GEN-LAST:event_onSave

    final void onModify(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onModify
        // Hands over the same transaction record, entity and parent key that loadRecord and save
        // use, together with the modify button.
        RecordActions.update(this.app, this, this.saver, this.entity, parentKey, modifyButton);
    }//GEN-LAST:event_onModify

    final void openBuildingChooser(java.awt.event.ActionEvent evt) {
        BuildingChooser dia = new BuildingChooser(app);
        // Single selection means the handler is expected to get one DataRow; a List result is
        // ignored by the handler.
        dia.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog
                = new EntryEditDialog(app, dia, new BuildingSelectionHandler(this));
        // Wires the list panel back to the dialog hosting it, so the panel's actions reach that
        // dialog.
        dia.setActionHandler(dialog);
        dialog.setWidth(650);
        dialog.display();
        // Repaints this dialog after the chooser's display call returns, so a building written
        // into the combo is drawn.
        repaint();
    }

    final void openRoomChooser(java.awt.event.ActionEvent evt) {
        String building = CommonUtil.getComboBoxText(buildingCombo);
        // The room list depends on the building, so with the empty entry selected no chooser opens
        // and an error is shown instead.
        if (building.isEmpty()) {
            app.showError("Bitte zuerst ein Gebäude auswählen.");
            return;
        }
        // The panel gets the building text, limiting the offered rooms to that building.
        ObjectListPanel dia = new ObjectListPanel(app, building);
        dia.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog
                = new EntryEditDialog(app, dia, new RoomSelectionHandler(this));
        dia.setActionHandler(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Tells whether the dialog has finished its initialisation.
     */
    @Override
    public boolean display() {
        // Returns false while the constructor is still running and while a selection handler is
        // writing into a combo.
        return initialized;
    }

    /**
     * Save with checks and close the dialog.
     */
    private void saveAndClose() {
        // Shows the wait cursor during the save; it is reset at the end whether or not saving
        // succeeded.
        app.showWaitCursor(this);
        if (RecordActions.save(this.app, this, this.saver, this.entity, parentKey, modifyButton)) {
            // Runs only after a successful save, so a failed validation or save leaves the dialog
            // open and the callback unused.
            callback.onResult(entity);
            setVisible(false);
        }
        app.resetCursor(this);
    }

    /**
     * Select the entered value during popup dialog
     *
     * @param selection the selected building
     */
    public void selectBuilding(final String selection) {
        CommonUtil.selectOrAddItem(selection, buildingCombo);
        // refresh location
        LocationSelector.fillFloorCombo(roomCombo, selection);
        cabinetField.requestFocus();
    }

    public void selectRoom(final String selection) {
        // Unlike selectBuilding, this changes no other combo; it only selects the room and moves
        // focus to the cabinet field.
        CommonUtil.selectOrAddItem(selection, roomCombo);
        cabinetField.requestFocus();
    }
}
