/*
 * Turns the controller currently talking to the media session into a ControllerInfo whose impl
 * holds that caller's package, pid and uid. Setting a controller callback has no effect.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSessionManager;
import android.text.TextUtils;

public class SessionPackageResolver extends MediaSessionHelper
{
	@Override
	public final ControllerInfo getControllerCallback() {
		MediaSessionManager.RemoteUserInfo remoteUserInfo = SessionApiHelper.getCurrentControllerInfo(mediaSession);
		ControllerInfo info = new ControllerInfo();
		String packageName = SessionApiHelper.getRemoteUserPackageName(remoteUserInfo);
		// A null package goes to reportNull and an empty one to reportIllegalArgument. If either
		// reporter returns, the caller gets null instead of an info.
		if (packageName != null) {
			if (!TextUtils.isEmpty(packageName)) {
				info.impl = new ControllerInfoImpl(SessionApiHelper.getRemoteUserPackage(remoteUserInfo), SessionApiHelper.getRemoteUserPid(remoteUserInfo), SessionApiHelper.getRemoteUserUid(remoteUserInfo));
				return info;
			}
			else {
				ProtoRegistryFunctions.reportIllegalArgument("packageName should be nonempty");
				return null;
			}
		} else {
			ErrorReporter.reportNull("package shouldn't be null");
			return null;
		}
	}

	@Override
	public final void setControllerCallback(ControllerInfo callback)
	{
		//NO OP
	}

	public SessionPackageResolver(Context context)
	{
		super(context);
	}
}
