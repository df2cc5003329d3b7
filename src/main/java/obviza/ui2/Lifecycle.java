package obviza.ui2;

/**
 * Paired busy-cursor hooks; nothing here orders repeated calls.
 */
public interface Lifecycle {
	public void showBusy();
	public void hideBusy();
}
