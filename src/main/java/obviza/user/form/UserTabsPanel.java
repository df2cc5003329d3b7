package obviza.user.form;

import java.awt.Component;

import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

/**
 * Tab 0 holds the journal list. Every later tab is an editor page kept in tabs.
 */
public class UserTabsPanel extends javax.swing.JPanel implements ListenerCallbacks {
	// Fields
	private AppState context;
	private CellEditorView journal;
	private java.util.List tabs = new java.util.ArrayList();
	/**
	 * Tab index minus this offset gives the position in tabs. For example, tab 3 is tabs element
	 * 2.
	 */
	private int tabIndexOffset = 1;
	// GUI Components
	private javax.swing.JTabbedPane tabbedPane;

	/**
	 * initComponents must run first because initTabUi sets the UI on the pane it creates. The
	 * context is set before the journal panel receives it.
	 */
	public UserTabsPanel(AppState context) {
		super();
		initComponents();
		this.context = context;
		initTabUi();
		/**
		 * Initialisierung des Journals
		 */
		journal = new UserListPanel(context);
		journal.bind(this);
		tabbedPane.add(Messages.get("journal"), journal.getComponent());
	}

	/**
	 * Obere Reiter f&uumlr die Form&aumlnderung
	 *
	 **/
	// initTabUI -------------------------------------------------
	private TabPanel createTab(DataRow row) {
		// A page is built on every addTab call, even when the row already has a tab.
		return new UserEditorPanel(context, journal.getTitle(), this, row);
	}

	private void initTabUi() {
		tabbedPane.setUI(new TabHeightUI(this));
	}

	private void initComponents() {
		// Variablendefinition - nicht modifizieren
		tabbedPane = new javax.swing.JTabbedPane();
		// The grey shows in the 8-pixel margin left of and above the tabbed pane.
		setBackground(new java.awt.Color(173, 173, 173));
		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(this);
		this.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
						jPanel1Layout.createSequentialGroup().addGap(8, 8, 8)
								.addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
						jPanel1Layout.createSequentialGroup().addGap(8, 8, 8)
								.addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)));
	}

	// Interface ListenerCallbacks --------------------------------
	// --------------------------------------------------------------------------------------------

	/**
	 * Interface ListenerCallbacks Wenn ein Objekt noch nicht in der Liste
	 * enthalten ist, so wird ein neuer Tab hinzugefügt Ansonsten wird ein
	 * vorhandener Tab selektiert und gebracht
	 */
	@Override
	public void openTab(DataRow row) {
		TabPanel tabPage = createTab(row);
		TabUtils.addOrSelectTab(context, row, tabs, tabbedPane, tabPage, tabIndexOffset);
	}

	@Override
	public void setTabTitle(Component tabPage, String title) {
		TabUtils.setTabTitle(tabPage, title, tabbedPane);
	}

	/**
	 * Interface ListenerCallbacks Setze den Filter des Journals neu
	 */
	@Override
	public void refreshTab(DataRow row) {
		// Reloads the journal list, not the editor tabs.
		journal.setFilter(row);
	}

	/**
	 * Entfernt die Seite zum Tab-Index aus der Liste
	 */
	@Override
	public void removeTab(int index) {
		// Only the list entry is dropped. The tab itself is not removed from the pane here.
		TabPanel page = (TabPanel) tabs.get(index - tabIndexOffset);
		tabs.remove(page);
	}

	/**
	 * ListenerCallbacks Interface Löscht den Reiter zu diesem Objekt
	 */
	@Override
	public void closeTab(DataRow identifier) {
		TabUtils.removeTab(identifier, tabs, tabbedPane, tabIndexOffset);
	}

	@Override
	public boolean hasTab(DataRow row) {
		return TabUtils.containsPage(tabs, row);
	}

	@Override
	public String getTabTitle(DataRow row) {
		// Tab titles use the journal's row formatting.
		return journal.getRowLabel(row);
	}

	// ---------------------------------------------------------------
	public void refreshTabs() {
		((UserListPanel) journal).prepare();
	}
}
