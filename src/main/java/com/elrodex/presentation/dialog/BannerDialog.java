/*
 * Shows a full-screen dialog that loads a remote banner image and opens a linked URL when the
 * banner is tapped. onCreateView sets up the dialog window, reads the two URLs from the arguments
 * and wires the views. onViewCreated then starts the image load, and onResume stretches the window
 * to fill the screen. A progress bar is shown while the view is built and hidden once the load
 * succeeds or fails. Argument parsing fills both URL fields, and the tap handler and loader read
 * them, so the arguments must be read before either runs.
 */
package com.elrodex.presentation.dialog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elrodex.R;
import com.elrodex.notification.IntentHandler;
import com.elrodex.util.Const;

public class BannerDialog extends DialogFragment {

    /**
     * The caller's bundle becomes the fragment arguments unchanged, so it must carry the banner
     * and profile URL keys that initArguments reads.
     */
    public static BannerDialog newInstance(@NonNull Bundle extras) {
        BannerDialog fragment = new BannerDialog();
        fragment.setArguments(extras);
        return fragment;
    }

    private ImageView banner;
    private ContentLoadingProgressBar progressBar;

    @Nullable
    private String bannerUrl;
    @Nullable
    private String profileUrl;

    @Override
    @Nullable
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Window setup comes first because a window feature such as no-title can only be requested
        // before the dialog's content is set.
        initDialog();
        initArguments();

        View view = inflater.inflate(R.layout.fragment_banner, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBanner();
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
            // Sizing runs on every resume, after the dialog is shown, and copying the current
            // attributes first means only width and height are overridden.
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private void initView(@NonNull View view) {
        view.findViewById(R.id.fragment_banner_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });

        banner = view.findViewById(R.id.fragment_banner_logo);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent helper may return null for the profile URL, in which case nothing is
                // launched, and the dialog closes in both cases.
                Intent intent = IntentHandler.createOpenURLIntent(getContext(), profileUrl);
                if (intent != null) {
                    startActivity(intent);
                }
                getDialog().cancel();
            }
        });

        progressBar = view.findViewById(R.id.fragment_banner_progress_bar);
        progressBar.show();
    }

    private void initArguments() {
        Bundle extras = getArguments();
        if (extras == null) {
            // With no arguments the dialog is cancelled and both URL fields stay null.
            getDialog().cancel();
        } else {
            bannerUrl = extras.getString(Const.Argument.ARG_BANNER_URL);
            profileUrl = extras.getString(Const.Argument.ARG_PROFILE_URL);
        }
    }

    private void loadBanner() {
        Glide.with(this)
                .load(bannerUrl)
                .apply(new RequestOptions()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        hideProgressBar();
                        // Returning false lets Glide go on with its default handling, so the
                        // target still receives the image or error drawable and the listener only
                        // hides the progress bar.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        hideProgressBar();
                        return false;
                    }
                })
                .into(banner);
    }

    private void hideProgressBar() {
        // The hide is posted to the calling thread's looper, so it runs after the Glide callback
        // has returned rather than inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                progressBar.hide();
            }
        });
    }

}
