package app.base;

import app.reflect.ActionFunction;
import app.reflect.PropertyAccess;
import app.reflect.ReceiverProperty;

public abstract class BaseWrapper extends AlarmScheduler implements ReceiverProperty {
    public BaseWrapper() {}

    @Override
    public Object lookup(Object cid) {
        return get(cid);
    }

    @Override
    public ActionFunction self() {
        if (MonthEventRenderer.state == null) {
            throw null;
        }
        return this;
    }

    @Override
    public PropertyAccess.Reader resolveDelegate() {
        return ((ReceiverProperty) getDelegate()).resolveDelegate();
    }

    public BaseWrapper(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }
}
