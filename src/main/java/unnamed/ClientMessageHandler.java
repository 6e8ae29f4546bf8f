/*
 * Runs on the given Looper's thread and forwards messages to zabe's static methods for the stored
 * client: what 1 calls zaj, what 2 calls zai, and any other code is dropped.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.internal.base.zau;

public final class ClientMessageHandler extends zau {
	public final zabe client;
	
	public ClientMessageHandler(zabe client, Looper looper) {
		super(looper);
		this.client = client;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				zabe.zaj(client);
				return;
				
			case 2:
				zabe.zai(client);
				return;
				
			default:
				return;
		}
	}
}
