package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.http.UrlResponseInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.common.io.BaseEncoding;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.internal.KeysetHandleInterface;
import com.google.crypto.tink.internal.MonitoringAnnotations;
import com.google.crypto.tink.internal.PrimitiveRegistry;
import com.google.crypto.tink.internal.PrimitiveWrapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ReadableByteChannel;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;
import jp.ne.telriro.ccice.evdafen.ui.preference.AboutTranslateFragment;

/**
 * Members of the merged SwitchingCallback that cannot compile against the libraries' public API or
 * the stand-ins, with the interfaces it implemented for them (DatabaseFunction, IoCallable,
 * Continuation, IoRunnable, tink's b, Deferred.DeferredHandler, PrimitiveWrapper.PrimitiveFactory,
 * SynchronizationGuard.CriticalSection): datatransport's event store and uploader (apply, execute),
 * tink's keyset internals (b, create), the ads SDK's package-signature check (verifyPackageSignatures)
 * and task registry (onComplete's unlisted kinds), Firebase's deferred handler (handle) and remote
 * config fetch (then), and Cronet's request internals (runIo, run). They stay here, out of the build;
 * the library's own code does that work. Nothing in the program builds a SwitchingCallback for these
 * members; MediaUtil's kind 18 names a constructor that neither class has.
 */
final class SwitchingCallbackLibraryCases {
    public final int kind;
    public final Object first;
    public final Object second;
    @Override
    public Object apply(Object obj) {
        return SQLiteEventStore.j((SQLiteEventStore) this.first, (String) this.second, (SQLiteDatabase) obj);
    }

    @Override
    public void b(KeysetHandle.Entry entry) {
        KeysetHandle.a((KeysetHandle) this.first, (MonitoringAnnotations) this.second, entry);
    }

    @Override // com.google.crypto.tink.internal.PrimitiveWrapper.PrimitiveFactory
    public Object create(KeysetHandleInterface.Entry entry) throws GeneralSecurityException {
        return PrimitiveRegistry.a((PrimitiveRegistry) this.first, (PrimitiveWrapper) this.second, entry);
    }

    /**
     * The result goes through completer, never through the return value. Below API 31 and on the
     * caught failures it is completed at once with an empty string; otherwise
     * CertificateCheckCallback completes it after the package check.
     */
    public Object verifyPackageSignatures(androidx.concurrent.futures.b completer) {
        Context context = (Context) this.first;
        ads_mobile_sdk.j7 certificateSource = (ads_mobile_sdk.j7) this.second;
        if (Build.VERSION.SDK_INT < 31) {
            completer.a("");
            return "";
        }
        try {
            String packageName = context.getPackageName();
            CertificateFactory instance = CertificateFactory.getInstance("X.509");
            // The value from certificateSource is tried before the built-in hex fallback.
            String[] strArr = {certificateSource.K(), "308204433082032ba003020102020900c2e08746644a308d300d06092a864886f70d01010405003074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964301e170d3038303832313233313333345a170d3336303130373233313333345a3074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f696430820120300d06092a864886f70d01010105000382010d00308201080282010100ab562e00d83ba208ae0a966f124e29da11f2ab56d08f58e2cca91303e9b754d372f640a71b1dcb130967624e4656a7776a92193db2e5bfb724a91e77188b0e6a47a43b33d9609b77183145ccdf7b2e586674c9e1565b1f4c6a5955bff251a63dabf9c55c27222252e875e4f8154a645f897168c0b1bfc612eabf785769bb34aa7984dc7e2ea2764cae8307d8c17154d7ee5f64a51a44a602c249054157dc02cd5f5c0e55fbef8519fbe327f0b1511692c5a06f19d18385f5c4dbc2d6b93f68cc2979c70e18ab93866b3bd5db8999552a0e3b4c99df58fb918bedc182ba35e003c1b4b10dd244a8ee24fffd333872ab5221985edab0fc0d0b145b6aa192858e79020103a381d93081d6301d0603551d0e04160414c77d8cc2211756259a7fd382df6be398e4d786a53081a60603551d2304819e30819b8014c77d8cc2211756259a7fd382df6be398e4d786a5a178a4763074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964820900c2e08746644a308d300c0603551d13040530030101ff300d06092a864886f70d010104050003820101006dd252ceef85302c360aaace939bcff2cca904bb5d7a1661f8ae46b2994204d0ff4a68c7ed1a531ec4595a623ce60763b167297a7ae35712c407f208f0cb109429124d7b106219c084ca3eb3f9ad5fb871ef92269a8be28bf16d44c8d9a08e6cb2f005bb3fe2cb96447e868e731076ad45b33f6009ea19c161e62641aa99271dfd5228c5c587875ddb7f452758d661f6cc0cccb7352e424cc4365c523532f7325137593c4ae341f4db41edda0d0b1071a7c440f0fe9ea01cb627ca674369d084bd2fd911ff06cdbf2cfa10dc0f893ae35762919048c7efc64c7144178342f70581c9de573af55b390dd7fdb9418631895d5f759f30112687ff621410c069308a"};
            // The first non-empty hex certificate wins
            String str;
            int i = 0;
            while (true) {
                if (i >= 2) {
                    str = "";
                    break;
                }
                str = strArr[i];
                if (!TextUtils.isEmpty(str)) {
                    break;
                }
                i++;
            }
            // Only lowercase hex decodes. Bad input throws IllegalArgumentException, which the
            // catch below does not cover, so it propagates to the caller.
            byte[] decode = BaseEncoding.base16().lowerCase().decode(str);
            ArrayList arrayList = new ArrayList();
            arrayList.add(instance.generateCertificate(new ByteArrayInputStream(decode)));
            // Builds other than "user" also accept a second certificate, chosen the same way:
            // source value first, built-in fallback second.
            if (!Build.TYPE.equals("user")) {
                String[] strArr2 = {certificateSource.u(), "308204a830820390a003020102020900d585b86c7dd34ef5300d06092a864886f70d0101040500308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d301e170d3038303431353233333635365a170d3335303930313233333635365a308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100d6ce2e080abfe2314dd18db3cfd3185cb43d33fa0c74e1bdb6d1db8913f62c5c39df56f846813d65bec0f3ca426b07c5a8ed5a3990c167e76bc999b927894b8f0b22001994a92915e572c56d2a301ba36fc5fc113ad6cb9e7435a16d23ab7dfaeee165e4df1f0a8dbda70a869d516c4e9d051196ca7c0c557f175bc375f948c56aae86089ba44f8aa6a4dd9a7dbf2c0a352282ad06b8cc185eb15579eef86d080b1d6189c0f9af98b1c2ebd107ea45abdb68a3c7838a5e5488c76c53d40b121de7bbd30e620c188ae1aa61dbbc87dd3c645f2f55f3d4c375ec4070a93f7151d83670c16a971abe5ef2d11890e1b8aef3298cf066bf9e6ce144ac9ae86d1c1b0f020103a381fc3081f9301d0603551d0e041604148d1cc5be954c433c61863a15b04cbc03f24fe0b23081c90603551d230481c13081be80148d1cc5be954c433c61863a15b04cbc03f24fe0b2a1819aa48197308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d820900d585b86c7dd34ef5300c0603551d13040530030101ff300d06092a864886f70d0101040500038201010019d30cf105fb78923f4c0d7dd223233d40967acfce00081d5bd7c6e9d6ed206b0e11209506416ca244939913d26b4aa0e0f524cad2bb5c6e4ca1016a15916ea1ec5dc95a5e3a010036f49248d5109bbf2e1e618186673a3be56daf0b77b1c229e3c255e3e84c905d2387efba09cbf13b202b4e5a22c93263484a23d2fc29fa9f1939759733afd8aa160f4296c2d0163e8182859c6643e9c1962fa0c18333335bc090ff9a6b22ded1ad444229a539a94eefadabd065ced24b3e51e5dd7b66787bef12fe97fba484c423fb4ff8cc494c02f0f5051612ff6529393e8e46eac5bb21f277c151aa5f2aa627d1e89da70ab6033569de3b9897bfff7ca9da3e1243f60b"};
                String str2 = "";
                for (int i2 = 0; i2 < 2; i2++) {
                    if (!TextUtils.isEmpty(strArr2[i2])) {
                        str2 = strArr2[i2];
                        break;
                    }
                }
                byte[] decode2 = BaseEncoding.base16().lowerCase().decode(str2);
                arrayList.add(instance.generateCertificate(new ByteArrayInputStream(decode2)));
            }
            // The expected list holds one certificate on user builds and two elsewhere.
            PackageCertificateChecker.verify(context.getPackageManager(), packageName, arrayList, new CertificateCheckCallback(completer));
            return "";
        } catch (PackageManager.NameNotFoundException | CertificateException | NoClassDefFoundError e) {
            completer.a("");
            return "";
        }
    }

    @Override
    public Object execute() {
        // kind 14 passes second as an Iterable; every other kind treats it as a HashMap.
        int i = this.kind;
        Object obj = this.second;
        Uploader uploader = (Uploader) this.first;
        switch (i) {
            case 14:
                return Uploader.e(uploader, (Iterable) obj);
            default:
                return Uploader.h(uploader, (HashMap) obj);
        }
    }

    /**
     * Forwards the same provider to first, then to second, in that order.
     */
    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
        ((Deferred.DeferredHandler) this.first).handle(provider);
        ((Deferred.DeferredHandler) this.second).handle(provider);
    }

    @Override
    public void runIo() throws IOException {
        RequestDispatcher requestDispatcher = (RequestDispatcher) this.first;
        ByteBuffer byteBuffer = (ByteBuffer) this.second;
        ReadableByteChannel readChannel = requestDispatcher.channel;
        int read;
        if (readChannel != null) {
            requestDispatcher.readCount++;
            read = readChannel.read(byteBuffer);
        } else {
            read = -1;
        }
        RequestTask requestTask = requestDispatcher.requestTask;
        // A read of 0 bytes is not -1, so it still reports onReadCompleted. The same buffer is
        // handed on, so it must not be reused before that callback runs.
        if (read != -1) {
            RedirectResponse redirectResponse = requestDispatcher.response;
            requestTask.getClass();
            requestTask.post(new CallbackAdapter(7, requestTask, redirectResponse, byteBuffer), "onReadCompleted");
            return;
        }
        // The channel is closed at end of stream whatever the state.
        Channel channel = requestDispatcher.channel;
        if (channel != null) {
            channel.close();
        }
        // compareAndSet lets only one caller, and only one in state 5, fire the disconnect and
        // onSucceeded. In any other state the channel is closed and no callback fires.
        if (requestDispatcher.state.compareAndSet(5, 7)) {
            requestDispatcher.runTask("fireDisconnect", new DispatcherAction(requestDispatcher, 2));
            RedirectResponse redirectResponse2 = requestDispatcher.response;
            requestTask.getClass();
            requestTask.execute("onSucceeded", new ResponseAction(requestTask, redirectResponse2, 1));
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // kind 4 passes second as a Date, kind 5 as a HashMap, and every other kind as a Task.
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 4:
                return ConfigFetchHandler.c((ConfigFetchHandler) obj2, (Date) obj, task);
            case 5:
                return ConfigFetchHandler.d((ConfigFetchHandler) obj2, (HashMap) obj, task);
            default:
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) obj2, (Task) obj, task);
        }
    }

    @Override
    public Object run() throws IOException {
        // kind 2 opens a connection for the URL. Every other kind converts the response info,
        // fires onResponseStarted and returns null.
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 2:
                RequestRegistry requestRegistry = (RequestRegistry) obj2;
                URL url = (URL) obj;
                return requestRegistry.engine.openConnection(url);
            default:
                UrlRequestCallbackBridge callbackBridge = (UrlRequestCallbackBridge) obj2;
                UrlResponse response = UrlResponse.fromInfo((UrlResponseInfo) obj);
                callbackBridge.callback.onResponseStarted(callbackBridge.request, response);
                return null;
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // kind 9 runs the in-app review flow. Every other kind removes the completed task's source
        // from the registry.
        switch (this.kind) {
            default:
                ads_mobile_sdk.k33 taskRegistry = (ads_mobile_sdk.k33) this.first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                // Removal from e happens while holding the monitor of f.
                synchronized (taskRegistry.f) {
                    taskRegistry.e.remove(taskCompletionSource);
                }
                return;
        }
    }
}
