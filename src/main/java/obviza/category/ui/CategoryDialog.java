package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.CategoryStore;
import obviza.dictionary.ArticleCategory;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal dialog for creating or editing one article category. A record with id 0 is treated as new
 * and not yet stored.
 */
public class CategoryDialog extends JDialog implements TabHost, FormControl {

    private AppState app;
    private String titleKey;
    private DataRow category;
    private ResultListener callback;
    private TransactionRecord formState;
    private String originalName = null;
    private boolean ready = false;
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    private JLabel nameLabel;
    private JPanel formPanel;
    private JTextField nameField;
    /** Creates new form */
    public CategoryDialog(AppState a, String t, DataRow s, ResultListener l) {
        // Modal over the application frame, so the frame stays blocked until the dialog is hidden.
        super(a.getFrame(), true);
        initComponents();
        app = a;
	titleKey = t;
	category = s;
        callback = l;
        // Escape presses the cancel button, so it follows the same discard path as a click.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        // Centering relies on the size that pack() set at the end of initComponents.
        DialogUtils.centerDialog(this);
        // This must run before applyEntry, because it blanks the name field. In the reverse order,
        // the loaded name would be wiped.
        localizeTexts();
        applyEntry();
        setupFieldRules();
        // The returned state object is shared by the cancel, edit and save paths.
        formState = RecordActions.loadRecord(app, this, category, titleKey, editButton);
        // This is set last, so display() reports true only after construction has finished.
        ready = true;
    }
    private void localizeTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        nameLabel.setText(app.translate("bezeichnung") + ":");
        defaultCheckBox.setText(Messages.getString("standard"));
        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        // Id 0 marks an unsaved record and selects the create title. Any other id selects the
        // change title.
        if (category.getId() == 0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }
	// Names longer than 100 characters cannot be typed.
	TextFieldHelper.setMaxLength(nameField, 100);
        nameField.setText("");
	ComponentStyler.setDefaultCursor(nameField);
    }
    @Override
    public void applyEntry() {
        // New records keep the empty field and leave originalName null. This later skips the
        // subcategory rename.
        if (category.getId() == 0) return;
	// The row must be a ArticleCategory, otherwise the cast throws ClassCastException.
	ArticleCategory _t = (ArticleCategory) category;
        nameField.setText(_t.getLabel());
        // The stored label is remembered so writeEntry can detect a rename.
        originalName = _t.getLabel();
        defaultCheckBox.setSelected(_t.isDefault());
    }
    /**
     * Copies the form values into the record and runs the dependent table updates.
     */
    @Override
    public void writeEntry() {
	ArticleCategory _t = (ArticleCategory) category;
        _t.setLabel(nameField.getText());
	_t.setDefault(defaultCheckBox.isSelected());
        // Only one category may be default, so def is cleared on every row first. If that fails,
        // the record's flag is reset, so it is not stored as a second default.
        if (defaultCheckBox.isSelected()) {
	    try {
	    	Database.executeUpdate(app, "update " + app.getTablePrefix() + "dict_kat_artikel set def=0");
	    }
	    catch (AppException e) {
		app.showException(e);
            	_t.setDefault(false);
	    }
        }
	// Subcategories reference their category by label in column kat, so a rename is carried over
	// to them. Renaming "Audit" to "Audits" rewrites every row with kat='Audit'. Failures are only
	// shown.
	String _n = nameField.getText();
        if (originalName != null && !originalName.equals(_n))  {
	    try {
	    	// quotes are doubled so names containing ' stay valid SQL literals
	    	Database.executeUpdate(app, "update " + app.getTablePrefix() +
		    "dict_subkat_artikel set kat='" + _n.replace("'", "''") + "' where kat='" + originalName.replace("'", "''") + "'");
	    }
	    catch (AppException e) { app.showException(e); }
        }
    }
    /**
     * Returning false stops the save. The name is required and must differ from every other
     * category label, compared with case-sensitive equals.
     */
    @Override
    public boolean validateForm() {
	FormValidator _fv = new FormValidator(app);
	_fv.checkRequired(nameField, app.translate("kategorie"));
	// Duplicate name check
	try {
	    // The cache is dropped so the check also sees categories saved in the meantime.
	    CategoryStore.clearCache();
	    List<ArticleCategory> _all =
		(List<ArticleCategory>)
		CategoryStore.getAll();
	    for (ArticleCategory _cat : _all) {
		// The record's own id is skipped, so saving an unchanged name is not reported as a
		// duplicate.
		if (_cat.getId() != category.getId()) {
		    if (_cat.getLabel().equals(nameField.getText())) {
			_fv.addError(Messages.getString("die_kategorie_ist_bereits_vorhanden."));
			break;
		    }
		}
	    }
	} catch (AppException e) { app.showException(e); return false; }
	if (_fv.hasErrors()) { _fv.showErrors(); return false; }
	return true;
    }
    private void setupFieldRules() {
        // The id 0 matches case 0 in handleAction, which saves.
        FilterBinder.bindDialogField(this, nameField, 0);
    }
    @Override
    public void handleAction(int actionId) {
        // Only id 0 is handled. Other ids are ignored.
        switch (actionId) {
            case 0:
                saveCategory();
                break;
        }
    }
    @Override
    public void setEditable(boolean editable) {
	// The edit button stays enabled in both states.
	saveButton.setEnabled(editable);
	TextFieldHelper.setEditableState(nameField, editable);
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        defaultCheckBox = new JCheckBox();
        editButton = new JButton();
        // Closing the window disposes the dialog without calling onCancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        // The German placeholder texts set here are replaced in localizeTexts.
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(evt -> onCancel(evt));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(evt -> onSave(evt));
        nameLabel.setText("Kategorie:");
        nameField.setText("jTextField1");
        defaultCheckBox.setText("Standard");
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addComponent(defaultCheckBox)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(nameField))
                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(defaultCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("Ändern");
        editButton.addActionListener(evt -> onEdit(evt));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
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
        // Sizes the dialog to its layout before the constructor centers it.
        pack();
    }
    /**
     * The dialog stays open unless clearTransaction returns true.
     */
    final void onCancel(ActionEvent evt) {
        if (RecordActions.clearTransaction(app, this, formState, category)) {
            setVisible(false);
        }
    }
    final void onSave(ActionEvent evt) {
        saveCategory();
    }
    final void onEdit(ActionEvent evt) {
        RecordActions.update(app, this, formState, category, titleKey, editButton);
    }
    @Override
    public boolean display() { return ready; }
    /** Saves the record and notifies the callback on success */
    private void saveCategory() {
        app.showWaitCursor(this);
        if (RecordActions.save(app, this, formState, category, titleKey)) {
            // Runs before hiding and receives the same record instance the dialog edited.
            callback.onResult(category);
            setVisible(false);
        }
        app.resetCursor(this);
    }
}
