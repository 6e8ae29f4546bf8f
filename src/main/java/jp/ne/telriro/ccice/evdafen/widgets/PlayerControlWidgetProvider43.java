/*
 * Drives the 4×3 player widget with the base provider's lifecycle, but with its own static
 * PlayerWidgetUpdater and layout. onEnabled logs a "widget4*3" select_content event and then the
 * base's 4×1 event through super. onUpdate skips all work without storage permission. Otherwise it
 * fills one RemoteViews through the updater for each widget id, then sends it once to every
 * instance of this class and touches PlaybackController.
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
    プレイ機能のあるウィジェット 4*3
*/
public class PlayerControlWidgetProvider43 extends PlayerControlWidgetProvider {

    /**
     * Built with this class and the argument 1, where the 4×2 provider passes 2.
     */
    public static final PlayerWidgetUpdater updater = new PlayerWidgetUpdater(PlayerControlWidgetProvider43.class, 1);

    @Override
    public final void onEnabled(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "widget4*3");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio");
        FirebaseAnalytics.getInstance(AppContext.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        super.onEnabled(context);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Permission is checked against AppContext.context here, not against the context passed to
        // the callback.
        if (!FileUtils.hasStoragePermission(AppContext.context)) return;
        // Shared by all ids in the loop; it is sent even when appWidgetIds is empty.
        RemoteViews views = new RemoteViews(context.getPackageName(), 2131493058);
        for (int widgetId : appWidgetIds) {
            updater.setupPendingIntents(context, views);
            updater.updateViews(context, views, widgetId, 0xFFFF);
        }
        ComponentName myWidget = new ComponentName(context, PlayerControlWidgetProvider43.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(myWidget, views);
        // Obtains the controller only for its side effect; the result is not kept.
        PlaybackController.getInstance(context);
    }

}
