package obviza.h.records;

/**
 * Interface for form-based record actions.
 * Provides initialization of form input components and applying entries.
 */
public interface FormControl {
    /**
     * Returning false makes a save stop before anything is written.
     */
    boolean validateForm();
    void writeEntry();
    void applyEntry();
    void setEditable(boolean enable);
}
