/*
 * Modal dialog for creating or editing the text of a single AufgabeKomment in one text area. The
 * constructor builds the widgets and wires the buttons through small listener classes back to
 * onCancel, onSave and onChange. It then fills the text area from the record and asks
 * RecordActions.loadRecord for the TransactionRecord that the later save, update and cancel calls
 * all share. An item index of 0 marks a new record: the title uses the create text and the text
 * area starts empty. Saving passes the item to the ResultListener and hides the dialog only when
 * RecordActions.save reports success.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.AufgabeKomment;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;

public class EditDialog extends JDialog implements TabHost, FormControl {

    private AppState messages;
    private String entityName;
    private DataRow item;
    private ResultListener callback;
    /**
     * Transaction state from RecordActions.loadRecord, passed back into every save, update and
     * cancel call; it is still null while the constructor runs.
     */
    private TransactionRecord formBinder;
    /**
     * Becomes true only after loadRecord has returned, so display reports false during
     * construction.
     */
    private boolean initialized = false;
    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    private JPanel contentPanel;
    private JScrollPane scrollPane;
    private JTextArea textArea;

    public EditDialog(AppState messages, String entityName, DataRow item, ResultListener callback) {
        super(messages.getFrame(), true);
        // Creates every widget first, because the escape binding, localizeTexts and applyEntry
        // below all use the buttons and text area built here.
        this.buildUi();
        this.messages = messages;
        this.entityName = entityName;
        this.item = item;
        this.callback = callback;

        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        DialogUtils.centerDialog(this);
        this.localizeTexts();

        this.applyEntry();
        this.init();
        this.formBinder = RecordActions.loadRecord(messages, this, item, entityName, this.changeButton);
        this.initialized = true;
    }

    private void localizeTexts() {
        ComponentStyler.applyButtonStyle(this.changeButton);
        ComponentStyler.applyButtonStyle(this.cancelButton);
        ComponentStyler.applyButtonStyle(this.saveButton);

        // Replaces the German literal labels set in buildUi with translated texts.
        this.changeButton.setText(this.messages.translate("aendern"));
        this.cancelButton.setText(this.messages.translate("abbrechen"));
        this.saveButton.setText(this.messages.translate("speichern"));

        // Index 0 means the record is not stored yet, so the title uses the create text; any other
        // index reuses the change text shown on the change button.
        if (this.item.getIndex() == 0) {
            this.setTitle(this.messages.translate("anlegen"));
        } else {
            this.setTitle(this.messages.translate("aendern"));
        }
    }

    /**
     * For a new record (index 0) the text area keeps its empty initial text; otherwise item is
     * cast to AufgabeKomment, which throws ClassCastException for any other DataRow.
     */
    @Override
    public void applyEntry() {
        if (this.item.getIndex() == 0) {
            return;
        }

        AufgabeKomment comment = (AufgabeKomment) this.item;
        this.textArea.setText(comment.getComment());
    }

    /**
     * Reverse of applyEntry: copies the text area into the AufgabeKomment, and unlike applyEntry
     * it casts even when the index is 0.
     */
    @Override
    public void writeEntry() {
        ((AufgabeKomment) this.item).setComment(this.textArea.getText());
    }

    @Override
    public boolean validateForm() {
        // No checks are added to this validator before hasErrors is asked, so the text area's
        // content never affects the outcome.
        FormValidator validator = new FormValidator(this.messages);
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void init() {
        EditDialog dialog = this;
    }

    @Override
    public void handleAction(int action) {
        // Action code 0 runs the same save path as the save button; other codes are ignored.
        if (action == 0) {
            this.save();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // Only the save button follows the editable state; the text area and the change button are
        // left unchanged.
        this.saveButton.setEnabled(editable);
    }

    private void buildUi() {
        this.cancelButton = new JButton();
        this.saveButton = new JButton();
        this.contentPanel = new JPanel();
        this.scrollPane = new JScrollPane();
        this.textArea = new JTextArea();
        this.changeButton = new JButton();

        // Closing through the window frame disposes the dialog directly, without the transaction
        // check that onCancel performs.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Icons come from the classpath root; if a file is absent, getResource returns null and
        // the ImageIcon constructor throws, so the dialog cannot be built.
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
        this.cancelButton.setText("Abbrechen");
        this.cancelButton.addActionListener(new CancelListener(this));

        this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
        this.saveButton.setText("Speichern");
        this.saveButton.addActionListener(new SaveListener(this));

        // One row and 20 columns only set the text area's preferred size; the scroll pane and the
        // layout below let it grow.
        this.textArea.setColumns(20);
        this.textArea.setFont(UIManager.getFont("TextField.font"));
        this.textArea.setRows(1);
        this.textArea.setTabSize(1);
        this.scrollPane.setViewportView(this.textArea);

        GroupLayout panelLayout = new GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(panelLayout);
        // Horizontally the scroll pane fills the panel between the standard container gaps.
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.scrollPane)
                    .addContainerGap()));
        // The scroll pane prefers a height of 224 pixels and can grow without limit.
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 224, Short.MAX_VALUE)));

        this.changeButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        this.changeButton.setText("\u00C4ndern");
        this.changeButton.addActionListener(new ChangeListener2(this));

        GroupLayout dialogLayout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(dialogLayout);
        // The buttons sit in a right-aligned row: change first, then a gap that prefers 251 pixels
        // and can stretch, then save and cancel.
        dialogLayout.setHorizontalGroup(
            dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, dialogLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.changeButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 251, Short.MAX_VALUE)
                    .addComponent(this.saveButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.cancelButton)
                    .addContainerGap()));
        // Vertically the content panel takes all spare height, and the three buttons share a
        // baseline below it.
        dialogLayout.setVerticalGroup(
            dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(dialogLayout.createSequentialGroup()
                    .addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(dialogLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.cancelButton)
                        .addComponent(this.saveButton)
                        .addComponent(this.changeButton))
                    .addContainerGap()));

        // Sizes the dialog from the preferred sizes at this point, before localizeTexts sets the
        // translated labels and before centerDialog positions it.
        this.pack();
    }

    void onCancel(ActionEvent event) {
        // The dialog hides only when clearTransaction returns true; on false it stays open with
        // its state unchanged.
        if (RecordActions.clearTransaction(this.messages, this, this.formBinder, this.item)) {
            this.setVisible(false);
        }
    }

    final void onSave(ActionEvent event) {
        this.save();
    }

    final void onChange(ActionEvent event) {
        // Passes the shared transaction and the change button to RecordActions.update; no result
        // is checked here.
        RecordActions.update(this.messages, this, this.formBinder, this.item, this.entityName, this.changeButton);
    }

    @Override
    public boolean display() {
        return this.initialized;
    }

    private void save() {
        // There is no finally block, so the cursor reset below runs only if save returns normally.
        this.messages.showWaitCursor(this);

        // On success the callback receives the same item instance and then the dialog hides; on
        // failure it stays open for another try.
        if (RecordActions.save(this.messages, this, this.formBinder, this.item, this.entityName, this.changeButton)) {
            this.callback.onResult(this.item);
            this.setVisible(false);
        }

        this.messages.resetCursor(this);
    }
}
