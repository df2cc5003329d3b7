/*
 * Receives the row chosen in the category picker opened by SubcategoryDialog.onFolder and selects
 * its label in that dialog's category box.
 */
package obviza.category.ui3;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ExpenseCategory;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

  class CategoryResultListener implements ResultListener {

    final SubcategoryDialog dia;

    CategoryResultListener(SubcategoryDialog aThis) {
      this.dia = aThis;
    }

    private void show(DataRow item) {
      if (item instanceof ExpenseCategory) {
        ExpenseCategory dat = (ExpenseCategory) item;
        CommonUtil.selectOrAddItem(dat.getLabel(), dia.categoryBox);
      } else {
        // A row that is not an ExpenseCategory is reported with its class name, and the box is
        // left unchanged.
        dia.context.showError("CAST: " + item.getClass().toString());
      }

    }

    @Override
    public void onResult(Object object) {
      if (object != null) {
        if (object instanceof DataRow) {
          DataRow item = (DataRow) object;

          // ready is false while the selection changes, so anything that checks the dialog's ready
          // flag sees this as a programmatic change.
          dia.ready = false;
          show(item);
          dia.ready = true;
        } else if (object instanceof List) {
          List list = (List) object;

          // list results are not handled
          for (Object element : list) {
          }
        }
      }
    }
  }
