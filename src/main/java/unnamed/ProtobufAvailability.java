package unnamed;

public abstract class ProtobufAvailability {
  /**
   * extensionRegistryClass is the class for the protobuf ExtensionRegistry class or null if it is
   * not available.
   */
  public static final Class<?> extensionRegistryClass;

  static {
    Class<?> extClass;
    try {
      extClass =
          Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionRegistry");
    } catch (ClassNotFoundException e) {
      extClass = null;
    }
    extensionRegistryClass = extClass;
  }
}
