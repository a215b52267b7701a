/*
 * Checks that PatchPref is one shared instance and keeps its values in the preferences file named
 * by PATCHPREF_NAME.
 */
package com.yy.mobile.util.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PatchPrefTest {

    @Test
    public void instanceKeepsValuesInPatchPrefFile() {
        Context context = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(context);
        // Clears the cached instance so instance() builds it again from the context set just
        // above.
        ReflectionHelpers.setStaticField(PatchPref.class, "sInst", null);

        PatchPref.instance().putInt(PatchPref.PATCH_SUCCESS, 12);

        // Repeated instance() calls must return one object.
        assertSame(PatchPref.instance(), PatchPref.instance());
        assertEquals(12, PatchPref.instance().getInt(PatchPref.PATCH_SUCCESS, -1));
        // Reads the file directly through the context to prove the value reached that file and not
        // only the wrapper.
        assertEquals(12, context.getSharedPreferences(PatchPref.PATCHPREF_NAME, Context.MODE_PRIVATE)
                .getInt(PatchPref.PATCH_SUCCESS, -1));
    }
}
