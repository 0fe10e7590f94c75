/*
 * Carousel menu with a details button, a start-on-boot check box, a row of definitions and a row
 * of engines. Each row is identified by a tag_type string. Showing it through setVisibility plays
 * the fly-up animation, re-reads the boot-up setting and queues a message that FocusHandler turns
 * into focus on the first visible row. updateMenuItems rebuilds the definition and engine rows
 * from the data gathered by bindMediaInfo. dispatchKeyEvent moves focus between rows on up/down
 * and keeps left/right inside the focused row. onFocusChanged sets which checked box is
 * highlighted.
 */
package com.zalnera.atv.player.view.controlview.menucontrol;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.player.ResourceIds.IdRes;
import com.zalnera.atv.player.ResourceIds.LayoutRes;
import com.zalnera.atv.player.ResourceIds.StringRes;
import com.zalnera.atv.player.view.factory.CheckBoxFactory;
import com.zalnera.atv.player.view.widget.CheckBoxBootUp;
import com.zalnera.atv.player.view.widget.CheckBoxButtonView;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.RadioGroupView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;

import java.lang.ref.WeakReference;
import java.util.List;

public class CarouselMenuControlView extends BaseMenuControlView {

    private RadioGroupView ftGroup, engGroup;
    private CheckBoxButtonView detailsButton;
    private CheckBoxBootUp bootUpCheckBox;
    public SimpleVideoBean currentVideo;

    public CarouselMenuControlView(Context context) {
        super(context);
        // Every constructor must run initViews, which loads the animations and inflates the layout
        // that the other methods use.
        initViews(context);
    }

    public CarouselMenuControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CarouselMenuControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void onVideoBeanChanged(SimpleVideoBean video) {
        super.onVideoBeanChanged(video);
    }

    @Override
    public void setVisibility(int visibility) {
        // The real View visibility is always applied; only the animation, focus and bookkeeping
        // below are skipped when the state has not changed.
        super.setVisibility(visibility);
        // For example, going from GONE to INVISIBLE returns here with no animation.
        if (matchesVisibility(visibility)) {
            return;
        }
        if (visibility == View.VISIBLE) {
            // sendMessage only queues the message, so focus is requested after this method returns
            // and the views are visible.
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
        // The new state is recorded here so the next call compares against it.
        this.visibility = visibility;

        if (visibility != View.VISIBLE) {
            startAnimation(flyDownAnim);
        } else {

            startAnimation(flyUpAnim);

            // The setting is re-read on every show, so the box reflects the stored value each time
            // the menu opens.
            if (PlayerSettings.isBootUp(getContext())) {
                bootUpCheckBox.setChecked(true);
            } else {
                bootUpCheckBox.setChecked(false);
            }

        }
    }


    @Override
    public void updateMediaInfo(MediaPlayInfo playInfo) {
        if (playInfo != null) {
            // Kept for the details button. A null playInfo leaves the previous video in place.
            currentVideo = playInfo.videoBean;
        }
        super.updateMediaInfo(playInfo);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        setOrientation(VERTICAL);
        boolean bootUp = PlayerSettings.isBootUp(getContext());
        // The layout is inflated into this view, so the looked-up children are its descendants.
        View view = LayoutInflater.from(context).inflate(LayoutRes.layout_menu_carousel, this);
        ftGroup = (RadioGroupView) view.findViewById(IdRes.ft_radiogroup);
        engGroup = (RadioGroupView) view.findViewById(IdRes.eng_radiogroup);
        detailsButton = (CheckBoxButtonView) view.findViewById(IdRes.details_bt);
        bootUpCheckBox = (CheckBoxBootUp) view.findViewById(IdRes.boot_up_cb);
        // tag types: "one" details button, "two" boot-up box, "three" definitions, "four" engines
        bootUpCheckBox.setTag(IdRes.tag_type, "two");
        detailsButton.setTag(IdRes.tag_type, "one");
        if (bootUp) {
            bootUpCheckBox.setChecked(true);
        }
        // The listener saves whatever checked state the box reports when clicked, and shows a
        // two-second toast only when that state is on.
        bootUpCheckBox.setOnClickListener(view1 -> {
            PlayerSettings.setBootUp(getContext(), bootUpCheckBox.isChecked());
            if (bootUpCheckBox.isChecked() && menuListener != null) {
                menuListener.shouToast("下次启动App后生效", 2000);
            }

        });
        // The menu is closed first. Navigation happens only when the video has at least five extra
        // entries. A non-empty extra[4] goes as cid with the url as vid; otherwise the url itself
        // is the cid. The context must be an Activity, because the result request code 5 needs
        // one.
        detailsButton.setOnClickListener(view1 -> {
            if (menuListener != null) {
                menuListener.onClick();
            }
            if (currentVideo != null) {
                if (currentVideo.extra != null && currentVideo.extra.length > 4) {
                    if (!TextUtils.isEmpty(currentVideo.extra[4])) {
                        ARouter.getInstance()
                                .build("/detail/detail_activity")
                                .withString("cid", currentVideo.extra[4])
                                .withString("vid", currentVideo.url.toString())
                                .navigation((Activity) context, 5);
                        ToastManager.getInstance().showToast(context.getResources().getString(StringRes.TO_VOD),2000);
                    } else {
                        ARouter.getInstance()
                                .build("/detail/detail_activity")
                                .withString("cid", currentVideo.url.toString())
                                .navigation((Activity) context, 5);
                        ToastManager.getInstance().showToast(context.getResources().getString(StringRes.TO_VOD),2000);
                    }
                }
            }


        });
    }

    @Override
    public void updateMenuItems(IPlayer.Definition currentFT, int pos, int engPos, int hasHeadTail,
                                List<IPlayer.Definition> fts,
                                List<String> scales, List engs) {
        super.updateMenuItems(currentFT, pos, engPos, hasHeadTail, fts,
                scales, engs);

        CheckBoxFactory checkBoxFactory = new CheckBoxFactory();
        // The focus listeners are re-attached on every update, together with the rebuilt boxes.
        bootUpCheckBox.setOnFocusChange(rowFocus(bootUpCheckBox));
        detailsButton.setOnFocusChange(rowFocus(detailsButton));
        if (ftGroup != null) {
            // Both rows are cleared and rebuilt on each call, so a null or empty list leaves its
            // row empty.
            ftGroup.removeAllViews();
        }
        if (fts != null) {
            for (int i = 0; i < fts.size(); i++) {
                ICheckBox checkBox = checkBoxFactory.createNoodles(2, getContext());
                checkBox.setOnClickListener(definitionClickListener);
                // The box carries two tags: the plain tag holds the definition that
                // definitionClickListener reads, and the keyed tag_type names the row for focus
                // and key handling.
                checkBox.setTag(fts.get(i));
                checkBox.setTag(IdRes.tag_type, "three");
                checkBox.setOnFocusChange(rowFocus(checkBox));
                // Each box receives both its own definition and the current one.
                checkBox.setFt(fts.get(i), currentFT);
                ftGroup.addView(checkBox);
            }
        }
        if (engGroup != null) {
            engGroup.removeAllViews();
        }
        if (engs != null) {
            for (int i = 0; i < engs.size(); i++) {
                ICheckBox checkBox = checkBoxFactory.createNoodles(3, getContext());
                checkBox.setOnClickListener(engClickListener);
                // The plain tag is the engine's list index, which engClickListener saves and
                // passes to the PlayManager.
                checkBox.setTag(i);

                checkBox.setOnFocusChange(rowFocus(checkBox));
                checkBox.setTag(IdRes.tag_type, "four");
                // Only the engine at engPos is marked checked. An engPos outside the list leaves
                // none checked.
                if (engPos == i) {
                    checkBox.notifyChange(engs.get(i).toString(), true);
                } else {
                    checkBox.notifyChange(engs.get(i).toString(), false);
                }
                engGroup.addView(checkBox);
            }
        }

    }

    /**
     * The view is held through a WeakReference, so a queued message does not keep a detached menu
     * alive; messages arriving after the view is collected are dropped. Only what == 2 is acted
     * on.
     */
    private static class FocusHandler extends Handler {
        private WeakReference<CarouselMenuControlView> viewRef = null;

        public FocusHandler(CarouselMenuControlView controlView) {
            this.viewRef = new WeakReference<>(controlView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                switch (msg.what) {
                    case 2:
                        // Focus goes to the first visible of these, in order: the details button,
                        // then the checked definition, then the checked engine.
                        if (viewRef.get().detailsButton.getVisibility() == VISIBLE) {

                            if (viewRef.get().detailsButton != null && viewRef.get().detailsButton.getParent() != null) {
                                viewRef.get().detailsButton.requestFocus();
                            }
                        } else if (viewRef.get().ftGroup.getVisibility() == VISIBLE) {
                            if (viewRef.get().ftGroup != null && viewRef.get().ftGroup.getParent() != null && viewRef.get().ftGroup.getCheckedBox() != null) {
                                viewRef.get().ftGroup.getCheckedBox().requestFocus();
                            }
                        } else if(viewRef.get().engGroup.getVisibility() == VISIBLE){
                            if (viewRef.get().engGroup != null && viewRef.get().engGroup.getParent() != null && viewRef.get().engGroup.getCheckedBox() != null) {
                                viewRef.get().engGroup.getCheckedBox().requestFocus();
                            }
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    public String logTag = CarouselMenuControlView.class.getSimpleName();
    /**
     * Created during field initialization on the constructing thread's looper, before initViews
     * runs in the constructor body.
     */
    public Handler handler = new FocusHandler(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only key-down events are steered; key-up events and other keys go straight to the
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The rows run top to bottom: "one" details, "two" boot-up, "three" definitions,
            // "four" engines. Up and down move one row by tag, and a focused view without a tag
            // falls through to default handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                View view = this.findFocus();
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    if (view != null && view.getTag(IdRes.tag_type) != null) {
                        if ((!view.getTag(IdRes.tag_type).equals("four"))) {
                            if ((view.getTag(IdRes.tag_type).equals("two"))) {
                                detailsButton.requestFocus();
                                return true;
                            } else {
                                if ((view.getTag(IdRes.tag_type).equals("three"))) {
                                    if (bootUpCheckBox.isChecked()) {
                                        bootUpCheckBox.requestFocus();
                                        return true;
                                    } else {
                                        bootUpCheckBox.requestFocus();
                                        return true;
                                    }

                                } else {
                                    // Up from the details row is consumed, so focus stays on the
                                    // top row.
                                    return true;
                                }
                            }

                        } else {
                            // Up from an engine goes to the checked definition. With no checked
                            // definition, the event falls through to the default search.
                            if (ftGroup != null && ftGroup.getCheckedBox() != null) {
                                ftGroup.getCheckedBox().requestFocus();
                                return true;
                            }

                        }
                    }
                } else {
                    if (view != null && view.getTag(IdRes.tag_type) != null) {
                        if ((view.getTag(IdRes.tag_type).equals("one"))) {
                            if (bootUpCheckBox.isChecked()) {
                                bootUpCheckBox.requestFocus();
                                return true;
                            } else {
                                bootUpCheckBox.requestFocus();
                                return true;
                            }
                        } else {
                            if ((view.getTag(IdRes.tag_type).equals("two"))) {
                                // Down from the boot-up box is consumed even when no definition is
                                // checked, so focus cannot leave that box downward without a
                                // target.
                                if (ftGroup != null && ftGroup.getCheckedBox() != null) {
                                    ftGroup.getCheckedBox().requestFocus();
                                    return true;
                                } else {
                                    return true;
                                }
                            } else {
                                if ((view.getTag(IdRes.tag_type).equals("three"))) {
                                    // Down from a definition goes to the checked engine, or falls
                                    // through when none is checked.
                                    if (engGroup != null && engGroup.getCheckedBox() != null) {
                                        engGroup.getCheckedBox().requestFocus();
                                        return true;
                                    }

                                } else {
                                    // Down from the engine row is consumed, so focus stays on the
                                    // bottom row.
                                    return true;
                                }
                            }

                        }

                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    View view = this.findFocus();
                    if (view != null) {
                        // FocusFinder predicts where default handling would move focus. The key is
                        // consumed when that target is missing, untagged or in another row;
                        // otherwise super moves focus within the row. For example, left on the
                        // first definition box finds nothing in its row and does nothing.
                        View view1 = FocusFinder.getInstance().findNextFocus(this, view, View.FOCUS_LEFT);

                        if (view1 == null || view1.getTag(IdRes.tag_type) == null) {

                            return true;
                        }
                        if (view1 != null && !view1.getTag(IdRes.tag_type).toString().equals(view.getTag(IdRes.tag_type).toString())) {
                            return true;
                        }
                    }
                } else {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        View view = this.findFocus();
                        if (view != null) {
                            // Right uses the same rule as left.
                            View view1 = FocusFinder.getInstance().findNextFocus(this, view, View.FOCUS_RIGHT);

                            if (view1 == null || view1.getTag(IdRes.tag_type) == null) {
                                return true;
                            }
                            if (view1 != null && !view1.getTag(IdRes.tag_type).toString().equals(view.getTag(IdRes.tag_type).toString())) {
                                return true;
                            }

                        }

                    }

                }
            }


        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onFocusChanged(String type, int eventType) {
        // The type is the row tag and eventType is not used. A focused definition highlights only
        // the checked definition, the boot-up row highlights only its box, and the details and
        // engine rows clear every highlight. An unknown or "null" type changes nothing.
        if (type.equals("three")) {
            if (ftGroup != null && ftGroup.getCheckedBox() != null) {
                ftGroup.getCheckedBox().setFouse(true);
            }
            if (engGroup != null && engGroup.getCheckedBox() != null) {
                engGroup.getCheckedBox().setFouse(false);
            }
            if (bootUpCheckBox != null) {
                bootUpCheckBox.setFouse(false);
            }
        } else if (type.equals("four")) {
            if (ftGroup != null && ftGroup.getCheckedBox() != null) {
                ftGroup.getCheckedBox().setFouse(false);
            }
            if (engGroup != null && engGroup.getCheckedBox() != null) {
                engGroup.getCheckedBox().setFouse(false);
            }
            if (bootUpCheckBox != null) {
                bootUpCheckBox.setFouse(false);
            }
        } else if (type.equals("one")) {
            if (ftGroup != null && ftGroup.getCheckedBox() != null) {
                ftGroup.getCheckedBox().setFouse(false);
            }
            if (engGroup != null && engGroup.getCheckedBox() != null) {
                engGroup.getCheckedBox().setFouse(false);
            }
            if (bootUpCheckBox != null) {
                bootUpCheckBox.setFouse(false);
            }
        } else if (type.equals("two")) {
            if (ftGroup != null && ftGroup.getCheckedBox() != null) {
                ftGroup.getCheckedBox().setFouse(false);
            }
            if (engGroup != null && engGroup.getCheckedBox() != null) {
                engGroup.getCheckedBox().setFouse(false);
            }
            if (bootUpCheckBox != null) {
                bootUpCheckBox.setFouse(true);
            }
        }

    }
}
