/*
 * Declares a result accessor and a boolean filter over a CharSequence.
 */
package unnamed;

public interface ResultCallback2
{
    Object getResult();

    boolean filter(final CharSequence p0, final int p1, final int p2, final FilterContext p3);
}
