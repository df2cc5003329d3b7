/*
 * Swing panel that edits the meal-allowance part of one expense settlement (start and end date
 * with derived weekday, start and end time, and country) and lists the per-day allowance rows
 * stored for that settlement. The constructor builds the widgets, loads labels, country choices
 * and listeners, then copies the settlement's stored values into the fields. The table model is
 * created lazily through ensureInitialized, and display reports whether that has happened. The
 * generate button validates the form, saves the parent, asks for confirmation and splits the date
 * range into days. It then computes each day's travel hours, looks up the highest matching rate
 * for the country by SQL, inserts one row per day, and reloads the table and the parent's totals.
 * The settlement's index is the key shared by the table filter and every inserted row.
 */
package obviza.ui.expense2;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DataTableModel;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dict.ExpenseSettlementItemDao;
import obviza.dict.ExpenseVmaLandDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ExpenseCountry;
import obviza.dictionary.ExpenseRate;
import obviza.dictionary.ExpenseSettlement;
import obviza.dictionary.SettlementMealAllowance;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.ui.expense.AttachmentChooser;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

/**
 * Acts as a TabHost: display tells the host whether the table is built, and handleAction receives
 * the flags that FilterBinder sends for the two date fields.
 */
public class MealAllowancePanel extends JPanel implements TabHost
{
    /**
     * Application state used for translation, date formatting and parsing, cursors, dialogs and
     * error display.
     */
    AppState owner;
    /**
     * Detail panel that receives edit notifications from the six fields, is saved before
     * generation and reloads its totals afterwards.
     */
    ExpenseDetailPanel parent;
    /**
     * Settlement whose index becomes the foreign key of generated rows and the filter of the
     * table; saveEntry replaces it with the row being saved.
     */
    ExpenseSettlement travel;
    ListenerCallbacks helper;
    /**
     * Mouse handler returned by TableMenus when the table is built; it is kept but not read again
     * in this panel.
     */
    private MouseListener mouseHandler;

    /**
     * Table name passed to DataTableModel and used to look up the cell formatters in getCellText.
     */
    public static String tableName = "spesen_abr_vma";
    /**
     * Mode handed unchanged to the DataTableModel constructor.
     */
    public static int mode = 0;

    /**
     * Column whose formatted value becomes a row's caption in getCellText.
     */
    private static String dateColumn="datum";
    private static String statusIconPath="16_16/status2_16.png";
    private static String nameExpression="CONCAT(name1,name2,name3)";

    /**
     * These labels are static, so each construction overwrites them for every instance with the
     * current translation.
     */
    public static String mealLabel;
    public static String mealHeader;
    public static String newMealLabel;
    private void loadLabels()
    {
        mealLabel=Messages.getString("verpflegung");
        mealHeader=Messages.getString("verpflegung");
        newMealLabel=Messages.getString("neue_verpflegung"); 
    }

    /**
     * Creates the empty row type this panel's table holds.
     */
    final DataRow newEntry() {return new SettlementMealAllowance();}

    /**
     * The order matters: the widgets must exist before initFields touches them, and owner must be
     * set before showEntry formats dates with it.
     */
    public MealAllowancePanel(AppState app,ExpenseDetailPanel parentPanel,ExpenseSettlement t)
    {
        buildComponents();
        
        this.owner =app;
	this.parent=parentPanel;
        this.travel=t;
        
        loadLabels();
        initFields();
        registerFieldListeners();
        
        // A settlement whose index is 0 leaves the fields blank as set by initFields.
        showEntry(travel);
        
        enableFields(true);
        
        // autoLoad is always false here, so the table is built only later through
        // ensureInitialized.
        if (autoLoad)
        {
            initTable();
            loaded=true;
        }
    }
    
    /**
     * Replaces the builder's placeholder texts with translations or empty strings, caps the field
     * lengths, loads the country list and preselects a default country. Dates get 10 characters,
     * weekday names and HH:MM times 5.
     */
    private void initFields()
    {
        startDateLabel.setText(Messages.getString("reisebeginn")+":");
        startTimeLabel.setText(Messages.getString("startzeit")+":");
        endDateLabel.setText(Messages.getString("reiseende")+":");
        endTimeLabel.setText(Messages.getString("endzeit")+":");
        countryLabel.setText(Messages.getString("land")+":");
        
        generateButton.setText(Messages.getString("vma_generieren"));
        
        addButton.setText(Messages.getString("hinzufuegen"));
        
        TextFieldHelper.setMaxLength(startDateField,10);
        TextFieldHelper.setMaxLength(startDayField,5);
        TextFieldHelper.setMaxLength(startTimeField,5);
        TextFieldHelper.setMaxLength(endDateField,10);
        TextFieldHelper.setMaxLength(endDayField,5);
        TextFieldHelper.setMaxLength(endTimeField,5);
        
        startDateField.setText("");
        startDayField.setText("");
        startTimeField.setText("");
        endDateField.setText("");
        endDayField.setText("");
        endTimeField.setText("");
        
        // Clears the builder's sample items so the list starts with one blank entry before the
        // dictionary table is loaded into it.
        comboBox.removeAllItems();
        comboBox.addItem("");
        
        ComponentStyler.setDefaultCursor(comboBox);
        ComponentStyler.applyButtonStyleVariant(folderButton,1);
        folderButton.setText("");
        
        ComponentStyler.setDefaultCursor(startDateField);
        ComponentStyler.setDefaultCursor(startDayField);
        ComponentStyler.setDefaultCursor(startTimeField);
        ComponentStyler.setDefaultCursor(endDateField);
        ComponentStyler.setDefaultCursor(endDayField);
        ComponentStyler.setDefaultCursor(endTimeField);
        
        // If no country is flagged as default, the selection is whatever fillComboBox leaves.
        TableDispatcher.fillComboBox(comboBox,"spesen_dict_vmaland");
        try
        {
            // Only the first country marked default is selected; the return ends both the loop and
            // the method. A lookup failure is reported and the combo keeps its loaded items.
            Iterator i =ExpenseVmaLandDao.getAll().iterator();
            while (i.hasNext())
            {
                ExpenseCountry land = (ExpenseCountry)i.next();
                if (land.isDefault())
                {
                    // selectOrAddItem puts the description into the list if it is not already
                    // there, so the default can be shown even if the dictionary fill missed it.
                    CommonUtil.selectOrAddItem(land.getDescription(),comboBox);
                    return;
                }
            }
        }
        catch(AppException e)
        {
            owner.showException(e);
        }
    }
    
    /**
     * Copies the settlement's stored meal-allowance values into the fields. Index 0 marks a row
     * not yet stored, and for it the fields are left untouched. Dates are formatted through owner.
     * The weekday and time strings are shown as stored.
     */
    public void showEntry(DataRow row)
    {
        if (row.getIndex()==0) return;
        
        ExpenseSettlement e=(ExpenseSettlement)row;
        
        startDateField.setText(DateUtils.formatDate(owner,e.getVmaBeginn()));
        startDayField.setText(e.getVmaBeginnWt());
        startTimeField.setText(e.getVmaBeginnZeit());
        endDateField.setText(DateUtils.formatDate(owner,e.getVmaEnde()));
        endDayField.setText(e.getVmaEndeWt());
        endTimeField.setText(e.getVmaEndeZeit());
        // A stored country missing from the dictionary list is added so it can still be displayed.
        CommonUtil.selectOrAddItem(e.getVmaLand(),comboBox);
    }
    
    /**
     * Writes the field contents back into the given settlement and also makes it the panel's
     * current settlement. Dates are parsed with the same owner-based format used for display, and
     * the country is taken as the combo's text.
     */
    public void saveEntry(DataRow row)
    {
        travel=(ExpenseSettlement)row;
        ((ExpenseSettlement)row).setVmaBeginn(DateUtils.parseDateWith(owner,startDateField.getText()));
        ((ExpenseSettlement)row).setVmaBeginnWt(startDayField.getText());
        ((ExpenseSettlement)row).setVmaBeginnZeit(startTimeField.getText());
        ((ExpenseSettlement)row).setVmaEnde(DateUtils.parseDateWith(owner,endDateField.getText()));
        ((ExpenseSettlement)row).setVmaEndeWt(endDayField.getText());
        ((ExpenseSettlement)row).setVmaEndeZeit(endTimeField.getText());
        ((ExpenseSettlement)row).setVmaLand(CommonUtil.getComboBoxText(comboBox));
    }
    
    /**
     * Checks only that the two date fields hold valid dates. All errors are collected and shown
     * together, and the method then returns false.
     */
    public boolean validateDates()
    {
        FormValidator v = new FormValidator(owner);
        v.checkDate(startDateField,Messages.getString("reisebeginn"));
        v.checkDate(endDateField,Messages.getString("reiseende"));
        if (v.hasErrors())
        {
            v.showErrors();
            return false;
        }
        else return true;
    }
    
    /**
     * Each of the six fields is bound with flag 0 to the detail panel. The two date fields are
     * also bound to this panel with flags 11 and 12.
     */
    private void registerFieldListeners()
    {
        ExpenseDetailPanel detailPanel=this.parent;
        FilterBinder.bind(detailPanel,startDateField,0);
        FilterBinder.bind(detailPanel,startDayField,0);
        FilterBinder.bind(detailPanel,startTimeField,0);
        FilterBinder.bind(detailPanel,endDateField,0);
        FilterBinder.bind(detailPanel,endDayField,0);
        FilterBinder.bind(detailPanel,endTimeField,0);
        
        // 11 and 12 are handled in onFieldChanged to fill in the weekdays
        FilterBinder.bind(this,startDateField,11);
        // The country combo is not bound here, so changing it sends nothing to the detail panel
        // through FilterBinder.
        FilterBinder.bind(this,endDateField,12);
    }
    
    /**
     * Fills the read-only weekday field from the date just typed. If the text cannot be parsed,
     * the previous weekday stays. Flags other than 11 and 12 are ignored.
     */
    @Override
    public void handleAction(int flag)
    {
        if (flag==11)
        {
            Date d=DateUtils.parseDateWith(owner,startDateField.getText());
            if (d!=null) startDayField.setText(DateUtils.weekdayName(owner,d));
        }
        else if (flag==12)
        {
            Date d=DateUtils.parseDateWith(owner,endDateField.getText());
            if (d!=null) endDayField.setText(DateUtils.weekdayName(owner,d));
        }
    }
    
    /**
     * The weekday fields are always read-only because they are derived from the dates. The combo
     * and its folder button are switched together, and the table's add, edit and delete buttons
     * are not affected.
     */
    public void enableFields(boolean b)
    {
	TextFieldHelper.setEditable(startDateField,b);
	TextFieldHelper.setEditable(startDayField,false);
	TextFieldHelper.setEditable(startTimeField,b);
	TextFieldHelper.setEditable(endDateField,b);
	TextFieldHelper.setEditable(endDayField,false);
	TextFieldHelper.setEditable(endTimeField,b);
	
	ComboBoxHelper.setEnabled(comboBox,folderButton,b);
        generateButton.setEnabled(b);
    }

    
    /**
     * Creates and lays out every widget. The sample texts, the four-column sample table and the
     * sample combo items are placeholders that initFields and initTable replace.
     */
    private void buildComponents()
    {
        startDateLabel = new JLabel();
        endDateLabel = new JLabel();
        startDateField = new JTextField();
        startDayField = new JTextField();
        startTimeLabel = new JLabel();
        startTimeField = new JTextField();
        endDateField = new JTextField();
        endDayField = new JTextField();
        endTimeLabel = new JLabel();
        endTimeField = new JTextField();
        generateButton = new JButton();
        buttonPanel=new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        tableScroll = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        menuButton = new JButton();
        refreshButton = new JButton();
        infoButton = new JButton();
        countryLabel = new JLabel();
        comboBox = new JComboBox<>();
        folderButton = new JButton();

        startDateLabel.setText("Reisebeginn:");

        endDateLabel.setText("Reiseende:");

        startDateField.setText("jTextField1");

        startDayField.setText("jTextField2");
        // Weekday fields cannot take focus because their text is computed in handleAction.
        startDayField.setFocusable(false);

        startTimeLabel.setText("Startzeit:");

        startTimeField.setText("jTextField3");

        endDateField.setText("jTextField4");

        endDayField.setText("jTextField5");
        endDayField.setFocusable(false);

        endTimeLabel.setText("Endzeit:");

        endTimeField.setText("jTextField6");

        // Generation runs through onGenerateClicked, which decides whether rows are created at
        // all.
        generateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/new_item_24.png")));
        generateButton.setText("VMA generieren");
        generateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onGenerateClicked(evt);
            }
        });

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // With auto-resize off, the column widths set later by updateColumnWidths are kept, and a
        // wide table scrolls horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScroll.setViewportView(table);

        countLabel.setText("[0]");

        menuButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        menuButton.setToolTipText("");

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Refresh reloads the table with a fresh settlement filter.
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onRefreshClicked(evt);
            }
        });

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // The inner panel holds the table's toolbar and the table itself. The outer layout places
        // it below the date and country rows and lets it take the remaining height.
        GroupLayout layout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(layout);
        // The stretchable gap after the refresh button pushes the count label, info button and
        // menu button to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 714, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(menuButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(menuButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                    .addComponent(countLabel))
                .addGap(13, 13, 13)
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addContainerGap())
        );

        countryLabel.setText("Land:");

        comboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // Apart from the combo, this button only opens the dialog in onSettingsClicked.
        folderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
        folderButton.setText("2");
        folderButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSettingsClicked(evt);
            }
        });

        GroupLayout layout1 = new GroupLayout(this);
        this.setLayout(layout1);
        layout1.setHorizontalGroup(
            layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout1.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(countryLabel)
                    .addComponent(endDateLabel)
                    .addComponent(startDateLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout1.createSequentialGroup()
                        .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(startDateField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                            .addComponent(endDateField))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(startDayField, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                            .addComponent(endDayField, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(startTimeLabel)
                            .addComponent(endTimeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(startTimeField, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                            .addComponent(endTimeField, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)))
                    .addGroup(layout1.createSequentialGroup()
                        .addComponent(comboBox, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(folderButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(generateButton)))
                .addContainerGap(161, Short.MAX_VALUE))
        );
        layout1.setVerticalGroup(
            layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout1.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(startDateLabel)
                    .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(startDayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(startTimeLabel)
                    .addComponent(startTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(endDateLabel)
                    .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(endDayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(endTimeLabel)
                    .addComponent(endTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(countryLabel)
                    .addComponent(comboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(folderButton)
                    .addComponent(generateButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void onRefreshClicked(ActionEvent evt) {
        reloadEntries(null);
    }

    /**
     * Opens an AttachmentChooser in mode 0 inside an EntryEditDialog 650 pixels wide. The chooser
     * is given its dialog before it is shown, and ResultHandler receives this panel. The panel
     * repaints once showDialog returns.
     */
    private void onSettingsClicked(java.awt.event.ActionEvent evt)
    {
        AttachmentChooser ac=new AttachmentChooser(owner);
        ac.setMode(0);
        EntryEditDialog d=new EntryEditDialog(owner,ac,new ResultHandler(this));
        ac.setDialog(d);
        d.setWidth(650);
        d.showDialog();
        repaint();
    }

    /**
     * Each step must pass before the next one runs. Validation also requires an empty table, the
     * parent save must succeed, and the user must answer yes. After a database or application
     * error the message is shown, but the table and totals are still reloaded, so rows inserted
     * before the failure become visible.
     */
    private void onGenerateClicked(java.awt.event.ActionEvent evt)
    {
        if (!validateForGeneration()) return;
        if (!parent.save(true)) return;
        String text=Messages.getString("wollen_sie_wirklich_verpflegungsmehraufwaende_generieren");
        int i=owner.askConfirmation(null,text,owner.translate("bestaetigung"),JOptionPane.YES_NO_OPTION);
        repaint();
        if (i!=JOptionPane.YES_OPTION) return;
        
        try
        {
            generateEntries();
        }
        catch(java.sql.SQLException sqlEx)
        {
            owner.showError("SQLException: "+sqlEx);
        }
        catch(AppException e)
        {
            owner.showException(e);
        }
        
        reloadEntries(null);
        parent.loadTotals();
    }
    
    /**
     * Builds one row per calendar day from the begin date to the end date, with that day's travel
     * time in hours. A start that is not before the end is treated as a single day, because
     * validation has already rejected a start after the end.
     */
    private void generateEntries() throws java.sql.SQLException,AppException
    {
        Date vmaBeginnDate=DateUtils.parseDateWith(owner,startDateField.getText());
        Date vmaEndeDate=DateUtils.parseDateWith(owner,endDateField.getText());
        
        // Same-day case: for example 08:30 to 17:15 gives calculateDuration(17,15,8,30), which
        // borrows to 16:75 and yields 8 hours 45 minutes, stored as 8.75.
        if (!vmaBeginnDate.before(vmaEndeDate))
        {
            // The times were checked by checkTime during validation, so both parts of the HH:MM
            // split are expected here. A non-numeric part falls back to 0.
            String[] array=startTimeField.getText().split(":");
            int vmaBeginnHour=CommonUtil.parseIntOrDefault(array[0],0);
            int vmaBeginnMinute=CommonUtil.parseIntOrDefault(array[1],0);
            array=endTimeField.getText().split(":");
            int vmaEndeHour=CommonUtil.parseIntOrDefault(array[0],0);
            int vmaEndeMinute=CommonUtil.parseIntOrDefault(array[1],0);
            Money reisezeit=calculateDuration(vmaEndeHour,vmaEndeMinute,vmaBeginnHour,vmaBeginnMinute);
            insertEntry(vmaBeginnDate,reisezeit);
        }
        else
        {
            // Shifting by zero days gives the loop cursor its starting value at the begin date.
            Date tempDate = DateUtils.shiftDate(vmaBeginnDate,Calendar.DATE,0);
            Money reiseZeit;

            // Multi-day case: the first day counts from the start time to 24:00, the last day from
            // 00:00 to the end time, and each day between counts 24 hours. For example 10:00 on
            // day one to 14:30 on day three gives 14.00, 24.00 and 14.50.
            while (!tempDate.after(vmaEndeDate))
            {
                if (!tempDate.after(vmaBeginnDate))
                {
                    String[] array=startTimeField.getText().split(":");
                    reiseZeit=calculateDuration(24,0,CommonUtil.parseIntOrDefault(array[0],0),CommonUtil.parseIntOrDefault(array[1],0));
                    insertEntry(tempDate,reiseZeit);
                } 
                else if (!tempDate.before(vmaEndeDate))
                {
                    String[] array=endTimeField.getText().split(":");
                    reiseZeit=calculateDuration(CommonUtil.parseIntOrDefault(array[0],0),CommonUtil.parseIntOrDefault(array[1],0),0,0);
                    insertEntry(tempDate,reiseZeit);
                }
                else
                {
                    reiseZeit=new Money(24L);
                    insertEntry(tempDate,reiseZeit);
                }
                tempDate = DateUtils.shiftDate(tempDate,Calendar.DATE,1);
            } 
        }
    }

    /**
     * Returns the duration as whole hours plus hundredths of an hour. A negative result gives an
     * empty Money instead of a negative value. For example 8:50 to 9:10 borrows to 8:70, giving 0
     * hours 20 minutes, that is 20*100/60 = 33, so 0.33. 8:00 to 7:00 gives -1 hours and therefore
     * an empty Money.
     */
    private Money calculateDuration(int hourTo,int minuteTo,int hourFrom,int minuteFrom)
    {
        int hours;
        int minutes;
       
        // borrow an hour when the end minutes are below the start minutes
        if (minuteTo<minuteFrom)
        {
	    minuteTo+=60;
	    hourTo--;
        }
        hours=hourTo-hourFrom;
        minutes=minuteTo-minuteFrom;
        if (hours<0||minutes<0)
        {
            return new Money();
        }
        else
        {
            Money money=new Money();
            money.setUnits(hours);
            // minutes as hundredths of an hour
            money.setFraction(minutes*100/60);
            return money;
        }
    }
    
    /**
     * Creates one allowance row linked to the current settlement and writes it to the database at
     * once. The country is read from the combo for each row, so every row of one run uses the same
     * selection.
     */
    private void insertEntry(Date date,Money reisezeit) throws java.sql.SQLException,AppException
    {
        SettlementMealAllowance e=new SettlementMealAllowance();
        e.setEntryId(travel.getIndex());
        e.setDate(date);
        e.setReisezeit(reisezeit);

        // select rates
        String land=CommonUtil.getComboBoxText(comboBox);
        e.setLand(land);
        
        // search best rate
        ExpenseRate vma=findRate(land,reisezeit);
        
        // With no matching rate, hours, amount and payout are all set to an empty Money. The
        // payout starts equal to the rate amount.
        if (vma.getAmount()!=null)
        {
            e.setStunden(vma.getHours());
            e.setBetrag(vma.getAmount());
            e.setAuszahlungsbetrag(vma.getAmount());
        }
        else
        {
            e.setStunden(new Money());
            e.setBetrag(new Money());
            e.setAuszahlungsbetrag(new Money());
        }

        // clear the meal deduction flags
        e.setAbzFr(false);
        e.setAbzMittag(false);
        e.setAbzAbend(false);

        // The row is stored immediately, so a later failure in the loop leaves the earlier days
        // already inserted.
        ExpenseSettlementItemDao.insert(e);
    }    
    
    /**
     * Looks up the rate for the country whose hour threshold does not exceed the travel time.
     * Because the query aggregates without grouping, it returns one row. When nothing matches,
     * both maxima are SQL NULL, and wasNull leaves the rate's hours and amount unset.
     */
    private ExpenseRate findRate(String land,Money reisezeit) throws java.sql.SQLException,AppException
    {
        ExpenseRate vma=new ExpenseRate();

        // escape the country for the SQL string literal
        String escapedLand=land==null?null:land.replace("\\","\\\\").replace("'","''");
        // The two maxima are computed separately, so hours and amount may come from different rate
        // rows. The hour bound is written as the units, a dot and the fraction text of the travel
        // time.
        String query="select max(stunden) as stunden, max(betrag) as betrag from "+AppState.getInstance().getTablePrefix()+"spesen_dict_vma where land='"+escapedLand+"' "+" and stunden<="+reisezeit.getUnits()+"."+reisezeit.getFractionText();

        ResultSet rs=Database.query(query);
        try
        {
            while(rs.next())
            {
                float f=rs.getFloat(1);
                if(!rs.wasNull())vma.setHours(Money.fromFloat(Float.valueOf(f)));

                f=rs.getFloat(2);

                if(!rs.wasNull())vma.setAmount(Money.fromFloat(Float.valueOf(f)));
            }
        }
        finally
        {
            // Closing the statement that produced the result set happens even when reading fails.
            rs.getStatement().close();
        }
        return vma;
    }

    
    /**
     * Collects every problem before showing any, so the user sees all errors at once. It covers
     * required fields, date formats, the order of the dates, the number of days, the time format
     * and whether the table is already empty.
     */
    private boolean validateForGeneration()
    {
        FormValidator v=new FormValidator(owner);
        v.checkRequired(startDateField,Messages.getString("reisebeginn"));
        v.checkRequired(startTimeField,Messages.getString("startzeit"));
        v.checkRequired(endDateField,Messages.getString("reiseende"));
        v.checkRequired(endTimeField,Messages.getString("endzeit"));
        v.checkDate(startDateField,Messages.getString("reisebeginn"));
        v.checkDate(endDateField,Messages.getString("reiseende"));
        
        Date startDate=DateUtils.parseDateWith(owner,startDateField.getText());
        Date endDate=DateUtils.parseDateWith(owner,endDateField.getText());
        
        if (startDate!=null&&endDate!=null)
        {
            if (startDate.after(endDate))
            {
                v.addError(Messages.getString("reisebeginn_soll_vor_dem_reiseende_liegen."));
            }
            else
            {
                // Counts the days including both ends. Reaching the 40th day adds an error, so at
                // most 39 days can be generated: the same date counts 1, and a range spanning 40
                // dates is rejected.
                int i=0;
                while (!startDate.after(endDate))
                {
                    startDate=DateUtils.shiftDate(startDate,Calendar.DATE,1);
                    if (++i==40)
                    {
                        v.addError(Messages.getString("zu_viele_tage_sind_angegeben."));
                        break;
                    }
                }
            } 
        }

        v.checkTime(startTimeField,Messages.getString("startzeit"));
        v.checkTime(endTimeField,Messages.getString("endzeit"));
        // Requiring an empty table means a second generation cannot duplicate rows; existing rows
        // have to be deleted first.
        if (table.getRowCount()>0)
        {
            v.addError(Messages.getString("bitte_loeschen_sie_zuerst_alle_eintraege_aus_der_tabelle."));
        }
        
        if (v.hasErrors())
        {
            v.showErrors();
            return false;
        }
        
        return true;
    }
    
    /**
     * Sets the wait cursor on both the application and the table; hideWaitCursor resets both.
     */
    public void showWaitCursor()
    {
        owner.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    public void hideWaitCursor()
    {
        owner.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    boolean hasChanges()
    {
        return false;
    }

        /**
         * Caption for a row: the new-entry label for the unsaved index-0 row, otherwise the date
         * column formatted with the formatter registered for this table.
         */
        public String getCellText(DataRow row)
    {
        if (row.getIndex()==0) return newMealLabel;

        return TableFactory.cellFormatters(owner,tableName).formatValue(row,dateColumn);
    }

    /**
     * Rebuilds the filter as a fresh list holding only the current settlement's key, then reloads
     * with the shared row limit. The list is created anew on each call, so no condition is carried
     * over from an earlier settlement.
     */
    final void reloadEntries(DataRow selected)
    {
        conditions=new ArrayList();
        conditions.add("spesen_abr_id="+travel.getIndex());

        reloadTable(selected,rowLimit);
    }

    /**
     * The count label is updated even when applying the filter fails. The info button is shown
     * only when the model reports that the row limit cut off further rows.
     */
    public void reloadTable(DataRow entry,int limit)
    {
        try
        {
            tableModel.setFilter(conditions,limit);
            tableModel.fireTableDataChanged();
        }
        catch(AppException e)
        {
            owner.showException(e);
        }

        countLabel.setText("["+TextFormat.formatLong(owner,table.getRowCount())+"]");
        if (tableModel.isRowLimitReached())
        {
            infoButton.setVisible(true);
        }
        else
        {
            infoButton.setVisible(false);
        }
    }

    /**
     * Stays null until the first reloadEntries call fills it.
     */
    private List conditions = null;
    /**
     * Static, so changing it affects every instance's next reload.
     */
    static int rowLimit = 50;
    DataTableModel tableModel;

    
    /**
     * Builds the table model, loads the first rows before attaching the model to the view, sizes
     * the columns, and wires the toolbar. It must run only once, since each call adds another set
     * of listeners to the same buttons, and this is why ensureInitialized checks loaded.
     */
    private void initTable()
    {
        final String TABLE_NAME=tableName;
        final int MODE=mode;
        final JTable VIEW=table;
        final JButton ADD_BUTTON=addButton;
        final String ADD_LABEL=owner.translate("hinzufuegen");
        final JButton DELETE_BUTTON=deleteButton;
        final String DELETE_LABEL=owner.translate("loeschen");
        final JButton EDIT_BUTTON=editButton;
        final String EDIT_LABEL=owner.translate("aendern");
        final JButton MENU_BUTTON=menuButton;
        final String MENU_LABEL=owner.translate("einstellungen");
        final JLabel COUNT_LABEL=countLabel;

        tableModel=new DataTableModel(owner,TABLE_NAME,MODE,VIEW);
        reloadEntries(null);
        VIEW.setModel(tableModel);
        tableModel.updateColumnWidths();

        COUNT_LABEL.setText("["+TextFormat.formatLong(owner,VIEW.getRowCount())+"]");
        // The add button uses SaveEntryListener, while the info button, which is only visible when
        // the row limit is hit, uses AddEntryListener.
        ADD_BUTTON.addActionListener(new SaveEntryListener(this,VIEW));
        DELETE_BUTTON.addActionListener(new DeleteRowsListener(this,VIEW,TABLE_NAME));
        EDIT_BUTTON.addActionListener(new EditRowListener(this,VIEW,TABLE_NAME));
        infoButton.addActionListener(new AddEntryListener(this,VIEW));

        // Two popup menus are built: one attached to the menu button, and one with no button,
        // which bindToolbar ties to the table and its toolbar.
        TableMenus.buildPopupMenu(owner,tableModel,MENU_BUTTON);
        TableMenus.installColumnReorder(owner,tableModel);
        TableMenus.bindToolbar(VIEW,TableMenus.buildPopupMenu(owner,tableModel,null),ADD_BUTTON,ADD_LABEL,DELETE_BUTTON,DELETE_LABEL,EDIT_BUTTON,EDIT_LABEL,MENU_BUTTON,MENU_LABEL);
        mouseHandler=TableMenus.addMouseHandler(VIEW,EDIT_BUTTON);
    }
    
    /**
     * Builds the table on first use. Later calls do nothing because loaded is then true.
     */
    void ensureInitialized()
    {
        if (!loaded)
        {
            initTable();
            loaded=true;
        }
    }
    
    /**
     * True once the table has been built through the constructor or ensureInitialized.
     */
    @Override
    public boolean display()
    {
        return loaded;
    }

    /**
     * Always false here, so the constructor never builds the table itself.
     */
    private static boolean autoLoad=false;
    
    boolean loaded = false;

    private javax.swing.JButton generateButton;
    private javax.swing.JButton folderButton;
    /**
     * Not private, unlike the other widgets, so code in the same package can read the selected
     * country.
     */
    JComboBox comboBox;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton menuButton;
    private javax.swing.JButton addButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JLabel countLabel;
    private javax.swing.JTable table;
    private javax.swing.JLabel startDateLabel;
    private javax.swing.JLabel endDateLabel;
    private javax.swing.JLabel startTimeLabel;
    private javax.swing.JLabel endTimeLabel;
    private javax.swing.JLabel countryLabel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JTextField startDateField;
    private javax.swing.JTextField startDayField;
    private javax.swing.JTextField startTimeField;
    private javax.swing.JTextField endDateField;
    private javax.swing.JTextField endDayField;
    private javax.swing.JTextField endTimeField;

}
