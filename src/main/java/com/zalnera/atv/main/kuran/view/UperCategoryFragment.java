/*
 * Fragment that shows a list of categories in a vertical grid and remembers which child had focus.
 * The adapter is created in initViews, so setCategories works only after that. Pressing right or
 * back while the fragment holds focus records the focused child and consumes the key, and
 * restoreFocus later returns focus to that child.
 */
package com.zalnera.atv.main.kuran.view;

import com.zalnera.atv.main.ViewIds;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.kuran.adapter.UperCategoryAdapter;

import java.util.List;

public class UperCategoryFragment extends CommonBaseFragment {

    @BindView(ViewIds.gv_category_uper)
    VerticalGridView mCategoryGridView;
    UperCategoryAdapter adapter;
    private View oldFocusView;


    /**
     * Passes the list and position straight to the adapter, which exists only once initViews has
     * run.
     */
    public void setCategories(List<String> categories, int position) {
        adapter.setCategories(categories, position);
    }

    @Override
    protected int getLayoutId() {
        autoAdjustSize = false;
        return LayoutRes2.fragment_uper_category;
    }

    @Override
    protected void initViews() {

        adapter = new UperCategoryAdapter(this);
        mCategoryGridView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    public void setViewVisibility(int visibility) {
        if (getView() != null) {
            getView().setVisibility(visibility);
        }

    }

    /**
     * Tells the adapter not to refresh before requesting focus; does nothing when no view was
     * recorded.
     */
    public void restoreFocus() {
        if (oldFocusView != null) {
            adapter.setNeedRefresh(false);
            LogUtil.debug(oldFocusView.toString());
            oldFocusView.requestFocus();

        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int keyAction = event.getAction();
        LogUtil.debug("dispatchKeyEvent  mUperGridView.hasFocus()=" + isViewFocused());
        if (keyAction == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {


                case KeyEvent.KEYCODE_DPAD_RIGHT://键向右滑动
                    if(isViewFocused()){
                        setOldFocusView(getView().findFocus());
                        LogUtil.debug("向右边滑动 mOldFocusView"+ oldFocusView.toString());
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if (isViewFocused()) {
                        oldFocusView = getView().findFocus();
                        LogUtil.debug("按返回键 mOldFocusView"+ oldFocusView.toString());
                        return  true;
                    }
                    break;
                default:
                    break;
            }
        }

        return super.handleKeyEvent(event);
    }

    public void setOldFocusView(View view) {
        this.oldFocusView = view;
    }
}
