package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.NotificationIntentReciever;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Keeps the home-screen widgets of one provider class up to date: the player tells it of changes
 * and it redraws the parts a bit mask names (1 time, 2 play state, 8 title). The 4x1 widget uses
 * it as it is; PlayerWidgetUpdater adds the larger widgets' parts.
 */
public class ClassToken extends ChildTask {
    public final Class widgetClass;
    public int pendingCount;

    public ClassToken(Class widgetClass) {
        this.widgetClass = widgetClass;
    }

    /**
     * The providers' name for initViews.
     */
    public final void setupPendingIntents(Context context, RemoteViews views) {
        initViews(context, views);
    }

    /**
     * The play/pause, previous and next buttons send their actions to NotificationIntentReciever.
     */
    public void initViews(Context context, RemoteViews views) {
        String[] actions = {"jp.ne.telriro.ccice.evdafen.ACTION_TOGGLE_PLAYBACK", "jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS",
                "jp.ne.telriro.ccice.evdafen.ACTION_NEXT"};
        int[] ids = {R.id.widget_toggle_playback, R.id.widget_previous, R.id.widget_next};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = new Intent(context, NotificationIntentReciever.class).setAction(actions[i]);
            intent.putExtra("IS_FROM_PLAYER_CONTROLWIDGET", true);
            views.setOnClickPendingIntent(ids[i], PendingIntent.getBroadcast(context, ids[i], intent, PendingIntent.FLAG_IMMUTABLE));
        }
    }

    public void updateViews(Context context, RemoteViews views, int widgetId, int mask) {
        PlaybackController player = PlaybackController.getInstance(context);
        if ((mask & 8) != 0) {
            views.setTextViewText(R.id.widget_title, new File(player.currentPath).getName());
        }
        if ((mask & 2) != 0) {
            views.setTextViewText(R.id.widget_toggle_playback, context.getString(player.isPlaybackActive() ? R.string.widget_pause : R.string.widget_play));
        }
    }

    public int getLayoutId() {
        return R.layout.widget_9;
    }

    /**
     * Asks the provider to redraw its widgets in full.
     */
    public void refresh() {
        Context context = AppContext.context;
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, widgetClass));
        if (ids.length == 0) {
            return;
        }
        Intent intent = new Intent(context, widgetClass).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Redraws the parts that mask names on every widget of the provider; nothing happens while
     * none is placed.
     */
    public void update(int mask) {
        Context context = AppContext.context;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, widgetClass));
        if (ids.length == 0) {
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        updateViews(context, views, ids[0], mask);
        manager.partiallyUpdateAppWidget(ids, views);
    }

    public final void requestUpdate(int mask) {
        update(mask);
    }

    @Override
    public void onPlay() {
        update(2);
    }

    @Override
    public void onPause() {
        update(2);
    }

    @Override
    public void onTrackChanged(PlaybackController player) {
        update(0xFFFF);
    }
}
