/*
 * Shows a tab panel listing a fixed set of object types, each with the numbering prefix and
 * current number read from the application settings, plus a button to edit one type's numbering.
 * The constructor builds the components, sets the translated headers and the object type list, and
 * then adds tooltips and listeners. The table stays empty until prepare or the refresh button
 * calls reloadTable. Table rows are filled in objectTypes order, and editSelected relies on this
 * to find the setting key it passes to NumberingDialog together with a ModelRefreshAdapter around
 * this panel.
 */
package obviza.dictionary.gui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.AppMode;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.StringHolder;

public class NumberingPanel extends JPanel implements TreeItemContent,
		Lifecycle, TabHost {
	private AppState session;
	/**
	 * Icon path returned by getIconPath for this panel's tree entry.
	 */
	private static String iconPath = "16_16/status2_16.png";
	/**
	 * Static field that initEntries sets on every construction, so all instances share the most
	 * recently translated title that getTitle and toString return.
	 */
	public static String numberingTitle;
	/**
	 * Holders pairing a setting-key suffix with a display label, kept in display order; a holder's
	 * position in the list equals its table row index.
	 */
	private List objectTypes = new ArrayList();
	/**
	 * Set to true only at the end of the constructor; display() reports it.
	 */
	private boolean initialized = false;
	private ButtonGroup buttonGroup;
	private JButton editButton;
	private JButton refreshButton;
	private JLabel countLabel;
	private JTable table;
	private JPanel contentPanel;
	private JScrollPane scrollPane;
	
	private void initEntries() {
		// The headers are set on the three columns that initComponents already created, replacing
		// their fixed names with translated ones.
		numberingTitle = session.translate("Nummerierung");
		table.getColumnModel().getColumn(0)
				.setHeaderValue(Messages.text("objekt"));
		table.getColumnModel().getColumn(1)
				.setHeaderValue(Messages.text("praefix"));
		table.getColumnModel().getColumn(2)
				.setHeaderValue(Messages.text("nummer"));
		// Each key becomes a setting-name suffix in reloadTable; for example, the key kunde reads
		// num.praefix.kunde and num.nummer.kunde.
		objectTypes.add(new StringHolder("kunde", Messages
				.text("kunden")));

		objectTypes.add(new StringHolder("dokument",
				Messages.text("dokumente")));
		objectTypes.add(new StringHolder("rechnung",
				Messages.text("rechnungen")));
		objectTypes.add(new StringHolder("dict_leistungen", Messages
				.text("leistungen")));
		objectTypes.add(new StringHolder("artikel", Messages
				.text("artikel_pl")));
		objectTypes.add(new StringHolder("geldkonto", Messages
				.text("geldkonten")));
		objectTypes.add(new StringHolder("bibl_item", Messages
				.text("bibliothek") + "-" + Messages.text("artikel_pl")));
		objectTypes.add(new StringHolder("bibl_person", Messages
				.text("bibliothek") + "-" + Messages.text("personen")));
		// The six time, leave and expense types are added only in business or cloud mode, giving
		// 16 rows there and 10 otherwise.
		if (AppMode.isBusinessEdition()|| AppMode.isCloud()) {
			objectTypes.add(new StringHolder("zeit_buchung", Messages
					.text("stunden-buchung")));
			 objectTypes.add(new StringHolder("zeit_konto", Messages
			 .text("zeitkonto")));
			objectTypes.add(new StringHolder("urlaub_antrag", Messages
					.text("abwesenheitsantrag")));
			objectTypes.add(new StringHolder("urlaub_kontingent",
					Messages.text("kontingent")));
			objectTypes.add(new StringHolder("spesen_abr", Messages
					.text("spesen-abrechnung")));
			objectTypes.add(new StringHolder("spesen_kstelle", Messages
					.text("spesen-konstenstelle")));
		}
		// These two types are added after the edition-specific block, so their row positions
		// depend on the edition.
		objectTypes.add(new StringHolder("aufgabe", Messages
				.text("aufgabe")));
		objectTypes.add(new StringHolder("benutzer", Messages
				.text("benutzer_pl")));
	}

	public NumberingPanel(AppState d) {
		// Components must exist before initEntries sets the header values and before listeners are
		// attached; the session must be assigned before initEntries translates.
		initComponents();

		session = d;
		initEntries();
		initTooltips();
		initListeners();

		initialized = true;
	}

	private void initTooltips() {
		ComponentStyler.applyStyle(editButton);
		ComponentStyler.applyStyle(refreshButton);
		editButton.setToolTipText(session.translate("aendern"));
		refreshButton.setToolTipText(session.translate("aktualisieren"));
	}

	/**
	 * Listener initialisieren
	 */
	private void initListeners() {
		table.getSelectionModel().addListSelectionListener(
				new SelectionListener2(this));

		TableMenus.addDoubleClickListener(table, editButton);

	}

	/** Creates new form NumberingPanel */
	private void initComponents() {
		buttonGroup = new ButtonGroup();
		contentPanel = new JPanel();
		editButton = new JButton();
		scrollPane = new JScrollPane();
		table = new JTable();
		countLabel = new JLabel();
		refreshButton = new JButton();

		editButton.setIcon(new ImageIcon(getClass().getResource(
				"/Edit 24-24.png")));
		editButton.setToolTipText("");
		editButton.addActionListener(new EditButtonListener(this));

		// Three columns, all read-only; rows are added only by reloadTable.
		table.setModel(new NumberingTableModel(this,
				new Object[][] {}, new String[] { "Objekt", "Präfix",
						"Nummer" }));
		// With auto-resize off, the preferred widths set below (200, 150, 150) are kept, and the
		// scroll pane can scroll horizontally.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		table.getTableHeader().setReorderingAllowed(false);
		scrollPane.setViewportView(table);
		// The model defines three columns, so this guard passes here.
		if (table.getColumnModel().getColumnCount() > 0) {
			table.getColumnModel().getColumn(0).setPreferredWidth(200);
			table.getColumnModel().getColumn(1).setPreferredWidth(150);
			table.getColumnModel().getColumn(2).setPreferredWidth(150);
		}

		// Row count shown in brackets; reloadTable replaces it after each successful load.
		countLabel.setText("[0]");

		refreshButton.setIcon(new ImageIcon(getClass().getResource(
				"/refresh_24.png")));
		refreshButton.addActionListener(new RefreshButtonListener2(this));

		GroupLayout contentRowLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentRowLayout);
		contentRowLayout
				.setHorizontalGroup(contentRowLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								contentRowLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												contentRowLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																scrollPane,
																GroupLayout.DEFAULT_SIZE,
																719,
																Short.MAX_VALUE)
														.addGroup(
																contentRowLayout
																		.createSequentialGroup()
																		.addComponent(
																				refreshButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				editButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				countLabel)))
										.addContainerGap()));

		contentRowLayout
				.setVerticalGroup(contentRowLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								contentRowLayout
										.createSequentialGroup()
										.addGap(14, 14, 14)
										.addGroup(
												contentRowLayout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addGroup(
																contentRowLayout
																		.createParallelGroup(
																				GroupLayout.Alignment.LEADING)
																		.addComponent(
																				editButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				refreshButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE))
														.addComponent(
																countLabel))
										.addGap(13, 13, 13)
										.addComponent(scrollPane,
												GroupLayout.DEFAULT_SIZE, 286,
												Short.MAX_VALUE)
										.addContainerGap()));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(contentPanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(contentPanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
	}

	/**
	 * Private handler, reached from RefreshButtonListener2 through forwardRefresh.
	 */
	private void onRefresh(ActionEvent evt) {
		reloadTable();
	}

	final void onEdit(ActionEvent evt) {
		editSelected();
	}

	/** Statusänderungen nach Beginn der Bearbeitung */
	@Override
	public void showBusy() {
		// Sets the wait cursor both application-wide through the session and on the table itself;
		// hideBusy undoes both.
		session.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	/** Nach Beendigung der Bearbeitung */
	@Override
	public void hideBusy() {
		session.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public boolean display() {
		return initialized;
	}

	@Override
	public void handleAction(int idx) {
	}

	/**
	 * Objektlistendialog neu laden
	 */
	@Override
	public void prepare() {
		// Rebuilds the table each time the panel is prepared, so values changed in the settings
		// since the last load are shown.
		reloadTable();
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public String getIconPath() {
		return iconPath;
	}

	public String getTitle() {
		// Null until some NumberingPanel has been constructed, because initEntries is the only
		// place the static field is assigned.
		return numberingTitle;
	}

	@Override
	public String toString() {
		return getTitle();
	}

	@Override
	public void activate() {
	}

	/**
	 * Liste neu laden
	 */
	final void reloadTable() {
		// Rows are removed from the last index down to 0, so every index still to be removed stays
		// valid.
		int i = 0;
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		for (i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}
		try {
			StringHolder object;
			i = 0;
			for (Iterator iter = objectTypes.iterator(); iter.hasNext(); i++) {
				object = (StringHolder) iter.next();
				String[] row = new String[3];
				row[0] = object.getLabel();

				String prae = "num.praefix." + object.getKey();
				String num = "num.nummer." + object.getKey();
				String praefix = session.getSetting(prae);
				// A null number shows as "0"; the prefix is placed in the row exactly as returned,
				// with no such default.
				Integer nummer = session.getSettingInt(num);
				String strNummer = "0";
				if (nummer != null)
					strNummer = nummer.toString();
				row[1] = praefix;
				row[2] = strNummer;
				model.addRow(row);
			}
			// The count is updated only if every setting read succeeds; after an AppException, the
			// rows added so far stay and the label keeps its old value.
			countLabel.setText("[" + objectTypes.size() + "]");
		}

		catch (AppException ae) {
			session.showException(ae);
		}
	}

	private void editSelected() {
		int[] rows = table.getSelectedRows();
		// Exactly one row must be selected; zero or several selected rows show an error.
		if (rows.length != 1) {
			session.showError(Messages.text("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		// The selected row index is used directly as an index into objectTypes; this works because
		// no sorter is set and reloadTable fills the rows in list order.
		StringHolder holder = (StringHolder) objectTypes.get(rows[0]);
		// NumberingDialog receives the type's key together with a ModelRefreshAdapter that wraps
		// this panel.
		new NumberingDialog(session, holder.getKey(), new ModelRefreshAdapter(this))
				.setVisible(true);
	}

	// gives the refresh button's listener access to the private handler
	static void forwardRefresh(NumberingPanel panel, ActionEvent evt) {
		panel.onRefresh(evt);
	}

}
