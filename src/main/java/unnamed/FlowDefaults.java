package unnamed;

public abstract class FlowDefaults {
	/**
	 * Read from the property below, defaulting to 16.
	 */
	public static final int defaultConcurrency;

	static {
		defaultConcurrency = (int) CharsKt.readLongProperty(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
	}
}
