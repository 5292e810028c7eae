/*
 * Binds race records to football match rows, reusing the list and context held by
 * BasketBallAdapter and changing only the layout and the binding. Each row shows state, title,
 * team names and icons, plus a single score field whose text depends on the match state.
 */
package com.ralrevan.matchmanager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrevan.matchmanager.R;
import com.ralrevan.matchmanager.been.RaceResponse;

import java.util.List;

public class FootballAdapter extends BasketBallAdapter {

    public FootballAdapter(Context context, List<RaceResponse.RaceBeen> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_match_football, null, false);
        }

        RaceResponse.RaceBeen been = mData.get(position);
        TextView state = convertView.findViewById(R.id.tv_state);
        if (been.isEnd()) {
            state.setText(R.string.state_end);
        } else if (been.isPlaying()) {
            state.setText(R.string.state_playing);
        } else {
            state.setText(R.string.state_not_started);
        }

        TextView title = convertView.findViewById(R.id.tv_title);
        title.setText(been.getR_name());

        TextView score = convertView.findViewById(R.id.tv_score);
        // This text is provisional; the state branch below always overwrites it.
        score.setText(been.getT1_score() + ":" + been.getT2_score());

        TextView scoreUnder = convertView.findViewById(R.id.tv_score_under);
        // Team one's detail is put into this field but kept hidden, since the field is set to GONE
        // on every bind.
        scoreUnder.setVisibility(View.GONE);
        scoreUnder.setText(been.getT1_detail());

        TextView teamA = convertView.findViewById(R.id.tv_teamA);
        teamA.setText(been.getT1_name());

        TextView teamB = convertView.findViewById(R.id.tv_teamB);
        teamB.setText(been.getT2_name());

        // Not started shows the waiting placeholder and playing shows nothing. Any other state,
        // including a record with no flag set, joins the scores, so 2 and 1 give "2:1".
        if(been.isNotStarted()){

            score.setText(R.string.please_wait);
        }else if (been.isPlaying()) {
            score.setText(null);
        } else {
            score.setText(been.getT1_score() + ":" + been.getT2_score());
        }

        ImageView iconA = convertView.findViewById(R.id.icon_a);
        Glide.with(mContext.getApplicationContext()).load(been.getT1_icon()).into(iconA);

        ImageView iconB = convertView.findViewById(R.id.icon_b);
        Glide.with(mContext.getApplicationContext()).load(been.getT2_icon()).into(iconB);

        return convertView;
    }
}
