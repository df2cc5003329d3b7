/*
 * Modal dialog for creating or editing one HTML template record, which holds a name, a default
 * flag, a preset flag and the HTML text. The constructor builds the widgets, localizes them, fills
 * the form from the record with applyEntry and then calls RecordActions.loadRecord to get the
 * transaction binding; only after that does ready become true. validateForm and writeEntry are the
 * FormControl side, and the dialog passes itself to RecordActions on load, edit, save and cancel.
 * A successful save passes the record to the caller's ResultListener and hides the dialog.
 */
package obviza.dictionary.ui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Translator.Messages;
import obviza.dictionary.HtmlTemplate;
import obviza.dictionary.TransactionRecord;
import obviza.portal.core.dict.dao.HtmlTemplateDao;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

public class HtmlTemplateDialog extends JDialog implements TabHost, FormControl
{

    /**
     * Application state used for translations, cursors, error display and the table prefix in
     * writeEntry.
     */
    private AppState session;
    private String tableName;
    /**
     * writeEntry and save cast this to HtmlTemplate without a check, so it must be one; index 0
     * marks a new record.
     */
    private DataRow template;
    private ResultListener saveCallback;
    /**
     * Binding returned by RecordActions.loadRecord, handed back to RecordActions on save, edit and
     * cancel.
     */
    private TransactionRecord binding;
    /**
     * Reported by display; false until the constructor has finished, and false again while
     * handleAction reselects the default checkbox.
     */
    private boolean ready = false;

    public HtmlTemplateDialog(AppState session, String tableName, DataRow template,
            ResultListener saveCallback)
    {
        // Modal and owned by the application frame.
        super(session.getFrame(), true);
        // Sets the preferred size before initComponents, whose closing pack() then sizes the
        // dialog to it.
        fitToScreen(this);
        initComponents();
        // The fields are assigned only after initComponents, so initComponents must not touch
        // session or template; the calls below need them.
        this.session = session;
        this.tableName = tableName;
        this.template = template;
        this.saveCallback = saveCallback;
        // Escape triggers the cancel button, so it takes the same path as onCancel.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        // localizeTexts empties both text fields, so it has to run before applyEntry fills them
        // from the record.
        localizeTexts();
        applyEntry();
        bindKeys();
        // Runs last, once the form already shows the record's values; the edit button is passed
        // along with the record.
        this.binding = RecordActions.loadRecord(session, this, template, tableName, editButton);
        ready = true;
    }

    private void localizeTexts()
    {
        ComponentStyler.applyStyle(cancelButton);
        ComponentStyler.applyStyle(saveButton);
        ComponentStyler.applyStyle(editButton);
        nameLabel.setText(session.translate("bezeichnung") + ":");
        defaultCheckBox.setText(Messages.getString("standard"));
        predefinedCheckBox.setText(Messages.getString("vordefinierte_vorlage"));
        editButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));

        // Index 0 is a new record and gets the "anlegen" title; any other index gets "aendern".
        if (template.getIndex() == 0)
        {
            setTitle(session.translate("anlegen"));
        }
        else
        {
            setTitle(session.translate("aendern"));
        }
        // Input is capped at 100 characters for the name and 5000 for the HTML.
        TextFieldHelper.setMaxLength(nameField, 100);
        TextAreaHelper.setMaxLength(htmlArea, 5000);
        // Replaces the designer placeholder text; applyEntry sets the real values afterwards.
        nameField.setText("");
        htmlArea.setText("");
        ComponentStyler.applyStyle(nameField);
        ComponentStyler.applyStyle(defaultCheckBox);
        ComponentStyler.applyStyle(htmlArea);
        ComponentStyler.applyStyle(predefinedCheckBox);
    }

    @Override
    public void applyEntry()
    {
        // A new record keeps the empty form, and the default checkbox stays selected as
        // initComponents left it.
        if (this.template.getIndex() == 0)
        {
            return;
        }
        HtmlTemplate r = (HtmlTemplate) this.template;
        nameField.setText(r.getLabel());
        defaultCheckBox.setSelected(r.isDefault());
        htmlArea.setText(r.getHtml());
        predefinedCheckBox.setSelected(r.isPreset());
        // A preset gets a read-only HTML area and a disabled save button; save also returns early
        // for presets.
        if (r.isPreset())
        {
            TextAreaHelper.setEditableState(htmlArea, false);
            saveButton.setEnabled(false);
        }
        // Puts the caret at the start so the area shows the top of the HTML.
        htmlArea.setCaretPosition(0);
    }

    @Override
    public void writeEntry()
    {
        HtmlTemplate r = (HtmlTemplate) this.template;
        r.setLabel(nameField.getText());
        r.setDefault(defaultCheckBox.isSelected());
        r.setHtml(htmlArea.getText());
        r.setPreset(predefinedCheckBox.isSelected());
        // When the box is ticked, def is first cleared on every row of the prefixed
        // dict_htmlvorlage table, so the record written next is the one that carries the flag;
        // with prefix "x_" the statement reads "update x_dict_htmlvorlage set def=0".
        if (defaultCheckBox.isSelected())
        {
            try
            {
                Database.executeUpdate(session, "update " + session.getTablePrefix() + "dict_htmlvorlage set def=0");
            }
            catch (AppException ex)
            {
                // If clearing fails, the error is shown and the record's own default flag is
                // dropped.
                session.showException(ex);
                r.setDefault(false);
            }
        }
    }

    @Override
    public boolean validateForm()
    {
        FormValidator formValidator = new FormValidator(session);
        // Records an error when the name field is empty; errors are collected and shown together
        // further down.
        formValidator.checkRequired(this.nameField, session.translate("bezeichnung"));
        try
        {
            // Clears the DAO cache before getAll reads every template for the duplicate check.
            HtmlTemplateDao.clearCache();
            for (HtmlTemplate r : (List<HtmlTemplate>) HtmlTemplateDao.getAll())
            {
                // Skips the record with the same index, so keeping one's own name passes. The
                // comparison is exact and untrimmed, so "Brief" and "brief" do not clash.
                if (r.getIndex() != this.template.getIndex() && r.getLabel().equals(this.nameField.getText()))
                {
                    formValidator.addError(Messages.getString("die_bezeichnung_ist_bereits_vorhanden."));
                    // One duplicate is enough; only a single error message is added.
                    break;
                }
            }
        }
        catch (AppException ex)
        {
            // If loading the list fails, the error is shown and the check fails, since the
            // duplicate check could not run.
            session.showException(ex);
            return false;
        }
        // Errors from the required check and the duplicate check are shown in one go.
        if (formValidator.hasErrors())
        {
            formValidator.showErrors();
            return false;
        }
        else
        {
            return true;
        }
    }

    private void bindKeys()
    {
        // The action codes 0 and 10 must match the branches in handleAction.
        FilterBinder.bindAction(this, nameField, 0);
        FilterBinder.bindChange(this, defaultCheckBox, 10);
    }

    /**
     * Handles the action codes registered in bindKeys: 0 saves, 10 keeps the default checkbox selected.
     */
    @Override
    public void handleAction(int condition)
    {
        if (condition == 0)
        {
            save();
        }
        else if (condition == 10)
        {
            // The default box cannot be cleared from here: it is ticked again at once and a
            // message asks for another template to be marked; ready is false while the box is
            // reset.
            if (!defaultCheckBox.isSelected())
            {
                ready = false;
                defaultCheckBox.setSelected(true);
                session.showError("Bitte markieren Sie eine andere Vorlage als Standard.");
                ready = true;
            }
        }
    }

    @Override
    public void setEditable(boolean editable)
    {
        // Only the save button and the name field follow the editable state; the HTML area and the
        // checkboxes keep theirs.
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(nameField, editable);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {

        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        defaultCheckBox = new JCheckBox();
        predefinedCheckBox = new JCheckBox();
        scrollPane = new JScrollPane();
        htmlArea = new JTextArea();
        htmlLabel = new JLabel();
        editButton = new JButton();

        // Closing the window frame disposes the dialog without going through onCancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener(this));

        nameLabel.setText("Bezeichnung:");

        // Placeholder from the form designer, emptied again in localizeTexts.
        nameField.setText("jTextField1");

        // Starts ticked, so a new record begins as the default, and handleAction's code 10 branch
        // ticks it again if it gets cleared.
        defaultCheckBox.setSelected(true);
        defaultCheckBox.setText("Standard");

        predefinedCheckBox.setText("Vordefinierte Vorlage");
        // Shows the preset flag only; the user cannot change it.
        predefinedCheckBox.setEnabled(false);

        htmlArea.setColumns(20);
        htmlArea.setRows(5);
        scrollPane.setViewportView(htmlArea);

        htmlLabel.setText("HTML:");

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // Labels sit in a right-aligned column, followed by a stretching column with the name
        // field and HTML area (preferred width 614) and the two checkboxes.
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(nameLabel)
                    .addComponent(htmlLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 614, Short.MAX_VALUE)
                    .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 614, Short.MAX_VALUE)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(predefinedCheckBox)
                            .addComponent(defaultCheckBox))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows run name, default, preset, then the HTML area, which takes the spare height from a
        // preferred 284.
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(defaultCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(predefinedCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addComponent(htmlLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE))
                .addContainerGap())
        );

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The edit button sits on the left, and a stretching gap pushes save and cancel to the
        // right edge.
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
                .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap())
        );

        // Packs to the preferred size that fitToScreen set earlier.
        pack();
    }

    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    private JCheckBox predefinedCheckBox;
    private JLabel htmlLabel;
    private JLabel nameLabel;
    private JPanel formPanel;
    private JScrollPane scrollPane;
    private JTextArea htmlArea;
    private JTextField nameField;

    void onCancel(ActionEvent evt)
    {
        // The dialog stays open when clearTransaction returns false; when it is true, it is
        // hidden, not disposed.
        if (RecordActions.clearTransaction(session, this, this.binding, this.template))
        {
            this.setVisible(false);
        }
    }

    final void onSave(ActionEvent evt)
    {
        save();
    }

    final void onEdit(ActionEvent evt)
    {
        // Passes the binding, record, table name and edit button to RecordActions.update.
        RecordActions.update(session, this, this.binding, this.template, this.tableName, this.editButton);
    }

    /**
     * Sizes the dialog to the screen, leaving room for the taskbar.
     */
    private static void fitToScreen(JDialog dialog)
    {
        // Width is the screen width minus 100, height the screen height minus the bottom inset;
        // for example 1920x1080 with a 40-pixel taskbar gives 1820x1040.
        Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
        int taskbarHeight = Toolkit.getDefaultToolkit().getScreenInsets(dialog.getGraphicsConfiguration()).bottom;
        dialog.setPreferredSize(new Dimension(frameSize.width - 100, frameSize.height - taskbarHeight));
    }

    @Override
    public boolean display()
    {
        // False while the constructor runs and while handleAction resets the default checkbox.
        return ready;
    }

    private void save()
    {
        // Presets are never saved, including through Enter in the name field, which also leads
        // here.
        if (((HtmlTemplate) template).isPreset())
        {
            return;
        }
        // The wait cursor is reset after either outcome of RecordActions.save.
        session.showWaitCursor(this);
        if (RecordActions.save(session, this, binding, template, tableName, editButton))
        {
            // The callback gets the record only after a successful save, before the dialog hides.
            saveCallback.onResult(template);
            this.setVisible(false);
        }
        session.resetCursor(this);
    }
}
