/*
 * Shows one question page built from the question_fragemnt1 layout. getInstance puts the given
 * NoScrollViewPager into the argument bundle under "viewpager", and onCreate casts it back into
 * the viewPager field before the view is inflated.
 */
package com.obnedor.nei.com.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.Unbinder;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.NoScrollViewPager;

public class QuestionFragment1 extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView recycle;



    private View rootview;
    public static QuestionFragment1 fragment;
    private NoScrollViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Reads back the pager stored by getInstance under the same key. viewPager stays null
            // when the fragment was made without an arguments bundle.
            viewPager = (NoScrollViewPager) getArguments().getSerializable("viewpager");

        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.question_fragemnt1, null);
        return rootview;
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Create the page through this method rather than the constructor, so the pager arrives
     * through the arguments that onCreate reads.
     */
    public static QuestionFragment1 getInstance(NoScrollViewPager viewPager) {
        QuestionFragment1 fragment = new QuestionFragment1();
        Bundle bundle = new Bundle();
        bundle.putSerializable("viewpager", viewPager);
        fragment.setArguments(bundle);

        return fragment;
    }
}
