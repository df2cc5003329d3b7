/*
 * Fills combo boxes with category or subcategory names from the stores, and opens single-selection
 * pickers that return a chosen label. Both fill methods clear the combo, put an empty first entry,
 * add one entry per record and then select the record flagged as default. Both pickers build a
 * list panel and wrap it in an EntryEditDialog with a listener that writes into a StringHolder.
 * The holder is read as soon as display() returns.
 */
package obviza.category.ui;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dict.CategoryStore;
import obviza.dict.SubcategoryDao;
import obviza.dictionary.ArticleSubcategory;
import obviza.dictionary.ArticleCategory;
import obviza.table.popup.EntryEditDialog;
import obviza.ui3.CommonUtil;
import obviza.ui3.StringHolder;

/** Helper to fill combo boxes with records */
public class ComboLoader {

    /** fill combo with category names */
    public static void fillCategories( JComboBox combo ) {

        // Fill combobox with empty item to enable selection
        combo.removeAllItems();
        combo.addItem("");

        try {

            // Overwritten by every default-flagged record, so with two defaults the later one in
            // the store's order is selected.
            ArticleCategory  def = null;
            for ( ArticleCategory item: (List<ArticleCategory>) CategoryStore.getAll()) {

                if ( item.isDefault() ) {
                    def = item;
                }
                combo.addItem(item.getLabel());
            }

            // select default category 
            if (def != null) {
                CommonUtil.selectOrAddItem(def.getLabel(), combo);
            }

        } catch(AppException ex) {
            AppState.getInstance().showException(ex);
        }
    }
    
    /** fill combo with subcategories */
    public static void fillSubcategories( JComboBox combo, String category ) {
        
        // clear and add empty item
        combo.removeAllItems();
        combo.addItem("");

        try {

            ArticleSubcategory  def = null;
            for(ArticleSubcategory item: (List<ArticleSubcategory>) SubcategoryDao.getAll()) {
                // Records of other categories are skipped, so the default search also only sees
                // the given category.
                if ( !item.getCategory().equals(category)) {
                    continue;
                }

                if ( item.isDefault() ) {
                    def = item;
                }
                combo.addItem(item.getSubcategory());
            }

            // select default item
            if (def != null) {
                CommonUtil.selectOrAddItem(def.getSubcategory(), combo);
            }

        } catch(AppException ex) {
            AppState.getInstance().showException(ex);
        }
    }
    
    /** let user pick a category and return its label
     * @return selected category or 'null'
     */
    public static String pickFolder() {
        StringHolder collector = new StringHolder();
        
        CategoryPanel2 p = new CategoryPanel2(AppState.getInstance());
        p.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog dlg = new EntryEditDialog(AppState.getInstance(),p,new ResultCollector(collector));
        p.setHandler(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        
        // An empty result means nothing was picked and is returned as null; any other value is the
        // chosen category's label.
        return ( collector.getValue().isEmpty() ?  null : collector.getValue());
    }
    
    /** let user select a subcategory of the given category */
    public static String pickFolderFrom(String category_name) {
        StringHolder holder = new StringHolder();
        
        SubcategoryPanel p = new SubcategoryPanel(AppState.getInstance(), category_name);
        p.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog dlg = new EntryEditDialog(AppState.getInstance(),p,new ResultCallback(holder));
        p.setClickHandler(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        
        // Same convention as pickFolder: an empty holder value comes back as null.
        return ( holder.getValue().isEmpty() ?  null : holder.getValue());
    }
}
