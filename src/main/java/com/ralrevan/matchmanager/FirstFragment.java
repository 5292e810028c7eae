/*
 * Shows a paged strip of dates and, for the chosen day, two pages of races: list 0 for football
 * and list 1 for basketball. Picking a day, and opening the screen, formats that day as text and
 * runs a LoadRaceTask with this fragment as its listener. The task's first published value is a
 * pair of lists, and onProgressUpdate puts them into the two lists. A tapped race goes to the
 * fragment's listener together with the index of its list.
 */
package com.ralrevan.matchmanager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ralrevan.matchmanager.been.RaceResponse;
import com.ralrevan.matchmanager.task.GenericTask;
import com.ralrevan.matchmanager.task.LoadRaceTask;
import com.ralrevan.matchmanager.task.TaskListener;
import com.ralrevan.matchmanager.task.TaskResult;
import com.ralrevan.matchmanager.ui.adapter.BasketBallAdapter;
import com.ralrevan.matchmanager.ui.adapter.DatePagerAdapter;
import com.ralrevan.matchmanager.ui.adapter.FootballAdapter;
import com.ralrevan.matchmanager.ui.adapter.TestPagerAdapter;
import com.ralrevan.matchmanager.ui.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Home screen: a strip of the last 30 days, and the chosen day's football (type 0) and basketball
 * (type 1) races as two pages; a tapped race is reported as (list index, race).
 */
public class FirstFragment extends BaseFragment<Pair<Integer, RaceResponse.RaceBeen>>
        implements TaskListener<Pair<List<RaceResponse.RaceBeen>, List<RaceResponse.RaceBeen>>>, AdapterView.OnItemClickListener {

    /**
     * Together with today this makes 31 days. In pages of 7 cells that fills 5 pages, and the
     * first 4 cells of the first page lie before the range.
     */
    private static final int DAYS_AGO = 30;
    private static final int PAGE_SIZE = 7;

    private ListView[] mListViews;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        long now = System.currentTimeMillis();
        // The date listener gets the day index as position and the day's time in ms as id.
        DatePagerAdapter dateAdapter = new DatePagerAdapter(mActivity, now, DAYS_AGO, PAGE_SIZE, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // This reloads the lists for the tapped day, using its start time in milliseconds.
                doLoadRace(id);
            }
        });
        // Today is index 0, on the last page.
        dateAdapter.setSelection(0);
        ViewPager datePager = view.findViewById(R.id.vp_date);
        datePager.setAdapter(dateAdapter);
        // The pages run from oldest to newest, so the last page holds today. With 5 pages this is
        // page 4.
        datePager.setCurrentItem(dateAdapter.getCount() - 1);

        mListViews = new ListView[]{new ListView(mActivity), new ListView(mActivity)};
        for (ListView listView : mListViews) {
            listView.setOnItemClickListener(this);
        }
        ViewPager listPager = view.findViewById(R.id.vp_list);
        listPager.setAdapter(new TestPagerAdapter(
                new CharSequence[]{getString(R.string.title_football), getString(R.string.title_basketball)}, mListViews));

        // This is the same now that was given to the strip, so the first lists match the checked
        // day.
        doLoadRace(now);
    }

    /**
     * A race tapped in list 0 is football, in list 1 basketball, as SecondFragment's backgrounds
     * expect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any parent other than the first list counts as basketball.
        int index = parent == mListViews[0] ? 0 : 1;
        onFragmentLifeListener.onChanged(Pair.create(index, (RaceResponse.RaceBeen) parent.getItemAtPosition(position)));
    }

    private void doLoadRace(long time) {
        // DateFormat.format accepts a Long and reads it as epoch milliseconds. It gives a
        // zero-padded year-month-day in the device's time zone.
        addTask(new LoadRaceTask().execute(new SimpleDateFormat("yyyy-MM-dd").format(time), this));
    }

    @Override
    public void onPreExecute(GenericTask task) {
        // The dialog can't be cancelled, so only onPostExecute or onCancelled hides it.
        showProgressDialog(getString(R.string.loading), false, null);
    }

    @Override
    public void onPostExecute(GenericTask task, TaskResult result) {
        hideProgressDialog();
        if (result != TaskResult.OK) {
            // Only a failed result shows this. A successful load has already filled the lists
            // through onProgressUpdate.
            showAlert(task.getException().getMessage(), getString(R.string._exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBack();
                }
            }, false);
        }
    }

    @Override
    public void onCancelled(GenericTask task) {
        // A cancelled load leaves both lists showing the previous day's races.
        hideProgressDialog();
    }

    @Override
    public void onProgressUpdate(GenericTask task, Pair<List<RaceResponse.RaceBeen>, List<RaceResponse.RaceBeen>> param) {
        // Both adapters are built new on every load, so an empty list for a day clears the old
        // rows.
        mListViews[0].setAdapter(new FootballAdapter(mActivity, param.first));
        mListViews[1].setAdapter(new BasketBallAdapter(mActivity, param.second));
    }
}
