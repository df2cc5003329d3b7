/*
 * Result listener used by ComboBoxUtil.chooseItemFor that writes the subcategory of a picked
 * CategoryMapping into the shared StringHolder. Any other DataRow type shows a CAST error naming
 * its class and leaves the holder untouched; a null result does nothing, and a List result is
 * walked without any effect.
 */
package obviza.dict.combo;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.CategoryMapping;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class DescriptionCallback implements ResultListener {
        final StringHolder holder;

        DescriptionCallback(StringHolder holder) {
          this.holder = holder;
        }

        private void handleItem(DataRow entry) {
          if (entry instanceof CategoryMapping) {
            CategoryMapping dictEntry = (CategoryMapping) entry;
            holder.set(dictEntry.getSubcategory());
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
