/*
 * Shows the creator, last editor and three extra fields of a record as a tab page. The constructor
 * builds the Swing components, sets translated labels and 100-character limits, binds filters to
 * the extra fields, makes only the extra fields editable and fills all fields from the given
 * record. loadEntry copies values from a DictionarySet into the fields, while saveEntry writes
 * only the three extra fields back, since creator and last editor stay read-only. display()
 * reports true only once the constructor has finished.
 */
package obviza.answer.ui2;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.DictionarySet;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class InfoPanel extends javax.swing.JPanel implements Lifecycle, TabHost {

    public InfoPanel(AppState app, String label, TabPanel controller, DataRow currentItem) {
        // initComponents must run first, because every later step calls methods on the fields it
        // creates.
        initComponents();
        // The application state is kept in the field named item; init reads the user profile from
        // it.
        this.item = app;
        this.caption = label;
        this.inputContext = controller;
        this.currentEntry = currentItem;
        // init fills both user fields with the current user's name, and loadEntry then replaces
        // them for any record whose index is not 0.
        init();
        applyValidators();
        setFieldsEditable(true);
        loadEntry(currentItem);
        // Set last, so display() turns true only after every step above has run.
        initialized = true;
    }

    /**
     * Replaces the placeholder texts from initComponents: labels get translated captions followed
     * by a colon, and each field gets a 100-character limit and a starting value. Both user fields
     * start with the logged-in profile's user name and the extra fields start empty, which is what
     * a record with index 0 keeps showing.
     */
    private void init() {
        // infoTitle is static, so each construction overwrites the one title shared by all
        // instances.
        infoTitle = Messages.translate("zus._information");
        creatorLabel.setText(Messages.translate("ersteller") + ":");
        lastEditorLabel.setText(Messages.translate("letzter_bearbeiter") + ":");
        extraLabel1.setText(Messages.translate("zusatzfeld_1") + ":");
        extraLabel2.setText(Messages.translate("zusatzfeld_2") + ":");
        extraLabel3.setText(Messages.translate("zusatzfeld_3") + ":");
        TextFieldHelper.setMaxLength(creatorField, 100);
        TextFieldHelper.setMaxLength(lastEditorField, 100);
        TextFieldHelper.setMaxLength(extraField1, 100);
        TextFieldHelper.setMaxLength(extraField2, 100);
        TextFieldHelper.setMaxLength(extraField3, 100);
        creatorField.setText(item.getProfile().getUserName());
        lastEditorField.setText(item.getProfile().getUserName());
        extraField1.setText("");
        extraField2.setText("");
        extraField3.setText("");
        ComponentStyler.setDefaultCursor(creatorField);
        ComponentStyler.setDefaultCursor(lastEditorField);
        ComponentStyler.setDefaultCursor(extraField1);
        ComponentStyler.setDefaultCursor(extraField2);
        ComponentStyler.setDefaultCursor(extraField3);
    }

    /**
     * Fills the fields from obj. An index of 0 returns early and leaves the values set by init, so
     * such a record shows the current user's name and empty extras. For any other index obj must
     * be a DictionarySet or the cast throws ClassCastException; a null obj throws
     * NullPointerException at getIndex.
     */
    public void loadEntry(DataRow obj) {
        if (obj.getIndex() == 0) {
            return;
        }
        DictionarySet entry = (DictionarySet) obj;
        creatorField.setText(entry.getCreatedBy());
        lastEditorField.setText(entry.getUpdatedBy());
        extraField1.setText(entry.getExtraField1());
        extraField2.setText(entry.getExtraField2());
        extraField3.setText(entry.getExtraField3());
    }

    /**
     * Stores obj as the current entry and copies the three extra fields into it; creator and last
     * editor are never written back. obj must be a DictionarySet.
     */
    public void saveEntry(DataRow obj) {
        currentEntry = obj;
        DictionarySet entry = (DictionarySet) currentEntry;
        entry.setExtraField1(extraField1.getText());
        entry.setExtraField2(extraField2.getText());
        entry.setExtraField3(extraField3.getText());
    }

    /**
     * Binds each extra field to the controlling TabPanel through FilterBinder with the argument 0;
     * the read-only user fields get no binding.
     */
    private void applyValidators() {
        TabPanel entryTab = inputContext;
        FilterBinder.bind(entryTab, extraField1, 0);
        FilterBinder.bind(entryTab, extraField2, 0);
        FilterBinder.bind(entryTab, extraField3, 0);
    }

    /**
     * Has no effect for any index.
     */
    @Override
    public void handleAction(int index) {
    }

    /**
     * The two user fields are read-only whatever flag is; only the three extra fields follow flag.
     * The constructor passes true.
     */
    public void setFieldsEditable(boolean flag) {
        TextFieldHelper.setEditableState(creatorField, false);
        TextFieldHelper.setEditableState(lastEditorField, false);
        TextFieldHelper.setEditableState(extraField1, flag);
        TextFieldHelper.setEditableState(extraField2, flag);
        TextFieldHelper.setEditableState(extraField3, flag);
    }

    /**
     * Builds the component tree: a one-row, two-column grid whose left cell holds the labels and
     * fields in a GroupLayout and whose right cell is an empty panel. The texts set here are
     * placeholders that init overwrites.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        groupOne = new javax.swing.ButtonGroup();
        groupTwo = new javax.swing.ButtonGroup();
        columnsPanel = new javax.swing.JPanel();
        leftPanel = new javax.swing.JPanel();
        creatorLabel = new javax.swing.JLabel();
        creatorField = new javax.swing.JTextField();
        lastEditorLabel = new javax.swing.JLabel();
        lastEditorField = new javax.swing.JTextField();
        extraLabel1 = new javax.swing.JLabel();
        extraLabel2 = new javax.swing.JLabel();
        extraLabel3 = new javax.swing.JLabel();
        extraField1 = new javax.swing.JTextField();
        extraField2 = new javax.swing.JTextField();
        extraField3 = new javax.swing.JTextField();
        rightPanel = new javax.swing.JPanel();

        // GridLayout(1, 2) gives the left form and the empty right panel equal widths.
        columnsPanel.setLayout(new java.awt.GridLayout(1, 2));

        creatorLabel.setText("Ersteller:");

        creatorField.setText("jTextField1");

        lastEditorLabel.setText("Letzter Bearbeiter:");

        lastEditorField.setText("jTextField2");

        extraLabel1.setText("Zusatzfeld 1:");

        extraLabel2.setText("Zusatzfeld 2:");

        extraLabel3.setText("Zusatzfeld 3:");

        extraField1.setText("jTextField3");

        extraField2.setText("jTextField4");

        extraField3.setText("jTextField5");

        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        // Horizontally, the labels form one right-aligned column and the fields a second column
        // after an unrelated gap; lastEditorField prefers 165 pixels and may grow without limit,
        // which sets that column's width.
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(extraLabel3)
                    .addComponent(extraLabel2)
                    .addComponent(extraLabel1)
                    .addComponent(lastEditorLabel)
                    .addComponent(creatorLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lastEditorField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                    .addComponent(extraField1, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(extraField2, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(creatorField)
                    .addComponent(extraField3, javax.swing.GroupLayout.Alignment.LEADING))
                .addContainerGap())
        );
        // Vertically, each label and field pair shares a baseline row, rows are separated by
        // related gaps, and a final gap preferring 294 pixels that may grow without limit keeps
        // the form at the top.
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(creatorLabel)
                    .addComponent(creatorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lastEditorLabel)
                    .addComponent(lastEditorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extraLabel1)
                    .addComponent(extraField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extraLabel2)
                    .addComponent(extraField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extraLabel3)
                    .addComponent(extraField3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(294, Short.MAX_VALUE))
        );

        columnsPanel.add(leftPanel);

        javax.swing.GroupLayout rightPanelLayout = new javax.swing.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        // The right panel holds no components; its gaps only make it prefer 339 by 476 pixels
        // while allowing it to shrink to zero or grow.
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 339, Short.MAX_VALUE)
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
        );

        columnsPanel.add(rightPanel);

        // The outer GroupLayout lets columnsPanel fill this panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(columnsPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(columnsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * The flag is set once at the end of the constructor and never reset.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Both showBusy and hideBusy are empty, so this panel shows no busy state.
     */
    @Override
    public void showBusy() {
    }

    @Override
    public void hideBusy() {
    }

    /**
     * Shared by all instances, set by init, and null until the first InfoPanel has been
     * constructed.
     */
    public static String infoTitle;
    private AppState item;
    private String caption;
    private TabPanel inputContext;
    /**
     * Replaced on each saveEntry call with the record that was written to.
     */
    private DataRow currentEntry;
    private boolean initialized = false;
    private javax.swing.ButtonGroup groupOne;
    private javax.swing.ButtonGroup groupTwo;
    private javax.swing.JLabel creatorLabel;
    private javax.swing.JLabel lastEditorLabel;
    private javax.swing.JLabel extraLabel1;
    private javax.swing.JLabel extraLabel2;
    private javax.swing.JLabel extraLabel3;
    private javax.swing.JPanel columnsPanel;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JTextField creatorField;
    private javax.swing.JTextField lastEditorField;
    private javax.swing.JTextField extraField1;
    private javax.swing.JTextField extraField2;
    private javax.swing.JTextField extraField3;
}
