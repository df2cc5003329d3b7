/*
 * Shows a task description above one radio button per answer option, all in one button group, and
 * writes back through AnswerDao which option is chosen. The constructor builds the components,
 * sets translated titles, creates the buttons and locks the task text, in that order. The
 * radioButtons list stays parallel to options, so save pairs button i with option i. When
 * TestStatus reports the exercise completed, the buttons are disabled and show the stored choice.
 */
package obviza.answer.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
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

public class SingleChoicePanel extends JPanel implements EditablePanel 
{	
	private TaskResult exercise;
	private TestTask task;
	/**
	 * Holds TestAnswer elements, cast on use; their order fixes the order of the buttons.
	 */
	private List options;

	/**
	 * One button per option, at its option's index; the hidden placeholder belongs to the button
	 * group but not to this list, so save never writes it and isDirty never counts it.
	 */
	private List radioButtons = new ArrayList();
	
	public SingleChoicePanel(TaskResult exercise, TestTask task, List options)
	{
		this.initComponents();
		this.exercise = exercise;
		this.task = task;
		this.options = options;

		this.setupTitles();
		this.fillOptions();
		
		// The argument is not read; the task text area is made non-editable in every case.
		this.setTaskLocked(true);
	}
	
	private void setupTitles()
	{
		((TitledBorder)this.taskPanel.getBorder()).setTitle(Translator.get("aufgabe"));
		((TitledBorder)this.answerPanel.getBorder()).setTitle(Translator.get("antworten"));
		// the designer's placeholder is not one of the answers
		this.placeholderButton.setVisible(false);
	}
	
	public void fillOptions()
	{
		this.taskText.setText(this.task.getDescription());
		
		// Runs once from the constructor; another call would add a second set of buttons and put
		// radioButtons out of step with options.
		for(Iterator iterator = this.options.iterator(); iterator.hasNext();) {
			TestAnswer answer = (TestAnswer)iterator.next();
			
			JRadioButton button = new JRadioButton();
			// Because every button is in this group, selecting one clears the one selected before,
			// and once an option is picked the buttons offer no way back to having none selected.
			this.buttonGroup.add(button);
			button.setText(answer.getAnswer());
			this.optionsPanel.add(button);
			this.radioButtons.add(button);

			// For a completed exercise each button is disabled and selected if its answer is
			// evaluated. Because of the group, if two answers such as B and C were evaluated, only
			// C, the later one, stays selected.
			if (TestStatus.isCompleted(exercise)) {
				button.setEnabled(false);

				if (answer.isEvaluated()) {
					button.setSelected(true);
				}
			}
		}
	}
	
	@Override
	public boolean validateInput() 
	{
		// No field is registered on the validator, and this method does not require an option to
		// be picked.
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
        // Created first, because the placeholder is added to it below and fillOptions adds every
        // answer button to it.
        this.buttonGroup = new ButtonGroup();
        this.answerPanel = new JPanel();
        this.optionsPanel = new JPanel();
        this.placeholderButton = new JRadioButton();
        this.taskPanel = new JPanel();
        this.scrollPane = new JScrollPane();
        this.taskText = new JTextArea();

        this.answerPanel.setBorder(BorderFactory.createTitledBorder("Antworten"));

        // PAGE_AXIS stacks the options one per line.
        this.optionsPanel.setLayout(new BoxLayout(this.optionsPanel, BoxLayout.PAGE_AXIS));

        // The placeholder joins the same group and stays in it after setupTitles hides it.
        this.buttonGroup.add(this.placeholderButton);
        this.placeholderButton.setText("jRadioButton1");
        this.optionsPanel.add(this.placeholderButton);

        GroupLayout answerPanelLayout = new GroupLayout(this.answerPanel);
        this.answerPanel.setLayout(answerPanelLayout);
        answerPanelLayout.setHorizontalGroup(
            answerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(answerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.optionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The options panel keeps its preferred height, and the trailing gap takes any extra
        // height so the options stay at the top.
        answerPanelLayout.setVerticalGroup(
            answerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(answerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.taskPanel.setBorder(BorderFactory.createTitledBorder("Aufgabe"));

        this.taskText.setColumns(20);
        this.taskText.setFont(UIManager.getFont("TextField.font"));
        this.taskText.setRows(1);
        this.scrollPane.setViewportView(this.taskText);

        GroupLayout taskPanelLayout = new GroupLayout(this.taskPanel);
        this.taskPanel.setLayout(taskPanelLayout);
        taskPanelLayout.setHorizontalGroup(
            taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(taskPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                .addContainerGap())
        );
        // 359 by 100 is the preferred pixel size of the task scroll pane; it can grow up to
        // Short.MAX_VALUE.
        taskPanelLayout.setVerticalGroup(
            taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(taskPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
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
        // Extra height goes to the task panel, while the answer panel stays at its preferred size.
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

    private ButtonGroup buttonGroup;
    private JPanel answerPanel;
    private JPanel optionsPanel;
    private JPanel taskPanel;
    private JRadioButton placeholderButton;
    private JScrollPane scrollPane;
    private JTextArea taskText;
	
	@Override
	public boolean isDirty()
	{

		// Returns true once any listed button is selected, and for a completed exercise a restored
		// selection counts too. With no options the loop does not run and the result is false.
		for(Iterator iterator = radioButtons.iterator(); iterator.hasNext();) {
			JRadioButton button = (JRadioButton)iterator.next();

			if (button.isSelected()) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void save()
	throws AppException
	{
		// Every option is written, not only changed ones. The selected one is marked chosen and
		// all others not chosen, each with its own update. With no options nothing is written. If an
		// update throws, earlier options are already stored.
		for(int i = 0; i < this.radioButtons.size(); i++) {
			JRadioButton button = (JRadioButton)this.radioButtons.get(i);

			// For example, options A, B and C with B selected are written as false, true and
			// false.
			if (button.isSelected()) {
				((TestAnswer)this.options.get(i)).setEvaluated(true);
			}
			else {
				((TestAnswer)this.options.get(i)).setEvaluated(false);
			}
			
			// Each option is passed on as a DataRow, so for the casts to succeed, the elements
			// must be both TestAnswer and DataRow.
			AnswerDao.update((DataRow)this.options.get(i));
		}
	}
}
