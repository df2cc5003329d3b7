/*
 * Edits one task row in a modal dialog. The constructor copies the row into the form, and a save
 * copies the form back, checks it, then inserts or updates the row through TableDispatcher, logs
 * the change with HistoryLogger and hands the row to the ResultListener. The first tab also lists
 * the answer rows linked to the task by test_dict_aufgabe_id, loaded a page at a time through a
 * DataTableModel. The selected answer-type index decides whether that table or the single answer
 * field is shown, and which checks a save must pass. Controls stay read-only unless the passed
 * transaction belongs to the current login.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dict.AntwortDao;
import obviza.dict.TableDispatcher;
import obviza.dict.TaskTypeDao;
import obviza.dictionary.DictAnswer;
import obviza.dictionary.DictTask;
import obviza.dictionary.DictTaskType;
import obviza.dictionary.TransactionRecord;
import obviza.db.mapping.TableFactory;
import obviza.dict.dialog.PopupMenu;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.history.HistoryLogger;
import obviza.settings2.NumberGenerator;
import obviza.settings2.TransactionLock;
import obviza.ui2.FormValidator;
import obviza.ui2.FilterBinder;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;
import obviza.app.activity.ActivityPanel;

public class AnswerDialog extends JDialog implements TabHost, FormControl {
    
    /**
     * Assigned only after initComponents has run, so nothing called from initComponents may read
     * it; setTexts and everything after it rely on it.
     */
    AppState appState;
    private String dictName;
    /**
     * The task row being edited. applyEntry, writeEntry and saveItem cast it to DictTask, so
     * callers must pass that type. An index of 0 marks a row not yet stored, and saveItem replaces
     * it with the id the insert returns.
     */
    DataRow item;
    private ResultListener resultListener;
    /**
     * Set to the current time by setTexts, then replaced by the stored timestamps in applyEntry
     * for an existing row; writeEntry writes createdTime back unchanged.
     */
    private Timestamp createdTime;
    private Timestamp updatedTime;
    /**
     * Becomes true only after initTable has finished, which happens only when autoLoad is set;
     * display reports this flag.
     */
    boolean ready=false;
    ListenerCallbacks callbacks;
    ActivityPanel activityPanel;    
    EntryEditDialog entryDialog;
    private MouseListener mouseListener;
    
    /**
     * Names the table whose rows fill the answers grid; getItemNumber also uses it to look up the
     * number column.
     */
    public static String tableName="test_dict_antwort";
    public static int viewId=0;
    /**
     * Read by getItemNumber from the answer table mapping.
     */
    private static String numberColumn = "objnummer";
    private static String statusIconPath = "16_16/status2_16.png";
    private static String searchColumn = "objnummer";
    /**
     * These three translations are static, so each new dialog rewrites them in initTexts and every
     * instance reads the latest values.
     */
    public static String answersText;

    public static String answerText;
    public static String newAnswerText;
    
    DataTableModel tableModel;
    /**
     * Null until getRowLabel first runs; afterwards it holds the WHERE parts handed to the table
     * model.
     */
    private List filters=null;
    /**
     * Upper bound on the rows loadPage asks the table model for; getRowLabel passes it on each
     * reload.
     */
    static int rowLimit=50;
    /**
     * When false, the constructor skips initTable, so the answer grid keeps its placeholder model,
     * the toolbar buttons get no listeners and ready stays false.
     */
    private static boolean autoLoad=true;
    /**
     * Not a row index of this dialog: writeEntry stores it as the task's dict set id on every
     * save.
     */
    private int taskId;
    /**
     * May be null. The constructor compares its login id with the current profile to decide
     * editability, and saveAndClose refuses to save once TransactionLock reports it inactive.
     */
    TransactionRecord transaction;
    private void initTexts(){
        answersText=Messages.translate("antworten");
        answerText=Messages.translate("antwort");
        newAnswerText=Messages.translate("neue_antwort");
    }    
    
    /**
     * Returns a fresh, empty DictAnswer row.
     */
    final DataRow createItem(){
        return new DictAnswer();
    } 

    /**
     * The order of steps matters: the fields must be assigned before setTexts, which reads
     * appState and item, and setTexts must run before applyEntry because it clears the fields and
     * refills the combos that applyEntry then sets from the row.
     */
    public AnswerDialog(AppState appState, String dictName, DataRow item, ResultListener resultListener, int taskId, TransactionRecord transaction) {
        super(appState.getFrame(),true);
        // Builds the components first, so the centering below can use the packed size and the
        // texts set later have controls to land on.
        initComponents(); 
        DialogUtils.centerDialog(this);
        this.appState=appState;        
        this.dictName=dictName;
        this.item=item;
        this.resultListener=resultListener;
        this.taskId=taskId;
        this.transaction=transaction;
        // Escape both triggers the cancel button and closes the dialog, so it ends the same way as
        // a click on cancel.
        DialogUtils.bindEscapeToButton(this,cancelButton);
        DialogUtils.addEscapeClose(this);         
        
        initTexts();
        setTexts(); 
        // For an existing row, this overrides the default task type that setTexts has just
        // selected with the row's own type.
        applyEntry();
        
        bindListeners();
        
        // The activity panel is added after the three tabs built in initComponents, so it becomes
        // the fourth tab.
        activityPanel=new ActivityPanel(appState,0,dictName,item);
        tabbedPane.add(ActivityPanel.TAB_TITLE,activityPanel);
        // Only a transaction owned by the current login leaves the form editable; the edit button
        // is then hidden. With no transaction or another login's transaction the controls are made
        // read-only and the edit button stays available.
        if (transaction!=null && transaction.getLoginId()==appState.getProfile().getLoginId()){
            editButton.setVisible(false);
        }
        else{
            setEditable(false);
        } 
 
        // ready is set only after initTable returns; if initTable throws, display keeps reporting
        // false.
        if (autoLoad){
            initTable();
            ready=true;
        }
    }
    
    /**
     * Replaces the placeholder labels and items from initComponents with translated texts and real
     * values, clears the inputs and loads the task type choices. Every field it empties is
     * refilled by applyEntry for a stored row.
     */
    private void setTexts(){
        ComponentStyler.setDefaultCursor(cancelButton);
        ComponentStyler.setDefaultCursor(saveButton);
        ComponentStyler.setDefaultCursor(editButton);
        tabbedPane.setTitleAt(0, Messages.translate("aufgabe"));
        answerTypeLabel.setText(Messages.translate("antwortstyp")+":");
        descriptionLabel.setText(Messages.translate("aufgabentext")+":");
        answerLabel.setText(Messages.translate("antwort")+":");
        answersLabel.setText(Messages.translate("antworten")+":");
        addButton.setText(Messages.translate("hinzufuegen"));
        tabbedPane.setTitleAt(1, Messages.translate("allgemein"));
        createdLabel.setText(appState.translate("createdt")+":");
        updatedLabel.setText(appState.translate("geaendert")+":");
        numberLabel.setText(appState.translate("nummer")+":");
        typeLabel.setText(Messages.translate("typ")+":");
        difficultyLabel.setText(Messages.translate("schwierigkeitsgrad")+":");
        weightingLabel.setText(Messages.translate("gewichtung")+":");
        hintLabel.setText("("+Messages.translate("1=sehr_leicht;_10=sehr_kompliziert")+")");
        tabbedPane.setTitleAt(2,Messages.translate("kommentar"));
        editButton.setText(appState.translate("aendern"));
        cancelButton.setText(appState.translate("abbrechen"));
        saveButton.setText(appState.translate("speichern"));

        // Index 0 means the row is new, so the title reads as a create; any other index reads as a
        // change.
        if (item.getIndex()==0){
            this.setTitle(appState.translate("anlegen"));
        }else{
            this.setTitle(appState.translate("aendern"));
        }    
        // Both timestamps start as now; a new row keeps them, and applyEntry replaces them for a
        // stored row.
        createdTime=new Timestamp(System.currentTimeMillis());
        updatedTime=createdTime;
        updateDates();                 
        // Length limits mirror the lengths the form accepts: 3000 characters for the task text and
        // 100 for the single answer.
        TextAreaHelper.setMaxLength(descriptionArea,3000);
        TextFieldHelper.setMaxLength(answerField,100);
        descriptionArea.setText(""); 
        answerField.setText(""); 
        ComponentStyler.setDefaultCursor(descriptionArea);
        ComponentStyler.setDefaultCursor(answerField);

        // These five entries are matched by index everywhere: the stored answer type,
        // updateFieldVisibility, validateForm and validateAnswers all read 0 to 4 as positions in
        // this list, so the order must not change.
        answerTypeCombo.removeAllItems();
        answerTypeCombo.addItem(QuestionTypes.questionTypeName(0));
        answerTypeCombo.addItem(QuestionTypes.questionTypeName(1));
        answerTypeCombo.addItem(QuestionTypes.questionTypeName(2));
        answerTypeCombo.addItem(QuestionTypes.questionTypeName(3));
        answerTypeCombo.addItem(QuestionTypes.questionTypeName(4));
        
        TextFieldHelper.setMaxLength(numberField,100);
        typeCombo.removeAllItems();
        // The blank first entry lets the task type be left empty when no default type exists.
        typeCombo.addItem("");
        difficultyCombo.removeAllItems();
        // The blank first entry stands for difficulty 0: applyEntry leaves it selected when the
        // stored difficulty is 0, and writeEntry turns empty text back into 0, so a 0 survives a
        // load and save unchanged.
        difficultyCombo.addItem("");
        difficultyCombo.addItem("1");
        difficultyCombo.addItem("2");
        difficultyCombo.addItem("3");
        difficultyCombo.addItem("4");
        difficultyCombo.addItem("5");
        difficultyCombo.addItem("6");
        difficultyCombo.addItem("7");
        difficultyCombo.addItem("8");
        difficultyCombo.addItem("9");
        difficultyCombo.addItem("10");
        
        TextFieldHelper.setMaxLength(weightingField,100);
        numberField.setText(""); 
        ComponentStyler.setDefaultCursor(typeCombo);
        ComponentStyler.applyButtonStyleVariant(typeButton, 1);
        typeButton.setText("");
        ComponentStyler.setDefaultCursor(difficultyCombo);

        // A new row starts with a weighting of Money(1L), formatted with the application's money
        // format.
        weightingField.setText(Money.formatMoney(appState,new Money(1L)));
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(weightingField);
        
        TextAreaHelper.setMaxLength(commentArea,1000);
        commentArea.setText(""); 
        ComponentStyler.setDefaultCursor(commentArea);                 
            
        // Fills the type choices from the task type table after the blank entry, then looks for
        // the first type flagged as default.
        TableDispatcher.fillComboBox(typeCombo,"test_dict_aufgabentyp");
        String defaultName="";
        // If reading the task types fails, the error is shown and defaultName stays empty, so the
        // combo keeps its current selection.
        try {
            for (DictTaskType type:(List<DictTaskType>)TaskTypeDao.getAll()){
                if (type.isDefault()){
                    defaultName=type.getName();
                    break;
                }
            }
        } catch (AppException ex) {
            appState.showException(ex);
        }
        // Skipped when no type is flagged as default, leaving the blank entry selected.
        if (!defaultName.isEmpty()){
            CommonUtil.selectOrAddItem(defaultName,typeCombo);
        }        

     
    }     
 
       
    
    @Override
    public void applyEntry(){        
        // A new row only needs a fresh object number and the field visibility for the default
        // answer type; the other fields keep the values setTexts gave them.
        if (item.getIndex()==0){
            // new entry
            try {
                // If no number can be drawn, the field stays empty and the required-field check in
                // validateForm stops the save.
                numberField.setText(NumberGenerator.nextObjectNumber(dictName));
            } catch (AppException ex) {
                appState.showException(ex);
            }
           
            updateFieldVisibility();
            return;
        }
        // existing entry
        createdTime=((DictTask)item).getCreatedAtTimestamp();
        updatedTime=((DictTask)item).getUpdatedAtTimestamp();
        updateDates();
                
        DictTask save=(DictTask)item;
        // The answer type is selected before updateFieldVisibility, which reads the selected
        // index; the stored type is used directly as a list position, so it must lie between 0 and
        // 4.
        answerTypeCombo.setSelectedIndex(save.getAnswerType());
        updateFieldVisibility();
        
        descriptionArea.setText(save.getDescription());
        answerField.setText(save.getAnswer());
        numberField.setText(save.getObjectNumber()); 
        // The stored type is selected, or added to the combo when it is not among the loaded task
        // types.
        CommonUtil.selectOrAddItem(save.getType(),typeCombo);
        // A stored difficulty of 0 leaves the blank entry selected; any other value is selected,
        // or added when it is outside 1 to 10.
        if (save.getDifficulty()!=0){
            CommonUtil.selectOrAddItem(""+save.getDifficulty(),difficultyCombo);
        }
        weightingField.setText(Money.formatMoney(appState,save.getWeighting()));
        commentArea.setText(save.getComment()); 
 
    } 
    
    @Override
    public void writeEntry(){
        // Copies every form field into the row; it must run after validateForm, whose checks on
        // the number and weighting it relies on.
        DictTask save=(DictTask)item;
        
        save.setCreatedAt(createdTime);
        // A new row gets the same created and updated time; a stored row keeps its created time
        // and gets now as the update time.
        if (save.getIndex()==0){
            save.setUpdatedAt(createdTime);
        }else{
            save.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
        }
        save.setObjectNumber(numberField.getText());               
        save.setDictSetId(taskId);  
        save.setAnswerType(answerTypeCombo.getSelectedIndex());
        save.setDescription(descriptionArea.getText());  
        save.setAnswer(answerField.getText());  
        // The weighting is parsed here without a fallback; validateForm has already checked that
        // the text is numeric before this runs on a save.
        save.setWeighting(Money.parseOrNull(appState,weightingField.getText()));  
        save.setType(CommonUtil.getComboBoxText(typeCombo));  
        // An empty difficulty selection is stored with the 0 fallback passed here, matching the
        // blank entry in the combo.
        save.setDifficulty(CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(difficultyCombo),0));
        save.setComment(commentArea.getText());    
      
    }  
    
    @Override
    public boolean validateForm(){
        // The validator collects errors from all the checks below, so showErrors reports them
        // together rather than one at a time.
        FormValidator v=new FormValidator(appState);
        try{
            // A failure while checking uniqueness is shown and refuses the save, as the number
            // could not be checked.
            v.checkUnique(dictName,item.getIndex(),numberField);
        }catch (AppException e){
            appState.showException(e);
            return false;
        }
        // The weighting must be numeric for any answer type; writeEntry parses it without its own
        // check.
        v.checkNumeric(weightingField,Messages.translate("gewichtung"));
        v.requireField(numberField,appState.translate("nummer"));
        // Types 0, 1 and 4 place no rule on the single answer field. Type 2 needs a numeric answer
        // and type 3 any non-empty answer; for example type 2 with the text "abc" fails the
        // numeric check.
        int type=answerTypeCombo.getSelectedIndex();
        if (type!=0 && type!=1){
            if (type==2){
                v.requireField(answerField,Messages.translate("antwort"));
                v.checkNumeric(answerField,Messages.translate("antwort"));    
            }else if(type==3){
                v.requireField(answerField,Messages.translate("antwort"));
            }
        }
        if(v.hasErrors()){
            v.showErrors();
            return false;
        }
        return true;
    }
    
    /**
     * For the two choice types, counts the correct answers stored for this task: type 0 needs
     * exactly one, type 1 at least one. Other types always pass. It reads stored answer rows, not
     * anything in the form, and runs before validateForm.
     */
    private boolean validateAnswers(){
        int type=answerTypeCombo.getSelectedIndex();
        if (type==0 || type==1){
            FormValidator v=new FormValidator(appState);
            try {
                // Loads all answers of the task, as the limit of -1 is passed, filtered by the
                // task's current index.
                List answers=AntwortDao.findAnswers(0,Arrays.asList(new String[]{"test_dict_aufgabe_id="+item.getIndex()}),-1);
                int correct=0;
                for (DictAnswer answer:(List<DictAnswer>)answers){
                    if (answer.isCorrect()){
                        correct++;
                    }
                }
                // For example, a type 0 task with no correct answer gets the first message, and
                // one with two correct answers gets the second; a type 1 task with three correct
                // answers passes.
                if (correct==0){
                   v.addError(Messages.translate("bitte_geben_sie_mindestens_eine_richtige_antwort_an."));
                   
                }
                if (type==0 && correct>1){
                    v.addError(Messages.translate("bitte_geben_sie_nur_eine_richtige_antwort_an."));
                }
            } catch (AppException ex) {
                appState.showException(ex);
                return false;
            }
            if (v.hasErrors()){
                v.showErrors();
                return false;
            }
        }
        return true;
    } 
    
    /**
     * Connects the tab change and the answer type and field edits to this dialog through the
     * shared binder helpers, each with its own action code.
     */
    private void bindListeners(){
        tabbedPane.addChangeListener(new TabChangeListener2(this));
        FilterBinder.bindComboBox(this,answerTypeCombo,1);
        FilterBinder.bindTextField(this,answerField,0);
        FilterBinder.bindTextField(this,numberField,0);
        FilterBinder.bindTextField(this,weightingField,0);
    }

    // 0: save and close, 1: refresh the visible answer fields
    @Override
    public void handleAction(int selectedTab) {
        if (selectedTab==0){
            // Same path as the save button, so both check the answer rules before saving.
            onSave(null);
        }else if (selectedTab==1){
            updateFieldVisibility();
        }
    }

    @Override
    public void setEditable(boolean enabled) {
        // Switches the task fields and the save button together; the answer type combo and the
        // edit button are not part of this switch.
        saveButton.setEnabled(enabled);
        TextAreaHelper.setEditableState(descriptionArea,enabled);
        TextFieldHelper.setEditableState(answerField,enabled); 
        TextFieldHelper.setEditableState(numberField,enabled);
        ComboBoxHelper.setComboBoxAndButtonEnabled(typeCombo,typeButton,enabled);
        ComboBoxHelper.setComboBoxEnabled(difficultyCombo,enabled);
        TextFieldHelper.setEditableState(weightingField,enabled); 
        TextAreaHelper.setEditableState(commentArea,enabled);        
    }    
    
    /**
     * Types 0 and 1 show the answers table and hide the single answer field; types 2 and 3 show
     * the field labelled as the answer, and type 4 shows it labelled as a hint. With no selection,
     * index -1, nothing changes.
     */
    private void updateFieldVisibility(){
        int type=answerTypeCombo.getSelectedIndex();
        if (type==0 || type==1){
            answerLabel.setVisible(false);
            answerField.setVisible(false);
            answersLabel.setVisible(true);
            toolbarPanel.setVisible(true);
        }else if (type==2 || type==3){
            answerLabel.setText(Messages.translate("antwort")+":");
            answerLabel.setVisible(true);
            answerField.setVisible(true);
            answersLabel.setVisible(false);
            toolbarPanel.setVisible(false);
        }else if (type==4){
            answerLabel.setText(Messages.translate("hinweis")+":");
            answerLabel.setVisible(true);
            answerField.setVisible(true);
            answersLabel.setVisible(false);
            toolbarPanel.setVisible(false);
        }
    }    
    
    /**
     * Creates the controls and lays out the three tabs and the bottom buttons. Texts and items set
     * here are placeholders that setTexts replaces.
     */
    private void initComponents() {

        cancelButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        tabbedPane = new JTabbedPane();
        basicFieldsPanel = new JPanel();
        toolbarPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editRowButton = new JButton();
        tableScroll = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        refreshButton = new JButton();
        infoButton = new JButton();
        answerTypeLabel = new JLabel();
        answerTypeCombo = new JComboBox<>();
        descriptionLabel = new JLabel();
        remarkScroll = new JScrollPane();
        descriptionArea = new JTextArea();
        answerLabel = new JLabel();
        answerField = new JTextField();
        answersLabel = new JLabel();
        generalPanel = new JPanel();
        createdLabel = new JLabel();
        updatedLabel = new JLabel();
        numberLabel = new JLabel();
        numberField = new JTextField();
        updatedDateLabel = new JLabel();
        createdDateLabel = new JLabel();
        createdTimeLabel = new JLabel();
        updatedTimeLabel = new JLabel();
        difficultyLabel = new JLabel();
        difficultyCombo = new JComboBox<>();
        hintLabel = new JLabel();
        typeCombo = new JComboBox<>();
        typeButton = new JButton();
        typeLabel = new JLabel();
        weightingLabel = new JLabel();
        weightingField = new JTextField();
        commentPanel = new JPanel();
        commentScroll = new JScrollPane();
        commentArea = new JTextArea();

        // Closing through the window frame disposes the dialog, while the cancel and save paths
        // only hide it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new FirstActionForwarder(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SecondActionForwarder(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new ThirdActionForwarder(this));

        toolbarPanel.setBorder(BorderFactory.createEtchedBorder());

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editRowButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // A placeholder model; initTable replaces it with the data model for the answer table.
        table.setModel(new DefaultTableModel(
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
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScroll.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.addActionListener(new FourthActionForwarder(this));

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        GroupLayout toolbarLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarLayout);
        toolbarLayout.setHorizontalGroup(
            toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolbarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 544, Short.MAX_VALUE)
                    .addGroup(toolbarLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editRowButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        toolbarLayout.setVerticalGroup(
            toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editRowButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                    .addComponent(countLabel))
                .addGap(13, 13, 13)
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                .addContainerGap())
        );

        answerTypeLabel.setText("Antwortstyp:");

        // setTexts clears these entries and adds the five answer type names in the same order.
        answerTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Auswahl", "Multi-Auswahl (Multiple-Choise)", "Zahl-Antwort", "Text-Anwort", "Text-Anwort mit manueller Prüfung" }));

        descriptionLabel.setText("Aufgabentext:");

        descriptionArea.setColumns(20);
        descriptionArea.setFont(UIManager.getFont("TextField.font"));
        descriptionArea.setRows(1);
        remarkScroll.setViewportView(descriptionArea);

        answerLabel.setText("Antwort:");

        // Placeholder texts like this one are cleared by setTexts before the dialog is shown.
        answerField.setText("jTextField2");

        answersLabel.setText("Antworten:");

        GroupLayout basicLayout = new GroupLayout(basicFieldsPanel);
        basicFieldsPanel.setLayout(basicLayout);
        basicLayout.setHorizontalGroup(
            basicLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(descriptionLabel)
                    .addComponent(answerTypeLabel)
                    .addComponent(answerLabel)
                    .addComponent(answersLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(basicLayout.createSequentialGroup()
                        .addComponent(answerTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(remarkScroll)
                    .addComponent(answerField))
                .addContainerGap())
        );
        basicLayout.setVerticalGroup(
            basicLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(answerTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(answerTypeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(basicLayout.createSequentialGroup()
                        .addComponent(descriptionLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(remarkScroll, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(answerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(answerLabel))
                .addGap(15, 15, 15)
                .addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(answersLabel))
                .addContainerGap())
        );

        tabbedPane.addTab("Aufgabe", basicFieldsPanel);

        createdLabel.setText("createdt:");

        updatedLabel.setText("updatedt:");

        numberLabel.setText("Nummer:");

        numberField.setText("jTextField1");

        updatedDateLabel.setText("jLabel103");

        createdDateLabel.setText("jLabel101");

        createdTimeLabel.setText("jLabel102");

        updatedTimeLabel.setText("jLabel104");

        difficultyLabel.setText("Schwierigkeitsgrad:");

        difficultyCombo.setMaximumRowCount(12);
        // Replaced in setTexts by a blank entry and the values 1 to 10; the row count of 12 lets
        // all eleven show without scrolling.
        difficultyCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        hintLabel.setText("(1=sehr leicht; 10=sehr kompliziert)");

        typeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        typeButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        typeButton.setText("1");
        typeButton.addActionListener(new FifthActionForwarder(this));

        typeLabel.setText("Typ:");

        weightingLabel.setText("Gewichtung:");

        weightingField.setText("jTextField3");

        GroupLayout generalLayout = new GroupLayout(generalPanel);
        generalPanel.setLayout(generalLayout);
        generalLayout.setHorizontalGroup(
            generalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(generalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(generalLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(weightingLabel)
                    .addComponent(numberLabel)
                    .addComponent(updatedLabel)
                    .addComponent(createdLabel)
                    .addComponent(typeLabel)
                    .addComponent(difficultyLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(generalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(generalLayout.createSequentialGroup()
                        .addComponent(typeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(typeButton))
                    .addGroup(generalLayout.createSequentialGroup()
                        .addGroup(generalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(generalLayout.createSequentialGroup()
                                .addComponent(createdDateLabel)
                                .addGap(18, 18, 18)
                                .addComponent(createdTimeLabel))
                            .addGroup(generalLayout.createSequentialGroup()
                                .addComponent(updatedDateLabel)
                                .addGap(18, 18, 18)
                                .addComponent(updatedTimeLabel))
                            .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addGroup(generalLayout.createSequentialGroup()
                                .addComponent(difficultyCombo, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(hintLabel))
                            .addComponent(weightingField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 206, Short.MAX_VALUE)))
                .addContainerGap())
        );
        generalLayout.setVerticalGroup(
            generalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(generalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(generalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(createdLabel)
                    .addComponent(createdDateLabel)
                    .addComponent(createdTimeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedLabel)
                    .addComponent(updatedDateLabel)
                    .addComponent(updatedTimeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(typeButton)
                    .addComponent(typeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(difficultyCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(hintLabel)
                    .addComponent(difficultyLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(weightingLabel)
                    .addComponent(weightingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(191, Short.MAX_VALUE))
        );

        tabbedPane.addTab("Allgemein", generalPanel);

        commentArea.setColumns(20);
        commentArea.setFont(UIManager.getFont("TextField.font"));
        commentArea.setRows(5);
        commentScroll.setViewportView(commentArea);

        GroupLayout commentLayout = new GroupLayout(commentPanel);
        commentPanel.setLayout(commentLayout);
        commentLayout.setHorizontalGroup(
            commentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(commentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(commentScroll)
                .addContainerGap())
        );
        commentLayout.setVerticalGroup(
            commentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(commentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(commentScroll, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabbedPane.addTab("Kommentar", commentPanel);

        GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(tabbedPane)
        );
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addComponent(tabbedPane)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap())
        );

        pack();
    }
      
    /**
     * Writes both timestamps into the labels: the date with the application's date pattern and the
     * time with its time format.
     */
    private void updateDates(){
        createdDateLabel.setText(DateUtils.formatDatePattern(appState,createdTime));
        createdTimeLabel.setText(DateFormats.formatWithPattern(appState.getTimeFormat(),createdTime));
        updatedDateLabel.setText(DateUtils.formatDatePattern(appState,updatedTime));
        updatedTimeLabel.setText(DateFormats.formatWithPattern(appState.getTimeFormat(),updatedTime));          
    }      
    
    /**
     * Only hides the dialog; nothing is written back to the row.
     */
    void onCancel(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }
    
    /**
     * The answer rules are checked first, so the form checks in validateForm run only once the
     * stored answers fit the chosen type. The dialog hides only after a successful save.
     */
    void onSave(ActionEvent evt) { 
        if (!validateAnswers()) return;
        if (saveAndClose()){
            this.setVisible(false);
        }        
    }  
    
    /**
     * Hands the row, transaction and edit button to RecordActions to switch into edit mode.
     */
    final void onEdit(ActionEvent evt) {
        RecordActions.update(appState,this,transaction,item, dictName, editButton);
    }   

    /**
     * Opens the type chooser in a 650-wide dialog; its result goes to a ResultHandler built around
     * this dialog, and the dialog is repainted once display returns.
     */
    final void openTypeChooser(ActionEvent evt) {
        PopupMenu popup = new PopupMenu(appState);
        popup.setMode(0);
        EntryEditDialog popupDialog = new EntryEditDialog(appState, popup, new ResultHandler(this));
        popup.attach(popupDialog);
        popupDialog.setDialogWidth(650);
        popupDialog.display();
        repaint();
    }
    
    /**
     * Reloads the answer table with the current task id filter and row limit.
     */
    final void onRefresh(ActionEvent evt) {
        getRowLabel((DataRow)null);
    }
    
    /**
     * Reports whether the answer table was set up during construction.
     */
    @Override
    public boolean display(){
        return ready;
    }    

    /**
     * Saves only while the transaction is still active, checked before any validation. If it is
     * inactive, or the check itself fails, nothing is written and the dialog stays open.
     */
    final boolean saveAndClose() {
        try {
            if (!TransactionLock.isTransactionActive(transaction)) {
                TransactionLock.warnTransactionDeleted(transaction);
                return false;
            }
        } catch (AppException ex) {
            appState.showException(ex);
            return false;
        }        
        
        if (!saveItem()) {
            return false; 
        }    

        // The listener receives the same row object that was just saved, with its new index for an
        // inserted row.
        resultListener.onResult(item);
        return true;      
    }    
    
    /**
     * Validates the form, then either inserts or updates the row and logs the change. Any failure
     * is shown and false is returned, so the caller keeps the dialog open.
     */
    boolean saveItem(){
   
         if (!validateForm()){
            return false;
        } 

        if (item.getIndex() == 0) {
            try {
                writeEntry();
                // The id returned by the insert becomes the row's index, so a later save takes the
                // update branch and getItemNumber reads the stored number.
                int id= TableDispatcher.saveRow(dictName, item);
                item.setIndex(id);
                // For an insert there is no previous state, so null is logged as the old row.
                HistoryLogger.log(dictName, (DataRow)null, item);
            } catch (AppException ex) {
                appState.showException(ex);                
                return false;
            }
        } else {
            try {
                 // The copy is taken before writeEntry writes the form into item, so the history
                 // gets the old and the new state; cloning afterwards would log two identical
                 // rows.
                 DataRow old=item.cloneRow();
                writeEntry();
                TableDispatcher.updateRow(dictName, item);
                HistoryLogger.log(dictName, old, item);
            } catch (AppException ex) {
                appState.showException(ex);             
                return false;
            }            
        }  
        return true;
    }    
    
    /**
     * A row with index 0 has no stored number yet, so the translated text for a new answer is
     * returned instead of a lookup.
     */
    public String getItemNumber(DataRow item){
        if (item.getIndex()==0){
            return newAnswerText;
        }
        return TableFactory.create(appState,tableName).getFieldValue(item,numberColumn);
    }    

    /**
     * Rebuilds the filter list on each call and reloads the table. The task condition is always
     * added, for example "test_dict_aufgabe_id=42" for a task with index 42, so only that task's
     * answers are listed.
     */
    void getRowLabel(DataRow context) {
        filters = new ArrayList();
        String filter0 = "";
        if (!filter0.isEmpty()) {
            String sel0 = searchColumn + " like '%" + filter0 + "%'";
            filters.add(sel0);
        }
        
        filters.add("test_dict_aufgabe_id="+item.getIndex());
        
        loadPage(context,rowLimit);
    }  
    
    /**
     * Loads at most rowLimit rows with the current filters. The count and the info button are
     * updated even when loading fails.
     */
    public void loadPage(DataRow context, int rowLimit) {
        try {
            tableModel.setFilter(filters,rowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            appState.showException(ex);
        }
        // The count shows the rows actually loaded, so it tops out at the row limit.
        countLabel.setText("[" + TextFormat.formatLong(appState, table.getRowCount()) + "]");
        // The info button is shown only when the model reports that the row limit was reached, so
        // more rows may exist than are listed.
        if (tableModel.isRowLimitReached()){
            infoButton.setVisible(true);
        }else{
            infoButton.setVisible(false);
        }
    }    

    /**
     * Creates the answer table model, loads the first page and wires the toolbar buttons, the
     * popup menus and the double-click action. It runs once, from the constructor, and only when
     * autoLoad is set.
     */
    private void initTable() {
        String tabName = tableName;
        String addText = appState.translate("hinzufuegen");
        String delText = appState.translate("loeschen");
        String editText = appState.translate("aendern");
        String conText = appState.translate("einstellungen");
        JLabel countLabel  = this.countLabel;
        // The model must exist before getRowLabel, which loads the first page through it.
        tableModel = new DataTableModel(appState, tabName, viewId, table);
        getRowLabel((DataRow)null);
         
        table.setModel(tableModel);
        // Once the model is installed on the table, the column widths are applied and the count is
        // recomputed, since loadPage counted the rows of whatever model the table held before this
        // swap.
        tableModel.updateColumnWidths();
        // add button functions
        countLabel.setText("[" + TextFormat.formatLong(appState, table.getRowCount()) + "]");

        // The toolbar listeners are attached only here, so they exist only when initTable has run.
        addButton.addActionListener(new AddAnswerAction(this,table));
        deleteButton.addActionListener(new DeleteRowsAction2(this,table,tabName));       
        editRowButton.addActionListener(new EditRowAction2(this,table,tabName)); 
        infoButton.addActionListener(new AddRowAction(this,table));         
        // context menu for table
        TableMenus.buildPopupMenu(appState, tableModel, settingsButton);
        TableMenus.installColumnReorder(appState,tableModel);
        List cm = TableMenus.buildPopupMenu(appState,tableModel,null);
        // attach popup menu to all buttons for view
        TableMenus.bindToolbar(table, cm, addButton, addText, deleteButton, delText,  
                                editRowButton, editText, settingsButton, conText);
        // Double-clicking a table row triggers the same action as the edit-row button.
        mouseListener=TableMenus.addDoubleClickListener(table,editRowButton);
    }      

    // Variables declaration - do not modify                     
    private JComboBox<String> answerTypeCombo;

    private JPanel basicFieldsPanel;

    private JScrollPane remarkScroll;
    private JTextArea descriptionArea;
    private JTextField answerField;


    private JScrollPane commentScroll;
    private JTextArea commentArea;

    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;

    /**
     * Package-visible rather than private, unlike most components here.
     */
    JTabbedPane tabbedPane;

    private JButton addButton;
    private JButton deleteButton;
    private JButton editRowButton;

    private JScrollPane tableScroll;
    private JTable table;
    private JLabel countLabel;

    /**
     * Package-visible, unlike the other combos, and holds the task type names loaded in setTexts.
     */
    JComboBox typeCombo; 
    private JButton typeButton;
    private JComboBox difficultyCombo;

    private JLabel createdLabel;
    private JLabel numberLabel;
    private JLabel typeLabel;
    private JLabel difficultyLabel;
    private JLabel hintLabel;
    private JLabel weightingLabel;
    private JLabel updatedLabel;


    private JLabel answerTypeLabel;
    private JLabel descriptionLabel;
    private JLabel answerLabel;
    private JLabel answersLabel;

    private JTextField numberField;
    private JTextField weightingField;

    private JLabel createdDateLabel;
    private JLabel updatedDateLabel;
    private JLabel createdTimeLabel;
    private JLabel updatedTimeLabel;


    private JPanel generalPanel;

    private JButton infoButton;
    private JButton refreshButton;
    private JPanel toolbarPanel;
    private JButton settingsButton;
    private JPanel commentPanel;
  
}
