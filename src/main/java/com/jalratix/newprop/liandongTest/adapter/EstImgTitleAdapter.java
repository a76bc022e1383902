/*
 * Shows a list of title strings in a RecyclerView. The title at the selected index is drawn in a
 * highlight colour, and the divider is hidden on the last item. A tap on any row is passed with
 * its position to an optional callback. setSelected only stores the index, so the highlight moves
 * when rows are next bound.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.interfaces.OnRecyclerViewItemCallBack;

import java.util.List;

public class EstImgTitleAdapter extends RecyclerView.Adapter<EstImgTitleAdapter.ViewHolder > {

    private List<String> list;
    /**
     * Starts at 0, so the first title is highlighted at first; an index outside the list
     * highlights nothing.
     */
    private int mSelected = 0;

    private OnRecyclerViewItemCallBack mOnRecyclerViewItemCallBack;

    public void setOnRecyclerViewItemCallBack(OnRecyclerViewItemCallBack onRecyclerViewItemCallBack) {
        this.mOnRecyclerViewItemCallBack = onRecyclerViewItemCallBack;
    }

    public EstImgTitleAdapter(List<String> list) {
        this.list = list;
    }

    public void setSelected(int index){
        this.mSelected = index;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new listener is set on every bind, and it reports the position from that bind; taps
        // are ignored while no callback is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(EstImgTitleAdapter.this.mOnRecyclerViewItemCallBack !=null){
                    EstImgTitleAdapter.this.mOnRecyclerViewItemCallBack.onItemClick(holder.itemView,position);
                }
            }
        });
        holder.title.setText(list.get(position));
        if(mSelected == position){
            holder.title.setTextColor(0xfff68604);
        } else {
            holder.title.setTextColor(0xffffffff);
        }
        // INVISIBLE hides the last divider but keeps its space, so the last row has the same size
        // as the others, which GONE would not give.
        if(position + 1  == list.size()){
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_imgtitle, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public View line;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            line = (View) itemView.findViewById(R.id.line);
        }
    }
}
