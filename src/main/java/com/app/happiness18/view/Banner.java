/*
 * Shows a paging row of images inside a ViewPager it creates, with a Handler runnable that
 * advances the page on a timer. setImages installs a fresh adapter over the given URLs and
 * restarts the timer. The runnable reposts itself while more than one image exists, and detaching
 * the view cancels it. Page views are built on demand and removed when the pager destroys them.
 */
package com.app.happiness18.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Ad banner: one page per image URL, loaded with Glide, turning to the next page every delayTime
 * ms. A tap reports the page's one-based position.
 */
public class Banner extends FrameLayout {

    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler();
    /**
     * Read each time turn reposts itself, so a new delay takes effect from the next page turn; the
     * first turn after setImages uses the value at that call.
     */
    private int delayTime = 2000;
    private String[] images = new String[0];
    private OnBannerClickListener listener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the runnable neither turns nor reposts, so the timer stays
            // stopped until setImages is called again.
            if (images.length > 1) {
                // Wraps to the first page after the last: with three images, page 2 goes to
                // (2+1)%3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.length);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** This banner has one style (0: pages without an indicator), so the style needs no keeping. */
    public void setBannerStyle(int bannerStyle) {
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setImages(String[] images) {
        this.images = images;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return Banner.this.images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(Banner.this.images[position]).into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnBannerClick(v, position + 1);
                        }
                    }
                });
                container.addView(imageView);
                // The view itself is the page key, which is why isViewFromObject compares by
                // identity and destroyItem removes the key as a view.
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Dropping any pending turn first keeps repeated setImages calls from running several
        // timers at once.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, delayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the handler would keep posting page turns after the view has left the
        // window.
        handler.removeCallbacks(turn);
    }
}
