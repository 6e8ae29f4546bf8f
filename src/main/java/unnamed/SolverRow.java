/*
 * Stores one row of a linear system as coefficients keyed by variable index. Entries live in slots
 * of variableIds, values and nextLinks, and are chained from headIndex in ascending variable
 * index. addVariable accumulates, setVariable overwrites and removeVariable unlinks. Each insert
 * or removal also updates the variable's pending count and its row registration with the
 * LinearSystem. Freed slots are reused and the arrays double when no slot is left; reads walk the
 * chain from the head for at most size steps.
 */
package unnamed;

import java.util.Arrays;

/**
 * Sparse row of variable coefficients kept as a linked list over parallel arrays.
 */
public final class SolverRow {
    public int size =0;
    /**
     * Length the arrays reach on the next doubling. It starts equal to the initial array length of
     * 8.
     */
    public int capacity =8;
    public int[] variableIds =new int[8];
    public int[] nextLinks =new int[8];
    public float[] values =new float[8];
    /**
     * Slot of the first entry in the chain, or -1 when the row is empty.
     */
    public int headIndex =-1;
    /**
     * While not full, this is the last slot handed out in sequence, and a new entry goes to
     * tailIndex + 1. Once full, it is the slot most recently freed, which is tried first for
     * reuse.
     */
    public int tailIndex =-1;
    /**
     * Set once sequential slots reach the end of the arrays. From then on, new entries reuse freed
     * slots or trigger growth.
     */
    public boolean isFull =false;
    public final LinearSystem system;
    /**
     * Its payload is read as the SolverVariableData array indexed by variable index, which turns
     * stored ids back into variables.
     */
    public final AudioFileStore cache;

    public SolverRow(LinearSystem system, AudioFileStore cache) {
        this.system = system;
        this.cache = cache;
    }

    /**
     * Adds value to var's coefficient and inserts var if it is absent. Values inside ±0.001 are
     * ignored. A sum landing in that band is stored as 0 and unlinked: for example, 0.5 plus
     * -0.4995 gives 0.0005, which is treated as 0. isSimple decides whether the variable's row
     * registration is dropped on such a removal.
     */
    public final void addVariable(SolverVariableData var, float value, boolean isSimple) {
        if(value > -0.001f && value < 0.001f) {
            return;
        }
        int currentId = headIndex;
        int previousId = -1;
        // When the row is empty, the entry takes slot 0 as the only element.
        if(currentId == -1) {
            headIndex = 0;
            values[0] = value;
            variableIds[0] = var.index;
            nextLinks[0] = -1;
            var.pending++;
            var.addRow(system);
            size++;
            if(!isFull) {
                tailIndex++;
                if(tailIndex >= variableIds.length) {
                    isFull = true;
                    tailIndex = variableIds.length-1;
                }
            }
            return;
        }
        int row;
        int count=0;
        // Walks at most size entries. previousId ends at the last entry with a smaller variable
        // index, which is where a new entry is linked to keep ascending order.
        while(currentId != -1&&count < size) {
            int variableId = variableIds[currentId];
            if(variableId == var.index) {
                float nextValue = values[currentId]+value;
                if(nextValue > -0.001f&&nextValue < 0.001f) {
                    nextValue = 0;
                }
                values[currentId] = nextValue;
                // The coefficient cancelled to zero, so the slot is unlinked. When the row is
                // full, this slot becomes the next one to reuse.
                if(nextValue == 0) {
                    if(currentId == headIndex) {
                        headIndex = nextLinks[currentId];
                    } else {
                        nextLinks[previousId] = nextLinks[currentId];
                    }
                    if(isSimple) {
                        var.removeRow(system);
                    }
                    if(isFull) {
                        tailIndex = currentId;
                    }
                    var.pending--;
                    size--;
                }
                return;
            }
            if(variableId < var.index) {
                previousId = currentId;
            }
            currentId = nextLinks[currentId];
            count++;
        }
        // Picks a slot in this order: the next sequential slot; when full, the freed tailIndex
        // slot if it is still marked -1; then the first slot marked -1; otherwise growth.
        row = tailIndex+1;
        if(isFull) {
            if(variableIds[tailIndex] != -1) {
                row = variableIds.length;
            } else {
                row = tailIndex;
            }
        }
        // A linear scan for a freed slot, tried only while fewer entries are live than there are
        // slots.
        if(row >= variableIds.length&&size < variableIds.length) {
            for(int i=0; i<variableIds.length; i++) {
                if(variableIds[i] == -1) {
                    row = i;
                    break;
                }
            }
        }
        // Growth doubles the capacity, for example from 8 to 16, and places the entry at the old
        // length of 8. Sequential filling resumes from there, because the new zero-filled slots
        // are handed out in order.
        if(row >= variableIds.length) {
            row = variableIds.length;
            capacity*= 2;
            isFull = false;
            tailIndex = row-1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextLinks = Arrays.copyOf(nextLinks, capacity);
        }
        variableIds[row] = var.index;
        values[row] = value;
        // The entry is linked after previousId, or becomes the head when no smaller index exists.
        if(previousId != -1) {
            nextLinks[row] = nextLinks[previousId];
            nextLinks[previousId] = row;
        } else {
            nextLinks[row] = headIndex;
            headIndex = row;
        }
        var.pending++;
        var.addRow(system);
        size++;
        if(!isFull) {
            tailIndex++;
        }
        // Once sequential slots pass the array end, the row switches to reuse mode with tailIndex
        // at the last slot.
        if(tailIndex >= variableIds.length) {
            isFull = true;
            tailIndex = variableIds.length-1;
        }
    }

    /**
     * Drops this row from each listed variable's registration, then resets the chain. The array
     * contents are kept and are simply overwritten by later inserts, which start again from slot
     * 0.
     */
    public final void clear() {
        int currentId = headIndex;
        int count=0;
        while(currentId != -1&&count < size) {
            SolverVariableData var = ((SolverVariableData[])cache.payload)[variableIds[currentId]];
            if(var != null) {
                var.removeRow(system);
            }
            currentId = nextLinks[currentId];
            count++;
        }
        headIndex = -1;
        tailIndex = -1;
        isFull = false;
        size = 0;
    }

    /**
     * Returns the variable's coefficient, or 0 when the variable is not in the row.
     */
    public final float getVariableValue(SolverVariableData solverVariable) {
        int currentId = headIndex;
        int count=0;
        while(currentId != -1&&count < size) {
            if(variableIds[currentId] == solverVariable.index) {
                return values[currentId];
            }
            currentId = nextLinks[currentId];
            count++;
        }
        return 0;
    }

    public final int getSize() {
        return size;
    }

    /**
     * index is a position in chain order (ascending variable index), not a slot number. Returns
     * null when index is past the end.
     */
    public final SolverVariableData getVariableAt(int index) {
        int currentId = headIndex;
        int count=0;
        while(currentId != -1&&count < size) {
            if(count == index) {
                return ((SolverVariableData[])cache.payload)[variableIds[currentId]];
            }
            currentId = nextLinks[currentId];
            count++;
        }
        return null;
    }

    /**
     * Positions work as in getVariableAt. Returns 0 when index is past the end.
     */
    public final float getValueAt(int index) {
        int currentId = headIndex;
        int count=0;
        while(currentId != -1&&count < size) {
            if(count == index) {
                return values[currentId];
            }
            currentId = nextLinks[currentId];
            count++;
        }
        return 0;
    }

    /**
     * Overwrites the coefficient instead of adding to it, and exactly zero removes the variable.
     * There is no ±0.001 cut-off here, so tiny non-zero values are stored.
     */
    public final void setVariable(SolverVariableData var, float value) {
        if(value == 0) {
            removeVariable(var, true);
            return;
        }
        int currentId = headIndex;
        int previousId = -1;
        if(currentId == -1) {
            headIndex = 0;
            values[0] = value;
            variableIds[0] = var.index;
            nextLinks[0] = -1;
            var.pending++;
            var.addRow(system);
            size++;
            if(!isFull) {
                tailIndex++;
                if(tailIndex >= variableIds.length) {
                    isFull = true;
                    tailIndex = variableIds.length-1;
                }
            }
            return;
        }
        int row;
        int count=0;
        while(currentId != -1&&count < size) {
            int variableId = variableIds[currentId];
            if(variableId == var.index) {
                values[currentId] = value;
                return;
            }
            if(variableId < var.index) {
                previousId = currentId;
            }
            currentId = nextLinks[currentId];
            count++;
        }
        row = tailIndex+1;
        if(isFull) {
            if(variableIds[tailIndex] != -1) {
                row = variableIds.length;
            } else {
                row = tailIndex;
            }
        }
        if(row >= variableIds.length&&size < variableIds.length) {
            for(int i=0; i<variableIds.length; i++) {
                if(variableIds[i] == -1) {
                    row = i;
                    break;
                }
            }
        }
        if(row >= variableIds.length) {
            row = variableIds.length;
            capacity*= 2;
            isFull = false;
            tailIndex = row-1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextLinks = Arrays.copyOf(nextLinks, capacity);
        }
        variableIds[row] = var.index;
        values[row] = value;
        if(previousId != -1) {
            nextLinks[row] = nextLinks[previousId];
            nextLinks[previousId] = row;
        } else {
            nextLinks[row] = headIndex;
            headIndex = row;
        }
        var.pending++;
        var.addRow(system);
        size++;
        if(!isFull) {
            tailIndex++;
        }
        // The row is also marked full when every slot holds a live entry.
        if(size >= variableIds.length) {
            isFull = true;
        }
        if(tailIndex >= variableIds.length) {
            isFull = true;
            tailIndex = variableIds.length-1;
        }
    }

    /**
     * Unlinks the variable and marks its slot -1 for reuse, then returns its old coefficient, or 0
     * if the variable is absent. removeFromRow decides whether the variable's row registration is
     * dropped as well.
     */
    public final float removeVariable(SolverVariableData var, boolean removeFromRow) {
        int currentId = headIndex;
        if(currentId == -1) {
            return 0;
        }
        int previousId = -1;
        int count=0;
        while(currentId != -1&&count < size) {
            if(variableIds[currentId] == var.index) {
                if(currentId == headIndex) {
                    headIndex = nextLinks[currentId];
                } else {
                    nextLinks[previousId] = nextLinks[currentId];
                }
                if(removeFromRow) {
                    var.removeRow(system);
                }
                var.pending--;
                size--;
                variableIds[currentId] = -1;
                if(isFull) {
                    tailIndex = currentId;
                }
                return values[currentId];
            }
            previousId = currentId;
            currentId = nextLinks[currentId];
            count++;
        }
        return 0;
    }

    @Override
    public final String toString() {
        // Builds " -> value : variable" for each entry in chain order. An empty row gives an empty
        // string.
        int currentId = headIndex;
        String result = "";
        int count=0;
        while(currentId != -1&&count < size) {
            String next = result.concat(" -> ");
            next = new StringBuilder(next).append(values[currentId]).append(" : ").toString();
            next = new StringBuilder(next).append(((SolverVariableData[])cache.payload)[variableIds[currentId]]).toString();
            result = next;
            currentId = nextLinks[currentId];
            count++;
        }
        return result;
    }
}
