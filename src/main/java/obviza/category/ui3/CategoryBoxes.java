/*
 * Fills combo boxes with expense categories or with the subcategories of one category, and opens
 * pick dialogs that return one chosen category or subcategory name. Each fill method empties the
 * box, adds a blank entry, adds labels in DAO order and then selects the entry flagged default.
 * The pick methods put a single-selection table panel inside an EntryEditDialog and link the two
 * both ways. After display() returns, they read the name that the result listener stored in a
 * shared StringHolder.
 */
package obviza.category.ui3;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dict.DictKatAusgabeDao;
import obviza.dict.SubkatAusgabeDao;
import obviza.dictionary.ExpenseCategory;
import obviza.dictionary.OutputSubcategory;
import obviza.table.popup.EntryEditDialog;
import obviza.ui3.CommonUtil;
import obviza.ui3.StringHolder;

public class CategoryBoxes {
    public static void fillCategories(JComboBox box) {
        box.removeAllItems();
        // The blank first entry lets the box show no category; it stays even when loading fails.
        box.addItem("");
        try {
            ExpenseCategory def = null;
            for (ExpenseCategory dat : (List<ExpenseCategory>) DictKatAusgabeDao.getAll()) {
                // def is overwritten on each hit, so if several categories are flagged default,
                // the last one in DAO order is selected.
                if (dat.isDefault()) {
                    def = dat;
                }

                box.addItem(dat.getLabel());
            }
            if (def != null) {
                CommonUtil.selectOrAddItem(def.getLabel(), box);
            }

        } catch (AppException ex) {
            // On a load failure the error is shown and the box keeps the blank entry plus any
            // labels added before the failure.
            AppState.getInstance().showException(ex);
        }
    }
    
    
    public static void fillSubcategories(JComboBox box, String kat) {
        box.removeAllItems();
        box.addItem("");
        try {
            OutputSubcategory def = null;
            for (OutputSubcategory dat : (List<OutputSubcategory>) SubkatAusgabeDao.getAll()) {
                // Only subcategories whose category equals kat exactly are added; for example,
                // with kat "Auto", rows of "auto" are skipped.
                if (!dat.getCategory().equals(kat)) {
                    continue;
                }
                
                if (dat.isDefault()) {
                    def = dat;
                }

                box.addItem(dat.getSubcategory());
            }
            if (def != null) {
                CommonUtil.selectOrAddItem(def.getSubcategory(), box);
            }

        } catch (AppException ex) {
            AppState.getInstance().showException(ex);
        }
    }
    
    
    public static String pickCategory() {
        StringHolder kat = new StringHolder();
        
        CategoryPanel panel = new CategoryPanel(AppState.getInstance());
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog dialog = new EntryEditDialog(AppState.getInstance(), panel, new StringResultListener(kat));
        // The panel gets the dialog as its table handler, so panel and dialog refer to each other.
        panel.setTableHandler(dialog);

        dialog.setPreferredWidth(650);
        dialog.display();

        // An empty holder value is turned into null, so callers test for null rather than for an
        // empty string.
        if (kat.getValue().isEmpty()) {
            return null;
        }

        return kat.getValue();
    }
    
    
    public static String pickSubcategory(String aktKat) {
        StringHolder kat = new StringHolder();
        
        SubcategoryPanel2 panel = new SubcategoryPanel2(AppState.getInstance(), aktKat);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The listener here is SelectionCallback, unlike pickCategory, which uses
        // StringResultListener.
        EntryEditDialog dialog = new EntryEditDialog(AppState.getInstance(), panel, new SelectionCallback(kat));
        panel.setTableHandler(dialog);
        
        dialog.setPreferredWidth(650);
        dialog.display();

        if (kat.getValue().isEmpty()) {
            return null;
        }

        return kat.getValue();
    }
    
    
    
    
}
