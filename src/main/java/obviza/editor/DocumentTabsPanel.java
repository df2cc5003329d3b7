package obviza.editor;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.Translator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

//-------
// Dokument-Journal-Gesamt-Tab-Panel
//-------
	/** Provides the root tabbed container that hosts the document journal tab
	 * as well as individual {@link DocumentTabsPanel2} instances. */
public class DocumentTabsPanel extends JPanel implements ListenerCallbacks {
	private AppState application;
	private CellEditorView journal;		// das Journal auf Tab 0
	private List pages = new ArrayList();			// Liste innerer Tabs
	private int indexOffset = 1;					// Journal ist Tab 0, weitere Tabs darueber

	// UI
	private JTabbedPane tabbedPane;

	public DocumentTabsPanel(AppState pApp) {
		super();
		// initComponents must run first because initUI and the constructor use the tabbedPane it
		// creates.
		initComponents();
		this.application = pApp;
		initUI();

		// The journal is always added first, at tab index 0, which indexOffset accounts for. It is
		// a DocumentListPanel, and the cast in refresh() depends on that.
		this.journal = new DocumentListPanel(pApp);
		this.journal.bind(this);
		tabbedPane.add(Translator.translate("journal"),this.journal.getComponent());
	}

	private TabPanel createTabPage(DataRow pZeile) {
		return new DocumentTabsPanel2(application,journal.getTitle(),this,pZeile);
	}

	/** Install the custom tab UI.
	 *
	 */
	private void initUI() {
        tabbedPane.setUI(new DocumentTabsUI(this));
	}

	// GEN-BEGIN:initComponents
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {
		tabbedPane = new JTabbedPane();

		setBackground(new Color(173, 173, 173));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
					.addGap(8, 8, 8)
					.addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
					.addGap(8, 8, 8)
					.addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
		);
	}
	// </editor-fold>
	// GEN-END:initComponents

//------------------------------------------------------------------------------------------------
// ListenerCallbacks
//------------------------------------------------------------------------------------------------
	@Override
	public void openTab(DataRow pZeile) {
		// A new page is built on every call, before TabUtils checks whether the row already has a
		// tab.
		TabPanel page = createTabPage(pZeile);
		TabUtils.addOrSelectTab(application,pZeile,pages,tabbedPane,page,indexOffset);
	}

	@Override
	public void setTabTitle(Component pPanel,String pTitle) {
		TabUtils.setTabTitle(pPanel,pTitle,tabbedPane);
	}

	@Override
	public void refreshTab(DataRow pZeile) {
		journal.setFilter(pZeile);
	}

	@Override
	public void removeTab(int pInx) {
		// pInx is a tab index, so the list position is shifted by indexOffset; for example, tab 3
		// maps to pages entry 2. Only the list entry is removed here.
		TabPanel page = (TabPanel)pages.get(pInx-indexOffset);
		pages.remove(page);
	}

	@Override
	public void closeTab(DataRow pZeile) {
		TabUtils.removeTab(pZeile,pages,tabbedPane,indexOffset);
	}

	@Override
	public boolean hasTab(DataRow pZeile) {
		return TabUtils.containsPage(pages,pZeile);
	}

	@Override
	public String getTabTitle(DataRow pZeile) {
		return journal.getRowLabel(pZeile);
	}

	/** Refresh the journal tab.
	 *
	 */
	public void refresh() {
		((DocumentListPanel)journal).prepare();
	}
}
