package com.ixraren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.view.home.HomeMainRecyclerView;
import com.ixraren.launcher.view.home.HomeTitleView;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The launcher's start: its Application, the start screen, the agreement on a first start, then home (LauncherNew,
 * HomePresenter, HomeDataFactory) with the TV tab and the tabs of the EPG server's navigation pages; ENTER on a
 * title opens its detail through the block's jump parameters (CommonUtils.startActivityWithJumpPrams); the TV tab
 * (FragmentTv, TvProgramPresenter) shows the programmes playing now on the TV channels of the EPG server's TV page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class LauncherStartJobTest {

    @Test
    public void firstStartShowsTheAgreementThenHomeTabsFromTheEpgServer() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);

        Activity start = Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class)).setup().get();
        Intent agreement = Screens.nextStarted(start);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        Screens.click(app.getString(R.string.launcher_agreement_ok));

        Intent again = Screens.nextStarted(shown);
        Activity restart = Robolectric.buildActivity(StartActivity.class, again).setup().get();
        Intent home = Screens.nextStarted(restart);
        assertEquals(LauncherNew.class.getName(), home.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(LauncherNew.class, home).setup().get();
        Screens.waitFor("home tabs", () -> Screens.visibleText().contains(app.getString(R.string.title_tv_home))
                && Screens.visibleText().contains(app.getString(R.string.title_recommend_home))
                && Screens.visibleText().contains("Movies"));
        System.out.println("=== home: " + Screens.visibleText());

        // ENTER, as the remote sends it, on the first title of the shown tab's rows
        Screens.waitFor("a title in the rows", () -> firstItem(launcher.getWindow().getDecorView()) != null);
        View item = firstItem(launcher.getWindow().getDecorView());
        // Robolectric's window starts in touch mode (a phone's default), where the cell (focusable, not in touch mode)
        // refuses requestFocus; a TV's window is out of touch mode once the remote is used: focus it that way
        assertTrue("the title takes the focus", item.requestFocusFromTouch());
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Intent opened = Screens.nextStarted(launcher);
        assertTrue("nothing opened: " + Screens.visibleText(), opened != null);
        assertEquals(ChannelDetailActivity.class.getName(), opened.getComponent().getClassName());

        // the TV tab: focusing its title shows the TV page (the EPG server's tv_page), whose first block is the
        // first TV channel (the catalog's first sub-category) with the title of the programme playing on it now
        View tvTitle = titleView(launcher.getWindow().getDecorView(), app.getString(R.string.title_tv_home));
        assertTrue("the TV tab takes the focus", tvTitle.requestFocusFromTouch());
        JsonObject firstChannel = BackendServer.catalog().getAsJsonArray("categories").get(0).getAsJsonObject()
                .getAsJsonArray("children").get(0).getAsJsonObject();
        List<String> onChannel = new ArrayList<>();
        for (JsonElement video : BackendServer.catalog().getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("sub").getAsString().equals(firstChannel.get("id").getAsString())) {
                onChannel.add(video.getAsJsonObject().get("title").getAsString());
            }
        }
        Screens.waitFor("the programme playing on the first TV channel", () -> {
            TextView playing = launcher.findViewById(R.id.tv_recommend_1);
            return playing != null && playing.isShown() && onChannel.contains(playing.getText().toString());
        });
        System.out.println("=== tv: " + Screens.visibleText());
    }

    /** The home title (HomeTitleView) showing this text. */
    private static View titleView(View view, String text) {
        if (view instanceof HomeTitleView && ((HomeTitleView) view).getmTitle() != null
                && text.equals(((HomeTitleView) view).getmTitle())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = titleView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown cell of a home rows list (HomeMainRecyclerView) that takes the focus, or null. */
    private static View firstItem(View view) {
        if (!view.isShown()) return null;
        if (view instanceof HomeMainRecyclerView) {
            ViewGroup rows = (ViewGroup) view;
            for (int i = 0; i < rows.getChildCount(); i++) {
                View cell = rows.getChildAt(i);
                if (cell.isFocusable() && cell.hasOnClickListeners()) return cell;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstItem(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
