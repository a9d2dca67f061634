/*
 * Runs a six-page intro built on a ViewPager with a dot indicator. The first three pages each
 * offer two choices: picking one marks it as selected, locks the page, and moves to the next page
 * after a short delay. The last three pages share one layout and show a full-screen image from
 * bgRes, and a tap moves forward. A tap on the final image opens MainActivity and finishes this
 * activity. The page count comes from bgRes, so the array and the layout branches in
 * instantiateItem must agree on the number of pages.
 */
package com.fenverex.www.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenverex.www.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

    // The first three pages use their own layouts, so they have no background image.
    final int[] bgRes = {
            0, 0, 0,
            R.drawable.welcome_bg_p_7, R.drawable.welcome_bg_p_8, R.drawable.welcome_bg_p_9
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        final ViewPager mViewPage = (ViewPager) findViewById(R.id.intro_view_pager);
        mViewPage.setAdapter(new PagerAdapter() {

            // Removing a page from this list also clears that page's child views before the entry
            // is dropped.
            List<View> views = new ArrayList<View>() {
                @Override
                public boolean remove(Object object) {
                    ((ViewGroup) object).removeAllViews();
                    return super.remove(object);
                }
            };

            @Override
            public int getCount() {
                // The pager has six pages because bgRes has six entries, so adding a page means
                // adding an entry to bgRes.
                return bgRes.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page View itself as its key, so identity comparison
                // is enough here.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                for (int i = 0; i < views.size(); i++) {
                    if (((Integer) views.get(i).getTag()).intValue() == position) {
                        container.removeView(views.get(i));
                        views.remove(i);
                        break;
                    }
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v;
                // Positions 0 to 2 each inflate their own choice layout. Every later position
                // reuses the shared intro layout, and only its image differs.
                if (position == 0) {
                    v = getView(position, R.layout.intro_1);
                } else if (position == 1) {
                    v = getView(position, R.layout.intro_2);
                } else if (position == 2) {
                    v = getView(position, R.layout.intro_3);
                } else {
                    v= getView(position, R.layout.intro);
                }
                if (v != null) {
                    container.addView(v);
                }
                return v;
            }

            private View getView(final int position, int layoutResId) {
                View view = getLayoutInflater().inflate(layoutResId, null);
                // Each choice page has the same pair of handlers. The position captured in the
                // lambdas decides which page comes next.
                if (position == 0) {
                    // The tag tells whether a choice can still be made on this page.
                    view.setTag(true);
                    view.findViewById(R.id.choice_a).setOnClickListener(v -> {
                        // The Boolean tag makes the first pick final. Later taps on either choice
                        // are ignored, so a double tap cannot advance the pager twice.
                        if ((boolean)view.getTag()) {
                            view.findViewById(R.id.choice_a_selected).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.choice_b_selected).setVisibility(View.INVISIBLE);
                            // The 100 ms delay lets the selected marker show before the page
                            // slides away. From page 2, position + 1 lands on the first image
                            // page, 3.
                            v.postDelayed(()-> {mViewPage.setCurrentItem(position + 1, true); }, 100);
                            view.setTag(false);
                        }
                    });
                    view.findViewById(R.id.choice_b).setOnClickListener(v -> {
                        if ((boolean)view.getTag()) {
                            view.findViewById(R.id.choice_a_selected).setVisibility(View.INVISIBLE);
                            view.findViewById(R.id.choice_b_selected).setVisibility(View.VISIBLE);
                            v.postDelayed(()-> {mViewPage.setCurrentItem(position + 1, true); }, 100);
                            view.setTag(false);
                        }
                    });
                } else if (position == 1) {
                    // Same one-shot choice behaviour as page 0, advancing to page 2.
                    view.setTag(true);
                    view.findViewById(R.id.choice_a).setOnClickListener(v -> {
                        if ((boolean)view.getTag()) {
                            view.findViewById(R.id.choice_a_selected).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.choice_b_selected).setVisibility(View.INVISIBLE);
                            v.postDelayed(()-> {mViewPage.setCurrentItem(position + 1, true); }, 100);
                            view.setTag(false);
                        }
                    });
                    view.findViewById(R.id.choice_b).setOnClickListener(v -> {
                        if ((boolean)view.getTag()) {
                            view.findViewById(R.id.choice_a_selected).setVisibility(View.INVISIBLE);
                            view.findViewById(R.id.choice_b_selected).setVisibility(View.VISIBLE);
                            v.postDelayed(()-> {mViewPage.setCurrentItem(position + 1, true); }, 100);
                            view.setTag(false);
                        }
                    });
                } else if (position == 2) {
                    // Same one-shot choice behaviour, advancing to the first image page.
                    view.setTag(true);
                    view.findViewById(R.id.choice_a).setOnClickListener(v -> {
                        if ((boolean)view.getTag()) {
                            view.findViewById(R.id.choice_a_selected).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.choice_b_selected).setVisibility(View.INVISIBLE);
                            v.postDelayed(()-> {mViewPage.setCurrentItem(position + 1, true); }, 100);
                            view.setTag(false);
                        }
                    });
                    view.findViewById(R.id.choice_b).setOnClickListener(v -> {
                        if ((boolean)view.getTag()) {
                            view.findViewById(R.id.choice_a_selected).setVisibility(View.INVISIBLE);
                            view.findViewById(R.id.choice_b_selected).setVisibility(View.VISIBLE);
                            v.postDelayed(()-> {mViewPage.setCurrentItem(position + 1, true); }, 100);
                            view.setTag(false);
                        }
                    });
                } else {
                    // Only positions 3 and up reach this branch, so the zero entries at the start
                    // of bgRes are never used as images.
                    ImageView bg = (ImageView) view.findViewById(R.id.background);
                    bg.setImageResource(bgRes[position]);
                    bg.setOnClickListener(v -> {
                        // bgRes.length - 1 is 5, the last page, so only a tap there leaves the
                        // intro. Taps on pages 3 and 4 go to the next page instead.
                        if (position == bgRes.length - 1) {
                            Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                            startActivity(intent);
                            // finish() removes the intro from the back stack, so pressing back in
                            // MainActivity does not return here.
                            finish();
                        } else {
                            mViewPage.setCurrentItem(position+1, true);
                        }
                    });
                }
                return view;
            }
        });
        // A limit of 8 is above the five neighbours any of the six pages can have, so every page
        // stays created once built. Choice pages therefore keep their locked tag and selected
        // marker when the user swipes back to them.
        mViewPage.setOffscreenPageLimit(8);
        ((CirclePageIndicator)findViewById(R.id.intro_indicator)).setViewPager(mViewPage);
    }
}
