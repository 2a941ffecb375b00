/*
 * Stands in for the canvas renderer's pen settings (obfuscated name): the setters
 * HoverPointerRenderer calls. CanvasView draws with the size and color kept here; the color
 * carries the alpha, and the pen type is not used by the stand-in renderer.
 */
package com.samsung.sdraw;

public class cp {
    int size = 1;
    int color;

    public cp(byte unused) {
    }

    public void d(int penType) {
    }

    public void a(int penType, int size) {
        this.size = size;
    }

    public void e(int size) {
        this.size = size;
    }

    public void h(int size) {
        this.size = size;
    }

    public void g(int alpha) {
    }

    public void c(int penType, int alpha) {
    }

    public void f(int color) {
        this.color = color;
    }

    public void b(int penType, int color) {
        this.color = color;
    }
}
