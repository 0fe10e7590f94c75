/*
 * Base for the player's menu panels. It holds the menu listener, the PlayManager and the
 * auto-play-next listener, and it turns a MediaPlayInfo into the arguments of updateMenuItems,
 * which subclasses override to build their rows. bindMediaInfo collects the definitions, engine
 * names, a clamped scale index, the head/tail state and the saved engine index. The shared click
 * listeners each check the clicked box, apply the change through the PlayManager and notify the
 * menu listener. bindMediaInfo does nothing until setPlayManager has supplied a manager with a
 * play view.
 */
package com.zalnera.atv.player.view.controlview.menucontrol;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.player.ResourceIds.AnimRes;
import com.ixraren.ottplayer.external.IAutoPlayNextListener;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.utils.CollectionUtils;
import com.ixraren.protocols.utils.SettingPreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class BaseMenuControlView extends LinearLayout implements ICheckBox.OnCheckBoxFocusListener {
    protected MenuOnClickListener menuListener;
    public PlayManager playManager;
    protected IAutoPlayNextListener iAutoPlayNextListener;

    /** The control bar hosting the menu: hides the menus, shows the seek bar, shows a toast. */
    public interface MenuOnClickListener {
        void onClick();

        void showSeekBar();

        void shouToast(String text, int second);
    }

    public BaseMenuControlView(Context context) {
        super(context);
    }

    public BaseMenuControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMenuControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected Animation flyUpAnim, flyDownAnim;
    /**
     * Last visibility recorded by a subclass, kept apart from the View's own state so that repeat
     * calls can be told apart; it starts as GONE.
     */
    public int visibility = GONE;

    public void updateMediaInfo(MediaPlayInfo playInfo) {
    }

    public void setMenuOnClickListener(MenuOnClickListener listener) {
        this.menuListener = listener;
    }

    public void setiAutoPlayNextListener(IAutoPlayNextListener iAutoPlayNextListener) {
        this.iAutoPlayNextListener = iAutoPlayNextListener;
    }

    public void setPlayManager(PlayManager playManager) {
        this.playManager = playManager;
    }

    /**
     * For VISIBLE it matches only a recorded VISIBLE. For any other value it matches when the
     * recorded state is GONE or INVISIBLE, so the two hidden states count as one. For example, a
     * recorded GONE asked about INVISIBLE returns true.
     */
    public boolean matchesVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            return (this.visibility) == visibility;
        } else return this.visibility == GONE || this.visibility == INVISIBLE;
    }

    /**
     * Subclasses call this from their constructors, so the animations exist before setVisibility
     * starts them.
     */
    public void initViews(Context context) {
        flyDownAnim = AnimationUtils.loadAnimation(context, AnimRes.fly_down);
        flyUpAnim = AnimationUtils.loadAnimation(context, AnimRes.fly_up);
    }

    public void bindMediaInfo(MediaPlayInfo info) {
        // getSelf is null when no PlayManager has been set, which also guarantees playManager is
        // non-null for the calls below.
        if (info == null || getSelf() == null) {
            return;
        }
        onVideoBeanChanged(info.videoBean);
        List<IPlayer.Definition> list = null;
        List<String> eng = null;
        String[] engs = null;
        // The definition list comes from the keys of the playObj url map. It stays null when there
        // is no playObj or map, and updateMenuItems then receives null.
        if (info.playObj != null && info.playObj.urls != null) {
            Set<IPlayer.Definition> keys = info.playObj.urls.keySet();
            list = CollectionUtils.set2list(keys, false);
        }
        engs = playManager.getEngineNames();
        // The engine names are copied into a new list; subList(0, len) spans the whole array.
        if (engs != null) {
            eng = new ArrayList<String>();
            int len = engs.length;
            eng.addAll(Arrays.asList(engs).subList(0, len));
        }
        int pos = info.currentScaleIndex;
        List<String> stringList = playManager.getScaleList();
        // Clamps the scale index to the last entry. With 3 scales and index 5, pos becomes 2; an
        // empty list gives -1.
        if (stringList != null && pos > stringList.size() - 1) {
            pos = stringList.size() - 1;
        }

        // -1: no head/tail, 0: skipping is on, 1: skipping is off
        int hasHeadLaier = 1;
        if (!info.hasHeadOrTail) {
            hasHeadLaier = -1;
        } else {
            // Whether skipping is on is read from SettingPreferenceUtils here, while the head/tail
            // click listener reads and sets it through the PlayManager.
            if (SettingPreferenceUtils.getSkipReference()) {
                hasHeadLaier = 0;
            } else {
                hasHeadLaier = 1;
            }
        }
        // The engine position is the index last saved by engClickListener, not a value from the
        // play info.
        updateMenuItems(info.currentFt, pos, PlayerSettings.getNrmalEng(getContext()), hasHeadLaier,
                list, stringList, eng);
    }

    public void onVideoBeanChanged(SimpleVideoBean video) {
    }

    public void updateMenuItems(IPlayer.Definition currentFT, int pos, int engPos, int hasHeadTail,
                                List<IPlayer.Definition> fts, List<String> scales, List engs) {
    }

    /**
     * The check boxes and buttons report focus as a position only; the menus route it by the row
     * the view is tagged with (tag_type "one" to "four").
     */
    protected ICheckBox.FocusListener rowFocus(View box) {
        // The row tag is read when focus changes, not when the listener is made, so a tag set
        // after rowFocus is still seen. An untagged view reports "null".
        return pos -> onFocusChanged(String.valueOf(box.getTag(com.zalnera.atv.player.ViewIds.tag_type)), pos);
    }

    public PlayVideoView getSelf() {
        return playManager != null ? playManager.getPlayView() : null;
    }

    @Override
    public void onFocusChanged(String type, int eventType) {
    }

    OnClickListener definitionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ICheckBox) v).setChecked(true);
            // Definition boxes must carry their IPlayer.Definition as the plain tag, or this cast
            // fails.
            playManager.changeDefinition((IPlayer.Definition) v.getTag());
            if (menuListener != null) {
                menuListener.onClick();
            }

        }
    };
    OnClickListener engClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ICheckBox) v).setChecked(true);
            // Engine boxes carry their list index as an Integer tag. The index is saved as the
            // preferred engine before it is applied, so the next bindMediaInfo marks it.
            int pos = (int) v.getTag();
            PlayerSettings.setNrmalEng(getContext(), pos);
            playManager.setEngine(pos);
            if (menuListener != null) {
                menuListener.onClick();
            }
        }
    };

    OnClickListener headTailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ICheckBox) v).setChecked(true);
            // The listener is notified first, then the manager's skip flag follows the clicked
            // entry (index 0 checked means false, index 1 true).
            if (menuListener != null) {
                menuListener.onClick();
            }
            int index = ((ViewGroup) v.getParent()).indexOfChild(v);
            // Clicking the entry that already matches the current flag leaves it unchanged.
            if (playManager.isSkipReference() && index == 0) {
                playManager.setSkipReference(false);
            } else if (!playManager.isSkipReference() && index == 1) {
                playManager.setSkipReference(true);
            }
        }
    };


}
