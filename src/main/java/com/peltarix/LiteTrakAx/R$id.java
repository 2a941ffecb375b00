package com.peltarix.LiteTrakAx;

/**
 * Generated view ids for findViewById, such as shareActivity in ShareActivity.
 */
public final class R$id {
    public static final int descriptionTextField = 0x7f070003;
    public static final int donebutton = 0x7f070005;
    public static final int editTextField = 0x7f070004;
    public static final int master_container = 0x7f070000;
    public static final int shareActivity = 0x7f070001;
    public static final int textEntryActivity = 0x7f070002;
    
}
