/*
 * Shows the help slides in a ViewPager, with one indicator dot per slide and skip, previous and
 * next buttons. The pages array sets the adapter's slides, the number of dots and the last page
 * that next can reach. Changing the page swaps the highlighted dot and turns next into a done
 * label on the last slide. Skip, or next on the last slide, calls showMainContent. On first start
 * it records that start, opens MainActivity with the current intent's extras, and finishes this
 * activity in every case.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.presentation.activity.MainActivity;
import com.elrodex.presentation.adapter.HelpViewPagerAdapter;
import com.elrodex.view.model.HelpViewModel;

/**
 * Fragment to show how to start to use application
 */
public class HelpFragment extends BaseFragment {
    /**
     * Left and right padding of each dot, in pixels, as setPadding expects.
     */
    private static final int DOT_PADDING = 24;

    private HelpViewModel viewModel;
    //Simple ViewPager to show help slides
    private ViewPager viewPager;

    //Array of help screens(written in xml)
    private int[] pages = {
            R.layout.help_slide_first,
            R.layout.help_slide_second,
            R.layout.help_slide_third
    };

    private ViewGroup dotsContainer;
    /**
     * Has one slot per page and is filled in initDotsContainer.
     */
    private ImageView[] dots = new ImageView[pages.length];
    private TextView next;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static HelpFragment newInstance() {
        Bundle args = new Bundle();

        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.HELP);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_help;
    }

    @Override
    protected String getScreenTitle() {
        // The help screen shows an empty title.
        return getString(R.string.empty_string);
    }

    @Override
    protected void initView(@NonNull View view, Bundle savedInstanceState) {
        final View skipButton = view.findViewById(R.id.fragment_help_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMainContent();
            }
        });

        final View prevButton = view.findViewById(R.id.fragment_help_prev);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page the result is -1, so the tap does nothing.
                final int pageNumber = viewPager.getCurrentItem() - 1;

                if (pageNumber >= 0) {
                    viewPager.setCurrentItem(pageNumber);
                }
            }
        });

        next = view.findViewById(R.id.fragment_help_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 pages, a tap on page index 2 gives 3, which is not below 3, so the help
                // ends instead of paging.
                final int pageNumber = viewPager.getCurrentItem() + 1;

                if (pageNumber < pages.length) {
                    viewPager.setCurrentItem(pageNumber);
                } else {
                    showMainContent();
                }
            }
        });

        dotsContainer = view.findViewById(R.id.fragment_help_dots_container);
        initDotsContainer();
        initPagerAdapter(view);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(HelpViewModel.class);
    }

    private void initPagerAdapter(@NonNull View view) {
        final HelpViewPagerAdapter adapter = new HelpViewPagerAdapter(pages);

        viewPager = view.findViewById(R.id.fragment_help_view_pager);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The label reads done only on the last index. With 3 dots, position 2 shows done
                // and positions 0 and 1 show next.
                next.setText(position == dots.length - 1 ? getString(R.string.fragment_help_done) :
                        getString(R.string.fragment_help_next));

                // Every dot is reset first, so exactly one stays highlighted.
                for (ImageView dot : dots) {
                    dot.setImageDrawable(getDrawable(R.drawable.ic_dot_unselected));
                }

                changeSelectedPageIcon(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Init slider with selection dots
     */
    private void initDotsContainer() {
        // The dots are created here before initPagerAdapter adds the page listener that redraws
        // them.
        for (int i = 0; i < pages.length; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(getDrawable(R.drawable.ic_dot_unselected));
            dots[i].setPadding(DOT_PADDING, 0, DOT_PADDING, 0);

            dotsContainer.addView(dots[i]);
        }

        // The first page starts highlighted, since the pager opens on item 0.
        changeSelectedPageIcon(0);
    }

    private void changeSelectedPageIcon(int pageNumber) {
        // With an empty pages array, index 0 would be out of bounds.
        if (dots.length > 0) {
            dots[pageNumber].setImageDrawable(getDrawable(R.drawable.ic_dot_selected));
        }
    }

    private void showMainContent() {
        // MainActivity is launched only on first start. Later visits just finish this activity.
        if (viewModel.isFirstStart()) {
            viewModel.setFirstStart();

            final Intent mainIntent = new Intent(getContext(), MainActivity.class);
            if (getActivity() != null) {
                // The extras the app was opened with (a tapped notification) go on to the main
                // screen.
                mainIntent.putExtras(getActivity().getIntent());
            }

            startActivity(mainIntent);
        }

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Nullable
    private Drawable getDrawable(@DrawableRes int resID) {
        // Returns null when detached, and setImageDrawable(null) then clears the dot image.
        return getContext() == null ? null : ContextCompat.getDrawable(getContext(), resID);
    }
}
