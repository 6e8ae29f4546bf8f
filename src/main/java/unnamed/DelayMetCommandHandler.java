/*
 * Runs one work item, identified by workSpecId and startId, through a guarded state machine.
 * startWork takes a wake lock and loads the spec: a missing spec stops at once, an unconstrained
 * one counts as met, and a constrained one is handed to the constraint tracker. When constraints
 * are met, the processor starts the work and a timer runs, or cleanUp runs if the start fails. A
 * failed constraint or a stop request posts intents back through the dispatcher. onValueChanged
 * cleans up and may ask for rescheduling. currentState only moves forward from 0 to 1 to 2, and
 * lock guards it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class DelayMetCommandHandler implements ConstraintListener, ValueChangeListener {
    public static final int STATE_INITIAL = 0;
    public boolean hasConstraints;
    public final Context context;
    /**
     * 0 means not started, 1 means work started, 2 means stop requested; it is read and changed
     * only while holding lock.
     */
    public int currentState;
    public final WorkConstraintMonitor constraintsTracker;
    public final Object lock = new Object();
    public final AlarmCommandDispatcher processor;
    public final String workSpecId;
    public final int startId;
    public PowerManager.WakeLock wakeLock;

    static {
        Logger2.createTag("DelayMetCommandHandler");
    }

    public DelayMetCommandHandler(Context context, int startId, String workSpecId, AlarmCommandDispatcher dispatcher) {
        this.context = context;
        this.startId = startId;
        processor = dispatcher;
        this.workSpecId = workSpecId;
        // The tracker calls back into this object's ConstraintListener methods and uses the
        // dispatcher's task executor.
        constraintsTracker = new WorkConstraintMonitor(context, dispatcher.taskExecutor, this);
        hasConstraints = false;
        currentState = STATE_INITIAL;
    }

    /**
     * Resets the tracker and stops this id's timer. It releases the wake lock only if one exists
     * and is still held, so repeated calls don't release twice.
     */
    public final void cleanUp() {
        synchronized (lock) {
            constraintsTracker.reset();
            processor.workTimer.stopTimer(workSpecId);
            if (wakeLock != null && wakeLock.isHeld()) {
                Logger2 logger = Logger2.get();
                Objects.toString(wakeLock);
                logger.debug();
                wakeLock.release();
            }
        }
    }

    @Override
    public final void onAllConstraintsNotMet(ArrayList list) {
        stopWork();
    }

    @Override
    public final void onAllConstraintsMet(List list) {
        // Reports that don't include this workSpecId are ignored.
        if (list.contains(workSpecId)) {
            synchronized (lock) {
                // Only the first met report in state 0 starts work; reports arriving in state 1 or
                // 2 are only logged.
                if (currentState == STATE_INITIAL) {
                    currentState = 1;
                    Logger2.get().debug();
                    // If the processor refuses to start the work, no timer is set and cleanUp
                    // releases the wake lock.
                    if (processor.workProcessor.startWork(workSpecId, null)) {
                        processor.workTimer.startTimer(workSpecId, this);
                    } else {
                        cleanUp();
                    }
                } else {
                    Logger2.get().debug();
                }
            }
        }
    }

    @Override
    public final void onValueChanged(String id, boolean needsReschedule) {
        Logger2.get().debug();
        cleanUp();
        int id2 = startId;
        AlarmCommandDispatcher dispatcher = processor;
        Context context2 = context;
        if (needsReschedule) {
            Intent intent = new Intent(context2, SystemAlarmService.class);
            intent.setAction("ACTION_SCHEDULE_WORK");
            intent.putExtra("KEY_WORKSPEC_ID", workSpecId);
            dispatcher.post(new DispatcherTask(dispatcher, intent, id2, 3));
        }
        if (hasConstraints) {
            Intent intent2 = new Intent(context2, SystemAlarmService.class);
            intent2.setAction("ACTION_CONSTRAINTS_CHANGED");
            dispatcher.post(new DispatcherTask(dispatcher, intent2, id2, 3));
        }
    }

    public final void startWork() {
        // The wake lock tag is the id followed by the start id in parentheses, e.g. "abc (7)".
        StringBuilder sb = new StringBuilder();
        sb.append(workSpecId);
        sb.append(" (");
        sb.append(startId);
        sb.append(")");
        wakeLock = WakeLockFactory.create(context, sb.toString());
        Logger2 logger = Logger2.get();
        Objects.toString(wakeLock);
        logger.debug();
        // Acquired before the database lookup; the release happens in cleanUp.
        wakeLock.acquire();
        Item workSpec = processor.workManager.workDatabase.workSpecDao().getWorkSpec(workSpecId);
        // A spec that is no longer in the database goes straight to stopWork.
        if (workSpec == null) {
            stopWork();
            return;
        }
        boolean constrained = workSpec.hasConstraints();
        hasConstraints = constrained;
        // With no constraints, the method calls onAllConstraintsMet itself with a one-item list of
        // this id, so that method's contains check passes.
        if (!constrained) {
            Logger2.get().debug();
            onAllConstraintsMet(Collections.singletonList(workSpecId));
            return;
        }
        // With constraints, the tracker watches just this spec and reports back through the
        // listener callbacks.
        constraintsTracker.replace(Collections.singletonList(workSpec));
    }

    public final void stopWork() {
        synchronized (lock) {
            // Only the first stop, from state 0 or 1, posts intents; later calls only log.
            if (currentState < 2) {
                currentState = 2;
                Logger2.get().debug();
                Context context2 = context;
                String str = workSpecId;
                Intent intent = new Intent(context2, SystemAlarmService.class);
                intent.setAction("ACTION_STOP_WORK");
                intent.putExtra("KEY_WORKSPEC_ID", str);
                AlarmCommandDispatcher dispatcher = processor;
                // ACTION_STOP_WORK is posted first. ACTION_SCHEDULE_WORK follows only if the
                // processor still has this id enqueued.
                dispatcher.post(new DispatcherTask(dispatcher, intent, startId, 3));
                AlarmCommandDispatcher dispatcher2 = processor;
                if (dispatcher2.workProcessor.isEnqueued(workSpecId)) {
                    Logger2.get().debug();
                    Context context3 = context;
                    String str2 = workSpecId;
                    Intent intent2 = new Intent(context3, SystemAlarmService.class);
                    intent2.setAction("ACTION_SCHEDULE_WORK");
                    intent2.putExtra("KEY_WORKSPEC_ID", str2);
                    AlarmCommandDispatcher dispatcher3 = processor;
                    dispatcher3.post(new DispatcherTask(dispatcher3, intent2, startId, 3));
                } else {
                    Logger2.get().debug();
                }
            } else {
                Logger2.get().debug();
            }
        }
    }
}
