// Stand-in for androidx.lifecycle's LifecycleRegistry (lifecycle-runtime, served only as an AAR): only what this app calls.
package androidx.lifecycle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds an owner's state and tells each observer of every event. An observer added late is first
 * walked up through the events it missed, so it always ends in the owner's current state.
 */
public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, State> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(@NonNull LifecycleOwner provider) {
        this.owner = provider;
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        State observerState = state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
        observers.put(observer, observerState);
        while (observers.containsKey(observer) && observerState.compareTo(state) < 0) {
            Event event = Event.upFrom(observerState);
            if (event == null) {
                break;
            }
            observerState = event.getTargetState();
            observers.put(observer, observerState);
            dispatch(observer, event);
        }
    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        observers.remove(observer);
    }

    @NonNull
    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(@NonNull State next) {
        state = next;
    }

    /** Moves to the event's target state and tells every observer of the event. */
    public void handleLifecycleEvent(@NonNull Event event) {
        state = event.getTargetState();
        List<LifecycleObserver> snapshot = new ArrayList<>(observers.keySet());
        for (LifecycleObserver observer : snapshot) {
            if (observers.containsKey(observer)) {
                observers.put(observer, state);
                dispatch(observer, event);
            }
        }
    }

    public int getObserverCount() {
        return observers.size();
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        if (observer instanceof LifecycleEventObserver) {
            ((LifecycleEventObserver) observer).onStateChanged(owner, event);
        }
    }
}
