/*
 * Stores an owner with text, int and boolean settings; the constructor reassigns the values the
 * field initializers already give.
 */
package com.samsung.spen.a.d;

public final class f {
	final a e;
	// Defaults for the "Please Wait" notice.
	String a = "SAMM Animation Library";
    String b = "Please Wait...";
    int c = 1;
    boolean d = false;
    public f(a owner){
    	this.e = owner;
		this.a = "SAMM Animation Library";
        this.b = "Please Wait...";
        this.c = 1;
        this.d = false;
    }
}
