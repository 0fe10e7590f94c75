/*
 * Shows one person's page. loadData reads "actor_id" from the launching Intent and hands it to a
 * CharacterPresenterBase, whose showCharacter callback rebuilds the items list that
 * CharacterAdapter reads directly. That list holds the person first, then any video groups
 * followed by a String placeholder row. Back is intercepted to close the description popup or to
 * return the grid to the top. This uses descFocused, which the adapter's description view keeps up
 * to date.
 */
package com.zalnera.atv.detail.character;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.detail.CharacterBean;
import com.zalnera.atv.common.analytics.action.SACharacterAction;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.leanback.widget.VerticalGridView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/detail/character")
public class CharacterActivity extends CommonBaseActivity {
    private VerticalGridView contentGrid;
    private CharacterAdapter adapter;
    private List<Object> items = new ArrayList<>();
    public LinearLayout descLayout;
    /**
     * Starts true so that Back behaves normally before the description has ever lost focus.
     */
    public boolean descFocused = true;


    private CharacterPresenterBase loader = new CharacterPresenterBase(disposables) {
        @Override
        synchronized void showCharacter(CharacterBean bean) {
            // Cleared first so that a retry or a reconnect reload does not add a second copy of
            // the rows.
            items.clear();
            items.add(bean.getData().getPeople());
            // The placeholder becomes the adapter's return-to-top row. For example, two groups
            // give [person, group, group, placeholder], and no groups give only [person].
            if (bean.getData().getVideoGroups().size() != 0) {
                items.addAll(bean.getData().getVideoGroups());
                //添加一项空数据，用以占位
                items.add("添加一项空数据，用以占位");
            }

            // Uses a full refresh because the adapter holds this same list and gets no other
            // signal that it changed.
            adapter.notifyDataSetChanged();
            hideLoading();
        }

        @Override
        void showEmpty() {
            showErrorDialog("暂无此人物相关信息", "确定", v -> {
                finish();
            }, "取消", v -> {
                finish();
            });
        }

        @Override
        void showError() {
            // Retry reloads with the same actor id taken from the Intent.
            showErrorDialog("", "重试", v -> {
                loadData();
            }, "取消", v -> {
                finish();
            });
        }
    };


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The popup check comes first, so Back from the popup closes it even when the description
        // is not focused.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (descLayout.getVisibility() == View.VISIBLE) {
                showDescPopup(false, null, null);
                return true;
            }
            if (!descFocused) {
                contentGrid.smoothScrollToPosition(0);
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity_character);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            // When focus moves from the description into a group's horizontal list, it is
            // redirected to the first child of the grid's second attached child.
            if (oldFocus != null && newFocus != null && oldFocus.getId() == R.id.tv_describe && newFocus.getId() == R.id.recycler_item) {
                Log.d(TAG, "走进来了");
                ((RecyclerView)contentGrid.getChildAt(1)).getChildAt(0).requestFocus();
            }
        });
        // initViews must run before loadData so that the adapter exists when showCharacter
        // notifies it.
        initViews();
        loadData();
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        loadData();
    }

    private void initViews() {
        descLayout = (LinearLayout) findViewById(R.id.layout_describe);
        contentGrid = (VerticalGridView) findViewById(R.id.recycler_content);
        adapter = new CharacterAdapter(items, this, contentGrid);
        contentGrid.setAdapter(adapter);
    }

    private void loadData() {
        showLoading(false);
        Intent intent = getIntent();
        String id = intent.getStringExtra("actor_id");
        loader.loadCharacter(id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SACharacterAction.trackStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SACharacterAction.trackEnd(this);
    }

    public void showDescPopup(boolean show, String name, String describe) {
        if (show) {
            contentGrid.setVisibility(View.GONE);
            descLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_name_pop)).setText(name);
            TextView tvdesc = (TextView) findViewById(R.id.tv_describe_pop);
            tvdesc.setText(describe);
            // Focus moves into the popup so that keys act on it. Hiding returns focus to the grid,
            // and name and describe are not read in that case.
            tvdesc.requestFocus();
        } else {
            contentGrid.setVisibility(View.VISIBLE);
            contentGrid.requestFocus();
            descLayout.setVisibility(View.GONE);
        }
    }
}
