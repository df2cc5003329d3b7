/*
 * Rights tab of the user editor: a two-column table of object names and checkboxes mapped to the
 * permission fields of a UserRecord. loadRights turns the record's string fields into one boolean
 * row each, and saveRights reads the rows back by fixed index, so row order is the contract
 * between the two. Users whose AppState role is above 0 see and save only the administrator row.
 * Cell edits reach the TabPanel listener through RightsCellEditListener, which reads the
 * package-private listener and ready fields.
 */
package obviza.user.form;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import obviza.core.DataRow;
import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.dictionary.UserRecord;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.TableStyler;

public class RightsPanel extends JPanel {

	public static String title;

	private AppState session;
	/**
	 * Package-private so RightsCellEditListener can call handleEvent on it.
	 */
	TabPanel listener;
	private DataRow user;
	/**
	 * Stays false while the constructor fills the table, so loading rows is not reported to the
	 * listener as an edit.
	 */
	boolean ready = false;
	
	public RightsPanel(AppState session, TabPanel listener, DataRow user) {
		
		initComponents();
		this.session = session;
		this.listener = listener;
		this.user = user;

		// Set the column headers
		initHeaders();
		
		// Add the change listeners
		addListeners();

		// Load the related records
		loadRights(this.user);
		
		ready = true;
	}

	private void initHeaders() {

		// Set here and read by UserEditorPanel right after it builds this panel.
		title = Messages.get("rollen");

		table.getColumnModel().getColumn(0).setHeaderValue(Messages.get("objekt"));
		table.getColumnModel().getColumn(1).setHeaderValue(Messages.get("lesen/aendern"));

		TableStyler.styleTable(session, table);
	}
	
	public void loadRights(DataRow record) {
		
		// Get the table model
		DefaultTableModel model = (DefaultTableModel) table.getModel();
        
		// Delete old table rows from previous usage first ...
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			// Removing from the last row down keeps the remaining indices valid; this clears the
			// four placeholder rows from initComponents and the rows of any earlier load.
			model.removeRow(i);
		}

		// A new record gets defaults: administrator off, most objects on, and the three
		// controlling rows, users and settings off.
		if (record.getIndex() == 0) {

			addRow(model, Messages.get("administrator"), false);
			// With a role above 0 the table ends after row 0, and saveRights returns at the same
			// check, so it never reads rows that were not added.
			if (AppState.getUserRole() > 0) {
				return;
			}

			// The next 18 rows take indices 1 to 18 in the order saveRights reads them, customers
			// at 1 through settings at 18, with each controlling row right after its base row at
			// 10, 12 and 14.
			addRow(model, Messages.get("kunden"), true);
			addRow(model, Messages.get("rechnungen"), true);
			addRow(model, Messages.get("dokumente"), true);
			addRow(model, Messages.get("artikel_pl"), true);
			addRow(model, Messages.get("lager"), true);
			addRow(model, Messages.get("ausgaben"), true);
			addRow(model, Messages.get("auswertungen"), true);
			addRow(model, Messages.get("bibliothek"), true);
			addRow(model, Messages.get("zeiterfassung"), true);
			addRow(model, Messages.get("zeiterfassung") + " " + Messages.get("controlling"), false);
			addRow(model, Messages.get("abwesenheit"), true);
			addRow(model, Messages.get("abwesenheit") + " " + Messages.get("controlling"), false);
			addRow(model, Messages.get("spesen"), true);
			addRow(model, Messages.get("spesen") + " " + Messages.get("controlling"), false);
			addRow(model, Messages.get("aufgaben"), true);
			addRow(model, Messages.get("benutzer_pl"), false);
			addRow(model, Messages.get("support"), true);
			addRow(model, Messages.get("einstellungen"), false);
			
		} else {
			
			// Cast the entity object
			UserRecord user = (UserRecord) record;

			// An administrator gets every row checked, whatever the stored strings hold.
			addRow(model, Messages.get("administrator"), user.isAdmin());
			if (AppState.getUserRole() > 0) {
				return;
			}

			// Otherwise a row is checked when its field equals "all".
			addRow(model, Messages.get("kunden"), user.isAdmin() || user.getCustomers().equals("all"));
			addRow(model, Messages.get("rechnungen"), user.isAdmin() || user.getInvoices().equals("all"));
			addRow(model, Messages.get("dokumente"), user.isAdmin() || user.getDocuments().equals("all"));
			addRow(model, "Artikel", user.isAdmin() || user.getArticles().equals("all"));
			addRow(model, "Lager", user.isAdmin() || user.getStock().equals("all"));
			addRow(model, "Ausgaben", user.isAdmin() || user.getExpenses().equals("all"));
			addRow(model, Messages.get("auswertungen"), user.isAdmin() || user.getReports().equals("all"));
			addRow(model, "Bibliothek", user.isAdmin() || user.getLibrary().equals("all"));
			// For time tracking, absence and expense claims, "ctrl" checks both the base row and
			// the controlling row, while "all" checks only the base row: "ctrl" gives rows 9 and
			// 10 true, "all" gives 9 true and 10 false.
			addRow(model, "Zeiterfassung", user.isAdmin() || user.getTimeTracking().equals("all") || user.getTimeTracking().equals("ctrl"));
			addRow(model, "Zeiterfassung Controlling", user.isAdmin() || user.getTimeTracking().equals("ctrl"));
			addRow(model, "Abwesenheit", user.isAdmin() || user.getAbsence().equals("all") || user.getAbsence().equals("ctrl"));
			addRow(model, "Abwesenheit Controlling", user.isAdmin() || user.getAbsence().equals("ctrl"));
			addRow(model, "Spesen", user.isAdmin() || user.getExpenseClaims().equals("all") || user.getExpenseClaims().equals("ctrl"));
			addRow(model, "Spesen Controlling", user.isAdmin() || user.getExpenseClaims().equals("ctrl"));
			addRow(model, "Aufgaben", user.isAdmin() || user.getTasks().equals("all"));
			addRow(model, Messages.get("benutzer_pl"), user.isAdmin() || user.getUsers().equals("all"));
			addRow(model, Messages.get("support"), user.isAdmin() || user.getSupport().equals("all"));
			addRow(model, Messages.get("einstellungen"), user.isAdmin() || user.getSettings().equals("all"));
		}	
	}
	
	private void addRow(DefaultTableModel model, String label, boolean value) {
		
		// The flag is autoboxed to Boolean, the type the casts in saveRights and validateRights
		// read back.
		Object[] row =  {label, value};
		model.addRow(row);
	}
	
	// Public interface
	
	public void saveRights(DataRow record) {
		
		// Also replaces the record that validateRights later checks.
		this.user = record;

		// Cast the entity object
		UserRecord user = (UserRecord) record;
		
		if ((Boolean) table.getValueAt(0, 1)) {
			user.setAdmin(true);
		} else {
			user.setAdmin(false);
		}
 
		// Restricted roles change only the admin flag; every other permission field keeps its
		// value.
		if (AppState.getUserRole() > 0) {
			return;
		}
		
		// All permission fields and the five spare fields are blanked first, so an unchecked row
		// leaves an empty string.
		user.setCustomers("");
		user.setInvoices("");
		user.setDocuments("");
		user.setArticles("");
		user.setStock("");
		user.setExpenses("");
		user.setReports("");
		user.setLibrary("");
		user.setTimeTracking("");
		user.setAbsence("");
		user.setExpenseClaims("");
		user.setTasks("");
		user.setUsers("");
		user.setSupport("");
		user.setSettings("");
		
		user.setSpare1("");
		user.setSpare2("");
		user.setSpare3("");
		user.setSpare4("");
		user.setSpare5("");
		
		if ((Boolean) table.getValueAt(1, 1)) {
			user.setCustomers("all");
		} else {
			user.setCustomers("");
		}
		
		if ((Boolean) table.getValueAt(2, 1)) {
			user.setInvoices("all");
		} else {
			user.setInvoices("");
		}

		if ((Boolean) table.getValueAt(3, 1)) {
			user.setDocuments("all");
		} else {
			user.setDocuments("");
		}

		if ((Boolean) table.getValueAt(4, 1)) {
			user.setArticles("all");
		} else {
			user.setArticles("");
		}

		if ((Boolean) table.getValueAt(5, 1)) {
			user.setStock("all");
		} else {
			user.setStock("");
		}

		if ((Boolean) table.getValueAt(6, 1)) {
			user.setExpenses("all");
		} else {
			user.setExpenses("");
		}

		if ((Boolean) table.getValueAt(7, 1)) {
			user.setReports("all");
		} else {
			user.setReports("");
		}

		if ((Boolean) table.getValueAt(8, 1)) {
			user.setLibrary("all");
		} else {
			user.setLibrary("");
		}

		if ((Boolean) table.getValueAt(9, 1)) {
			user.setTimeTracking("all");
		} else {
			user.setTimeTracking("");
		}

		// Runs after row 9, so a checked controlling row overrides the base value: base on and
		// controlling on gives "ctrl", base off and controlling on also gives "ctrl", and
		// controlling off keeps "all" or "". Rows 12 and 14 work the same way.
		if ((Boolean) table.getValueAt(10, 1)) {
			user.setTimeTracking("ctrl");
		}

		if ((Boolean) table.getValueAt(11, 1)) {
			user.setAbsence("all");
		} else {
			user.setAbsence("");
		}

		if ((Boolean) table.getValueAt(12, 1)) {
			user.setAbsence("ctrl");
		}

		if ((Boolean) table.getValueAt(13, 1)) {
			user.setExpenseClaims("all");
		} else {
			user.setExpenseClaims("");
		}

		if ((Boolean) table.getValueAt(14, 1)) {
			user.setExpenseClaims("ctrl");
		}

		if ((Boolean) table.getValueAt(15, 1)) {
			user.setTasks("all");
		} else {
			user.setTasks("");
		}

		if ((Boolean) table.getValueAt(16, 1)) {
			user.setUsers("all");
		} else {
			user.setUsers("");
		}
		
		if ((Boolean) table.getValueAt(17, 1)) {
			user.setSupport("all");
		} else {
			user.setSupport("");
		}
		
		if ((Boolean) table.getValueAt(18, 1)) {
			user.setSettings("all");
		} else {
			user.setSettings("");
		}
	}

	public boolean validateRights() {

		// Check selections
		FormValidator validator = new FormValidator(session);

        // The user "admin" must keep the role admin
        if (((UserRecord) user).getLoginName().equals("admin") && ! ((Boolean) table.getValueAt(0, 1))) {
			// Reads the login of the record given at construction or last passed to saveRights
			// against row 0; only the account named "admin" is held to this.
			validator.addMessage("Die Rolle \"Administrator\" kann diesem Benutzer nicht entzogen werden.");
		}
		
		// Display errors?
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		
		return true;
	}

	/**
	 * JTable fires a "tableCellEditor" property change when an edit starts and when it ends, which
	 * RightsCellEditListener turns into event code 0.
	 */
	private void addListeners() {

		// Notify the listener when a cell is edited
		table.addPropertyChangeListener(new RightsCellEditListener(this));
	}

	/**
	 * Set all components to same editable state.
	 * 
	 * @param editable
	 */
	public void setEditable(boolean editable) {

		// A disabled table blocks both cell editing and checkbox clicks.
		table.setEnabled(editable);
	}

	private void initComponents() {

        scrollPane = new JScrollPane();
        table = new JTable();

        // Four empty placeholder rows and fixed German headers; loadRights removes the rows and
        // initHeaders replaces the headers with translations.
        table.setModel(new RightsTableModel(this, new Object[][] {
                { null, null }, { null, null }, { null, null }, { null, null } },
                new String[] { "Objekt", "Lesen/Ändern" }));
        // Auto-resize is off so the preferred widths of 300 and 150 set below stay in effect
        // instead of being stretched to the viewport.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(24);
        table.setRowSelectionAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);

        scrollPane.setViewportView(table);

        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(300);
            table.getColumnModel().getColumn(1).setPreferredWidth(150);
        }

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
        		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 767, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );
        layout.setVerticalGroup(
        		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );
	}
	
    private JScrollPane scrollPane;
    private JTable table;
}
