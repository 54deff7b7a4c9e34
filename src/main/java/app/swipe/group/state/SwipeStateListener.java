/*
 * Records each drag-state change of one keyed layout in the shared group state and, when the group
 * is in single-open mode and more than one key is open or opening, marks every other key closed
 * and animates those layouts shut. The listener holds its own key and layout so it can tell itself
 * apart from the others in the group.
 */
package app.swipe.group.state;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.Map;

public class SwipeStateListener implements SwipeRevealLayout.DragStateChangeListener {
    public final SwipeState groupState;
    public final String key;
    public final SwipeRevealLayout layout;

    public SwipeStateListener(SwipeState groupState, String key, SwipeRevealLayout layout) {
        this.groupState = groupState;
        this.key = key;
        this.layout = layout;
    }

    @Override
    public void onDragStateChanged(int state) {
        // Stored before the mode check, so the state map stays current even when single-open is
        // off.
        groupState.stateByKey.put(key, state);

        if (!groupState.singleOpen) return;

        // enforce single-open
        synchronized (groupState.lock) {
            int open = 0;
            for (int st : groupState.stateByKey.values()) {
                // Only STATE_OPEN and STATE_OPENING count as open.
                if (st == SwipeRevealLayout.STATE_OPEN || st == SwipeRevealLayout.STATE_OPENING) {
                    open++;
                }
            }

            // A count of 0 or 1 means no conflict; e.g. this key opening while one other is open
            // gives 2 and closes the other.
            if (open <= 1) {
                return;
            }

            // Every other key drops to STATE_CLOSE; this key keeps the state just stored.
            for (Map.Entry<String, Integer> entry : groupState.stateByKey.entrySet()) {
                if (!entry.getKey().equals(key)) {
                    entry.setValue(SwipeRevealLayout.STATE_CLOSE);
                }
            }

            for (SwipeRevealLayout other : groupState.layoutByKey.values()) {
                // Layouts are compared by identity, and close(true) animates the closing.
                if (other != layout) {
                    other.close(true);
                }
            }
        }
    }

}
