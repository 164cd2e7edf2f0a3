/*
 * Checks under Robolectric that the app's resource index, manifest application entry, splash
 * theme, dev-server and Expo values and bundled assets resolve as expected. Every test reads from
 * the same application Context and its Resources, set up by field initialisers for each test
 * instance, so the tests share no other state and need no particular order.
 */
package com.evratra.evratra_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyIdOfTheIndexResolvesToItsResource() throws Exception {
    // Each nested class of R stands for one resource type, and its static fields hold the ids, so
    // getInt(null) needs no instance.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        String name = field.getName();
        // The field name is the failure message, so a mismatch reports which entry broke.
        assertEquals(name, type.getSimpleName(), res.getResourceTypeName(id));
        // Style names keep their dots while R fields use underscores, so Theme_App_SplashScreen is
        // expected back as Theme.App.SplashScreen.
        assertEquals(type.getSimpleName().equals("style") ? name.replace('_', '.') : name,
            res.getResourceEntryName(id));
        assertEquals(name, context.getPackageName(), res.getResourcePackageName(id));
      }
    }
  }

  @Test
  public void applicationShowsItsNameAndUsesAppTheme() {
    ApplicationInfo app = context.getApplicationInfo();
    assertEquals("Evratra", app.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.style.AppTheme, app.theme);
    assertEquals(R.mipmap.ic_launcher, app.icon);
  }

  @Test
  public void themesGiveTheirColoursAndDrawables() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    // Indices in the returned array follow this attribute order, 0 for colorPrimary up to 4 for
    // the animated icon; an unset attribute yields the default 0 and fails its assertion.
    TypedArray a = theme.obtainStyledAttributes(new int[] {
        android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark,
        android.R.attr.editTextBackground, android.R.attr.windowSplashScreenBackground,
        android.R.attr.windowSplashScreenAnimatedIcon});
    assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(0, 0));
    assertEquals(res.getColor(R.color.colorPrimaryDark, null), a.getColor(1, 0));
    assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(2, 0));
    assertEquals(res.getColor(R.color.splashscreen_background, null), a.getColor(3, 0));
    assertEquals(R.drawable.splashscreen_logo, a.getResourceId(4, 0));
    // Returns the TypedArray for reuse once all reads are done.
    a.recycle();
  }

  @Test
  public void devServerAndExpoSettings() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("automatic", res.getString(R.string.expo_system_ui_user_interface_style));
  }

  @Test
  public void bundledAssetsAreFoundByName() throws Exception {
    String pkg = context.getPackageName();
    String drawable = "assets_images_omnisideicon";
    String font = "node_modules_pnpm_expogooglefontsorbitron042_node_modules_expogooglefonts_orbitron_700bold_orbitron_700bold";
    assertEquals(R.drawable.assets_images_omnisideicon, res.getIdentifier(drawable, "drawable", pkg));
    // A lookup by name at run time must match the id compiled into R.
    int fontId = res.getIdentifier(font, "raw", pkg);
    assertEquals(R.raw.node_modules_pnpm_expogooglefontsorbitron042_node_modules_expogooglefonts_orbitron_700bold_orbitron_700bold,
        fontId);
    assertNotNull(res.getDrawable(R.drawable.assets_images_omnisideicon, null));
    try (InputStream in = res.openRawResource(fontId)) {
      // A first read of -1 means the opened font stream is expected to hold no bytes here.
      assertEquals(-1, in.read());
    }
    // getIdentifier gives 0 when no resource has that name.
    assertEquals(0, res.getIdentifier("assets_images_missing", "drawable", pkg));
  }
}
