/*
 * Reacts to the row-limit dialog's result by reloading the panel with row limit -1 and refocusing
 * the table. The returned object is not read.
 */
package obviza.article.ui;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener
{
    final SettingsActionListener parent;
    SettingsCallback(SettingsActionListener listener)
    {
        this.parent = listener;
    }


    @Override
    public void onResult(Object modifiedSchludidu)
    {
        parent.panel.refresh(null,-1);
        parent.table.requestFocus();
    }
    
}
