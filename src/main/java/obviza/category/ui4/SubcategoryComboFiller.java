package obviza.category.ui4;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dict.DictKatBiblitemDao;
import obviza.dict.SubkatDao2;
import obviza.dictionary.BiblItemCategory;
import obviza.dictionary.BiblioItemSubcategory;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;
import obviza.ui3.StringHolder;

/**
 * Utility class for populating category and subcategory combo
 * boxes from the database and for showing category and
 * subcategory pickers.
 * <p>
 * Loads data from {@link DictKatBiblitemDao} and
 * {@link SubkatDao2}. Handles error display via
 * {@link AppState}.
 * </p>
 *
 * @see DictKatBiblitemDao
 * @see SubkatDao2
 */
public class SubcategoryComboFiller {


    public static void fillCategories(JComboBox comboBox) {
        comboBox.removeAllItems();
        comboBox.addItem("");
        try {
            BiblItemCategory def = null;
            List<BiblItemCategory> kategorien =
                    DictKatBiblitemDao.getAll();
            for (BiblItemCategory k : kategorien) {
                if (k.isDefault()) {
                    def = k;
                }
                comboBox.addItem(k.getLabel());
            }
            if (def != null) {
                CommonUtil.selectOrAddItem(def.getLabel(), comboBox);
            }
        } catch (AppException ex) {
            AppState.getInstance().showException(ex);
        }
    }

    public static void fillSubcategories(JComboBox comboBox,
                                         String category) {
        comboBox.removeAllItems();
        comboBox.addItem("");
        try {
            BiblioItemSubcategory def = null;
            List<BiblioItemSubcategory> subkats
                    = SubkatDao2.getAll();
            for (BiblioItemSubcategory k : subkats) {
                if (k.getCategory().equals(category) == false) {
                    continue;
                }
                if (k.isDefault()) {
                    def = k;
                }
                comboBox.addItem(k.getSubcategory());
            }
            if (def != null) {
                CommonUtil.selectOrAddItem(def.getSubcategory(),comboBox);
            }
        } catch (AppException ex) {
            AppState.getInstance().showException(ex);
        }
    }

    /**
     * Zeigt den Eintragsdialog zur Kategorie-Auswahl an und
     * ermöglicht es dem Benutzer, einen Eintrag auszuwaehlen.
     *
     * @return den Namen des ausgewaehlten Elements, oder null, falls
     * nichts ausgewaehlt wurde.
     */
    public static String pickItem() {
        StringHolder result = new StringHolder();
        ResultListener rl = new NameCollectorCallback(result);
        CategoryPanel chooserPanel = new CategoryPanel(
                AppState.getInstance());
        chooserPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog chooserDialog = new EntryEditDialog(
                AppState.getInstance(), chooserPanel, rl);
        chooserPanel.setEditDialog(chooserDialog);
        chooserDialog.setDialogWidth(650);
        chooserDialog.display();
        if (result.get().isEmpty()) {
            return null;
        }
        return result.get();
    }

    /**
     * Zeigt den Eintragsdialog zur Subkategorie-Auswahl fuer den
     * uebergebenen Namen an.
     * @param hg der Name, fuer den die Auswahl angezeigt wird.
     * @return den Namen des ausgewaehlten Elements, oder null, falls
     * nichts ausgewaehlt wurde.
     */
    public static String pickItemFor(String hg) {
        StringHolder result = new StringHolder();
        ResultListener rl = new ResultHandler(result);
        SubcategoryPanel subcategoryPanel
                = new SubcategoryPanel(AppState.getInstance(), hg);
        subcategoryPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog chooserDialog = new EntryEditDialog(
                AppState.getInstance(), subcategoryPanel, rl);
        subcategoryPanel.setFilterHandler(chooserDialog);
        chooserDialog.setDialogWidth(650);
        chooserDialog.display();
        if (result.get().isEmpty()) {
            return null;
        }
        return result.get();
    }
}
