/*
 * Two lookups by name: one also takes an argument list, the other takes only the name.
 */
package unnamed;

import java.util.List;

public interface ResultSource {
    Object resultWithArgs(String name, List args);

    Object resultAsStream(String name);
}
