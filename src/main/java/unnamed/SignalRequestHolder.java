/*
 * Subclass that adds nothing and hands its params to SignalRequestBase.
 */
package unnamed;

public final class SignalRequestHolder extends SignalRequestBase {

	public SignalRequestHolder(SignalRequestParams params) {
		super(params);
	}
}
