package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.common.internal.Preconditions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One Runnable whose run() branches on kind; what each field holds depends on kind and on the
 * constructor used. All its kinds are library cases, in DispatchTask2LibraryCases (out of the
 * build); here run() does nothing.
 */
public final class DispatchTask2 implements Runnable {
    public final Object target;
    public final Object arg2;
    public final Object arg1;
    public final Object arg3;
    public final int kind;

    /**
     * Stores arguments in order: the first as target, the next three as arg1 to arg3.
     */
    public DispatchTask2(Object target, Object arg2, Object arg3, Object arg4, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg2;
        this.arg2 = arg3;
        this.arg3 = arg4;
    }

    /**
     * Rotated order: the first three arguments go to arg1 to arg3 and the fourth to target. The
     * boolean only selects this overload.
     */
    public DispatchTask2(Object target, Object arg1, Object arg2, Object arg3, int kind, boolean ignored) {
        this.kind = kind;
        this.arg1 = target;
        this.arg2 = arg1;
        this.arg3 = arg2;
        this.target = arg3;
    }

    @Override
    public final void run() {
        int dataHolder = this.kind;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object obj = this.target;
        switch (dataHolder) {
            // Every kind (0 to 7 and the default) is a library case, in DispatchTask2LibraryCases.
            default:
                return;
        }
    }
}
