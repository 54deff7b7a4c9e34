/*
 * Lets subclasses supply only get(receiver): invoke forwards to get, and the reflected property
 * and its getter are built lazily through Kotlin's Reflection.property1 factory. The five-argument
 * constructor passes the bound receiver and owner details straight to PropertyReference1.
 */
package app.base;

import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty1;
import kotlin.jvm.internal.PropertyReference1;

public abstract class BasePropertyReference extends PropertyReference1 {
    public BasePropertyReference() {}

    @Override
    public Object invoke(Object receiver) {
        return get(receiver);
    }

    @Override
    protected KCallable computeReflected() {
        return kotlin.jvm.internal.Reflection.property1(this);
    }

    @Override
    public KProperty1.Getter getGetter() {
        // The cast holds because computeReflected always builds the reflected object with
        // property1.
        return ((KProperty1) getReflected()).getGetter();
    }

    public BasePropertyReference(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }
}
