/*
 * Relays the ad inspector's close callback to the owning rf0 controller. A close that carries an
 * error launches a coroutine on the controller's scope, with an empty coroutine context, and that
 * coroutine runs a we0 action built from the controller and the error.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdInspectorError;
import com.google.android.libraries.ads.mobile.sdk.common.OnAdInspectorClosedListener;

import kotlin.coroutines.EmptyCoroutineContext;

public final class AdInspectorCloseHandler implements OnAdInspectorClosedListener {
    public final ads_mobile_sdk.rf0 owner;

    public AdInspectorCloseHandler(ads_mobile_sdk.rf0 owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdInspectorClosed(AdInspectorError adInspectorError) {
        ads_mobile_sdk.rf0 controller = this.owner;
        controller.getClass();
        // A null error launches nothing.
        if (adInspectorError != null) {
            ScopeHandle scope = controller.b_2;
            ads_mobile_sdk.we0 closeAction = new ads_mobile_sdk.we0(controller, adInspectorError, null);
            EmptyCoroutineContext context = EmptyCoroutineContext.a;
            scope.getClass();
            context.getClass();
            CoroutineLauncher.launch(scope, context, null, new ads_mobile_sdk.yi3(closeAction, null), 2);
        }
    }
}
