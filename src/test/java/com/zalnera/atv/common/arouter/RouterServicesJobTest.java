package com.zalnera.atv.common.arouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IHomeService;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.arouter.service.IThrowScreenService;
import com.zalnera.atv.common.arouter.service.IUpdateService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The modules reach each other through the service interfaces: ARouter (set up by the app's
 * start) hands out each module's implementation, by interface and by path, and calls reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterServicesJobTest {

    @Test
    public void eachServiceInterfaceGivesItsModulesImplementation() {
        ARouter router = ARouter.getInstance();
        IUserCenterService userCenter = router.navigation(IUserCenterService.class);
        assertEquals("com.zalnera.atv.usercenter.UserCenterServiceImpl", userCenter.getClass().getName());
        assertNotNull(userCenter.getUserInfo());

        ISportsService sports = router.navigation(ISportsService.class);
        assertEquals("com.zalnera.atv.sports.common.utils.SportsServiceImpl", sports.getClass().getName());
        assertNotNull(sports.getAllGames());

        IUpdateService update = router.navigation(IUpdateService.class);
        assertEquals("com.zalnera.atv.update.util.UpdateServiceImpl", update.getClass().getName());
        assertFalse(update.getTinkerId().isEmpty()); // what a patch install is checked against

        IThrowScreenService throwScreen = router.navigation(IThrowScreenService.class);
        assertEquals("com.zalnera.atv.throwscreen.upnp.ThrowScreenService", throwScreen.getClass().getName());
        throwScreen.stopThrowService(true); // never started: nothing to stop

        IHomeService home = router.navigation(IHomeService.class);
        assertEquals("com.zalnera.atv.main.utils.HomeServiceImpl", home.getClass().getName());
        Bitmap tab = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        home.setTabBitmap(tab);
        // providers are singletons: the path gives the same instance, which kept the bitmap
        assertSame(tab, ((IHomeService) router.build("/main/service").navigation()).getTabBitmap());
        assertSame(update, router.build("/update/service").navigation());
        assertSame(userCenter, router.build("/usercenter/service").navigation());
    }
}
