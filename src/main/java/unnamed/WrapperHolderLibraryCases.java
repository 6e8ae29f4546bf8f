package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewOverlay;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;
import androidx.datastore.core.CorruptionException;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.webkit.WebViewStartUpConfig;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.material.internal.ViewOverlayImpl;
import com.google.common.base.Splitter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.RecieveActionViewIntentActivity;
import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;
import jp.ne.telriro.ccice.evdafen.player.PrepareError;
import kankan.wheel.widget.WheelView;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Library members of the merged WrapperHolder that cannot compile: datastore's corruption handler
 * (with its constructor), a thread-pool constructor on a type not in the tree, profileinstaller's
 * result (not a dependency), guava Splitter's iterator, webkit 1.13 boundary internals (start-up
 * config, profile store, web message listener), Play services zabe/DeferredLifecycleHelper
 * internals, fragment internals (onCancel) and kankan WheelView's internal fields (scrollWheel).
 * They stay here, out of the build; nothing in the program calls them.
 */
final class WrapperHolderLibraryCases
	implements
	ServiceProvider,
	ViewCallback,
	ViewBinder,
	ViewChangeListener,
	ItemClickListener,
	StringListener,
	OnCancelListener,
	MenuItemClickListener,
	SplitIteratorFactory,
	StartupListener,
	ViewOverlayImpl,
	WebMessageListenerBoundaryInterface,
	WebViewStartUpConfigBoundaryInterface,
	OnDelegateCreatedListener,
	zaj
{

	/**
	 * requireNonNull makes a null handler fail here with NullPointerException, not later in
	 * handleCorruption.
	 */
	public WrapperHolder(MethodHandler function) {
		kind = 4;
		target = Objects.requireNonNull(function);
	}

	public WrapperHolder(ExecutorParams threadFactory) {
		kind = 15;
		// Cached-pool shape: no core threads, no upper bound, and idle threads exit after 60
		// seconds. A SynchronousQueue stores no tasks, so each execute either hands off to an idle
		// thread or starts a new one; a burst of 50 tasks can mean 50 threads.
		target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory);
	}

	@Override
	public Object handleCorruption(CorruptionException passedArgument) {
		// The handler given to the kind-4 constructor receives the exception; its result is
		// returned unchanged.
		return ((MethodHandler)target).invoke(passedArgument);
	}

	@Override
	public void reportResult(int passedArgument, Object passedArgument1) {
		// Codes 6 to 8 carry a Throwable in the second argument; every code, those included, ends
		// up as the receiver's result code.
		if (passedArgument == 6
		|| passedArgument == 7
		|| passedArgument == 8
		) {
			Throwable t = (Throwable)passedArgument1;
		}
		
		((ProfileInstallReceiver)target).setResultCode(passedArgument);
	}

	@Override
	public Iterator<String> splitIterator(Splitter passedArgument, CharSequence passedArgument1) {
		return new SplitIterator(passedArgument, passedArgument1,((TextCodec)target).encode(passedArgument1));
	}

	@Override
	public Executor getBackgroundExecutor() {
		return ((WebViewStartUpConfig)target).getBackgroundExecutor();
	}

	@Override
	public Set<String> getProfileNamesToLoad() {
		return ((WebViewStartUpConfig) target).getProfilesToLoadDuringStartup();
	}

	@Override
	public String[] getSupportedFeatures() {
        // Advertises listener support and array-buffer payloads; onPostMessage reads both payload
        // types.
        return new String[]{
            "WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"
        };
    }

	public ProfileWrapper
		getProfile(String name)
	{
		// Checked before touching the profile store, so an unsupported WebView throws here instead
		// of calling through.
		if (!(FeatureFlags.profileFeature.isSupported())) {
            throw FeatureFlags.unsupported();
        }
		// The handler returned by the store is wrapped in a proxy typed as
		// ProfileBoundaryInterface.
		return new ProfileWrapper((ProfileBoundaryInterface) BoundaryReflection.createProxy(
			ProfileBoundaryInterface.class,
		    ((ProfileStoreBoundaryInterface)target).
		    getOrCreateProfile(name)
		));
	}

	@Override
	public boolean isConnected() {
		return ((zabe)target).isConnected();
	}

	public void scrollWheel(int passedArgument) {
		final WheelView wheel = (WheelView)target;
		int[] values = WheelView.t;
		wheel.e(passedArgument);
		// Clamps wheel.i into [-height, height]; with a height of 200, 250 becomes 200 and -260
		// becomes -200. forceFinished is called only when clamping happened.
		if (wheel.i > wheel.getHeight()) {
			wheel.i = wheel.getHeight();
			wheel.g.d.forceFinished(true);
		} else if (wheel.i < -wheel.getHeight()) {
			wheel.i = -wheel.getHeight();
			wheel.g.d.forceFinished(true);
		}
	}

	@Override
	public void onCancel() {
		((androidx.fragment.app.v)target).a();
	}

	@Override
	public void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
		final DeferredLifecycleHelper deferredLifecycleHelper = (DeferredLifecycleHelper)target;
		DeferredLifecycleHelper.zac(deferredLifecycleHelper, lifecycleDelegate);
        // Tasks run in the order they were queued. The list is cleared only after the loop ends,
        // because removing from a LinkedList while iterating it throws
        // ConcurrentModificationException.
        Iterator<CountedTask> iterator = ((LinkedList<CountedTask>) DeferredLifecycleHelper.zab(deferredLifecycleHelper)).iterator();
        while (true) {
            if (iterator.hasNext()) {
                CountedTask countedTask = iterator.next();
                DeferredLifecycleHelper.zaa(deferredLifecycleHelper);
                countedTask.runTask();
            } else {
            	DeferredLifecycleHelper.zab(deferredLifecycleHelper).clear();
            	DeferredLifecycleHelper.zad(deferredLifecycleHelper, null);
                return;
            }
        }
	}

	@Override
	public void onPostMessage(
		WebView view, InvocationHandler message, Uri sourceOrigin,
	        boolean isMainFrame, InvocationHandler replyProxy
	) {
                    WebMessageBoundaryInterface boundaryInterface = (WebMessageBoundaryInterface)
                            BoundaryReflection.createProxy(WebMessageBoundaryInterface.class, message);
                    InvocationHandler[] ports = boundaryInterface.getPorts();
                    WebMessagePortWrapper[] wrappedPorts = new WebMessagePortWrapper[ports.length];
                    // wrappedPorts[i] always wraps ports[i], so port order is kept.
                    for (int i = 0; i < ports.length; i++) {
                        WebMessagePortImpl port = new WebMessagePortImpl();
                        port.boundaryInterface = (WebMessagePortBoundaryInterface) BoundaryReflection.createProxy(
                                        WebMessagePortBoundaryInterface.class, ports[i]);
                        wrappedPorts[i] = port;
                    }
                    WebMessageImpl webMessage = null;
                    int messageType = 0;
                    // Without the payload feature only string data is read, through getData. With
                    // it, payload types other than 0 and 1 leave webMessage null and the message
                    // is dropped below.
                    if (FeatureFlags.messagePayloadFeature.isSupported()) {
                        WebMessagePayloadBoundaryInterface payloadBoundaryInterface = (WebMessagePayloadBoundaryInterface)
                                BoundaryReflection.createProxy(WebMessagePayloadBoundaryInterface.class,
                                        boundaryInterface.getMessagePayload());

                        switch (payloadBoundaryInterface.getType()) {
                        case 0:  // string
                            String strData = payloadBoundaryInterface.getAsString();
                            webMessage = new WebMessageImpl(strData, wrappedPorts);
                            break;
                        case 1:  // arraybuffer
                            byte[] arrayBufferData = payloadBoundaryInterface.getAsArrayBuffer();
                            webMessage = new WebMessageImpl(arrayBufferData, wrappedPorts);
                            messageType = 1;
                            break;
                        }
                    } else {
                        String strData = boundaryInterface.getData();
                        webMessage = new WebMessageImpl(strData, wrappedPorts);
                    }
                    if (webMessage != null && messageType == 0) {
                        JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface =
                                (JsReplyProxyBoundaryInterface) BoundaryReflection.createProxy(
                                        JsReplyProxyBoundaryInterface.class, replyProxy);
                        JsReplyProxyPeer replyProxyPeer = (JsReplyProxyPeer) jsReplyProxyBoundaryInterface
            		            .getOrCreatePeer(new PeerCallback(4, jsReplyProxyBoundaryInterface));

                        final ads_mobile_sdk.ii adsAdapter = (ads_mobile_sdk.ii)(((ads_mobile_sdk.c7)target).a);

                        // only string messages are accepted here
                        webMessage.checkType(0);
                        String messageData = webMessage.stringData;

                        JSONObject jObject;
						try {
							// The message must be a JSON object with a string "method" and an
							// object "data", e.g. {"method":"m","data":{}}. Malformed JSON or a
							// missing key throws JSONException and the message is ignored.
							jObject = new JSONObject(messageData);

							final String method = jObject.getString("method");
	                        final JSONObject data = jObject.getJSONObject("data");
	                        
	                        ((JsonEventSink)adsAdapter.b).putJson(method, data);
						} catch (JSONException e) {
						}
                    }
	}

	@Override
	public boolean shouldRunUiThreadStartUpTasks() {
		return ((WebViewStartUpConfig)target).shouldRunUiThreadStartUpTasks();
	}

}
