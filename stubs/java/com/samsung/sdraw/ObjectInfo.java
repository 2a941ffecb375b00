/*
 * Stands in for the canvas renderer's drawn object; its ID is -1 until the object list gives it
 * one.
 */
package com.samsung.sdraw;

public class ObjectInfo {
    private int id = -1;

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }
}
