package base.common.util.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Waiting spinner of the register screen, shown while a request runs; the anchor view keeps
 * focus when it closes.
 */
public class LoadingDialog extends Dialog {

    private final View anchor;

    public LoadingDialog(Context context, View anchor) {
        super(context);
        this.anchor = anchor;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (anchor != null) {
            anchor.requestFocus();
        }
    }
}
