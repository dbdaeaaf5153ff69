// Stands in for androidx.databinding.InverseBindingListener (data-binding runtime, not served).
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
