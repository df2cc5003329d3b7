package obviza.customer.tasks;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.dictionary.Task;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

/**
 * The "Aufgaben" tab. Tab 0 is the task list, and each opened task gets a DetailPanel tab after
 * it. tabs holds only the task tabs.
 */
public class TaskJournalPanel extends JPanel implements ListenerCallbacks {

	private AppState context;
	TaskListPanel taskPanel;

	private List tabs = new ArrayList();
	/**
	 * Tab position minus tabOffset gives the index in tabs.
	 */
	private int tabOffset = 1;

	public TaskJournalPanel(AppState context) {
		buildLayout();

		this.context = context;

		taskPanel = new TaskListPanel(context);
		// After binding, add and edit in the list open tabs here.
		taskPanel.bind(this);

		// Added first so the list sits at tab 0, matching tabOffset.
		tabbedPane.add(Messages.get("journal"), taskPanel.getComponent());
		tabbedPane.addChangeListener(new TabChangeListener(this));
	}

	private TabPanel createTabHandler(DataRow dataRecord) {
		return new DetailPanel(context, taskPanel.getTitle(), this, dataRecord);
	}

	@Override
	public void openTab(DataRow dataRecord) {
		TabPanel tabHandler = createTabHandler(dataRecord);
		TabUtils.addOrSelectTab(context, dataRecord, tabs, tabbedPane, tabHandler, tabOffset);
	}

	@Override
	public void setTabTitle(Component component, String title) {
		TabUtils.setTabTitle(component, title, tabbedPane);
	}

	@Override
	public void refreshTab(DataRow dataRecord) {
		taskPanel.setFilter(dataRecord);
	}

	@Override
	public void removeTab(int tabPosition) {
		TabPanel tabHandler = (TabPanel) tabs.get(tabPosition - tabOffset);
		tabs.remove(tabHandler);
	}

	@Override
	public void closeTab(DataRow dataRecord) {
		TabUtils.removeTab(dataRecord, tabs, tabbedPane, tabOffset);
	}

	@Override
	public boolean hasTab(DataRow dataRecord) {
		return TabUtils.containsPage(tabs, dataRecord);
	}

	@Override
	public String getTabTitle(DataRow dataRecord) {
		return taskPanel.getRowLabel(dataRecord);
	}

	/**
	 * Builds the list's table model on the first call and reloads it.
	 */
	public void refreshAll() {
		taskPanel.prepare();
		taskPanel.setFilter(null);
	}

	public void refreshTask(DataRow task) {
		refreshAll();
	}

	/**
	 * Opens the task in its tab (MainFrameController.openTask).
	 */
	public void showTask(Task task) {
		openTab(task);
	}

	private void buildLayout() {

		tabbedPane = new JTabbedPane();

		setBackground(new java.awt.Color(173, 173, 173));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(8, 8, 8)
						.addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(8, 8, 8)
						.addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)));
	}

	JTabbedPane tabbedPane;
}
