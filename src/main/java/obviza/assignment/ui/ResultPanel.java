/*
 * Shows the rating of one task result in a form and lets the user change only its comment and the
 * candidate-visibility checkbox. The constructor builds the generated Swing form, localizes its
 * labels, registers the two editable controls with the parent tab panel, enables editing and then
 * fills the form from the row it was given. populate copies every shown value from a TaskResult
 * into the widgets, applyTo copies the two editable values back into a row, and validateInput
 * reports whatever a fresh FormValidator holds. handleAction, showBusy and hideBusy do nothing
 * here, and display only reports whether construction has finished.
 */
package obviza.assignment.ui;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dictionary.TaskResult;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

public class ResultPanel extends javax.swing.JPanel implements Lifecycle, TabHost {

    /**
     * Static, so one value is shared by every ResultPanel; each constructor call overwrites it
     * with the localized section title in setLabelTexts.
     */
    public static String sectionTitle;
    /**
     * Handed to each FormValidator that validateInput creates.
     */
    private AppState context;
    private String pageKey;
    /**
     * The tab panel that bindEvents registers the comment area and the checkbox with.
     */
    private TabPanel parent;
    /**
     * The row last given to the constructor or to applyTo; applyTo replaces it before writing into
     * it.
     */
    private DataRow current;
    /**
     * Set true only as the last constructor step, so display answers false while construction is
     * still running.
     */
    private boolean initialized = false;

    /**
     * The order matters: initComponents must run first because every later step touches the
     * generated widgets, and parent must be stored before bindEvents reads it. If current has id 0
     * the form is not filled; otherwise current must be a TaskResult or populate throws
     * ClassCastException.
     */
    public ResultPanel(AppState context, String pageKey, TabPanel parent, DataRow current) {
        initComponents();

        this.context = context;
        this.pageKey = pageKey;
        this.parent = parent;
        this.current = current;

        // Replaces the designer's label texts with Messages lookups and sets the shared
        // sectionTitle.
        setLabelTexts();
        bindEvents();
        setEditable(true);
        populate(current);
        
        initialized = true;
    }

    /**
     * Each label gets its translated text plus a trailing colon, matching the colons in the
     * designer texts. The seven fields that setEditable always makes read-only are also passed to
     * ComponentStyler.setDefaultCursor.
     */
    private void setLabelTexts() {
        sectionTitle = Messages.get("bewertung");
        tasksLabel.setText(Messages.get("aufgaben")+":");
        weightsLabel.setText(Messages.get("gewichtungen")+":");
        resultLabel.setText(Messages.get("ergebnis")+":");
        passLabel.setText(Messages.get("bestanden_ab")+":");
        statusLabel.setText(Messages.get("status")+":");
        commentLabel.setText(Messages.get("kommentar")+":");
        visibleToCandidates.setText(Messages.get("aufgaben_duerfen_von_prueflingen_angesehen_werden"));
        ComponentStyler.setDefaultCursor(scoreField);
        ComponentStyler.setDefaultCursor(maxScoreField);
        ComponentStyler.setDefaultCursor(weightField);
        ComponentStyler.setDefaultCursor(weightMaxField);
        ComponentStyler.setDefaultCursor(gradeField);
        ComponentStyler.setDefaultCursor(passField);
        ComponentStyler.setDefaultCursor(statusField);
    }

    /**
     * Fills every widget from a TaskResult. A row whose id is 0 returns at once and leaves the
     * form as it was. Any other row is cast to TaskResult, so a different DataRow type with a
     * non-zero id throws ClassCastException.
     */
    public void populate(DataRow row) {
        if (row.getId() == 0) return;

        TaskResult taskResult = (TaskResult) row;
        // The two rating counts become text by string concatenation, so counts 7 and 12 appear as
        // "7" and "12" on either side of slashLabel1.
        scoreField.setText(""+taskResult.getRatingCount1());
        maxScoreField.setText(""+taskResult.getRatingCount2());
        // Both weights, the percent and the limit go through Money.formatDefault; gradeField and
        // passField are each followed by a % label in the layout.
        weightField.setText(Money.formatDefault(taskResult.getRatingWeight1()));
        weightMaxField.setText(Money.formatDefault(taskResult.getRatingWeight2()));
        gradeField.setText(Money.formatDefault(taskResult.getRatingPercent()));
        passField.setText(Money.formatDefault(taskResult.getRatingLimit()));
        // The status is shown as the text the task result returns, without further formatting.
        statusField.setText(taskResult.getProgressStatusText());
        commentArea.setText(taskResult.getRatingComment());
        // This checkbox state is one of the two values applyTo writes back.
        visibleToCandidates.setSelected(taskResult.getShowTasks());
    }

    /**
     * Writes the two user-editable values into row and makes row the new current row. The counts,
     * weights, percent, limit and status are shown read-only and are never written back here, so
     * any change to them has to come from elsewhere. row must be a TaskResult or the cast throws.
     */
    public void applyTo(DataRow row) {
        this.current = row;
        TaskResult taskResult = (TaskResult) this.current;
        taskResult.setRatingComment(commentArea.getText());
        taskResult.setShowTasks(visibleToCandidates.isSelected());
    }

    /**
     * No field checks are added to the validator here, so the result depends only on what a new
     * FormValidator reports by itself; with errors they are shown and false is returned, otherwise
     * true.
     */
    public boolean validateInput() {
        FormValidator validator = new FormValidator(context);
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }
    
    /**
     * Registers the comment area and the checkbox with the parent tab panel under code 0, the same
     * code ValidityPanel uses for its inputs. Unlike ValidityPanel, this panel binds nothing to
     * itself.
     */
    private void bindEvents() {
        TabPanel tabPanel = parent;
        FilterBinder.bind(parent, commentArea, 0);
        FilterBinder.bind(parent, visibleToCandidates, 0);
    }

    /**
     * Empty: this panel reacts to no action code.
     */
    @Override
    public void handleAction(int action) {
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
     * Only the comment area and the checkbox follow flag. The seven value fields are set
     * non-editable whatever flag is, because their values come from the task result and applyTo
     * never reads them.
     */
    public void setEditable(boolean flag) {
        TextFieldHelper.setEditableState(scoreField, false);
        TextFieldHelper.setEditableState(maxScoreField, false);
        TextFieldHelper.setEditableState(weightField, false);
        TextFieldHelper.setEditableState(weightMaxField, false);
        TextFieldHelper.setEditableState(gradeField, false);
        TextFieldHelper.setEditableState(passField, false);
        TextFieldHelper.setEditableState(statusField, false);
        TextAreaHelper.setEditableState(commentArea, flag);
        CheckBoxHelper.setCheckBoxEnabled(visibleToCandidates, flag);
    }

    /**
     * Builds the form: a one-row, two-column GridLayout whose left half holds the titled result
     * panel and whose right half is an empty panel, so the form uses half the width. setLabelTexts
     * replaces the label texts set here, and populate overwrites the placeholder field texts for a
     * row with a non-zero id.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        groupOne = new javax.swing.ButtonGroup();
        groupTwo = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        resultBorderPanel = new javax.swing.JPanel();
        resultPanel = new javax.swing.JPanel();
        commentLabel = new javax.swing.JLabel();
        commentScroll = new javax.swing.JScrollPane();
        commentArea = new javax.swing.JTextArea();
        statusField = new javax.swing.JTextField();
        statusLabel = new javax.swing.JLabel();
        passLabel = new javax.swing.JLabel();
        resultLabel = new javax.swing.JLabel();
        weightsLabel = new javax.swing.JLabel();
        tasksLabel = new javax.swing.JLabel();
        scoreField = new javax.swing.JTextField();
        slashLabel1 = new javax.swing.JLabel();
        maxScoreField = new javax.swing.JTextField();
        weightMaxField = new javax.swing.JTextField();
        slashLabel2 = new javax.swing.JLabel();
        weightField = new javax.swing.JTextField();
        gradeField = new javax.swing.JTextField();
        percentLabel1 = new javax.swing.JLabel();
        passField = new javax.swing.JTextField();
        percentLabel2 = new javax.swing.JLabel();
        visibleToCandidates = new javax.swing.JCheckBox();
        emptyPanel = new javax.swing.JPanel();

        // GridLayout gives both halves the same width whatever their preferred sizes.
        mainPanel.setLayout(new java.awt.GridLayout(1, 2));

        resultPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ergebnis"));

        commentLabel.setText("Kommentar:");

        // One visible row inside a scroll pane; the vertical layout below sizes the scroll pane at
        // 169 pixels high, so several lines still show despite setRows(1).
        commentArea.setColumns(20);
        // Uses the look-and-feel text-field font so the area matches the single-line fields around
        // it.
        commentArea.setFont(javax.swing.UIManager.getDefaults().getFont("TextField.font"));
        commentArea.setRows(1);
        commentScroll.setViewportView(commentArea);

        statusField.setText("jTextField7");

        statusLabel.setText("Status:");

        passLabel.setText("Bestanden ab:");

        resultLabel.setText("Ergebnis:");

        weightsLabel.setText("Gewichtungen:");

        tasksLabel.setText("Aufgaben:");

        scoreField.setText("jTextField1");

        slashLabel1.setText("/");

        maxScoreField.setText("jTextField2");

        weightMaxField.setText("jTextField4");

        slashLabel2.setText("/");

        weightField.setText("jTextField3");

        gradeField.setText("jTextField5");

        percentLabel1.setText("%");

        passField.setText("jTextField6");

        percentLabel2.setText("%");

        // Starts checked, but populate overwrites the state for any row with a non-zero id.
        visibleToCandidates.setSelected(true);
        visibleToCandidates.setText("Aufgaben dürfen von Prüflingen angesehen werden");

        // Horizontal: a right-aligned label column, a gap, then the value column. There
        // scoreField, weightField, gradeField and passField share one non-resizable sub-column
        // whose width passField pins at 100 pixels, followed by the slash-and-max pairs or the %
        // labels; statusField is 218 wide, and the comment scroll pane and checkbox span the whole
        // column.
        javax.swing.GroupLayout resultPanelLayout = new javax.swing.GroupLayout(resultPanel);
        resultPanel.setLayout(resultPanelLayout);
        resultPanelLayout.setHorizontalGroup(
            resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(resultPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(weightsLabel)
                    .addComponent(tasksLabel)
                    .addComponent(resultLabel)
                    .addComponent(passLabel)
                    .addComponent(statusLabel)
                    .addComponent(commentLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(commentScroll)
                    .addGroup(resultPanelLayout.createSequentialGroup()
                        .addGroup(resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(resultPanelLayout.createSequentialGroup()
                                .addGroup(resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(scoreField)
                                    .addComponent(weightField)
                                    .addComponent(gradeField)
                                    .addComponent(passField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(resultPanelLayout.createSequentialGroup()
                                        .addComponent(slashLabel1)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(maxScoreField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(resultPanelLayout.createSequentialGroup()
                                        .addComponent(slashLabel2)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(weightMaxField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(percentLabel1)
                                    .addComponent(percentLabel2)))
                            .addComponent(statusField, javax.swing.GroupLayout.PREFERRED_SIZE, 218, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 71, Short.MAX_VALUE))
                    .addComponent(visibleToCandidates, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical: each row aligns its label and fields on the text baseline, in the order tasks,
        // weights, result, pass, status, comment, then the checkbox; spare height goes into the
        // bottom container gap.
        resultPanelLayout.setVerticalGroup(
            resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(resultPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tasksLabel)
                    .addComponent(scoreField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(slashLabel1)
                    .addComponent(maxScoreField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(weightsLabel)
                    .addComponent(weightField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(slashLabel2)
                    .addComponent(weightMaxField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(resultLabel)
                    .addComponent(gradeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(percentLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(passLabel)
                    .addComponent(passField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(percentLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(statusLabel)
                    .addComponent(statusField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(resultPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(commentLabel)
                    .addComponent(commentScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(visibleToCandidates)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Wraps resultPanel in container gaps; vertically resultPanel keeps its preferred height
        // and at least 36 pixels stay free below it.
        javax.swing.GroupLayout resultBorderPanelLayout = new javax.swing.GroupLayout(resultBorderPanel);
        resultBorderPanel.setLayout(resultBorderPanelLayout);
        resultBorderPanelLayout.setHorizontalGroup(
            resultBorderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(resultBorderPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(resultPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        resultBorderPanelLayout.setVerticalGroup(
            resultBorderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(resultBorderPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(resultPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(36, Short.MAX_VALUE))
        );

        mainPanel.add(resultBorderPanel);

        // Empty right half; its 482 by 487 gaps only set a preferred size and can shrink to 0.
        javax.swing.GroupLayout emptyPanelLayout = new javax.swing.GroupLayout(emptyPanel);
        emptyPanel.setLayout(emptyPanelLayout);
        emptyPanelLayout.setHorizontalGroup(
            emptyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 482, Short.MAX_VALUE)
        );
        emptyPanelLayout.setVerticalGroup(
            emptyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 487, Short.MAX_VALUE)
        );

        mainPanel.add(emptyPanel);

        // mainPanel stretches in both directions; 965 is only its preferred width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 965, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>                        


    // Variables declaration - do not modify                     
    private javax.swing.JTextArea commentArea;
    private javax.swing.JLabel commentLabel;
    private javax.swing.JScrollPane commentScroll;
    private javax.swing.JPanel emptyPanel;
    /**
     * Shows getRatingPercent, followed by percentLabel1.
     */
    private javax.swing.JTextField gradeField;
    private javax.swing.ButtonGroup groupOne;
    private javax.swing.ButtonGroup groupTwo;
    private javax.swing.JPanel mainPanel;
    /**
     * Second rating count, to the right of slashLabel1.
     */
    private javax.swing.JTextField maxScoreField;
    /**
     * Shows getRatingLimit, followed by percentLabel2.
     */
    private javax.swing.JTextField passField;
    private javax.swing.JLabel passLabel;
    private javax.swing.JLabel percentLabel1;
    private javax.swing.JLabel percentLabel2;
    private javax.swing.JPanel resultBorderPanel;
    private javax.swing.JLabel resultLabel;
    private javax.swing.JPanel resultPanel;
    /**
     * First rating count, left of slashLabel1.
     */
    private javax.swing.JTextField scoreField;
    private javax.swing.JLabel slashLabel1;
    private javax.swing.JLabel slashLabel2;
    /**
     * Progress status text, always read-only.
     */
    private javax.swing.JTextField statusField;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JLabel tasksLabel;
    /**
     * The only editable value besides commentArea; applyTo stores it through setShowTasks.
     */
    private javax.swing.JCheckBox visibleToCandidates;
    /**
     * Shows getRatingWeight1, left of slashLabel2.
     */
    private javax.swing.JTextField weightField;
    /**
     * Shows getRatingWeight2, right of slashLabel2.
     */
    private javax.swing.JTextField weightMaxField;
    private javax.swing.JLabel weightsLabel;
    // End of variables declaration                   

}
