/*
 * After the limit dialog reports back, reloads the table passing -1 as the row count and refocuses
 * the table.
 */
package obviza.category.ui3;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener
 {
 final  SettingsListener parent;
 
 SettingsCallback(SettingsListener parent)
    {
   this.parent=parent;        
   }

@Override
public void onResult(Object object)
{
    parent.owner.loadRows(null, -1);
   parent.table.requestFocus();
   }

}
