/*
 * Shows a task description above one check box per answer option and writes the ticked state of
 * every option back through AnswerDao. The constructor builds the Swing components, sets
 * translated titles, creates the boxes from the options list and locks the task text, in that
 * order. The checkBoxes list is kept parallel to options, so save pairs box i with option i. When
 * TestStatus reports the exercise completed, the boxes are disabled and show the stored choices
 * instead of taking input.
 */
package obviza.answer.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.AnswerDao;
import obviza.dictionary.TaskResult;
import obviza.dictionary.TestAnswer;
import obviza.dictionary.TestTask;
import obviza.core.Translator;
import obviza.assignment.ui.TestStatus;
import obviza.ui3.TextAreaHelper;
import obviza.ui2.FormValidator;

public class MultipleChoicePanel extends JPanel implements EditablePanel 
{
	/**
	 * Read only in fillOptions, where its completion status decides whether the boxes are
	 * read-only.
	 */
	private TaskResult exercise;
	private TestTask task;
	/**
	 * Holds TestAnswer elements, cast on use; their order fixes the order of the boxes, and save
	 * relies on that order.
	 */
	private List options;

	/**
	 * One box per option, at the same index as its option; the hidden placeholder boxes are never
	 * added here, so isDirty never counts them and save never writes them.
	 */
	private List checkBoxes = new ArrayList();
	
	public MultipleChoicePanel(TaskResult exercise, TestTask task, List options)
	{
		// Must run first: setupTitles and fillOptions use the borders, text area and box panel
		// that it creates.
		this.initComponents();
		this.exercise = exercise;
		this.task = task;
		this.options = options;

		this.setupTitles();
		this.fillOptions();
		
		// The flag is not read; the task text area becomes non-editable either way.
		this.setTaskLocked(true);
	}
	
	private void setupTitles()
	{
		((TitledBorder)this.taskPanel.getBorder()).setTitle(Translator.get("aufgabe"));
		((TitledBorder)this.answerPanel.getBorder()).setTitle(Translator.get("antworten"));
		// the designer's placeholders are not answers
		this.firstCheckBox.setVisible(false);
		this.secondCheckBox.setVisible(false);
	}
	
    public void fillOptions()
	{
		this.taskText.setText(this.task.getDescription());
		
		// Must run only once per panel: a second call would append another set of boxes to
		// boxPanel and checkBoxes, after which index i in checkBoxes would no longer match index i
		// in options.
		for(Iterator iterator = this.options.iterator(); iterator.hasNext();) {
			TestAnswer answer = (TestAnswer)iterator.next();
			
			JCheckBox box = new JCheckBox();
			box.setText(answer.getAnswer());
			this.boxPanel.add(box);
			this.checkBoxes.add(box);

			// For a completed exercise the box is disabled and ticked only when its stored answer
			// is evaluated; for example, options A, B and C with only B evaluated show A and C
			// empty and B ticked. Otherwise every box starts unticked and enabled.
			if (TestStatus.isCompleted(exercise)) {
				box.setEnabled(false);

				if (answer.isEvaluated()) {
					box.setSelected(true);
				}
			}
		}
	}
	
	@Override
	public boolean validateInput() 
	{
		// No field is registered on the validator before it is asked for errors, and this method
		// requires no minimum number of ticks.
		FormValidator validator = new FormValidator();
		
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		
		return true;
	}
	
	public void setTaskLocked(boolean locked)
	{
		TextAreaHelper.setEditableState(this.taskText, false);
	}
		
    private void initComponents() {
        this.answerPanel = new JPanel();
        this.boxPanel = new JPanel();
        this.secondCheckBox = new JCheckBox();
        this.firstCheckBox = new JCheckBox();
        this.taskPanel = new JPanel();
        this.scrollPane = new JScrollPane();
        this.taskText = new JTextArea();

        // setupTitles replaces this fixed title with the translated one; its cast of getBorder()
        // to TitledBorder holds because of this call.
        this.answerPanel.setBorder(BorderFactory.createTitledBorder("Antworten"));

        // PAGE_AXIS gives one box per line.
        this.boxPanel.setLayout(new BoxLayout(this.boxPanel, BoxLayout.PAGE_AXIS));

        this.secondCheckBox.setText("jCheckBox2");
        // The placeholders sit first in boxPanel, and the answer boxes added later follow them in
        // the same column.
        this.boxPanel.add(this.secondCheckBox);

        this.firstCheckBox.setText("jCheckBox1");
        this.boxPanel.add(this.firstCheckBox);

        GroupLayout answerPanelLayout = new GroupLayout(this.answerPanel);
        this.answerPanel.setLayout(answerPanelLayout);
        answerPanelLayout.setHorizontalGroup(
            answerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(answerPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.boxPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        // The box panel keeps its preferred height and the trailing gap takes any extra height, so
        // the boxes stay at the top.
        answerPanelLayout.setVerticalGroup(
            answerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(answerPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.boxPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.taskPanel.setBorder(BorderFactory.createTitledBorder("Aufgabe"));

        this.taskText.setColumns(20);
        this.taskText.setFont(UIManager.getFont("TextField.font"));
        this.taskText.setRows(1);
        this.scrollPane.setViewportView(this.taskText);

        GroupLayout taskPanelLayout = new GroupLayout(this.taskPanel);
        this.taskPanel.setLayout(taskPanelLayout);
        // 359 and 71 are the preferred pixel width and height of the task scroll pane; it can grow
        // up to Short.MAX_VALUE.
        taskPanelLayout.setHorizontalGroup(
            taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(taskPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                    .addContainerGap())
        );
        taskPanelLayout.setVerticalGroup(
            taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(taskPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                    .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.answerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.taskPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // Only the task panel can grow vertically; the answer panel stays at its preferred size,
        // so extra window height goes to the task text.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.taskPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.answerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
    }

    private JPanel answerPanel;
    private JPanel boxPanel;
    private JPanel taskPanel;
    private JCheckBox firstCheckBox;
    private JCheckBox secondCheckBox;
    private JScrollPane scrollPane;
    private JTextArea taskText;
	
	@Override
	public boolean isDirty()
	{
		
		// Returns true as soon as any box is ticked, and for a completed exercise the restored
		// ticks count too. With no options, or nothing ticked, the result is false.
		for(Iterator iterator = this.checkBoxes.iterator(); iterator.hasNext();) {
			JCheckBox box = (JCheckBox)iterator.next();

			if (box.isSelected()) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void save()
	throws AppException
	{
		// Every answer is rewritten. Ticked boxes are marked chosen and the rest not, each saved
		// by its own update. An exception stops the loop, with earlier answers already updated.
		for(int i = 0; i < this.checkBoxes.size(); i++) {
			// The call to options.get(i) needs options to be at least as long as checkBoxes, which
			// fillOptions ensures by adding one box per option.
			JCheckBox box = (JCheckBox)this.checkBoxes.get(i);

			if (box.isSelected()) {
				((TestAnswer)this.options.get(i)).setEvaluated(true);
			}
			else {
				((TestAnswer)this.options.get(i)).setEvaluated(false);
			}
			
			// Each option is passed on as a DataRow, so for these casts to hold, the elements of
			// options must be both TestAnswer and DataRow.
			AnswerDao.update((DataRow)this.options.get(i));
		}
	}
}
