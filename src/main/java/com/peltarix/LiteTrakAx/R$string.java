package com.peltarix.LiteTrakAx;

/**
 * Generated string ids in the Android 0xPPTTEEEE form: package 0x7f, type 0x05, then a dense entry
 * index. str0033 is entry 0x1a, right after str0025, so the gaps in the name numbers do not show
 * up in the ids. ShareActivity uses str0166 as the chooser title.
 */
public final class R$string {
    public static final int app_name = 0x7f050000;
    public static final int str0001 = 0x7f050001;
    public static final int str0002 = 0x7f050002;
    public static final int str0003 = 0x7f050003;
    public static final int str0004 = 0x7f050004;
    public static final int str0005 = 0x7f050005;
    public static final int str0006 = 0x7f050006;
    public static final int str0007 = 0x7f050007;
    public static final int str0008 = 0x7f050008;
    public static final int str0009 = 0x7f050009;
    public static final int str0010 = 0x7f05000a;
    public static final int str0011 = 0x7f05000b;
    public static final int str0012 = 0x7f05000c;
    public static final int str0013 = 0x7f05000d;
    public static final int str0014 = 0x7f05000e;
    public static final int str0015 = 0x7f05000f;
    public static final int str0016 = 0x7f050010;
    public static final int str0017 = 0x7f050011;
    public static final int str0018 = 0x7f050012;
    public static final int str0019 = 0x7f050013;
    public static final int str0020 = 0x7f050014;
    public static final int str0021 = 0x7f050015;
    public static final int str0022 = 0x7f050016;
    public static final int str0023 = 0x7f050017;
    public static final int str0024 = 0x7f050018;
    public static final int str0025 = 0x7f050019;
    public static final int str0033 = 0x7f05001a;
    public static final int str0043 = 0x7f05001b;
    public static final int str0137 = 0x7f05001c;
    public static final int str0144 = 0x7f05001d;
    public static final int str0155 = 0x7f05001e;
    public static final int str0156 = 0x7f05001f;
    public static final int str0166 = 0x7f050020;
    
}
