/*
 * Abstract task carrying a zabf listener set at construction; subclasses define execute.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zabf;

public abstract class ResultHolder {
    public final zabf listener;

    public ResultHolder(zabf listener) {
        this.listener = listener;
    }

    public abstract void execute();
}
