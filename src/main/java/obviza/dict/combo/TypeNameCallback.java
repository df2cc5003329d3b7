/*
 * Result listener used by ComboBoxUtil.chooseItem that writes the category name of a picked
 * DictCategorySet into the shared StringHolder. Another DataRow type shows a CAST error naming its
 * class and leaves the holder as it was; null is ignored and a List result is walked with no
 * effect.
 */
package obviza.dict.combo;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.DictCategorySet;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class TypeNameCallback implements ResultListener {
        final StringHolder holder;

        TypeNameCallback(StringHolder holder) {
          this.holder = holder;
        }

        private void handleItem(DataRow entry) {
          if (entry instanceof DictCategorySet) {
            DictCategorySet dictEntry = (DictCategorySet) entry;
            holder.set(dictEntry.getCategory());
          } else {
            AppState.getInstance().showError("CAST: "+entry.getClass().toString());
          }
        }

        @Override
        public void onResult(Object o) {

          if (o != null) {
            if (o instanceof DataRow) {
              DataRow e = (DataRow) o;
              handleItem(e);
            } else if (o instanceof List) {
              List list = (List) o;
              for (Object o2 : list) {
              }
            }
          }
        }

    };
