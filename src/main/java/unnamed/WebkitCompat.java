package unnamed;

/**
 * The converter is created once, when this class is first initialized.
 */
public abstract class WebkitCompat {
  // Wraps the factory's webkit-to-compat converter.
  public static final WrapperHolder converter =
      new WrapperHolder(24,
          WebkitFactoryHolder.factory
          .getWebkitToCompatConverter());
}
