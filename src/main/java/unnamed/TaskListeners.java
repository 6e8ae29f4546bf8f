/*
 * Combines the Play services Task success, failure and cancel listener interfaces into one type.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public interface TaskListeners extends OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {}
