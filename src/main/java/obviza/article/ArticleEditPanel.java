/*
 * Swing form for editing an article's barcode, unit, three extra fields and description, laid out
 * in the left half of a two-column panel. The constructor builds the widgets, replaces their
 * placeholder texts with translated labels and blanks, binds each input to the rights tab, and
 * then copies the given row into the fields; saveArticle later copies the fields back into a row.
 * The lookup button opens a unit picker dialog, and its UnitResultHandler writes the chosen unit
 * into unitCombo. Callers use setEditable to lock the form, confirmLeave to validate before
 * leaving, and isEmpty to test for untouched input.
 */
package obviza.article;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Article;
import obviza.table.popup.EntryEditDialog;
import obviza.ui.items.UnitPanel;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.CommonUtil;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * saveArticle always casts its row to Article, and loadArticle does so for any row whose index is
 * not 0, so any other DataRow type there throws ClassCastException.
 */
public class ArticleEditPanel extends javax.swing.JPanel {

    /**
     * Shared application state, handed to the validator and the unit picker and used by
     * UnitResultHandler to report errors.
     */
    AppState context;
    /**
     * Rights tab that bindRights registers every input with; it is fixed at construction.
     */
    private TabPanel rights;
    /**
     * Row loaded by the constructor or last passed to saveArticle; a later loadArticle call does
     * not change it.
     */
    private DataRow current;

    // ------------------------------------------------------------------ //
    //  Konstruktor
    // ------------------------------------------------------------------ //
    boolean suppressEvents = false;

    /**
     * Order matters: initComponents must run first so the widgets exist, and initTexts must run
     * before loadArticle so placeholders such as "jTextField201" are blanked even when loadArticle
     * returns early for an index-0 row. suppressEvents becomes true only after loading finishes.
     */
    public ArticleEditPanel(final AppState context, final TabPanel tab, final DataRow current) {
        initComponents();
        this.context = context;
        this.rights = tab;
        this.current = current;
        initTexts();
        bindRights();
        loadArticle(this.current);
        this.suppressEvents = true;
    }

    // ------------------------------------------------------------------ //
    //  Texte
    // ------------------------------------------------------------------ //
private void initTexts() {
        moreText                = Messages.get("weitere");
        barcodeLabel.setText(  Messages.get("barcode") + ":");
        unitLabel.setText(     Messages.get("einheit") + ":");
        extra1Label.setText(   Messages.get("zusatzfeld_1") + ":");
        extra2Label.setText(   Messages.get("zusatzfeld_2") + ":");
        extra3Label.setText(   Messages.get("zusatzfeld_3") + ":");
        descriptionLabel.setText( Messages.get("beschreibung") + ":");
        // Length caps are 100 characters for the barcode and the three extra fields and 500 for
        // the description.
        TextFieldHelper .setMaxLength(barcodeField, 100);
        TextFieldHelper .setMaxLength(extra1Field, 100);
        TextFieldHelper .setMaxLength(extra2Field, 100);
        TextFieldHelper .setMaxLength(extra3Field, 100);
        TextAreaHelper  .setMaxLength(descriptionArea, 500);
        // Clears the placeholder texts and the four placeholder combo items, so a row that is not
        // loaded shows blanks.
        barcodeField.setText          ("");
        unitCombo.removeAllItems();
        // isEmpty treats selected index 0 as no unit, so this blank entry must stay first in the
        // list.
        unitCombo.addItem         (""); // Leerstring als erstes Element
        extra1Field.setText           ("");
        extra2Field.setText           ("");
        extra3Field.setText           ("");
        descriptionArea.setText       ("");


        ComponentStyler.setDefaultCursor(barcodeField);
        ComponentStyler.setDefaultCursor(unitCombo);
        ComponentStyler.applyButtonStyleVariant(lookupButton, 1);
        lookupButton.setText("");  // nur Icon
        ComponentStyler.setDefaultCursor(extra1Field);
        ComponentStyler.setDefaultCursor(extra2Field);
        ComponentStyler.setDefaultCursor(extra3Field);
        ComponentStyler.setDefaultCursor(descriptionArea);
        // Runs after the blank entry is added, so that entry is already in the combo when it is
        // filled from the dict_artikel_einheit dictionary.
        TableDispatcher.fillComboBox(unitCombo, "dict_artikel_einheit");
    }

    // ------------------------------------------------------------------ //
    //  Daten → Felder
    // ------------------------------------------------------------------ //
    public void loadArticle(final DataRow current) {
        // For a row with index 0 the method returns without touching any field, so the fields keep
        // what they hold (blanks right after construction), and no cast to Article happens.
        if (current.getIndex() == 0) {
            return;
        }

        final Article article = (Article)current;
        barcodeField.setText (          article.getBarcode());
        // The unit is passed with unitCombo to CommonUtil.selectOrAddItem, the same call
        // UnitResultHandler uses for a picked unit.
        CommonUtil.selectOrAddItem(     article.getUnit(), unitCombo);
        extra1Field.setText  (          article.getExtra1());
        extra2Field.setText  (          article.getExtra2());
        extra3Field.setText  (          article.getExtra3());
        descriptionArea.setText(        article.getDescription());
    }

    // ------------------------------------------------------------------ //
    //  Felder → Daten
    // ------------------------------------------------------------------ //
    public void saveArticle(final DataRow current) {
        // This row also becomes the panel's current row, and the cast below throws
        // ClassCastException if it is not an Article.
        this.current = current;
        final Article article = (Article)current;
        // Texts are written as the widgets return them, with no trimming, so an empty field stores
        // an empty string.
        article.setBarcode(          barcodeField.getText());
        article.setUnit(            CommonUtil.getComboBoxText(unitCombo));
        article.setExtra1(          extra1Field.getText());
        article.setExtra2(          extra2Field.getText());
        article.setExtra3(          extra3Field.getText());
        article.setDescription(     descriptionArea.getText());
    }

    // ------------------------------------------------------------------ //
    //  Validierung
    // ------------------------------------------------------------------ //
    public boolean confirmLeave() {
        // A new FormValidator is built from context on every call. If it reports errors, they are
        // shown and the method returns false; otherwise it returns true.
        final FormValidator v = new FormValidator(context);
        if(v.hasErrors()) {
            v.showErrors();
            return false;
        }
        return true;
    }

    // ------------------------------------------------------------------ //
    //  Rechteverwaltung
    // ------------------------------------------------------------------ //

    private void bindRights() {
        // Each input is bound to the rights tab with the same argument 0. The lookup button is not
        // bound here; setEditable switches it together with unitCombo.
        final TabPanel tab = rights;
        FilterBinder.bind(tab, barcodeField             , 0);
        FilterBinder.bind(tab, unitCombo                  , 0);
        FilterBinder.bind(tab, extra1Field              , 0);
        FilterBinder.bind(tab, extra2Field              , 0);
        FilterBinder.bind(tab, extra3Field              , 0);
        FilterBinder.bind(tab, descriptionArea          , 0);
    }

    /**
     * Text inputs go through their helpers' setEditableState, while the unit combo and lookup
     * button are switched together in a single call.
     */
    public void setEditable(boolean editable) {
        TextFieldHelper .setEditableState(barcodeField       , editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(unitCombo, lookupButton, editable);
        TextFieldHelper .setEditableState(extra1Field         , editable);
        TextFieldHelper .setEditableState(extra2Field         , editable);
        TextFieldHelper .setEditableState(extra3Field         , editable);
        TextAreaHelper  .setEditableState(descriptionArea     , editable);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        leftPanel = new javax.swing.JPanel();
        barcodeLabel = new javax.swing.JLabel();
        unitLabel = new javax.swing.JLabel();
        barcodeField = new javax.swing.JTextField();
        unitCombo = new javax.swing.JComboBox<>();
        lookupButton = new javax.swing.JButton();
        extra1Label = new javax.swing.JLabel();
        extra2Label = new javax.swing.JLabel();
        extra3Label = new javax.swing.JLabel();
        extra1Field = new javax.swing.JTextField();
        extra2Field = new javax.swing.JTextField();
        extra3Field = new javax.swing.JTextField();
        descriptionLabel = new javax.swing.JLabel();
        descriptionScroll = new javax.swing.JScrollPane();
        descriptionArea = new javax.swing.JTextArea();
        rightPanel = new javax.swing.JPanel();

        // Two equal columns: leftPanel holds the form, and rightPanel gets no components here and
        // only takes up space through its gaps.
        mainPanel.setLayout(new java.awt.GridLayout(1, 2));

        barcodeLabel.setText("Barcode:");

        unitLabel.setText("Einheit:");

        // This text and the four combo items below are placeholders that initTexts replaces.
        barcodeField.setText("jTextField201");

        unitCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lookupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        lookupButton.setText("201");
        // Clicks reach showPicker through EditPanelActionListener.
        lookupButton.addActionListener(new obviza.article.EditPanelActionListener(this));

        extra1Label.setText("Zusatzfeld 1:");

        extra2Label.setText("Zusatzfeld 2:");

        extra3Label.setText("Zusatzfeld 3:");

        extra1Field.setText("jTextField202");

        extra2Field.setText("jTextField203");

        extra3Field.setText("jTextField204");

        descriptionLabel.setText("Beschreibung:");

        descriptionArea.setColumns(20);
        // Uses the look-and-feel's text field font so the description matches the single-line
        // inputs.
        descriptionArea.setFont(UIManager.getFont("TextField.font"));
        descriptionArea.setRows(1);
        descriptionArea.setTabSize(1);
        descriptionScroll.setViewportView(descriptionArea);

        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        // Horizontal layout: a right-aligned label column, an unrelated gap, then the input
        // column, where the unit combo (preferred width 165, stretchable) shares a row with the
        // lookup button.
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(descriptionLabel)
                    .addComponent(extra3Label)
                    .addComponent(extra2Label)
                    .addComponent(extra1Label)
                    .addComponent(unitLabel)
                    .addComponent(barcodeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(barcodeField)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(unitCombo, 0, 165, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lookupButton))
                    .addComponent(descriptionScroll)
                    .addComponent(extra1Field)
                    .addComponent(extra2Field)
                    .addComponent(extra3Field))
                .addContainerGap())
        );
        // Vertical layout: each label is aligned with its input on the text baseline. In the last
        // row the description label, followed by a stretchable gap with preferred size 166, stands
        // beside the scroll pane.
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(barcodeLabel)
                    .addComponent(barcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(unitLabel)
                    .addComponent(unitCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lookupButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extra1Label)
                    .addComponent(extra1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extra2Label)
                    .addComponent(extra2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extra3Label)
                    .addComponent(extra3Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(descriptionLabel)
                        .addGap(0, 166, Short.MAX_VALUE))
                    .addComponent(descriptionScroll))
                .addContainerGap())
        );

        mainPanel.add(leftPanel);

        javax.swing.GroupLayout rightPanelLayout = new javax.swing.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 398, Short.MAX_VALUE)
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 396, Short.MAX_VALUE)
        );

        mainPanel.add(rightPanel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The main panel fills this panel in both directions, with a preferred width of 797.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 797, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the unit picker: a UnitPanel in mode 0 is wrapped in an EntryEditDialog 650 wide, and
     * the panel is given its dialog before display. The chosen row comes back through
     * UnitResultHandler, which writes it into unitCombo. The event argument is not used.
     */
    void showPicker(ActionEvent event) {
            UnitPanel f = new UnitPanel(context);
            f.setMode(0);
            EntryEditDialog dlgEntry = new EntryEditDialog(context, f, new UnitResultHandler(this));
            f.setEntryDialog(dlgEntry);
            dlgEntry.setWidth(650);
            dlgEntry.display();
            repaint();
    }

/**
 * True only when all five text inputs have zero length and the blank first unit entry is selected.
 * If all texts are empty but the third unit is selected (index 2), the result is false. With no
 * selection the index is -1, which is also false. Text holding only spaces counts as not empty.
 */
boolean isEmpty() {
    return this.barcodeField.getText().isEmpty() &&
           this.extra1Field.getText().isEmpty() &&
           this.extra2Field.getText().isEmpty() &&
           this.extra3Field.getText().isEmpty() &&
           this.descriptionArea.getText().isEmpty() &&
           this.unitCombo.getSelectedIndex() == 0;
}
/**
 * Translated text for the key "weitere", set by initTexts. It is static, so each new panel
 * overwrites the one value shared by all instances.
 */
public static String moreText;


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField barcodeField;
    private javax.swing.JLabel barcodeLabel;
    private javax.swing.JTextArea descriptionArea;
    private javax.swing.JLabel descriptionLabel;
    private javax.swing.JScrollPane descriptionScroll;
    private javax.swing.JTextField extra1Field;
    private javax.swing.JLabel extra1Label;
    private javax.swing.JTextField extra2Field;
    private javax.swing.JLabel extra2Label;
    private javax.swing.JTextField extra3Field;
    private javax.swing.JLabel extra3Label;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JButton lookupButton;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel rightPanel;
    /**
     * Package-private, unlike the other widgets, so that UnitResultHandler can write a picked unit
     * into it.
     */
    javax.swing.JComboBox<String> unitCombo;
    private javax.swing.JLabel unitLabel;
    // End of variables declaration//GEN-END:variables
}
