/*
 * Event object handed to each listener in turn. data is the payload given to dispatchEventWith,
 * and a listener that calls stopImmediatePropagation keeps later listeners from receiving it.
 */
package cn.norrovia.events;

public class ULEvent {
    public final Object data;
    boolean isStopped = false;

    ULEvent(Object data) {
        this.data = data;
    }

    //阻止后续监听者收到此事件
    public void stopImmediatePropagation() {
        isStopped = true;
    }

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }
}
