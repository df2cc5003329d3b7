/*
 * Static helpers that fill a combo box from the service category or subcategory lists, and that
 * open a chooser dialog returning one picked name. The fill methods clear the box, put a blank
 * entry first, add one label per row and then select the row flagged as default; DAO failures are
 * shown through the application state rather than thrown. The choose methods put a
 * single-selection panel inside an EntryEditDialog whose result listener writes the picked name
 * into a StringHolder, which is read once display() returns.
 */
package obviza.category.ui6;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dict.DictSubkatLeistungDao;
import obviza.dict.ServiceCategoryDao;
import obviza.dictionary.ServiceCategory;
import obviza.dictionary.ServiceSubcategory;
import obviza.table.popup.EntryEditDialog;
import obviza.ui3.CommonUtil;
import obviza.ui3.StringHolder;

/**
 * Helper for filling combo boxes with service categories and subcategories and
 * for choosing entries through dialogs.
 */
public class ComboBoxFiller {
    public static void fillCategories(JComboBox c) {
        c.removeAllItems();
        c.addItem("");

        try {
            ServiceCategory def = null;

            for (ServiceCategory service : (List<ServiceCategory>) ServiceCategoryDao.getAll()) {
                if (service.isDefault()) {
                    // If several rows are flagged, the last one in list order wins because def is
                    // overwritten on each match.
                    def = service;
                }

                c.addItem(service.getLabel());
            }

            if (def != null) {
                CommonUtil.selectOrAddItem(def.getLabel(), c);
            }

        } catch (AppException e) {
            AppState.getInstance().showException(e);
        }
    }

    public static void fillSubcategories(JComboBox c, String category) {
        c.removeAllItems();
        c.addItem("");

        try {
            ServiceSubcategory def = null;

            for (ServiceSubcategory serviceSubcategory : (List<ServiceSubcategory>) DictSubkatLeistungDao.getAll()) {
                // Exact, case-sensitive match; when category is null no row matches and the box
                // holds only the blank entry.
                if (serviceSubcategory.getCategory().equals(category)) {
                    if (serviceSubcategory.isDefault()) {
                        def = serviceSubcategory;
                    }

                    c.addItem(serviceSubcategory.getSubcategory());
                }
            }

            if (def != null) {
                CommonUtil.selectOrAddItem(def.getSubcategory(), c);
            }

        } catch (AppException e) {
            AppState.getInstance().showException(e);
        }

    }

    public static String chooseCategory() {
        StringHolder holder = new StringHolder();
        CategoryPanel managePanel = new CategoryPanel(AppState.getInstance());
        managePanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog selectDialog = new EntryEditDialog(AppState.getInstance(), managePanel, new StringResultHandler(holder));
        // The panel and the dialog refer to each other: the panel gets the dialog as its handler
        // after the dialog was built around the panel.
        managePanel.setHandler(selectDialog);
        selectDialog.setDialogWidth(650);
        selectDialog.display();

        // An empty holder value means nothing was picked, which the caller receives as null rather
        // than an empty string.
        if (holder.getValue().isEmpty()) {
            return null;
        } else {
            return holder.getValue();
        }
    }

    public static String chooseSubcategory(String category) {
        StringHolder holder = new StringHolder();
        SubcategoryPanel2 managePanel = new SubcategoryPanel2(AppState.getInstance(), category);
        managePanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog selectDialog = new EntryEditDialog(AppState.getInstance(), managePanel, new SelectionForwarder(holder));
        managePanel.setHandler(selectDialog);
        selectDialog.setDialogWidth(650);
        selectDialog.display();

        if (holder.getValue().isEmpty()) {
            return null;
        } else {
            return holder.getValue();
        }
    }


}
