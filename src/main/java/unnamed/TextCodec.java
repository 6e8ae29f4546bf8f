/*
 * Abstract codec with an id and a name, whose encode turns a CharSequence into a
 * CompositeCallback; neither constructor does anything.
 */
package unnamed;

public abstract class TextCodec {
    public TextCodec() {}

    public abstract int getId();

    public abstract CompositeCallback encode(final CharSequence input);

    public abstract String getName();

    public TextCodec(int i) {}
}
