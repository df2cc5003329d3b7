/*
 * Shows and edits a task result's validity window, with start and end each split into a date field
 * and a time field, plus an internal note. The constructor builds the generated form, localizes
 * the labels and clears the placeholder texts, binds the inputs to the parent tab panel and the
 * two date fields to this panel, enables editing and fills the fields from the given row.
 * handleAction receives codes 11 and 12 from the date fields and puts a default time into an empty
 * time field. validateInput checks both date-time pairs and that the start lies strictly before
 * the end, and applyTo parses the pairs back into the task result along with the note.
 */
package obviza.assignment.ui;

import java.util.Date;

import javax.swing.border.TitledBorder;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateTimeUtil;
import obviza.core.DateUtils;
import obviza.core.Translator.Messages;
import obviza.dictionary.TaskResult;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

public class ValidityPanel extends javax.swing.JPanel implements Lifecycle, TabHost {

    /**
     * Static, so one value is shared by every ValidityPanel; each constructor call overwrites it
     * in setLabelTexts.
     */
    public static String sectionTitle;
    /**
     * Handed to each FormValidator that validateInput creates.
     */
    private AppState context;
    private String pageKey;
    /**
     * The tab panel that bindEvents registers all five inputs with.
     */
    private TabPanel parent;
    /**
     * The row last given to the constructor or to applyTo.
     */
    private DataRow current;
    /**
     * Set true only as the last constructor step, so display answers false until construction is
     * done.
     */
    private boolean initialized = false;

    /**
     * initComponents must run first and parent must be stored before bindEvents. setLabelTexts
     * empties every input before populate runs, so a row with id 0, or with a null date, leaves
     * the matching fields blank instead of showing the designer placeholders.
     */
    public ValidityPanel(AppState context, String pageKey, TabPanel parent, DataRow current) {
        initComponents();
        
        this.context = context;
        this.pageKey = pageKey;
        this.parent = parent;
        this.current = current;

        setLabelTexts();
        bindEvents();
        setEditable(true);
        populate(current);
        
        initialized = true;
    }

    private void setLabelTexts() {
        // The border casts below work only because initComponents gives validityPanel and
        // notePanel titled borders; any other border type there makes them throw
        // ClassCastException.
        sectionTitle = Messages.get("zus._information");
        ((TitledBorder) validityPanel.getBorder()).setTitle(Messages.get("gueltigkeit"));
        startLabel.setText(Messages.get("ab")+":");
        endLabel.setText(Messages.get("bis")+":");
        ((TitledBorder) notePanel.getBorder()).setTitle(Messages.get("interne_notiz"));

        // Clearing here matters: handleAction adds a default time only into an empty time field,
        // and it counts the date text length from zero.
        noteArea.setText("");
        startDateField.setText("");
        endDateField.setText("");
        startTimeField.setText("");
        endTimeField.setText("");
    }

    /**
     * A row with id 0 returns at once and keeps the cleared fields. Each bound is shown only when
     * its date is non-null, so a missing start or end leaves both its date and its time field
     * empty; any other row must be a TaskResult or the cast throws.
     */
    public void populate(DataRow row) {
        if (row.getId() == 0) return;
        
        TaskResult taskResult = (TaskResult) row;
        // The same Date is split into a date text and a time text by two different formatters;
        // applyTo and validateInput join them again with DateTimeUtil.parseWithSettings.
        Date date = taskResult.getValidFrom();
        if (date != null) {
            startDateField.setText(DateUtils.formatDefaultPattern(date));
            startTimeField.setText(DateFormats.formatTime(date));
        }
        date = taskResult.getValidUntil();
        if (date != null) {
            endDateField.setText(DateUtils.formatDefaultPattern(date));
            endTimeField.setText(DateFormats.formatTime(date));
        }
        noteArea.setText(taskResult.getNote());
    }

    /**
     * Overwrites both bounds and the note in row, which also becomes the current row. Each bound
     * is parsed from its date and time text together, using the same parser validateInput checks
     * the pairs with; row must be a TaskResult.
     */
    public void applyTo(DataRow row) {
        this.current = row;
        TaskResult taskResult = (TaskResult) this.current;
        taskResult.setValidFrom(DateTimeUtil.parseWithSettings(startDateField.getText(), startTimeField.getText()));
        taskResult.setValidUntil(DateTimeUtil.parseWithSettings(endDateField.getText(), endTimeField.getText()));
        taskResult.setNote(noteArea.getText());
    }

    /**
     * Collects every error before showing any. Each date-time pair is first checked by
     * FormValidator under its label, then both pairs are parsed again with the parser applyTo
     * uses.
     */
    public boolean validateInput() {
        FormValidator validator = new FormValidator(context);
        validator.checkDateTime(startDateField, startTimeField, Messages.get("ab"));
        validator.checkDateTime(endDateField, endTimeField, Messages.get("bis"));
        Date fromDate = DateTimeUtil.parseWithSettings(startDateField.getText(), startTimeField.getText());
        Date toDate = DateTimeUtil.parseWithSettings(endDateField.getText(), endTimeField.getText());
        // The range check runs only when both bounds parse to non-null. The start must be strictly
        // before the end, so equal values fail: start and end both at 09:00 on the same day make
        // before() false and add the validity error.
        if (fromDate != null && toDate != null) {
            if (!fromDate.before(toDate)) {
                validator.addError(Messages.get("gueltigkeit"));
            }
        }
        // Any error from the checks above shows the whole list once and returns false.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        } 
        return true;
    }

    /**
     * Code 0 registers all five inputs with the parent tab panel. The two date fields are also
     * bound to this panel with codes 11 and 12, the codes handleAction tests, so the start and end
     * defaults stay separate.
     */
    private void bindEvents() {
        TabPanel tabPanel = parent;
        FilterBinder.bind(parent, startDateField, 0);
        FilterBinder.bind(parent, endDateField, 0);
        FilterBinder.bind(parent, startTimeField, 0);
        FilterBinder.bind(parent, endTimeField, 0);
        FilterBinder.bind(parent, noteArea, 0);

        FilterBinder.bind(this, startDateField, 11);
        FilterBinder.bind(this, endDateField, 12);
    }

    /**
     * Code 1 is skipped, and any code other than 11 or 12 does nothing either.
     */
    @Override
    public void handleAction(int action) {
        // once the first character of a date is typed, fill in a default time of 09:00 or 21:00
        if (action != 1)
        {
            // The default applies only when the date holds exactly one character and the time is
            // still empty, so a time already typed or filled in by populate is never overwritten,
            // and a date text longer than one character adds no time.
            if (action == 11)
            {
                if (startDateField.getText().length() == 1 && startTimeField.getText().isEmpty())
                {
                    // DateTimeUtil.timeOfDay builds the start's default time text from hour 9 and
                    // minute 0.
                    String start = DateTimeUtil.timeOfDay(9, 0);
                    startTimeField.setText(start);
                }
            }
            else if (action == 12)
            {
                // Same rule as for the start, using the end pair.
                if (endDateField.getText().length() == 1 && endTimeField.getText().isEmpty())
                {
                    // The end default uses hour 21 and minute 0.
                    String end = DateTimeUtil.timeOfDay(21, 0);
                    endTimeField.setText(end);
                }
            }
        }        
    }

    /**
     * True once the constructor has finished.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * No busy indication is shown; both busy hooks are empty.
     */
    @Override
    public void showBusy() {
    }

    @Override
    public void hideBusy() {
    }
    
    /**
     * Unlike ResultPanel, every input here follows flag, including both time fields and the note.
     */
    public void setEditable(boolean flag) {
        TextFieldHelper.setEditableState(startDateField, flag);
        TextFieldHelper.setEditableState(endDateField, flag);
        TextFieldHelper.setEditableState(startTimeField, flag);
        TextFieldHelper.setEditableState(endTimeField, flag);
        TextAreaHelper.setEditableState(noteArea, flag);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds the form: a one-row, two-column GridLayout whose left half stacks the validity
        // panel over the note panel and whose right half is an empty filler, so the content uses
        // half the width. setLabelTexts replaces the titles and label texts set here and clears
        // the field placeholders.
        groupOne = new javax.swing.ButtonGroup();
        groupTwo = new javax.swing.ButtonGroup();
        splitPanel = new javax.swing.JPanel();
        leftPanel = new javax.swing.JPanel();
        validityPanel = new javax.swing.JPanel();
        startLabel = new javax.swing.JLabel();
        endLabel = new javax.swing.JLabel();
        startDateField = new javax.swing.JTextField();
        endDateField = new javax.swing.JTextField();
        startTimeField = new javax.swing.JTextField();
        endTimeField = new javax.swing.JTextField();
        notePanel = new javax.swing.JPanel();
        noteScroll = new javax.swing.JScrollPane();
        noteArea = new javax.swing.JTextArea();
        fillerPanel = new javax.swing.JPanel();

        splitPanel.setLayout(new java.awt.GridLayout(1, 2));

        validityPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("G\u00fcltigkeit"));

        startLabel.setText("Ab:");

        endLabel.setText("Bis:");

        startDateField.setText("jTextField1");

        endDateField.setText("jTextField2");

        startTimeField.setText("jTextField3");

        endTimeField.setText("jTextField4");

        // Horizontal: a right-aligned label column, then a date column and a time column, each a
        // non-resizable group with a 100-pixel preferred width, so the end fields take the same
        // widths as the start fields.
        javax.swing.GroupLayout validityPanelLayout = new javax.swing.GroupLayout(validityPanel);
        validityPanel.setLayout(validityPanelLayout);
        validityPanelLayout.setHorizontalGroup(
            validityPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(validityPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(validityPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(endLabel)
                    .addComponent(startLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(validityPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(startDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(endDateField))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(validityPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(startTimeField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(endTimeField))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical: start row above end row, each aligned on its text baseline; spare height goes
        // into the bottom container gap.
        validityPanelLayout.setVerticalGroup(
            validityPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(validityPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(validityPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(startLabel)
                    .addComponent(startDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(startTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(validityPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(endLabel)
                    .addComponent(endDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(endTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        notePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Interne Notiz"));

        // One visible row inside a scroll pane in the text-field font; the note panel layout gives
        // the scroll pane a preferred 398 by 172 pixels, so several lines show despite setRows(1).
        noteArea.setColumns(20);
        noteArea.setFont(javax.swing.UIManager.getDefaults().getFont("TextField.font"));
        noteArea.setRows(1);
        noteScroll.setViewportView(noteArea);

        javax.swing.GroupLayout notePanelLayout = new javax.swing.GroupLayout(notePanel);
        notePanel.setLayout(notePanelLayout);
        notePanelLayout.setHorizontalGroup(
            notePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(notePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(noteScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
                .addContainerGap())
        );
        notePanelLayout.setVerticalGroup(
            notePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(notePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(noteScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        // Both titled panels fill the left column's width between container gaps.
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(validityPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(notePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Both titled panels keep their preferred heights, with at least 96 pixels left free
        // below.
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(validityPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(notePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(96, Short.MAX_VALUE))
        );

        splitPanel.add(leftPanel);

        // Empty right half; its 470 by 476 gaps only set a preferred size and can shrink to 0.
        javax.swing.GroupLayout fillerPanelLayout = new javax.swing.GroupLayout(fillerPanel);
        fillerPanel.setLayout(fillerPanelLayout);
        fillerPanelLayout.setHorizontalGroup(
            fillerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 470, Short.MAX_VALUE)
        );
        fillerPanelLayout.setVerticalGroup(
            fillerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
        );

        splitPanel.add(fillerPanel);

        // splitPanel stretches in both directions; 941 is only its preferred width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(splitPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 941, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(splitPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>                        


    // Variables declaration - do not modify                     
    private javax.swing.JLabel endLabel;
    /**
     * End time, filled with the 21:00 default by handleAction code 12 when empty.
     */
    private javax.swing.JTextField endTimeField;
    /**
     * End date, bound to this panel with code 12.
     */
    private javax.swing.JTextField endDateField;
    private javax.swing.JPanel fillerPanel;
    private javax.swing.ButtonGroup groupOne;
    private javax.swing.ButtonGroup groupTwo;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JPanel notePanel;
    /**
     * Internal note, read by populate and written back by applyTo.
     */
    private javax.swing.JTextArea noteArea;
    private javax.swing.JScrollPane noteScroll;
    private javax.swing.JPanel splitPanel;
    private javax.swing.JLabel startLabel;
    /**
     * Start time, filled with the 09:00 default by handleAction code 11 when empty.
     */
    private javax.swing.JTextField startTimeField;
    /**
     * Start date, bound to this panel with code 11.
     */
    private javax.swing.JTextField startDateField;
    /**
     * Holds the titled border that setLabelTexts renames through a TitledBorder cast.
     */
    private javax.swing.JPanel validityPanel;
    // End of variables declaration                   

}
