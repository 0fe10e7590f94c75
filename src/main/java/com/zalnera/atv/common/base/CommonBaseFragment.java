/*
 * Base fragment that inflates the layout id a subclass gives, can rescale that layout, and then
 * binds views with ButterKnife before running the subclass's setup hooks for views, listeners and
 * data, in that order, once the view exists. Key handling and the visibility callbacks do nothing
 * unless a subclass overrides them. A CompositeDisposable lasts as long as the fragment and is
 * disposed in onDestroy, which also clears the cached context.
 */
package com.zalnera.atv.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnera.atv.common.utils.SizeUtil;

public abstract class CommonBaseFragment extends Fragment {
    /**
     * Assigned in onViewCreated and cleared in onDestroy, so it is null before the view is created
     * and after the fragment is destroyed.
     */
    protected Context context;
    /**
     * for rxjava
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    //True为自动适配分辨率
    protected boolean autoAdjustSize = true;

    public boolean isViewFocused() {
        // True only while the root view exists and it or one of its descendants holds focus; false
        // before onCreateView and after the view is gone.
        return getView() != null && getView().hasFocus();
    }

    /**
     * key event callback
     *
     * @param event
     * @return true if the key event was handled; false otherwise
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // By default every key is declined, so the caller keeps its own handling.
        return false;
    }

    //to set the layout id
    protected abstract int getLayoutId();

    //init views
    protected abstract void initViews();

    //add listener
    protected abstract void initListeners();

    //get the data
    protected abstract void initData();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // Uses the application context because the context field is not assigned until
        // onViewCreated, which runs after this method.
        if(autoAdjustSize) SizeUtil.getInstance(BaseApplication.sContext).resetViewSize(rootView);
        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels every subscription held in disposables, and anything added to a
        // disposed CompositeDisposable afterwards is disposed at once.
        disposables.dispose();
        context = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so that fields bound by ButterKnife are already set when initViews
        // runs.
        ButterKnife.bind(this, view);
        context = getContext();
        // Views are set up before their listeners, and both are ready before initData may update
        // them.
        initViews();
        initListeners();
        initData();
    }

    public void onVisible() {}

    public void onInvisible() {}


}
