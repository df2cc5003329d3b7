/*
 * Stores the label of an ExpenseCategory chosen in a pick dialog into a shared StringHolder, which
 * CategoryBoxes.pickCategory reads after display() returns.
 */
package obviza.category.ui3;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.ExpenseCategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class StringResultListener implements ResultListener {

    final StringHolder holder;

    StringResultListener(StringHolder holder) {
      this.holder = holder;
    }

    private void show(DataRow item) {
      if (item instanceof ExpenseCategory) {
        ExpenseCategory dat = (ExpenseCategory) item;

        holder.setValue(dat.getLabel());
      } else {
        // Any other row type leaves the holder unchanged and shows an error that names its class.
        AppState.getInstance().showError("CAST: " + item.getClass().toString());
      }

    }

    @Override
    public void onResult(Object object) {
      // A null result leaves the holder untouched.
      if (object != null) {
        if (object instanceof DataRow) {
          show((DataRow) object);
        } else if (object instanceof List) {
          List list = (List) object;

          // list results are not handled
          for (Object element : list) {
          }
        }
      }
    }
  }
