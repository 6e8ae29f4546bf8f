/*
 * Drives the 4×1 home-screen player widget. onEnabled logs a Firebase Analytics select_content
 * event naming the widget. onUpdate builds RemoteViews, lets the static ClassToken wire pending
 * intents and fill the views, and pushes them to this provider's instances. Nothing is drawn
 * without storage permission. The 4×2 and 4×3 providers subclass this one and call this onEnabled
 * through super, so enabling either of them logs this widget's event as well.
 */
package jp.ne.telriro.ccice.evdafen.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.ClassToken;
import unnamed.FileUtils;

/*
    プレイ機能のあるウィジェット 4*1
*/
public class PlayerControlWidgetProvider extends AppWidgetProvider {

    /**
     * Built with this class; being static, every update of this provider uses the same instance.
     */
    public static final ClassToken logger = new ClassToken(PlayerControlWidgetProvider.class);

    @Override
    public void onEnabled(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "widget4*1");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio");
        FirebaseAnalytics.getInstance(AppContext.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Without storage permission the method returns early, so the widgets keep their current
        // views and PlaybackController is not touched.
        if (!FileUtils.hasStoragePermission(context)) return;
        for (int widgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_9);
            logger.setupPendingIntents(context, views);
            logger.updateViews(context, views, widgetId, 0xFFFF);

            ComponentName myWidget = new ComponentName(context, PlayerControlWidgetProvider.class);

            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Updating by ComponentName replaces the views of every instance of this provider, so
            // with several ids the views from the last pass are the ones that remain.
            manager.updateAppWidget(myWidget, views);
        }

        // Called for its side effect of obtaining the controller with this context; the returned
        // instance is not kept.
        PlaybackController.getInstance(context);
    }

}
