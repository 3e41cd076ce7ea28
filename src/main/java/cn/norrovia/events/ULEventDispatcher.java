/*
 * Process-wide singleton. It maps event names to listener lists kept sorted by priority and calls
 * them synchronously on dispatch, stopping early when a listener stops propagation. The same
 * callback added twice is stored and called twice.
 */
package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ULEventDispatcher {
    private static final ULEventDispatcher instance = new ULEventDispatcher();
    //每个事件的监听者,按优先级从高到低排列,同优先级按注册顺序
    private final Map<String, List<Listener>> listenerMap = new HashMap<>();

    public static ULEventDispatcher getInstance() {
        return instance;
    }

    public void addEventListener(String type, int priority, ULEvent.EventCallBack callBack) {
        List<Listener> listeners = listenerMap.get(type);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenerMap.put(type, listeners);
        }
        int index = 0;
        // Skipping every listener whose priority is greater than or equal to the new one places
        // the newcomer after equal priorities. Example: priorities [5, 0, 0] plus a new 0 give
        // index 3; a new 3 gives index 1.
        while (index < listeners.size() && listeners.get(index).priority >= priority) {
            index++;
        }
        listeners.add(index, new Listener(priority, callBack));
    }

    public void dispatchEventWith(String type, Object data) {
        List<Listener> listeners = listenerMap.get(type);
        // An event name with no listeners is dropped without creating an ULEvent.
        if (listeners == null) {
            return;
        }
        // One event object is shared by all listeners, so a stop from any of them ends the loop
        // right after that listener.
        ULEvent event = new ULEvent(data);
        //复制一份,监听者在回调中新增监听不影响本次派发
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.callBack.callEvent(event);
            if (event.isStopped) {
                break;
            }
        }
    }

    private static class Listener {
        final int priority;
        final ULEvent.EventCallBack callBack;

        Listener(int priority, ULEvent.EventCallBack callBack) {
            this.priority = priority;
            this.callBack = callBack;
        }
    }
}
