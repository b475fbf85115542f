/*
 * Pages through a list of image URLs passed in the intent, one full-screen page per URL, loaded
 * with Glide. The PagerAdapter builds each page on demand and removes it when the pager drops it.
 * A page-change listener keeps the indicator text current. The start page is set after the
 * adapter, so the pager has pages to move to.
 */
package com.valtavel.customer.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valtavel.customer.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen pager over the "image_urls" extra, opened at "image_index"; the indicator shows "n/total".
 * A tap on an image closes the pager.
 */
public class ImagePagerActivity extends AppCompatActivity {
    /**
     * Read once in onCreate and used by both the adapter and the indicator, so both count the same
     * pages.
     */
    private ArrayList<String> urls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        urls = getIntent().getStringArrayListExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);
        indicator = findViewById(R.id.indicator);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are their own keys, because instantiateItem returns the view itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated with attachToRoot false and added below, so the returned page is
                // exactly the view the container holds.
                View page = LayoutInflater.from(ImagePagerActivity.this).inflate(R.layout.image_detail_fragment, container, false);
                // The save button of the shared page layout is hidden on this screen.
                page.findViewById(R.id.saveimg).setVisibility(View.GONE);
                ImageView image = page.findViewById(R.id.image);
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the page that instantiateItem added, so pages the pager has dropped do
                // not pile up in the container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // ViewPager keeps the item within the page range, so the indicator is built from
        // getCurrentItem rather than from index: index 7 with 3 URLs opens on the last page and
        // shows 3/3.
        pager.setCurrentItem(index);
        // Called directly because opening on page 0 reports no page change, so the listener alone
        // would leave the indicator unset.
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Positions are 0-based, so page 0 of 4 shows 1/4.
        indicator.setText((position + 1) + "/" + urls.size());
    }
}
