/*
 * Returns a BottomSheet builder in the gray style, filled from the given sheet resource and wired
 * to the click listener; callers still build and show it.
 */
package com.fenverex.www.ui.Utils;

import android.content.Context;
import android.content.DialogInterface;

import com.cocosw.bottomsheet.BottomSheet;
import com.fenverex.www.R;

public class ShowBottomSheet {
    public static BottomSheet.Builder builder(Context context, int id, DialogInterface.OnClickListener listener){
        BottomSheet.Builder builder = new BottomSheet.Builder(context, R.style.BottomSheet_Gray).sheet(id);
        builder.listener(listener);
        return builder;
    }
}
