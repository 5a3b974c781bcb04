/*
 * Handler that carries out requests posted as Messages on the looper of the thread that created
 * it. The handler holds the gog2Activity passed in and calls back into it for login and emulator
 * dialogs. For GETUUID it copies a string to the clipboard. The do/set methods post the codes that
 * handleMessage switches on.
 */
package com.lanmerix.gog2.android;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ecHandler extends Handler {
    private gog2Activity mContext;

    /**
     * The cast throws ClassCastException unless the activity is a gog2Activity.
     */
    ecHandler(Activity context)
    {
        mContext = (gog2Activity) context;
    }

    protected static int CODE_SUCCESS = 0;
    protected static int CODE_FAILED = 1;
    protected static int CODE_CANCEL = -1;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                mContext.onLoginClicked();
                break;
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
            case 4:

                break;
            case 5:

                break;
            // SEND_MESSAGE2 (103) passes 2 and SEND_MESSAGE1 (102) passes 1 to the dialog.
            case MessageCode.SEND_MESSAGE2:
                mContext.EmulatorDisableDialog(2);
                break;
            case MessageCode.SEND_MESSAGE1:
                mContext.EmulatorDisableDialog(1);
                break;
            case MessageCode.GETUUID:
                // msg.obj must be a String. Any other type throws ClassCastException here.
                String uuid = (String)msg.obj;
                ClipboardManager clip = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText("text",
                        uuid);

                if (clip != null) {// 把数据集设置（复制）到剪贴板
                    clip.setPrimaryClip(clipData);
                }

                // The toast is shown even when no clipboard service was returned and nothing was
                // copied.
                Toast.makeText(mContext, "Id has been copied, paste it to other places",Toast.LENGTH_SHORT)
                        .show();

                break;

            default:
                break;
        }
    }

    public static String getSignType(){
        return "sign_type=\"RSA\"";
    }

    public void doLogin() {
        // Code 0 reaches onLoginClicked on the handler's thread, not on the caller's.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = 0;
        sendMessage(msg);
    }

    public void doLogout() {
        Message msg = new Message();
        // Codes 3 and 4, sent here and by setTxt, match cases in handleMessage that do nothing.
        msg.what = 3;
        msg.obj = 3;
        sendMessage(msg);
    }

    public void setTxt(String txt){
        Message msg = new Message();
        msg.what = 4;
        msg.obj = 4;
        sendMessage(msg);
    }

}
