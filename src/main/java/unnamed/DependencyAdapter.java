package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Dependency;

/**
 * Inserts WorkManager dependency rows (the work, the work it waits for); a row that is already
 * there is kept. Every kind does the same.
 */
public final class DependencyAdapter extends EntityInsertionAdapter<Dependency> {
    public final int kind;

    public DependencyAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Dependency dependency) {
        statement.bindString(1, dependency.workSpecId);
        statement.bindString(2, dependency.prerequisiteId);
    }
}
