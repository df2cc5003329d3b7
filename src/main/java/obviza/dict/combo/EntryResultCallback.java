/*
 * Result listener that takes a picked DictCategorySet and passes its category to
 * CommonUtil.selectOrAddItem on the dialog's categoryCombo; it reports any other row type through
 * the dialog's context as a CAST error.
 */
package obviza.dict.combo;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.DictCategorySet;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class EntryResultCallback implements ResultListener {
    final SubcategoryDialog dialog;

    EntryResultCallback(SubcategoryDialog dialog) {
      this.dialog = dialog;
    }

    private void handleItem(DataRow entry) {
       if (entry instanceof DictCategorySet) {
          DictCategorySet d = (DictCategorySet)entry;
          CommonUtil.selectOrAddItem(d.getCategory(), dialog.categoryCombo);
       } else {
         dialog.context.showError("CAST: "+entry.getClass().toString());
       }
    }

    @Override
    public void onResult(Object o) {
      if (o != null) {
        if (o instanceof DataRow) {
          DataRow e = (DataRow) o;
          // saved is held false while the combo changes and set true afterwards, even when
          // handleItem only showed the CAST error.
          dialog.saved = false;
          handleItem(e);
          dialog.saved = true;
        } else if (o instanceof List) {
          List list = (List) o;
          for (Object o2 : list) {
          }
        }
      }
    }
  };
