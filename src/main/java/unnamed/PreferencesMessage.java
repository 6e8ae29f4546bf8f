/*
 * Message wrapper that hands its protobuf builder to MessageBuilderBase and adds nothing.
 */
package unnamed;

public final class PreferencesMessage extends MessageBuilderBase {

    public PreferencesMessage(androidx.datastore.preferences.protobuf.f builder) {
        super(builder);
    }

}
