/*
 * Static helpers that fill a combo box from the category or subcategory dictionaries, and open a
 * single-selection picker dialog that returns the chosen name. The fill methods always put a blank
 * item first and add one item per loaded row. They then pass the row marked as default to
 * CommonUtil.selectOrAddItem. A failed load is reported through AppState and leaves whatever was
 * added up to that point. The choose methods wire a panel, an EntryEditDialog and a callback
 * around a StringHolder, then read the holder after showDialog returns.
 */
package obviza.dict.combo;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dict.CategoryDao;
import obviza.dict.SubkatDao4;
import obviza.dictionary.CategoryMapping;
import obviza.dictionary.DictCategorySet;
import obviza.table.popup.EntryEditDialog;
import obviza.ui3.CommonUtil;
import obviza.ui3.StringHolder;

/**
 * Allgemeine Hilfsfunktionen für Combo-Box Daten
 */
public class ComboBoxUtil {

  /**
   * Butzt eine Combobox mit "Kategorien" auf
   * @param comboBox
   */
  public static void fillComboBox(JComboBox comboBox)  {

    comboBox.removeAllItems();
    comboBox.addItem("");

    try {

      // Entnehme alle Eintragungen
      DictCategorySet standardItem = null;
      for (DictCategorySet cat : (List<DictCategorySet>) CategoryDao.getAll()) {
          // If several categories are marked default, the last one in list order wins, because
          // standardItem is overwritten on each match.
          if (cat.isDefault()) standardItem = cat;
          comboBox.addItem(cat.getCategory());
      }
      if (standardItem != null) {
            CommonUtil.selectOrAddItem(standardItem.getCategory(), comboBox);
      }
    } catch(AppException ex) {
      AppState.getInstance().showException(ex);
    }
  }

 /**
  * Gefiltertes Befuellen
  * @param comboBox
  * @param filter
  */
  public static void fillComboBoxFiltered(JComboBox comboBox, String filter)  {

    comboBox.removeAllItems();
    comboBox.addItem("");
    try {
      // Entnehme alle Eintragungen
      CategoryMapping standardItem = null;
      for (CategoryMapping sub : (List<CategoryMapping>) SubkatDao4.getAll()) {
        // Only subcategories whose category equals the filter exactly are listed; a null filter
        // matches none, since equals(null) is false.
        if (!sub.getCategory().equals(filter)) continue;
        if (sub.isStandard()) {
          standardItem = sub;
        }
        comboBox.addItem(sub.getSubcategory());
      }

      if (standardItem != null) {
        CommonUtil.selectOrAddItem(standardItem.getSubcategory(), comboBox);
      }
    } catch(AppException ex) {
      AppState.getInstance().showException(ex);
    }
  }


  public static String chooseItem() {
      StringHolder holder = new StringHolder();

      ComboPanel tab = new ComboPanel(AppState.getInstance());
      tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
      EntryEditDialog entryEditDialog = new EntryEditDialog(AppState.getInstance(),
          tab, new TypeNameCallback(holder));
      // The panel gets the dialog as its selection handler only after the dialog exists, because
      // the dialog's constructor takes the panel first.
      tab.setSelectionHandler(entryEditDialog);
      entryEditDialog.setWidth(650);
      entryEditDialog.showDialog();

      // An empty holder value is returned as null, so callers get null rather than an empty name.
      if (holder.get().isEmpty()) return null;
      return holder.get();
  }
  
   public static String chooseItemFor(String name) {
      StringHolder holder = new StringHolder();

      SubcategoryPanel tab = new SubcategoryPanel(AppState.getInstance(), name);
      tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
      EntryEditDialog entryEditDialog = new EntryEditDialog(AppState.getInstance(),
          tab, new DescriptionCallback(holder));
      tab.setSelectionHandler(entryEditDialog);
      entryEditDialog.setWidth(650);
      entryEditDialog.showDialog();
      
      if (holder.get().isEmpty()) return null;
      return holder.get();
   }

}
