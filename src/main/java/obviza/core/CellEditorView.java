package obviza.core;

import java.awt.Component;

import obviza.ui2.ListenerCallbacks;

/**
 * View that supplies a component and a title, and the label of a DataRow.
 */
public interface CellEditorView 
{
	public void bind(ListenerCallbacks l);

	public Component getComponent();
	
	public void setFilter(DataRow dataRow);

	String getRowLabel(DataRow dataRow);

	String getTitle();
}
