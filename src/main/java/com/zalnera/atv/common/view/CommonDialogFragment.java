package com.zalnera.atv.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Full-screen dialog fragment of the shared dialogs: inflates getLayoutId(), dims what is behind
 * by getDimAmount() and slides its animated view in over getAnimDuration(). Shown through
 * showDialog(activity, creator).
 */
public abstract class CommonDialogFragment extends DialogFragment {

    protected Context mContext;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private DialogInterface.OnKeyListener onKeyListener;
    private int animatedViewId;
    private int animType;
    private int dialogType;

    public interface Creator<T extends CommonDialogFragment> {
        T create();
    }

    public abstract int getLayoutId();

    protected long getAnimDuration() {
        return 300;
    }

    protected float getDimAmount() {
        return 0.6f;
    }

    /**
     * The view slid in when the dialog starts: type 1 comes up from the bottom, any other type
     * fades in.
     */
    public void setAnimatedView(int viewId, int type) {
        this.animatedViewId = viewId;
        this.animType = type;
    }

    // The live-centre dialogs name setAnimatedView this way.
    public void setContentViewId(int viewId, int type) {
        setAnimatedView(viewId, type);
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        this.onKeyListener = listener;
        if (getDialog() != null) {
            getDialog().setOnKeyListener(listener);
        }
    }

    /**
     * Kept until the view is destroyed.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(getDimAmount());
        }
        View root = getView();
        if (root != null && animatedViewId != 0) {
            View animated = root.findViewById(animatedViewId);
            if (animated != null) {
                if (animType == 1) {
                    animated.setTranslationY(root.getResources().getDisplayMetrics().heightPixels / 3f);
                    animated.animate().translationY(0).setDuration(getAnimDuration()).start();
                } else {
                    animated.setAlpha(0f);
                    animated.animate().alpha(1f).setDuration(getAnimDuration()).start();
                }
            }
        }
    }

    /**
     * Creates the dialog and shows it in the activity; null when the activity is gone or the
     * fragment state is already saved.
     */
    public static <T extends CommonDialogFragment> T showDialog(FragmentActivity activity, Creator<T> creator) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        T dialog = creator.create();
        if (dialog == null) {
            return null;
        }
        try {
            dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
        return dialog;
    }

    // The callers name showDialog in two more ways.

    public static <T extends CommonDialogFragment> T show(FragmentActivity activity, Creator<T> creator) {
        return showDialog(activity, creator);
    }

    public static <T extends CommonDialogFragment> T create(FragmentActivity activity, Creator<T> creator) {
        return showDialog(activity, creator);
    }
}
