// Generated code stand-in: the Android build's data-binding compiler writes this interface for the
// app (one getter per binding-adapter class with instance methods). Every @BindingAdapter in the
// tree is a static (top-level Kotlin) function, so it has no members. This Maven build has no
// data-binding compiler, hence this file.
package androidx.databinding;

public interface DataBindingComponent {
}
