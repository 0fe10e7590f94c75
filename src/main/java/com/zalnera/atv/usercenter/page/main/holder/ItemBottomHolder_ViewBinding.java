/*
 * Wires ItemBottomHolder's three buttons. Each view is looked up as a required view, cast to
 * Button and stored on the holder. Each also gets a debounced click listener that calls the
 * matching handler: onBackToTop, onLogout or onSearch. The views are kept in this object as well,
 * so unbind can detach the listeners and clear every reference, after which the binding cannot be
 * used again.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.UserCenterIds;

public class ItemBottomHolder_ViewBinding implements Unbinder {
    private ItemBottomHolder target;

    /**
     * Kept apart from the holder's fields so unbind can still reach the views after it has nulled
     * those fields.
     */
    private View backToTopView;
    private View logoutView;
    private View searchView;

    @UiThread
    public ItemBottomHolder_ViewBinding(final ItemBottomHolder target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are separate steps because the same View serves both the field and the
        // click handler. The description names both so a missing id produces a clear error.
        view = Utils.findRequiredView(source, UserCenterIds.bt_backToTop, "field 'bt_backToTop' and method 'onBackToTop'");
        target.bt_backToTop = Utils.castView(view, UserCenterIds.bt_backToTop, "field 'bt_backToTop'", Button.class);
        backToTopView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double press calls
        // onBackToTop only once. The same holds for the other two buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackToTop();
            }
        });

        view = Utils.findRequiredView(source, UserCenterIds.bt_logout, "field 'bt_logout' and method 'onLogout'");
        target.bt_logout = Utils.castView(view, UserCenterIds.bt_logout, "field 'bt_logout'", Button.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogout();
            }
        });

        view = Utils.findRequiredView(source, UserCenterIds.bt_search, "field 'bt_search' and method 'onSearch'");
        target.bt_search = Utils.castView(view, UserCenterIds.bt_search, "field 'bt_search'", Button.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemBottomHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any second unbind throw, rather than running the clean-up
        // again on fields that are already cleared.
        this.target = null;

        target.bt_backToTop = null;
        target.bt_logout = null;
        target.bt_search = null;

        // Removing the listeners drops the anonymous classes' references to the holder, which they
        // captured through the final target parameter.
        backToTopView.setOnClickListener(null);
        backToTopView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
