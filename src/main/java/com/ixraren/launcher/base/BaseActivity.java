package com.ixraren.launcher.base;

/**
 * Base activity of the launcher's screens (on the ActivityStack through BaseAutoFitActivity).
 */
public class BaseActivity extends BaseAutoFitActivity {
}
