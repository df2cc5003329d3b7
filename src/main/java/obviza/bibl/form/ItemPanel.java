/*
 * A Swing form that shows and edits one catalogue row: its number, type, title, category,
 * subcategory, description, author and a four-level storage location (building, room, cabinet,
 * shelf). The constructor builds the widgets, translates the labels, fills every combo from the
 * dictionary and location lookups, binds the fields to the tab's registry, opens the form for
 * editing and then loads the given row. A change in a parent combo comes back through handleAction
 * with a numeric code and refills the next combo down. Picker buttons open pickers or dialogs that
 * set the combos or author fields. A caller validates with checkInput and copies the form into a
 * row with storeItem.
 */
package obviza.bibl.form;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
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
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.dict.DictTypDao;
import obviza.dictionary.ArticleItem;
import obviza.dictionary.DictType;
import obviza.core.Translator.Messages;
import obviza.shelf.ui.LocationSelector;
import obviza.table.popup.EntryEditDialog;
import obviza.role.ui.TypeEditorPanel;
import obviza.category.ui4.SubcategoryComboFiller;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * handleAction, showBusy, hideBusy and display are the overrides this panel supplies for Lifecycle
 * or TabHost. Of these, only handleAction does real work. The rest of the class is the form
 * itself: building it, filling it and reading it back.
 */
public class ItemPanel extends JPanel implements Lifecycle, TabHost {

    /**
     * Static, so there is one value for every ItemPanel. Each construction overwrites it with the
     * translation from the newest panel's context. Any reader sees whatever the most recently
     * built panel set.
     */
    public static String generalTitle;
    /**
     * Supplies translations, error and exception dialogs, and the context for FormValidator and
     * the chooser dialogs. It is set right after initComponents, and initTexts needs it, so the
     * constructor must assign it before calling initTexts.
     */
    AppState context;
    /**
     * Passed to NumberGenerator.nextObjectNumber to build the number of a new row, one whose index
     * is 0. For a row already stored, loadItem never reads it.
     */
    private String itemNumber;
    /**
     * The registry that registerFields binds each input widget to, with FilterBinder.bind. The
     * panel never reads it anywhere else.
     */
    private TabPanel fieldRegistry;
    /**
     * The row the form was opened with. loadItem reads the stored times from it, and checkInput
     * passes its index to the duplicate-number lookup. storeItem replaces it with whatever row it
     * writes into, so a later checkInput compares against that row's index.
     */
    private DataRow item;
    /**
     * Set to the current time in initTexts, and overwritten by loadItem with the stored value for
     * an existing row. storeItem writes it as the created time of every row. A new row is
     * therefore stamped with the moment its form was built, not the moment it is saved.
     */
    private Timestamp creationTime;
    private Timestamp updateTime;
    /**
     * Becomes true only as the constructor's final statement. display returns it.
     */
    boolean initialized = false;
    /**
     * Holds an author id. loadItem copies it from a stored row and storeItem writes it back. It
     * starts at -1, and loadItem leaves that value alone for a row with index 0.
     */
    int revision = -1;
    private ButtonGroup buttonGroup;
    private ButtonGroup secondButtonGroup;
    private JButton categoryButton;
    private JButton typeButton;
    private JButton subcategoryButton;
    private JButton authorButton;
    private JButton buildingButton;
    private JButton roomButton;
    private JButton cabinetButton;
    private JButton shelfButton;
    private JButton storageButton;
    JComboBox typeCombo;
    JComboBox buildingCombo;
    JComboBox roomCombo;
    JComboBox cabinetCombo;
    JComboBox shelfCombo;
    private JComboBox categoryCombo;
    private JComboBox subcategoryCombo;
    private JLabel typeLabel;
    private JLabel roomLabel;
    private JLabel cabinetLabel;
    private JLabel shelfLabel;
    private JLabel subcategoryLabel;
    private JLabel numberLabel;
    private JLabel categoryLabel;
    private JLabel titleLabel;
    private JLabel descriptionLabel;
    private JLabel authorNumberLabel;
    private JLabel authorNameLabel;
    private JLabel buildingLabel;
    private JPanel basicDataPanel;
    private JPanel storagePanel;
    private JPanel authorPanel;
    private JPanel mainPanel;
    private JPanel rightColumnPanel;
    private JPanel leftColumnPanel;
    private JScrollPane descriptionScroll;
    private JTextArea descriptionArea;
    private JTextField numberField;
    private JTextField titleField;
    JTextField authorNumberField;
    JTextField authorNameField;

    /**
     * The call order matters. initComponents must create the widgets before anything touches them.
     * context must be stored before initTexts translates labels and runs the lookups. initTexts
     * must fill the combos before loadItem selects the row's values, because initTexts empties
     * every combo with removeAllItems and would wipe those selections if it ran later.
     * setEditMode(true) runs before the data arrives, so every editable field is open when the row
     * is shown.
     */
    public ItemPanel(AppState context, String itemNumber, TabPanel fieldRegistry, DataRow item) {
        this.initComponents();
        this.context = context;
        this.itemNumber = itemNumber;
        this.fieldRegistry = fieldRegistry;
        this.item = item;
        this.initTexts();
        this.registerFields();
        this.setEditMode(true);
        this.loadItem(item);
        this.initialized = true;
    }

    private void initTexts() {
        // The border titles and labels set here replace the fixed German texts from
        // initComponents. The number label and the general title go through context.translate.
        // Every other text goes through Messages.get with the same kind of key.
        generalTitle = this.context.translate("allgemein");
        ((TitledBorder) basicDataPanel.getBorder()).setTitle(this.context.translate("stammdaten"));

        this.numberLabel.setText(this.context.translate("nummer") + ":");
        this.typeLabel.setText(Messages.get("typ") + ":");
        this.titleLabel.setText(Messages.get("bezeichnung") + ":");
        this.categoryLabel.setText(Messages.get("kategorie") + ":");
        this.subcategoryLabel.setText(Messages.get("subkategorie") + ":");
        this.descriptionLabel.setText(Messages.get("beschreibung") + ":");
        ((TitledBorder) authorPanel.getBorder()).setTitle(Messages.get("autor"));
        this.authorNumberLabel.setText(Messages.get("nummer") + ":");
        this.authorNameLabel.setText(Messages.get("name1") + ":");
        ((TitledBorder) storagePanel.getBorder()).setTitle(Messages.get("lagerplatz"));
        this.storageButton.setText(Messages.get("lagerplatz_auswaehlen..."));
        this.buildingLabel.setText(Messages.get("gebaeude") + ":");
        this.roomLabel.setText(Messages.get("raum") + ":");
        this.cabinetLabel.setText(Messages.get("schrank") + ":");
        this.shelfLabel.setText(Messages.get("regal") + ":");

        // Every form starts with its creation and update time at this moment. For a row with a
        // nonzero index, loadItem overwrites both with the stored times.
        creationTime = new Timestamp(System.currentTimeMillis());
        updateTime = creationTime;
        // Caps the title at 100 characters, the description at 500, and the author number and name
        // at 100 each.
        TextFieldHelper.setMaxLength(titleField, 100);
        TextFieldHelper.setMaxLength(titleField, 100);
        TextAreaHelper.setMaxLength(descriptionArea, 500);
        TextFieldHelper.setMaxLength(authorNumberField, 100);
        TextFieldHelper.setMaxLength(authorNameField, 100);

        titleField.setText("");

        // Each combo is emptied and gets one blank entry. This drops the four-item models from
        // initComponents and gives every list an empty choice at the top. Later fills or
        // selections build on top of that blank entry.
        typeCombo.removeAllItems();
        typeCombo.addItem("");
        titleField.setText("");

        categoryCombo.removeAllItems();
        categoryCombo.addItem("");

        subcategoryCombo.removeAllItems();
        subcategoryCombo.addItem("");
        descriptionArea.setText("");
        authorNumberField.setText("");
        authorNameField.setText("");

        buildingCombo.removeAllItems();
        buildingCombo.addItem("");
        roomCombo.removeAllItems();
        roomCombo.addItem("");
        cabinetCombo.removeAllItems();
        cabinetCombo.addItem("");
        shelfCombo.removeAllItems();
        shelfCombo.addItem("");
        // Every input gets the default cursor and every small picker button gets style variant 1.
        // Each button's text is then cleared. This removes the digit captions set in
        // initComponents, so those buttons show only their folder icon.
        ComponentStyler.setDefaultCursor(numberField);

        ComponentStyler.setDefaultCursor(typeCombo);
        ComponentStyler.applyButtonStyleVariant(typeButton, 1);
        typeButton.setText("");

        ComponentStyler.setDefaultCursor(titleField);

        ComponentStyler.setDefaultCursor(categoryCombo);
        ComponentStyler.applyButtonStyleVariant(categoryButton, 1);
        categoryButton.setText("");

        ComponentStyler.setDefaultCursor(subcategoryCombo);
        ComponentStyler.applyButtonStyleVariant(subcategoryButton, 1);
        subcategoryButton.setText("");
        ComponentStyler.setDefaultCursor(descriptionArea);
        ComponentStyler.setDefaultCursor(authorNumberField);
        ComponentStyler.setDefaultCursor(authorNameField);

        ComponentStyler.setDefaultCursor(buildingCombo);
        ComponentStyler.applyButtonStyleVariant(buildingButton,1);
        buildingButton.setText("");

        ComponentStyler.applyButtonStyleVariant(authorButton, 1);
        authorButton.setText("");

        ComponentStyler.setDefaultCursor(roomCombo);
        ComponentStyler.applyButtonStyleVariant(roomButton, 1);
        roomButton.setText("");

        ComponentStyler.setDefaultCursor(cabinetCombo);
        ComponentStyler.applyButtonStyleVariant(cabinetButton, 1);
        cabinetButton.setText("");
        ComponentStyler.setDefaultCursor(shelfCombo);
        ComponentStyler.applyButtonStyleVariant(shelfButton, 1);
        shelfButton.setText("");
        // Fills the type combo from the bibl_dict_typ table. The blank entry added above is
        // already in the model when this call runs.
        TableDispatcher.fillComboBox(typeCombo, "bibl_dict_typ");

        // preselect the type marked as default
        String itemDescription = "";
        // Takes the first DictType flagged as default and stops looking. If no type is flagged, or
        // the lookup throws, itemDescription stays empty and no type is preselected. The exception
        // is shown to the user, but construction carries on.
        try {
            for (DictType dictType : (java.util.List<DictType>) DictTypDao.getAll()) {
                if (dictType.isDefault()) {
                    itemDescription = dictType.getDescription();
                    break;
                }
            }
        } catch (AppException dbex) {
            this.context.showException(dbex);
        }
        if (!itemDescription.isEmpty()) {
            CommonUtil.selectOrAddItem(itemDescription, typeCombo);
        }

        // The subcategory list is built for whatever category text is selected right after
        // fillCategories. That text is read from the combo, not from the row. loadItem later
        // selects the row's own category and subcategory on top of these lists.
        SubcategoryComboFiller.fillCategories(categoryCombo);
        String categoryName = CommonUtil.getComboBoxText(categoryCombo);
        SubcategoryComboFiller.fillSubcategories(subcategoryCombo, categoryName);

        // A cascade: each level is filled with the texts now selected in the levels above it, so
        // building, room, cabinet and shelf must be filled in that order. Note that fillFloorCombo
        // fills roomCombo and fillRoomCombo fills cabinetCombo. The combo fields and the filler
        // names step one level apart, and handleAction and the choose methods use the same
        // pairing.
        LocationSelector.fillBuildingCombo(buildingCombo);
        String buildingSelection = CommonUtil.getComboBoxText(buildingCombo);
        LocationSelector.fillFloorCombo(roomCombo, buildingSelection);

        // roomSelection and cabinetSelection are read only after their own combo has just been
        // filled. Each lower level therefore depends on what the filler left selected one level
        // up, not on the row being loaded.
        String roomSelection = CommonUtil.getComboBoxText(roomCombo);
        LocationSelector.fillRoomCombo(cabinetCombo, buildingSelection, roomSelection);

        String cabinetSelection = CommonUtil.getComboBoxText(cabinetCombo);
        LocationSelector.fillShelfCombo(shelfCombo, buildingSelection, roomSelection, cabinetSelection);
    }

    @Override
    public void handleAction(int actionCode) {
        // refill the dependent combo box when a parent selection changes
        switch (actionCode) {
            // Codes 1, 11 and 12 are accepted and do nothing, as does any other unknown code
            // through default. Codes 91, 191, 192 and 193 are the ones registerFields binds to the
            // category, building, room and cabinet combos. Any new code must be added in both
            // places.
            case 1:
                break;
            case 11:
                break;
            case 12:
                break;
            case 91:
                // A category change refills only the subcategory list, using the category text now
                // shown. The other combos are left alone.
                String catText = CommonUtil.getComboBoxText(this.categoryCombo);
                SubcategoryComboFiller.fillSubcategories(this.subcategoryCombo, catText);
                break;
            case 191:
                // A building change refills only the room combo. This case does not touch the
                // cabinet or shelf combos itself.
                String locationText1 = CommonUtil.getComboBoxText(this.buildingCombo);
                LocationSelector.fillFloorCombo(this.roomCombo, locationText1);
                break;
            case 192:
                // locationText1 was declared in case 191. A local declared in a switch block stays
                // in scope for the later cases but is not assigned there, so each case assigns it
                // again before use. A cabinet list needs both parent texts: building "A" with room
                // "2" asks for the cabinets of room 2 in A.
                locationText1 = CommonUtil.getComboBoxText(this.buildingCombo);
                String locationText2 = CommonUtil.getComboBoxText(this.roomCombo);
                LocationSelector.fillRoomCombo(this.cabinetCombo, locationText1, locationText2);
                break;
            case 193:
                locationText1 = CommonUtil.getComboBoxText(this.buildingCombo);
                locationText2 = CommonUtil.getComboBoxText(this.roomCombo);
                String locationText3 = CommonUtil.getComboBoxText(this.cabinetCombo);
                // Shelves need all three parent texts, read fresh from the combos at the moment of
                // the change. The shelf combo is the bottom level, so this case fills nothing
                // below it.
                LocationSelector.fillShelfCombo(this.shelfCombo, locationText1, locationText2, locationText3);
                break;
            default:
                break;
        }
    }

    @Override
    public void showBusy() {
    }

    @Override
    public void hideBusy() {
    }

    public void loadItem(DataRow item) {
        // Index 0 marks a row not yet stored. The form keeps the blank fields and default type
        // from initTexts, gets a generated number built from itemNumber, and returns before any
        // cast. If number generation throws, the exception is shown and the number field is not
        // set by this call.
        if (item.getIndex() == 0) {
            try {
                numberField.setText(obviza.settings2.NumberGenerator.nextObjectNumber(this.itemNumber));
            } catch (AppException dbex) {
                this.context.showException(dbex);
            }
            return;
        }
        // For a stored row, the times are read from the item field rather than from the parameter.
        // When the constructor calls this method, both refer to the same row.
        this.creationTime = ((ArticleItem) this.item).getCreated();
        this.updateTime = ((ArticleItem) this.item).getModified();

        // The cast requires an ArticleItem. Any other DataRow with a nonzero index makes it throw
        // ClassCastException. Combo values go through CommonUtil.selectOrAddItem, the same call
        // initTexts uses to preselect the default type.
        ArticleItem bibItem = (ArticleItem) item;
        numberField.setText(bibItem.getNumber());
        CommonUtil.selectOrAddItem(bibItem.getType(), typeCombo);
        titleField.setText(bibItem.getTitle());
        CommonUtil.selectOrAddItem(bibItem.getCategory(), categoryCombo);
        CommonUtil.selectOrAddItem(bibItem.getSubcategory(), subcategoryCombo);
        descriptionArea.setText(bibItem.getDescription());
        // The author's id (autor_id), kept in a field so that storeItem writes it back; the author
        // picker replaces it.
        this.revision = bibItem.getAuthorId();
        authorNumberField.setText(bibItem.getAuthorNumber());
        authorNameField.setText(bibItem.getAuthorName());
        CommonUtil.selectOrAddItem(bibItem.getBuilding(), buildingCombo);
        CommonUtil.selectOrAddItem(bibItem.getRoom(), roomCombo);
        CommonUtil.selectOrAddItem(bibItem.getCabinet(), cabinetCombo);
        CommonUtil.selectOrAddItem(bibItem.getShelf(), shelfCombo);

    }

    public void storeItem(DataRow item) {
        // Copies the form into the given row and keeps that row as the item. A later checkInput
        // then checks the number against this row's index.
        this.item = item;
        ArticleItem bibItem = (ArticleItem) this.item;
        bibItem.setCreated(this.creationTime);
        // A new row gets the same form-opening time as both created and modified. A stored row
        // keeps its loaded created time and gets the save moment as modified. For example, a row
        // loaded with created 09:00 and saved at 11:30 is written as created 09:00, modified
        // 11:30.
        if (bibItem.getIndex() == 0) {
            bibItem.setModified(this.creationTime);
        } else {
            bibItem.setModified(new Timestamp(System.currentTimeMillis()));
        }
        // Values are copied exactly as shown, with no trimming or validation here. Combos are read
        // through getComboBoxText, so a combo left on its blank entry contributes the text of that
        // entry.
        bibItem.setNumber(this.numberField.getText());
        bibItem.setType(CommonUtil.getComboBoxText(this.typeCombo));
        bibItem.setTitle(this.titleField.getText());
        bibItem.setCategory(CommonUtil.getComboBoxText(this.categoryCombo));
        bibItem.setSubcategory(CommonUtil.getComboBoxText(this.subcategoryCombo));
        bibItem.setDescription(this.descriptionArea.getText());
        // The author's id as loadItem read it or the author picker set it. A new row without an
        // author keeps -1.
        bibItem.setAuthorId(this.revision);
        bibItem.setAuthorNumber(this.authorNumberField.getText());
        bibItem.setAuthorName(this.authorNameField.getText());
        bibItem.setBuilding(CommonUtil.getComboBoxText(this.buildingCombo));
        bibItem.setRoom(CommonUtil.getComboBoxText(this.roomCombo));
        bibItem.setCabinet(CommonUtil.getComboBoxText(this.cabinetCombo));
        bibItem.setShelf(CommonUtil.getComboBoxText(this.shelfCombo));
    }

    public boolean checkInput() {
        // One FormValidator collects all errors so they are shown together. A failing number
        // lookup is the only early exit, and it returns before the type is even checked. Only the
        // number and type are checked, so title, category, author and location may be saved blank.
        FormValidator validator = new FormValidator(this.context);
        String fieldName = this.context.translate("nummer");
        // A blank number is recorded as a required-field error. The duplicate lookup below still
        // runs, using the empty text.
        validator.checkRequired(numberField, fieldName);
        try {
            // The current row's index is passed along with the number. If the lookup itself fails,
            // the exception is shown and the check does not pass.
            if (Database.isNumberTaken("bibl_item", numberField.getText(), this.item.getIndex())) {
                validator.addNumberTakenError();
            }
        } catch (AppException ex) {
            this.context.showException(ex);
            return false;
        }
        // The type is checked through requireSelection with its translated name. This error joins
        // any number errors collected above.
        validator.requireSelection(typeCombo, context.translate("typ"));
        // With any error collected, all messages are shown and the check fails. Otherwise it
        // passes without any dialog.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void registerFields() {

        // Every input widget is bound to the tab's registry with the same argument 0. Binding all
        // twelve lets the registry follow every value the form shows.
        FilterBinder.bind(fieldRegistry, this.numberField, 0);
        FilterBinder.bind(fieldRegistry, this.typeCombo, 0);
        FilterBinder.bind(fieldRegistry, this.titleField, 0);
        FilterBinder.bind(fieldRegistry, this.categoryCombo, 0);
        FilterBinder.bind(fieldRegistry, this.subcategoryCombo, 0);
        FilterBinder.bind(fieldRegistry, this.descriptionArea, 0);
        FilterBinder.bind(fieldRegistry, this.authorNumberField, 0);
        FilterBinder.bind(fieldRegistry, this.authorNameField, 0);
        FilterBinder.bind(fieldRegistry, this.buildingCombo, 0);
        FilterBinder.bind(fieldRegistry, this.roomCombo, 0);
        FilterBinder.bind(fieldRegistry, this.cabinetCombo, 0);
        FilterBinder.bind(fieldRegistry, this.shelfCombo, 0);
        // The four parent combos are also bound to this panel with the action codes that
        // handleAction switches on. The subcategory and shelf combos get no code because nothing
        // sits below them. Changing a code here without changing handleAction would silently stop
        // the refill.
        FilterBinder.bindAction(this, this.categoryCombo, 91);
        FilterBinder.bindAction(this, this.buildingCombo, 191);
        FilterBinder.bindAction(this, this.roomCombo, 192);
        FilterBinder.bindAction(this, this.cabinetCombo, 193);
    }

    public void setEditMode(boolean bEdit) {
        // The author number and name stay read-only whichever way bEdit points. The author button
        // still follows bEdit, as does the storage chooser button. Every other field, and each
        // combo together with its picker button, is switched in step.
        TextFieldHelper.setEditableState(this.authorNumberField, false);
        TextFieldHelper.setEditableState(this.authorNameField, false);
        TextFieldHelper.setEditableState(this.numberField, bEdit);
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.typeCombo, this.typeButton, bEdit);
        TextFieldHelper.setEditableState(this.titleField, bEdit);
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.categoryCombo, this.categoryButton, bEdit);
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.subcategoryCombo, this.subcategoryButton, bEdit);
        TextAreaHelper.setEditableState(this.descriptionArea, bEdit);
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.buildingCombo, this.buildingButton, bEdit);
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.roomCombo, this.roomButton, bEdit);
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.cabinetCombo, this.cabinetButton, bEdit);
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.shelfCombo, this.shelfButton, bEdit);

        this.authorButton.setEnabled(bEdit);
        this.storageButton.setEnabled(bEdit);
    }

    private void initComponents() {

        // Creates all widgets and lays them out. The texts, digit captions and four-entry models
        // set here are replaced by initTexts, which runs later in the constructor. Each picker
        // button loads its icon from the classpath folder 16_16 and gets an action relay built
        // with this panel.
        this.buttonGroup = new ButtonGroup();
        this.secondButtonGroup = new ButtonGroup();
        this.mainPanel = new JPanel();
        this.leftColumnPanel = new JPanel();
        this.basicDataPanel = new JPanel();
        this.numberLabel = new JLabel();
        this.numberField = new JTextField();
        this.typeLabel = new JLabel();
        this.typeButton = new JButton();
        this.typeCombo = new JComboBox<>();
        this.titleLabel = new JLabel();
        this.titleField = new JTextField();
        this.categoryLabel = new JLabel();
        this.categoryCombo = new JComboBox<>();
        this.categoryButton = new JButton();
        this.subcategoryLabel = new JLabel();
        this.subcategoryCombo = new JComboBox<>();
        this.subcategoryButton = new JButton();
        this.descriptionLabel = new JLabel();
        this.descriptionScroll = new JScrollPane();
        this.descriptionArea = new JTextArea();
        this.rightColumnPanel = new JPanel();
        this.storagePanel = new JPanel();
        this.buildingLabel = new JLabel();
        this.roomLabel = new JLabel();
        this.cabinetLabel = new JLabel();
        this.shelfLabel = new JLabel();
        this.buildingButton = new JButton();
        this.buildingCombo = new JComboBox<>();
        this.roomCombo = new JComboBox<>();
        this.roomButton = new JButton();
        this.cabinetCombo = new JComboBox<>();
        this.cabinetButton = new JButton();
        this.shelfCombo = new JComboBox<>();
        this.shelfButton = new JButton();
        this.storageButton = new JButton();
        this.authorPanel = new JPanel();
        this.authorNumberLabel = new JLabel();
        this.authorNumberField = new JTextField();
        this.authorButton = new JButton();
        this.authorNameLabel = new JLabel();
        this.authorNameField = new JTextField();

        // Two equal columns. The left holds the basic data box. The right holds the author box
        // stacked above the storage box.
        this.mainPanel.setLayout(new GridLayout(1, 2));

        this.basicDataPanel.setBorder(BorderFactory.createTitledBorder("Stammdaten"));

        this.numberLabel.setText("Nummer:");

        this.numberField.setText("jTextField1");

        this.typeLabel.setText("Typ:");

        this.typeButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        this.typeButton.setText("2");
        this.typeButton.addActionListener(new TypeChooserActionRelay(this));

        this.typeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        this.titleLabel.setText("Bezeichnung:");

        this.titleField.setText("jTextField2");

        this.categoryLabel.setText("Kategorie:");

        this.categoryCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        this.categoryButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        this.categoryButton.setText("1");
        this.categoryButton.addActionListener(new CategoryActionRelay(this));

        this.subcategoryLabel.setText("Subkategorie:");

        this.subcategoryCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        this.subcategoryButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        this.subcategoryButton.setText("3");
        this.subcategoryButton.addActionListener(new SubcategoryActionRelay(this));

        this.descriptionLabel.setText("Beschreibung:");
        this.descriptionArea.setColumns(20);
        this.descriptionArea.setFont(UIManager.getFont("TextField.font"));
        this.descriptionArea.setRows(4);
        this.descriptionArea.setTabSize(1);
        this.descriptionScroll.setViewportView(this.descriptionArea);

        // Labels sit in one right-aligned column and fields in a second, with an unrelated-size
        // gap between them. numberField is fixed at 100 pixels. Each combo may shrink to 0 and
        // takes the width left beside its button. The description area prefers 221 pixels wide and
        // can grow.
        GroupLayout basicDataPanelLayout = new GroupLayout(this.basicDataPanel);
        this.basicDataPanel.setLayout(basicDataPanelLayout);
        basicDataPanelLayout.setHorizontalGroup(basicDataPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        basicDataPanelLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        basicDataPanelLayout
                                                .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(
                                                        this.descriptionLabel)
                                                .addComponent(
                                                        this.subcategoryLabel)
                                                .addComponent(
                                                        this.categoryLabel)
                                                .addComponent(
                                                        this.titleLabel)
                                                .addComponent(
                                                        this.typeLabel)
                                                .addComponent(
                                                        this.numberLabel))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(
                                        basicDataPanelLayout
                                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(
                                                        basicDataPanelLayout
                                                                .createSequentialGroup()
                                                                .addComponent(
                                                                        this.numberField,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        100,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addGap(0, 0, Short.MAX_VALUE))
                                                .addGroup(
                                                        basicDataPanelLayout
                                                                .createSequentialGroup()
                                                                .addComponent(
                                                                        this.typeCombo,
                                                                        0, GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(
                                                                        this.typeButton))
                                                .addComponent(this.titleField)
                                                .addGroup(
                                                        basicDataPanelLayout
                                                                .createSequentialGroup()
                                                                .addComponent(
                                                                        this.categoryCombo,
                                                                        0, GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(
                                                                        this.categoryButton))
                                                .addGroup(
                                                        basicDataPanelLayout
                                                                .createSequentialGroup()
                                                                .addComponent(
                                                                        this.subcategoryCombo,
                                                                        0, GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(
                                                                        this.subcategoryButton))
                                                .addComponent(
                                                        this.descriptionScroll,
                                                        GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE))
                                .addContainerGap()));
        // Each row aligns its label, field and button on the text baseline, in the same order as
        // the columns. Only the description row grows vertically: its scroll pane prefers 126
        // pixels and stretches, while its label stays pinned to the top.
        basicDataPanelLayout.setVerticalGroup(basicDataPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                basicDataPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(basicDataPanelLayout.createParallelGroup(
                                GroupLayout.Alignment.BASELINE).addComponent(
                                this.numberLabel).addComponent(this.numberField,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(basicDataPanelLayout.createParallelGroup(
                                GroupLayout.Alignment.BASELINE)
                                .addComponent(this.typeLabel).addComponent(
                                        this.typeCombo,
                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.typeButton))
                        .addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(basicDataPanelLayout.createParallelGroup(
                                GroupLayout.Alignment.BASELINE).addComponent(
                                this.titleLabel).addComponent(this.titleField,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(basicDataPanelLayout.createParallelGroup(
                                GroupLayout.Alignment.BASELINE)
                                .addComponent(this.categoryLabel).addComponent(
                                        this.categoryCombo,
                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.categoryButton))
                        .addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(basicDataPanelLayout.createParallelGroup(
                                GroupLayout.Alignment.BASELINE).addComponent(
                                this.subcategoryLabel).addComponent(
                                        this.subcategoryCombo,
                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.subcategoryButton))
                        .addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(basicDataPanelLayout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(
                                        basicDataPanelLayout
                                                .createSequentialGroup()
                                                .addComponent(
                                                        this.descriptionLabel)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(this.descriptionScroll, GroupLayout.DEFAULT_SIZE, 126,
                                        Short.MAX_VALUE)).addContainerGap()));

        // The left column wraps the basic box in container gaps. Vertically the box keeps its
        // preferred height, and at least 55 pixels of free space sit below it instead of
        // stretching the box.
        GroupLayout leftColumnPanelLayout = new GroupLayout(this.leftColumnPanel);
        this.leftColumnPanel.setLayout(leftColumnPanelLayout);
        leftColumnPanelLayout.setHorizontalGroup(leftColumnPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        leftColumnPanelLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.basicDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)));
        leftColumnPanelLayout.setVerticalGroup(leftColumnPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        leftColumnPanelLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addComponent(
                                        this.basicDataPanel,
                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(55, Short.MAX_VALUE)));

        this.mainPanel.add(this.leftColumnPanel);

        this.storagePanel.setBorder(BorderFactory.createTitledBorder("Lagerplatz"));

        this.buildingLabel.setText("Gebäude:");

        this.roomLabel.setText("Raum:");

        this.cabinetLabel.setText("Schrank:");

        this.shelfLabel.setText("Regal:");

        this.buildingButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        this.buildingButton.setText("5");
        this.buildingButton.addActionListener(new BuildingActionRelay(this));

        this.buildingCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        this.roomCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        this.roomButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        this.roomButton.setText("6");
        this.roomButton.addActionListener(new RoomActionRelay(this));

        this.cabinetCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        this.cabinetButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        this.cabinetButton.setText("7");
        this.cabinetButton.addActionListener(new CabinetActionRelay(this));

        this.shelfCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        this.shelfButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        this.shelfButton.setText("8");
        this.shelfButton.addActionListener(new ShelfActionRelay(this));

        this.storageButton.setIcon(new ImageIcon(getClass().getResource("/16_16/zoom16.png")));
        this.storageButton.setText("Lagerplatz auswählen...");
        this.storageButton.addActionListener(new LocationChooserActionRelay(this));

        // The chooser button sits on its own row with a trailing gap that prefers 19 pixels and
        // may grow. The building, room, cabinet and shelf rows follow, each with a stretching
        // combo and its picker button to the right.
        GroupLayout storagePanelLayout = new GroupLayout(this.storagePanel);
        this.storagePanel.setLayout(storagePanelLayout);
        storagePanelLayout.setHorizontalGroup(storagePanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                storagePanelLayout
                        .createSequentialGroup().addContainerGap().addGroup(
                        storagePanelLayout.createParallelGroup(
                                GroupLayout.Alignment.TRAILING).addComponent(
                                this.shelfLabel).addComponent(
                                this.cabinetLabel).addComponent(
                                this.roomLabel).addComponent(
                                this.buildingLabel))
                        .addPreferredGap(
                                LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(storagePanelLayout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(
                                        storagePanelLayout
                                                .createSequentialGroup()
                                                .addComponent(
                                                        this.storageButton)
                                                .addGap(0, 19, Short.MAX_VALUE))
                                .addGroup(
                                        storagePanelLayout
                                                .createSequentialGroup()
                                                .addComponent(this.buildingCombo,
                                                        0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.buildingButton))
                                .addGroup(
                                        storagePanelLayout
                                                .createSequentialGroup()
                                                .addComponent(this.roomCombo, 0,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.roomButton))
                                .addGroup(
                                        storagePanelLayout
                                                .createSequentialGroup()
                                                .addComponent(this.cabinetCombo,
                                                        0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.cabinetButton))
                                .addGroup(
                                        storagePanelLayout
                                                .createSequentialGroup()
                                                .addComponent(this.shelfCombo, 0,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.shelfButton)))
                        .addContainerGap()));
        // Top to bottom: the chooser button, then the four location rows in cascade order, with
        // all spare height pushed below the shelf row.
        storagePanelLayout.setVerticalGroup(storagePanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        storagePanelLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.storageButton)
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        storagePanelLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.buildingLabel)
                                                .addComponent(
                                                        this.buildingCombo,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.buildingButton))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        storagePanelLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.roomLabel)
                                                .addComponent(this.roomCombo,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.roomButton))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        storagePanelLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.cabinetLabel)
                                                .addComponent(
                                                        this.cabinetCombo,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.cabinetButton))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        storagePanelLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.shelfLabel)
                                                .addComponent(this.shelfCombo,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.shelfButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        this.authorPanel.setBorder(BorderFactory.createTitledBorder("Autor"));

        this.authorNumberLabel.setText("Nummer:");

        this.authorNumberField.setText("jTextField3");

        this.authorButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        this.authorButton.setText("4");
        this.authorButton.addActionListener(new AuthorChooserActionRelay(this));

        this.authorNameLabel.setText("Name:");
        this.authorNameField.setText("jTextField4");

        // The author box fixes the number field at 100 pixels, with its picker button right after
        // it. The name field spans the full field column below.
        GroupLayout translatePanelLayout = new GroupLayout(this.authorPanel);
        this.authorPanel.setLayout(translatePanelLayout);
        translatePanelLayout.setHorizontalGroup(translatePanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        translatePanelLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        translatePanelLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.TRAILING)
                                                .addComponent(
                                                        this.authorNameLabel)
                                                .addComponent(
                                                        this.authorNumberLabel))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(translatePanelLayout
                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(
                                                translatePanelLayout
                                                        .createSequentialGroup()
                                                        .addComponent(
                                                                this.authorNumberField,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                100,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(
                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(
                                                                this.authorButton)
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(this.authorNameField))
                                .addContainerGap()));
        translatePanelLayout.setVerticalGroup(translatePanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                translatePanelLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                translatePanelLayout
                                        .createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.authorNumberLabel)
                                        .addComponent(this.authorNumberField,
                                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.authorButton))
                        .addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                                translatePanelLayout
                                        .createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.authorNameLabel)
                                        .addComponent(this.authorNameField,
                                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The right column stretches the author and storage boxes only in width. It keeps both at
        // their preferred heights, with at least 50 pixels left free at the bottom.
        GroupLayout rightColumnPanelLayout = new GroupLayout(this.rightColumnPanel);
        this.rightColumnPanel.setLayout(rightColumnPanelLayout);
        rightColumnPanelLayout.setHorizontalGroup(rightColumnPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                rightColumnPanelLayout
                        .createSequentialGroup().addContainerGap().addGroup(
                        rightColumnPanelLayout.createParallelGroup(
                                GroupLayout.Alignment.LEADING).addComponent(
                                this.authorPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
                                this.storagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap()));
        rightColumnPanelLayout.setVerticalGroup(rightColumnPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                rightColumnPanelLayout
                        .createSequentialGroup().addContainerGap().addComponent(
                        this.authorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED).addComponent(
                                this.storagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE).addContainerGap(50,
                                Short.MAX_VALUE)));

        this.mainPanel.add(this.rightColumnPanel);

        // The panel itself holds only mainPanel, preferring 787 pixels wide and stretching in both
        // directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addComponent(this.mainPanel,
                GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 787, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addComponent(this.mainPanel, GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }void chooseCategory(ActionEvent evt) {

        // A null result leaves both combos untouched. Otherwise the picked category is selected
        // and the subcategory list is refilled for that name, the same refill that case 91 in
        // handleAction performs. repaint runs on both paths.
        String categoryName = SubcategoryComboFiller.pickItem();
        if (categoryName != null) {
            CommonUtil.selectOrAddItem(categoryName, this.categoryCombo);
            SubcategoryComboFiller.fillSubcategories(this.subcategoryCombo, categoryName);
        }
        repaint();
    }void openTypeChooser(ActionEvent evt) {

        // The chosen type is handed back through TypeListener, and the dialog acts as the
        // table handler for the editor panel.
        TypeEditorPanel typePanel = new TypeEditorPanel(this.context);
        // The type table allows one row at a time. The dialog is registered as the panel's table
        // handler and sized to 650 pixels before display is called.
        typePanel.setTableSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(this.context, typePanel, new TypeListener(this));
        typePanel.setTableHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();

        repaint();
    }final void chooseSubcategory(ActionEvent evt) {

        // With the category combo blank, the user gets an error, no picker opens and the method
        // returns before repaint. A null pick leaves the subcategory combo as it was.
        String categoryName = CommonUtil.getComboBoxText(this.categoryCombo);
        if (categoryName.isEmpty()) {
            this.context.showError(Messages.get("bitte_zuerst_eine_kategorie_auswaehlen."));
            return;
        }
        String subcategoryName = SubcategoryComboFiller.pickItemFor(categoryName);
        if (subcategoryName != null) {
            CommonUtil.selectOrAddItem(subcategoryName, this.subcategoryCombo);
        }
        repaint();
    }final void openLocationChooser(ActionEvent evt) {
        // The chosen location is handed back through ShelfLocationListener, and the dialog acts
        // as the selection handler.
        StorageLocationPanel locationPanel = new StorageLocationPanel(this.context);
        // Single selection, with the dialog registered as selection handler and a width of 650
        // pixels before display, as in the type chooser. No storage combo is read or changed in
        // this method.
        locationPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(this.context, locationPanel, new ShelfLocationListener(this));
        locationPanel.setSelectionHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();

        repaint();
    }final void chooseBuilding(ActionEvent evt) {
        // A picked building is selected and the room combo is refilled for it through
        // fillFloorCombo. The cabinet and shelf combos are left as they are. A null pick changes
        // nothing.
        String buildingName = LocationSelector.pickBuilding();
        if (buildingName != null) {
            CommonUtil.selectOrAddItem(buildingName, this.buildingCombo);
            LocationSelector.fillFloorCombo(this.roomCombo, buildingName);
        }
        repaint();
    }final void chooseRoom(ActionEvent evt) {
        // A building must be chosen first, and the error path returns before repaint. The picker
        // used is pickFloor. Its result is selected in roomCombo and then used to refill the
        // cabinet combo.
        String buildingName = CommonUtil.getComboBoxText(this.buildingCombo);
        if (buildingName.isEmpty()) {
            this.context.showError(Messages.get("bitte_zuerst_ein_gebaeude_auswaehlen."));
            return;
        }
        String floorName = LocationSelector.pickFloor(buildingName);
        if (floorName != null) {
            CommonUtil.selectOrAddItem(floorName, this.roomCombo);
            LocationSelector.fillRoomCombo(this.cabinetCombo, buildingName, floorName);
        }
        repaint();
    }final void chooseCabinet(ActionEvent evt) {
        // Levels are checked top-down and the method stops at the first blank one, so with both
        // building and room blank only the building error appears. For example, with building "A"
        // and room "2", picking "C3" selects C3 and refills the shelves for A, 2 and C3.
        String buildingName = CommonUtil.getComboBoxText(this.buildingCombo);
        if (buildingName.isEmpty()) {
            this.context.showError(Messages.get("bitte_zuerst_ein_gebaeude_auswaehlen."));
            return;
        }
        String floorName = CommonUtil.getComboBoxText(this.roomCombo);
        if (floorName.isEmpty()) {
            this.context.showError(Messages.get("bitte_zuerst_einen_raum_auswaehlen."));
            return;
        }
        String roomName = LocationSelector.pickRoom(buildingName, floorName);
        if (roomName != null) {
            CommonUtil.selectOrAddItem(roomName, this.cabinetCombo);
            LocationSelector.fillShelfCombo(this.shelfCombo, buildingName, floorName, roomName);
        }
        repaint();
    }final void chooseShelf(ActionEvent evt) {
        // All three parent levels must be non-blank, checked as building, then room, then cabinet.
        // The shelf is the bottom level, so a pick only selects it and refills nothing.
        String buildingName = CommonUtil.getComboBoxText(this.buildingCombo);
        if (buildingName.isEmpty()) {
            this.context.showError(Messages.get("bitte_zuerst_ein_gebaeude_auswaehlen."));
            return;
        }
        String floorName = CommonUtil.getComboBoxText(this.roomCombo);
        if (floorName.isEmpty()) {
            this.context.showError(Messages.get("bitte_zuerst_einen_raum_auswaehlen."));
            return;
        }
        String roomName = CommonUtil.getComboBoxText(this.cabinetCombo);
        if (roomName.isEmpty()) {
            this.context.showError(Messages.get("bitte_zuerst_einen_schrank_auswaehlen."));
            return;
        }
        String shelfName = LocationSelector.pickShelf(buildingName, floorName, roomName);
        if (shelfName != null) {
            CommonUtil.selectOrAddItem(shelfName, this.shelfCombo);
        }
        repaint();
    }final void openAuthorChooser(ActionEvent evt) {
        // The chosen author is handed back through AuthorListener; this button is the way
        // the read-only author fields get filled.
        PersonPanel2 authorChooser = new PersonPanel2(this.context);
        // Single selection matches the one author id the form keeps in revision. The dialog is
        // registered as the chooser's handler and sized to 650 pixels before display is called.
        authorChooser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(this.context, authorChooser, new AuthorListener(this));
        authorChooser.setHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();

        repaint();
    }

    @Override
    public boolean display() {
        // False until the constructor's final statement and true after it. Nothing else in the
        // class changes initialized.
        return this.initialized;
    }
}
