/*
 * Starts the app under Robolectric (the Android host here) and does the device's part: it
 * installs the manifest's content providers, which Robolectric leaves out, and the Play Store's
 * billing stand-in, then launches AppActivity through create, start and resume, and at last
 * finishes and destroys it. The app's log goes to the console. Run: mvn -q test -Dtest=AppLauncher
 */
package org.cocos2dx.cpp;

import androidx.startup.InitializationProvider;

import com.android.vending.billing.PlayStoreBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    public static ActivityController<AppActivity> launch() {
        Robolectric.setupContentProvider(InitializationProvider.class, "jp.ne.obbelor.dc.androidx-startup");
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        PlayStoreBillingService.install(RuntimeEnvironment.getApplication(), new PlayStoreBillingService(RuntimeEnvironment.getApplication()));
        ActivityController<AppActivity> app = launch();
        app.get().finish();
        app.pause().stop().destroy();
    }
}
