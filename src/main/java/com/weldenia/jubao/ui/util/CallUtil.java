/*
 * Shows a dialog for dialing one of the given numbers and hands the chosen one to
 * PhoneUtil.callPhone on confirm. With several numbers it offers a single-choice list; with one it
 * shows that number as the message. The selection lives in the static index, which every dialog
 * shares.
 */
package com.weldenia.jubao.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.weldenia.jubao.R;

public class CallUtil {
    private static int index=0;
    public static void callPhone(final Context mContext, final String[] telStr){
        // Reset so a choice left over from an earlier dialog cannot pick the number here; 0
        // matches the item preselected in the list.
        index=0;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // telStr needs at least one entry, because the single-number branch and the confirm
        // handler read telStr[0].
        if(telStr.length>1){
            builder.setTitle(mContext.getString(R.string.supplement_selector_phone));
            builder.setSingleChoiceItems(telStr, 0, new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    index=which;
                }
            });
        }else{
            builder.setTitle(mContext.getString(R.string.supplement_call_phone));
            builder.setMessage(telStr[0]);
        }

        builder.setPositiveButton(mContext.getString(R.string.alter_confirm), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                if(telStr.length>1){
                    PhoneUtil.callPhone(mContext, telStr[index]);
                }else{
                    PhoneUtil.callPhone(mContext, telStr[0]);
                }
            }
        });

        // Cancel only logs, and the dialog closes without calling.
        builder.setNegativeButton(mContext.getString(R.string.alter_cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("tag","setNegativeButton"+which);

            }
        });
        builder.show();
    }

}
