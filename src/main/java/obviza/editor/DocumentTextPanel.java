/*
 * Edits the template name and the two text blocks of a Document2 row inside a tab. The constructor
 * builds the components and replaces their placeholder content with translated labels and the
 * entries loaded for the combo. It then binds the fields, fills them from the row, and only after
 * that raises suppressEvents, which display() reports. Choosing a combo entry reaches handleAction
 * through slot 21, which looks the template up by name and copies its two texts into the areas.
 * The folder button opens a chooser dialog whose pick comes back through ResultHandler to
 * showBlock, while saveItem writes the three fields back into a row and canClose gates closing on
 * validation.
 */
package obviza.editor;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dict.DocumentTextDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Document2;
import obviza.dictionary.TextTemplate;
import obviza.core.Translator.Messages;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;

public class DocumentTextPanel extends JPanel implements TabHost {

    // Variables declaration
    private JButton folderButton;
    private JComboBox templateCombo;
    private JLabel textBlock1Label;
    private JLabel textBlock2Label;
    private JLabel templateLabel;
    private JPanel topPanel;
    private JPanel bottomPanel;
    private JScrollPane textBlock1Scroll;
    private JScrollPane textBlock2Scroll;
    private JTextArea textArea1;
    private JTextArea textArea2;
    // End of variables declaration
    public static String textCaption;

    /**
     * Read directly by ResultHandler to report errors, so it is not private.
     */
    AppState context;
    private TabPanel host;

    /**
     * Row given at construction, replaced by whatever row is later passed to saveItem.
     */
    private DataRow item;
    /**
     * Set to false while the fields are being filled programmatically
     */
    boolean suppressEvents = false;

    /**
     * buildUi must run first because initContent and registerBindings use the components it
     * creates. suppressEvents is still false through loadItem, so display() returns false while
     * the constructor fills the fields.
     */
    public DocumentTextPanel(AppState context, TabPanel host, DataRow item) {
        buildUi();
        this.context = context;
        this.host = host;
        this.item = item;
        initContent();
        registerBindings();
        loadItem(this.item);
        suppressEvents = true;
    }

    private void initContent() {

        // The caption is static, so each new panel overwrites the one value shared by every
        // instance.
        textCaption = Messages.get("texte");

        templateLabel.setText(Messages.get("dokumentenvorlage") + ":");
        textBlock1Label.setText(Messages.get("textblock_1") + ":");
        textBlock2Label.setText(Messages.get("textblock_2") + ":");

        // Set TextArea maxlength
        TextAreaHelper.setMaxLength(textArea1, 2000);
        // Each area gets its own 2000-character cap from the helper.
        TextAreaHelper.setMaxLength(textArea2, 2000);

        // Es müssen alle Felder leer sein
        templateCombo.removeAllItems();
        // The combo restarts with a single empty entry, which also drops the four placeholder
        // items set in buildUi; handleAction treats that empty entry as no template.
        templateCombo.addItem("");
        textArea1.setText("");
        textArea2.setText("");

        // FOLDER-Button für Dokumentenvorlage bearbeiten
        ComponentStyler.setDefaultCursor(this.templateCombo);
        ComponentStyler.applyButtonStyleVariant(folderButton, 1);
        // Clears the placeholder "1" that buildUi puts on the button, leaving only the folder
        // icon.
        folderButton.setText("");

        ComponentStyler.setDefaultCursor(this.textArea1);
        ComponentStyler.setDefaultCursor(this.textArea2);

        // Dictionary entries are added after the empty one and before loadItem selects the row's
        // title.
        TableDispatcher.fillComboBox(this.templateCombo, "dict_dokumententexte");

    }

    /**
     * Fills the fields from the given row; does nothing for null.
     *
     * @param dataRow the row to show, expected to be a Document2
     */
    public void loadItem(DataRow dataRow) {
        // A null row leaves the fields exactly as initContent cleared them.
        if (dataRow == null) {
            return;
        }
        // Any other DataRow type throws ClassCastException here.
        Document2 item = (Document2) dataRow;
        CommonUtil.selectOrAddItem(item.getTextTitle(), templateCombo);
        textArea1.setText(item.getText1());
        textArea2.setText(item.getText2());
    }

    /**
     * Writes the field contents into the given row.
     */
    public void saveItem(DataRow dataRow) {
        item = dataRow;
        // Like loadItem, this throws ClassCastException for a row that is not a Document2.
        Document2 doc = (Document2) item;
        doc.setTextTitle(CommonUtil.getComboBoxText(templateCombo));
        doc.setText1(textArea1.getText());
        doc.setText2(textArea2.getText());
    }

    /**
     * Returns false and shows the errors if validation fails.
     */
    public boolean canClose() {
        // A fresh validator built from the shared state decides the result; nothing from this
        // panel's fields is passed to it here.
        FormValidator validator = new FormValidator(context);
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Binds the fields to the host panel (slot 0) and the template selection
     * to this panel (slot 21).
     */
    private void registerBindings() {
        TabPanel h = host;
        FilterBinder.bind(h, templateCombo, 0);
        FilterBinder.bind(h, textArea1, 0);
        FilterBinder.bind(h, textArea2, 0);

        FilterBinder.bind(this, templateCombo, 21);
    }

    // Slot 21: the selected template changed, so load its text blocks.
    @Override
    public void handleAction(int slot) {
        // Slot 21 is the one registerBindings ties the combo to on this panel; every other slot is
        // ignored.
        if (slot == 21) {
            String name = CommonUtil.getComboBoxText(templateCombo);
            // The empty entry clears both text areas instead of looking a template up.
            if (name.isEmpty()) {
                showBlock((TextTemplate)null);
                return;
            }
            try {
                // Lookup uses the displayed text, so choosing entry "X" loads the template named
                // "X" and shows its two blocks. If the lookup fails, the error is shown through
                // the shared state and the fields stay unchanged.
                TextTemplate t = DocumentTextDao.findByName(name);
                showBlock(t);
            } catch (AppException ex) {
                context.showException(ex);
            }
        }
    }

    /**
     * Enables or disables the combo together with the folder button, and makes both areas editable
     * or read-only to match.
     */
    public void setEditable(boolean b) {
        ComboBoxHelper.setComboBoxAndButtonEnabled(templateCombo, folderButton, b);
        TextAreaHelper.setEditableState(textArea1, b);
        TextAreaHelper.setEditableState(textArea2, b);
    }

    private void buildUi() {
        // Implementation for UI setup
        topPanel = new javax.swing.JPanel();
        textBlock1Scroll = new javax.swing.JScrollPane();
        textArea1 = new javax.swing.JTextArea();
        textBlock1Label = new javax.swing.JLabel();
        templateLabel = new javax.swing.JLabel();
        templateCombo = new javax.swing.JComboBox();
        folderButton = new javax.swing.JButton();
        bottomPanel = new javax.swing.JPanel();
        textBlock2Scroll = new javax.swing.JScrollPane();
        textArea2 = new javax.swing.JTextArea();
        textBlock2Label = new javax.swing.JLabel();

        // Two equal rows: the top half holds the template line and text block 1, the bottom half
        // holds text block 2.
        setLayout(new java.awt.GridLayout(2, 1));

        textArea1.setColumns(20);
        textArea1.setFont(UIManager.getFont("TextField.font"));
        // Only one row is requested; the GroupLayout below lets the scroll pane take the extra
        // height.
        textArea1.setRows(1);
        textArea1.setTabSize(1);
        textBlock1Scroll.setViewportView(textArea1);

        textBlock1Label.setText("Textblock 1:");

        templateLabel.setText("Dokumentenvorlage:");

        // Placeholder model, emptied in initContent.
        templateCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        folderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        folderButton.setText("1");
        // Clicks reach openTemplateDialog through FolderButtonListener.
        folderButton.addActionListener(new FolderButtonListener(this));

        javax.swing.GroupLayout topPanelLayout = new javax.swing.GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        // The scroll pane, the label row and the template row share one column; in the template
        // row only the combo stretches, so the label and the button keep their preferred widths.
        topPanelLayout.setHorizontalGroup(
                topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(topPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(textBlock1Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                                        .addGroup(topPanelLayout.createSequentialGroup()
                                                .addComponent(textBlock1Label)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(topPanelLayout.createSequentialGroup()
                                                .addComponent(templateLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(templateCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(folderButton)))
                                .addContainerGap())
        );
        // The template row is baseline-aligned, and only the scroll pane grows vertically,
        // starting at a preferred height of 108.
        topPanelLayout.setVerticalGroup(
                topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, topPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(templateLabel)
                                        .addComponent(templateCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(folderButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(textBlock1Label)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(textBlock1Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE))
        );

        add(topPanel);

        textArea2.setColumns(20);
        textArea2.setFont(UIManager.getFont("TextField.font"));
        textArea2.setRows(1);
        textArea2.setTabSize(1);
        textBlock2Scroll.setViewportView(textArea2);

        textBlock2Label.setText("Textblock 2:");

        javax.swing.GroupLayout bottomPanelLayout = new javax.swing.GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
                bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(bottomPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(textBlock2Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                                        .addGroup(bottomPanelLayout.createSequentialGroup()
                                                .addComponent(textBlock2Label)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Mirrors the top panel without a template row; here the scroll pane starts at 130 and
        // absorbs any extra height.
        bottomPanelLayout.setVerticalGroup(
                bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, bottomPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(textBlock2Label)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(textBlock2Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                                .addContainerGap())
        );

        add(bottomPanel);
    }

    /**
     * The dictionary package's DocumentTextPanel must be written with its full name because this
     * class has the same simple name. It runs as a single-selection chooser inside a dialog 650
     * wide, and its pick comes back through ResultHandler.
     */
    void openTemplateDialog(ActionEvent evt) {

        obviza.dictionary.ui.DocumentTextPanel templateChooser = new obviza.dictionary.ui.DocumentTextPanel(context);
        templateChooser.setMode(ListSelectionModel.SINGLE_SELECTION);
        ResultListener rl = new ResultHandler(this);

        EntryEditDialog dlg = new EntryEditDialog(context, templateChooser, rl);
        // Chooser and dialog are wired to each other before the dialog is shown.
        templateChooser.setDialog(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        this.repaint();
    }

    /**
     * Shows a template's label in the combo and its two texts in the areas; null selects the empty
     * entry and empties both areas.
     */
    public void showBlock(TextTemplate t) {
        // null clears the fields
        if (t == null) {
            // The flag is lowered only while the combo entry is selected and raised again before
            // the areas are filled, so display() returns false just during the combo change.
            suppressEvents = false;

            CommonUtil.selectOrAddItem("", templateCombo);

            suppressEvents = true;

            textArea1.setText("");
            textArea2.setText("");
        } else {
            // Same flag handling as the null branch.
            suppressEvents = false;

            CommonUtil.selectOrAddItem(t.getLabel(), templateCombo);

            suppressEvents = true;

            textArea1.setText(t.getText1());
            textArea2.setText(t.getText2());
        }
    }

    /**
     * Reports suppressEvents. It is false during the constructor's load and while showBlock or
     * ResultHandler change the combo, and true otherwise.
     */
    @Override
    public boolean display() {

        return suppressEvents;

    }

}
