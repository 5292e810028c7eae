/*
 * Binds a list of race records to basketball match rows in a list widget. Each row shows the match
 * state, the title, both team names and both team icons. Once the match has ended, the row also
 * shows both scores and each team's detail text. A null list counts as empty. FootballAdapter
 * reuses the context, list and count logic and replaces only the row binding.
 */
package com.ralrevan.matchmanager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrevan.matchmanager.R;
import com.ralrevan.matchmanager.been.RaceResponse;

import java.util.List;

public class BasketBallAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * May be null; getCount and getItem treat null as empty, while getView reads it directly, so
     * it is only reached for positions below getCount.
     */
    protected List<RaceResponse.RaceBeen> mData;

    public BasketBallAdapter(Context context, List<RaceResponse.RaceBeen> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // A new row is inflated only when no recycled view is passed in; every field below is
            // rewritten on each call, so a recycled row keeps nothing from its earlier item.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_match_basketball, null, false);
        }

        RaceResponse.RaceBeen been = mData.get(position);
        TextView state = convertView.findViewById(R.id.tv_state);
        // An ended flag wins over a playing flag; a record with neither flag is labelled not
        // started.
        if (been.isEnd()) {
            state.setText(R.string.state_end);
        } else if (been.isPlaying()) {
            state.setText(R.string.state_playing);
        } else {
            state.setText(R.string.state_not_started);
        }
        TextView scoreA = convertView.findViewById(R.id.tv_score_a);
        TextView scoreB = convertView.findViewById(R.id.tv_score_b);

        TextView title = convertView.findViewById(R.id.tv_title);
        title.setText(been.getR_name());

        TextView teamA = convertView.findViewById(R.id.tv_teamA);
        teamA.setText(been.getT1_name());

        TextView teamB = convertView.findViewById(R.id.tv_teamB);
        teamB.setText(been.getT2_name());

        TextView detailA = convertView.findViewById(R.id.tv_detail_a);
        TextView detailB = convertView.findViewById(R.id.tv_detail_b);
        // Unfinished matches clear both detail texts and put the waiting placeholder in both score
        // fields, overwriting what a recycled row last showed.
        if (!been.isEnd()) {
            detailA.setText(null);
            detailB.setText(null);
            scoreA.setText(R.string.please_wait);
            scoreB.setText(R.string.please_wait);
        } else {
            scoreA.setText(been.getT1_score());
            scoreB.setText(been.getT2_score());

            // Commas become spaces, so a detail value such as "25,30,22" is shown as "25 30 22".
            detailA.setText(been.getT1_detail().replace(',', ' '));
            detailB.setText(been.getT2_detail().replace(',', ' '));
        }
        ImageView iconA = convertView.findViewById(R.id.icon_a);
        // Icons load through the application context, so the Glide requests are not tied to the
        // hosting activity's lifecycle.
        Glide.with(mContext.getApplicationContext()).load(been.getT1_icon()).into(iconA);

        ImageView iconB = convertView.findViewById(R.id.icon_b);
        Glide.with(mContext.getApplicationContext()).load(been.getT2_icon()).into(iconB);

        return convertView;
    }
}
