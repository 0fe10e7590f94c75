/*
 * Lets the user choose, and add to, a list of device names kept in shared preferences under
 * "nameList" (JSON) and "checkedNames". The names appear in DecorTextView slots that already exist
 * inside nameLayout. onCreate calls initViews before loadNames because loadNames uses nameLayout
 * and checkIcon. loadNames rebuilds a pool of ten candidate names, reads or seeds the saved list
 * and selection, puts the selection first, removes names already in use from the pool and fills
 * the slots. Clicking add moves a random pool name into the list. Clicking a name stores it as
 * selected and moves the check icon next to it.
 */
package com.zalnera.atv.usercenter.page.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.focus.widget.DecorTextView;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.usercenter.ColorRes;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @file JJCNameActivity.java
 * @brief 设置聚精彩投屏昵称
 */
@Route(path = "/usercenter/jjc_name_activity")
public class JJCNameActivity extends CommonBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * The child at index i shows nameList entry i, so this layout needs a DecorTextView child for
     * every index the list can reach.
     */
    private RelativeLayout nameLayout;
    private ImageView checkIcon;
    private View addButton;
    /**
     * Names currently shown, in slot order; the whole list is saved as JSON after each change.
     */
    private ArrayList<String> nameList;
    /**
     * Candidate names not yet in nameList; addRandomName draws from it.
     */
    ArrayList<String> unusedNames;
    private ScrollView scrollView;
    String checkedName;
    LinearLayout addLayout;

    /**
     * Removing the chosen name from the pool prevents it being added twice. Example: the three
     * default names plus all ten candidates make 13, so the limit and the empty pool are reached
     * together.
     */
    private void addRandomName() {
        if (unusedNames == null || unusedNames.size() == 0) {
            return;
        }
        int limit = 13;
        if (nameList.size() < limit) {
            Random random = new Random();
            int index = random.nextInt(unusedNames.size());
            String pickedName = unusedNames.remove(index);
            nameList.add(pickedName);
            // The new name sits at index size-1, so the slot at that index is made visible and
            // given its text.
            DecorTextView text = (DecorTextView) nameLayout.getChildAt(nameList.size() - 1);
            text.setVisibility(View.VISIBLE);
            text.setText(nameList.get(nameList.size() - 1));

            SharedPrefsUtil.getThrowScreenInstance().putValue("nameList", new Gson().toJson(nameList).toString());
            // Scrolls 500 px down and returns focus to the add button, so repeated presses keep
            // adding names.
            scrollView.smoothScrollBy(0, 500);
            addButton.requestFocus();
        }
    }

    private void loadNames() {
        // The pool has to be rebuilt first, because the names from the saved list are removed from
        // it further down.
        loadDefaultNames();
        String nameText = SharedPrefsUtil.getThrowScreenInstance().getString("nameList", null);
        checkedName = SharedPrefsUtil.getThrowScreenInstance().getString("checkedNames", null);
        // A missing or empty selection becomes the first default name and is saved straight away.
        if (TextUtils.isEmpty(checkedName)) {
            checkedName = "客厅聚精彩";
            SharedPrefsUtil.getThrowScreenInstance().putValue("checkedNames", checkedName);
        }

        if (TextUtils.isEmpty(nameText)) {
            nameList = new ArrayList<>();
            nameList.add("客厅聚精彩");
            nameList.add("卧室聚精彩");
            nameList.add("书房聚精彩");

            nameText = new Gson().toJson(nameList).toString();
            SharedPrefsUtil.getThrowScreenInstance().putValue("nameList", nameText);
        } else {
            try {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                nameList = new Gson().fromJson(nameText, type);
            } catch (Exception ex) {
                nameList = new ArrayList<>();
                nameList.add("客厅聚精彩");
                nameList.add("卧室聚精彩");
                nameList.add("书房聚精彩");
            }
        }

        // The selected name moves to index 0 so it shows in the first slot; if it is not in the
        // list, the order stays as it is and the check icon is not placed by the loop below.
        if (nameList.contains(checkedName)) {
            nameList.remove(checkedName);
            nameList.add(0, checkedName);
        }

        // Every listed name is taken out of the pool so add can never create a duplicate; listed
        // names that are not in the pool are skipped.
        for (int i = 0; i < nameList.size(); i++) {
            if (unusedNames.contains(nameList.get(i))) {
                unusedNames.remove(nameList.get(i));
            }
        }

        int size = unusedNames.size();
        for (int i = 0; i < nameList.size(); i++) {
            String name = nameList.get(i);
            TextView text = (DecorTextView) nameLayout.getChildAt(i);
            text.setVisibility(View.VISIBLE);
            text.setText(name);
            if (name.equals(checkedName)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) checkIcon.getLayoutParams();
                // ALIGN_TOP pins the check icon to the top of the selected slot, using that slot's
                // view id.
                params.addRule(RelativeLayout.ALIGN_TOP, text.getId());
                checkIcon.setLayoutParams(params);
            }
        }
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(UserCenterIds.scrollView);

        nameLayout = (RelativeLayout) findViewById(UserCenterIds.layout_name);
        checkIcon = (ImageView) findViewById(UserCenterIds.iv_check);
        addButton = findViewById(UserCenterIds.add);
        addButton.setOnClickListener(this);
        addButton.setOnFocusChangeListener(this);

        // Only DecorTextView children get this listener, and onClick relies on that to treat them
        // as name slots.
        for (int i = 0; i < nameLayout.getChildCount(); i++) {
            if (nameLayout.getChildAt(i) instanceof DecorTextView) {
                nameLayout.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    /**
     * Each call replaces the pool with a fresh list of the ten fixed candidates.
     */
    public void loadDefaultNames() {
        unusedNames = new ArrayList<>();
        String[] names = {"纽约聚精彩", "曼谷聚精彩", "罗马聚精彩", "悉尼聚精彩", "旧金山聚精彩", "北京聚精彩", "吉隆坡聚精彩", "巴黎聚精彩", "伦敦聚精彩", "东京聚精彩"};
        for (int i = 0; i < names.length; i++) {
            unusedNames.add(names[i]);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == UserCenterIds.add) {
            addRandomName();
        } else if (v instanceof DecorTextView) {
            // Only the selection is stored; nameList keeps its order until the next loadNames.
            // SettingActivity reads "checkedNames" again when it resumes.
            checkedName = (String) ((DecorTextView) v).getText();
            SharedPrefsUtil.getThrowScreenInstance().putValue("checkedNames", checkedName);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) checkIcon.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_TOP, v.getId());
            checkIcon.setLayoutParams(params);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_jjc_name);
        initViews();
        loadNames();
    }

    /**
     * 添加按钮获取焦点时，设置添加区域所有文本颜色
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The add layout is looked up on the first focus change and then kept in the field.
        if (addLayout == null) {
            addLayout = (LinearLayout) findViewById(UserCenterIds.layout_add);
        }
        for (int i = 0; i < addLayout.getChildCount(); i++) {
            // Every child of the add layout is cast to TextView and recoloured with the checked or
            // unchecked colour, depending on hasFocus.
            TextView child = (TextView) addLayout.getChildAt(i);
            child.setTextColor(getResources().getColor(hasFocus ? ColorRes.usercenter_color_jjc_name_checked : ColorRes.usercenter_color_jjc_name_unchecked));
        }
    }
}
