/*
 * Supplies the onboarding carousel pages to a ViewPager. Each page inflates one slide layout and
 * pairs an image and a caption, taken by position from two parallel resource arrays.
 * instantiateItem adds the page to the pager's container and destroyItem removes it. The optional
 * click listener, when given, is attached to every slide image.
 */
package com.valtarel.me.appLaunch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.valtarel.me.R;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * This `PagerAdapter` creates the slides for the Introduction screen on the onboarding flow.
 */
public class IntroductionPagerAdapter extends PagerAdapter {
    public final static String WELLFRAME_FLAVOR = "wellframe";
    @Nullable
    private View.OnClickListener imageClickListener;
    private int[] slideImageResIds = {
            R.drawable.start_screen_logo,
            R.drawable.ic_illustration_empty_state_chat,
            R.drawable.ic_illustration_empty_state_library,
            R.drawable.ic_illustration_empty_state_medications,
    };
    private int[] slideTextResIds = {
            R.string.landing_carousel_connecting,
            R.string.landing_carousel_messaging,
            R.string.landing_carousel_clinical,
            R.string.landing_carousel_medications,
    };
    /**
     * The page count comes from the image array only, so the text array must have at least as many
     * entries or instantiateItem would index past its end.
     */
    private int slideCount = slideImageResIds.length;
    private Context context;

    public IntroductionPagerAdapter(Context context, @Nullable View.OnClickListener imageClickListener) {
        this.context = context;
        this.imageClickListener = imageClickListener;
    }

    @Override
    public int getCount() {
        return slideCount;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup collection, int position) {
        // Inflating with a null parent ignores the container's layout params. The view is attached
        // by the addView call further down.
        View view = LayoutInflater.from(context).inflate(R.layout.introduction_fragment_slide, null);

        ImageView imageView = view.findViewById(R.id.image_view);

        // The first splash screen has a different graphic from other slides
        imageView.setImageResource(slideImageResIds[position]);

        if (imageClickListener != null) {
            imageView.setOnClickListener(imageClickListener);
        }

        TextView textView = view.findViewById(R.id.text_view);
        // The first slide shows no caption, so its text entry is never read. Positions 1 to 3 show
        // their own strings.
        if (position == 0) {
            textView.setText("");
        } else {
            textView.setText(context.getString(slideTextResIds[position]));
        }
        Timber.d("IntroductionPagerAdapter instantiateItem");
        textView.setContentDescription(textView.getText());
        imageView.setContentDescription(String.format("Introduction Image %d", position));
        collection.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so reference equality
        // matches a page to its view.
        return view == object;
    }
}
