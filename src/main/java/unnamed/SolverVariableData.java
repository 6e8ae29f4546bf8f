/*
 * Per-variable bookkeeping for a linear constraint solver: an index, a constant value once fixed,
 * and the rows that reference the variable. Rows are added without duplicates and removed with
 * their order kept. Fixing the variable to a constant, or replacing it by a defining row, pushes
 * the change into every listed row and then empties the list. Instances sort by index, and reset
 * returns one to its unused state for reuse.
 */
package unnamed;

import androidx.constraintlayout.core.SolverVariable$Type;

import java.util.Arrays;

public final class SolverVariableData implements Comparable {
    public float constant;
    public boolean inUse;
    public int index = -1;
    public int pivotIndex = -1;
    public int usageCount = 0;
    public boolean isConstant = false;
    public final float[] weights = new float[9];
    public final float[] scratch = new float[9];
    /**
     * Starts with room for 16 rows and doubles when full; only the first rowsSize slots are
     * meaningful.
     */
    public ArrayRow[] rows = new ArrayRow[16];
    public int rowsSize = 0;
    public int pending = 0;
    public SolverVariable$Type type;

    public SolverVariableData(SolverVariable$Type type) {
        this.type = type;
    }

    /**
     * An identity check keeps a row from being listed twice. For example, a full array of 16 grows
     * to 32 before the 17th row is stored.
     */
    public final void addRow(ArrayRow row) {
        int i = 0;
        while (true) {
            int size = this.rowsSize;
            if (i < size) {
                if (this.rows[i] == row) {
                    return;
                }
                i++;
            } else {
                ArrayRow[] currentRows = this.rows;
                if (size >= currentRows.length) {
                    this.rows = Arrays.copyOf(currentRows, currentRows.length * 2);
                }
                ArrayRow[] grownRows = this.rows;
                int index = this.rowsSize;
                grownRows[index] = row;
                this.rowsSize = index + 1;
                return;
            }
        }
    }

    /**
     * Shifts later rows left to keep their order; a row that is not listed changes nothing.
     */
    public final void removeRow(ArrayRow row) {
        int size = this.rowsSize;
        for (int i = 0; i < size; i++) {
            if (this.rows[i] == row) {
                while (i < size - 1) {
                    ArrayRow[] currentRows = this.rows;
                    currentRows[i] = currentRows[i + 1];
                    i++;
                }
                this.rowsSize--;
                return;
            }
        }
    }

    public final void reset() {
        this.type = SolverVariable$Type.UNKNOWN;
        usageCount = 0;
        index = -1;
        pivotIndex = -1;
        this.constant = 0.0f;
        this.isConstant = false;
        int size = this.rowsSize;
        for (int i = 0; i < size; i++) {
            this.rows[i] = null;
        }
        this.rowsSize = 0;
        pending = 0;
        this.inUse = false;
        Arrays.fill(this.scratch, 0.0f);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Sorts ascending by index, so unassigned variables at -1 come before assigned ones.
        return this.index - ((SolverVariableData) obj).index;
    }

    public final void setConstant(LinearSystem system, float f) {
        this.constant = f;
        this.isConstant = true;
        int size = this.rowsSize;
        this.pivotIndex = -1;
        for (int i = 0; i < size; i++) {
            // Each listed row takes in the fixed value for this variable. The list is then
            // cleared, so later calls do not revisit these rows.
            this.rows[i].updateFromFinalVariable(system, this, false);
        }
        this.rowsSize = 0;
    }

    @Override
    public final String toString() {
        return "" + this.index;
    }

    public final void removeFromSystem(LinearSystem system, ArrayRow definition) {
        int size = this.rowsSize;
        for (int i = 0; i < size; i++) {
            // Each listed row is rewritten using the defining row, and the list is cleared
            // afterwards.
            this.rows[i].updateFromRow(system, definition, false);
        }
        this.rowsSize = 0;
    }
}
