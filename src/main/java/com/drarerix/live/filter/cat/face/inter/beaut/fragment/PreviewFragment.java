package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.editor.ImageTouchListener2;

/**
 * Before/after preview: shows editedBitmap, and originalBitmap while the image is pressed. Both
 * bitmaps are set by the opener before the fragment is added.
 */
public class PreviewFragment extends Fragment {
    public FragmentActivity activity;
    public AppCompatImageView imageView;
    public Bitmap originalBitmap;
    public Bitmap editedBitmap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        imageView = new AppCompatImageView(inflater.getContext());
        imageView.setImageBitmap(editedBitmap);
        imageView.setOnTouchListener(new ImageTouchListener2(this));
        return imageView;
    }
}
