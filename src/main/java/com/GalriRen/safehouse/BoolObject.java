/*
 * Wraps one boolean as an object. init sets the value and returns the same box, and equalsBox
 * compares two boxes by value.
 */
package com.GalriRen.safehouse;

class BoolObject {
    boolean value;

    public BoolObject() {
        this.value = false;
    }

    public final BoolObject init(boolean _value) {
        this.value = _value;
        return this;
    }

    public final boolean toBool() {
        return this.value;
    }

    public final boolean equalsBox(BoolObject _box) {
        return this.value == _box.value;
    }

    public final BoolObject init2() {
        return this;
    }
}
