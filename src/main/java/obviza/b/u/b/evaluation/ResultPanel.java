/*
 * Shows one task result in two titled boxes: a history box with start, finish and rating times and
 * the duration, and a result box with counts, weights, percentage, pass threshold, status, a
 * comment and a visibility checkbox. The constructor builds the widgets, swaps in localized texts,
 * locks the display fields and copies the values of the given TaskResult into them. Callers can
 * later push newly computed figures through updateResult, which recomputes the percentage and the
 * passed or failed status without changing the TaskResult. They read the comment and checkbox back
 * through getComment and isTasksVisible. The readOnly flag, fixed at construction, decides whether
 * the comment and checkbox can be changed.
 */
package obviza.b.u.b.evaluation;

import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dictionary.TaskResult;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * A JPanel with no window of its own; its state lives in the widgets plus the attempt and readOnly
 * fields declared at the bottom.
 */
public class ResultPanel extends JPanel {

    /**
     * protectedd selects read-only mode and attempt supplies every initial value; attempt is
     * dereferenced in fillFromAttempt, so passing null throws a NullPointerException during
     * construction.
     */
    public ResultPanel(boolean protectedd, TaskResult attempt) {
        // Every later step touches widgets, so initComponents has to run first or those calls
        // would hit null fields.
        initComponents();
        // readOnly must be assigned before setEditable runs, because setEditable decides the
        // comment and checkbox state from this field rather than from its argument.
        this.readOnly = protectedd;
        this.attempt = attempt;
        // setTexts blanks every display field, so it must come before fillFromAttempt; swapping
        // the two would erase the values just loaded.
        setTexts();
        setEditable(!protectedd);
        fillFromAttempt();
        // In read-only mode the checkbox is hidden altogether, in addition to being disabled by
        // setEditable.
        if (protectedd) {
            juState.setVisible(false);
        }
        // Clears the designer text of the label beside the checkbox; nothing else in this class
        // writes to it, so it stays empty.
        jlState1.setText("");
    }

    /**
     * Replaces the built-in texts from initComponents with Messages lookups and blanks the
     * fourteen display fields, so no designer text appears before fillFromAttempt or updateResult
     * writes real values.
     */
    private void setTexts() {
        ((TitledBorder) jpHistory.getBorder()).setTitle(Messages.get("verlauf"));

        // Field captions get a colon appended to the looked-up message; jlMinutes does not,
        // because it sits after the duration value as its unit.
        jlStartedAt.setText(Messages.get("angefangen_am") + ":");
        jlFinishedAt.setText(Messages.get("abgeschlossen_am") + ":");
        jlDuration.setText(Messages.get("dauer") + ":");
        jlMinutes.setText(Messages.get("minuten"));
        jlGradedAt.setText(Messages.get("bewertet_am") + ":");
        ((TitledBorder) jpRating.getBorder()).setTitle(Messages.get("ergebnis"));

        // Captions of the result box in their top-to-bottom order; the box title above uses the
        // same ergebnis key as jlResult.
        jlTasks.setText(Messages.get("aufgaben") + ":");
        jlWeight.setText(Messages.get("gewichtungen") + ":");
        jlResult.setText(Messages.get("ergebnis") + ":");
        jlLimit.setText(Messages.get("bestanden_ab") + ":");
        jlState.setText(Messages.get("status") + ":");
        jlComment.setText(Messages.get("kommentar") + ":");
        // The checkbox caption is a whole sentence from Messages and gets no colon.
        juState.setText(Messages.get("aufgaben_duerfen_von_prueflingen_angesehen_werden"));

        // jtComment is not cleared here; fillFromAttempt is the only place that sets its text.
        jtProgressStartedDate.setText("");
        jtProgressStartedTime.setText("");
        jtProgressFinishedDate.setText("");
        jtProgressFinishedTime.setText("");
        jtProgressDuration.setText("");
        jtRatedDate.setText("");
        jtRatedTime.setText("");
        jtRatingCount1.setText("");
        jtRatingCount2.setText("");
        jtRatingWeight1.setText("");
        jtRatingWeight2.setText("");
        jtRatingPercent.setText("");
        jtRatingLimit.setText("");
        jtProgressStatus.setText("");
        // All fourteen display fields get the same ComponentStyler call; jtComment is left out,
        // and it is the one text widget that setEditable may leave editable.
        ComponentStyler.setDefaultCursor(jtProgressStartedDate);
        ComponentStyler.setDefaultCursor(jtProgressStartedTime);
        ComponentStyler.setDefaultCursor(jtProgressFinishedDate);
        ComponentStyler.setDefaultCursor(jtProgressFinishedTime);
        ComponentStyler.setDefaultCursor(jtProgressDuration);
        ComponentStyler.setDefaultCursor(jtRatedDate);
        ComponentStyler.setDefaultCursor(jtRatedTime);
        ComponentStyler.setDefaultCursor(jtRatingCount1);
        ComponentStyler.setDefaultCursor(jtRatingCount2);
        ComponentStyler.setDefaultCursor(jtRatingWeight1);
        ComponentStyler.setDefaultCursor(jtRatingWeight2);
        ComponentStyler.setDefaultCursor(jtRatingPercent);
        ComponentStyler.setDefaultCursor(jtRatingLimit);
        ComponentStyler.setDefaultCursor(jtProgressStatus);
    }

    /**
     * Copies the TaskResult into the widgets. Each of the three timestamps fills two fields, the
     * date part through DateUtils.formatDefaultPattern and the time part through
     * DateFormats.formatTime.
     */
    private void fillFromAttempt() {
        Date started = attempt.getProgressStarted();
        jtProgressStartedDate.setText(DateUtils.formatDefaultPattern(started));
        jtProgressStartedTime.setText(DateFormats.formatTime(started));
        Date finished = attempt.getProgressFinished();
        jtProgressFinishedDate.setText(DateUtils.formatDefaultPattern(finished));
        jtProgressFinishedTime.setText(DateFormats.formatTime(finished));
        // The duration already comes from TaskResult as a string and is shown unchanged; the
        // jlMinutes label beside it supplies the unit.
        jtProgressDuration.setText(attempt.getProgressDuration());
        Date rated = attempt.getRated();
        jtRatedDate.setText(DateUtils.formatDefaultPattern(rated));
        jtRatedTime.setText(DateFormats.formatTime(rated));
        // Counts become text by string concatenation, while both weights, the percentage and the
        // limit go through Money.formatDefault so all four share one number format.
        jtRatingCount1.setText("" + attempt.getRatingCount1());
        jtRatingCount2.setText("" + attempt.getRatingCount2());
        jtRatingWeight1.setText(Money.formatDefault(attempt.getRatingWeight1()));
        jtRatingWeight2.setText(Money.formatDefault(attempt.getRatingWeight2()));
        jtRatingPercent.setText(Money.formatDefault(attempt.getRatingPercent()));
        jtRatingLimit.setText(Money.formatDefault(attempt.getRatingLimit()));
        jtProgressStatus.setText(attempt.getProgressStatusText());
        jtComment.setText(attempt.getRatingComment());
        // The checkbox starts from the stored visibility flag; isTasksVisible later reports
        // whatever the user has changed it to.
        juState.setSelected(attempt.isTasksVisible());
    }

    /**
     * Redisplays the result figures from the given values without modifying the TaskResult. A null
     * taskcount leaves the task count, first weight, percentage and status blank. jtRatingLimit is
     * not written here, so it keeps the threshold loaded by fillFromAttempt.
     */
    public void updateResult(Integer taskcount, Integer correctcount, Money percent, Money limit) {
        if (taskcount == null) {
            jtRatingCount1.setText("");
        } else {
            jtRatingCount1.setText("" + taskcount);
        }
        // The correct count is written whether or not taskcount is null.
        jtRatingCount2.setText("" + correctcount);
        if (taskcount == null) {
            jtRatingWeight1.setText("");
        } else {
            // percent fills the first weight field and limit the second, so the weights row shows
            // the same percent / limit ratio that is turned into a percentage below.
            jtRatingWeight1.setText(Money.formatDefault(percent));
        }
        jtRatingWeight2.setText(Money.formatDefault(limit));
        // Stays null unless the division below returns a value; the status step treats null as no
        // result and leaves the status blank.
        Money ratingpercent = null;
        // A limit of zero would make the division below divide by zero, so that case is shown as a
        // blank percentage before divide is reached.
        if ((taskcount == null) || (limit.isEqualToInt(0))) {
            jtRatingPercent.setText("");
        } else {
            try {
                // Multiplies by 100 before dividing so the quotient is already a percentage:
                // percent 45 and limit 60 give 4500 / 60 = 75.
                ratingpercent = percent.multiplyBy(100L).divide(limit);
                jtRatingPercent.setText(Money.formatDefault(ratingpercent));
            } catch (Exception e) {
                jtRatingPercent.setText("");
                AppState.getInstance().showUnknownError();
            }
        }
        if (ratingpercent == null) {
            jtProgressStatus.setText("");
        } else if (attempt.getRatingLimit().isGreaterThan(ratingpercent)) {
            jtProgressStatus.setText(Messages.get("nicht_bestanden"));
        } else {
            jtProgressStatus.setText(Messages.get("bestanden"));
        }
    }

    /**
     * Locks all fourteen display fields regardless of the argument. The comment area and checkbox
     * follow the readOnly field set by the constructor, and the editable parameter is not read, so
     * calling this later with another value changes nothing.
     */
    public void setEditable(boolean editable) {
        TextFieldHelper.setEditableState(jtRatingCount1, false);
        TextFieldHelper.setEditableState(jtRatingCount2, false);
        TextFieldHelper.setEditableState(jtRatingWeight1, false);
        TextFieldHelper.setEditableState(jtRatingWeight2, false);
        TextFieldHelper.setEditableState(jtRatingPercent, false);
        TextFieldHelper.setEditableState(jtRatingLimit, false);
        TextFieldHelper.setEditableState(jtProgressStatus, false);
        TextFieldHelper.setEditableState(jtProgressStartedDate, false);
        TextFieldHelper.setEditableState(jtProgressStartedTime, false);
        TextFieldHelper.setEditableState(jtProgressFinishedDate, false);
        TextFieldHelper.setEditableState(jtProgressFinishedTime, false);
        TextFieldHelper.setEditableState(jtProgressDuration, false);
        TextFieldHelper.setEditableState(jtRatedDate, false);
        TextFieldHelper.setEditableState(jtRatedTime, false);
        TextAreaHelper.setEditableState(jtComment, !readOnly);
        CheckBoxHelper.setCheckBoxEnabled(juState, !readOnly);
    }

    /**
     * Creates and lays out every widget with GroupLayout, the history box above the result box.
     * setTexts overwrites the texts set here and casts both box borders to TitledBorder, so the
     * borders created here must stay titled borders or that cast throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jpHistory = new javax.swing.JPanel();
        jlStartedAt = new javax.swing.JLabel();
        jtProgressStartedDate = new javax.swing.JTextField();
        jtProgressStartedTime = new javax.swing.JTextField();
        jlFinishedAt = new javax.swing.JLabel();
        jtProgressFinishedDate = new javax.swing.JTextField();
        jtProgressFinishedTime = new javax.swing.JTextField();
        jlDuration = new javax.swing.JLabel();
        jtProgressDuration = new javax.swing.JTextField();
        jlGradedAt = new javax.swing.JLabel();
        jtRatedDate = new javax.swing.JTextField();
        jtRatedTime = new javax.swing.JTextField();
        jlMinutes = new javax.swing.JLabel();
        jpRating = new javax.swing.JPanel();
        jlComment = new javax.swing.JLabel();
        jscomment = new javax.swing.JScrollPane();
        jtComment = new javax.swing.JTextArea();
        jtProgressStatus = new javax.swing.JTextField();
        jlState = new javax.swing.JLabel();
        jlLimit = new javax.swing.JLabel();
        jlResult = new javax.swing.JLabel();
        jlWeight = new javax.swing.JLabel();
        jlTasks = new javax.swing.JLabel();
        jtRatingCount1 = new javax.swing.JTextField();
        jlGleich1 = new javax.swing.JLabel();
        jtRatingCount2 = new javax.swing.JTextField();
        jtRatingWeight2 = new javax.swing.JTextField();
        jlGleich2 = new javax.swing.JLabel();
        jtRatingWeight1 = new javax.swing.JTextField();
        jtRatingPercent = new javax.swing.JTextField();
        jlPercent = new javax.swing.JLabel();
        jtRatingLimit = new javax.swing.JTextField();
        jlPercent1 = new javax.swing.JLabel();
        juState = new javax.swing.JCheckBox();
        jlState1 = new javax.swing.JLabel();

        // setTexts later replaces this title with the localized one.
        jpHistory.setBorder(javax.swing.BorderFactory.createTitledBorder("Verlauf"));

        jlStartedAt.setText("Angefangen am:");

        jtProgressStartedDate.setText("jTextField22");

        jtProgressStartedTime.setText("jTextField23");

        jlFinishedAt.setText("Abgeschlossen am:");

        jtProgressFinishedDate.setText("jTextField24");

        jtProgressFinishedTime.setText("jTextField25");

        jlDuration.setText("Dauer:");

        jtProgressDuration.setText("jTextField26");

        jlGradedAt.setText("Bewertet am:");

        jtRatedDate.setText("jTextField28");

        jtRatedTime.setText("jTextField29");

        jlMinutes.setText("Minuten");

        // History box layout: a right-aligned caption column, then a date column and a time
        // column; on the duration row the time column holds the jlMinutes label instead of a
        // field.
        GroupLayout jpHistoryLayout = new GroupLayout(jpHistory);
        jpHistory.setLayout(jpHistoryLayout);
        jpHistoryLayout.setHorizontalGroup(
            jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpHistoryLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jlGradedAt)
                    .addComponent(jlDuration)
                    .addComponent(jlFinishedAt)
                    .addComponent(jlStartedAt))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jpHistoryLayout.createSequentialGroup()
                        .addGroup(jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jtProgressStartedDate, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
                            .addComponent(jtProgressFinishedDate))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jtProgressStartedTime, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                            .addComponent(jtProgressFinishedTime, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)))
                    .addGroup(jpHistoryLayout.createSequentialGroup()
                        .addGroup(jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jtProgressDuration, GroupLayout.Alignment.LEADING)
                            .addComponent(jtRatedDate, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jtRatedTime, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                            .addGroup(jpHistoryLayout.createSequentialGroup()
                                .addComponent(jlMinutes)
                                .addGap(0, 27, Short.MAX_VALUE)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows are baseline-aligned so each caption lines up with its fields; on the last row the
        // two rated fields form their own baseline group beside jlGradedAt.
        jpHistoryLayout.setVerticalGroup(
            jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpHistoryLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlStartedAt)
                    .addComponent(jtProgressStartedDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jtProgressStartedTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlFinishedAt)
                    .addComponent(jtProgressFinishedDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jtProgressFinishedTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlDuration)
                    .addComponent(jtProgressDuration, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jlMinutes))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jpHistoryLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jtRatedDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jtRatedTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jlGradedAt))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The result box border follows the same TitledBorder rule as the history box.
        jpRating.setBorder(javax.swing.BorderFactory.createTitledBorder("Ergebnis"));

        jlComment.setText("Kommentar:");

        // One row of 20 columns with the text field font, so the comment looks like the other
        // fields; the scroll pane around it lets longer text scroll.
        jtComment.setColumns(20);
        jtComment.setFont(javax.swing.UIManager.getDefaults().getFont("TextField.font"));
        jtComment.setRows(1);
        jscomment.setViewportView(jtComment);

        jtProgressStatus.setText("jTextField7");

        jlState.setText("Status:");

        jlLimit.setText("Bestanden ab:");

        jlResult.setText("Ergebnis:");

        jlWeight.setText("Gewichtungen:");

        jlTasks.setText("Aufgaben:");

        jtRatingCount1.setText("jTextField1");

        jlGleich1.setText("/");

        jtRatingCount2.setText("jTextField2");

        jtRatingWeight2.setText("jTextField4");

        jlGleich2.setText("/");

        jtRatingWeight1.setText("jTextField3");

        jtRatingPercent.setText("jTextField5");

        jlPercent.setText("%");

        jtRatingLimit.setText("jTextField6");

        jlPercent1.setText("%");

        // Preselected here, but fillFromAttempt overwrites the state with the attempt's stored
        // flag.
        juState.setSelected(true);
        juState.setText("Aufgaben d\u00fcrfen von Pr\u00fcflingern angesehen werden");

        jlState1.setText("Platzhalter");

        // Result box layout: a right-aligned caption column, then the values. Count, first weight,
        // percentage and limit share one column whose width is fixed by the 100-pixel limit field;
        // the slash labels with the second count and weight fields, also 100 wide, and the percent
        // signs form the next column, and the status field is 218 wide.
        GroupLayout jpRatingLayout = new GroupLayout(jpRating);
        jpRating.setLayout(jpRatingLayout);
        jpRatingLayout.setHorizontalGroup(
            jpRatingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpRatingLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpRatingLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jlWeight)
                    .addComponent(jlTasks)
                    .addComponent(jlResult)
                    .addComponent(jlLimit)
                    .addComponent(jlState)
                    .addComponent(jlComment))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jpRatingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jscomment)
                    .addGroup(jpRatingLayout.createSequentialGroup()
                        .addGroup(jpRatingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jpRatingLayout.createSequentialGroup()
                                .addGroup(jpRatingLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jtRatingCount1)
                                    .addComponent(jtRatingWeight1)
                                    .addComponent(jtRatingPercent)
                                    .addComponent(jtRatingLimit, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jpRatingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jpRatingLayout.createSequentialGroup()
                                        .addComponent(jlGleich1)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jtRatingCount2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jpRatingLayout.createSequentialGroup()
                                        .addComponent(jlGleich2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jtRatingWeight2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(jlPercent)
                                    .addComponent(jlPercent1)))
                            .addComponent(jtProgressStatus, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jpRatingLayout.createSequentialGroup()
                                .addComponent(juState)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jlState1)))
                        .addGap(0, 51, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order is tasks, weights, result, limit, status, comment, checkbox; the comment
        // row is the only one that can grow, with the scroll pane defaulting to 47 pixels high.
        jpRatingLayout.setVerticalGroup(
            jpRatingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpRatingLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpRatingLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlTasks)
                    .addComponent(jtRatingCount1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jlGleich1)
                    .addComponent(jtRatingCount2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpRatingLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlWeight)
                    .addComponent(jtRatingWeight1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jlGleich2)
                    .addComponent(jtRatingWeight2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpRatingLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlResult)
                    .addComponent(jtRatingPercent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jlPercent))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpRatingLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlLimit)
                    .addComponent(jtRatingLimit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jlPercent1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpRatingLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlState)
                    .addComponent(jtProgressStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpRatingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jpRatingLayout.createSequentialGroup()
                        .addComponent(jlComment)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jscomment, GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpRatingLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(juState)
                    .addComponent(jlState1))
                .addContainerGap())
        );

        // Stacks the two boxes with both stretched to full width; the history box keeps its
        // preferred height and the result box takes any extra height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jpRating, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jpHistory, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jpHistory, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpRating, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * Returns the comment with leading and trailing whitespace removed, so a comment of only
     * spaces comes back as an empty string.
     */
    public String getComment() {
        return jtComment.getText().trim();
    }

    /**
     * Package-private; reads the checkbox at call time, so it reflects any change the user made
     * after fillFromAttempt.
     */
    boolean isTasksVisible() {
        return juState.isSelected();
    }
    
    /**
     * Source of the initial values and of the pass threshold used by updateResult; this panel only
     * calls its getters.
     */
    private TaskResult attempt;
    /**
     * Fixed in the constructor; decides whether the comment area and checkbox are editable and
     * whether the checkbox is shown at all.
     */
    private boolean readOnly;
    /**
     * Static captions; jlGleich1 and jlGleich2 show the slash between paired values and jlPercent
     * and jlPercent1 the percent sign.
     */
    private javax.swing.JLabel jlComment;
    private javax.swing.JLabel jlDuration;
    private javax.swing.JLabel jlFinishedAt;
    private javax.swing.JLabel jlGleich1;
    private javax.swing.JLabel jlGleich2;
    private javax.swing.JLabel jlGradedAt;
    private javax.swing.JLabel jlLimit;
    private javax.swing.JLabel jlMinutes;
    private javax.swing.JLabel jlPercent;
    private javax.swing.JLabel jlPercent1;
    private javax.swing.JLabel jlResult;
    private javax.swing.JLabel jlStartedAt;
    private javax.swing.JLabel jlState;
    private javax.swing.JLabel jlState1;
    private javax.swing.JLabel jlTasks;
    private javax.swing.JLabel jlWeight;
    private javax.swing.JPanel jpHistory;
    private javax.swing.JPanel jpRating;
    private javax.swing.JScrollPane jscomment;
    /**
     * Besides jtComment, the only widget whose value is read back, through isTasksVisible.
     */
    private javax.swing.JCheckBox juState;
    /**
     * Read back through getComment; editable only when readOnly is false.
     */
    private javax.swing.JTextArea jtComment;
    /**
     * Display-only fields, locked by setEditable and filled by fillFromAttempt, with the result
     * figures rewritten by updateResult.
     */
    private javax.swing.JTextField jtProgressDuration;
    private javax.swing.JTextField jtProgressFinishedDate;
    private javax.swing.JTextField jtProgressFinishedTime;
    private javax.swing.JTextField jtProgressStartedDate;
    private javax.swing.JTextField jtProgressStartedTime;
    private javax.swing.JTextField jtProgressStatus;
    private javax.swing.JTextField jtRatedDate;
    private javax.swing.JTextField jtRatedTime;
    private javax.swing.JTextField jtRatingCount1;
    private javax.swing.JTextField jtRatingCount2;
    private javax.swing.JTextField jtRatingLimit;
    private javax.swing.JTextField jtRatingPercent;
    private javax.swing.JTextField jtRatingWeight1;
    private javax.swing.JTextField jtRatingWeight2;
}
