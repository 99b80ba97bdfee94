/*
 * Fragment for a step in DjActivity's tab flow. Its only control, step_down, marks item 1 of the
 * activity's TabAdapter as checked and refreshes the adapter. The adapter is passed in through the
 * fragment arguments by getInstance and read back in onCreate, so onClick works only after the
 * fragment has been created with those arguments.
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obnedor.nei.com.Activity.DjActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.R;

public  class QuestionFragment extends Fragment implements  View.OnClickListener {
  private View rootview;
  private TextView stepDown1;
  private DjActivity.TabAdapter viewPager;
  private RecyclerView recycle1;
  private RadioGroup rg;
  private static QuestionFragment fragment;

  /**
   * Stores the adapter as a Serializable argument under "viewpager"; this compiles only because
   * DjActivity.TabAdapter is Serializable.
   */
  public static QuestionFragment getInstance(DjActivity.TabAdapter viewPager) {
    QuestionFragment fragment = new QuestionFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("viewpager",viewPager);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Arguments are read before super.onCreate. Both fields stay null when no arguments were set,
    // and onClick then does nothing beyond the toast.
    if (getArguments()!=null){
      viewPager= (DjActivity.TabAdapter) getArguments().getSerializable("viewpager");
      rg= (RadioGroup) getArguments().getSerializable("rg");
    }
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // Inflated without a parent container; only step_down gets a click listener.
    rootview = inflater.inflate(R.layout.question_fragemnt,null);
    stepDown1 = (TextView) rootview.findViewById(R.id.step_down);
    stepDown1.setOnClickListener(this);

    return rootview;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
  @Override
  public void onClick(View v) {
    // Marks tab item 1 as checked, refreshes the adapter and selects view2 when rg is set.
    if (v.getId() == R.id.step_down) {
      // Shows a short toast on every step_down click, whether or not an adapter is present.
      Toast.makeText(Myapplication.mcontext,"dianji",Toast.LENGTH_SHORT).show();
      if (viewPager!=null){
        // getItem(1) is the second entry of the TabAdapter; rg.check is skipped while rg is null.
        viewPager.getItem(1).setIscheck(true);
        viewPager.notifyDataSetChanged();
        if (rg != null) {
          rg.check(R.id.view2);
        }

      }
    }
  }
}
