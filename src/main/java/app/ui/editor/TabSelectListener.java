/*
 * Swaps the settings fragment when a tab is chosen and hides any preview circle. Tab 0 shows the
 * blur settings and turns restore mode off; any other tab shows the stroke settings and raises
 * both suppression flags, so the next size and hardness events from BlurSettingsHandler are
 * ignored.
 */
package app.ui.editor;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final BlurEraserFragment fragment;

    public TabSelectListener(BlurEraserFragment editor) {
        fragment = editor;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {

            fragment.eraserView.setRestore(false);
            fragment.showFragment(fragment.blurFragment);

        } else {
            fragment.showFragment(fragment.strokeFragment);

            fragment.suppressStroke = true;
            fragment.suppressBlur = true;
        }
        // The preview is removed on every tab change; the loop tests each child, so it also works
        // when the preview is not shown.
        for (int i = 0; i < fragment.canvasContainer.getChildCount(); i++) {
            View view = fragment.canvasContainer.getChildAt(i);
            if (view == fragment.copiedImage)
                fragment.canvasContainer.removeView(fragment.copiedImage);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
