// Stand-in for androidx.lifecycle's Observer (lifecycle-livedata-core, served only as an AAR): only what this app calls.
package androidx.lifecycle;

/** Receives the values a LiveData holds. */
public interface Observer<T> {

    void onChanged(T t);
}
