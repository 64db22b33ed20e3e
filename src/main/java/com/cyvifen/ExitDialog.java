/*
 * Styled exit confirmation dialog whose layout, style and button ids are looked up by name at
 * runtime. Cancel just closes it, while confirm closes it and finishes the activity along with the
 * activities below it that share its affinity in the task.
 */
package com.cyvifen;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class ExitDialog extends Dialog {
    public final Activity activity;

    public ExitDialog(Activity activity) {
        // The style is resolved by its resource name, so it must exist in the host app's
        // resources.
        super(activity, SdkUtils.getStyleId(activity, "Cyvifen_Dialog_Style"));
        this.activity = activity;
        initView();
    }

    /**
     * 初始化界面
     */
    public final void initView() {
        // The layout must contain views named btn_cancel and btn_confirm. findViewById returns
        // null for an id that is not in the layout, and setting a listener on it would then throw.
        View view = LayoutInflater.from(activity).inflate(SdkUtils.getResourceId(activity, "layout", "cyvifen_dialog_exit"), null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent); // 背景透明
        }

        // >取消
        view.findViewById(SdkUtils.getResourceId(activity, "id", "btn_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // >确定
        view.findViewById(SdkUtils.getResourceId(activity, "id", "btn_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed first so it is not left attached to a finishing
                // activity.
                activity.finishAffinity();
            }
        });
    }
}
