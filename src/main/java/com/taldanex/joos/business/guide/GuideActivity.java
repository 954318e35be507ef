/*
 * Shows a three-page swipe introduction with a page indicator. Either the skip text or the OK
 * button, which appears only on the last page, records a preference flag and moves on to the login
 * screen. setupViewPager builds an adapter over three parallel resource arrays, hides or shows OK
 * as pages change, and attaches the indicator to the pager. The back button is ignored, so the
 * user can leave only through one of those two controls.
 */
package com.taldanex.joos.business.guide;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.business.login.LoginActivity;
import com.taldanex.joos.widget.GuideIndexView;

import app.annotation.ViewLayout;
import core.prefs.PreferenceStore;

@ViewLayout(R.layout.activity_guide)
public class GuideActivity extends BaseJoosActivity {

    // its own key: MainActivity's overlay guide keeps "hasGuided"
    public static final String KEY_GUIDED = "hasSlideGuided";

    @BindView(R.id.guide_index_view)
    public GuideIndexView guideIndexView;

    @BindView(R.id.btn_ok)
    public Button btnOk;

    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    /**
     * The three arrays are indexed by the same page position. getCount uses slideTitles.length, so
     * a shorter description or image array would throw in instantiateItem.
     */
    public int[] slideTitles = {R.string.guide_slide_title_1, R.string.guide_slide_title_2, R.string.guide_slide_title_3};
    public int[] slideDescriptions = {R.string.guide_slide_desc_1, R.string.guide_slide_desc_2, R.string.guide_slide_desc_3};
    public int[] slideImages = {R.drawable.guide_slide_1, R.drawable.guide_slide_2, R.drawable.guide_slide_3};

    @Override
    public void initData() {
        super.initData();
        setupViewPager();
    }

    @OnClick({R.id.btn_ok, R.id.tv_skip})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_skip || id == R.id.btn_ok) {
            // 将本地保存调整为"已引导"
            PreferenceStore.getInstance().putBoolean(KEY_GUIDED, true);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
    }

    @Override
    public void initTitle() {
    }

    // Back navigation is ignored while the guide is shown
    @Override
    public void onBackPressed() {

    }

    /**
     * Must run after the bound views exist, because it uses viewPager, btnOk and guideIndexView
     * directly.
     */
    public final void setupViewPager() {
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return slideTitles.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // instantiateItem returns the page view itself as its key, so checking identity is
                // enough.
                return view == o;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The view is inflated without attaching it and then added explicitly, because the
                // pager expects instantiateItem to insert the page into the container.
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.guide_item, container, false);
                TextView titleTv = view.findViewById(R.id.tv_title);
                TextView descTv = view.findViewById(R.id.tv_description);
                ImageView imageIv = view.findViewById(R.id.iv_image);
                titleTv.setText(slideTitles[position]);
                descTv.setText(slideDescriptions[position]);
                imageIv.setImageResource(slideImages[position]);
                container.addView(view);
                return view;
            }
        };

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // OK is visible only on the last page; with three titles that is position 2, and
                // every other page sets it to INVISIBLE, which still keeps its space.
                btnOk.setVisibility(position == slideTitles.length - 1 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs after the adapter is set, so the indicator binds to a pager that already has pages.
        guideIndexView.setUpWithViewPager(viewPager);
    }
}
