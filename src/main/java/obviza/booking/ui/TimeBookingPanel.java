/*
 * Shows the session profile's time bookings in a table and lets the user narrow them by time
 * account and period. The constructor builds and labels the Swing controls, fills the account and
 * period combos and wires listeners. The table model itself is created by initTable, either at
 * once or on the first prepare call. Each reload runs createFilter, which turns the combos and
 * date fields into SQL condition strings in pendingFilters. It then runs loadRows, which hands
 * those strings to the DataTableModel with the row limit and updates the count label and the info
 * button.
 */
package obviza.booking.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.DateUtils;
import obviza.core.SqlUtil;
import obviza.dict.ZeitKontoDao;
import obviza.dictionary.TimeAccount;
import obviza.dictionary.TimeBooking;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.booking.ui2.TimeAccountPanel2;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

/**
 * Time booking panel.
 *
 * Lists the time bookings of the current user. The list can be filtered by time account and
 * by period.
 */
public class TimeBookingPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView,Lifecycle,TabHost {

	/**
	 * Package-private so the listener and callback classes in this package can reach the session,
	 * the bound listener and the edit dialog.
	 */
	AppState session;
	/**
	 * Set by bind; when not null, NewBookingListener passes each new booking to it instead of
	 * opening the entry dialog.
	 */
	ListenerCallbacks listener;
	/**
	 * DialogCallback checks this: when it is set, a saved entry reloads the cached table data and
	 * is handed to this dialog instead of reloading the panel.
	 */
	EntryEditDialog editDialog;
	/**
	 * Double-click listener returned by TableMenus when initTable maps table double clicks to the
	 * edit button.
	 */
	private MouseListener mouseListener;

	/**
	 * Public and static because DialogCallback and NewBookingListener read it; DialogCallback also
	 * uses it to reload cached dictionaries.
	 */
	public static String tableName = "zeit_buchung";
	/**
	 * View id passed to the DataTableModel in initTable.
	 */
	public static int mode = 0;
	/**
	 * Key column handed to the table definition's getLabel in getRowLabel.
	 */
	private static String idField = "objnummer";
	private static String iconPath = "16_16/status2_16.png";
	private static String nameExpression = "CONCAT(name1,name2,name3)";

	/**
	 * Filled by loadTexts in every constructor; being static, all panels share the texts loaded
	 * last.
	 */
	public static String title;
	public static String bookingText;
	public static String newBookingText;

	/**
	 * Created only in initTable; loadRows, setFilter and getSelectedItem use it, so they need
	 * initTable to have run first.
	 */
	DataTableModel tableModel;

	/**
	 * Condition strings built by createFilter and handed to the model by loadRows; null until the
	 * first createFilter call.
	 */
	private List pendingFilters = null;

	/**
	 * Called on each add-button click, so every dialog or bound listener gets its own new
	 * TimeBooking.
	 */
	final DataRow newBooking() {
		return new TimeBooking();
	}

    /**
     * Loads the translated title and booking texts into the static fields, overwriting whatever an
     * earlier panel stored there.
     */
    private void loadTexts() {
  	  title=Messages.get("stunden_buchen");
  	  bookingText=Messages.get("buchung");
  	  newBookingText=Messages.get("neue_buchung");
    }


    /**
     * Creates the panel.
     * @param session 
     */
    public TimeBookingPanel(AppState session) {
  	  // initComponents must come first because populate styles and relabels the controls it
  	  // creates; session is set before populate because populate calls session.translate and
  	  // reports load errors through it.
  	  initComponents();
  	  this.session=session;
  	  loadTexts();
  	  populate();
  	  registerListeners(); 
   	  
  	// Unless the static ready flag is set, the table is not built here and prepare builds it on
  	// first use; loaded records which of the two has happened.
  	if (ready)
  	{
  	   initTable();
  	   loaded=true;
  	}
    }    
    
    @Override
    public String getRowLabel(DataRow row) {
    	// Row index 0 is labelled with the translated new-booking text; every other row gets its
    	// label from the table definition, keyed on idField.
    	if (row.getIndex()==0) return newBookingText;
		else return TableFactory.getTable(session, tableName).getLabel(row, idField);
	}

	
    private void populate() {
    	 // Styles the toolbar buttons and replaces the hard-coded texts from initComponents with
    	 // translated ones.
    	 ComponentStyler.applyButtonStyle(addButton);
			   ComponentStyler.applyButtonStyle(editButton);
		       ComponentStyler.applyButtonStyle(deleteButton);
			   ComponentStyler.applyButtonStyle(refreshButton);
			   ComponentStyler.applyButtonStyle(settingsButton);
			   accountLabel.setText(Messages.get("zeitkonto")+":");
			   periodLabel.setText(Messages.get("zeitraum")+":");
			   fromLabel.setText(Messages.get("ab")+":");
			   toLabel.setText(Messages.get("bis")+":");
			   // These texts come from session.translate, while the labels above use Messages.get.
			   addButton.setText(session.translate("hinzufuegen"));
			   editButton.setToolTipText(session.translate("aendern"));
			   deleteButton.setToolTipText(session.translate("loeschen"));
			   refreshButton.setToolTipText(session.translate("aktualisieren"));
			   settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));

    		// Clears the placeholder items; entry 0 becomes the all-accounts entry, which
    		// createFilter skips because it only filters when the selected index is above 0.
    		accountCombo.removeAllItems();
  		accountCombo.addItem(Messages.get("alle_zeitkonten"));
  		   ComponentStyler.setDefaultCursor(accountCombo);
  		   ComponentStyler.applyButtonStyleVariant(folderButton,1);

    		// Clears the placeholder text set in initComponents so the folder button shows only
    		// its icon.
    		folderButton.setText("");

			try {
				List list=ZeitKontoDao.getAll();
				
				// Only active accounts are listed, in the order ZeitKontoDao.getAll returns them;
				// if loading fails, the error is shown and the combo keeps just the all-accounts
				// entry.
				for(TimeAccount ac:(List<TimeAccount>) list) {	
					if (!ac.isActive()) continue;
				    accountCombo.addItem(ac.getDescription());
				}
			}catch (AppException ex) {
				session.showException(ex);
			}
			ComponentStyler.setDefaultCursor(fromField);
	   	 ComponentStyler.setDefaultCursor(toField);
	   	// Both date fields accept at most 10 characters.
	   	TextFieldHelper.setMaxLength(fromField,  10);
	   	TextFieldHelper.setMaxLength(toField,  10);
	   	
	   	// The default exact range runs from 1 January of last year to 31 December of this year: if
	   	// the current year is Y, from gets day 1, month 1 and year Y-1, and to gets day 31, month
	   	// 12 and year Y.
	   	Date from=DateUtils.parseDateParts("1", "1", ""+(DateUtils.getYear(new Date())-1));
			fromField.setText(DateUtils.formatDateDefault(from));
      
			Date to=DateUtils.parseDateParts("31", "12", ""+DateUtils.getYear(new Date()));
			toField.setText(DateUtils.formatDateDefault(to));
			 ComponentStyler.applyButtonStyleVariant(zoomButton,1);


			zoomButton.setText("");
		     
			
			// The seven entries get indexes 0 to 6, and computeFromDate, computeToDate and
			// handleAction switch on these positions, so reordering them changes which range each
			// entry selects.
			periodCombo.removeAllItems();
			periodCombo.addItem(Messages.get("aktuelle_woche"));
			periodCombo.addItem(Messages.get("letzte_woche"));
			periodCombo.addItem(Messages.get("aktueller_monat"));
			periodCombo.addItem(Messages.get("letzter_monat"));
			periodCombo.addItem(Messages.get("aktuelles_jahr"));
			periodCombo.addItem(Messages.get("letztes_jahr"));
			periodCombo.addItem(Messages.get("genaue_angabe"));
			// The date fields start hidden; handleAction(1) shows them only while the exact-period
			// entry is selected.
			setFilterVisible(false);
      
	}  
		  

    
    private void registerListeners() {
          table.getSelectionModel().addListSelectionListener(
                  new SelectionListener(this));

        // The account combo is bound with 0 and the period combo with both 0 and 1, the two event
        // types handleAction tells apart: 0 reloads and 1 toggles the date fields.
        FilterBinder.bind(this,accountCombo,0);
        FilterBinder.bind(this,periodCombo,0);
        FilterBinder.bind(this,periodCombo,1);
      
    }
    
	/**
	 * 0 reloads the rows, 1 shows the date fields when an exact period is chosen.
	 */
	@Override
	public void handleAction(int eventType) 
	{
		// Goes through reloadData, which rebuilds pendingFilters from the current controls before
		// loading.
		if (eventType==0) reloadData((DataRow) null);
		else if (eventType==1)
		{
		  // Index 6 is the exact-period entry, the last one populate adds.
		  if (periodCombo.getSelectedIndex()==6) setFilterVisible(true);
		  else setFilterVisible(false);
		}
	}

	/**
     * Called from the constructor to create and lay out the components.
     */
    private void initComponents() {

    	// Many texts and combo items set below are placeholders that populate and initTable
    	// replace later.
    	buttonGroup = new javax.swing.ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();
        accountLabel = new javax.swing.JLabel();
        accountCombo = new javax.swing.JComboBox<String>();
        periodLabel = new javax.swing.JLabel();
        periodCombo = new javax.swing.JComboBox<String>();
        fromLabel = new javax.swing.JLabel();
        fromField = new javax.swing.JTextField();
        toLabel = new javax.swing.JLabel();
        toField = new javax.swing.JTextField();
        folderButton = new javax.swing.JButton();
        zoomButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Empty four-column placeholder model; initTable replaces it with the DataTableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // With auto-resize off, columns keep the widths set by updateColumnWidths, and the scroll
        // pane scrolls sideways when they are wider than the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        // Row count in brackets; loadRows and initTable keep it current.
        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Refresh, folder and zoom listeners are attached here, while the add, delete, edit and
        // info listeners are attached only in initTable, so those buttons have no action until the
        // table is built.
        refreshButton.addActionListener(new RefreshListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE)
                    .addGroup(toolbarPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(countLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                .addContainerGap())
        );

        accountLabel.setText("Zeitkonto:");

        accountCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        periodLabel.setText("Zeitraum:");

        periodCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        fromLabel.setText("Ab:");

        fromField.setText("jTextField1");

        toLabel.setText("bis:");

        toField.setText("jTextField2");

        folderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        folderButton.setText("1");
        folderButton.addActionListener(new DialogListener(this));

        zoomButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/zoom16.png"))); // NOI18N
        // Reloads using the exact dates typed into the from and to fields.
        zoomButton.addActionListener(new FilterListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(periodLabel)
                    .addComponent(accountLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(accountCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(periodCombo, 0, 210, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(fromLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fromField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(zoomButton))
                    .addComponent(folderButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(accountLabel)
                    .addComponent(accountCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(folderButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(periodLabel)
                    .addComponent(periodCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromLabel)
                    .addComponent(fromField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(toLabel)
                    .addComponent(toField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(zoomButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

	@Override
	public void bind(ListenerCallbacks listener) {
		// Stored for NewBookingListener; binding null returns the add button to the entry-dialog
		// path.
		this.listener=listener;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
    public void setFilter(DataRow filter) {
	  	// Reloads with the current pendingFilters and rowLimit without calling createFilter, so it
	  	// reuses the conditions from the last reload.
	  	loadRows(filter,rowLimit);
  }

	/**
	 * Read only by the constructor, to decide whether to build the table at once.
	 */
	private static boolean ready = false;
	/**
	 * Maximum rows handed to the model on each load; when the model reports it reached, loadRows
	 * shows the info button.
	 */
	static int rowLimit=50;

	void onReloadClicked(ActionEvent e) {
		reloadData(null);
	}

	void openAccountChooser(ActionEvent e) {
		// Single selection, so the chooser yields one row, which BookingCallback handles as a
		// DataRow.
		TimeAccountPanel2 form=new TimeAccountPanel2(session);
		form.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		EntryEditDialog dlg=new EntryEditDialog(session,form,new BookingCallback(this));
		// Registers the dialog as the form's selection handler; the dialog was created with the
		// BookingCallback that receives the chosen account.
		form.setSelectionHandler(dlg);
		dlg.setWidth(650);
		dlg.display();
		
		this.repaint();
		
	}	
	
	void onFilterClicked(ActionEvent e) {
		this.handleAction(0);
	}


	
	/**
	 * Shows or hides the from and to fields, their labels and the zoom button together.
	 */
	private void setFilterVisible(boolean vis) {
		 fromLabel.setVisible(vis);
		 fromField.setVisible(vis);
		 toLabel.setVisible(vis);
		 toField.setVisible(vis);
		 zoomButton.setVisible(vis);
		
	}

	/**
	 * Start of the chosen period by periodCombo index: 0 is this week, 1 the week before, 2 the
	 * first of this month, 3 the first of last month, 4 1 January this year and 5 1 January last
	 * year. Index 6 is parsed from fromField. Any other index, such as -1 with nothing selected,
	 * gives null, which createFilter reports as an invalid date.
	 */
	private Date computeFromDate() {
		Date date;
		if (periodCombo.getSelectedIndex()==0) {
			 date=DateUtils.today();
			// Steps back one day at a time until weekdayIndex is 1; with indexes 1 to 7 across the
			// week, a day at index 4 moves back three days.
			while (DateUtils.weekdayIndex(date)>1) {
				date=DateUtils.shiftDate(date,Calendar.DATE,-1);
			}
			return date;
		}
		else if (periodCombo.getSelectedIndex()==1) {
			date=DateUtils.today();
			while (DateUtils.weekdayIndex(date)>1) {
				date=DateUtils.shiftDate(date,Calendar.DATE,-1);
			}
			// The same week start moved back seven days gives the start of the previous week.
			return DateUtils.shiftDate(date,Calendar.DATE,-7);
		}
		else if (periodCombo.getSelectedIndex()==2) {
			return DateUtils.startOfMonth(DateUtils.today());
		}
		else if (periodCombo.getSelectedIndex()==3) {
			// The first of this month shifted back one month.
			return DateUtils.shiftDate(DateUtils.startOfMonth(DateUtils.today()),Calendar.MONTH,-1);
		}
		else if (periodCombo.getSelectedIndex()==4) {
			return DateUtils.parseDateParts("1", "1", DateUtils.getYearText(DateUtils.today()));
		}
		
		else if (periodCombo.getSelectedIndex()==5) {
			// If the current year is Y, this gives day 1, month 1 of year Y-1.
			int y=DateUtils.getYear(DateUtils.today())-1;
			return DateUtils.parseDateParts("1", "1", ""+y);
		}
		
		
		else if (periodCombo.getSelectedIndex()==6) {
			// The typed text is parsed with the session; a null result makes createFilter add a
			// false condition and clear this field.
			return DateUtils.parseDateWith(session, fromField.getText());
		}
		return null;
			}



	
	/**
	 * End of the period, matching computeFromDate case by case: 0 is the end of this week, 1 the
	 * end of the week before, 2 the last day of this month and 3 this month's last day moved back
	 * one month. Index 4 is 31 December this year, 5 the same last year and 6 is parsed from
	 * toField; other indexes give null.
	 */
	private Date computeToDate() {
		Date date;
		if (periodCombo.getSelectedIndex()==0) {
			date=DateUtils.today();
			// Steps forward one day at a time until weekdayIndex reaches 7; a day at index 4 moves
			// forward three days.
			while (DateUtils.weekdayIndex(date)<7) {
				date=DateUtils.shiftDate(date,Calendar.DATE,1);
			}
			return date;
		}
		else if (periodCombo.getSelectedIndex()==1) {
			date=DateUtils.today();
			while (DateUtils.weekdayIndex(date)<7) {
				date=DateUtils.shiftDate(date,Calendar.DATE,1);
			}
			// Moving this week's end back seven days gives the previous week's end.
			return DateUtils.shiftDate(date,Calendar.DATE,-7);
		}
		else if (periodCombo.getSelectedIndex()==2) {
			return DateUtils.endOfMonth(DateUtils.today());
		}
		else if (periodCombo.getSelectedIndex()==3) {
			// This month's last day shifted back one month.
			return DateUtils.shiftDate(DateUtils.endOfMonth(DateUtils.today()),Calendar.MONTH,-1);
		}
		else if (periodCombo.getSelectedIndex()==4) {
			return DateUtils.parseDateParts("31", "12", DateUtils.getYearText(DateUtils.today()));
		}
		
		else if (periodCombo.getSelectedIndex()==5) {
			int y=DateUtils.getYear(DateUtils.today())-1;
			
			return DateUtils.parseDateParts("31", "12", ""+y);
						}
		
		else if (periodCombo.getSelectedIndex()==6) {
			return DateUtils.parseDateWith(session, toField.getText());
		}
		return null;
			}

/**
 * Always rebuilds the filter first, so a reload reflects the combos and date fields as they are
 * now.
 */
void reloadData(DataRow newRow) {
	createFilter();
	loadRows(newRow,rowLimit);
	
}



/**
 * Applies pendingFilters with maxRows to the model and notifies the table. An AppException from
 * the model is shown to the user, but the count label and info button are still updated from
 * whatever rows the table holds. Needs tableModel, so it works only after initTable.
 */
public void loadRows(DataRow r,int maxRows) {
try {
	
	 tableModel.setFilter(pendingFilters,maxRows);
	 tableModel.fireTableDataChanged();
  
	}catch (AppException ex) {
					session.showException(ex);
				}
			
			// For example, 50 rows show as [50], formatted by TextFormat, and with rowLimit 50 the
			// info button appears when the model reports that the limit was reached.
			countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount())+ "]");
				if (tableModel.isRowLimitReached()) {
					infoButton.setVisible(true);
				}
			else
			infoButton.setVisible(false);
}

	/**
	 * Builds a fresh list of SQL condition strings on each call. From is checked before to, so
	 * when both are invalid only the from field is cleared and one date error is shown. A bad date
	 * adds the condition false, which matches no rows, instead of dropping the range. Example: a
	 * valid range, a chosen account whose row index is 7 and profile id 3 give four entries: the
	 * two dat bounds, zeit_konto_id=7 and benutzer_id=3.
	 */
	private void createFilter() {
		pendingFilters = new ArrayList();
		Date from = computeFromDate();
		Date to = computeToDate();
		if (from==null) {
			session.showError(Messages.get("datum_ist_nicht_korrekt."));
			pendingFilters.add("false");
			fromField.setText("");
		} else if (to==null) {
			session.showError(Messages.get("datum_ist_nicht_korrekt."));
			pendingFilters.add("false");
			toField.setText("");
		} else {
			pendingFilters.add("dat>=" + SqlUtil.buildDateToSql(from));
			pendingFilters.add("dat<=" + SqlUtil.buildDateToSql(to));
		}
		try {
			// Index 0 is the all-accounts entry, so only a real account adds a condition; the
			// account is looked up again by its description text.
			if (accountCombo.getSelectedIndex() > 0) {
				TimeAccount account = ZeitKontoDao
						.findByName(CommonUtil.getComboBoxText(accountCombo));
				pendingFilters.add("zeit_konto_id=" + account.getIndex());
			}
		} catch (AppException ex) {
			session.showException(ex);
		}
		// Added in every case, so the rows are always limited to the session profile's bookings.
		pendingFilters.add("benutzer_id=" + session.getProfile().getId());
	}
	
	
	/**
	 * Builds the model and wires the remaining toolbar actions. prepare guards it with loaded so
	 * that it runs once, since a second run would attach every listener a second time.
	 */
	private void initTable() {
		
		   String tableName1=tableName;
		   int viewId=mode;
   		     JButton addButton1 = addButton;
            String addButton1Text = session.translate("hinzufuegen");
            JButton deleteButton1 = deleteButton;
            String deleteButton1Text = session.translate("loeschen");
            JButton editButton1 = editButton;
            String editButton1Text = session.translate("aendern");
            JButton settingsButton1 = settingsButton;
            String settingsButton1Text=session.translate("einstellungen");
            JLabel countLabel1 = countLabel;

            // Initialize the model
            tableModel = new DataTableModel(session,tableName1,viewId,table);
            // Rows are loaded before the model is attached; the count that loadRows writes here
            // still comes from the empty placeholder model, so the label is set again after
            // setModel.
            this.reloadData(null);

            // Update the table with the table model
            table.setModel(tableModel);
            // Widths are applied after setModel, once the table shows the model's columns.
            tableModel.updateColumnWidths();
           

            // Display the number of fetched records
            countLabel1.setText("[" + TextFormat.formatLong(session, table.getRowCount())+ "]");
             // Define button actions
            addButton1.addActionListener(new NewBookingListener(this,table));
            // Delete and edit listeners get the table and the table name; the info listener gets
            // the table.
            deleteButton1.addActionListener(new DeleteBookingsListener(this, table, tableName1));
            editButton1.addActionListener(new EditBookingListener(this, table, tableName1));
            infoButton.addActionListener(new ShowDialogListener(this, table));

            // Attach the table menu to the settings button
            TableMenus.buildPopupMenu(session, tableModel, settingsButton1);

            // Column reordering is installed against the model; of the two popup menus built
            // around it, one opens from the settings button and one is bound to the table with the
            // toolbar buttons and their translated texts.
            TableMenus.installColumnReorder(session, tableModel);
            
            // Create the popup menu and bind the toolbar with it
            TableMenus.bindToolbar(table,
                    TableMenus.buildPopupMenu(session,tableModel,null),
                    addButton1, addButton1Text,
                    deleteButton1, deleteButton1Text,
                    editButton1, editButton1Text,
                    settingsButton1, settingsButton1Text);

            // By default we use the edit button also on table double click
            mouseListener = TableMenus.addDoubleClickListener(table,editButton1);
            
	}
	    
@Override
public void showBusy() {
	// Paired with hideBusy; NewBookingListener calls the two around handing a new booking to the
	// bound listener.
	session.showWaitCursor();
	table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
}

@Override
public void hideBusy() {
	// Restores the session cursor and the table's default cursor.
	session.resetCursor();
	table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}

/**
 * False until the table is built; prepare checks it and display returns it. BookingCallback clears
 * it while it updates the account combo and reloads.
 */
boolean loaded=false;

@Override
public boolean display() {
	return loaded;
}

public String getTableName() {
	return tableName;
}

// builds the table on first use
@Override
public void prepare() {
	// A second call does not rebuild the model or attach the toolbar listeners again.
	if (!loaded) {
		initTable();
		loaded=true;}
}


@Override
public JPanel getPanel() {
	return this;
}

@Override
public String getIconPath() {
	return iconPath;
}

@Override
public Object getSelectedItem() {
	// Uses tableModel, so it needs initTable to have run.
	return TableMenus.getSelectedRow(session, table, tableModel);
}

/**
 * Returns the static title from loadTexts; toString uses it too, so the panel shows its title
 * wherever it is turned into text.
 */
public String getTitle() {
	return title;
}

@Override
public void activate() {
	
}

@Override
public void refresh() {
	// Only moves focus to the table; rows are not reloaded here.
	table.requestFocus();
}

@Override
public String toString() {
	return getTitle();
}

    /**
     * Package-private, unlike the other controls, because BookingCallback selects the chosen
     * account in it.
     */
    javax.swing.JComboBox<String> accountCombo;
    private javax.swing.JLabel accountLabel;
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton folderButton;
    private javax.swing.JTextField fromField;
    private javax.swing.JLabel fromLabel;
    private javax.swing.JButton infoButton;
    private javax.swing.JComboBox<String> periodCombo;
    private javax.swing.JLabel periodLabel;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    private javax.swing.JTextField toField;
    private javax.swing.JLabel toLabel;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JButton zoomButton;
}
