package com.mivorio.dev706873.app814191;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the detail screen: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_SHOWN = "captionShown";

    /**
     * Not kept across recreation; the shared loader is used then.
     */
    private ImageLoader imageLoader;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionShown, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_SHOWN, captionShown);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        view.findViewById(R.id.captionLayout).setVisibility(args.getBoolean(ARG_CAPTION_SHOWN) ? View.VISIBLE : View.GONE);

        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        String assetPath = args.getString(ARG_ASSET_PATH);
        // the task sets the photo only while the view's tag still names its path
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, new ThumbnailTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        // a long press on the photo opens the screen's context menu
        registerForContextMenu(photo);
        return view;
    }

    /**
     * Shows or hides the title and caption, with a short fade when animated. The state is kept for
     * a view that is not created yet.
     */
    public void showCaption(boolean show, boolean animate) {
        getArguments().putBoolean(ARG_CAPTION_SHOWN, show);
        View view = getView();
        if (view == null) {
            return;
        }
        View captionLayout = view.findViewById(R.id.captionLayout);
        captionLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (animate) {
            AlphaAnimation fade = show ? new AlphaAnimation(0.0F, 1.0F) : new AlphaAnimation(1.0F, 0.0F);
            fade.setDuration(300);
            captionLayout.startAnimation(fade);
        }
    }
}
