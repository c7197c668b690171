/*
 * Replacement for ObservableField of the data-binding runtime (androidx.databinding:databinding-runtime),
 * which is not served here: one value whose change notifies the observers (property id 0).
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
