/*
 * Stands in for the S Pen SDK's reflection access to the device's hover icon API; here it loads
 * HoverSpenDevice, the device stand-in.
 */
package com.samsung.spen.platform.pointer.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Lazily builds one shared instance that loads HoverSpenDevice by name and caches its single-int
 * setHoveringSpenIcon method for setIconType.
 */
public final class HoverSpenReflector {
    private static HoverSpenReflector instance;
    public Class<?> hoverClass;
    public Method setIconMethod;
    public Method removeIconMethod;
    private Method setIconTypeMethod;

    public static synchronized HoverSpenReflector getInstance() {
        if(instance == null) {
            instance = new HoverSpenReflector();
        }
        return instance;
    }

    public void ensureLoaded() throws ClassNotFoundException {
        if(hoverClass == null) {
            hoverClass = Class.forName("com.samsung.spen.platform.pointer.reflect.HoverSpenDevice");
        }
    }

    public void setIconType(int iconType) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        ensureLoaded();
        if(setIconTypeMethod == null) {
            setIconTypeMethod = hoverClass.getMethod("setHoveringSpenIcon", int.class);
        }
        setIconTypeMethod.invoke(null, iconType);
    }
}
