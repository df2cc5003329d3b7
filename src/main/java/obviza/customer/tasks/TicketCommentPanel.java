/*
 * Builds and drives a Swing panel for one task row. The left side edits the task's master data and
 * the extra attributes rendered by an ExtraAttributesPanel. The right side takes a new comment
 * with a new status, lists the task's comments and shows the selected comment's text. The
 * constructor must run initComponents, then populateForm for labels, defaults and dictionary
 * lists, then addListeners and loadTicket, and finally setupCommentTable, which raises ready.
 * Combo-box changes come back through handleAction with the codes bound in addListeners, keeping
 * the cached ids and the extra-attribute filter in step with the boxes. submitComment first has
 * the owning DetailPanel save the ticket, then stores the comment through TaskCommentDao and
 * reloads the table filtered by the ticket's index.
 */
package obviza.customer.tasks;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import obviza.attribute.ui.DictStatusPanel;
import obviza.attribute.ui.ItemPanel;
import obviza.category.ui2.CategoryComboBoxes;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dict.AufgabeDictStatusDao;
import obviza.dict.PriorityDictDao;
import obviza.dict.SubkatDao;
import obviza.dict.TaskCategoryDao;
import obviza.dict.TaskCommentDao;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.AufgabeDictPrio;
import obviza.dictionary.AufgabeDictStatus;
import obviza.dictionary.AufgabeKomment;
import obviza.dictionary.Task;
import obviza.core.Translator.Messages;
import obviza.user.form.UserPanel;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

/**
 * Implements TabHost. Its handleAction receives the codes this panel binds to its own combo boxes,
 * and its display reports whether the comment table has been built.
 */
public class TicketCommentPanel extends javax.swing.JPanel implements TabHost {

    /**
     * Application state used for the user profile, translated texts, profile settings, cursors and
     * error display. It is assigned after initComponents, which does not use it.
     */
    AppState appContext;
    ListenerCallbacks dataHolder;
    /**
     * The owning tab panel. addListeners binds every form field to it with code 0, and
     * submitComment casts it to DetailPanel to save the ticket, so it must be a DetailPanel
     * whenever a comment is added.
     */
    private TabPanel formValidator;
    /**
     * The task row being edited. loadTicket reads from it and saveTicket replaces it. Its index
     * becomes the task id of each new comment and the filter of the comment table.
     */
    private DataRow ticket;
    /**
     * Takes extraPropertiesPanel in the constructor. render is called on it with a category id and
     * subcategory id pair, validateForm has it check its input, and reloadHistory has it save its
     * values.
     */
    private ExtraAttributesPanel commentController;
    /**
     * Holds the listener returned by TableMenus.addDoubleClickListener in setupCommentTable, and
     * is null until then.
     */
    private MouseListener mouseListener;
    /**
     * Table key handed to DataTableModel and to TableFactory, so the comment table and
     * getEntryTitle both use the table definition stored under it.
     */
    public static String commentKey = "aufgabe_komment";
    /**
     * View number passed to DataTableModel together with commentKey.
     */
    public static int viewId = 0;
    /**
     * Column whose value getEntryTitle returns as the title of a stored comment.
     */
    private static String editorColumnKey = "bearbeiter_bez";
    private static String statusIconPath = "16_16/status2_16.png";
    private static String searchExpression = "CONCAT(bearbeiter_bez,status_bez,kommentar)";
    /**
     * These labels are static, so all instances share them. Each construction reloads them through
     * loadCommentLabels, so they hold the texts Messages gave when the latest panel was built.
     */
    public static String commentsLabel;
    public static String commentLabel;
    public static String newCommentLabel;

    private void loadCommentLabels() {
        commentsLabel = Messages.get("kommentare");
        commentLabel = Messages.get("kommentar");
        newCommentLabel = Messages.get("neuer_kommentar");
    }

    /**
     * The ticket must be a Task, since it is cast for the ExtraAttributesPanel here and again in
     * loadTicket and saveTicket.
     */
    public TicketCommentPanel(AppState appContext, TabPanel tabPanel, DataRow ticket) {
        // Runs first because every later step reads or restyles the components it creates, and
        // populateForm casts their borders to TitledBorder.
        initComponents();

        this.appContext = appContext;
        this.formValidator = tabPanel;
        this.ticket = ticket;

        // Created before populateForm, because populateForm and refreshFilters both call render on
        // it.
        this.commentController = new ExtraAttributesPanel(this.appContext, (Task) this.ticket, extraPropertiesPanel, formValidator);

        loadCommentLabels();
        // populateForm fills in the defaults for a new ticket: the current user as creator and
        // editor, plus the default priority and status. loadTicket then overwrites them unless the
        // row's index is 0.
        populateForm();
        addListeners();
        loadTicket(this.ticket);
        // Enables every editing control except the creator and editor text fields, which
        // setEditable keeps read-only in all cases.
        setEditable(true);

        // Only when loadOnStart is set is the comment table built and ready raised, and ready is
        // what display() returns.
        if (loadOnStart) {
            setupCommentTable();
            ready = true;
        }
    }

    /**
     * Sets translated texts, divider positions, field limits, the styling of the picker buttons,
     * the default creator and editor, and the priority, status and category lists. The cached
     * priority and status ids are read from the selected defaults.
     */
    private void populateForm() {
        // The cast relies on initComponents having given masterDataPanel and extraPropertiesPanel
        // titled borders.
        TitledBorder border = (TitledBorder) masterDataPanel.getBorder();
        border.setTitle(Messages.get("stammdaten"));

        // Each label gets its translated text plus a trailing colon, replacing the fixed text from
        // initComponents.
        subjectLabel.setText(Messages.get("betreff") + ":");
        priorityLabel.setText(Messages.get("prioritaet") + ":");
        creatorLabel.setText(Messages.get("ersteller") + ":");
        editorLabel.setText(Messages.get("bearbeiter") + ":");
        categoryLabel.setText(Messages.get("kategorie") + ":");
        subcategoryLabel.setText(Messages.get("subkategorie") + ":");

        border = (TitledBorder) extraPropertiesPanel.getBorder();
        border.setTitle(Messages.get("weitere_eigenschaften"));

        newStatusLabel.setText(Messages.get("neuer_status") + ":");
        addCommentButton.setText(Messages.get("kommentar_hinzufuegen"));

        // Divider positions come from the user's profile settings. When a setting is null, the
        // main split falls back to 350 pixels and the other two to a quarter of the screen height,
        // e.g. 270 on a 1080-pixel-high screen. An AppException skips the remaining divider steps,
        // is shown, and the rest of populateForm still runs.
        try {
            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            Integer dividerLocation = appContext.getProfileSettingInt("tickets.split1");
            if (dividerLocation == null) {
                dividerLocation = 350;
            }
            mainSplit.setDividerLocation(dividerLocation);
            dividerLocation = appContext.getProfileSettingInt("tickets.split2");
            if (dividerLocation == null) {
                dividerLocation = dim.height / 4;
            }
            commentSplit.setDividerLocation(dividerLocation);
            dividerLocation = appContext.getProfileSettingInt("tickets.split3");
            if (dividerLocation == null) {
                dividerLocation = dim.height / 4;
            }
            detailSplit.setDividerLocation(dividerLocation);
        } catch (AppException e) {
            appContext.showException(e);
        }

        // Creator, editor and subject text are capped at 100 characters each.
        TextFieldHelper.setMaxLength(creatorField, 100);
        TextFieldHelper.setMaxLength(editorField, 100);
        TextFieldHelper.setMaxLength(subjectField, 100);

        // Each box is emptied and given a leading empty entry, so an empty choice exists and the
        // items from initComponents are gone.
        subjectField.setText("");
        priorityBox.removeAllItems();
        priorityBox.addItem("");
        categoryBox.removeAllItems();
        categoryBox.addItem("");
        subcategoryBox.removeAllItems();
        subcategoryBox.addItem("");
        newStatusBox.removeAllItems();
        newStatusBox.addItem("");

        commentArea.setText("");
        // Renders the extra attributes with -1 for both ids, the same value refreshFilters uses
        // when a box is empty.
        commentController.render(-1, -1);

        // For a new ticket the current user is creator and editor: statusId and creatorId both
        // take the profile's user id, and both fields show the profile name.
        statusId = appContext.getProfile().getUserId();
        creatorField.setText(appContext.getProfile().getName());
        creatorId = appContext.getProfile().getUserId();
        editorField.setText(appContext.getProfile().getName());

        ComponentStyler.setDefaultCursor(creatorField);
        ComponentStyler.setDefaultCursor(editorField);
        ComponentStyler.applyButtonStyleVariant(creatorPickButton, 1);
        creatorPickButton.setText("");

        ComponentStyler.setDefaultCursor(subjectField);
        ComponentStyler.setDefaultCursor(priorityBox);
        ComponentStyler.applyButtonStyleVariant(priorityPickButton, 1);
        priorityPickButton.setText("");

        ComponentStyler.setDefaultCursor(newStatusBox);
        ComponentStyler.applyButtonStyleVariant(newStatusPickButton, 1);
        newStatusPickButton.setText(" ");
        // addCommentButton keeps its text. The four picker buttons whose text is set to "" here
        // show only their icons.
        ComponentStyler.applyButtonStyleVariant(addCommentButton, 1);

        ComponentStyler.setDefaultCursor(categoryBox);
        ComponentStyler.applyButtonStyleVariant(categoryPickButton, 1);
        categoryPickButton.setText("");
        ComponentStyler.setDefaultCursor(subcategoryBox);
        ComponentStyler.applyButtonStyleVariant(subcategoryPickButton, 1);
        subcategoryPickButton.setText("");

        // The category box is filled first, and the subcategory box is then filled for the
        // category text shown, so the two lists start out consistent.
        CategoryComboBoxes.fillCategoryBox(categoryBox);
        String value = CommonUtil.getComboBoxText(categoryBox);
        CategoryComboBoxes.fillCategoryBoxFor(subcategoryBox, value);

        // Renders the extra attributes for the category and subcategory shown once the lists are
        // filled.
        refreshFilters();

        // Every priority name is added to the box. The last entry flagged as default, if any, is
        // selected and its id cached through readPriority. With no default entry, priorityId stays
        // at -1.
        try {
            AufgabeDictPrio prio = null;
            for (AufgabeDictPrio x : (List<AufgabeDictPrio>) PriorityDictDao.getAll()) {
                if (x.isDefault()) {
                    prio = x;
                }
                priorityBox.addItem(x.getName());
            }
            if (prio != null) {
                CommonUtil.selectOrAddItem(prio.getName(), priorityBox);
                readPriority();
            }

            // Same pattern for the status list. With no default status, newStatusId stays at -1
            // until the status box reports a change.
            AufgabeDictStatus status = null;
            for (AufgabeDictStatus x : (List<AufgabeDictStatus>) AufgabeDictStatusDao.getAll()) {
                if (x.isDefault()) {
                    status = x;
                }
                newStatusBox.addItem(x.getName());
            }
            if (status != null) {
                CommonUtil.selectOrAddItem(status.getName(), newStatusBox);
                readNewStatus();
            }
        } catch (AppException e) {
            appContext.showException(e);
        }
    }

    /**
     * A row with index 0 is treated as new, as in getEntryTitle, and keeps the defaults from
     * populateForm.
     */
    public void loadTicket(DataRow row) {
        if (row.getIndex() == 0) {
            return;
        }

        Task t = (Task) row;

        // statusId takes the created-by id and creatorId the editor id. saveTicket writes them
        // back in the same roles, so the two methods must stay paired.
        statusId = t.getCreatedById();
        creatorField.setText(t.getCreatedByName());
        creatorId = t.getEditorId();
        editorField.setText(t.getEditorName());
        subjectField.setText(t.getSubject());
        priorityId = t.getPriorityId();
        // Priority and status ids go straight into the cached fields from the task, so no
        // dictionary lookup by name happens while loading. The names are only selected in the
        // boxes.
        CommonUtil.selectOrAddItem(t.getPriorityName(), priorityBox);
        CommonUtil.selectOrAddItem(t.getCategory(), categoryBox);
        CommonUtil.selectOrAddItem(t.getSubcategory(), subcategoryBox);
        newStatusId = t.getStatusId();
        CommonUtil.selectOrAddItem(t.getStatusName(), newStatusBox);
        // Re-renders the extra attributes for the loaded category and subcategory.
        refreshFilters();
    }

    /**
     * Turns the category and subcategory texts into ids for commentController.render, using -1 for
     * an empty box. Each lookup has its own try, so a failing category lookup is shown and stays
     * -1 while the subcategory is still resolved. Example: an empty category box and subcategory
     * text S give render(-1, id found for S).
     */
    private void refreshFilters() {
        int categoryId = -1;
        try {
            String value = CommonUtil.getComboBoxText(categoryBox);
            if (!value.isEmpty()) {
                categoryId = TaskCategoryDao.findCategoryByName(value).getId();
            }
        } catch (AppException e) {
            appContext.showException(e);
        }

        int subcategoryId = -1;
        try {
            String value = CommonUtil.getComboBoxText(subcategoryBox);
            if (!value.isEmpty()) {
                subcategoryId = SubkatDao.findByName(value).getId();
            }
        } catch (AppException e) {
            appContext.showException(e);
        }

        commentController.render(categoryId, subcategoryId);
    }

    /**
     * Copies the form back into the row in the same roles loadTicket reads. Priority and status
     * ids come from the cached fields kept by readPriority and readNewStatus, while their names
     * are read from the boxes. Category and subcategory are stored as text only. The row also
     * becomes this panel's ticket, so later comments and filters use its index.
     */
    public void saveTicket(DataRow row) {
        this.ticket = row;
        Task task = (Task) row;

        task.setCreatedById(statusId);
        task.setCreatedByName(creatorField.getText());
        task.setEditorId(creatorId);
        task.setEditorName(editorField.getText());
        task.setSubject(subjectField.getText());
        task.setPriorityId(priorityId);
        task.setPriorityName(CommonUtil.getComboBoxText(priorityBox));
        task.setCategory(CommonUtil.getComboBoxText(categoryBox));
        task.setSubcategory(CommonUtil.getComboBoxText(subcategoryBox));
        task.setStatusId(newStatusId);
        task.setStatusName(CommonUtil.getComboBoxText(newStatusBox));
    }

    /**
     * Only the extra attributes are checked. An AppException during checking is shown, and the
     * result is then false.
     */
    public boolean validateForm() {
        // A fresh validator for each call, so errors from an earlier check never carry over.
        FormValidator validator = new FormValidator(appContext);

        try {
            commentController.validateInput(validator);
        } catch (AppException e) {
            appContext.showException(e);
            return false;
        }

        // All errors collected by the extra attributes are shown together, and false tells the
        // caller not to go on.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }

        return true;
    }

    /**
     * Registers the three split listeners on the dividerLocation property and the selection
     * listener on the comment table's selection model. Every editable form field is bound to the
     * owning tab panel with code 0, and four boxes are also bound to this panel with the codes
     * handleAction branches on.
     */
    private void addListeners() {
        mainSplit.addPropertyChangeListener("dividerLocation", new Split1Listener(this));
        commentSplit.addPropertyChangeListener("dividerLocation", new Split2Listener(this));
        detailSplit.addPropertyChangeListener("dividerLocation", new Split3Listener(this));
        commentTable.getSelectionModel().addListSelectionListener(new SelectionListener2(this));
        TabPanel panel = formValidator;
        FilterBinder.bind(panel, creatorField, 0);
        FilterBinder.bind(panel, editorField, 0);
        FilterBinder.bind(panel, subjectField, 0);
        FilterBinder.bind(panel, priorityBox, 0);
        FilterBinder.bind(panel, newStatusBox, 0);
        FilterBinder.bind(panel, categoryBox, 0);
        FilterBinder.bind(panel, subcategoryBox, 0);
        // Codes on this panel: 21 re-reads the priority id, 22 re-reads the new status id, 91
        // refills the subcategory list, and 102 re-renders the extra attributes.
        FilterBinder.bind(this, priorityBox, 21);
        FilterBinder.bind(this, newStatusBox, 22);
        FilterBinder.bind(this, categoryBox, 91);
        FilterBinder.bind(this, subcategoryBox, 102);
    }

    // codes are the ones registered in addListeners
    @Override
    public void handleAction(int code) {
        if (code == 21) {
            // A failing lookup is shown, and the previous priorityId stays, because readPriority
            // throws before assigning.
            try {
                readPriority();
            } catch (AppException e) {
                appContext.showException(e);
            }
        } else if (code == 22) {
            try {
                readNewStatus();
            } catch (AppException e) {
                appContext.showException(e);
            }
        } else if (code == 91) {
            // This branch refills the subcategory list for the chosen category, but does not
            // itself call refreshFilters.
            String value = CommonUtil.getComboBoxText(categoryBox);
            CategoryComboBoxes.fillCategoryBoxFor(subcategoryBox, value);
        } else if (code == 101) {
            refreshFilters();
        } else if (code == 102) {
            refreshFilters();
        }
    }

    /**
     * creatorField and editorField stay read-only whatever state is passed, while
     * creatorPickButton does follow state. The comment toolbar's edit and delete buttons follow
     * state as well.
     */
    public void setEditable(boolean state) {
        TextFieldHelper.setEditableState(creatorField, false);
        TextFieldHelper.setEditableState(editorField, false);

        TextFieldHelper.setEditableState(subjectField, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(priorityBox, priorityPickButton, state);
        creatorPickButton.setEnabled(state);

        ComboBoxHelper.setComboBoxAndButtonEnabled(categoryBox, categoryPickButton, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(subcategoryBox, subcategoryPickButton, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(newStatusBox, newStatusPickButton, state);
        addCommentButton.setEnabled(state);

        editButton.setEnabled(state);
        deleteButton.setEnabled(state);
    }

    /**
     * A row with index 0 gets the translated new-comment label. Any other row is titled by its
     * bearbeiter_bez value, read through the table definition stored under commentKey.
     */
    public String getEntryTitle(DataRow row) {
        if (row.getIndex() == 0) {
            return newCommentLabel;
        }
        return TableFactory.get(appContext, commentKey).getColumnValue(row, editorColumnKey);
    }

    /**
     * Creates and lays out all components. Many texts, items, divider positions and the table
     * model set here are replaced later: populateForm relabels, refills and repositions, and
     * setupCommentTable installs the DataTableModel.
     */
    private void initComponents() {

        mainSplit = new javax.swing.JSplitPane();
        leftPanel = new javax.swing.JPanel();
        masterDataPanel = new javax.swing.JPanel();
        subjectLabel = new javax.swing.JLabel();
        subjectField = new javax.swing.JTextField();
        priorityLabel = new javax.swing.JLabel();
        priorityBox = new javax.swing.JComboBox();
        priorityPickButton = new javax.swing.JButton();
        creatorLabel = new javax.swing.JLabel();
        editorLabel = new javax.swing.JLabel();
        creatorField = new javax.swing.JTextField();
        creatorPickButton = new javax.swing.JButton();
        editorField = new javax.swing.JTextField();
        categoryLabel = new javax.swing.JLabel();
        categoryBox = new javax.swing.JComboBox();
        categoryPickButton = new javax.swing.JButton();
        subcategoryLabel = new javax.swing.JLabel();
        subcategoryBox = new javax.swing.JComboBox();
        subcategoryPickButton = new javax.swing.JButton();
        extraPropertiesPanel = new javax.swing.JPanel();
        rightPanel = new javax.swing.JPanel();
        commentSplit = new javax.swing.JSplitPane();
        detailSplit = new javax.swing.JSplitPane();
        toolbarHolder = new javax.swing.JPanel();
        toolbarPanel = new javax.swing.JPanel();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        tableScroll = new javax.swing.JScrollPane();
        commentTable = new javax.swing.JTable();
        rowCountLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();
        textPanel = new javax.swing.JPanel();
        commentScroll = new javax.swing.JScrollPane();
        commentArea = new javax.swing.JTextArea();
        commentEntryPanel = new javax.swing.JPanel();
        newCommentScroll = new javax.swing.JScrollPane();
        newCommentArea = new javax.swing.JTextArea();
        newStatusLabel = new javax.swing.JLabel();
        newStatusBox = new javax.swing.JComboBox();
        newStatusPickButton = new javax.swing.JButton();
        addCommentButton = new javax.swing.JButton();

        // Overwritten in populateForm by the profile setting or 350.
        mainSplit.setDividerLocation(351);

        // Created as a TitledBorder because populateForm casts it to one to set the translated
        // title.
        masterDataPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Stammdaten"));

        subjectLabel.setText("Betreff:");

        // Overwritten in populateForm, which clears the subject and sets the creator and editor
        // names.
        subjectField.setText("jTextField1");

        priorityLabel.setText("Priorität:");

        // These items are removed by populateForm before the dictionary names are added, and the
        // same holds for the category, subcategory and status boxes.
        priorityBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        priorityPickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        // populateForm clears the texts of the picker buttons, leaving only their icons.
        priorityPickButton.setText("2");
        priorityPickButton.addActionListener(new ListActionListener(this));

        creatorLabel.setText("Ersteller:");

        editorLabel.setText("Bearbeiter:");

        creatorField.setText("jTextField2");

        creatorPickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        creatorPickButton.setText("3");
        creatorPickButton.addActionListener(new TableActionListener(this));

        editorField.setText("jTextField3");

        categoryLabel.setText("Kategorie:");

        categoryBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        categoryPickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        categoryPickButton.setText("5");
        categoryPickButton.addActionListener(new AddCategoryListener(this));

        subcategoryLabel.setText("Subkategorie:");

        subcategoryBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        subcategoryPickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        subcategoryPickButton.setText("6");
        subcategoryPickButton.addActionListener(new AddSubcategoryListener(this));

        // Two columns: right-aligned labels, then the fields with their picker buttons. In the
        // vertical group, creatorPickButton shares the row of the editor label and field, not the
        // creator row.
        javax.swing.GroupLayout masterDataPanelLayout = new javax.swing.GroupLayout(masterDataPanel);
        masterDataPanel.setLayout(masterDataPanelLayout);
        masterDataPanelLayout.setHorizontalGroup(
            masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(masterDataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(subcategoryLabel)
                    .addComponent(categoryLabel)
                    .addComponent(editorLabel)
                    .addComponent(creatorLabel)
                    .addComponent(priorityLabel)
                    .addComponent(subjectLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(subjectField)
                    .addGroup(masterDataPanelLayout.createSequentialGroup()
                        .addComponent(priorityBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(priorityPickButton))
                    .addComponent(creatorField)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, masterDataPanelLayout.createSequentialGroup()
                        .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(subcategoryBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(categoryBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(editorField, javax.swing.GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(creatorPickButton, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(categoryPickButton, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(subcategoryPickButton, javax.swing.GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );
        masterDataPanelLayout.setVerticalGroup(
            masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(masterDataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(subjectLabel)
                    .addComponent(subjectField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(priorityLabel)
                    .addComponent(priorityBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(priorityPickButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(creatorLabel)
                    .addComponent(creatorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(editorLabel)
                    .addComponent(creatorPickButton)
                    .addComponent(editorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(categoryLabel)
                    .addComponent(categoryBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(categoryPickButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(subcategoryLabel)
                    .addComponent(subcategoryBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(subcategoryPickButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This panel is handed to the ExtraAttributesPanel in the constructor. Its own layout
        // holds only empty gaps.
        extraPropertiesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Weitere Eigenschaften"));

        javax.swing.GroupLayout extraPropertiesPanelLayout = new javax.swing.GroupLayout(extraPropertiesPanel);
        extraPropertiesPanel.setLayout(extraPropertiesPanelLayout);
        extraPropertiesPanelLayout.setHorizontalGroup(
            extraPropertiesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 308, Short.MAX_VALUE)
        );
        extraPropertiesPanelLayout.setVerticalGroup(
            extraPropertiesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(masterDataPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(extraPropertiesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(masterDataPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(extraPropertiesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(94, Short.MAX_VALUE))
        );

        mainSplit.setLeftComponent(leftPanel);

        // Both vertical splits start at 150 and are moved in populateForm to the profile value or
        // a quarter of the screen height.
        commentSplit.setBorder(null);
        commentSplit.setDividerLocation(150);
        commentSplit.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        detailSplit.setBorder(null);
        detailSplit.setDividerLocation(150);
        detailSplit.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // This model is replaced by commentTableModel in setupCommentTable. Until then the table
        // holds these four empty rows.
        commentTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Auto-resize off keeps the column widths as set, so updateColumnWidths in
        // setupCommentTable decides them. The scroll pane then scrolls sideways when the columns
        // are wider than the view.
        commentTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        commentTable.setRowHeight(20);
        tableScroll.setViewportView(commentTable);

        // Rewritten by refreshComments and setupCommentTable with the formatted row count in
        // brackets.
        rowCountLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        // refreshComments shows this button only while the table model reports its row limit
        // reached.
        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 614, Short.MAX_VALUE)
                    .addGroup(toolbarPanelLayout.createSequentialGroup()
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(rowCountLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(rowCountLabel))
                .addGap(13, 13, 13)
                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout toolbarHolderLayout = new javax.swing.GroupLayout(toolbarHolder);
        toolbarHolder.setLayout(toolbarHolderLayout);
        toolbarHolderLayout.setHorizontalGroup(
            toolbarHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        toolbarHolderLayout.setVerticalGroup(
            toolbarHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // detailSplit holds the comment table on top and the text of the selected comment below
        // it.
        detailSplit.setTopComponent(toolbarHolder);

        commentScroll.setBorder(null);

        // Read-only area in the panel's background colour with word wrapping. showSelectedComment
        // fills it with one comment's text, and populateForm clears the initial text.
        commentArea.setEditable(false);
        commentArea.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));
        commentArea.setColumns(20);
        commentArea.setFont(javax.swing.UIManager.getDefaults().getFont("TextField.font"));
        commentArea.setLineWrap(true);
        commentArea.setRows(1);
        commentArea.setTabSize(1);
        commentArea.setText("adsad sadasdasd");
        commentArea.setWrapStyleWord(true);
        commentScroll.setViewportView(commentArea);

        javax.swing.GroupLayout textPanelLayout = new javax.swing.GroupLayout(textPanel);
        textPanel.setLayout(textPanelLayout);
        textPanelLayout.setHorizontalGroup(
            textPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(commentScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 644, Short.MAX_VALUE)
        );
        textPanelLayout.setVerticalGroup(
            textPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(commentScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
        );

        // For a vertical split the right component is the bottom one.
        detailSplit.setRightComponent(textPanel);

        commentSplit.setBottomComponent(detailSplit);

        // Area where a new comment is typed. submitComment reads and trims its text and clears it
        // after a successful save.
        newCommentArea.setColumns(20);
        newCommentArea.setFont(javax.swing.UIManager.getDefaults().getFont("TextField.font"));
        newCommentArea.setRows(1);
        newCommentArea.setTabSize(1);
        newCommentScroll.setViewportView(newCommentArea);

        newStatusLabel.setText("Neuer Status:");

        newStatusBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        newStatusPickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/arrow_orange_16.png"))); // NOI18N
        newStatusPickButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        newStatusPickButton.addActionListener(new AddPrivateListener(this));

        addCommentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addCommentButton.setText("Kommentar hinzufügen");
        addCommentButton.addActionListener(new TicketActionListener(this));

        javax.swing.GroupLayout commentEntryPanelLayout = new javax.swing.GroupLayout(commentEntryPanel);
        commentEntryPanel.setLayout(commentEntryPanelLayout);
        commentEntryPanelLayout.setHorizontalGroup(
            commentEntryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(commentEntryPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(commentEntryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(newCommentScroll)
                    .addGroup(commentEntryPanelLayout.createSequentialGroup()
                        .addComponent(newStatusLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(newStatusBox, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(newStatusPickButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addCommentButton)
                        .addGap(0, 61, Short.MAX_VALUE)))
                .addContainerGap())
        );
        commentEntryPanelLayout.setVerticalGroup(
            commentEntryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(commentEntryPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(newCommentScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(commentEntryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(newStatusLabel)
                    .addComponent(newStatusBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(newStatusPickButton)
                    .addComponent(addCommentButton))
                .addContainerGap())
        );

        // For the vertical commentSplit the left component is the top one, so new-comment entry
        // sits above the table and the text view.
        commentSplit.setLeftComponent(commentEntryPanel);

        javax.swing.GroupLayout rightPanelLayout = new javax.swing.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(commentSplit)
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(commentSplit, javax.swing.GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
        );

        mainSplit.setRightComponent(rightPanel);

        // The whole panel is mainSplit: master data and extra attributes on the left, comments on
        // the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainSplit)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainSplit)
        );
    }

    // The picker buttons' listeners call these static handlers.
    static void handlePriorityPick(TicketCommentPanel panel, java.awt.event.ActionEvent evt) {
        panel.openPriorityChooser(evt);
    }

    static void handleCreatorPick(TicketCommentPanel panel, java.awt.event.ActionEvent evt) {
        panel.openCreatorChooser(evt);
    }

    /**
     * Overloads the TabHost handleAction with an event argument and submits the typed comment.
     */
    static void handleAction(TicketCommentPanel panel, java.awt.event.ActionEvent evt) {
        panel.submitComment(evt);
    }

    /**
     * An edited comment comes back from EditDialog: the list reloads and selects it.
     */
    static void handleRecord(TicketCommentPanel panel, DataRow row) {
        panel.reloadComments(row);
    }

    /**
     * Package-level entry that opens the status chooser dialog.
     */
    final void addNewStatus(java.awt.event.ActionEvent evt) {
        openStatusChooser(evt);
    }

    /**
     * Opens a single-selection ItemPanel inside an EntryEditDialog 650 pixels wide. The panel gets
     * the dialog as its handler, linking the two both ways, and what happens with a chosen item is
     * left to the TicketLoadListener given to the dialog.
     */
    private void openPriorityChooser(java.awt.event.ActionEvent evt) {
        ItemPanel panel = new ItemPanel(appContext);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(appContext, panel, new TicketLoadListener(this));
        panel.setHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        // Repaints once display() has returned.
        repaint();
    }

    /**
     * Same dialog pattern with a UserPanel, whose result handling is left to LabelLoadListener.
     */
    private void openCreatorChooser(java.awt.event.ActionEvent evt) {
        UserPanel panel = new UserPanel(appContext);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(appContext, panel, new LabelLoadListener(this));
        panel.setHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Same dialog pattern with a DictStatusPanel, whose result handling is left to
     * FieldLoadListener.
     */
    private void openStatusChooser(java.awt.event.ActionEvent evt) {
        DictStatusPanel panel = new DictStatusPanel(appContext);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(appContext, panel, new FieldLoadListener(this));
        panel.setHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Stores the typed comment with the chosen status, after the owning DetailPanel has saved the
     * ticket, and then reloads the table with the new comment selected.
     */
    private void submitComment(java.awt.event.ActionEvent evt) {
        // Blank input, after trimming, is ignored without a message.
        if (newCommentArea.getText().trim().isEmpty()) {
            return;
        }
        // The limit counts trimmed characters: 5000 is accepted, and 5001 is rejected with an
        // error while the text stays in the area.
        if (newCommentArea.getText().trim().length() > 5000) {
            appContext.showError(Messages.get("der_kommentar_ist_zu_gross._maximal_zulassige_laenge_betrgt_5000_zeichen."));
            return;
        }

        // The ticket is saved first. If that save returns false, no comment is written and the
        // typed text remains.
        if (!((DetailPanel) formValidator).saveTicket(true)) {
            return;
        }

        // The text and status name are read after the save, and the comment stores the cached
        // newStatusId together with the status name shown.
        String comment = newCommentArea.getText().trim();
        String status = CommonUtil.getComboBoxText(newStatusBox);

        try {
            // The area is cleared only after createComment returns, so on an AppException the
            // typed text remains for another try. The new entry is then selected in the reloaded
            // table.
            AufgabeKomment entry = createComment(newStatusId, status, comment);
            newCommentArea.setText("");
            reloadComments(entry);
            newCommentArea.requestFocus();
        } catch (AppException e) {
            appContext.showException(e);
        }
    }

    /**
     * A null result from the picker leaves both boxes as they are. Otherwise the category is
     * selected and the subcategory list is rebuilt for it.
     */
    final void addCategory(java.awt.event.ActionEvent evt) {
        String result = CategoryComboBoxes.pickCategory();
        if (result != null) {
            CommonUtil.selectOrAddItem(result, categoryBox);
            CategoryComboBoxes.fillCategoryBoxFor(subcategoryBox, result);
        }
        repaint();
    }

    /**
     * A subcategory is picked only within a category: with an empty category box, an error is
     * shown and no picker opens.
     */
    final void addSubcategory(java.awt.event.ActionEvent evt) {
        String value = CommonUtil.getComboBoxText(categoryBox);

        if (value.isEmpty()) {
            appContext.showError(Messages.get("bitte_zuerst_eine_kategorie_auswaehlen."));
            return;
        }

        String result = CategoryComboBoxes.pickCategoryNamed(value);
        if (result != null) {
            CommonUtil.selectOrAddItem(result, subcategoryBox);
        }
        repaint();
    }

    /**
     * Builds a comment for the current ticket index. Created and updated time share one Timestamp,
     * and the editor is the current profile's id and name. The entry returned to submitComment
     * carries the id from TaskCommentDao.saveComment, and an AppException from saving propagates
     * to submitComment.
     */
    private AufgabeKomment createComment(int statusId, String status, String comment) throws AppException {
        AufgabeKomment entry = new AufgabeKomment();
        entry.setTaskId(ticket.getIndex());
        Timestamp current = new Timestamp(System.currentTimeMillis());
        entry.setCreatedAt(current);
        entry.setUpdatedAt(current);
        entry.setEditorId(appContext.getProfile().getId());
        entry.setEditorName(appContext.getProfile().getName());
        entry.setStatusId(statusId);
        entry.setStatusName(status);
        entry.setComment(comment);
        entry.setId(TaskCommentDao.saveComment(entry));
        return entry;
    }

    /**
     * Pairs with hideBusy: both the application and the comment table switch to the wait cursor,
     * and hideBusy restores both.
     */
    public void showBusy() {
        appContext.showWaitCursor();
        commentTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    public void hideBusy() {
        appContext.resetCursor();
        commentTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    /**
     * Filter list handed to the table model. It is null until reloadComments first builds it.
     */
    private List commentFilters = null;

    /**
     * Rebuilds the filter on each call so it uses the current ticket index, e.g. "aufgabe_id=42".
     * The static rowLimit is passed as the row limit.
     */
    private void reloadComments(DataRow entryToSelect) {
        commentFilters = new ArrayList<>();
        commentFilters.add("aufgabe_id=" + ticket.getIndex());
        refreshComments(entryToSelect, rowLimit);
    }

    /**
     * Reapplies the filter with the given row limit, signals a data change, then updates the row
     * count and the info button. It selects the first row whose index equals entryToSelect's
     * index. A failing filter is shown, and the later steps still run on whatever rows the model
     * holds. Focus moves to the table only on a match.
     */
    public void refreshComments(DataRow entryToSelect, int rowLimit) {
        try {
            commentTableModel.setFilter(commentFilters, rowLimit);
            commentTableModel.fireTableDataChanged();
        } catch (AppException e) {
            appContext.showException(e);
        }

        // The count is put in brackets, e.g. twelve rows give 12 inside brackets, in the form
        // TextFormat.formatLong produces.
        rowCountLabel.setText("[" + TextFormat.formatLong(appContext, commentTable.getRowCount()) + "]");

        // The info button is visible only while the model reports its row limit reached, and is
        // hidden again otherwise.
        if (commentTableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }

        // A null entryToSelect, as passed from setupCommentTable, skips the selection step.
        if (entryToSelect != null) {
            for (int i = 0; i < commentTable.getRowCount(); i++) {
                // Rows are matched by getIndex, so entryToSelect only needs the same index, not
                // the same object.
                DataRow e = (DataRow) commentTableModel.getRow(i);
                if (e.getIndex() == entryToSelect.getIndex()) {
                    TableMenus.selectAndScrollToRow(commentTable, i);
                    commentTable.requestFocus();
                    return;
                }
            }
        }
    }
    /**
     * Created in setupCommentTable and null before that, so reloadComments, refreshComments and
     * showSelectedComment need the table to be set up first.
     */
    DataTableModel commentTableModel;
    /**
     * Passed by reloadComments as the row limit for setFilter. Being static, it is shared by all
     * instances.
     */
    static int rowLimit = -1;
    /**
     * Set to true and not changed in this class, so the constructor builds the comment table.
     */
    private static boolean loadOnStart = true;
    /**
     * Becomes true once the constructor has built the comment table, and display() returns it.
     */
    boolean ready = false;

    /**
     * Builds the comment table: a DataTableModel for commentKey and viewId, filtered to this
     * ticket, is installed on commentTable. Then it sets column widths, the row count, toolbar
     * actions, the settings popup, column reordering and the double-click listener. The toolbar
     * listeners are added here, so the buttons do nothing before this runs.
     */
    private void setupCommentTable() {
        String selectColumnKey = commentKey;
        JTable table = commentTable;
        JButton newButton = null;
        String newButtonText = appContext.translate("hinzufuegen");
        String deleteButtonText = appContext.translate("loeschen");
        String editButtonText = appContext.translate("aendern");
        String settingsButtonText = appContext.translate("einstellungen");

        commentTableModel = new DataTableModel(appContext, selectColumnKey, viewId, table);
        // The filter is applied before setModel, so the table shows only this ticket's comments
        // from the start. With null, no row is selected.
        reloadComments(null);

        table.setModel(commentTableModel);

        commentTableModel.updateColumnWidths();

        // Written again after setModel, because the count taken inside reloadComments still came
        // from the table's initial four-row model.
        rowCountLabel.setText("[" + TextFormat.formatLong(appContext, table.getRowCount()) + "]");

        deleteButton.addActionListener(new DeleteActionListener(this, table, selectColumnKey));
        editButton.addActionListener(new OpenActionListener(this, table, selectColumnKey));
        infoButton.addActionListener(new NewActionListener(this, table));

        // A popup is built for the settings button here, and a second popup built without a button
        // goes to bindToolbar.
        TableMenus.buildPopupMenu(appContext, commentTableModel, settingsButton);

        TableMenus.installColumnReorder(appContext, commentTableModel);

        // newButton is null, so no add button is bound, though its translated text is still
        // passed.
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(appContext, commentTableModel, null), newButton, newButtonText, deleteButton, deleteButtonText, editButton, editButtonText, settingsButton, settingsButtonText);

        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    /**
     * The subject becomes the text Messages returns for the key aufgabe, a space, then result.
     */
    void setSubject(String result) {
        subjectField.setText(Messages.get("aufgabe") + " " + result);
    }
    /**
     * Cached ids, -1 until set. statusId and creatorId get the user id in populateForm and the
     * ticket's created-by and editor ids in loadTicket. priorityId and newStatusId become 0 for an
     * empty box or a dictionary id, and stay -1 if no default exists and no change arrives.
     */
    private int statusId = -1;
    int creatorId = -1;
    int priorityId = -1;
    int newStatusId = -1;

    /**
     * Maps the box text to an id: empty text gives 0, and any other text gives the id found by
     * name. An exception from the lookup leaves priorityId unchanged.
     */
    private void readPriority() throws AppException {
        String value = CommonUtil.getComboBoxText(priorityBox);
        if (value.isEmpty()) {
            priorityId = 0;
        } else {
            priorityId = PriorityDictDao.findByName(value).getId();
        }
    }

    /**
     * Same rule as readPriority for the status box. The id ends up on new comments and on the
     * saved task.
     */
    private void readNewStatus() throws AppException {
        String value = CommonUtil.getComboBoxText(newStatusBox);
        if (value.isEmpty()) {
            newStatusId = 0;
        } else {
            newStatusId = AufgabeDictStatusDao.findByName(value).getId();
        }
    }

    @Override
    public boolean display() {
        return ready;
    }

    /**
     * Uses the first selected row, which getSelectedRows returns in increasing order. The model's
     * rows must be AufgabeKomment objects, and with no selection nothing changes.
     */
    final void showSelectedComment() {
        int[] selectedEntries = commentTable.getSelectedRows();
        if (selectedEntries.length == 0) {
            return;
        }
        AufgabeKomment entry = (AufgabeKomment) commentTableModel.getRow(selectedEntries[0]);
        commentArea.setText(entry.getComment());
        // The caret goes back to 0, so a long comment is shown from its start.
        commentArea.setCaretPosition(0);
    }

    /**
     * Asks commentController to save the extra attribute values. An AppException is shown and not
     * rethrown.
     */
    public void reloadHistory() {
        try {
            commentController.saveValues();
        } catch (AppException e) {
            appContext.showException(e);
        }
    }

    /**
     * Components created in initComponents. Those without private (the priority and status boxes,
     * the three splits and editorField) are also reachable from other classes in this package.
     */
    private javax.swing.JButton addCommentButton;
    private javax.swing.JButton priorityPickButton;
    private javax.swing.JButton creatorPickButton;
    private javax.swing.JButton newStatusPickButton;
    private javax.swing.JButton categoryPickButton;
    private javax.swing.JButton subcategoryPickButton;
    javax.swing.JComboBox priorityBox;
    javax.swing.JComboBox newStatusBox;
    private javax.swing.JComboBox categoryBox;
    private javax.swing.JComboBox subcategoryBox;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JLabel rowCountLabel;
    private javax.swing.JTable commentTable;
    private javax.swing.JLabel subjectLabel;
    private javax.swing.JLabel priorityLabel;
    private javax.swing.JLabel creatorLabel;
    private javax.swing.JLabel editorLabel;
    private javax.swing.JLabel newStatusLabel;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.JLabel subcategoryLabel;
    private javax.swing.JPanel masterDataPanel;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JPanel extraPropertiesPanel;
    private javax.swing.JPanel commentEntryPanel;
    private javax.swing.JPanel toolbarHolder;
    private javax.swing.JPanel textPanel;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JScrollPane commentScroll;
    private javax.swing.JScrollPane newCommentScroll;
    javax.swing.JSplitPane mainSplit;
    javax.swing.JSplitPane commentSplit;
    javax.swing.JSplitPane detailSplit;
    private javax.swing.JTextArea commentArea;
    private javax.swing.JTextArea newCommentArea;
    private javax.swing.JTextField subjectField;
    private javax.swing.JTextField creatorField;
    javax.swing.JTextField editorField;
}
