/*
 * Robolectric tests that check the generated resource class against the packaged resources, the
 * manifest's label, icon and theme, the window flags each theme sets, and that ad attributes parse
 * from an attribute set. All tests read through the one Application from RuntimeEnvironment.
 */
package com.sc.simplecraft;

import static org.junit.Assert.*;

import android.app.Application;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            // The styleable class is skipped because its fields hold int arrays and attribute
            // indices, not resource ids.
            if (type == R.styleable.class) continue;
            for (Field f : type.getFields()) {
                int id = f.getInt(null);
                assertEquals(type.getSimpleName(), app.getResources().getResourceTypeName(id));
                // Resource names may contain dots, which field names carry as underscores, so
                // UnityThemeSelector.Translucent must match UnityThemeSelector_Translucent.
                assertEquals(f.getName(), app.getResources().getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void manifestGivesNameIconAndTheme() {
        var info = app.getApplicationInfo();
        assertEquals("Program", app.getString(info.labelRes));
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.style.UnityThemeSelector, info.theme);
    }

    @Test
    public void themesGiveTheirWindows() {
        assertTrue(has(R.style.UnityThemeSelector, android.R.attr.windowFullscreen));
        assertFalse(has(R.style.UnityThemeSelector, android.R.attr.windowIsTranslucent));
        assertTrue(has(R.style.UnityThemeSelector_Translucent, android.R.attr.windowFullscreen));
        assertTrue(has(R.style.UnityThemeSelector_Translucent, android.R.attr.windowIsTranslucent));
        assertTrue(has(R.style.Theme_IAPTheme, android.R.attr.windowIsTranslucent));
        assertTrue(has(R.style.Theme_IAPTheme, android.R.attr.windowNoTitle));
    }

    private boolean has(int style, int attr) {
        // A fresh theme per call keeps one style's values from leaking into the next query.
        var theme = app.getResources().newTheme();
        theme.applyStyle(style, true);
        var value = new TypedValue();
        // A boolean attribute set to false resolves with data 0, so an unset flag and a false flag
        // both return false.
        return theme.resolveAttribute(attr, value, true) && value.data != 0;
    }

    @Test
    public void bannerAttributesReadBack() {
        var set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit").build();
        var a = app.obtainStyledAttributes(set, R.styleable.AdsAttrs);
        assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
        // adSizes was never added to the set, so its slot reads back null.
        assertNull(a.getString(R.styleable.AdsAttrs_adSizes));
        assertEquals("unit", a.getString(R.styleable.AdsAttrs_adUnitId));
    }
}
