/*
 * Lists named links as rows showing a source name and an underlined link label. Tapping a label
 * marks that link as clicked, which redraws the list so its colour switches to the clicked colour.
 * The tap then passes the row position to a dialog-style click listener.
 */
package com.ralrevan.matchmanager.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrevan.matchmanager.R;
import com.ralrevan.matchmanager.been.LinksResponse;

import java.util.List;

public class DetailLinkAdapter extends BaseAdapter implements View.OnClickListener {

    protected Context mContext;
    protected List<LinksResponse.LinkBeen> mData;
    private DialogInterface.OnClickListener mListener;

    public DetailLinkAdapter(Context context, List<LinksResponse.LinkBeen> data, DialogInterface.OnClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_link, parent, false);
        }

        LinksResponse.LinkBeen been = mData.get(position);

        TextView source = convertView.findViewById(android.R.id.text1);
        source.setText(been.getName());

        TextView link = convertView.findViewById(android.R.id.text2);
        link.setOnClickListener(this);
        // One shared listener serves every row, so the tag carries the row position; it is
        // rewritten on each bind because rows are recycled.
        link.setTag(position);
        link.getPaint().setUnderlineText(true);

        // The colour is re-read from the clicked flag on every bind, so a recycled row never keeps
        // another link's colour.
        link.setTextColor(mContext.getResources().getColor(been.hasClicked()? R.color.colorLinkClicked: R.color.colorLinkUnclick));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        LinksResponse.LinkBeen link = mData.get(position);
        // The list is redrawn only on the first click; later taps skip the redraw but still reach
        // the listener.
        if (!link.hasClicked()) {
            link.setClicked(true);
            notifyDataSetChanged();
        }

        if(mListener != null){
            // The dialog argument is passed as null, so the listener can rely only on the
            // position.
            mListener.onClick(null,position);
        }
    }
}
