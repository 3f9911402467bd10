/*
 * Builds each of five custom-font text views against the Robolectric application and asserts that
 * every one ends up with a typeface, so a font that fails to load fails the test. The loop checks
 * them in array order and stops at the first view whose typeface is null.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.TextView;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.ButtonWithFont2;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.CustomFontTitle;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.InterMediumCustomFont;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.TextViewWorkSanFont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The custom-font views load their fonts from the shipped assets (createFromAsset throws on a missing one). */
@RunWith(RobolectricTestRunner.class)
public class CustomFontViewsTest {

    @Test
    public void everyCustomFontViewGetsItsTypeface() {
        Context context = RuntimeEnvironment.getApplication();
        // Four views get a null attribute set; ButtonWithFont2 alone gets an empty AttributeSet
        // built by Robolectric. An exception thrown by any constructor fails the test before the
        // loop runs.
        TextView[] views = {
                new CustomFontMain(context, null),
                new CustomFontTitle(context, null),
                new InterMediumCustomFont(context, null),
                new TextViewWorkSanFont(context, null),
                new ButtonWithFont2(context, Robolectric.buildAttributeSet().build()),
        };
        for (TextView view : views) {
            assertNotNull(view.getTypeface());
        }
    }
}
