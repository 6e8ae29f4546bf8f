/*
 * Wraps a message of type f by passing it to MessageWrapperBase.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.f;

public final class ProtoMessageWrapper extends MessageWrapperBase {
  public ProtoMessageWrapper(f message) {
    super(message);
  }
}
