/*
 * Builds a panel with three tabs, for approvals, absences and vacation quotas. The tab strip gets
 * a custom UI and a change listener, both of which receive this panel. Each tab's title comes from
 * a static field of that tab's class. The shared controlling title is reloaded from the translator
 * each time a panel is built.
 */
package obviza.absence.approval;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

public class TabbedPanel extends JPanel {

	private AppState app;
	/**
	 * Static, so every instance shares one value, and each new panel overwrites it in loadTitles.
	 */
	public static String controllingTitle;
	private AbsenceApprovalPanel approvalTab;
	AbsencePanel absenceTab;
	VacationQuotaPanel quotaTab;
	
	// Übersetzungsservice
	private void loadTitles() {
		controllingTitle = Messages.translate("controlling");
	}
	
	/**
	 * initComponents must run first because it creates the tabs pane that the UI, the listener and
	 * the three tabs all use. The tabs are added in order: approvals, absences, quotas.
	 */
	public TabbedPanel(AppState app) {
		initComponents();
		this.app=app;
		loadTitles();
		setupTabUi();
		addTabListeners();
		/* TAB 1 */
		approvalTab = new obviza.absence.approval.AbsenceApprovalPanel(app);
		tabs.add(AbsenceApprovalPanel.title,approvalTab);
		/* Tab 2 */
		absenceTab = new obviza.absence.approval.AbsencePanel(app);
		tabs.add(AbsencePanel.titleText,absenceTab);
		/* Tab 3 */
		quotaTab = new obviza.absence.approval.VacationQuotaPanel(app);
		tabs.add(VacationQuotaPanel.kontingenteLabelText,quotaTab);
	}

	// angepaßtes Tab-Design
	private void setupTabUi() {
		tabs.setUI(new TallTabbedPaneUI(this));
	}

	private void addTabListeners() {
		tabs.addChangeListener(new TabChangeListener(this));
	}
	
	// Code Generated
	private void initComponents()
	{

		tabs = new JTabbedPane();

		setBackground(new Color(173, 173, 173));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addGap(8, 8, 8)
					.addComponent(tabs, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addGap(8, 8, 8)
					.addComponent(tabs, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
		);
	}

	public void refresh() {
		// Only the approval tab is re-prepared; the absence and quota tabs are left as they are.
		approvalTab.prepare();
	}
	
	JTabbedPane tabs;
}
