package unnamed;

/**
 * Holds a kind and three arguments for one of several library callbacks. Those callbacks' bodies
 * (datatransport, Firebase Remote Config and Crashlytics, Cronet: all kinds) copy library internals
 * and are in CallbackAdapterLibraryCases, out of the build; this class only keeps the values.
 */
public final class CallbackAdapter {
   public final Object third;
   public final Object second;
   public final int kind;
   public final Object first;

   public CallbackAdapter(int kind, Object first, Object second, Object third) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
