/*
 * Checks that the dispatcher runs an event's listeners from highest priority down, and that
 * listeners of equal priority run in the order they were added. It also checks that
 * stopImmediatePropagation skips every later listener.
 */
package cn.norrovia.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ULEventDispatcherTest {
    /**
     * Holds one "priority:data" entry per call, in call order.
     */
    private final List<String> calls = new ArrayList<>();

    private void listen(final String event, final int priority, final boolean stop) {
        ULEventDispatcher.getInstance().addEventListener(event, priority, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent e) {
                calls.add(priority + ":" + e.data);
                if (stop) {
                    e.stopImmediatePropagation();
                }
            }
        });
    }

    @Test
    public void listenersRunByPriorityUntilOneStopsTheEvent() {
        listen("eventPriority", -1, false);
        listen("eventPriority", 5, false);
        listen("eventPriority", 0, false);
        listen("eventPriority", 0, true);
        listen("eventPriority", -2, false);
        ULEventDispatcher.getInstance().dispatchEventWith("eventPriority", "data");
        // Priority 5 runs first, then the non-stopping 0, then the stopping 0 that was added after
        // it; -1 and -2 never run.
        assertEquals(Arrays.asList("5:data", "0:data", "0:data"), calls);
    }
}
