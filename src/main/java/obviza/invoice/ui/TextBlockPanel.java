/*
 * Shows and edits one invoice text record through a template combo box and two text areas, each
 * capped at 2000 characters. The constructor builds the components, translates the labels and
 * fills the combo from the dict_rechnungstexte table. It then binds all three inputs to the tab
 * callback with id 0 and the combo to this panel with id 21, and displays the given record.
 * handleAction answers id 21 by loading the text block named in the combo into the fields, and
 * updateModel writes the fields back into an Invoice. The updating flag, reported by display(), is
 * false during construction and while setRecord changes the combo selection.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;

import javax.swing.ListSelectionModel;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.dict.InvoiceTextDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoiceTextBlock;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.invoicetext.ui.InvoiceTextPanel;

// End User Interface für die Eingabe eines Rechnungstextblockes

public class TextBlockPanel extends javax.swing.JPanel implements TabHost {

    /**
     * Application context, used to build the validator, show exceptions and open the text chooser.
     */
    AppState app;
    /**
     * Tab that receives the id 0 bindings of the combo and both text areas.
     */
    private TabPanel callback;
    /**
     * Replaced by each updateModel call, which casts it to Invoice.
     */
    private DataRow model;
    /**
     * Static, so all panels share one value; it is overwritten with the translated drawer name
     * each time a panel is constructed.
     */
    public static String sharedText;

    /**
     * Components must exist before initTexts and registerListeners touch them. The record is shown
     * only after the bindings are registered. updating keeps its initializer value false until the
     * last line, so display() reports false for the whole construction.
     */
    public TextBlockPanel(AppState app, TabPanel callback, DataRow model) {
        initComponents();
        this.app = app;
        this.callback = callback;
        this.model = model;

        initTexts();

        registerListeners();
        // A null model returns early, leaving the blank text areas that initTexts set.
        showModel(this.model);

        updating = true;
    }

    /**
     * Replaces the designer placeholders from initComponents with translated labels and the real
     * combo contents, so it must run after initComponents.
     */
    private void initTexts() {
        // Name der Textschublade
        sharedText = Messages.translate("texte");

        templateLabel.setText(Messages.translate("rechungsvorlage") + ":");
        heading1Label.setText(Messages.translate("textblock_1") + ":");
        heading2Label.setText(Messages.translate("textblock_2") + ":");

        // Both text areas accept at most 2000 characters.
        TextAreaHelper.setMaxLength(topArea, 2000);
        TextAreaHelper.setMaxLength(bottomArea, 2000);

        // The four placeholder items are removed and an empty entry is added first, so the combo
        // offers a blank choice ahead of the names loaded from dict_rechnungstexte below.
        templateCombo.removeAllItems();
        templateCombo.addItem("");
        topArea.setText("");
        bottomArea.setText("");

        ComponentStyler.setDefaultCursor(templateCombo);
        ComponentStyler.applyButtonStyleVariant(folderButton, 1);
        // The designer text "1" is cleared after styling, so the button shows only its icon.
        folderButton.setText("");

        ComponentStyler.setDefaultCursor(topArea);
        ComponentStyler.setDefaultCursor(bottomArea);

        TableDispatcher.fillComboBox(templateCombo, "dict_rechnungstexte");
    }

    // Einen Datensatz anzeigen
    // (Aus der Liste nehmen)
    public void showModel(DataRow item) {
        // A null record leaves the current field contents untouched; any other record must be an
        // Invoice, or the cast throws ClassCastException.
        if (item == null) {
            return;
        }
        // POJO Recnungstext
        Invoice model = (Invoice) item;
        // Bezeichnung
        CommonUtil.selectOrAddItem(model.getTextTitle(), templateCombo);
        // Text1
        topArea.setText(model.getText1());
        // Text2
        bottomArea.setText(model.getText2());
    }

    // Einen Datensatz aktualisieren
    public void updateModel(DataRow item) {
        // The field is replaced before the cast, so it holds item even if the cast or a setter
        // fails; item must be a non-null Invoice.
        this.model = item;
        Invoice model = (Invoice) this.model;
        // Name
        model.setTextTitle(CommonUtil.getComboBoxText(templateCombo));
        // Text1
        model.setText1(topArea.getText());
        // Text2
        model.setText2(bottomArea.getText());
    }

    /**
     * Returns false after showing the errors when the validator reports any, and true otherwise.
     */
    public boolean checkValid() {
        // Überprüfung, ob alle Daten korrekt sind
        FormValidator validator = new FormValidator(app);
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    // Bindungen registrieren
    private void registerListeners() {
        // Veränderung der Daten ...
        // ... an Tab
        // ... Name
        FilterBinder.bind(callback, templateCombo, 0);
        // ... Text1
        FilterBinder.bind(callback, topArea, 0);
        // ... Text2
        FilterBinder.bind(callback, bottomArea, 0);

        // Veränderung des Recordsets ...
        // ... Name
        FilterBinder.bind(this, templateCombo, 21);
    }

    // ------------------------------------------------------------------------
    @Override
    public void handleAction(int id) {
        // AENDERE RECORDSET
        if (id == 21) {
            // Name der Textschublade
            String sText = CommonUtil.getComboBoxText(templateCombo);
            // Only id 21 is handled, and any other id is ignored. An empty combo text, for example
            // after the blank entry from initTexts is chosen, clears all three fields instead of
            // looking up a record.
            if (!sText.isEmpty()) {
                // If findByName returns null, setRecord clears the fields as it does for an empty
                // name; on AppException the exception is shown and the fields keep their contents.
                try {
                    // Anzeige der Datensätze
                    setRecord(InvoiceTextDao.findByName(sText));
                } catch (AppException e) {
                    app.showException(e);
                }
            } else {
                setRecord((InvoiceTextBlock) null);
            }
        }
    }

    // ------------------------------------------------------------------------
    // Felder zur Neuanlage freigeben bzw. wieder sperren
    public void setEditable(boolean editable) {
        // The combo and its folder button are enabled or disabled together, while the text areas
        // only switch their editability.
        ComboBoxHelper.setComboBoxAndButtonEnabled(templateCombo, folderButton, editable);
        TextAreaHelper.setEditableState(topArea, editable);
        TextAreaHelper.setEditableState(bottomArea, editable);
    }

    // ------------------------------------------------------------------------
    // Codegenerator
    private void initComponents() {

        // Designer-built layout; the label texts and combo items set here are placeholders that
        // initTexts overwrites.
        topPanel = new javax.swing.JPanel();
        topScroll = new javax.swing.JScrollPane();
        topArea = new javax.swing.JTextArea();
        heading1Label = new javax.swing.JLabel();
        templateLabel = new javax.swing.JLabel();
        templateCombo = new javax.swing.JComboBox<>();
        folderButton = new javax.swing.JButton();
        bottomPanel = new javax.swing.JPanel();
        bottomScroll = new javax.swing.JScrollPane();
        bottomArea = new javax.swing.JTextArea();
        heading2Label = new javax.swing.JLabel();

        // Two equal rows: the top panel holds the template row, first heading and first text area,
        // and the bottom panel holds the second heading and text area.
        setLayout(new java.awt.GridLayout(2, 1));

        // Columns 20 and rows 1 only set the preferred size; the GroupLayout below stretches the
        // scroll pane to fill its half.
        topArea.setColumns(20);
        topArea.setFont(javax.swing.UIManager.getDefaults().getFont("TextField.font"));
        topArea.setRows(1);
        topArea.setTabSize(1);
        topScroll.setViewportView(topArea);

        heading1Label.setText("Textblock 1:");

        templateLabel.setText("Rechungsvorlage:");

        // Placeholder items, removed again by initTexts.
        templateCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        folderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        folderButton.setText("1");
        folderButton.addActionListener(new obviza.invoice.ui.ForwardFifthAction(this));

        javax.swing.GroupLayout topPanelLayout = new javax.swing.GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        // Horizontally the scroll pane and both label rows share one column inside container gaps;
        // the combo takes all spare width between its label and the folder button.
        topPanelLayout.setHorizontalGroup(
                topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(topPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(topScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                                        .addGroup(topPanelLayout.createSequentialGroup()
                                                .addComponent(heading1Label)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(topPanelLayout.createSequentialGroup()
                                                .addComponent(templateLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(templateCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(folderButton)))
                                .addContainerGap())
        );
        // Vertically the template label, combo and button align on their baseline, and only the
        // scroll pane, with preferred height 108, absorbs extra height.
        topPanelLayout.setVerticalGroup(
                topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, topPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(templateLabel)
                                        .addComponent(templateCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(folderButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(heading1Label)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(topScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE))
        );

        add(topPanel);

        bottomArea.setColumns(20);
        bottomArea.setFont(javax.swing.UIManager.getDefaults().getFont("TextField.font"));
        bottomArea.setRows(1);
        bottomArea.setTabSize(1);
        bottomScroll.setViewportView(bottomArea);

        heading2Label.setText("Textblock 2:");

        javax.swing.GroupLayout bottomPanelLayout = new javax.swing.GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
                bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(bottomPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(bottomScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                                        .addGroup(bottomPanelLayout.createSequentialGroup()
                                                .addComponent(heading2Label)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // The bottom half repeats the top layout without the template row; its scroll pane prefers
        // a height of 130 and takes any extra height.
        bottomPanelLayout.setVerticalGroup(
                bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, bottomPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(heading2Label)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bottomScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                                .addContainerGap())
        );

        add(bottomPanel);
    }

    /**
     * Builds a text chooser inside an edit dialog 650 wide; the chosen result is delivered to a
     * MenuResultHandler owned by this panel.
     */
    void openTextBlockChooser(ActionEvent event) {
        InvoiceTextPanel textChooser = new InvoiceTextPanel(app);
        // The text chooser is set to single selection before use. It is attached only after the
        // edit dialog exists, because each dialog holds the other.
        textChooser.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(app, textChooser,
                new MenuResultHandler(this));
        textChooser.setDialog(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        // Runs after display returns, redrawing the panel once the dialog call has finished.
        repaint();
    }

    // ------------------------------------------------------------------------
    // Datensatz binden
    public void setRecord(InvoiceTextBlock item) {
        // Both branches clear updating only around the combo change, so display() reports false
        // exactly while the selection is set; the text areas are filled after updating is true
        // again. A null item blanks the combo text and both areas.
        if (item == null) {
            updating = false;
            // Name
            CommonUtil.selectOrAddItem("", templateCombo);
            updating = true;
            // Text 1
            topArea.setText("");
            // Text 2
            bottomArea.setText("");
        } else {
            updating = false;
            // Name
            CommonUtil.selectOrAddItem(item.getName(), templateCombo);
            updating = true;
            // Text 1
            topArea.setText(item.getText1());
            // Text 2
            bottomArea.setText(item.getText2());
        }
    }

    /**
     * Starts false through this initializer, which runs before the constructor body, and is set
     * true at the end of construction.
     */
    boolean updating = false;

    // Decken Flag
    @Override
    public boolean display() {
        // Hands the current updating flag to the tab host.
        return updating;
    }

    /**
     * Designer-managed components created in initComponents; the raw-typed combo holds String
     * items.
     */
    private javax.swing.JButton folderButton;
    private javax.swing.JLabel heading1Label;
    private javax.swing.JLabel heading2Label;
    private javax.swing.JLabel templateLabel;
    private javax.swing.JComboBox templateCombo;
    private javax.swing.JPanel topPanel;
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JScrollPane topScroll;
    private javax.swing.JScrollPane bottomScroll;
    private javax.swing.JTextArea topArea;
    private javax.swing.JTextArea bottomArea;
}
