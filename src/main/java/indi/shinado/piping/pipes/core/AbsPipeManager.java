/*
 * Stores base pipes in a LinkedHashMap, so iteration follows the order in which they were
 * registered.
 */
package indi.shinado.piping.pipes.core;

import com.ss.aris.open.pipes.BasePipe;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the base pipes by id.
 */
public abstract class AbsPipeManager {

    protected final Map<Integer, BasePipe> basePipes = new LinkedHashMap<>();

    public BasePipe getBasePipeById(int id) {
        // An unknown id gives null.
        return basePipes.get(id);
    }

    public Collection<BasePipe> getBasePipes() {
        // Returns a live view of the map, not a copy.
        return basePipes.values();
    }
}
