/*
 * Hosts BeautyFragment and StretchFragment directly in a bare Robolectric AppCompatActivity and
 * checks that each has inflated its view once the transaction has run.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.base;

import static org.junit.Assert.assertNotNull;

import androidx.appcompat.app.AppCompatActivity;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.model.StretchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sweet.snap.face.camera.art.R;

/** Nothing opens these two fragments; hosted by hand, each shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class BeautyAndStretchFragmentsTest {

    @Test
    public void eachShowsItsLayout() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BeautyFragment beauty = new BeautyFragment();
        StretchFragment stretch = new StretchFragment();
        // commitNow runs both adds at once, so both views exist by the time of the asserts; the
        // two fragments share android.R.id.content as their container.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, beauty).add(android.R.id.content, stretch).commitNow();
        assertNotNull(beauty.rootView);
        // StretchFragment is checked through its view tree for the done button, and BeautyFragment
        // through its rootView field.
        assertNotNull(stretch.getView().findViewById(R.id.buttonDone));
    }
}
