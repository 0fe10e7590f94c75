/*
 * Routes the sports screens' focus calls into one shared animation helper and adds no state or
 * logic of its own: every public method either calls BounceAnimHelper's shared instance directly
 * or forwards to a sibling method that does. The many differently named methods are aliases
 * grouped by event, so a screen can use whichever name it already calls and get the same effect.
 * Key-down, key-up and the two idle checks all reach the same helper, so a press counted by one
 * screen is seen by every other screen.
 */
package com.ixraren.tvsports.common;

import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.sports.view.ScalableView;

/**
 * The focus border effects of the sports screens, under the names those screens call them by.
 * BounceAnimHelper does the work: gaining focus plays its bounce, losing focus its focus-in
 * reversal, D-pad presses at an edge its press animation, and a key release resets its press count.
 */
public class FocusManager {

    /**
     * Created eagerly when the class loads; the class has no other fields, so sharing this
     * instance across screens shares nothing but the helper it forwards to.
     */
    private static final FocusManager INSTANCE = new FocusManager();

    public static FocusManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call rather than cached in a field, so each forward reaches whatever
     * instance BounceAnimHelper.getInstance returns at that moment.
     */
    private static BounceAnimHelper helper() {
        return BounceAnimHelper.getInstance();
    }

    // ---- focus gained

    public void showFocus(View focusWrapper, View focusBorder) {
        helper().playFocusBounceAnimation(focusWrapper, focusBorder);
    }

    /**
     * The list, top info and left navigation views pass through untouched to the helper's
     * five-view bounce; showBorder, focusIn and the five-view onFocusGained all end here.
     */
    public void showFocus(View focusWrapper, View focusBorder, View recyclerView, View topInfoLayout, View leftNavLayout) {
        helper().playFocusBounceAnimation(focusWrapper, focusBorder, recyclerView, topInfoLayout, leftNavLayout);
    }

    public void showBorder(View focusWrapper, View focusBorder, View recyclerView, View topInfoLayout, View leftNavLayout) {
        showFocus(focusWrapper, focusBorder, recyclerView, topInfoLayout, leftNavLayout);
    }

    public void focusIn(View focusWrapper, View focusBorder, View recyclerView, View topInfoLayout, View leftNavLayout) {
        showFocus(focusWrapper, focusBorder, recyclerView, topInfoLayout, leftNavLayout);
    }

    public void onFocusGained(View focusWrapper, View focusBorder) {
        showFocus(focusWrapper, focusBorder);
    }

    public void onFocusGained(View focusWrapper, View focusBorder, View recyclerView, View topInfoLayout, View leftNavLayout) {
        showFocus(focusWrapper, focusBorder, recyclerView, topInfoLayout, leftNavLayout);
    }

    public void onFocusIn(View focusWrapper, View focusBorder) {
        showFocus(focusWrapper, focusBorder);
    }

    public void showFocusBorder(View focusWrapper, View focusBorder) {
        showFocus(focusWrapper, focusBorder);
    }

    public void startFocusAnim(View focusWrapper, View focusBorder) {
        showFocus(focusWrapper, focusBorder);
    }

    /** A view that scales itself: bounce when it has focus, reversal when not. */
    public <T extends View & ScalableView> void handleFocusChange(T focusView) {
        helper().updateFocus(focusView);
    }

    // ---- focus lost

    public void hideFocus(View focusWrapper, View focusBorder) {
        // The two-view form calls the helper's playFocusInAnimation, while the five-view form
        // below calls playDefaultFocusInAnimation, so moving a screen from one overload to the
        // other changes which helper method runs.
        helper().playFocusInAnimation(focusWrapper, focusBorder);
    }

    public void hideFocus(View focusWrapper, View focusBorder, View recyclerView, View topInfoLayout, View leftNavLayout) {
        helper().playDefaultFocusInAnimation(focusWrapper, focusBorder, recyclerView, topInfoLayout, leftNavLayout);
    }

    public void hideBorder(View focusWrapper, View focusBorder, View recyclerView, View topInfoLayout, View leftNavLayout) {
        hideFocus(focusWrapper, focusBorder, recyclerView, topInfoLayout, leftNavLayout);
    }

    public void focusOut(View focusWrapper, View focusBorder, View recyclerView, View topInfoLayout, View leftNavLayout) {
        hideFocus(focusWrapper, focusBorder, recyclerView, topInfoLayout, leftNavLayout);
    }

    public void onFocusLost(View focusWrapper, View focusBorder) {
        hideFocus(focusWrapper, focusBorder);
    }

    public void onFocusLost(View focusWrapper, View focusBorder, View recyclerView, View topInfoLayout, View leftNavLayout) {
        hideFocus(focusWrapper, focusBorder, recyclerView, topInfoLayout, leftNavLayout);
    }

    public void onFocusOut(View focusWrapper, View focusBorder) {
        hideFocus(focusWrapper, focusBorder);
    }

    public void hideFocusBorder(View focusWrapper, View focusBorder) {
        hideFocus(focusWrapper, focusBorder);
    }

    public void endFocusAnim(View focusWrapper, View focusBorder) {
        hideFocus(focusWrapper, focusBorder);
    }

    // ---- D-pad presses (direction: 1 down, 2 right, 3 up, 4 left)

    public void handleKeyEvent(KeyEvent event, int direction, View focusWrapper, View focusBorder) {
        helper().handleKeyEvent(event, direction, focusWrapper, focusBorder);
    }

    /**
     * scaleBorder and shouldScaleWrapper pass straight to the helper; the four-argument overload
     * above leaves them to the helper's own four-argument handleKeyEvent. dispatchKey,
     * onEdgeKeyDown and shake forward here, and the four-argument aliases forward to the overload
     * above.
     */
    public void handleKeyEvent(KeyEvent event, int direction, View focusWrapper, View focusBorder, boolean scaleBorder, boolean shouldScaleWrapper) {
        helper().handleKeyEvent(event, direction, focusWrapper, focusBorder, scaleBorder, shouldScaleWrapper);
    }

    public void dispatchKey(KeyEvent event, int direction, View focusWrapper, View focusBorder, boolean scaleBorder, boolean shouldScaleWrapper) {
        handleKeyEvent(event, direction, focusWrapper, focusBorder, scaleBorder, shouldScaleWrapper);
    }

    public void onEdgeKeyDown(KeyEvent event, int direction, View focusWrapper, View focusBorder, boolean scaleBorder, boolean shouldScaleWrapper) {
        handleKeyEvent(event, direction, focusWrapper, focusBorder, scaleBorder, shouldScaleWrapper);
    }

    public void shake(KeyEvent event, int direction, View focusWrapper, View focusBorder, boolean scaleBorder, boolean shouldScaleWrapper) {
        handleKeyEvent(event, direction, focusWrapper, focusBorder, scaleBorder, shouldScaleWrapper);
    }

    public void handleEdgeKey(KeyEvent event, int direction, View focusWrapper, View focusBorder) {
        handleKeyEvent(event, direction, focusWrapper, focusBorder);
    }

    public void handleKey(KeyEvent event, int direction, View focusWrapper, View focusBorder) {
        handleKeyEvent(event, direction, focusWrapper, focusBorder);
    }

    public void onBorderKey(KeyEvent event, int direction, View focusWrapper, View focusBorder) {
        handleKeyEvent(event, direction, focusWrapper, focusBorder);
    }

    public void onEdgeKey(KeyEvent event, int direction, View focusWrapper, View focusBorder) {
        handleKeyEvent(event, direction, focusWrapper, focusBorder);
    }

    public void playEdgeAnimation(KeyEvent event, int direction, View focusWrapper, View focusBorder) {
        handleKeyEvent(event, direction, focusWrapper, focusBorder);
    }

    // ---- key released: the next press starts a new count

    public void onKeyUp() {
        // onArrowKeyUp, onKeyReleased, releaseKey, releaseEdgeKey, clearKeyState, reset and the
        // no-argument onFocusGained all end here.
        helper().resetPressCount();
    }

    public void onArrowKeyUp() {
        onKeyUp();
    }

    public void onKeyReleased() {
        onKeyUp();
    }

    public void releaseKey() {
        onKeyUp();
    }

    public void releaseEdgeKey() {
        onKeyUp();
    }

    public void clearKeyState() {
        onKeyUp();
    }

    public void reset() {
        onKeyUp();
    }

    /**
     * Unlike the two- and five-view onFocusGained overloads, which play the bounce, this one only
     * resets the press count and plays no animation.
     */
    public void onFocusGained() {
        onKeyUp();
    }

    /** True while no press is being counted, so a page flip may follow. */
    public boolean isEdgeShown() {
        // Both isEdgeShown and canFlipPage return the helper's isIdle unchanged, so they always
        // agree; despite its name, isEdgeShown does not look at any view.
        return helper().isIdle();
    }

    public boolean canFlipPage() {
        return helper().isIdle();
    }

    // ---- stop and clear

    public void stopShake() {
        // stopShake, stopEdgeAnimation and release all map to the helper's cancelCurrentAnimation;
        // none of them calls resetPressCount here, which only the key-up methods do.
        helper().cancelCurrentAnimation();
    }

    public void stopEdgeAnimation() {
        helper().cancelCurrentAnimation();
    }

    public void release() {
        helper().cancelCurrentAnimation();
    }

    public void clear() {
        // Calls the helper's clearViews, which is separate from the three cancel methods above;
        // neither group calls the other, so a teardown that needs both effects has to call both.
        helper().clearViews();
    }
}
