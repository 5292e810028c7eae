/*
 * Shows one race in detail: the race from the arguments fills the title bar, team names, icons,
 * state and score, while a LoadDetailContentTask started in onCreate fetches its links. The task
 * reports back through the TaskListener callbacks, and onProgressUpdate stores and binds the
 * links. Those links are later used both for the share text and for opening a link by position.
 * Going back uses the base fragment's listener when one is set, and the navigation controller
 * otherwise.
 */
package com.ralrevan.matchmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.ralrevan.matchmanager.been.LinksResponse;
import com.ralrevan.matchmanager.been.RaceResponse;
import com.ralrevan.matchmanager.task.GenericTask;
import com.ralrevan.matchmanager.task.LoadDetailContentTask;
import com.ralrevan.matchmanager.task.TaskListener;
import com.ralrevan.matchmanager.task.TaskResult;
import com.ralrevan.matchmanager.ui.adapter.DetailLinkAdapter;
import com.ralrevan.matchmanager.ui.fragment.BaseFragment;

import java.util.List;

public class SecondFragment extends BaseFragment
        implements View.OnClickListener,TaskListener<List<LinksResponse.LinkBeen>>,DialogInterface.OnClickListener{

    /**
     * Title bar backgrounds, with row 0 for football and row 1 for basketball and four drawables
     * each; the EXTRA_INDEX argument picks the row, so it must be 0 or 1.
     */
    private static final int[][]BACKGROUND_RES_IDS={
            {R.drawable.bg_footballl_1,
                    R.drawable.bg_footballl_2,
                    R.drawable.bg_footballl_3,
                    R.drawable.bg_footballl_4},
            {R.drawable.bg_basketball_1,
                    R.drawable.bg_basketball_2,
                    R.drawable.bg_basketball_3,
                    R.drawable.bg_basketball_4}};

    /**
     * Race shown by this screen, read in onCreate; every view and share method assumes it is set.
     */
    private RaceResponse.RaceBeen mDataPage;
    /**
     * Links from the load task; null until onProgressUpdate runs, and while null the share text
     * has no link section.
     */
    private List<LinksResponse.LinkBeen>mDataLinks;
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist and hold a RaceBeen under Intent.EXTRA_DATA_REMOVED, or the
        // next lines fail with a NullPointerException.
        final Bundle args = getArguments();
        mDataPage = args.getParcelable(Intent.EXTRA_DATA_REMOVED);
        // Loading starts before any view exists; its results reach onProgressUpdate, which relies
        // on onViewCreated having set mListView.
        doLoadDetail(mDataPage.getId());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_second, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        View titlebarView = view.findViewById(R.id.layout_titlebar);
        Bundle args = getArguments();
        int index = args.getInt(Intent.EXTRA_INDEX, 0);
        int[] res_ids = BACKGROUND_RES_IDS[index];
        // Math.random()*4 lies in [0, 4), rounding gives 0 to 4, and % 4 folds 4 back to 0 (3.6
        // rounds to 4 and picks drawable 0), keeping the index inside the four entries.
        int res_id = res_ids[ (int) (Math.round(Math.random() * 4)%4) ];
        titlebarView.setBackgroundResource(res_id);
        mListView = view.findViewById(R.id.listView01);
        mListView.setEmptyView(view.findViewById(R.id.tvContentEmpty));
        TextView tv_end_if = view.findViewById(R.id.tv_end_if);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_score = view.findViewById(R.id.tv_score);
        TextView tv_teamA = view.findViewById(R.id.tv_teamA);
        TextView tv_teamB = view.findViewById(R.id.tv_teamB);
        ImageView icon_a = view.findViewById(R.id.icon_a);
        ImageView icon_b = view.findViewById(R.id.icon_b);

        tv_title.setText(mDataPage.getR_name());
        tv_teamA.setText(mDataPage.getT1_name());
        tv_teamB.setText(mDataPage.getT2_name());

        Glide.with(mActivity.getApplicationContext())
                .load(mDataPage.getT1_icon())
                .into(icon_a)
        ;
        Glide.with(mActivity.getApplicationContext())
                .load(mDataPage.getT2_icon())
                .into(icon_b)
        ;

        // Ended or playing get their own label; any other state, including 0 and null, gets the
        // not-started text but the label is hidden.
        if (mDataPage.isEnd()){
            tv_end_if.setText(R.string.state_end);
        }else if (mDataPage.isPlaying()){
            tv_end_if.setText(R.string.state_playing);
        }else {
            tv_end_if.setText(R.string.state_not_started);
            tv_end_if.setVisibility(View.GONE);
        }

        // State 0 asks to wait and state 1 shows nothing; every other state, including 2 and null,
        // shows both scores joined by a colon, such as 3:1.
        if (mDataPage.isNotStarted()){
            tv_score.setText(R.string.please_wait);
        }else if (mDataPage.isPlaying()){
            tv_score.setText(null);
        }else {
            tv_score.setText(mDataPage.getT1_score() + ":" + mDataPage.getT2_score());
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                if (onFragmentLifeListener != null){
                    onBack();
                }else {
                    NavHostFragment.findNavController(this)
                            .popBackStack();
                }
                break;
            case R.id.btn_share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,getShareContent());
                startActivity(Intent.createChooser(intent, mDataPage.getR_name()));
                break;
        }
    }

    /**
     * For an ended race with teams A and B scoring 2 and 1 this gives "A[2] vs B[1]"; a playing
     * race appends the playing label, and any other state the wait label, each after a tab and a
     * space. Once links are loaded, a blank line follows, then one "name:<tab>url" line per link.
     */
    private String getShareContent(){
        StringBuilder builder = new StringBuilder();
        if (mDataPage.isEnd()){
            builder.append(mDataPage.getT1_name()).append('[').append(mDataPage.getT1_score()).append(']');
            builder.append(" vs ");
            builder.append(mDataPage.getT2_name()).append('[').append(mDataPage.getT2_score()).append(']');
        }else if (mDataPage.isPlaying()){
           builder.append(mDataPage.getT1_name());
            builder.append(" vs ");
            builder.append(mDataPage.getT2_name()).append('\t').append(' ').append(getString(R.string.state_playing));
        }else {
            builder.append(mDataPage.getT1_name());
            builder.append(" vs ");
            builder.append(mDataPage.getT2_name()).append('\t').append(' ').append(getString(R.string.please_wait));
        }
        if (mDataLinks != null){
            builder.append('\n');
            for (LinksResponse.LinkBeen item: mDataLinks) {
                builder.append('\n');
                builder.append(item.getName()).append(':').append('\t').append(item.getUrl());
            }
        }
        return builder.toString();
    }

    private void doLoadDetail(int raceid){
        addTask(new LoadDetailContentTask().execute(raceid,this));
    }


    @Override
    public void onPreExecute(GenericTask task) {
        showProgressDialog("读取中……",false,null);

    }

    @Override
    public void onPostExecute(GenericTask task, TaskResult result) {
        // Any result other than OK shows the task exception's message with an exit button that
        // leaves the screen through onBack.
        hideProgressDialog();
        if (result != TaskResult.OK){
            showAlert(task.getException().getMessage(),mActivity.getString(R.string._exit),new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBack();
                }
            },false);
        }
    }

    @Override
    public void onCancelled(GenericTask task) {
        hideProgressDialog();
    }

    @Override
    public void onProgressUpdate(GenericTask task, List<LinksResponse.LinkBeen> param) {
        // Keeps the list so share text and link clicks can use it, then binds it, passing this
        // fragment to the adapter.
        mDataLinks = param;
        mListView.setAdapter(new DetailLinkAdapter(mActivity,param,this));
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // which is used as a position in mDataLinks, so it must come from the list last bound in
        // onProgressUpdate.
        LinksResponse.LinkBeen linkBeen = mDataLinks.get(which);
        Uri uri = Uri.parse(linkBeen.getUrl());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onBack() {
        // With a lifecycle listener set, the base class handles going back; otherwise the
        // navigation back stack is popped, the same split the back button uses.
        if (onFragmentLifeListener != null){
            super.onBack();
        }else {
            NavHostFragment.findNavController(this)
                    .popBackStack();
        }
    }
}
