/*
 * Modal form for creating or editing one supplier subcategory: a category picked from a combo box
 * or a browse list, a subcategory text of at most 100 characters and a default flag. The
 * constructor builds the widgets, fills the categories, copies the entry into the form and loads a
 * TransactionRecord through RecordActions. The save, cancel and change buttons pass that record,
 * the entry and the dialog itself to RecordActions; as FormControl the dialog offers copying
 * between form and entry, validation and an editable switch. A successful save passes the entry to
 * the caller's ResultListener and hides the dialog.
 */
package obviza.subcategory;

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
import obviza.core.Translator;
import obviza.dict.SubkatDao3;
import obviza.dict.SupplierCategoryDao;
import obviza.dictionary.SupplierCategory;
import obviza.dictionary.SupplierSubcategory;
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

public class SubcategoryDialog extends JDialog implements TabHost, FormControl
{
    /**
     * Package-private so SelectionHandler can report errors through it; it is set only after
     * initComponents, which does not use it.
     */
    AppState app;
    private String categoryName;
    private DataRow entry;
    private ResultListener callback;
    private TransactionRecord persister;
    /**
     * False until the constructor has finished and while SelectionHandler changes the category;
     * display() returns this value.
     */
    boolean initialized = false;

    public SubcategoryDialog(AppState app, String categoryName, DataRow df, ResultListener callback)
    {
        // Modal on the application frame; initComponents runs before the fields are assigned and
        // builds every widget that populate and applyEntry then fill.
        super(app.getFrame(), true);
        initComponents();
        this.app = app;
        this.categoryName = categoryName;
        this.entry = df;
        this.callback = callback;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        // populate selects the default category first, so for an existing entry applyEntry can
        // then override it with the entry's own category.
        populate();
        applyEntry();
        setupFocus();
        // The record is loaded only after the form holds the entry's values, and the change button
        // is handed over with it.
        persister = RecordActions.loadRecord(app, this, df, categoryName, changeButton);
        initialized = true;
    }

    private void populate()
    {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);

        categoryLabel.setText(app.translate("kategorie") + ":");
        subcategoryLabel.setText(app.translate("subkategorie") + ":");
        defaultCheckBox.setText(Translator.Messages.getMessage("standard"));
        changeButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));

        // An entry with index 0 gets the "anlegen" title text and any other index the "aendern"
        // one; applyEntry uses the same test.
        if (entry.getIndex() == 0)
        {
            setTitle(app.translate("anlegen"));
        }
        else
        {
            setTitle(app.translate("aendern"));
        }

        TextFieldHelper.setMaxLength(subcategoryField, 100);

        // Replaces the placeholder items from initComponents with a blank first entry followed by
        // every category label.
        categoryBox.removeAllItems();
        categoryBox.addItem("");
        subcategoryField.setText("");

        ComponentStyler.setDefaultCursor(categoryBox);
        ComponentStyler.applyButtonStyleVariant(browseButton, 1);
        browseButton.setText("");
        ComponentStyler.setDefaultCursor(subcategoryField);

        try
        {
            SupplierCategory defCat = null;
            List<SupplierCategory> cats = SupplierCategoryDao.getAll();
            for (SupplierCategory sc : cats)
            {
                // If several categories are flagged as default, the last one read is preselected.
                if (sc.isDefault()) defCat = sc;
                categoryBox.addItem(sc.getLabel());
            }
            if (defCat != null)
            {
                CommonUtil.selectOrAddItem(defCat.getLabel(), categoryBox);
            }
        } catch (AppException ex)
        {
            app.showException(ex);
        }
    }

    @Override
    public void applyEntry()
    {
        // For index 0 the form keeps what populate set: the default category, an empty subcategory
        // and an unchecked default box.
        if (entry.getIndex() == 0) return;
        // Any other entry must be a SupplierSubcategory, or the cast fails.
        SupplierSubcategory st = (SupplierSubcategory) entry;

        CommonUtil.selectOrAddItem(st.getCategory(), categoryBox);
        subcategoryField.setText(st.getSubcategory());
        defaultCheckBox.setSelected(st.isDefault());
    }

    @Override
    public void writeEntry()
    {
        // Only the entry's fields are set here; apart from the default reset below nothing is
        // written to the database.
        SupplierSubcategory st = (SupplierSubcategory) entry;
        st.setCategory(CommonUtil.getComboBoxText(categoryBox));
        st.setSubcategory(subcategoryField.getText());
        st.setDefault(defaultCheckBox.isSelected());

        // Checking the box resets def to 0 on every stored row of the selected category, this
        // entry's own stored row included.
        if (defaultCheckBox.isSelected())
        {
            try
            {
                // Und nun bei allen anderen den default-Wert entfernen
                String kat = CommonUtil.getComboBoxText(categoryBox);
                // Single quotes in the category name are doubled to fit inside the SQL string
                // literal, so Men's becomes kat='Men''s'; the table name gets the application's
                // table prefix.
                String hsql = "update " + app.getTablePrefix() + "dict_subkat_lieferant set def=0 where kat='" + kat.replace("'", "''") + "'";
                Database.executeUpdate(app, hsql);
            } catch (AppException ex)
            {
                app.showException(ex);
                // If the reset fails, the error is shown and the entry's default flag is cleared
                // again.
                st.setDefault(false);
            }
        }
    }

    @Override
    public boolean validateForm()
    {
        // Required-field errors are collected first and shown together with any duplicate error at
        // the end.
        FormValidator val = new FormValidator(app);
        val.requireSelected(categoryBox, app.translate("kategorie"));
        val.requireText(subcategoryField, app.translate("subkategorie"));
        try
        {
            // Die Kombination aus Kategorie und Subkategorie darf nur einmal vorkommen
            SubkatDao3.clearCache();
            // The cache is cleared just above so getAll reads freshly stored rows instead of an
            // earlier cached list.
            String kat = CommonUtil.getComboBoxText(categoryBox);
            List<SupplierSubcategory> list = SubkatDao3.getAll();
            for (SupplierSubcategory df : list)
            {
                // A row counts as a duplicate only under a different index and with exactly equal
                // category and subcategory text, case included; saving (A, x) as index 0 fails
                // when row 5 holds (A, x), while editing row 5 itself passes.
                if (df.getIndex() != entry.getIndex() && df.getCategory().equals(kat) && df.getSubcategory().equals(subcategoryField.getText()))
                {
                    val.addError("Die Subkategorie ist bereits vorhanden.");
                    // One duplicate message is enough, so the scan stops at the first match.
                    break;
                }
            }
        } catch (AppException ex)
        {
            app.showException(ex);
            // A lookup failure blocks the save; its message is shown instead of the collected
            // validation errors.
            return false;
        }
        if (val.hasErrors())
        {
            val.showErrors();
            return false;
        }
        return true;
    }

    private void setupFocus()
    {
        FilterBinder.focusField(this, subcategoryField,0);
    }

    @Override
    public void handleAction(int newtab)
    {
        // Only action 0 saves; every other value is ignored.
        if (newtab == 0)
        {
            commit();
        }
    }

    @Override
    public void setEditable(boolean editable)
    {
        // Read-only mode disables saving and the subcategory text only; the category box, browse
        // button and default box stay usable.
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(subcategoryField, editable);
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        subcategoryLabel = new JLabel();
        subcategoryField = new JTextField();
        categoryLabel = new JLabel();
        categoryBox = new JComboBox<>();
        browseButton = new JButton();
        defaultCheckBox = new JCheckBox();
        changeButton = new JButton();

        // Closing the window disposes it, while cancel and save only hide it with
        // setVisible(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Icons are loaded from the classpath root; a missing resource makes getResource return
        // null and the ImageIcon constructor fail.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        // These texts are placeholders that populate replaces with translated ones.
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener(this));

        subcategoryLabel.setText("Subkategorie:");

        subcategoryField.setText("jTextField1");

        categoryLabel.setText("Kategorie:");

        categoryBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        browseButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        browseButton.setText("1");
        browseButton.addActionListener(new BrowseListener(this));

        defaultCheckBox.setText("Standard");

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // Horizontally the labels share one right-aligned column, and the category box with browse
        // button, the text field and the checkbox share a second column that takes the extra
        // width.
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(subcategoryLabel)
                                        .addComponent(categoryLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                .addComponent(defaultCheckBox)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                .addComponent(categoryBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(browseButton))
                                        .addComponent(subcategoryField, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertically there are three rows: category with browse button, then subcategory, then the
        // checkbox, the first two aligned on their baselines.
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(categoryLabel)
                                        .addComponent(categoryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(browseButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(subcategoryLabel)
                                        .addComponent(subcategoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(defaultCheckBox)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("Ändern");
        changeButton.addActionListener(new EditListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The button row puts change at the left and save and cancel at the right, with a
        // stretching gap between them.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(changeButton)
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
                                        .addComponent(changeButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    void onCancel(ActionEvent evt)
    {
        // The dialog stays open when RecordActions.clearTransaction returns false.
        if (RecordActions.clearTransaction(app, this, persister, entry))
        {
            setVisible(false);
        }
    }

    final void onSave(ActionEvent evt)
    {
        commit();
    }

    final void onChange(ActionEvent evt)
    {
        // Delegates to RecordActions.update with the same record, entry, category name and button
        // the constructor loaded with.
        RecordActions.update(app, this, persister, entry, categoryName, changeButton);
    }


    private JButton browseButton;
    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;

    /**
     * Package-private so SelectionHandler can select the browsed category in it.
     */
    JComboBox categoryBox;
    private JLabel subcategoryLabel;
    private JLabel categoryLabel;
    private JPanel formPanel;
    private JTextField subcategoryField;
    private JCheckBox defaultCheckBox;

    @Override
    public boolean display()
    {
        // True once the constructor has finished, and false while SelectionHandler is updating the
        // category box.
        return initialized;
    }

    final void onBrowse(ActionEvent evt)
    {
        // Same list dialog as ComboBoxFiller.askText, but the pick goes through SelectionHandler
        // straight into this dialog's category box.
        CategoryPanel panelList = new CategoryPanel(app);
        panelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog lod = new EntryEditDialog(app, panelList, new SelectionHandler(this));
        panelList.setEditDialog(lod);
        lod.setDialogWidth(650);
        lod.display();
        this.repaint();
    }

    private void commit()
    {
        app.showWaitCursor(this);
        // Only a successful save passes the entry to the caller's callback and hides the dialog;
        // on failure the form stays open, and the wait cursor is reset either way.
        if (RecordActions.save(app, this, persister, entry, categoryName, changeButton))
        {
            callback.onResult(entry);
            setVisible(false);
        }
        app.resetCursor(this);
    }

    public void selectCategory(String kategoriename)
    {
        CommonUtil.selectOrAddItem(kategoriename, categoryBox);
        // Selects the given category and moves the focus to the subcategory text, for callers that
        // preset the category.
        subcategoryField.requestFocus();
    }
}
