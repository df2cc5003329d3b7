/*
 * Orders AufgabeSubkatEigenschaft entries by the sort order of their matching TaskDictProperty so
 * ExtraAttributesPanel can sort attribute lists; the raw compare casts both arguments and
 * delegates to compareAttributes.
 */
package obviza.customer.tasks;

import java.util.Comparator;
import java.util.Iterator;

import obviza.core.AppException;
import obviza.dict.TaskPropertyDao;
import obviza.dictionary.AufgabeSubkatEigenschaft;
import obviza.dictionary.TaskDictProperty;

class AttributeOrderComparator implements Comparator {
    final ExtraAttributesPanel form;

    AttributeOrderComparator(ExtraAttributesPanel form) {
        this.form = form;
    }

    public int compareAttributes(AufgabeSubkatEigenschaft first, AufgabeSubkatEigenschaft second) {
        return this.sortKey(first).compareTo(this.sortKey(second));
    }

    /**
     * Scans all properties from TaskPropertyDao for the one whose index equals the attribute's
     * property id; with no match or a load failure the key is 0, so such an attribute sorts before
     * one whose order is 5.
     */
    private Integer sortKey(AufgabeSubkatEigenschaft attr) {
        try {
            for (Iterator iterator = TaskPropertyDao.getAll().iterator(); iterator.hasNext();) {
                TaskDictProperty property = (TaskDictProperty) iterator.next();
                if (attr.getPropertyId() == property.getIndex()) {
                    return property.getSortOrder();
                }
            }
        } catch (AppException e) {
            return 0;
        }

        return 0;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareAttributes((AufgabeSubkatEigenschaft) first, (AufgabeSubkatEigenschaft) second);
    }
}
