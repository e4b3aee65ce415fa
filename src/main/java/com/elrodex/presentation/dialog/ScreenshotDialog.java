/*
 * Shows a dialog with a single image loaded from a URL passed at creation, and closes when the
 * image is tapped or when no URL was given. The URL travels in the fragment arguments under a
 * private key, is read in onViewCreated and handed to Glide. onResume widens the window to the
 * screen width and darkens what lies behind it.
 */
package com.elrodex.presentation.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrodex.R;

public class ScreenshotDialog extends DialogFragment {

    private static final String ARG_LOGO_URL = "ARG_LOGO_URL";

    /**
     * Keeping the URL in the arguments rather than in a field lets it survive fragment
     * re-creation, because arguments are restored with the fragment.
     */
    public static ScreenshotDialog newInstance(@NonNull String logoUrl) {

        Bundle bundle = new Bundle();
        bundle.putString(ARG_LOGO_URL, logoUrl);

        ScreenshotDialog fragment = new ScreenshotDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        initDialog();

        return inflater.inflate(R.layout.fragment_screen_shot, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        initDialogSize();
    }

    private void initDialog() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
    }

    private void initDialogSize() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getDialog().getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window spans the full width but its height follows the image, and the dim
            // amount, on a 0 to 1 scale, makes the background nearly dark.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setDimAmount(0.93f);
        }
    }

    private void initView(@NonNull View view) {
        Bundle args = getArguments();
        String url = null;
        if (args != null) {
            url = args.getString(ARG_LOGO_URL, null);
        }

        ImageView screenShot = view.findViewById(R.id.fragment_screen_shot_logo);
        screenShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });

        // A null or empty URL closes the dialog at once instead of starting a load, and
        // centerInside scales a large image down to fit without cropping while leaving a smaller
        // one at its own size.
        if (TextUtils.isEmpty(url)) {
            getDialog().cancel();
        } else {
            Glide.with(this)
                    .load(url)
                    .apply(new RequestOptions()
                            .centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(screenShot);
        }
    }

}
