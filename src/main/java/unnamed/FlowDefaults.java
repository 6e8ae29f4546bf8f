package unnamed;

public abstract class FlowDefaults {
	/**
	 * Always 0, because the property read below never assigns it.
	 */
	public static final int defaultConcurrency;

	static {
		defaultConcurrency = 0;
		CharsKt.readLongProperty(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
	}
}
