/*
 * Continuation that ignores the task it is chained to and works on the stored task collection
 * instead. Mode 0 returns the results of every task in iteration order. Any other mode returns an
 * already completed Task whose result is a new list holding the Task objects themselves.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class TaskResultCollector implements Continuation {
    public final int mode;
    public final Collection tasks;

    public TaskResultCollector(int mode, final Collection tasks) {
        this.mode = mode;
        this.tasks = tasks;
    }

    @Override
    public final Object then(final Task task) {
        int mode = this.mode;
        Collection tasks = this.tasks;
        switch (mode) {
            case 0: {
                final ArrayList arrayList = new ArrayList();
                Iterator it = tasks.iterator();
                while (it.hasNext()) {
                    // getResult throws if a task hasn't finished successfully, so mode 0 assumes
                    // all of them have.
                    Object result = ((Task) it.next()).getResult();
                    arrayList.add(result);
                }
                return arrayList;
            }
            default: {
                final ArrayList arrayList = new ArrayList();
                arrayList.addAll(tasks);
                return Tasks.forResult(arrayList);
            }
        }
    }
}
