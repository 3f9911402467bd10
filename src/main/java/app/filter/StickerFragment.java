/*
 * Builds the sticker picker: a ViewPager with one StickerChildFragment per sticker pack and a
 * horizontal strip of pack thumbnails. Packs come first from folders in the app directory "/s/",
 * then from asset folders under "stickers". A pager page and a strip item are appended together,
 * so index i in the strip and in the pager name the same pack. Tapping the strip moves the pager,
 * and swiping the pager moves the highlight through PageChangeListener. listener must be set
 * before onCreateView, because it is copied into every page as it is created.
 */
package app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.editor.ui.TextEditHelper;
import app.editor.ui2.StickerAdapter;
import app.editor2.ColorItem;
import app.filter3.FrameProvider;
import app.gallery.ScreenUtils;
import app.ui.editor.ResultCallback;
import app.ui.editor.TabPagerAdapter;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerChildFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sweet.snap.face.camera.art.R;

public class StickerFragment extends Fragment implements FrameProvider {

    /**
     * Set in onCreateView; onItemSelected and PageChangeListener use it and the adapter below, so
     * neither works before the view is created.
     */
    public ViewPager pager;
    public StickerAdapter adapter;
    public TabPagerAdapter pagerAdapter;
    public RecyclerView recyclerView;
    public List<ColorItem> items;
    public String[] stickerNames;
    /** Told which sticker is picked on any page. */
    public ResultCallback listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_frame, container, false);
        try {
            stickerNames = getActivity().getAssets().list("stickers");
        } catch (IOException e) {
            e.printStackTrace();
            TextEditHelper.showToast(getContext(), R.string.not_load_sticker);
        }

        String sticker = null;
        if (getArguments() != null) {
            sticker = getArguments().getString("selectedSticker", null);
        }

        int selectedIndex = 0;
        pager = view.findViewById(R.id.vpg_fragment_sticker_frame);
        pager.getLayoutParams().height = ScreenUtils.getPreviewWidth();
        // items is still unset here, so the adapter receives that value. The real list is assigned
        // to adapter.items before the strip is attached.
        adapter = new StickerAdapter(items, getActivity(), this);
        pagerAdapter = new TabPagerAdapter(getFragmentManager());
        items = new ArrayList<>();
        pagerAdapter.titles.clear();
        pagerAdapter.fragments.clear();
        pager.setAdapter(null);
        File file = AppUtils.getAppDir(getActivity(), "/s/",
                "");
        // If the pack directory cannot be resolved, the array is empty and only asset packs are
        // shown.
        File[] pack = file == null ? new File[0] : file.listFiles();
        for (int i=0; i<pack.length; i++) {
            if (pack[i].isDirectory()) {
                // Folders with one entry or none are skipped without being deleted.
                if (pack[i].listFiles().length > 1) {
                    String[] list = pack[i].list();
                    // Stays true only when the folder holds no png or jpg file
                    boolean b = true;
                    for (String mFileName : list) {
                        // A dot in position 0 does not count, so a name like ".png" has no
                        // extension. The check is case-sensitive, so "A.PNG" does not count
                        // either.
                        int lastIndexOfDot = mFileName.lastIndexOf('.');
                        String ext = lastIndexOfDot > 0 ? mFileName.substring(lastIndexOfDot + 1) : "";

                        if (ext.equals("png") || ext.equals("jpg")) {
                            b = false;
                            break;
                        }

                        b = true;
                    }
                    if (!b) {
                        Bundle bundle = new Bundle();
                        bundle.putString("sdcard", pack[i].getAbsolutePath());
                        StickerChildFragment fragment = new StickerChildFragment();
                        fragment.setArguments(bundle);
                        fragment.clickListener = listener;
                        pagerAdapter.fragments.add(fragment);
                        pagerAdapter.titles.add(pack[i].getName());

                        // The selectedSticker argument is matched after "%20" is turned into
                        // spaces. For example, "Cute%20Cats" matches "Cute Cats", and the page
                        // just added (count - 1) is selected. Only folder packs can be preselected
                        // this way.
                        String name = pack[i].getName().replaceAll("%20", " ");
                        if (sticker != null) {
                            if (sticker.equals(name)) {
                                selectedIndex = pagerAdapter.getCount() - 1;
                            }
                        }
                        if (pack[i].getAbsolutePath() != null && !pack[i].getAbsolutePath().equals("")) {
                            if (pack[i].isDirectory()) {
                                File[] fileNames = pack[i].listFiles();
                                if (fileNames != null) {
                                    if (fileNames.length > 0) {
                                        // The thumbnail is the first file AppUtils.isSupportedFile
                                        // accepts; a folder with none adds a page but no strip
                                        // item.
                                        for (int j=0; j<fileNames.length; j++) {
                                            if (AppUtils.isSupportedFile(fileNames[j].getName())) {
                                                ColorItem colorItem = new ColorItem(fileNames[j].getAbsolutePath(), "", "", "");
                                                items.add(colorItem);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A folder that holds no png or jpg is deleted along with its sibling
                        // ".dat" file.
                        AppUtils.deleteRecursive(pack[i].getAbsolutePath());
                        File dat = new File(pack[i].getAbsolutePath()+".dat");

                        if (dat.exists()) {
                            dat.delete();
                        }
                    }
                }
            }
        }

        if (stickerNames != null && stickerNames.length > 0) {
            for (int i=0; i<stickerNames.length; i++) {
                ColorItem colorItem = null;
                try {
                    // The first file listed in each asset folder becomes the thumbnail. An empty
                    // folder throws ArrayIndexOutOfBoundsException, which the IOException handler
                    // does not catch. Asset pages add no entry to pagerAdapter.titles.
                    String mFileName[] = getActivity().getAssets().list("stickers/" + stickerNames[i]);
                    colorItem = new ColorItem(
                            -1,
                            "stickers/" + stickerNames[i] + "/"
                                    + mFileName[0]);
                    items.add(colorItem);
                    StickerChildFragment page = StickerChildFragment.newInstance(stickerNames[i], null, null);
                    page.clickListener = listener;
                    pagerAdapter.fragments.add(page);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        adapter.items = items;

        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new PageChangeListener(this));

        final LinearLayout header = view.findViewById(R.id.ll_sticker_header);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int height = ScreenUtils.getBottomBarHeight();
        params.height = height;

        recyclerView = view.findViewById(R.id.rcv_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Pager, highlight and scroll position are all moved to the same selectedIndex, which is 0
        // unless a matching pack was found.
        if (pager != null) {
            pager.setCurrentItem(selectedIndex);
        }
        if (adapter != null) {
            adapter.selectItem(selectedIndex);
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(selectedIndex);
        }

        return view;
    }

    /**
     * Called when a strip item is tapped. Moving the pager to another page also fires
     * onPageSelected, which selects the same item again.
     */
    @Override
    public void onItemSelected(int position) {
        adapter.selectItem(position);
        pager.setCurrentItem(position);
    }
}
