package obviza.ui2;

/**
 * Implemented by dialogs whose bound fields forward events to performAction by index.
 */
public interface TabHost
{
	boolean display();

	void performAction(int index);
}
