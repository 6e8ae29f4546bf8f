/*
 * Drives the 4×2 player widget with the base provider's lifecycle, but with its own static
 * PlayerWidgetUpdater and layout. onEnabled logs a "widget4*2" select_content event, then calls
 * the base onEnabled, which logs the 4×1 event too. onUpdate returns early without storage
 * permission. Otherwise it builds a single RemoteViews before the loop, lets the updater add
 * intents and fill it for each id in turn, and sends the result once to all instances of this
 * class.
 */
package jp.ne.telriro.ccice.evdafen.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.FileUtils;
import unnamed.PlayerWidgetUpdater;

/*
    プレイ機能のあるウィジェット 4*2
*/
public class PlayerControlWidgetProvider42 extends PlayerControlWidgetProvider {

    /**
     * Built with this class and the argument 2; the 4×3 provider passes 1 instead.
     */
    public static final PlayerWidgetUpdater updater = new PlayerWidgetUpdater(PlayerControlWidgetProvider42.class, 2);

    @Override
    public final void onEnabled(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "widget4*2");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio");
        FirebaseAnalytics.getInstance(AppContext.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        super.onEnabled(context);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (!FileUtils.hasStoragePermission(context)) return;
        // One RemoteViews is shared across all ids, so each pass writes into the same object; with
        // an empty id array it is still sent, unfilled.
        RemoteViews views = new RemoteViews(context.getPackageName(), 2131493057);
        for (int widgetId : appWidgetIds) {
            updater.setupPendingIntents(context, views);
            updater.updateViews(context, views, widgetId, 0xFFFF);
        }
        ComponentName myWidget = new ComponentName(context, PlayerControlWidgetProvider42.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Sent once after the loop, and it applies to every instance of this provider.
        manager.updateAppWidget(myWidget, views);
        // Obtains the controller only for its side effect; the result is not kept.
        PlaybackController.getInstance(context);
    }

}
