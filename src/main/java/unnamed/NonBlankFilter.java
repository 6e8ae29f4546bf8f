/*
 * Input filter with a maximum length; it accepts exactly the sequences that TextValidator.isValid
 * accepts.
 */
package unnamed;

public final class NonBlankFilter extends AbstractInputFilter {
    public NonBlankFilter(final int maxLength) {
        super(maxLength);
    }

    @Override
    public final boolean isValidInput(final CharSequence sequence) {
        if (!TextValidator.isValid(sequence)) {
            return false;
        }
        return true;
    }
}
