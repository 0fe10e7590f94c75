/*
 * Menu row with one check box that controls the saved boot-up setting. The box is checked at
 * construction when the saved value is true. Each click writes the box's checked state back to the
 * settings. When the box ends up checked and playManager is set, a toast is also shown.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.view.widget.CheckBoxBootUp;

public class SetHomeHolder extends BaseMenuHolder {
    private View dotView;
    private CheckBoxBootUp checkBox;
    /**
     * Read once in the constructor; changes made elsewhere later do not reach this field.
     */
    private boolean isHome = false;
    private TextView titleView;

    public SetHomeHolder(@NonNull View itemView) {
        super(itemView);

        checkBox = itemView.findViewById(ViewIds.common_radiogroup_view);

        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        // The title is fixed text set once.
        titleView.setText("设置为首页");
        isHome = PlayerSettings.isBootUp(itemView.getContext());
        setupCheckBox();
    }

    public void setupCheckBox() {
        // The code only ever checks the box; it never unchecks it here, so a false saved value
        // relies on the box starting unchecked.
        if (isHome) {
            checkBox.setChecked(true);
        }
        checkBox.setOnClickListener(v -> {
            // The setting follows the box's checked state as read at click time.
            PlayerSettings.setBootUp(itemView.getContext(), checkBox.isChecked());
            if (checkBox.isChecked()) {
                if (playManager != null)
                    playManager.getPlayView().showToast("下次启动App后生效", 2000);
            }
        });
    }

    @Override
    public void updateFocus(boolean isHead, boolean isFirstItem, boolean isLastItem) {
        // This row has no divider line, so only the box, title and dot change.
        if (!isHead) {
            if (checkBox != null) {
                checkBox.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));

            }
            setDotSize(dotView, false);
        } else {

            if (checkBox != null) {
                checkBox.setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.white));
                if(checkBox != null)
                    checkBox.requestFocus();
                setDotSize(dotView, true);
            }
        }
    }
}
