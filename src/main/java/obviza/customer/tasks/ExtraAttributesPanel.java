/*
 * Builds a two-column form of labels and inputs inside a JPanel supplied by the caller, for the
 * extra properties that apply to a task's category and subcategory, and reads those inputs back
 * for validation and saving. render picks the applicable AufgabeSubkatEigenschaft entries and
 * looks up each one's TaskDictProperty to choose a combo box or a text field, prefilled from
 * stored AufgabeEigenschaft values. The attributes and components lists are index-aligned, so
 * validateInput and saveValues do nothing before the first render. saveValues updates a stored
 * value or inserts and remembers a new one, so a second save updates instead of inserting.
 */
package obviza.customer.tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator;
import obviza.dict.AufgabeEigenschaftDao;
import obviza.dict.ComboDao;
import obviza.dict.TaskAttributeDao;
import obviza.dict.TaskPropertyDao;
import obviza.dictionary.AufgabeDictEigenschaftCombo;
import obviza.dictionary.AufgabeEigenschaft;
import obviza.dictionary.AufgabeSubkatEigenschaft;
import obviza.dictionary.Task;
import obviza.dictionary.TaskDictProperty;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;

public class ExtraAttributesPanel {
    // Erzeugt Komponenten fuer weitere Aufgabeneigenschaften

    private AppState context;
    /**
     * A task with index 0 has no stored values; any other index triggers loading them at
     * construction.
     */
    private Task task;
    private JPanel panel;
    private TabPanel fieldListener;
    private int categoryId;
    private int subcategoryId;
    /**
     * Applicable attributes in display order, category ones before subcategory ones; null when
     * render had neither a category nor a subcategory.
     */
    private java.util.List attributes;
    /**
     * One entry per attributes entry at the same position: the text field, the combo box, or null
     * when no dictionary property matched.
     */
    private java.util.List components;
    /**
     * Number of label and input pairs added by the last render; 0 skips the grid layout.
     */
    private int rowCount;
    /**
     * Stored values of this task; it stays the empty initial list for a new task or when loading
     * fails, and saveValues appends newly inserted rows.
     */
    private java.util.List values = new ArrayList();
    /**
     * False while render rebuilds the panel, true once the rebuild has finished.
     */
    private boolean ready = false;

    public ExtraAttributesPanel(AppState context, Task task, JPanel panel, TabPanel fieldListener) {
        this.context = context;
        this.task = task;
        this.panel = panel;
        this.fieldListener = fieldListener;

        if (task.getIndex() != 0) {
            this.loadValues();
        }
    }

    private void loadValues() {
        java.util.List conditions = new ArrayList();
        // Builds a filter on the task id; for example task 42 gives "aufgabe_id=42".
        conditions.add("aufgabe_id=" + this.task.getIndex());

        try {
            this.values = AufgabeEigenschaftDao.search(0, conditions, -1);
        } catch (AppException e) {
            // On failure values keeps its empty initial list, so every field starts blank.
            this.context.showError(Translator.Messages.translate("weitere_eigenschaften_konnten_nicht_geladen_werden."));
        }
    }

    public void render(int categoryId, int subcategoryId) {
        this.categoryId = categoryId;
        this.subcategoryId = subcategoryId;

        // Clears the panel and installs a fresh SpringLayout before anything is added; rowCount
        // restarts at 0, so the grid counts only the new rows.
        this.ready = false;
        this.panel.removeAll();
        SpringLayout layout = new SpringLayout();
        this.rowCount = 0;
        this.panel.setLayout(layout);

        // Reset to null so that with both ids at -1 no fields are built and validateInput and
        // saveValues return at once; either id alone is enough to build fields.
        this.attributes = null;
        if (categoryId != -1 || subcategoryId != -1) {
            this.addFields();
        }

        // Arranges rowCount rows of two columns, label then input; for example 3 attributes with
        // dictionary matches give 3 rows.
        if (this.rowCount > 0) {
            SpringGridLayout.makeGrid(this.panel, this.rowCount, 2, 15, 15, 15, 15);
        }

        // Refreshes the panel after its children were replaced.
        this.panel.repaint();
        this.panel.updateUI();
        this.ready = true;
    }

    private void addFields() {
        // If collecting fails, the error is shown and attributes stays the empty list
        // collectAttributes created first, so the loop below adds nothing.
        try {
            this.collectAttributes();
        } catch (AppException e) {
            this.context.showException(e);
        }

        // An AppException from addField ends the loop, so the remaining attributes get no field or
        // components entry.
        try {
            for (Iterator iterator = this.attributes.iterator(); iterator.hasNext();) {
                AufgabeSubkatEigenschaft attr = (AufgabeSubkatEigenschaft) iterator.next();
                this.addField(attr);
            }
        } catch (AppException e) {
            this.context.showException(e);
        }
    }

    private void collectAttributes() throws AppException {
        this.attributes = new ArrayList();
        this.components = new ArrayList();
        // First pass keeps the attributes of the current category, at most one per property id,
        // with the first one met winning.
        java.util.List categoryAttributes = new ArrayList();

        for (Iterator iterator = TaskAttributeDao.getAttributes().iterator(); iterator.hasNext();) {
            AufgabeSubkatEigenschaft attr = (AufgabeSubkatEigenschaft) iterator.next();
            if (attr.getCategoryId() != this.categoryId || this.hasSameType(categoryAttributes, attr)) {
                continue;
            }
            categoryAttributes.add(attr);
        }

        // Collections.sort is stable, so entries with equal sort orders keep the order in which
        // the DAO returned them.
        Collections.sort(categoryAttributes, new AttributeOrderComparator(this));

        java.util.List subcategoryAttributes = new ArrayList();
        for (Iterator iterator = TaskAttributeDao.getAttributes().iterator(); iterator.hasNext();) {
            AufgabeSubkatEigenschaft attr = (AufgabeSubkatEigenschaft) iterator.next();

            // Second pass runs only when a subcategory is selected; it skips property ids already
            // in either list, so with category property 7 and subcategory properties 7 and 9, only
            // 9 is added here.
            if (this.subcategoryId == -1 || attr.getSubcategoryId() != this.subcategoryId
                    || this.hasSameType(categoryAttributes, attr) || this.hasSameType(subcategoryAttributes, attr)) {
                continue;
            }

            subcategoryAttributes.add(attr);
        }

        Collections.sort(subcategoryAttributes, new AttributeOrderComparator(this));

        // Each group is sorted on its own and category entries come first, so a subcategory
        // attribute never precedes a category one, even with a lower sort order.
        for (Iterator iterator = categoryAttributes.iterator(); iterator.hasNext();) {
            AufgabeSubkatEigenschaft attr = (AufgabeSubkatEigenschaft) iterator.next();
            this.attributes.add(attr);
        }

        for (Iterator iterator = subcategoryAttributes.iterator(); iterator.hasNext();) {
            AufgabeSubkatEigenschaft attr = (AufgabeSubkatEigenschaft) iterator.next();
            this.attributes.add(attr);
        }
    }

    /**
     * Linear search by property id, used to keep a property from appearing twice in the form.
     */
    private boolean hasSameType(java.util.List list, AufgabeSubkatEigenschaft attr) {
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            AufgabeSubkatEigenschaft entry = (AufgabeSubkatEigenschaft) iterator.next();
            if (entry.getPropertyId() == attr.getPropertyId()) {
                return true;
            }
        }

        return false;
    }

    private void addField(AufgabeSubkatEigenschaft attr) throws AppException {
        TaskDictProperty dictProperty = null;
        // Linear search of the property dictionary for the entry matching this attribute.
        for (Iterator iterator = TaskPropertyDao.getAll().iterator(); iterator.hasNext();) {
            TaskDictProperty candidate = (TaskDictProperty) iterator.next();
            if (attr.getPropertyId() == candidate.getIndex()) {
                dictProperty = candidate;
                break;
            }
        }

        // With no dictionary entry, a null placeholder keeps components aligned with attributes,
        // and no label or row is added.
        if (dictProperty == null) {
            this.components.add(null);
            return;
        }

        // Alignment 11 is SwingConstants.TRAILING, so the label text sits against its input
        // column.
        JLabel label = new JLabel(dictProperty.getDescription() + ": ", 11);
        this.panel.add(label);

        // Type 0 gets a combo box and every other type gets a text field; type 2 values are
        // converted with DateUtils.dbToGui before display.
        if (dictProperty.getType() != 0) {
            JTextField textField = new JTextField();
            String value = this.getValue(dictProperty.getIndex());

            if (dictProperty.getType() == 2) {
                value = DateUtils.dbToGui(this.context, value);
            } else if (dictProperty.getType() == 4 && !value.isEmpty()) {
                // A non-empty type 4 value is parsed and reformatted with Money's default format;
                // if that throws, an error is shown and the raw stored text is kept.
                try {
                    value = Money.formatDefault(Money.parse(value));
                } catch (Exception e) {
                    this.context.showError(Translator.Messages.translate("betrag_ist_fehlerhaft."));
                }
            }

            textField.setText(value);

            label.setLabelFor(textField);
            this.panel.add(textField);
            this.components.add(textField);
            FilterBinder.bind(this.fieldListener, textField, 0);
        } else {
            JComboBox comboBox = new JComboBox();
            // The empty first item allows leaving the choice blank; the options are the ComboDao
            // entries whose id equals the attribute's property id.
            comboBox.addItem("");

            for (Iterator iterator = ComboDao.getAll().iterator(); iterator.hasNext();) {
                AufgabeDictEigenschaftCombo option = (AufgabeDictEigenschaftCombo) iterator.next();
                if (option.getId() != attr.getPropertyId()) {
                    continue;
                }

                comboBox.addItem(option.getValue());
            }

            CommonUtil.selectOrAddItem(this.getValue(dictProperty.getIndex()), comboBox);

            label.setLabelFor(comboBox);
            this.panel.add(comboBox);
            this.components.add(comboBox);
            FilterBinder.bind(this.fieldListener, comboBox, 0);
        }

        // Counts only attributes that received both a label and an input.
        ++this.rowCount;
    }

    public void validateInput(FormValidator validator) throws AppException {
        if (this.attributes == null) {
            return;
        }

        // Walks attributes and components by the same index; attributes without a dictionary entry
        // are skipped.
        for (int index = 0; index < this.attributes.size(); ++index) {
            AufgabeSubkatEigenschaft attr = (AufgabeSubkatEigenschaft) this.attributes.get(index);

            TaskDictProperty dictProperty = null;
            for (Iterator iterator = TaskPropertyDao.getAll().iterator(); iterator.hasNext();) {
                TaskDictProperty candidate = (TaskDictProperty) iterator.next();
                if (attr.getPropertyId() == candidate.getIndex()) {
                    dictProperty = candidate;
                    break;
                }
            }

            if (dictProperty == null) {
                continue;
            }

            Object component = this.components.get(index);

            // A null or unrecognised component reads as an empty value, which passes every check
            // below.
            String value = "";
            if (component instanceof JTextField) {
                value = ((JTextField) component).getText();
            } else if (component instanceof JComboBox) {
                value = CommonUtil.getComboBoxText((JComboBox) component);
            }

            // Empty values always pass. Type 2 fails when DateUtils.toGuiDate returns null, type 3
            // must parse as a Java double ("3.5" passes, "3,5" fails), and type 4 must parse with
            // Money.parseWith; each failure adds the property's description as an error. Type 0
            // values are not checked.
            if (dictProperty.getType() == 2) {
                if (!value.isEmpty() && DateUtils.toGuiDate(this.context, value) == null) {
                    validator.addError(dictProperty.getDescription());
                }
            } else if (dictProperty.getType() == 3) {
                if (!value.isEmpty()) {
                    try {
                        Double.valueOf(value);
                    } catch (Exception e) {
                        validator.addError(dictProperty.getDescription());
                    }
                }
            } else if (dictProperty.getType() == 4 && !value.isEmpty()) {
                try {
                    Money.parseWith(this.context, value);
                } catch (Exception e) {
                    validator.addError(dictProperty.getDescription());
                }
            }
        }
    }

    public void saveValues() throws AppException {
        if (this.attributes == null) {
            return;
        }

        for (int index = 0; index < this.attributes.size(); ++index) {
            AufgabeSubkatEigenschaft attr = (AufgabeSubkatEigenschaft) this.attributes.get(index);

            TaskDictProperty dictProperty = null;
            for (Iterator iterator = TaskPropertyDao.getAll().iterator(); iterator.hasNext();) {
                TaskDictProperty candidate = (TaskDictProperty) iterator.next();
                if (attr.getPropertyId() == candidate.getIndex()) {
                    dictProperty = candidate;
                    break;
                }
            }

            if (dictProperty == null) {
                continue;
            }

            Object component = this.components.get(index);

            String value = "";
            if (component instanceof JTextField) {
                value = ((JTextField) component).getText();
            } else if (component instanceof JComboBox) {
                value = CommonUtil.getComboBoxText((JComboBox) component);
            }

            // Type 2 text is converted with DateUtils.toGuiDateOrEmpty and type 4 with
            // Money.formatValue, since the second condition holds only for type 4; types 0 and 3
            // are saved as typed.
            if (dictProperty.getType() == 2) {
                value = DateUtils.toGuiDateOrEmpty(this.context, value);
            } else if (dictProperty.getType() != 3 && dictProperty.getType() == 4) {
                value = Money.formatValue(this.context, value);
            }

            // Matches by property id among this task's stored values; a new row keeps the index
            // returned by save and joins values, so the next save updates it instead of inserting
            // again.
            AufgabeEigenschaft existing = this.findValue(dictProperty.getIndex());
            if (existing == null) {
                AufgabeEigenschaft newValue = new AufgabeEigenschaft();
                newValue.setTaskId(this.task.getIndex());
                newValue.setPropertyId(dictProperty.getIndex());
                newValue.setValue(value);
                newValue.setIndex(AufgabeEigenschaftDao.save(newValue));
                this.values.add(newValue);
            } else {
                existing.setValue(value);
                AufgabeEigenschaftDao.update(existing);
            }
        }
    }

    /**
     * Returns an empty string when nothing is stored, so new fields start blank.
     */
    private String getValue(int propertyId) {
        AufgabeEigenschaft property = this.findValue(propertyId);
        if (property == null) {
            return "";
        }

        return property.getValue();
    }

    /**
     * Returns the first stored value with a matching property id, or null when there is none or
     * values is null.
     */
    private AufgabeEigenschaft findValue(int propertyId) {
        if (this.values == null) {
            return null;
        }

        for (Iterator iterator = this.values.iterator(); iterator.hasNext();) {
            AufgabeEigenschaft property = (AufgabeEigenschaft) iterator.next();
            if (property.getPropertyId() == propertyId) {
                return property;
            }
        }

        return null;
    }
}
