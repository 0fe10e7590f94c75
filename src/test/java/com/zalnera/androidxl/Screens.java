package com.zalnera.androidxl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import backend.BackendServer;

/** What a person sees: the visible text of every window on screen, and a screenshot of them. */
public final class Screens {

    private Screens() {
    }

    /** The backend stand-in started, and the app with network access and the given permissions. */
    public static Application withBackend(String... permissions) throws IOException {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(app).grantPermissions(permissions);
        return app;
    }

    /** The windows on screen, bottom first (activities, then dialogs above them). */
    public static List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) roots.add(root);
        }
        // activity windows under the dialogs and panels shown over them
        roots.sort(Comparator.comparingInt(root -> root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0));
        return roots;
    }

    /** The text of every shown TextView (buttons included) in every window. */
    public static List<String> visibleText() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) into.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), into);
        }
    }

    /** The shown TextViews under view that hold a text, added to into. */
    public static List<TextView> shownTexts(View view, List<TextView> into) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) into.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    /** Clicks the shown view whose text is exactly text, in the topmost window that has one. */
    public static void click(String text) {
        textView(text).performClick();
    }

    /** The shown TextView whose text is exactly text, in the topmost window that has one. */
    public static TextView textView(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View target = find(roots.get(i), text);
            if (target != null) return (TextView) target;
        }
        throw new AssertionError("no view shows \"" + text + "\": " + visibleText());
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Lets the main looper run (background requests post their answers to it) until done, at most
     * 30 s, and fails with what the screen shows if it never is.
     */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 300 && !ok; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ok = done.getAsBoolean();
        }
        assertTrue(what + ": " + visibleText(), ok);
    }

    /**
     * The next activity that from starts, waiting for it up to 30 s of the main looper's clock (a
     * start screen waits for its ad or its time-out) and then up to 27 s more of real time, or null.
     */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        Intent next = null;
        for (int second = 0; second < 30 && next == null; second++) {
            Thread.sleep(100); // background requests post their answers meanwhile
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(from).getNextStartedActivity();
        }
        for (int i = 0; i < 270 && next == null; i++) { // an answer from a background thread may still be on its way
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** The host's surface of every SurfaceView in the tree made, as a shown display makes it. */
    public static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * A SurfaceView whose host surface is there for each callback as soon as it is added to the
     * holder (a view adds its own as it is made), so that a player waiting for it a few seconds of
     * real time finds it whatever the machine's load: made when the window attached it, it could
     * come more than 3 s after the player began to wait on a loaded machine. A play test names it
     * in {@code @Config(shadows = Screens.SurfaceOnAttach.class)}, set before its activities are.
     */
    @Implements(SurfaceView.class)
    public static class SurfaceOnAttach extends ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public void addCallback(SurfaceHolder.Callback callback) {
                super.addCallback(callback);
                callback.surfaceCreated(this);
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    /** Where the view is on screen. */
    public static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Fails unless the views lie apart on screen, no two overlapping. */
    public static void assertApart(View... views) {
        for (int i = 0; i < views.length; i++) {
            for (int j = i + 1; j < views.length; j++) {
                Rect one = bounds(views[i]), other = bounds(views[j]);
                assertTrue(one + " over " + other, !Rect.intersects(one, other));
            }
        }
    }

    /** The picture in the view with a poster bigger than 1x1 drawn at 80x60 or more, or null. */
    public static ImageView poster(View view) {
        if (view instanceof ImageView && view.getWidth() >= 80 && view.getHeight() >= 60 && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() > 1
                && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getHeight() > 1) return (ImageView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = poster(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A key press (down and up) sent to the topmost window, as the remote sends it. */
    public static void pressKey(int keyCode) {
        List<View> roots = windows();
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Draws every window, each centred over the first, into a PNG file. */
    public static void screenshot(File file) throws IOException {
        List<View> roots = windows();
        if (roots.isEmpty()) return;
        View base = roots.get(0);
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            int save = canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
