/*
 * Builds a support request form whose visible rows depend on the chosen category, and wires its
 * buttons to a result dialog and a browser launch. The constructor runs in a fixed order: create
 * and lay out components, read the shared AppState, reset texts and choices, set category
 * visibility, bind the category box, then hide nearly everything. Saved profile values are loaded
 * lazily through ensureLoaded. That load is guarded by the loaded flag, which display reports and
 * which DictionaryResponseHandler toggles while it writes a salutation into salutationBox.
 */
package obviza.support.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.AppMode;
import obviza.core.AppState;
import obviza.core.Translator;
import obviza.dict.TableDispatcher;
import obviza.category.ui5.EntryListDialog;
import obviza.table.popup.EntryEditDialog;
import obviza.cache.Database;
import obviza.cache.Row;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabHost;
import obviza.ui3.BrowserLauncher;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * As a TabHost, display reports whether saved values are loaded, and handleAction receives action
 * codes from bound controls.
 */
public class SupportPanel extends JPanel implements TabHost {

    /**
     * Shared application state from AppState.getInstance. It is used for profile settings, as
     * owner of the dialogs, and by DictionaryResponseHandler for error messages.
     */
    AppState context;
    /**
     * This field is private and no code in this class sets it, so it stays false by default and
     * loading waits for ensureLoaded. When it is true, every new panel loads saved values in its
     * constructor.
     */
    private static boolean autoLoad = false;
    /**
     * True once saved values are loaded. It is package-visible so DictionaryResponseHandler can
     * set it to false while it changes salutationBox, and display returns it.
     */
    boolean loaded;

    private JButton sendButton;
    private JButton browseButton;
    private JButton manualButton;
    private JComboBox categoryBox;
    /**
     * Package-visible so DictionaryResponseHandler can select or add the salutation it receives.
     */
    JComboBox salutationBox;
    private JComboBox financingBox;
    private JComboBox serviceBox;
    private JComboBox locationBox;
    private JComboBox errorTypeBox;
    private JLabel salutationLabel;
    private JLabel locationLabel;
    private JLabel addressLabel;
    private JLabel invoiceLabel;
    private JLabel contractLabel;
    private JLabel errorTypeLabel;
    private JLabel basisWarningLabel;
    private JLabel placeholderLabel;
    private JLabel nameLabel;
    private JLabel emailLabel;
    private JLabel messageLabel;
    private JLabel categoryLabel;
    private JLabel financingLabel;
    private JLabel amountLabel;
    private JLabel euroLabel;
    private JLabel serviceLabel;
    private JScrollPane messageScroll;
    private JTextArea messageArea;
    private JTextField nameField;
    private JTextField emailField;
    private JTextField amountField;
    private JTextField addressField;
    private JTextField invoiceField;
    private JTextField contractField;

    /**
     * Order matters here. Components must exist before setupComponents replaces their builder
     * placeholder texts and items. The hiding block comes last, so it overrides whatever
     * updateVisibleFields has just shown.
     */
    public SupportPanel() {
        this.buildComponents();
        // context must be set before loadSavedValues, which reads profile settings from it.
        this.context = AppState.getInstance();
        this.setupComponents();
        this.updateVisibleFields();
        this.bindCategoryListener();
        // With autoLoad false this branch is skipped, and loaded stays false until ensureLoaded
        // runs.
        if (autoLoad) {
            this.loadSavedValues();
            this.loaded = true;
        }
        // After this block, only sendButton remains visible; every other label, field, box and
        // button of the form is hidden.
        this.salutationLabel.setVisible(false);
        this.nameLabel.setVisible(false);
        this.emailLabel.setVisible(false);
        this.messageLabel.setVisible(false);
        this.categoryLabel.setVisible(false);
        this.financingLabel.setVisible(false);
        this.amountLabel.setVisible(false);
        this.euroLabel.setVisible(false);
        this.serviceLabel.setVisible(false);
        this.locationLabel.setVisible(false);
        this.addressLabel.setVisible(false);
        this.invoiceLabel.setVisible(false);
        this.contractLabel.setVisible(false);
        this.errorTypeLabel.setVisible(false);
        this.basisWarningLabel.setVisible(false);
        this.categoryBox.setVisible(false);
        this.salutationBox.setVisible(false);
        this.financingBox.setVisible(false);
        this.serviceBox.setVisible(false);
        this.locationBox.setVisible(false);
        this.errorTypeBox.setVisible(false);
        this.messageScroll.setVisible(false);
        this.messageArea.setVisible(false);
        this.nameField.setVisible(false);
        this.emailField.setVisible(false);
        this.amountField.setVisible(false);
        this.addressField.setVisible(false);
        this.invoiceField.setVisible(false);
        this.contractField.setVisible(false);
        this.browseButton.setVisible(false);
        this.manualButton.setVisible(false);
        this.placeholderLabel.setVisible(false);
    }

    /**
     * Replaces the builder placeholders with the real starting state: empty texts, length limits
     * and fixed choice lists. updateVisibleFields switches on the position of each category entry,
     * so reordering or inserting entries here changes which rows appear.
     */
    private void setupComponents() {
        this.sendButton.setText(Translator.Messages.get("nachricht_an_support_senden"));
        this.manualButton.setText(Translator.Messages.get("benutzerhandbuch"));
        // Each input gets its own cap, for example 2000 characters for the message, 22 for the
        // amount and 30 for invoice and contract numbers.
        TextFieldHelper.setMaxLength(this.nameField, 100);
        TextFieldHelper.setMaxLength(this.emailField, 100);
        TextAreaHelper.setMaxLength(this.messageArea, 2000);
        TextFieldHelper.setMaxLength(this.amountField, 22);
        TextFieldHelper.setMaxLength(this.addressField, 200);
        TextFieldHelper.setMaxLength(this.invoiceField, 30);
        TextFieldHelper.setMaxLength(this.contractField, 30);
        this.nameField.setText("");
        this.emailField.setText("");
        this.amountField.setText("");
        this.addressField.setText("");
        this.invoiceField.setText("");
        this.contractField.setText("");
        this.messageArea.setText("");
        // salutationBox starts with a single empty entry. Its real items come from loadSavedValues
        // or from DictionaryResponseHandler.
        this.salutationBox.removeAllItems();
        this.salutationBox.addItem("");
        this.categoryBox.removeAllItems();
        // Index 0 is the empty entry, so the six categories sit at indexes 1 to 6 in the order
        // they are added.
        this.categoryBox.addItem("");
        this.categoryBox.addItem("Fehler im Programm");
        this.categoryBox.addItem("Neue Anforderung");
        this.categoryBox.addItem("Dienstleistung bestellen");
        this.categoryBox.addItem("Abrechnung");
        this.categoryBox.addItem("Kündigung");
        this.categoryBox.addItem("Andere");
        this.financingBox.removeAllItems();
        this.financingBox.addItem("");
        this.financingBox.addItem("Ich möchte die Anforderung komplett finanzieren.");
        this.financingBox.addItem("Ich möchte die Anforderung teilweise finanzieren.");
        this.financingBox.addItem("Ich möchte die Anforderung nicht finanzieren.");
        this.serviceBox.removeAllItems();
        this.serviceBox.addItem("");
        this.serviceBox.addItem("Installation vor Ort (ab 199 Euro)");
        this.locationBox.removeAllItems();
        this.locationBox.addItem("");
        this.locationBox.addItem("Vor Ort");
        this.locationBox.addItem("Remote");
        this.errorTypeBox.removeAllItems();
        this.errorTypeBox.addItem("");
        this.errorTypeBox.addItem("Leichter Fehler");
        this.errorTypeBox.addItem("Schwerwiegender Fehler");
        ComponentStyler.setDefaultCursor(this.nameField);
        ComponentStyler.setDefaultCursor(this.emailField);
        ComponentStyler.setDefaultCursor(this.amountField);
        ComponentStyler.setDefaultCursor(this.addressField);
        ComponentStyler.setDefaultCursor(this.invoiceField);
        ComponentStyler.setDefaultCursor(this.contractField);
        ComponentStyler.setDefaultCursor(this.messageArea);
        ComponentStyler.applyButtonStyleVariant(this.browseButton, 1);
        // Clears the text so the button shows only the folder icon set in buildComponents.
        this.browseButton.setText("");
        ComponentStyler.setDefaultCursor(this.categoryBox);
        ComponentStyler.setDefaultCursor(this.salutationBox);
        ComponentStyler.setDefaultCursor(this.financingBox);
        ComponentStyler.setDefaultCursor(this.serviceBox);
        ComponentStyler.setDefaultCursor(this.locationBox);
        ComponentStyler.setDefaultCursor(this.errorTypeBox);
    }

    /**
     * Hides every category-specific label and input, then shows only the group for the selected
     * category index. Starting from all hidden means a switch of category never leaves the
     * previous group on screen.
     */
    private void updateVisibleFields() {
        this.financingLabel.setVisible(false);
        this.amountLabel.setVisible(false);
        this.euroLabel.setVisible(false);
        this.serviceLabel.setVisible(false);
        this.locationLabel.setVisible(false);
        this.addressLabel.setVisible(false);
        this.invoiceLabel.setVisible(false);
        this.contractLabel.setVisible(false);
        this.errorTypeLabel.setVisible(false);
        this.amountField.setVisible(false);
        this.addressField.setVisible(false);
        this.invoiceField.setVisible(false);
        this.contractField.setVisible(false);
        this.financingBox.setVisible(false);
        this.serviceBox.setVisible(false);
        this.locationBox.setVisible(false);
        this.errorTypeBox.setVisible(false);
        // Worked example: choosing Dienstleistung bestellen gives index 3 and shows the service,
        // location and address rows. Index 4 shows only the invoice row. Index 0, index 6 (Andere)
        // and -1 (no selection) show no extra rows.
        int selectedIndex = this.categoryBox.getSelectedIndex();
        if (selectedIndex == 1) {
            this.errorTypeLabel.setVisible(true);
            this.errorTypeBox.setVisible(true);
        } else if (selectedIndex == 2) {
            this.financingLabel.setVisible(true);
            this.amountLabel.setVisible(true);
            this.euroLabel.setVisible(true);
            this.financingBox.setVisible(true);
            this.amountField.setVisible(true);
        } else if (selectedIndex == 3) {
            this.serviceLabel.setVisible(true);
            this.locationLabel.setVisible(true);
            this.addressLabel.setVisible(true);
            this.serviceBox.setVisible(true);
            this.locationBox.setVisible(true);
            this.addressField.setVisible(true);
        } else if (selectedIndex == 4) {
            this.invoiceLabel.setVisible(true);
            this.invoiceField.setVisible(true);
        } else if (selectedIndex == 5) {
            this.contractLabel.setVisible(true);
            this.contractField.setVisible(true);
        }
    }

    private void bindCategoryListener() {
        // The code 1 passed here is the only one handleAction reacts to; keep the two values equal
        // so category changes reach updateVisibleFields.
        FilterBinder.bind(this, this.categoryBox, 1);
    }

    @Override // obviza.ui2.TabHost
    public void handleAction(int i) {
        if (i == 1) {
            updateVisibleFields();
        }
    }

    /**
     * Creates every component with builder placeholder texts and items, attaches the button
     * listeners and builds the GroupLayout. Most placeholders are overwritten by setupComponents
     * straight afterwards.
     */
    private void buildComponents() {
        this.salutationLabel = new JLabel();
        this.nameLabel = new JLabel();
        this.emailLabel = new JLabel();
        this.messageLabel = new JLabel();
        this.salutationBox = new JComboBox<>();
        this.browseButton = new JButton();
        this.nameField = new JTextField();
        this.emailField = new JTextField();
        this.messageScroll = new JScrollPane();
        this.messageArea = new JTextArea();
        this.sendButton = new JButton();
        this.categoryLabel = new JLabel();
        this.categoryBox = new JComboBox<>();
        this.financingLabel = new JLabel();
        this.financingBox = new JComboBox<>();
        this.amountLabel = new JLabel();
        this.amountField = new JTextField();
        this.euroLabel = new JLabel();
        this.serviceLabel = new JLabel();
        this.serviceBox = new JComboBox<>();
        this.locationLabel = new JLabel();
        this.locationBox = new JComboBox<>();
        this.addressLabel = new JLabel();
        this.addressField = new JTextField();
        this.invoiceLabel = new JLabel();
        this.contractLabel = new JLabel();
        this.invoiceField = new JTextField();
        this.contractField = new JTextField();
        this.errorTypeBox = new JComboBox<>();
        this.errorTypeLabel = new JLabel();
        this.basisWarningLabel = new JLabel();
        this.manualButton = new JButton();
        this.placeholderLabel = new JLabel();
        this.salutationLabel.setText("Anrede:");
        this.nameLabel.setText("Name:");
        this.emailLabel.setText("E-Mail:");
        this.messageLabel.setText("Nachricht:");
        this.salutationBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Icons are loaded from the classpath. If a resource is missing, getResource returns null
        // and the ImageIcon constructor fails, so the panel cannot be built.
        this.browseButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        this.browseButton.setText("jButton2");
        // Clicking the browse button runs openDialog through this listener.
        this.browseButton.addActionListener(new SendButtonListener(this));
        this.nameField.setText("jTextField1");
        this.emailField.setText("jTextField2");
        this.messageArea.setColumns(20);
        this.messageArea.setRows(2);
        this.messageScroll.setViewportView(this.messageArea);
        this.sendButton.setIcon(new ImageIcon(getClass().getResource("/Post_24.png")));
        this.sendButton.setText("Nachricht an Support senden");
        // Clicking the send button runs openSupportPage, which opens the support website in a
        // browser.
        this.sendButton.addActionListener(new SupportButtonListener(this));
        this.categoryLabel.setText("Kategorie:");
        this.categoryBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        this.financingLabel.setText("Finanzierung:");
        // This model starts with a single space rather than an empty string; setupComponents later
        // replaces it with an empty first entry.
        this.financingBox.setModel(new DefaultComboBoxModel<>(new String[]{" ", "Ich möchte die Anforderung komplett finanzieren.", "Ich möchte die Anforderung teilweise finanzieren.", "Ich möchte die Anforderung nicht finanzieren."}));
        this.amountLabel.setText("Betrag:");
        this.amountField.setText("jTextField3");
        this.euroLabel.setText("Euro");
        this.serviceLabel.setText("Dienstleistung:");
        this.serviceBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        this.locationLabel.setText("Ort:");
        this.locationBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        this.addressLabel.setText("Adresse:");
        this.addressField.setText("jTextField4");
        this.invoiceLabel.setText("Rechnungsnummer:");
        this.contractLabel.setText("Vertragsnummer:");
        this.invoiceField.setText("jTextField5");
        this.contractField.setText("jTextField6");
        this.errorTypeBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        this.errorTypeLabel.setText("Fehlertyp:");
        this.basisWarningLabel.setForeground(new Color(255, 0, 0));
        this.basisWarningLabel.setText("Diese Kategorie ist für Nutzer der BASIS-Version nicht verfügbar.");
        this.manualButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
        this.manualButton.setText("Benutzerhandbuch");
        this.manualButton.addActionListener(new ManualButtonListener(this));
        this.placeholderLabel.setText("Platzhalter");
        // Hidden components take no space, because GroupLayout
        // honors visibility by default. That is how the rows collapse when a category changes.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the labels share one right-aligned column and the inputs share a second
        // column. salutationBox, categoryBox, locationBox and errorTypeBox are fixed at 300 pixels
        // and amountField at 100. financingBox prefers 500 and may stretch, invoiceField prefers
        // 161, and a stretchable gap with a preferred width of 108 absorbs spare width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.messageLabel).addComponent(this.contractLabel).addComponent(this.invoiceLabel).addComponent(this.addressLabel).addComponent(this.locationLabel).addComponent(this.serviceLabel).addComponent(this.amountLabel).addComponent(this.financingLabel).addComponent(this.categoryLabel).addComponent(this.emailLabel).addComponent(this.nameLabel).addComponent(this.salutationLabel).addComponent(this.errorTypeLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.messageScroll, GroupLayout.Alignment.TRAILING).addComponent(this.addressField).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.placeholderLabel).addComponent(this.basisWarningLabel).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(layout.createSequentialGroup().addComponent(this.salutationBox, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.browseButton)).addComponent(this.nameField).addComponent(this.emailField).addComponent(this.categoryBox, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE).addGroup(layout.createSequentialGroup().addComponent(this.amountField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.euroLabel)).addComponent(this.financingBox, 0, 500, Short.MAX_VALUE).addComponent(this.serviceBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.locationBox, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)).addComponent(this.errorTypeBox, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(this.contractField, GroupLayout.Alignment.LEADING).addComponent(this.invoiceField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addComponent(this.sendButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.manualButton))).addGap(0, 108, Short.MAX_VALUE))).addContainerGap()));
        // Vertically, each label shares a baseline row with its input, in this order: salutation,
        // name, e-mail, category, financing, amount, service, location, address, invoice,
        // contract, error type and message. The message area is fixed at 79 pixels high. The send
        // and manual buttons share a row above the warning label, with at least 55 pixels left
        // below it.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.salutationLabel).addComponent(this.salutationBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.browseButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.nameLabel).addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.emailLabel).addComponent(this.emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.categoryLabel).addComponent(this.categoryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.financingLabel).addComponent(this.financingBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.amountLabel).addComponent(this.amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.euroLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.serviceLabel).addComponent(this.serviceBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.locationLabel).addComponent(this.locationBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.addressLabel).addComponent(this.addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.invoiceLabel).addComponent(this.invoiceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.contractLabel).addComponent(this.contractField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.errorTypeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.errorTypeLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.messageLabel).addComponent(this.messageScroll, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.placeholderLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.sendButton).addComponent(this.manualButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.basisWarningLabel).addContainerGap(55, Short.MAX_VALUE)));
    }


    /**
     * Opens an EntryListDialog wrapped in an EntryEditDialog, 650 pixels wide, and hands the
     * result to a DictionaryResponseHandler for this panel. That handler writes a Salutation
     * result into salutationBox. setDialog links the list dialog back to the editor before the
     * editor is shown.
     */
    void openDialog(ActionEvent actionEvent) {
        EntryListDialog addressDialog = new EntryListDialog(this.context);
        // Mode 0 is passed as it stands. Its meaning is defined by EntryListDialog.
        addressDialog.setMode(0);
        EntryEditDialog editDialog = new EntryEditDialog(this.context, addressDialog, new DictionaryResponseHandler(this));
        addressDialog.setDialog(editDialog);
        editDialog.setWidth(650);
        editDialog.display();
        repaint();
    }

    /**
     * The event is not used; the call goes straight to openSupportWebsite.
     */
    final void openSupportPage(ActionEvent actionEvent) {
        openSupportWebsite();
    }


    final void onManualClicked(ActionEvent actionEvent) {
    }


    /**
     * Loads saved values at most once while the flag stays true; after the first load, later calls
     * return straight away.
     */
    public void ensureLoaded() {
        if (!this.loaded) {
            loadSavedValues();
            this.loaded = true;
        }
    }

    /**
     * Fills salutationBox from the dict_anrede dictionary, then applies stored profile settings to
     * the salutation, name and e-mail inputs, skipping any that are null. Only the profile reads
     * sit inside the try. An exception there is swallowed and stops the later settings, while an
     * exception from fillComboBox still propagates.
     */
    private void loadSavedValues() {
        TableDispatcher.fillComboBox(this.salutationBox, "dict_anrede");
        try {
            String string = this.context.getProfileSetting("support.anrede");
            if (string != null) {
                CommonUtil.selectOrAddItem(string, this.salutationBox);
            }
            String string2 = this.context.getProfileSetting("support.anrede");
            if (string2 != null) {
                this.nameField.setText(string2);
            }
            String string3 = this.context.getProfileSetting("support.anrede");
            if (string3 != null) {
                this.emailField.setText(string3);
            }
        } catch (Exception unused) {
        }
    }

    private void openSupportWebsite() {
        // Takes the first cell of the first row of a database table and the current user role. It
        // appends both as query parameters to the support page address and opens the result with
        // BrowserLauncher.
        Row row = (Row) Database.getTable(12901, 0).getRows().get(0);
        BrowserLauncher.openUrl("https://vendor.example/de/busi_support.php?p_installkey=" + row.getCell(0) + "&p_modus2=" + AppMode.getUserRole());
    }

    @Override // obviza.ui2.TabHost
    public boolean display() {
        return this.loaded;
    }
}
