/*
 * Shared state for a group of swipe layouts keyed by string: each key's last drag state and
 * layout, a set of open keys, a single-open flag and a lock object.
 */
package app.swipe.group.state;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SwipeState {
    public Map<String, Integer> stateByKey = Collections.synchronizedMap(new HashMap<>());
    public Map<String, SwipeRevealLayout> layoutByKey = Collections.synchronizedMap(new HashMap<>());
    public Set<String> openKeys = Collections.synchronizedSet(new HashSet<>());
    public volatile boolean singleOpen = false;

    public final Object lock = new Object();

}
